/*
 * Drains an input stream line by line on its own thread into a caller-supplied list, dropping
 * empty lines and stopping at a sentinel end tag or at end of stream. Whichever way the run ends,
 * even by exception, it counts down the shared CountDownLatch so a waiting caller can proceed,
 * then closes the reader. isFinished reports whether the sentinel was seen.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class LineReaderThread extends Thread{
    private BufferedReader reader = null;
    private ArrayList<String> lines = null;
    private boolean finished = false;
    private CountDownLatch latch = null;

    public boolean isFinished() {

        return finished;
    }

    public LineReaderThread(CountDownLatch latch, InputStream stream, ArrayList<String> list) {

        super("StreamReader");

        reader = new BufferedReader(new InputStreamReader(stream));
        // 출력 스트림 버퍼에 라인읽기를 ArrayList로 격납 한다.
        lines = list;
        this.latch = latch;
    }

    @Override
    public void run() {

        try {

            String line = null;
            finished = false;

            // Checking finished before readLine makes the loop exit straight after the tag without
            // another read, which could block if the stream stays open.
            while (!finished && (line = reader.readLine()) != null) {

                // end tag marks the end of the command output
                if (line.equals("raltetix_mvagent_end_command_tag")) {
                    // The tag itself is never added to the list.
                    finished = true;
                    continue;
                }

                if (!line.equals("")) {
                    lines.add(line);
                }
            }

        } catch (IOException ioEx) {
           Logger2.exception(ioEx);

        } catch (Exception ex) {
            Logger2.exception(ex);

        } finally {
            // Counting down in finally releases the awaiting thread even after a read error, and
            // it happens before the reader is closed.
            latch.countDown();

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
