/*
 * Wraps a suspended coroutine's intercepted continuation in a CancellableContinuationImpl, passes
 * it to the caller's block and returns through it. The reusable variant can take the instance a
 * DispatchedContinuation already holds.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun CancellableContinuation<*>.invokeOnCancellationNode(node: LockFreeLinkedListNode) {
    invokeOnCancellation(RemoveOnCancel(node))
}

@ie5
public fun CancellableContinuation<*>.invokeOnCancellationHandle(handle: DisposableHandle) {
    invokeOnCancellation(DisposeOnCancel(handle))
}



public suspend inline fun <T> suspendCancellableCoroutineInline(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T = suspendCoroutineUninterceptedOrReturn { cont ->
    val cancellable = CancellableContinuationImpl(cont.intercepted(), 1)
    // V() runs before the block sees the continuation. The value of v() is the lambda's result, so
    // it is either the value or the suspension marker.
    cancellable.V()
    block(cancellable)
    cancellable.v()
}


// Reuses the dispatched continuation's cancellable continuation when it can be reset, otherwise creates a new one.
internal fun <T> getOrCreateCancellable(delegate: Continuation<T>): CancellableContinuationImpl<T> {
    // Any continuation that is not dispatched gets a fresh instance with argument 1, as on the
    // non-reusable path.
    if (delegate !is DispatchedContinuation<T>) {
        return CancellableContinuationImpl(delegate, 1)
    }
    val cont = delegate.j()
    // A null, or a held instance failing J(), falls through to a fresh instance with argument 2.
    if (cont != null && cont.J()) {
        return cont
    }
    return CancellableContinuationImpl(delegate, 2)
}

internal suspend inline fun <T> suspendCancellableCoroutineReusableInline(
    crossinline block: (CancellableContinuation<T>) -> Unit
): T = suspendCoroutineUninterceptedOrReturn { cont ->
    val cancellable = getOrCreateCancellable(cont.intercepted())
    block(cancellable)
    // Unlike the non-reusable path, there is no V() call before the block.
    cancellable.v()
}
