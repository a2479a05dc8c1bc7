package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class DebugLog {

    /**
     * Logs a line to the console indicating caller lineage
     *
     * @param msg the detail String
     */
    public static void logWithCaller(String msg) {
        // Frame 0 is this method. Frame 1 is its caller.
        String shortName = new Throwable().getStackTrace()[1].getMethodName();
        int lineNumber = new Throwable().getStackTrace()[1].getLineNumber();
        String fileName = new Throwable().getStackTrace()[1].getFileName();
        String padding = "                  ";
        String label = shortName + padding;
        // Padding, then cutting, gives a fixed 17-character label. Longer method names are
        // truncated.
        label = label.substring(0, 17);
        String fileNamePadding = "    ";
        String lineNumberString = Integer.toString(lineNumber);
        fileNamePadding = fileNamePadding.substring(0, fileNamePadding.length() - lineNumberString.length());
        fileName = ".("+ fileName + ":" + lineNumber + ")" + fileNamePadding + label;
        System.out.println(fileName + " " + msg);
    }

    /**
     * Logs a line to the console similar to logWithCaller, but it lets you supply your own label
     *
     * @param tag the tag to print for the message
     * @param msg the detail String
     */
    public static void logTagged(String tag, String msg) {
        System.out.println(tag + " : " + msg);
    }

    /**
     * Logs the callstack of the logged Position
     *
     * @param tag   the tag to print for the message
     * @param depth the depth of the call stack to print
     */
    public static void logStackTrace(String tag, int depth) {
        StackTraceElement[] traces = new Throwable().getStackTrace();
        // Frame 0 is skipped, so at most length - 1 frames print. The spacer grows by one space
        // per frame.
        int maxDepth = Math.min(depth, traces.length - 1);
        String spacer = " ";
        for (int i = 1; i <= maxDepth; i++) {
            StackTraceElement trace = traces[i];
            String lineInfo = ".(" + traces[i].getFileName() + ":";
            lineInfo += traces[i].getLineNumber() + ") ";
            lineInfo += traces[i].getMethodName();
            spacer += " ";
            System.out.println(tag + spacer + lineInfo + spacer);
        }

    }

    public static void logError(String msg, String detail) {
        System.err.println(msg + " : " + detail);
    }

    /** Gamma-encodes the color channels (exponent 1/2.2) and packs them as ARGB. */
    public int packLinearRgba(float[] rgba) {
        // The exponent is 1/2.2. For example, 0.5 becomes about 0.73, which gives 186.
        int r = (int) ((float) Math.pow(rgba[0], 0.45454545454545453) * 255.0f);
        int g = (int) ((float) Math.pow(rgba[1], 0.45454545454545453) * 255.0f);
        int b = (int) ((float) Math.pow(rgba[2], 0.45454545454545453) * 255.0f);
        // Alpha is scaled linearly, without gamma.
        int a = (int) (255 * rgba[3]);

        r = clampColorByte(r);
        g = clampColorByte(g);
        b = clampColorByte(b);
        a = clampColorByte(a);

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static int packArgb(float r, float g, float b, float a) {
        int rb = (int) (255 * r);
        int gb = (int) (255 * g);
        int bb = (int) (255 * b);
        int ab = (int) (255 * a);

        rb = clampColorByte(rb);
        gb = clampColorByte(gb);
        bb = clampColorByte(bb);
        ab = clampColorByte(ab);

        return (ab << 24) | (rb << 16) | (gb << 8) | bb;
    }

    /** Branch-free clamp to the range 0..255. */
    private static int clampColorByte(int value) {
        // value >> 31 is -1 for negatives. So negatives become 0, then values of 255 and above
        // collapse to 255. Examples: 300 gives 255, 100 stays 100, and -5 gives 0.
        value &= ~(value >> 31);
        value -= 255;
        value &= value >> 31;
        value += 255;
        return value;
    }

    public static void sendToSocket(String command) {
        try (Socket socket = new Socket("127.0.0.1", 5327)) {
            // Opens a new local connection on each call. I/O errors are printed, not thrown.
            OutputStream out = socket.getOutputStream();
            out.write(command.getBytes());
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
