/*
 * Annotation placed on other annotations, pairing an XML attribute name with a view class and its
 * setter method.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
public @interface ViewAttributeBinding {
    String attribute();
    String method();
    Class type();
}
