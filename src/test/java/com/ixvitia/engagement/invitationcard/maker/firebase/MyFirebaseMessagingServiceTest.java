/*
 * Tests the messaging service and how the main screen reacts to it. Subscriptions are recorded in
 * the static topics list on FirebaseMessaging, the token is kept as regId in the ah_firebase
 * preferences, and the registration signal travels as a LocalBroadcastManager broadcast. topics is
 * cleared before every test, so each test sees only its own subscriptions.
 */
package com.ixvitia.engagement.invitationcard.maker.firebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvitia.engagement.invitationcard.maker.MainActivity_aprox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The messaging service and the main screen's topics and broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyFirebaseMessagingServiceTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * A reference to the static list itself, so clearing it and reading it both act on the
     * recorder.
     */
    final List<String> topics = FirebaseMessaging.topics;

    @Before
    public void noTopics() {
        topics.clear();
    }

    @Test
    public void storedRegIdSubscribesAtStartAndResumeClearsNotifications() {
        // With a regId already stored, the screen must subscribe to application as it starts.
        app.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "token-1").commit();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted beforehand, so its removal when the screen resumes can be
        // seen.
        nm.notify(1, new Notification.Builder(app, "c").setContentTitle("t").build());

        Robolectric.buildActivity(MainActivity_aprox.class).setup();
        assertEquals(Collections.singletonList("application"), topics);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void newTokenIsStoredAndSubscribesWhileMessagesChangeNothing() {
        MainActivity_aprox main = Robolectric.buildActivity(MainActivity_aprox.class).setup().get();
        assertTrue(topics.isEmpty());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        // A data-only message must neither subscribe to anything nor start a screen.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "hello")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(topics.isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The token is stored at once, but topics stays empty until the looper runs, so
        // subscribing happens later on the main thread.
        service.onNewToken("token-2");
        assertEquals("token-2", app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertTrue(topics.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Receivers of earlier tests' screens stay registered (those screens are left in front), so
        // only the order of distinct topics is checked.
        assertEquals(Arrays.asList("global", "application"), new ArrayList<>(new LinkedHashSet<>(topics)));
    }

    @Test
    public void mainScreenHearsEachBroadcastOnceAndOnlyWhileInFront() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null); // no earlier screens
        ActivityController<MainActivity_aprox> main = Robolectric.buildActivity(MainActivity_aprox.class).setup();
        // Pausing and resuming registers the receiver again. A single global entry shows that it
        // is registered no more than once.
        main.pause().resume();
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("registrationComplete"));
        assertEquals(Collections.singletonList("global"), topics);
        // Once the screen is destroyed, the same broadcast must add nothing.
        main.pause().stop().destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("registrationComplete"));
        assertEquals(Collections.singletonList("global"), topics);
    }
}
