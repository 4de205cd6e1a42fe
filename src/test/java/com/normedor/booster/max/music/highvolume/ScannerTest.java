/*
 * Runs the scanner screen under Robolectric with a controlled clock and records every sound it
 * plays. The MediaPlayer shadow's info provider logs each data source it is asked about and
 * reports a one-second clip with no preparation delay. played() then counts uses of a raw resource
 * by its android.resource URI. open() saves one friend per flag, reaches the scanner through the
 * main screen's button and keeps the controller so a test can drive the lifecycle. idle(seconds)
 * advances the main looper, which is the only way time passes here.
 */
package com.normedor.booster.max.music.highvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normedor.booster.max.music.highvolume.activities.MainActivity;
import com.normedor.booster.max.music.highvolume.activities.ScannerActivity;
import com.normedor.booster.max.music.highvolume.models.DataManager;
import com.normedor.booster.max.music.highvolume.models.Myfriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
	/** The four views of scanner_activity; each found friend adds one point after them. */
	private static final int LAYOUT_VIEWS = 4;
	/**
	 * One entry each time a player is given a source, repeats included, in order.
	 */
	private final List<DataSource> sounds = new ArrayList<DataSource>();
	private MainActivity main;
	private ActivityController<ScannerActivity> controller;
	private ScannerActivity scanner;
	private ViewGroup screen;

	@Before
	public void recordSounds() {
		// The blinking animations ask for frame after frame; a paused Choreographer keeps them from
		// moving the clock, so time passes only in idle(seconds), which also runs the frames that
		// posted work waits behind.
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	private void open(boolean... active) {
		for (int i = 0; i < active.length; i++) {
			// Names run Friend0, Friend1 and so on in flag order, so open(true) gives "Friend0
			// Lee".
			new DataManager().saveMyFriend(new Myfriend("Friend" + i, "Lee", active[i]));
		}
		main = StartTest.openFromMain(R.id.btnScanner);
		controller = Robolectric.buildActivity(ScannerActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		scanner = controller.get();
		screen = (ViewGroup) scanner.findViewById(R.id.rlScanner);
	}

	private String status() {
		return ((TextView) scanner.findViewById(R.id.tvScanningStatus)).getText().toString();
	}

	private MediaPlayer scannerSound() {
		// Reads the screen's private mediaPlayer field by reflection; the back test expects it to
		// be null once the player is released.
		return ReflectionHelpers.getField(scanner, "mediaPlayer");
	}

	private int played(int resid) {
		return Collections.frequency(sounds,
				DataSource.toDataSource("android.resource://" + scanner.getPackageName() + "/" + resid));
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void scanFindsEachActiveFriend() {
		// Three friends, two of them active: only the active ones should be found.
		open(true, true, false);
		assertEquals(scanner.getString(R.string.looking_for_terrorist), status());
		assertTrue(scannerSound().isPlaying());
		assertTrue(scannerSound().isLooping());
		idle(10);
		// After 10 seconds both active friends are found: one point view each after the four
		// layout views, and the found sound played twice.
		assertEquals(LAYOUT_VIEWS + 2, screen.getChildCount());
		assertTrue(screen.getChildAt(LAYOUT_VIEWS).getAnimation() != null);
		assertEquals(2, played(R.raw.found));
		// Another 10 seconds ends the scan. The status text changes, the looping sound stops, the
		// result sound plays once and New search becomes visible.
		idle(10);
		assertEquals(scanner.getString(R.string.all_terrorist_found), status());
		assertFalse(scannerSound().isPlaying());
		assertEquals(1, played(R.raw.result));
		assertEquals(View.VISIBLE, scanner.findViewById(R.id.btnNewSearch).getVisibility());
	}

	@Test
	public void tappingAPointShowsTheResult() {
		open(true);
		idle(10);
		// The button is kept so that after OK the same id can be shown to resolve to a new view,
		// meaning the main screen's layout was set again. The tapped view is the first child of
		// the point's ViewGroup.
		View mainScreen = main.findViewById(R.id.btnScanner);
		((ViewGroup) screen.getChildAt(LAYOUT_VIEWS)).getChildAt(0).performClick();
		idle(1);
		DialogFragment result = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("RESULT");
		View view = result.getView();
		assertEquals("Friend0 Lee", ((TextView) view.findViewById(R.id.tvFriendName)).getText().toString());
		// Only the form of these values is checked: a score from 0 to 5 out of 5, and yes or no.
		assertTrue(((TextView) view.findViewById(R.id.tvFriendViolence)).getText().toString().matches("[0-5]/5"));
		assertTrue(((TextView) view.findViewById(R.id.tvFriendBomb)).getText().toString().matches("yes|no"));
		assertTrue(((TextView) view.findViewById(R.id.tvFriendKill)).getText().toString().matches("yes|no"));
		view.findViewById(R.id.btnOK).performClick();
		idle(1);
		assertNull(scanner.getSupportFragmentManager().findFragmentByTag("RESULT"));
		assertNotSame(mainScreen, main.findViewById(R.id.btnScanner));
	}

	@Test
	public void newSearchRestartsWithItsOwnIntent() {
		open(true);
		idle(10);
		scanner.findViewById(R.id.btnNewSearch).performClick();
		assertTrue(scanner.isFinishing());
		// Restarting passes on the very same Intent object the scanner was opened with.
		assertSame(scanner.getIntent(), shadowOf(scanner).getNextStartedActivity());
	}

	@Test
	public void backStopsTheSoundAndEveryTimer() {
		open(true, true);
		MediaPlayer sound = scannerSound();
		// Going back must release the player (END state, field nulled) and cancel the pending
		// timers. After that, 30 idle seconds add no points and play no found sound.
		scanner.onBackPressed();
		assertNull(scannerSound());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		idle(30);
		assertEquals(LAYOUT_VIEWS, screen.getChildCount());
		assertEquals(0, played(R.raw.found));
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void leavingOtherwiseStopsTheSoundAndEveryTimer() {
		open(true, true);
		MediaPlayer sound = scannerSound();
		// The same guarantees must hold when the screen is left through pause, stop and destroy
		// instead of back.
		controller.pause().stop().destroy();
		idle(30);
		assertEquals(0, played(R.raw.found));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void noActiveFriendStartsNothing() {
		open(false);
		idle(30);
		// With no active friend nothing starts: after 30 seconds the sound is off, no points exist
		// and New search stays hidden.
		assertFalse(scannerSound().isPlaying());
		assertEquals(LAYOUT_VIEWS, screen.getChildCount());
		assertEquals(View.INVISIBLE, scanner.findViewById(R.id.btnNewSearch).getVisibility());
	}
}
