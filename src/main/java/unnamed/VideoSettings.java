/*
 * Chooses and persists default video capture settings for a display: a resolution from a preset
 * table, a bitrate from that resolution, and a frame rate from the display's short side and the
 * chosen resolution. Each getter reads a private preferences file. When its value is missing, the
 * getter computes a default, commits it and returns it, so the first call fixes the choice until
 * clearPreferences. Sides are kept sorted as minSide and maxSide, so orientation never matters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;

import com.raltetix.android.engine.install.gson.dto.EngineGSon;
import com.raltetix.android.media.detector.display.DisplayResolution;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class VideoSettings {

    public static final int UNLIMITED = Integer.MAX_VALUE;

    /**
     * Presets are stored as {short side, long side}, largest first. Candidates keep the presets
     * that fit the display, and findClosestIndex matches on the short side.
     */
    public static final int[][] DEFAULT_RESOLUTIONS = {
            {1440, 2560},
            {1080, 1920},
            {720, 1280},
            {480, 800},
            {360, 640},
            {240, 426}
    };

    /**
     * Values are multiples of 1048576; 5 * 524288 is 2621440 and 512 * 1024 is 524288.
     */
    private static final int[] DEFAULT_BITRATES = {
            24 * 1048576, 12 * 1048576, 8 * 1048576, 6 * 1048576,
            5 * 1048576, 4 * 1048576, 5 * 524288, 1048576, 512 * 1024
    };

    public static final String[] RESOLUTION_LABELS = {
            "1080", "720", "480", "360", "240"
    };

    /**
     * UNLIMITED is also the default frame rate whenever the engine package is available.
     */
    private static final int[] DEFAULT_FRAMERATES = {UNLIMITED, 60, 50, 40, 30, 25, 20, 15, 10, 5};

    private final String prefsName = "pref_default_video_set";

    private final String resolutionKey = "extra_stringset_resolution";

    private final String bitrateKey = "extra_integer_bitrate";

    private final String framerateKey = "extra_integer_framerate";

    public Context context = null;

    public int minSide = 0;
    public int maxSide = 0;

    public VideoSettings(Context context, int width, int height) {
        this.context = context;

        minSide = Math.min(width, height);
        maxSide = Math.max(width, height);
    }

    public VideoSettings(Context context) {
        this.context = context;

        DisplayInfoProvider displayInfoProvider = new DisplayInfoProvider(this.context);
        DisplayResolution displayResoInfo = displayInfoProvider.getDisplayResolution();

        minSide = Math.min(displayResoInfo.getWidth(), displayResoInfo.getHeight());
        maxSide = Math.max(displayResoInfo.getWidth(), displayResoInfo.getHeight());

        // ensure required values are fixed in SharedPreferences
        getResolution();
        getBitrate();
        getFramerate();
    }

    /**
     * Returns the index whose short side is nearest to value. The strict < keeps the earliest
     * index on a tie, and -1 means no distance has been seen yet. For example, value 480 against
     * short sides 720, 480, 360, 240 gives differences 240, 0, 120, 240, so the index is 1.
     */
    private int findClosestIndex(int value, List<int[]> candidates) {
        int target = 0;
        int currentDiff = -1;

        for (int i = 0; i < candidates.size(); i++) {
            int diff = Math.abs(candidates.get(i)[0] - value);

            if (currentDiff == -1 || diff < currentDiff) {
                target = i;
                currentDiff = diff;
            }
        }
        return target;
    }

    /**
     * Keeps current if valid is null or empty or already contains it; otherwise returns the first
     * valid entry, so 7 against [30, 60] gives 30.
     */
    private int pickValidValue(int current, List<Integer> valid) {
        if (valid != null && valid.size() != 0 && !valid.contains(current)) {
            return valid.get(0);
        }
        return current;
    }

    /**
     * True if the engine reports ready, or if the package of the first install file in the engine
     * info is installed. Any exception while reading that info is logged and yields false.
     */
    private boolean hasEnginePackage(Context context) {
        if (PackageUtils.isEngineReady(context)) {
            return true;
        }

        try {
            EngineGSon engineGSon = EngineInfoProvider.getInstance().getEngineGSon();
            if (engineGSon != null) {
                ArrayList<EngineGSon.InstallFileInfo> fileList = engineGSon.installFiles;
                if (fileList != null && fileList.size() > 0) {
                    String packageName = engineGSon.installFiles.get(0).packageName;
                    return PackageUtils.isPackageInstalled(context, packageName);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return false;
    }

    /**
     * Mode 0 is MODE_PRIVATE. commit clears the file synchronously, so the next getter call
     * computes and stores fresh defaults.
     */
    public void clearPreferences() {
        context.getSharedPreferences(prefsName, 0).edit().clear().commit();
    }

    /**
     * point.x is the short side from getResolution. Tiers: 720 and up gives 5 * 1048576, 480 to
     * 719 gives 4 * 1048576, 360 to 479 gives 1048576, and below 360 gives 524288. For example,
     * {480, 800} gives 4194304.
     */
    public int defaultBitrateFor(Point point) {
        int width = point.x;

        if (width >= 720) {
            return 5 * 1048576;
        } else if (width >= 480) {
            return 4 * 1048576;
        } else if (width >= 360) {
            return 1 * 1048576;
        } else {
            return 512 * 1024;
        }
    }

    /**
     * Each tier needs both the display's short side and the chosen short side to reach it. For
     * example, minSide 720 with width 360 fails the first two tiers on width and meets the third,
     * giving 15.
     */
    public int defaultFramerateFor(Point point) {
        if (hasEnginePackage(context)) {
            return UNLIMITED;
        }

        int width = point.x;

        if (minSide >= 1080 && width >= 480) {
            return 30;
        } else if (minSide >= 720 && width >= 480) {
            return 20;
        } else if (minSide >= 540 && width >= 360) {
            return 15;
        } else {
            return 10;
        }
    }

    /**
     * The target short side shrinks with the display: 1440 and up aims at 720; 1080 and up aims at
     * 720 with the engine or 480 without; 720 and up at 480; 480 and up at 360; anything smaller
     * at 240. For example, a 1080x1920 display without the engine gets {480, 800}.
     */
    public int[] pickDefaultResolution(List<int[]> candidates) {
        if (minSide >= 1440) {
            return candidates.get(findClosestIndex(720, candidates));
        } else if (minSide >= 1080) {
            return candidates.get(hasEnginePackage(context)
                    ? findClosestIndex(720, candidates)
                    : findClosestIndex(480, candidates));
        } else if (minSide >= 720) {
            return candidates.get(findClosestIndex(480, candidates));
        } else if (minSide >= 480) {
            return candidates.get(findClosestIndex(360, candidates));
        } else {
            return candidates.get(findClosestIndex(240, candidates));
        }
    }

    public List<Integer> getBitrateOptions() {
        List<Integer> options = new ArrayList<>();

        for (int item : DEFAULT_BITRATES) {
            options.add(item);
        }
        return options;
    }

    /**
     * A stored 0 is treated as unset. The default is derived from the current resolution,
     * committed, and then read back.
     */
    public synchronized int getBitrate() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int value = prefs.getInt(bitrateKey, 0);

        if (value != 0) {
            return value;
        }

        saveBitrate(getResolution());

        SharedPreferences storage = context.getSharedPreferences(prefsName, 0);
        return storage.getInt(bitrateKey, 0);
    }

    public synchronized int getFramerate() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int value = prefs.getInt(framerateKey, 0);

        if (value != 0) {
            return value;
        }

        saveFramerate(getResolution());

        SharedPreferences storage = context.getSharedPreferences(prefsName, 0);
        return storage.getInt(framerateKey, 0);
    }

    /**
     * A stored set must have exactly two entries. Equal sides such as 720x720 collapse into one
     * entry in the set, so they are recomputed and saved again on every call. The set's iteration
     * order is not relied on; the sides are sorted into (short, long). A non-numeric entry makes
     * parseInt throw NumberFormatException.
     */
    public synchronized Point getResolution() {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        Set<String> set = prefs.getStringSet(resolutionKey, null);

        if (set == null || set.isEmpty() || set.size() != 2) {
            List<int[]> candidates = getResolutionCandidates();
            int[] selected = pickDefaultResolution(candidates);

            saveResolution(selected);
            return new Point(selected[0], selected[1]);
        }

        String[] array = new String[2];
        array = set.toArray(array);

        int side1 = Integer.parseInt(array[0]);
        int side2 = Integer.parseInt(array[1]);

        return new Point(Math.min(side1, side2), Math.max(side1, side2));
    }

    public List<Integer> getFramerateOptions() {
        List<Integer> options = new ArrayList<>();

        for (int item : DEFAULT_FRAMERATES) {
            options.add(item);
        }
        return options;
    }

    /**
     * A preset is kept only if both of its sides fit the display. For example, a 400x700 display
     * keeps {360, 640} and {240, 426}. A 200x300 display fits no preset, so its own size becomes
     * the only candidate, and the list is never empty.
     */
    public List<int[]> getResolutionCandidates() {
        List<int[]> candidates = new ArrayList<>();

        int i;
        for (i = 0; i < DEFAULT_RESOLUTIONS.length; i++) {
            boolean b1 = DEFAULT_RESOLUTIONS[i][0] <= minSide;
            boolean b2 = DEFAULT_RESOLUTIONS[i][1] <= maxSide;
            boolean b3 = Build.MODEL.equals("Nexus 7");
            boolean b4 = Build.PRODUCT.equals("razorg");

            // the largest preset is skipped on the Nexus 7 (razorg)
            if (b1 && b2 && (!b3 || !b4 || i != 0)) {
                candidates.add(new int[]{DEFAULT_RESOLUTIONS[i][0], DEFAULT_RESOLUTIONS[i][1]});
            }
        }

        if (candidates.size() == 0) {
            candidates.add(new int[]{minSide, maxSide});
        }
        return candidates;
    }

    /**
     * Stores the bitrate derived from point, not the point itself. commit writes synchronously
     * before getBitrate reads the value back.
     */
    public synchronized void saveBitrate(Point point) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int data = defaultBitrateFor(point);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(bitrateKey, data);
        editor.commit();
    }

    public synchronized void saveFramerate(Point point) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        int data = defaultFramerateFor(point);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(framerateKey, data);
        editor.commit();
    }

    /**
     * Sides are stored as decimal strings in a two-entry set, whose order getResolution does not
     * rely on.
     */
    public synchronized void saveResolution(int[] resolution) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
        Set<String> set = new LinkedHashSet<>();

        set.add(String.valueOf(resolution[0]));
        set.add(String.valueOf(resolution[1]));

        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(resolutionKey, set);
        editor.commit();
    }
}
