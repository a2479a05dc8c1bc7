package unnamed

/**
 * The outcome codes are 0, 1 and 2, and they must stay distinct.
 */
@PublishedApi
internal const val UNDECIDED = 0

@PublishedApi
internal const val SUCCESS = 1

@PublishedApi
internal const val FAILURE = 2

@PublishedApi
internal val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

@PublishedApi
internal val LIST_EMPTY: Any = Symbol("LIST_EMPTY")

// Unwraps a removed marker to the node it refers to.
@PublishedApi
internal fun Any.toNode(): LockFreeLinkedListNode = (this as? RemovedDescriptor)?.ref ?: this as LockFreeLinkedListNode
