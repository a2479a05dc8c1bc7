/*
 * Static helpers for long arithmetic with durations: an addition that fails instead of wrapping,
 * and a three-way comparison.
 */
package unnamed;

import java.math.BigInteger;

public final class Durations {

    /**
     * Equals 10000 years of 365.25 days: 10000 × 365.25 × 86400 seconds.
     */
    public static final long  SECONDS_PER_10000_YEARS = 315576000000L;
    public static final long NANOS_PER_MICRO     = 1000L;
    public static final long NANOS_PER_MILLI     = 1000000L;
    public static final long NANOS_PER_SECOND    = 1000000000L;
    public static final int MAX_NANOS     = 999999999;

    private static final BigInteger MAX_LONG = BigInteger.valueOf(Long.MAX_VALUE);
    private static final BigInteger MIN_LONG = BigInteger.valueOf(Long.MIN_VALUE);


    private Durations() {

    }

    public static long checkedAdd(long x, long y) {
        // The exact sum is formed in BigInteger, so it cannot wrap; for example, Long.MAX_VALUE +
        // 1 exceeds MAX_LONG and throws ArithmeticException.
        BigInteger sum = BigInteger.valueOf(x).add(BigInteger.valueOf(y));
        if (sum.compareTo(MAX_LONG) > 0 || sum.compareTo(MIN_LONG) < 0) {
            throw new ArithmeticException("Long sum overflow: x=" + x + ", y=" + y);
        }
        return x + y;
    }

    public static int compare(long x, long y) {
        return x < y ? -1 : (x == y ? 0 : 1);
    }


}
