/*
 * Base for property references that carry owner, name, signature and an optional bound receiver,
 * and pass metadata questions to the reflected property that CallableRef supplies. Against another
 * instance of this class, equality compares owner, name, signature and bound receiver; against any
 * other ReflectedProperty it asks that object to compare itself with the computed reflection.
 * hashCode leaves out the receiver, so objects that differ only in receiver share a hash, while
 * equal objects still hash alike.
 */
package unnamed;

public abstract class ReflectivePropertyBase extends CallableRef implements ReflectedProperty {
    public ReflectivePropertyBase() {
    }

    @AvailableSince(version = "1.1")
    public ReflectivePropertyBase(Object receiver) {
        super(receiver);
    }

    @AvailableSince(version = "1.4")
    public ReflectivePropertyBase(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit of flags is passed on as a boolean: flags 3 gives true, flags 2
        // gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    @AvailableSince(version = "1.1")
    public ReflectedProperty getReflected() {
        // The cast needs the parent's reflected object to be a ReflectedProperty.
        return (ReflectedProperty) super.getReflected();
    }

    @Override
    @AvailableSince(version = "1.1")
    public boolean isConst() {
        return getReflected().isConst();
    }

    @Override
    @AvailableSince(version = "1.1")
    public boolean isLateinit() {
        return getReflected().isLateinit();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ReflectivePropertyBase) {
            ReflectivePropertyBase that = (ReflectivePropertyBase) other;
            return getOwner().equals(that.getOwner()) && getName().equals(that.getName()) && getSignature().equals(that.getSignature()) && ObjectEquality.areEqual(getBoundReceiver(), that.getBoundReceiver());
        } else if (other instanceof ReflectedProperty) {
            // Equality is decided by the other object against the computed reflection, not by this
            // class's fields.
            return other.equals(compute());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        ReflectedCallable computed = compute();
        // When compute returns this object itself, no reflected form exists and the fallback text
        // is printed.
        if (computed != this) {
            return computed.toString();
        }
        return "property " + getName() + " (Kotlin reflection is not available)";
    }

    @Override
    public int hashCode() {
        return (((getOwner().hashCode() * 31) + getName().hashCode()) * 31) + getSignature().hashCode();
    }
}
