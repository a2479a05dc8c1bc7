package unnamed;

/**
 * The hidden strings of the Knox receivers. What they hide can't be recovered here: decode gives
 * back what it is given, so those receivers compare and read under the hidden text's argument ("").
 */
public final class StringDecoderB {

    private StringDecoderB() {
    }

    public static String decode(String hidden) {
        return hidden;
    }
}
