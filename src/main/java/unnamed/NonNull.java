/*
 * Runtime-retained type-qualifier annotation marking non-null values; when defaults to ALWAYS.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier
public @interface NonNull {
    NullabilityWhen when() default NullabilityWhen.ALWAYS;
}
