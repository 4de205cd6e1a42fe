/*
 * Shows the launcher screen and sends its two buttons to the scanner and friends screens. onCreate
 * first creates the shared ADSNetwork and records this instance in a static field. setContent
 * works only through that field, so it needs onCreate to have run, and it acts on the most recent
 * instance.
 */
package com.normedor.booster.max.music.highvolume.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.normedor.booster.max.music.highvolume.R;
import com.normedor.booster.max.music.highvolume.commun.ADSNetwork;

public class MainActivity extends Activity {
	/**
	 * Set in onCreate; the other screens read it, so they start from this one.
	 */
	public static ADSNetwork adsNetwork;
	// Placeholder ad unit ids.
	public static final String ADMOB_INTERSTITIAL = "interstitial-unit-id";
	public static final String ADMOB_BANNER = "banner-unit-id";
	private static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContent, which reads the field and would otherwise dereference
		// null on the first launch.
		activity = this;
		adsNetwork = new ADSNetwork(this);
		setContent();
	}

	/**
	 * Sets the main screen again; the dialogs call it when they close.
	 */
	public static void setContent() {
		// Setting the layout again inflates fresh buttons, so both listeners are attached again on
		// every call.
		activity.setContentView(R.layout.activity_main);
		activity.findViewById(R.id.btnScanner).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, ScannerActivity.class));
			}
		});
		activity.findViewById(R.id.btnFriends).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, MyfriendsActivity.class));
			}
		});
	}
}
