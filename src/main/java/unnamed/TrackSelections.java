package unnamed;

import androidx.media2.exoplayer.external.source.TrackGroup;

/**
 * A collection of utility methods for {@link TrackSelection TrackSelections}.
 */
public abstract class TrackSelections {

  /**
   * @deprecated Always throws {@link UnsupportedOperationException}.
   */
  @Deprecated
  public static TrackSelection createTrackSelection(
      TrackSelection.Factory factory,
      TrackGroup group,
      TimeSource bandwidthMeter,
      int... tracks) {
    // Every call throws, whatever the arguments; createTrackSelections is the path that builds
    // selections.
    throw new UnsupportedOperationException();
  }

  /**
   * Creates an array of {@link TrackSelection TrackSelections} for a set of {@link
   * TrackSelection.Definition Definitions}.
   *
   * @param factory The factory to use to create the selections.
   * @param definitions The track selection definitions for the selection.
   * @return The {@link TrackSelection TrackSelections}.
   */
  public static TrackSelection[] createTrackSelections(
      TrackSelection.Factory factory,
      TrackSelection.Definition[] definitions,
      TimeSource bandwidthMeter) {
    // The lambda captures factory and bandwidthMeter, so every definition's selection is built
    // with the same meter from its own group and tracks.
    return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions,
            (definition) -> factory.createTrackSelection(definition.group, bandwidthMeter, definition.tracks));
  }
}
