// Stand-in for Firebase Cloud Messaging, not rebuilt: the base of the app's messaging service. Nothing calls
// onNewToken or onMessageReceived here; a caller (a test) may call them to hand in a token or a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {}

    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
