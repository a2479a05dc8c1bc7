package unnamed;

import javax.inject.Qualifier;

/**
 * Qualifies an injected Clock.
 */
@Qualifier
public @interface ClockQualifier {}
