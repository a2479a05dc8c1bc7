package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal const val MODE_ATOMIC = 0

@PublishedApi
internal const val MODE_CANCELLABLE = 1

internal const val MODE_CANCELLABLE_REUSABLE = 2

internal const val MODE_UNDISPATCHED = 4

/**
 * Marks a mode that has not been set yet; it is never a valid argument of [dispatch].
 */
internal const val MODE_UNINITIALIZED = -1

internal val Int.isCancellableMode get() = this == MODE_CANCELLABLE || this == MODE_CANCELLABLE_REUSABLE
internal val Int.isReusableMode get() = this == MODE_CANCELLABLE_REUSABLE

internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    // Mode -1 means no mode was set, and it is rejected only when assertions are enabled.
    if (ASSERTIONS_ENABLED && mode == MODE_UNINITIALIZED) throw AssertionError() // invalid mode value for this method
    val delegate = this.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // The direct path needs a DispatchedContinuation whose resumeMode agrees with mode on
    // cancellability. Otherwise the task resumes in place through resume.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        // When no dispatch is needed, the task runs on the current thread through the unconfined
        // event loop.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            resumeUnconfined()
        }
    } else {
        resume(delegate, undispatched)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // The state is taken once here, and an exceptional result becomes Result.failure.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        // Resume the wrapped continuation in place with its thread context installed.
        val dispatchedDelegate = delegate as DispatchedContinuation<T>
        val continuation = dispatchedDelegate.continuation
        val context = continuation.context
        // The previous thread context is kept so the finally block can restore it even if
        // resumeWith throws.
        val oldValue = updateThreadContext(context, dispatchedDelegate.countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            continuation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            dispatchedDelegate.continuation.resumeWith(result)
        } finally {
            // With an undispatched completion, restore only when clearThreadContext returns true.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

private fun DispatchedTask<*>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        // An unconfined loop already runs on this thread, so the task is queued there.
        eventLoop.dispatchUnconfined(this)
    } else {
        runUnconfinedEventLoop(eventLoop) {
            resume(delegate, undispatched = true)
        }
    }
}

/**
 * The stack trace is recovered only when RECOVER_STACK_TRACES is set and this is a
 * CoroutineStackFrame.
 */
internal fun Continuation<*>.resumeWithStackTrace(exception: Throwable) {
    resumeWith(
        Result.failure(
            if (RECOVER_STACK_TRACES && this is CoroutineStackFrame) recoverFromStackFrame(exception, this) else exception
        )
    )
}

/*
 * Runs [block] and then drains the unconfined event queue, keeping the loop's use count raised meanwhile.
 */
internal inline fun DispatchedTask<*>.runUnconfinedEventLoop(
    eventLoop: EventLoop,
    block: () -> Unit
) {
    // The use count is raised before block and lowered in finally, so it stays balanced when block
    // throws.
    eventLoop.incrementUseCount(unconfined = true)
    try {
        block()
        // Drain every event queued meanwhile until processUnconfinedEvent returns false.
        while (true) {
            if (!eventLoop.processUnconfinedEvent()) break
        }
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(unconfined = true)
    }
}
