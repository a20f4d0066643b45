/*
 * Hosts the card picker and the frame picker as two tabs, labelled Cards and Frames, and starts
 * each one as an activity through an Intent.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import java.util.ArrayList;

public class kitty_Tab_Activity extends TabActivity {
	TabHost host;
	ArrayList<ImageEntry> items = new ArrayList<ImageEntry>();

	@Override
	@SuppressLint("ResourceType")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_layout);

		// input_layout must contain a TabHost with the platform tabhost id, or host is null.
		host = (TabHost) findViewById(android.R.id.tabhost);
		TabHost.TabSpec specImage = host.newTabSpec("First tab");
		TabHost.TabSpec specPipImage = host.newTabSpec("Second Tab");

		specImage.setIndicator("Cards");

		Intent i1 = new Intent(this, kitty_TabActivity_1.class);
		specImage.setContent(i1);
		specPipImage.setIndicator("Frames");

		Intent i2 = new Intent(this, kitty_TabActivity_2.class);
		specPipImage.setContent(i2);

		// Tabs are added in this order, so Cards comes first.
		host.addTab(specImage);
		host.addTab(specPipImage);

	}

}
