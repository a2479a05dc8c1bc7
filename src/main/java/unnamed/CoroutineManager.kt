/*
 * Suspend helpers that poll a condition with a time limit and run ApiManager requests, returning
 * null on failure or reporting to an ApiResult callback.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineManager {

    // condition が true になるまで interval ごとに確認し、合計 maxDelay まで待機する
    suspend fun waitForCondition(maxDelay: Long, interval: Long, condition: () -> Boolean): Boolean {
        var totalDelay = maxDelay
        // E.g. maxDelay 1000, interval 300: checks at 0, 300, 600, 900 ms, then one more sleep
        // before returning false.
        while (totalDelay > 0) {
            if (condition()) return true

            delay(interval)
            totalDelay -= interval
        }
        return false
    }

    // レスポンスを取得する。例外発生時は null を返す
    suspend fun <T> getResponse(apiManager: ApiManager<T>, coroutineScope: CoroutineScope? = null): T? {
        return try {
            if (coroutineScope == null) {
                apiManager.request()
            } else {
                // Runs the request under the scope's context, switching to its dispatcher.
                withContext(coroutineScope.coroutineContext) {
                    apiManager.request()
                }
            }
        } catch (e: Exception) {
            LogUtil.error(e)
            null
        }
    }

    fun <T> getCallbackResponse(
        apiManager: ApiManager<T>,
        apiResult: ApiResult<T>,
        coroutineScope: CoroutineScope,
    ) {

        val rootDispatcher = coroutineScope.coroutineContext
        // Launches under the caller's context, as a child of its Job if any, and returns at once.
        CoroutineScope(rootDispatcher).launch {
            try {
                // A null response reaches onError as a NullPointerException.
                apiManager.request()?.let {
                    apiResult.onSuccess(it)
                } ?: throw NullPointerException("response is null")
            } catch (e: Exception) {
                apiResult.onError(e)
            }
        }
    }
}
