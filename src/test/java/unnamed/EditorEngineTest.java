/*
 * Robolectric tests for the video editor engine: exports, trims, joins, music mixing, splitting,
 * cancelling and preview playback. Exports and splits report into the shared progress list, and
 * the export helper polls that list while idling the main looper until a final value arrives. MP4
 * and MP3 inputs are generated by TestMedia, and their sound is decoded by the MP3 decoder
 * registered in setUp, which turns each frame into a constant level. Output files are then
 * measured per track, by handler type "vide" or "soun", or read back sample by sample to check
 * mixed levels.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric with the two Mp4Host shadows in place of the platform extractor and
 * metadata retriever classes for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Mp4Host.ExtractorShadow.class, Mp4Host.RetrieverShadow.class})
public class EditorEngineTest {
    private Context context;
    private File dir;
    // Every value any listener reports, in arrival order; the last entry is read as the outcome of
    // an export or split.
    private final List<Integer> progress = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = context.getFilesDir();
        // the host's MP3 decoder: each frame is 1152 samples of the level in its payload
        ShadowMediaCodec.addDecoder("audio/mpeg", new ShadowMediaCodec.CodecConfig(512, 4096, (in, out) -> {
            // Buffers of four bytes or less produce no output; the level is read at offset 4 with
            // an absolute get, so the input position is not moved.
            if (in.remaining() > 4) {
                short level = in.order(ByteOrder.LITTLE_ENDIAN).getShort(in.position() + 4);
                // Writes 1152 copies of the level, so each decoded frame is 2304 bytes of 16-bit
                // little-endian PCM.
                for (int i = 0; i < 1152; i++) {
                    out.order(ByteOrder.LITTLE_ENDIAN).putShort(level);
                }
            }
        }));
    }

    /** Runs an export to its end: 100, or a negative code. */
    private int export(EditorProject project, SourceClip clip, File output) throws Exception {
        // The export runs on its own, so this call only starts it; progress::add receives every
        // value it reports.
        new VideoClipExporter(context, project).exportVideo(clip, output.getPath(), progress::add);
        // Polls at most 1000 times at 10 ms, about 10 seconds, and stops once the latest value is
        // 100 or negative; idling the main looper lets callbacks posted to it run.
        for (int i = 0; i < 1000 && (progress.isEmpty() || (progress.get(progress.size() - 1) >= 0 && progress.get(progress.size() - 1) < 100)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout this returns whatever value came last, and with no value at all get(-1)
        // throws IndexOutOfBoundsException.
        return progress.get(progress.size() - 1);
    }

    @Test
    public void trimWritesTheRange() throws Exception {
        EditorProject project = new EditorProject(context);
        SourceClip clip = new SourceClip(context, TestMedia.mp4(dir, "main.mp4", 6, (short) 100).getPath());
        // A range from 1,000,000 to 4,000,000 µs, so both tracks should come out 3 s long.
        clip.getPresentationTime().setStartTimeUs(1000000);
        clip.getPresentationTime().setEndTimeUs(4000000);
        project.add(clip);
        File output = new File(dir, "trimmed.mp4");

        // Only the ranged clip is exported, so the video track must be exactly the 3 s span.
        assertEquals(100, export(project, clip, output));
        assertEquals(3.0, TestMedia.seconds(output, "vide"), 0.001);
        assertEquals(3.0, TestMedia.seconds(output, "soun"), 0.05);
    }

    @Test
    public void introMainAndOutroJoinToTheSumOfTheirLengths() throws Exception {
        EditorProject project = new EditorProject(context);
        SourceClip main = new SourceClip(context, TestMedia.mp4(dir, "main.mp4", 6, (short) 100).getPath());
        project.add(main);
        // addFirst puts the intro ahead of main and add puts the outro after it, so the output
        // should be 2 + 6 + 3 = 11 s.
        project.addFirst(new SourceClip(context, TestMedia.mp4(dir, "intro.mp4", 2, (short) 100).getPath()));
        project.add(new SourceClip(context, TestMedia.mp4(dir, "outro.mp4", 3, (short) 100).getPath()));
        File output = new File(dir, "joined.mp4");

        // Although main is the clip handed to the export, the whole project is joined, which is
        // why 11 s is expected rather than 6.
        assertEquals(100, export(project, main, output));
        assertEquals(11.0, TestMedia.seconds(output, "vide"), 0.001);
        assertEquals(11.0, TestMedia.seconds(output, "soun"), 0.1);
    }

    @Test
    public void backgroundMusicIsMixedInAtItsGain() throws Exception {
        EditorProject project = new EditorProject(context);
        SourceClip main = new SourceClip(context, TestMedia.mp4(dir, "main.mp4", 6, (short) 2000).getPath());
        // Expected mixed level: 2000 × 0.8 + 1000 × 0.5 = 1600 + 500 = 2100.
        main.setVolume(0.8f);
        project.add(main);
        AudioClip music = new AudioClip(context, TestMedia.mp3(dir, "music.mp3", 40, (short) 1000).getPath());
        music.setEnabled(true);
        music.setVolume(0.5f);
        // The music is 40 s long but the output must stay at main's 6 s, so the music is cut to
        // the main clip.
        project.add(music);
        File output = new File(dir, "music.mp4");

        assertEquals(100, export(project, main, output));
        assertEquals(6.0, TestMedia.seconds(output, "vide"), 0.001);
        Track audio = TestMedia.track(output, "soun");
        assertEquals(6.0, TestMedia.seconds(output, "soun"), 0.1);
        // Every 16-bit little-endian value of every sound sample must be 2100 within 0.5, which
        // covers the whole track and not just its start.
        for (Sample sample : audio.getSamples()) {
            ByteBuffer pcm = sample.asByteBuffer().order(ByteOrder.LITTLE_ENDIAN);
            while (pcm.remaining() >= 2) {
                assertEquals(2000 * 0.8 + 1000 * 0.5, pcm.getShort(), 0.5);
            }
        }
    }

    @Test
    public void soundFromAFileWithoutAudioIsRefusedAsNotSupported() throws Exception {
        // Builds an MP4 with only the video track of a generated clip, so the file has no sound
        // track.
        Movie silent = new Movie();
        silent.addTrack(TestMedia.track(TestMedia.mp4(dir, "sound.mp4", 6, (short) 100), "vide"));
        File noSound = new File(dir, "silent.mp4");
        try (FileOutputStream out = new FileOutputStream(noSound)) {
            new DefaultMp4Builder().build(silent).writeContainer(out.getChannel());
        }
        TagEditor editor = new TagEditor(context);
        editor.setListener(progress::add);

        // The audio is to be taken from the file without sound, and the listener receives the code
        // reported for that refusal.
        editor.mergeVideoWithAudio(TestMedia.mp4(dir, "main.mp4", 6, (short) 100).getPath(), noSound.getPath(), new File(dir, "kept.mp4").getPath());
        // Only checks that -3500 appears somewhere in the reports, not that it is the last value.
        assertTrue(progress.contains(-3500));
    }

    @Test
    public void splittingAtTwoPointsWritesThreeFiles() throws Exception {
        File source = TestMedia.mp4(dir, "long.mp4", 9, (short) 100);
        File out = new File(dir, "split");
        out.mkdirs();
        SplitTracker tracker = new SplitTracker();
        // Split points at 2 s and 7 s in a 9 s source give parts of 2, 7 − 2 = 5 and 9 − 7 = 2 s.
        tracker.addSplit(2000000);
        tracker.addSplit(7000000);
        List<String> files = new ArrayList<>();
        VideoSplitter splitter = new VideoSplitter(context);
        // The output folder is passed with a trailing separator and is used as a prefix for the
        // part files.
        splitter.setSource(MediaFileInfo.open(source.getPath()), out.getPath() + File.separator);
        splitter.setSplits(tracker.getSplits());
        splitter.setOnCompletedListener(files::add);
        splitter.setProgressListener(progress::add);

        // execute runs synchronously here: the file names and progress are checked straight after
        // it returns, with no looper idling.
        splitter.execute();

        assertEquals(3, files.size());
        assertEquals(2.0, TestMedia.seconds(new File(files.get(0)), "vide"), 0.001);
        assertEquals(5.0, TestMedia.seconds(new File(files.get(1)), "vide"), 0.001);
        assertEquals(2.0, TestMedia.seconds(new File(files.get(2)), "vide"), 0.001);
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void cancelStopsTheSplitAndRemovesThePartialFile() throws Exception {
        File source = TestMedia.mp4(dir, "long.mp4", 9, (short) 100);
        SplitTracker tracker = new SplitTracker();
        tracker.addSplit(5000000);
        VideoSplitter splitter = new VideoSplitter(context);
        splitter.setSource(MediaFileInfo.open(source.getPath()), dir.getPath() + File.separator);
        splitter.setSplits(tracker.getSplits());
        // Cancels on the first value strictly between 0 and 100, so the split is stopped while the
        // first part is being written.
        splitter.setProgressListener(value -> {
            progress.add(value);
            if (value > 0 && value < 100) {
                splitter.cancel();
            }
        });

        splitter.execute();

        // After a cancel the final report is -9999.
        assertEquals(-9999, (int) progress.get(progress.size() - 1));
        // Neither part file named after the source may remain, so the part being written when the
        // cancel came has been deleted.
        assertFalse(new File(dir, "long_1.mp4").exists());
        assertFalse(new File(dir, "long_2.mp4").exists());
    }

    @Test
    public void aFailedExportReportsANegativeCode() throws Exception {
        EditorProject project = new EditorProject(context);
        SourceClip clip = new SourceClip(context, TestMedia.mp4(dir, "main.mp4", 6, (short) 100).getPath());
        // Only the end is set, at 3 s, so the range starts at the clip's default start.
        clip.getPresentationTime().setEndTimeUs(3000000);
        project.add(clip);

        // The parent folders of this output do not exist, so writing fails and the export must
        // finish with a negative code.
        assertTrue(export(project, clip, new File(dir, "missing/dir/out.mp4")) < 0);
    }

    @Test
    public void previewMixesTheClipAudioAndTheMusicAtTheirGains() throws Exception {
        SourceClip main = new SourceClip(context, TestMedia.mp4(dir, "main.mp4", 2, (short) 2000).getPath());
        main.setVolume(0.8f);
        AudioClip music = new AudioClip(context, TestMedia.mp3(dir, "music.mp3", 40, (short) 1000).getPath());
        music.setVolume(0.5f);
        AudioFileExtractor clipAudio = new AudioFileExtractor(context);
        // Both extractors are prepared with main's range, so the music is read for the same 2 s
        // span as the clip.
        clipAudio.setSource(main, 1);
        assertTrue(clipAudio.prepareWithRange(main.getPresentationTime()));
        AudioFileExtractor musicAudio = new AudioFileExtractor(context);
        musicAudio.setSource(music, 1);
        assertTrue(musicAudio.prepareWithRange(main.getPresentationTime()));
        List<Short> played = new ArrayList<>();
        AudioMixer mixer = new AudioMixer();
        mixer.setMainSource(clipAudio);
        mixer.addSource(0, musicAudio);
        // Collects every 16-bit little-endian value written, then appends Short.MIN_VALUE as a
        // marker when the end of the stream is signalled.
        mixer.setOutput(new AudioSink() {
            public void onOutputFormatChanged(android.media.MediaFormat format) {
            }

            public boolean writeBuffer(int index, ByteBuffer buffer, android.media.MediaCodec.BufferInfo info) {
                ByteBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN);
                while (pcm.remaining() >= 2) {
                    played.add(pcm.getShort());
                }
                return true;
            }

            public void signalEndOfInputStream() {
                played.add(Short.MIN_VALUE);
            }
        });
        // build joins the main source and the music added at index 0 into one source that is run
        // once, start to finish.
        SeekableAudioSource preview = mixer.build();

        assertTrue(preview.isReady());
        preview.run();
        preview.release();

        // the clip range (2 s) at 8 kHz, then the end of the stream
        assertEquals(16000 + 1, played.size());
        // The first value and one far into the stream both carry the 2100 mix, 2000 × 0.8 + 1000 ×
        // 0.5.
        assertEquals(2000 * 0.8 + 1000 * 0.5, played.get(0), 0.5);
        assertEquals(2000 * 0.8 + 1000 * 0.5, played.get(11000), 0.5);
        assertEquals(Short.MIN_VALUE, (short) played.get(played.size() - 1));
    }

    @Test
    public void previewPlayerStopsAtTheRangeEndAndGoesBackToItsStart() throws Exception {
        File file = TestMedia.mp4(dir, "main.mp4", 6, (short) 100);
        // Tells the MediaPlayer shadow that this file lasts 6000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        DefaultVideoPlayer player = new DefaultVideoPlayer(MediaFileInfo.open(file.getPath()));
        List<String> events = new ArrayList<>();
        player.setOnPlayStateListener(new OnPlayStateListener() {
            public void onPlay() {
                events.add("play");
            }

            public void onPause() {
                events.add("pause");
            }

            public void onStop() {
                events.add("stop");
            }
        });
        // Play range from 1 s to 3 s, so playback should stop after 2 s of the 3 s idled below.
        MediaFile range = new MediaFile();
        range.setStartTimeUs(1000000);
        range.setEndTimeUs(3000000);
        player.setPlayRange(range);

        player.play();
        assertTrue(player.isPlaying());
        // Advances the main looper clock by 3 s, past the end of the range, running every task
        // that comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Reaching the range end reports stop without a pause.
        assertEquals(Arrays.asList("play", "stop"), events);
        assertFalse(player.isPlaying());
        // After the stop the position is back at the range start, 1,000,000 µs, and not left at
        // its end.
        assertEquals(1000000, player.getCurrentPositionUs());
        player.release();
    }

    @Test
    public void splitsNearAnEndOrAnotherSplitAreRefused() {
        // 20 s in µs; with the filter below, only split times from 5 s to 15 s pass.
        final long duration = 20000000;
        SplitTracker tracker = new SplitTracker();
        // the editor's rule for the ends
        tracker.setFilter(time -> time < 5000000 || time > duration - 5000000);

        // 4 s and 16 s fall outside the 5–15 s window, while 8 s passes.
        assertFalse(tracker.addSplit(4000000));
        assertFalse(tracker.addSplit(16000000));
        assertTrue(tracker.addSplit(8000000));
        // 12 s passes the filter but lies only 4 s after the 8 s split and is refused; 13 s, 5 s
        // away, is accepted.
        assertFalse(tracker.addSplit(12000000));
        assertTrue(tracker.addSplit(13000000));
        // Only the two accepted splits can be taken out, so the third flush returns false.
        assertTrue(tracker.flushNextSplit());
        assertTrue(tracker.flushNextSplit());
        assertFalse(tracker.flushNextSplit());
    }
}
