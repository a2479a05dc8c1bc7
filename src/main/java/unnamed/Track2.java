package unnamed;

import androidx.annotation.Nullable;
import androidx.media2.exoplayer.external.Format;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Immutable description of one track. Arrays are stored as passed, not copied, so callers must not
 * change them afterwards.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Track2 {

  /**
   * Values for sampleTransformation.
   */
  public static final int TRANSFORMATION_NONE = 0;
  public static final int TRANSFORMATION_CENC = 1;

  @Documented
  @Retention(RetentionPolicy.SOURCE)
  public @interface SampleFlagsDef {}

  /** The track identifier. */
  public final int trackId;

  /** The track type. */
  public final int trackType;

  /** The track timescale. */
  public final long timescale;

  /** The movie timescale. */
  public final long movieTimescale;

  /**
   * The duration in microseconds.
   */
  public final long durationUs;

  /** Format of the track. */
  public final Format format;

  /**
   * The type of sample transformation to apply when reading samples.
   */
  public final int sampleTransformation;

  /**
   * The encryption boxes per sample description, or {@code null}.
   */
  @Nullable private final TrackEncryptionBox[] sampleDescriptionEncryptionBoxes;

  /**
   * The length in bytes of the NAL unit length field in each sample.
   */
  public final int nalUnitLengthFieldLength;

  /**
   * Durations of edit list segments, or {@code null}.
   */
  @Nullable public final long[] editListDurations;

  /**
   * Media times for edit list segments, or {@code null}.
   */
  @Nullable public final long[] editListMediaTimes;

  public Track2(
      int id,
      int type,
      long timescale,
      long movieTimescale,
      long durationUs,
      Format format,
      int sampleTransformation,
      @Nullable TrackEncryptionBox[] sampleDescriptionEncryptionBoxes,
      int nalUnitLengthFieldLength,
      @Nullable long[] editListDurations,
      @Nullable long[] editListMediaTimes) {
    this.trackId = id;
    this.trackType = type;
    this.timescale = timescale;
    this.movieTimescale = movieTimescale;
    this.durationUs = durationUs;
    this.format = format;
    this.sampleTransformation = sampleTransformation;
    this.sampleDescriptionEncryptionBoxes = sampleDescriptionEncryptionBoxes;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.editListDurations = editListDurations;
    this.editListMediaTimes = editListMediaTimes;
  }

  /**
   * Copy with only the format replaced. The arrays stay shared with this instance.
   */
  public Track2 withFormat(Format format) {
    return new Track2(
        trackId,
        trackType,
        timescale,
        movieTimescale,
        durationUs,
        format,
        sampleTransformation,
        sampleDescriptionEncryptionBoxes,
        nalUnitLengthFieldLength,
        editListDurations,
        editListMediaTimes);
  }

  /**
   * Returns the {@link TrackEncryptionBox} for the given sample
   * description.
   *
   * @param sampleDescriptionIndex The given sample description index.
   * @return The {@link TrackEncryptionBox} instance, or {@code null} if there are no boxes.
   */
  @Nullable
  public TrackEncryptionBox getSampleDescriptionEncryptionBox(int sampleDescriptionIndex) {
    // Null only when there are no boxes at all. The index is not checked, so an out-of-range value
    // throws ArrayIndexOutOfBoundsException.
    return sampleDescriptionEncryptionBoxes == null
        ? null : sampleDescriptionEncryptionBoxes[sampleDescriptionIndex];
  }
}
