/*
 * Holds one shared Boolean.FALSE reference, assigned once at class initialization.
 */
package unnamed;

public final class BooleanConstants {

    public static final Boolean falseValue;

    static {
        falseValue = Boolean.FALSE;
    }
}
