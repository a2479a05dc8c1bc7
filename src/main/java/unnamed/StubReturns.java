/*
 * Static helpers that ignore their arguments and return null, zero or nothing.
 */
package unnamed;

@kotlin.SinceKotlin(version = "1.2")
public class StubReturns {
    /**
     * The generic T lets the null result be assigned to any reference type at the call site
     * without a cast.
     */
    public static <T> T nullOfInt(int value) {
        return null;
    }

    public static <T> T nullOfIntLongLongObject(int value, long first, long second, Object obj) {
        return null;
    }

    public static <T> T nullOfIntLongObject(int value, long number, Object obj) {
        return null;
    }

    public static <T> T nullOfIntTwoObjects(int value, Object first, Object second) {
        return null;
    }

    public static <T> T nullOfIntFourObjects(int value, Object first, Object second, Object third, Object fourth) {
        return null;
    }

    public static <T> T nullOfObject(Object obj) {
        return null;
    }

    /**
     * The zero variants mirror the parameter lists of the null variants above, one for one.
     */
    public static int zeroOfInt(int value) {
        return 0;
    }

    public static int zeroOfIntLongLongObject(int value, long first, long second, Object obj) {
        return 0;
    }

    public static int zeroOfIntLongObject(int value, long number, Object obj) {
        return 0;
    }

    public static int zeroOfIntTwoObjects(int value, Object first, Object second) {
        return 0;
    }

    public static int zeroOfIntFourObjects(int value, Object first, Object second, Object third, Object fourth) {
        return 0;
    }

    public static int zeroOfObject(Object obj) {
        return 0;
    }

    /**
     * No-op variants exist only for a single int argument or a single Object argument.
     */
    public static void doNothingInt(int value) {
    }

    public static void doNothingObject(Object obj) {
    }
}
