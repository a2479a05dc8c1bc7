package unnamed;

import android.content.Context;

/**
 * The edit: track 0 holds the video clips (intro, main clip, outro, in play order), track 1 the
 * added audio clips.
 */
public class EditorProject {
    public static final int TRACK_VIDEO = 0;
    public static final int TRACK_AUDIO = 1;

    private final TrackList<SourceClip> clips;
    private final TrackList<AudioClip> audioClips;
    private int currentTrack = TRACK_VIDEO;
    private boolean keepAudio = false;

    public EditorProject(Context context) {
        this.clips = new TrackList<>(context);
        this.audioClips = new TrackList<>(context);
    }

    public void setCurrentTrack(int track) {
        this.currentTrack = track;
    }

    /** A clip is taken when its file can be read and has the track its kind needs. */
    public boolean accepts(AudioSource clip) {
        MediaFileInfo info = clip == null ? null : clip.getMediaInfo();
        if (info == null) {
            return false;
        }
        return clip instanceof AudioClip ? info.hasAudioTrack() : info.hasVideoTrack();
    }

    /** Appends the clip to the track of its kind. */
    public boolean add(AudioSource clip) {
        if (clip instanceof AudioClip) {
            return audioClips.add((AudioClip) clip);
        } else if (clip instanceof SourceClip) {
            return clips.add((SourceClip) clip);
        }
        return false;
    }

    /** Puts the clip first on the track of its kind. */
    public boolean addFirst(AudioSource clip) {
        if (clip instanceof AudioClip) {
            audioClips.add(0, (AudioClip) clip);
            return true;
        } else if (clip instanceof SourceClip) {
            clips.add(0, (SourceClip) clip);
            return true;
        }
        return false;
    }

    public boolean remove(AudioSource clip) {
        return clips.remove(clip) || audioClips.remove(clip);
    }

    public AudioSource getClip(int index) {
        return getClip(currentTrack, index);
    }

    public AudioSource getClip(int track, int index) {
        return track == TRACK_AUDIO ? audioClips.get(index) : clips.get(index);
    }

    public TrackList<SourceClip> getClips() {
        return clips;
    }

    public TrackList<SourceClip> getVideoClips() {
        return clips;
    }

    public TrackList<AudioClip> getAudioClips() {
        return audioClips;
    }

    public boolean isKeepAudio() {
        return keepAudio;
    }

    public void setKeepAudio(boolean keepAudio) {
        this.keepAudio = keepAudio;
    }

    public void release() {
        for (SourceClip clip : clips) {
            clip.release();
        }
        for (AudioClip clip : audioClips) {
            clip.release();
        }
        clips.clear();
        audioClips.clear();
    }
}
