/*
 * Exposes one parsed SubtitleDocument as an indexed track of event times. The times are fetched
 * once at construction and index lookups binary-search them. Cues for a given time are built by
 * the document from the shared style, region and image maps.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SubtitleTrack implements CueTrackProvider {

    private final SubtitleDocument root;

    private final Map<String, Region> regionMap;
    private final Map<String, String> imageMap;
    private final Map<String, Style> globalStyles;

    private final long[] timestamps;

    public SubtitleTrack(SubtitleDocument document, Map<String, Style> inheritedStyles, Map<String, Region> regionMap, Map<String, String> imageMap) {
        this.root = document;
        this.regionMap = regionMap;
        this.imageMap = imageMap;
        // A null style map becomes an empty one. Otherwise a read-only view is kept, so callers of
        // getGlobalStyles cannot change it.
        this.globalStyles = inheritedStyles != null
                ? Collections.unmodifiableMap(inheritedStyles)
                : Collections.<String, Style>emptyMap();

        this.timestamps = document.getEventTimesUs();
    }

    @Override
    public int findIndex(long timeUs) {
        int target = BinarySearch.binarySearchCeil(timestamps, timeUs, false, false);
        // A search result past the last index is reported as -1.
        return target < timestamps.length ? target : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return root.getCues(timeUs, globalStyles, regionMap, imageMap);
    }

    @Override
    public long getTimeUs(int index) {
        // index must lie in the range 0 to size() - 1.
        return timestamps[index];
    }

    @Override
    public int size() {
        return timestamps.length;
    }

    @Exposed
    public Map<String, Style> getGlobalStyles() {
        return globalStyles;
    }

    @Exposed
    public SubtitleDocument getRoot() {
        return root;
    }
}
