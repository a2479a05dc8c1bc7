/*
 * Base for options compared by object identity that carry a name and a caller-supplied hash value.
 * Subclasses decide which int masks, mask arrays, pairs or triples each option accepts.
 */
package unnamed;

public abstract class NamedOption {
    public final int hashValue;
    public final String name;

    public abstract boolean accepts(int mask);

    public abstract boolean acceptsAny(int[] maskArray, int maskCount);

    public abstract boolean acceptsPair(int maskA, int maskB);

    public abstract boolean acceptsTriple(int param1, int param2, int param3);

    @Override
    public boolean equals(Object o) {
        // Equality is identity, so two instances with the same name and hash are still unequal.
        // The final hashCode returns the fixed hashValue, which keeps a given object's hash
        // stable.
        return o == this;
    }

    public NamedOption(String name, int hashValue) {
        this.name = name;
        this.hashValue = hashValue;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        return this.hashValue;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
