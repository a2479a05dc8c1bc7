/*
 * Immutable value pairing a non-null description with a non-null map of attribute names to
 * AnnotationAttribute, with equality based on both values.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

public final class AnnotationValue extends AnnotationBase {
    private final String description;
    private final Map<String, AnnotationAttribute> attributes;

    /**
     * A null description or map throws NullPointerException with the given message; the map is
     * stored by reference exactly as passed.
     */
    public AnnotationValue(String description, Map<String, AnnotationAttribute> map) {
        Objects.requireNonNull(description, "Null description");
        this.description = description;
        Objects.requireNonNull(map, "Null attributes");
        this.attributes = map;
    }

    @Override
    public Map<String, AnnotationAttribute> getAttributes() {
        return this.attributes;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any AnnotationBase is compared through its getters, so a different subclass with the
        // same description and attributes counts as equal.
        if (!(obj instanceof AnnotationBase)) {
            return false;
        }
        AnnotationBase annotation = (AnnotationBase) obj;
        return this.description.equals(annotation.getDescription()) && this.attributes.equals(annotation.getAttributes());
    }

    @Override
    public int hashCode() {
        return ((this.description.hashCode() ^ 1000003) * 1000003) ^ this.attributes.hashCode();
    }

    @Override
    public String toString() {
        return "Annotation{description=" + this.description + ", attributes=" + this.attributes + "}";
    }
}
