/*
 * Abstract marker class with no members, tagged with an emulation annotation.
 */
package unnamed;

@EmulationInfo(emulated = true)
public abstract class EmulatedMarker {}
