package unnamed;

import androidx.annotation.Nullable;
import androidx.media2.exoplayer.external.Format;

import java.io.IOException;

/**
 * {@link Chunk} whose data is loaded through an extractor.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ExtractorLoadable extends Chunk {

    private final ChunkExtractorWrapper extractorWrapper;

    /**
     * One holder is shared by every instance and thread. The load loop never reads it back,
     * because a result of 1 fails the state check.
     */
    private static final PositionHolder positionHolder = new PositionHolder();

    private long loadPosition;
    /**
     * volatile because cancelLoad() is called from another thread than load(). The loop checks the
     * flag between reads.
     */
    private volatile boolean loadCanceled;

    /**
     * @param dataSource      The source from which the data should be loaded.
     * @param dataSpec        Defines the data to be loaded.
     * @param extractorWrapper The wrapped extractor to use for parsing the data.
     */
    public ExtractorLoadable(
            DataSource2 dataSource,
            DataSpec dataSpec,
            Format trackFormat,
            int trackSelectionReason,
            @Nullable Object trackSelectionData,
            ChunkExtractorWrapper extractorWrapper) {
        // Both times are Long.MIN_VALUE + 1, the same value later passed to init().
        super(
                dataSource,
                dataSpec,
                2,
                trackFormat,
                trackSelectionReason,
                trackSelectionData,
                -9223372036854775807L,
                -9223372036854775807L);
        this.extractorWrapper = extractorWrapper;
    }

    @Override
    public void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public void load() throws IOException, InterruptedException {
        // A repeated load opens only the bytes not yet consumed. For example, with dataSpec at
        // 1000 and input stopped at 1400, loadPosition is 400 and the subrange starts at 1400.
        DataSpec loadDataSpec = dataSpec.subrange(loadPosition);
        try {
            // Create and open the input.
            ExtractorInput input =
                    new DefaultExtractorInput(
                            dataSource,
                            loadDataSpec.position,
                            dataSource.open(loadDataSpec));
            // The extractor is initialized only on the first attempt. A resumed load keeps its
            // parsing state.
            if (loadPosition == 0) {
                extractorWrapper.init(
                        null,
                        -9223372036854775807L,
                        -9223372036854775807L);
            }
            // Load and decode the sample data.
            try {
                // Read while the extractor returns 0 and loading is not canceled; a result of 1 is not allowed.
                int result = 0;
                while (result == 0 && !loadCanceled) {
                    result = extractorWrapper.extractor.read(input, positionHolder);
                }
                Assertions.checkState(result != 1);
            } finally {
                // This runs in finally so progress is recorded even when read() throws or the load
                // is canceled.
                loadPosition = input.getPosition() - dataSpec.position;
            }
        } finally {
            // The source is closed on every path, including when open() itself throws.
            BinarySearch.closeQuietly(dataSource);
        }
    }
}
