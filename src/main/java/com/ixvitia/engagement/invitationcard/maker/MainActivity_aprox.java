/*
 * Runs the home screen: two image buttons open the card and creation screens through AdLauncher,
 * and back leaves for ExitActivity. A rotating settings button toggles a panel holding privacy,
 * rate and more-apps links. Each link and navigation handler hides that panel before acting.
 * Firebase topic subscription is tried in onCreate when a registration id is already stored, and
 * again when a "registrationComplete" local broadcast arrives while the screen is resumed.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvitia.engagement.invitationcard.maker.firebase.MyFirebaseMessagingService;
import com.evroza.AdLauncher;
import com.evroza.banner.BannerFragment;
import com.evroza.mylibrary.ExitActivity;

public class MainActivity_aprox extends android.support.v7.app.AppCompatActivity {

    private ImageView settingButton;
    private LinearLayout privacyLayout;
    private TextView privacyUrlView;
    private TextView rateView;
    private TextView moreAppView;

    /**
     * Receives the local broadcasts named in onResume; stays null until onCreate assigns it.
     */
    private BroadcastReceiver registrationReceiver;
    ImageView myCreationButton;
    ImageView startButton;
    /**
     * Copy of the stored Firebase registration id, set only when a non-empty one is found.
     */
    private String registrationId;

    /**
     * Adds the fragment into the banner container; onCreate calls it once with a BannerFragment.
     */
    private void showFragment(android.support.v4.app.Fragment fragment) {

        // commit() is asynchronous, so the fragment is attached on a later pass of the main
        // thread, not before the findViewById calls that follow.
        getSupportFragmentManager().beginTransaction().add(R.id.myContainer_fbBanner, fragment).commit();
    }


    /**
     * Reads the id saved under "regId" in the "ah_firebase" preferences; a missing or empty id
     * skips the subscription, leaving it to a later "registrationComplete" broadcast to call this
     * again.
     */
    private void subscribeToApplicationTopic() {
        String topicName = "application";

        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String storedRegId = pref.getString("regId", null);
        if (!TextUtils.isEmpty(storedRegId)) {
            registrationId = storedRegId;
            FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        }
    }

    /**
     * Returns false when there is no active network or it is not connected, since
     * getActiveNetworkInfo returns null when none is active.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Registered in onResume for two actions; a registration-complete broadcast subscribes to the
     * "global" topic and then tries the "application" topic.
     */
    class NotificationReceiver extends BroadcastReceiver {
        NotificationReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("registrationComplete")) {
                FirebaseMessaging.getInstance().subscribeToTopic("global");
                MainActivity_aprox.this.subscribeToApplicationTopic();

            } else if (intent.getAction().equals("pushNotification")) {
                intent.getStringExtra("message");
            }
        }
    }

    /**
     * Both card listeners pass AdLauncher this activity, the same true flag and their target
     * screen class.
     */
    class CardClickListener implements View.OnClickListener {
        CardClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Every navigation hides the settings panel first.
            MainActivity_aprox.this.privacyLayout.setVisibility(View.GONE);
            AdLauncher.showAdThenOpen(MainActivity_aprox.this, true, kitty_CardActivity.class);
        }
    }

    class CreationClickListener implements View.OnClickListener {
        CreationClickListener() {
        }

        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            MainActivity_aprox.this.privacyLayout.setVisibility(View.GONE);
            AdLauncher.showAdThenOpen(MainActivity_aprox.this, true, kitty_my_creation.class);
        }
    }


    /**
     * Replaces the default back handling: sets ExitActivity.panelState before launching it, then
     * finish removes this screen from the back stack.
     */
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        privacyLayout.setVisibility(View.GONE);
        ExitActivity.panelState = 1;
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        showFragment(new BannerFragment());

        myCreationButton = (ImageView) findViewById(R.id.btn_card);
        startButton = (ImageView) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new CardClickListener());
        myCreationButton.setOnClickListener(new CreationClickListener());

        settingButton = findViewById(R.id.setting);
        // The click listeners set above touch privacyLayout only when tapped, which happens after
        // this assignment.
        privacyLayout = findViewById(R.id.privacy);

        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotet);
        // INFINITE keeps the settings icon spinning for as long as the view is shown.
        animRotate.setRepeatCount(Animation.INFINITE);
        settingButton.startAnimation(animRotate);
        settingButton.setOnClickListener(new View.OnClickListener() {
            // This starts at 1, matching the panel's hidden start. A tap shows a hidden panel and
            // sets 0, or hides a shown one and sets 1. The panel's own visibility decides, since
            // other handlers set GONE without resetting this value.
            public int toggleState = 1;

            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                if (privacyLayout.getVisibility() != View.VISIBLE) {
                    privacyLayout.setVisibility(View.VISIBLE);
                    toggleState = 0;
                } else {
                    privacyLayout.setVisibility(View.GONE);
                    toggleState = 1;
                }
            }
        });

        privacyUrlView = findViewById(R.id.privacy_url);
        rateView = findViewById(R.id.rate);
        moreAppView = findViewById(R.id.more_app);

        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyLayout.setVisibility(View.GONE);

                // The network is checked before the URL, so an offline tap gets the network toast
                // even when no URL is set.
                if (isNetworkAvailable()) {

                    String str = ExitActivity.moreAppUrl;
                    // An empty URL from ExitActivity gives the "Server Side Building" toast
                    // instead of an ACTION_VIEW intent.
                    if (!str.equals("")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(str));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Side Building...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        privacyUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyLayout.setVisibility(View.GONE);

                if (isNetworkAvailable()) {

                    // Same flow as the more-apps link, using ExitActivity.privacyPolicyUrl.
                    String str = ExitActivity.privacyPolicyUrl;
                    if (!str.equals("")) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(str));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getApplicationContext(), "Server Side Building...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyLayout.setVisibility(View.GONE);

                if (isNetworkAvailable()) {

                    // The store link is built from getPackageName(), so unlike the other two links
                    // it has no empty-URL branch.
                    String str = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(str));
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A tap on the prl1 view only hides the panel.
        findViewById(R.id.prl1).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                privacyLayout.setVisibility(View.GONE);
            }
        });

        // The receiver is created here, registered in onResume and unregistered in onPause.
        registrationReceiver = new NotificationReceiver();
        // Subscribes at once if an id is already stored; otherwise the receiver created above
        // handles it after registration completes, but only while the screen is resumed.
        subscribeToApplicationTopic();
    }

    @Override
    protected void onDestroy() {
        // The keep-screen-on flag is cleared in both onStop and onDestroy.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Undoes both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcasts sent while paused are missed, since the receiver is registered only between
        // onResume and onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("pushNotification"));
        MyFirebaseMessagingService.onAppResume(getApplicationContext());
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}
