// Stand-in for Firebase Cloud Messaging, not rebuilt: getInstance() the instance, subscribeToTopic(topic)
// subscribes to a topic. Nothing is sent anywhere; the topics are kept in a list so they can be looked at.
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    public static final List<String> topics = new ArrayList<>();
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only lists the topic, returning no Task, as the library does.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
