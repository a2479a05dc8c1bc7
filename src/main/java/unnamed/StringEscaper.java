package unnamed;

/**
 * Translates a {@link String} to another {@link String}.
 */
@DoNotMock("Use Escapers.nullEscaper() or another methods from the *Escapers classes")
@GwtCompatible
public abstract class StringEscaper {
    /**
     * One function instance is made per escaper, so asFunction always returns the same object, and
     * each call goes to the subclass's escape.
     */
    private final Function<String, String> function =
            new Function<String, String>() {
                @Override
                public String apply(String input) {
                    return escape(input);
                }
            };

    /**
     * Returns a string value with appropriate escaping for the relevant context.
     */
    public abstract String escape(String string);

    /**
     * Returns a function that invokes {@link #escape(String)} on its input.
     */
    public final Function<String, String> asFunction() {
        return function;
    }
}
