package unnamed;

import java.math.BigInteger;

/**
 * Static methods to manipulate numeric double values.
 *
 */
@Keep
public final class DoubleBits {
	private DoubleBits() {
	}

	// Bitmasks for manipulating double bit patterns.
	public static final long
			MANTISSA_MASK = 0x000fffffffffffffL,
			EXPONENT_MASK = 0x7ff0000000000000L,
			SIGN_MASK = 0x8000000000000000L;
	public static final int
			SIGNIFICAND_BITS = 52,
			EXPONENT_BIAS = 1023;
	/**
	 * Bitmask of the implicit most significand bit of a normal {@code double}.
	 * It lies just above the stored mantissa bits.
	 */
	public static final long IMPLICIT_BIT = MANTISSA_MASK + 1;
	/**
	 * Bit pattern of {@code 1.0}.
	 */
	@ConstantMarker
	public static final long ONE_BITS = (long)(EXPONENT_BIAS) << SIGNIFICAND_BITS;

	/**
	 * Returns a floating point value corresponding to {@code n}.
	 */
	public static double toDouble(BigInteger n) {
		BigInteger magnitude = n.abs();
		int exponent = magnitude.bitLength() - 1;

		// special cases
		if (exponent < Long.SIZE - 1) {
			return n.longValue();
		} else if (exponent > EXPONENT_BIAS) {
			return n.signum() * Double.POSITIVE_INFINITY;
		}

		/*
		 * We round up if either the fractional part of magnitude > 0.5, or if the
		 * fractional part is equal to 0.5 and the last bit of the mantissa is 1.
		 */
		final int shift = exponent - SIGNIFICAND_BITS - 1;
		// Keep 54 bits of the magnitude: the implicit bit, 52 mantissa bits and one rounding bit.
		// For exponent 63 the shift is 10, so 2^63 becomes 2^53.
		final long twiceSignifFloor = magnitude.shiftRight(shift).longValue();
		// Drop the rounding bit and mask off the implicit bit, which the exponent field stands
		// for.
		final long signifFloor = twiceSignifFloor >> 1 & MANTISSA_MASK;
		final long bits = ((long) (exponent + EXPONENT_BIAS) << SIGNIFICAND_BITS)
				+ signifFloor;
		final boolean increment;
		// Round half to even. Increment only when the rounding bit is set and either the kept low
		// bit is odd or some bit below the rounding bit is nonzero.
		increment = (twiceSignifFloor & 1) != 0
				&& ((signifFloor & 1) != 0 || magnitude.getLowestSetBit() < shift);

		// A carry out of the mantissa moves into the exponent, giving the next power of two.
		// signum -1 is all ones, so only the sign bit survives; 0 and 1 add no sign.
		return Double.longBitsToDouble((increment ? bits + 1 : bits)
				| (n.signum() & SIGN_MASK));
	}

	/**
	 * Returns {@code value}, or {@code 0.0} if it is negative. {@code value}
	 * must not be NaN.
	 */
	public static double clampNonNegative(double value) {
		Checks.checkArgument(!Double.isNaN(value));
		return Math.max(value, 0.0);
	}

	/**
	 * Returns the significand of the internal representation of a finite {@code
	 * double} value, represented as a non-negative {@code long}. For normal
	 * values the implicit most significand bit is included; for subnormal
	 * values the stored mantissa is shifted left by one.
	 *
	 * @param d
	 *            a finite {@code double}
	 * @return the significand for {@code d}
	 */
	public static long significand(double d) {
		Checks.checkArgument(isFinite(d), "not a normal value");
		int exponent = Math.getExponent(d);
		long bits = Double.doubleToRawLongBits(d) & MANTISSA_MASK;

		// Math.getExponent reports -1023 for zero and subnormals. Their scale equals exponent
		// -1022, hence the shift.
		if (exponent == -EXPONENT_BIAS) {
			return bits << 1;
		}
		return bits |= IMPLICIT_BIT;
	}

	/**
	 * Indicates whether the value is finite. Equivalent to {@code Math
	 * .getExponent(d) <= EXPONENT_BIAS}.
	 */
	public static boolean isFinite(double d) {
		// NaN and infinities report exponent 1024.
		return Math.getExponent(d) <= EXPONENT_BIAS;
	}

	/**
	 * Indicates whether the value is a normal value. Equivalent to {@code Math
	 * .getExponent(d) >= 1 - EXPONENT_BIAS}.
	 */
	public static boolean isNormal(double d) {
		return Math.getExponent(d) >= 1 - EXPONENT_BIAS;
	}

	/**
	 * Returns the {@code double} value that is closer than any other to {@code
	 * value} and is less than {@code value}. Note that
	 * {@code nextDown(0.0) == -MIN_VALUE} and {@code
	 * nextDown(-0.0) == -MIN_VALUE}.
	 */
	public static double nextDown(double d) {
		return -Math.nextUp(-d);
	}

	/**
	 * Returns the value in the range [1, 2) that has the same mantissa bits
	 * as {@code d}.
	 *
	 */
	public static double scaleToOneBinade(double d) {
		long doubleBits = Double.doubleToRawLongBits(d);
		doubleBits &= MANTISSA_MASK;
		// Sign and exponent of d are discarded, so any input lands in [1, 2).
		doubleBits |= ONE_BITS;
		return Double.longBitsToDouble(doubleBits);
	}
}
