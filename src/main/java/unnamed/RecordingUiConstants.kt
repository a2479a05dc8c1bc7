/*
 * File-private constants, so no code outside this file can read them.
 */
package unnamed

private const val UPDATE_INTERVAL_FRAMES = 4
private const val ACCENT_COLOR = "#eb4c2c"
private const val STROKE_WIDTH = 4
private const val ICON_ANIMATION_MS = 4000
private const val MIN_SIZE_RATIO = 0.25
private const val MAX_SIZE_RATIO = 0.75
