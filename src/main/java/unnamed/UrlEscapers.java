package unnamed;

/**
 * Escaping strategies for use in URLs.
 */
@Compatible
public final class UrlEscapers {

    /**
     * Safe characters of {@link #formEscaper()}.
     */
    public static final String FORM_SAFE_CHARS = "-_.*";

    private static final StringEscaper PATH_ESCAPER;
    private static final StringEscaper QUERY_ESCAPER;

    static {
        // Assigning FORM_ESCAPER before its declaration is legal Java, because it is an assignment
        // and not a read.
        FORM_ESCAPER = new PercentEscaper(FORM_SAFE_CHARS, true);

        // Equals PATH_SAFE_CHARS plus '+'. Editing that constant does not change this escaper.
        PATH_ESCAPER = new PercentEscaper("-._~!$'()*,;&=@:+", false);

        // Path characters plus '/' and '?'.
        QUERY_ESCAPER = new PercentEscaper("-._~!$'()*,;&=@:+/?", false);
    }

    public static final String PATH_SAFE_CHARS = "-._~!$'()*,;&=@:";

    // Prevents instantiation
    private UrlEscapers() {
    }

    private static final StringEscaper FORM_ESCAPER;

    /**
     * Returns the escaper built with {@value #FORM_SAFE_CHARS} as its safe characters.
     */
    public static StringEscaper formEscaper() {
        return FORM_ESCAPER;
    }

    /**
     * Returns the escaper whose safe characters are those of {@link #pathEscaper()} plus '/' and '?'.
     */
    public static StringEscaper queryEscaper() {
        return QUERY_ESCAPER;
    }

    /**
     * Returns the escaper whose safe characters are {@value #PATH_SAFE_CHARS} plus '+'.
     */
    public static StringEscaper pathEscaper() {
        return PATH_ESCAPER;
    }

}
