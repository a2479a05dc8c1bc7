/*
 * Suspends the caller until a WorkManager Operation's result future finishes, then returns its
 * SUCCESS state. A future that has already finished is read at once; otherwise a listener on a
 * direct executor resumes the coroutine with the value or the failure.
 */
@file:JvmName("OperationKt")

package unnamed

import androidx.work.Operation
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend inline fun Operation.await(): Operation.State.SUCCESS {
    val future = result
    if (future.isDone) {
        try {
            return future.get()
        } catch (e: ExecutionException) {
            // Unwraps the failure so callers see the original cause.
            throw e.cause ?: e
        }
    }

    // 使用协程方式等待，而非阻塞线程
    return suspendCancellableCoroutine { cont ->
        future.addListener({
            try {
                cont.resume(future.get())
            } catch (e: ExecutionException) {
                cont.resumeWithException(e.cause ?: e)
            } catch (e: Exception) {
                cont.resumeWithException(e)
            }
        }, DirectExecutor.INSTANCE)
    }

}
