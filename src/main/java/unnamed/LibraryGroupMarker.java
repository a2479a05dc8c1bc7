package unnamed;

/**
 * Marker interface restricted to the library group.
 */
@RestrictScope(RestrictScope.RestrictLevel.LIBRARY_GROUP)
public interface LibraryGroupMarker {
}
