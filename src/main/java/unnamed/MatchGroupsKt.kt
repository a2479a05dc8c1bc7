package unnamed

/**
 * Inside the branch, the smart cast makes get resolve to the member, not this extension.
 */
@SinceKotlin("1.2")
/**
 * Returns the group with the given name. Throws [UnsupportedOperationException] if this collection
 * does not support looking up groups by name.
 */
public operator fun MatchGroupCollection.`get`(name: String): MatchGroup? = if (this is MatchNamedGroupCollection) get(name) else throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
