/*
 * Matches an int sequence against one fixed sequence of length g: the first four values sit in c,
 * d, e and f, and the rest sit in the tail h. d answers true only when the length equals g and
 * every value is equal in order, while a, b and c always answer false.
 */
package unnamed;

import java.util.Arrays;

public final class re1 extends qe1 {
    private final int c;
    private final int d;
    private final int e;
    private final int f;
    private final int[] h;

    private final int g;

    public re1(String mode, int index, int option0, int option1, int option2, int option3, int[] tail, int length) {
        super(mode, index);
        this.c = option0;
        this.d = option1;
        this.e = option2;
        this.f = option3;
        this.h = tail;
        this.g = length;
    }

    @Override
    public boolean a(int request) {
        return false;
    }

    @Override
    public boolean b(int request, int preference) {
        return false;
    }

    @Override
    public boolean c(int request, int preference, int config) {
        return false;
    }

    // compares every value after the first four with the stored tail
    private final boolean f(int[] options) {
        // Used only for lengths above 8; with g=10 it compares options[4] to options[9] with h[0]
        // to h[5].
        int tailCount = this.g - 4;
        for (int idx = 0; idx < tailCount; idx++) {
            if (options[idx + 4] != h[idx]) return false;
        }

        return true;
    }

    public static re1 g(String mode, int index, int[] instructions, int rawLength) {
        // At least four values are needed; instructions must hold rawLength entries, and exactly
        // four leave the tail null.
        if (rawLength < 4) throw new IllegalArgumentException();

        int option0 = instructions[0];
        int option1 = instructions[1];
        int option2 = instructions[2];
        int option3 = instructions[3];

        int[] tail = null;
        if ((rawLength - 4) > 0) tail = Arrays.copyOfRange(instructions, 4, rawLength);

        return new re1(mode, index, option0, option1, option2, option3, tail, rawLength);
    }

    @Override
    public boolean d(int[] options, int optionsLength) {
        // Because the length is checked first, an object built by g is sure to hold at least
        // length minus 4 tail entries before any is read.
        if (optionsLength != this.g) return false;

        if (options[0] != this.c) return false;
        if (options[1] != this.d) return false;
        if (options[2] != this.e) return false;
        if (options[3] != this.f) return false;

        switch (optionsLength) {
            case 4:
                break;

            // lengths 5 to 8 fall through and check the tail from the end
            case 8:
                // For example, length 6 enters at case 6, checks options[5] and then options[4],
                // then breaks.
                if (options[7] != this.h[3]) return false;

            case 7:
                if (options[6] != this.h[2]) return false;

            case 6:
                if (options[5] != this.h[1]) return false;

            case 5:
                if (options[4] != this.h[0]) return false;
                break;

            default:
                return f(options);
        }

        return true;
    }
}
