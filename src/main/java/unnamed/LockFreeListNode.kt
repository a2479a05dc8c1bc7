/*
 * Base node of a doubly linked list whose next slot is filled by compare-and-set. That slot can
 * take either a successor or a closed marker, and it can take only one of them, because both calls
 * require it to be null. Subclasses decide when a node counts as removed. removeSelf then joins
 * the nearest alive neighbours around it, and it retries until neither neighbour has been removed
 * meanwhile. next() hides the closed marker as null, while nextOrInvokeClosed runs a callback and
 * throws.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeListNode<N : LockFreeListNode<N>?>(prev: N?) {
    @Volatile
    private var _next: Any? = null
    @Volatile
    private var _prev: Any? = prev

    // Walks back over removed nodes to the nearest alive predecessor
    private fun leftmostAliveNode(): N? {
        var node = prev()
        while (node != null && node.removed()) {
            // Follows prev links of removed nodes, so the result is null when every node to the
            // left is removed.
            node = node!!._prev as N
        }
        return node
    }

    private val nextOrClosed: Any?
        private get() = _next

    // Walks forward over removed nodes to the nearest alive successor
    private val rightmostAliveNode: N
        private get() {
            // The caller must not be the tail, since the walk starts from next() with !!.
            if (Debug.enabled && isTail) throw AssertionError()
            var node = next()!!
            while (node.removed()) {
                node = node!!.next()!!
            }
            return node!!
        }

    abstract fun removed(): Boolean
    fun clearPrev() {
        prevUpdater.lazySet(this, null)
    }

    fun next(): N? {
        val result = peekNextRaw(this)
        // A closed node reports null here, so isTail is also true for it.
        return if (result === ClosedSentinel.get()) null else result as N
    }

    fun prev(): N? {
        return _prev as N
    }

    val isTail: Boolean
        get() = next() == null

    /**
     * Returns false if a successor was already set, and setNextIfAbsent fails after this succeeds.
     */
    fun markClosed(): Boolean = nextUpdater.compareAndSet(
        this, null, ClosedSentinel.get()
    )

    fun nextOrInvokeClosed(onClosedAction: () -> Unit): N? {
        val result = peekNextRaw(this)
        if (result === ClosedSentinel.get()) {
            onClosedAction()
            throw ClosedException()
        }
        return result as N
    }

    // Unlinks this removed node by joining its nearest alive neighbours
    fun removeSelf() {
        if (Debug.enabled && !removed()) throw AssertionError()
        if (Debug.enabled && isTail) throw AssertionError()
        while (true) {
            val left: N? = leftmostAliveNode()
            val right: N? = rightmostAliveNode
            // These are plain writes rather than CAS, so the check below repeats the whole splice
            // whenever a neighbour turned out to be removed.
            right!!._prev = left
            if (left != null) {
                left!!._next = right
            }
            if (!right.removed() && (left == null || !left!!.removed())) break
        }
    }

    fun setNextIfAbsent(node: N): Boolean = nextUpdater.compareAndSet(this, null, node)

    companion object {
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeListNode<*>, Any>(
            LockFreeListNode::class.java, Any::class.java, "_next"
        )
        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater<LockFreeListNode<*>, Any>(
            LockFreeListNode::class.java, Any::class.java, "_prev"
        )

        fun peekNextRaw(node: LockFreeListNode<*>): Any? = node.nextOrClosed
    }
}
