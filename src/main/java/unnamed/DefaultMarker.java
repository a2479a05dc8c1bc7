/*
 * Declares an annotated marker interface with no members.
 */
package unnamed;

@Metadata2
@Marker
public interface DefaultMarker {
}
