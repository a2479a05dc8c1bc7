/*
 * A marker annotation with no members, for methods and constructors; SOURCE retention drops it
 * during compilation so reflection never sees it, and @Documented puts it into generated Javadoc.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TargetMethodAnnotation {
}
