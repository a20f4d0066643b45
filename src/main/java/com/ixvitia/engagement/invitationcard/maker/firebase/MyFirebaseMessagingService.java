/*
 * Receives push tokens and messages from Firebase Cloud Messaging and passes them on inside the
 * app only. A new token is saved to private preferences before its broadcast goes out, so a
 * receiver can read it from there. A message's "message" data value travels as an extra, and is
 * null when the payload lacks it.
 */
package com.ixvitia.engagement.invitationcard.maker.firebase;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Stores the registration token in the "ah_firebase" preferences ("regId") and tells the app about
 * it and about incoming messages through the local broadcasts "registrationComplete" and
 * "pushNotification" (extra "message").
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // token when the broadcast is sent.
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent("pushNotification");
        intent.putExtra("message", message.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** The app is in front again: clears the notifications it has in the tray. */
    public static void onAppResume(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
