/*
 * Memberless method annotation, itself tagged with MarkerAnnotation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@MarkerAnnotation
public @interface MethodMarker2 {

}
