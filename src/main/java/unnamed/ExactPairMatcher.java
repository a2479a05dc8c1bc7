/*
 * Matches only an exact ordered pair of stored values and always refuses single values and
 * triples. With 3 and 7 stored, acceptsPair(3, 7) is true and (7, 3) false; acceptsAny needs count
 * 2 and those values first.
 */
package unnamed;

public final class ExactPairMatcher extends NamedOption {
    private final int first;
    private final int second;

    public ExactPairMatcher(String name, int id, int first, int second) {
        super(name, id);
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean acceptsTriple(int firstValue, int secondValue, int thirdValue) {
        return false;
    }

    @Override
    public boolean acceptsAny(int[] values, int count) {
        return (count == 2 && values[0] == this.first && values[1] == this.second);
    }

    @Override
    public boolean accepts(int value) {
        return false;
    }

    @Override
    public boolean acceptsPair(int firstValue, int secondValue) {
        return (firstValue == this.first && secondValue == this.second);
    }
}
