package unnamed;

/**
 * Maps an input object to an output object.
 *
 * @param <I> the type of the input element
 * @param <O> the type of the output element
 */
public interface Mapper<I, O> {

    /** Returns the result of mapping {@code input}. */
    O apply(I input);
}
