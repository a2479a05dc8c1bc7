/*
 * Abstract mapper from a Q value to optional display strings: label, description, subtitle,
 * tooltip, hint and summary. It also computes an int priority from a nullable P.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class StringMapper<Q, P>
{
    @Nullable
    public abstract String getLabel(Q q);

    @Nullable
    public abstract String getDescription(Q q);

    @Nullable
    public abstract String getSubtitle(Q q);

    @Nullable
    public abstract String getTooltip(Q q);

    public abstract int getPriority(@Nullable P p);

    @Nullable
    public abstract String getHint(Q q);

    @Nullable
    public abstract String getSummary(Q q);
}
