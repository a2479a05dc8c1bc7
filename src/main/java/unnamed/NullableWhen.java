package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type qualifier whose checker reports {@code NEVER} for a null value and {@code ALWAYS} otherwise.
 */
@Documented
@TypeQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface NullableWhen {
  NullabilityWhen when() default NullabilityWhen.ALWAYS;
  
  /**
   * Class for validation.
   */
  class WhenNullChecker implements Validator<NullableWhen> {
    @Override
    public NullabilityWhen check(final NullableWhen qualifierAnnotation, final Object value) {
      // A null value maps to NEVER; any non-null value maps to ALWAYS, whatever the annotation's
      // when() holds.
      if (value == null) {
        return NullabilityWhen.NEVER;
      }
      return NullabilityWhen.ALWAYS;
    }
  }
}
