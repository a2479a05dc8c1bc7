package unnamed;

/**
 * prefix is a public mutable static shared by every caller.
 */
public class Log2 {
    public static String prefix = "";

    // Intentionally empty: messages are discarded.
    public static final void print(String msg) {
    }
}
