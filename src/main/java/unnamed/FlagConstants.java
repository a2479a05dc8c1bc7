/*
 * Integer bit flags. The low byte holds five base flags on bits 0 to 4, and the extra flags sit on
 * higher bits, most of them also carrying one base bit.
 */
package unnamed;

public final class FlagConstants {
    private FlagConstants() {}

    public static final int NONE = 0;
    public static final int FLAG_1 = (1 << 0);
    public static final int FLAG_2 = (1 << 1);
    public static final int FLAG_4 = (1 << 2);
    public static final int FLAG_8 = (1 << 3);
    public static final int FLAG_16 = (1 << 4);
    public static final int NONE_DEFAULT = 0;
    /**
     * Masking with MASK_LOW_BYTE recovers the base flag. For example, FLAG_EXTRA_4 is 4096 | 2 =
     * 4098, and 4098 & 0xFF is 2, which is FLAG_2. FLAG_EXTRA_9 and FLAG_EXTRA_10 mask to NONE.
     */
    public static final int FLAG_EXTRA_1 = (1 << 8) | (1 << 0);
    public static final int FLAG_EXTRA_2 = (1 << 9) | (1 << 0);
    public static final int FLAG_EXTRA_3 = (1 << 10) | (1 << 0);
    public static final int FLAG_EXTRA_4 = (1 << 12) | (1 << 1);
    public static final int FLAG_EXTRA_5 = (1 << 13) | (1 << 1);
    public static final int FLAG_EXTRA_6 = (1 << 14) | (1 << 1);
    public static final int FLAG_EXTRA_7 = (1 << 16) | (1 << 2);
    public static final int FLAG_EXTRA_8 = (1 << 20) | (1 << 3);
    public static final int FLAG_EXTRA_9 = (1 << 21);
    public static final int FLAG_EXTRA_10 = (1 << 22);
    public static final int FLAG_EXTRA_11 = (1 << 24) | (1 << 4);
    public static final int FLAG_EXTRA_12 = (1 << 25) | (1 << 0);
    public static final int MASK_HIGH_BYTE = 0xFFFFFF00;
    public static final int MASK_LOW_BYTE = 0x000000FF;
}
