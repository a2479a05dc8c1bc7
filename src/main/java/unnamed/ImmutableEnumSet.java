/*
 * Immutable set backed by an EnumSet. Membership, size, equality, hash and string form all
 * delegate to the wrapped set, and iteration wraps its iterator so that callers cannot remove
 * elements. copyOf chooses a representation from the input size. Serialization goes through a
 * nested form that rebuilds a new instance from a clone, and the hash is computed lazily and
 * cached in a transient field.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.EnumSet;

@GwtCompatible(emulated = true, serializable = true)
public final class ImmutableEnumSet<E extends Enum<E>> extends ImmutableSet<E> {
    @LazyInit
    private transient int cachedHashCode;
    private final transient EnumSet<E> enumSet;

    private ImmutableEnumSet(EnumSet<E> enumSet) {
        this.enumSet = enumSet;
    }

    /**
     * Empty input goes to ImmutableSet.A(), and a single element goes to ImmutableSet.B with the
     * element taken from Iterables.z. Only two or more elements are wrapped, and the constructor
     * stores the given EnumSet reference itself.
     */
    public static ImmutableSet copyOf(EnumSet enumSet) {
        int size = enumSet.size();
        if (size == 0) {
            return ImmutableSet.A();
        }
        if (size != 1) {
            return new ImmutableEnumSet(enumSet);
        }
        return ImmutableSet.B(Iterables.z(enumSet));
    }

    @Override
    public boolean contains(Object obj) {
        return this.enumSet.contains(obj);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // Unwraps another ImmutableEnumSet so that the comparison runs EnumSet against EnumSet;
        // any other collection is passed as it is.
        Collection enumSet = collection instanceof ImmutableEnumSet
                ? ((ImmutableEnumSet) collection).enumSet : collection;
        return this.enumSet.containsAll(enumSet);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        return this.enumSet.equals(
                object instanceof ImmutableEnumSet ? ((ImmutableEnumSet) object).enumSet : object);
    }

    @Override
    public UnmodifiableIterator<E> iterator() {
        return Iterators.f0(this.enumSet.iterator());
    }

    /**
     * Returns a SerializedForm holding the wrapped EnumSet; that form's readResolve turns it back
     * into an ImmutableEnumSet.
     */
    @Override
    public Object h() {
        return new SerializedForm(this.enumSet);
    }

    @Override
    public int hashCode() {
        // Zero means the hash has not been computed yet, so a set whose hash really is zero is
        // recomputed on every call and still yields the same value.
        int hashCode = this.cachedHashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        hashCode = this.enumSet.hashCode();
        this.cachedHashCode = hashCode;
        return hashCode;
    }

    @Override
    public boolean isEmpty() {
        return this.enumSet.isEmpty();
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public boolean z() {
        return true;
    }

    @Override
    public int size() {
        return this.enumSet.size();
    }

    @Override
    public String toString() {
        return this.enumSet.toString();
    }

    public static class SerializedForm<E extends Enum<E>> implements Serializable {
        private static final long serialVersionUID = 0;
        public final EnumSet<E> enumSet;

        public SerializedForm(EnumSet<E> enumSet) {
            this.enumSet = enumSet;
        }

        /**
         * Builds the new instance on a clone, so it shares no EnumSet with the deserialized form.
         */
        public Object readResolve() {
            return new ImmutableEnumSet<>(this.enumSet.clone());
        }
    }

}
