/*
 * Checks the GIF recorder end to end with real sleeps between frames. Each test resets the
 * instance it gets, starts a recording with a crop rect and a Recorder, feeds solid bitmaps, then
 * stops, cancels or lets the time limit end the recording. The written file is decoded back with
 * javax.imageio to compare each frame's colour and delay. The numbers asserted show that frame
 * times fall into 50 ms steps and that paused time is not counted.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifStorageTest {

    /** Records the callbacks; completes when a GIF is written or fails. */
    static class Recorder implements GifStorage.Callback {
        /**
         * Has a single count, so await returns on whichever of onError or onCompleted comes first;
         * a later callback changes nothing.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> events = new ArrayList<>();
        /**
         * Stays -1 until the first onProgress arrives; after that it holds only the latest elapsed
         * time.
         */
        long lastProgress = -1;
        String path;

        @Override public void onCaptureStarted() { events.add("started"); }
        @Override public void onCaptureEnded() { events.add("ended"); }
        @Override public void onProgress(long elapsedTimeMs) { lastProgress = elapsedTimeMs; }
        @Override public void onConverting(int remainCount, int totalCount) { }
        /**
         * An error releases the latch as well, so a failed recording ends await at once instead of
         * running into the 20 second timeout.
         */
        @Override public void onError(int error) { events.add("error " + error); done.countDown(); }
        /**
         * Completion is kept out of events and only stores the path, which is why the event lists
         * asserted below end at "ended" or an error.
         */
        @Override public void onCompleted(String gifPath) { path = gifPath; done.countDown(); }

        String await() throws InterruptedException {
            // Fails the test if neither callback comes within 20 seconds; after an error it
            // returns a null path.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            return path;
        }
    }

    static Bitmap solid(int color) {
        // An 8x6 size lets the crop rect (2, 1, 6, 4) in the first test give a 4x3 image.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Each frame's colour at (0, 0) and its delay in 1/100 s, decoded back from the file. */
    static int[][] decode(String path) throws Exception {
        // getNumImages(true) reads through the whole stream to count the frames, and each
        // delayTime comes from that frame's GraphicControlExtension metadata.
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(in);
            int count = reader.getNumImages(true);
            int[][] frames = new int[count][];
            for (int i = 0; i < count; i++) {
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                Node gce = root.getElementsByTagName("GraphicControlExtension").item(0);
                int delay = Integer.parseInt(gce.getAttributes().getNamedItem("delayTime").getNodeValue());
                // Forcing full alpha makes the pixel equal to the opaque Color constants no matter
                // what alpha the reader reports.
                frames[i] = new int[]{reader.read(i).getRGB(0, 0) | 0xFF000000, delay};
            }
            return frames;
        }
    }

    @Test
    public void keepsOneFramePerStepLeavesPausedTimeOutAndWritesTheGif() throws Exception {
        GifStorage gif = GifStorage.getInstance(RuntimeEnvironment.getApplication());
        gif.reset();
        Recorder recorder = new Recorder();
        gif.start(new Rect2(2, 1, 6, 4), 0, recorder);
        assertEquals(GifStorage.STATE_RECORDING, gif.getState());

        gif.addFrame(solid(Color.RED));
        gif.addFrame(solid(Color.CYAN)); // same 50 ms step: dropped
        SystemClock.sleep(50);
        gif.addFrame(solid(Color.GREEN));
        SystemClock.sleep(100);
        gif.addFrame(solid(Color.BLUE));
        gif.pause();
        SystemClock.sleep(1000);
        gif.addFrame(solid(Color.WHITE)); // paused: dropped
        gif.resume();
        SystemClock.sleep(50);
        gif.addFrame(solid(Color.YELLOW));
        // Only recording time counts: 50 + 100 before the pause and 50 after the resume give 200,
        // and the 1000 ms pause is left out.
        assertEquals(200, recorder.lastProgress);
        SystemClock.sleep(50);
        gif.stop();

        String path = recorder.await();
        assertTrue(path.endsWith(".gif"));
        assertEquals(GifStorage.STATE_IDLE, gif.getState());
        int[][] frames = decode(path);
        // RED runs 50 ms (5), GREEN 100 ms (10), BLUE 50 ms until the pause (5), and YELLOW the
        // last 50 ms before stop (5).
        assertEquals(4, frames.length);
        assertArrayEquals(new int[]{Color.RED, 5}, frames[0]);
        assertArrayEquals(new int[]{Color.GREEN, 10}, frames[1]);
        assertArrayEquals(new int[]{Color.BLUE, 5}, frames[2]);
        assertArrayEquals(new int[]{Color.YELLOW, 5}, frames[3]);
        assertEquals(List.of("started", "ended"), recorder.events);
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // BitmapFactory decodes only the first frame. Its pixel (3, 2) is the bottom-right corner
        // of the 4x3 crop.
        Bitmap first = BitmapFactory.decodeByteArray(bytes, 0, bytes.length); // cropped to the rect
        assertEquals(4, first.getWidth());
        assertEquals(3, first.getHeight());
        assertEquals(Color.RED, first.getPixel(3, 2));
    }

    @Test
    public void stopsByItselfAtTwentySeconds() throws Exception {
        GifStorage gif = GifStorage.getInstance(RuntimeEnvironment.getApplication());
        gif.reset();
        Recorder recorder = new Recorder();
        gif.start(new Rect2(0, 0, 8, 6), 0, recorder);
        gif.addFrame(solid(Color.RED));
        // 19990 ms falls in the 50 ms step that starts at 19950. So RED spans 1995 hundredths and
        // GREEN the last 5 up to the 20000 ms limit.
        SystemClock.sleep(19990);
        gif.addFrame(solid(Color.GREEN));
        assertEquals(GifStorage.STATE_RECORDING, gif.getState());
        SystemClock.sleep(10);
        gif.addFrame(solid(Color.BLUE)); // at 20 s: not kept, ends the recording
        assertEquals(20000, recorder.lastProgress);

        int[][] frames = decode(recorder.await());
        assertEquals(2, frames.length);
        assertArrayEquals(new int[]{Color.RED, 1995}, frames[0]);
        assertArrayEquals(new int[]{Color.GREEN, 5}, frames[1]);
    }

    @Test
    public void cancelLeavesNoGifAndStopWithoutFramesReportsAnError() throws Exception {
        GifStorage gif = GifStorage.getInstance(RuntimeEnvironment.getApplication());
        gif.reset();
        Recorder recorder = new Recorder();
        gif.start(new Rect2(0, 0, 8, 6), 0, recorder);
        gif.addFrame(solid(Color.RED));
        gif.cancel();
        assertEquals(GifStorage.STATE_IDLE, gif.getState());
        // After cancel the recorder is idle, so this stop adds no "ended" event.
        gif.stop(); // nothing to stop
        assertEquals(List.of("started"), recorder.events);

        // The same Recorder is reused; its latch is still unreleased because cancel sent neither
        // completion nor error. Stopping a session that has no frames gives "ended" and then
        // ERROR_ENCODE, which releases it.
        gif.start(new Rect2(0, 0, 8, 6), 0, recorder);
        gif.stop();
        recorder.await();
        assertEquals(List.of("started", "started", "ended", "error " + GifStorage.ERROR_ENCODE), recorder.events);
    }
}
