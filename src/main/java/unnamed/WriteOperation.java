package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method annotation with a target entity and a conflict strategy.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface WriteOperation {
    /**
     * Object.class is the default when no explicit entity is given.
     */
    Class<?> entity() default Object.class;

    /**
     * The value must be one of the ConflictStrategy constants.
     */
    @ConflictStrategy
    int onConflict() default 3;
}
