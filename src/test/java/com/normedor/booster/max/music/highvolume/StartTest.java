/*
 * Checks the app's entry point and its shared helpers. launcher() asks the package manager for the
 * launch intent and asserts that it names MainActivity. openFromMain builds that activity from the
 * intent and presses one button, and the other test classes use it to reach their screens along
 * the user's path. The remaining tests exercise Commun's font and preference lookups and
 * ADSNetwork's banners.
 */
package com.normedor.booster.max.music.highvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.normedor.booster.max.music.highvolume.activities.MainActivity;
import com.normedor.booster.max.music.highvolume.activities.MyfriendsActivity;
import com.normedor.booster.max.music.highvolume.activities.ScannerActivity;
import com.normedor.booster.max.music.highvolume.commun.ADSNetwork;
import com.normedor.booster.max.music.highvolume.commun.Commun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The launcher intent brings up MainActivity, whose buttons open the scanner and the friends list. */
	@Test
	public void launcherOpensMainScreenAndItsButtons() {
		MainActivity main = openFromMain(R.id.btnScanner);
		// onCreate has set the static ADSNetwork that the other screens read.
		assertNotNull(MainActivity.adsNetwork);
		// openFromMain pressed the scanner button. getNextStartedActivity consumes that intent, so
		// the next call sees the friends one.
		assertEquals(ScannerActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btnFriends).performClick();
		assertEquals(MyfriendsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Starts the app from its launcher intent and presses one of its buttons. */
	static MainActivity openFromMain(int buttonId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		main.findViewById(buttonId).performClick();
		return main;
	}

	static Intent launcher() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Fails the calling test early if the manifest's launcher activity is not MainActivity.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void getFaceLoadsShippedFont() {
		Typeface face = Commun.getFace(RuntimeEnvironment.getApplication());
		assertNotNull(face);
	}

	@Test
	public void getPreferenceValueReadsEachTypeCode() {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// With key k unset, each type code gives its default: the empty string for s, the string
		// "0" for si, zero or false for i, b, f and l, and null for an unknown code.
		assertEquals("", Commun.getPreferenceValue(context, "k", "s"));
		assertEquals("0", Commun.getPreferenceValue(context, "k", "si"));
		assertEquals(0, Commun.getPreferenceValue(context, "k", "i"));
		assertEquals(false, Commun.getPreferenceValue(context, "k", "b"));
		assertEquals(0f, Commun.getPreferenceValue(context, "k", "f"));
		assertEquals(0L, Commun.getPreferenceValue(context, "k", "l"));
		assertEquals(null, Commun.getPreferenceValue(context, "k", "x"));
		// commit writes synchronously, so the values can be read on the next line.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("name", "Ann")
				.putInt("count", 7).commit();
		assertEquals("Ann", Commun.getPreferenceValue(context, "name", "s"));
		assertEquals(7, Commun.getPreferenceValue(context, "count", "i"));
	}

	@Test
	public void bannersHoldAnAdView() {
		ADSNetwork ads = new ADSNetwork(RuntimeEnvironment.getApplication());
		LinearLayout banner = ads.banner();
		LinearLayout smartBanner = ads.smartBanner();
		assertEquals(AdView.class, banner.getChildAt(0).getClass());
		assertEquals(AdView.class, smartBanner.getChildAt(0).getClass());
		// Passes as long as this call returns without throwing, since no interstitial is ever
		// loaded here.
		ads.showFullInterstitial();
	}
}
