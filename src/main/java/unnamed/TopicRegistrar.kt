package unnamed

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.raltetix.mobizen.web.api.SubscribeTopicsAPI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Registers the push token's topics: commit keeps the token; the dispatcher given then asks the
 * backend for the app's topics and subscribes to each. The subscribed topics are kept.
 */
class TopicRegistrar private constructor(private val context: Context, private val reason: String) {

    private var token: String? = null

    /** The token is kept: the topics may be registered. */
    var isReady = false
        private set

    fun setToken(token: String?) {
        this.token = token
    }

    fun commit() {
        isReady = !token.isNullOrEmpty()
        if (isReady) {
            preferences().edit().putString("push_token", token).apply()
        }
    }

    fun setDispatcher(dispatcher: CoroutineDispatcher): Job = CoroutineScope(dispatcher).launch {
        try {
            val response = ApiClient.create(context, SubscribeTopicsAPI::class.java)
                .postRecordTopic(SubscribeTopicsAPI.SubscribeTopicsRequest(context.packageName)).execute()
            val topics = response.body()?.topics
            if (!response.isSuccessful || response.body()?.retcode != "200" || topics == null) {
                Logger2.e("$reason : no topics (${response.code()})")
                return@launch
            }
            for (topic in topics) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            }
            preferences().edit().putStringSet("push_topics", topics.toSet()).apply()
        } catch (e: Exception) {
            Logger2.e("$reason : $e")
        }
    }

    private fun preferences() = context.getSharedPreferences("pref_push_topics", Context.MODE_PRIVATE)

    companion object {
        @JvmStatic
        fun create(context: Context, reason: String) = TopicRegistrar(context.applicationContext, reason)
    }
}
