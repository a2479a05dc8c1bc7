/*
 * Annotation for other annotations, discarded after compilation, with a name list defaulting to
 * empty and an open flag defaulting to false.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.ANNOTATION_TYPE)
public @interface OpenValues {
    String[] value() default {};
    boolean open() default false;
}
