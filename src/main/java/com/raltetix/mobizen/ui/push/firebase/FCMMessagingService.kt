/*
 * Receives Firebase Cloud Messaging callbacks: data messages are passed on to PushHandler, and new
 * registration tokens are handed to TopicRegistrar. Before forwarding, onMessageReceived merges
 * the notification text into the data map. Any exception thrown while a message is handled is
 * logged, not rethrown.
 */
package com.raltetix.mobizen.ui.push.firebase

import android.text.TextUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import unnamed.Logger2
import unnamed.PushHandler

class FCMMessagingService : FirebaseMessagingService() {
    /**
     * 푸쉬 메시지를 수신하는 이벤트 함수
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // This fallback channel is used when the message has no notification block or that
            // block has no channel id.
            var channelId = "etc_channel"
            if (remoteMessage.notification?.channelId != null) channelId = remoteMessage.notification!!.channelId.toString()
            val from: String = remoteMessage.from.toString()
            val dataMap: MutableMap<String, String?> = remoteMessage.data
            Logger2.v("from : $from")
            Logger2.v("dataMap : $dataMap")
            Logger2.v("channelId : $channelId")
            if (dataMap.isNotEmpty()) {
                //--------- 푸시로 전송받은 데이터를 읽는다 ---------------------
                val payload = dataMap["payload"]
                val timestamp = dataMap["sendTimestamp"]
                // The notification title and body are copied into the data map under "title" and
                // "content", so the handler gets them with the data keys. A data entry with the
                // same key is overwritten.
                if (remoteMessage.notification != null) {
                    dataMap["title"] = remoteMessage.notification!!.title
                    dataMap["content"] = remoteMessage.notification!!.body
                }
                // A null or empty payload ends handling here. A non-numeric payload throws at
                // toInt below and is caught and logged.
                if (TextUtils.isEmpty(payload)) {
                    return
                }
                val pushHandler = PushHandler.getInstance()
                // A missing sendTimestamp becomes 0L. Otherwise the value is parsed with toLong,
                // and a non-numeric value also lands in the catch.
                pushHandler.send(
                    applicationContext,
                    payload!!.toInt(),
                    if (timestamp == null) 0L else timestamp.toLong(),
                    dataMap,
                    0,
                    channelId
                )
            }
        } catch (e: Exception) {
            Logger2.exception(e)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger2.e("onNewToken : $token")

        // The token is set and committed first. setDispatcher runs after commit, and only when
        // isReady is then true.
        val registrar = unnamed.TopicRegistrar.create(applicationContext, "Register Topic from splash")
        registrar.setToken(token)
        registrar.commit()

        if (registrar.isReady) {
            registrar.setDispatcher(Dispatchers.IO)
        }
    }
}
