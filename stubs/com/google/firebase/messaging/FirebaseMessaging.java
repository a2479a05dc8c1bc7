// Stand-in for com.google.firebase.messaging.FirebaseMessaging of firebase-messaging (not served):
// subscribing to a topic, which on a device asks FCM to deliver the topic's messages; here it is
// only logged.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed to topic " + topic);
    }
}
