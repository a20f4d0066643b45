/*
 * Shows a splash layout, records launch data in the "X1" preferences, and after a delay opens
 * ExitActivity and closes itself. onCreate counts launches and saves the main class name, a
 * version string and a "splash" marker before scheduling.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.evroza.mylibrary.ExitActivity;

public class SplashActivity extends Activity {
	private String mainClassName = "com.ixvitia.engagement.invitationcard.maker.MainActivity_aprox";
	private int notificationCount;
	public static String statusMessage = "";
	private Handler handler;

	/**
	 * Created during onCreate, this Handler posts to the main thread. After 3000 ms it starts
	 * ExitActivity, not MainActivity_aprox, and closes the splash. Leaving the splash (onStop)
	 * cancels the launch, and coming back (onRestart) schedules it again.
	 */
	public void scheduleLaunch() {
		handler = new Handler();
		handler.postDelayed(new DelayedLaunchTask(), 3000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faruk_activity_splash_screen);

		SharedPreferences sharedPreferences = getSharedPreferences("X1", MODE_PRIVATE);
		// The counter starts from 0 when absent, so the first launch stores 1 and a stored 4
		// becomes 5.
		notificationCount = sharedPreferences.getInt("send_notyification", 0) + 1;
		SharedPreferences.Editor edold = sharedPreferences.edit();
		edold.putString("main_class", mainClassName);
		edold.putInt("send_notyification", notificationCount);
		edold.putString("virsioncode", String.valueOf(2));
		edold.putString("splash_not", "splash");
		// commit() writes synchronously, so the values are saved before the launch is scheduled.
		edold.commit();

		try {
			scheduleLaunch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		// A null token removes every pending callback and message on this handler, including the
		// delayed launch.
		handler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		scheduleLaunch();
	}

	class DelayedLaunchTask implements Runnable {
		DelayedLaunchTask() {
		}

		public void run() {
			startActivity(new Intent(SplashActivity.this, ExitActivity.class));
			// finish() keeps the splash out of the back stack under ExitActivity.
			finish();
		}
	}
}
