// Stand-in for Firebase Cloud Messaging (shortened name), not rebuilt: a() the instance, a(topic) subscribes
// to a topic. Nothing is sent anywhere; the topics are kept in a list so they can be looked at.
package com.google.firebase.messaging;

import java.util.ArrayList;
import java.util.List;

public class a {
    public static final List<String> topics = new ArrayList<>();
    private static final a instance = new a();

    public static a a() {
        return instance;
    }

    public void a(String topic) {
        topics.add(topic);
    }
}
