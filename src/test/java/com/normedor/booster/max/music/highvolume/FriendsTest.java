/*
 * Drives the friends screen under Robolectric and checks that the list, the add/edit dialog, the
 * favourite button and DataManager stay in step. Each test reaches the screen the way a user does,
 * from the intent the main screen's button started. Helpers open the dialog found by the fragment
 * tag "TAG", either from the menu or by clicking a row, then fill its fields and press its
 * buttons. Every step that shows or closes the dialog idles the main looper before the next
 * lookup. AsyncTask work is made to run inline, so loads and saves have finished before the
 * assertions read them.
 */
package com.normedor.booster.max.music.highvolume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.normedor.booster.max.music.highvolume.activities.MyfriendsActivity;
import com.normedor.booster.max.music.highvolume.models.DataManager;
import com.normedor.booster.max.music.highvolume.models.Myfriend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	/**
	 * The tests rely on this instance seeing the same stored rows as the screen: they save here
	 * before open() and read the screen's saves back here.
	 */
	private final DataManager dataManager = new DataManager();
	private MyfriendsActivity activity;
	private ListView list;

	@Before
	public void runTasksAtOnce() {
		// Replaces the executor, so any AsyncTask body runs at once on the calling thread instead
		// of waiting to be scheduled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void open() {
		// Builds the screen from the intent MainActivity actually started, then runs it through
		// create, start and resume.
		activity = Robolectric.buildActivity(MyfriendsActivity.class,
				shadowOf(StartTest.openFromMain(R.id.btnFriends)).getNextStartedActivity()).setup().get();
		list = (ListView) activity.findViewById(R.id.lvShowFriendElement);
	}

	private View form() {
		// Showing a DialogFragment commits a transaction posted to the main looper; without this
		// idle, findFragmentByTag would still return null.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment form = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
		return form.getView();
	}

	private View addForm() {
		shadowOf(activity).clickMenuItem(R.id.action_add_friend);
		return form();
	}

	private View editForm(int position) {
		// A null view is enough: the list passes this position and id 0 to its item click
		// listener.
		list.performItemClick(null, position, 0);
		return form();
	}

	private void click(View form, int buttonId) {
		form.findViewById(buttonId).performClick();
		// Idling lets the dialog's dismissal and any list refresh run before the test reads the
		// list or the database.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fill(View form, String firstname, String lastname, boolean active) {
		((EditText) form.findViewById(R.id.etFirstname)).setText(firstname);
		((EditText) form.findViewById(R.id.etLastname)).setText(lastname);
		((CheckBox) form.findViewById(R.id.cbActivated)).setChecked(active);
	}

	private String rowName(int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvFriendName))
				.getText().toString();
	}

	private int rowStyle(int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Robolectric records which drawable resource a Drawable was inflated from; here that
		// gives the favourite button's on or off image.
		return shadowOf(row.findViewById(R.id.btnFriendFavori).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsSavedFriendsUnderTheBanner() {
		dataManager.saveMyFriend(new Myfriend("Ann", "Lee", true));
		dataManager.saveMyFriend(new Myfriend("Bob", "Ray", false));
		open();
		LinearLayout banner = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.llShowListFriend)).getChildAt(0);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(2, list.getAdapter().getCount());
		// Two laid-out children show that both rows were drawn on screen, not only counted by the
		// adapter.
		assertEquals(2, list.getChildCount());
		// The observer counts notifications from here on. Building rows below through getView must
		// not fire one, so the count stays 0.
		final int[] changes = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		assertEquals("Ann Lee", rowName(0));
		assertEquals(R.drawable.favori_on, rowStyle(0));
		assertEquals(R.drawable.favori_off, rowStyle(1));
		assertEquals(0, changes[0]);
	}

	@Test
	public void addTwoFriendsThroughTheMenu() {
		open();
		View form = addForm();
		// A new friend has nothing to delete, so the add form hides Delete; the edit test expects
		// it to be visible.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.btnDelete).getVisibility());
		fill(form, "Ann", "Lee", true);
		click(form, R.id.btnSave);
		// Each add opens a new dialog, so the form is looked up again rather than reusing the
		// first view.
		fill(addForm(), "Bob", "Ray", false);
		click(form(), R.id.btnSave);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Bob Ray", rowName(1));
		// Only Ann was saved as active, so the active query returns just her.
		List<Myfriend> active = dataManager.findAllActiveFriends();
		assertEquals(1, active.size());
		assertEquals("Ann", active.get(0).firstname);
	}

	@Test
	public void emptyNamesShowErrorsAndSaveNothing() {
		open();
		View form = addForm();
		fill(form, "Ann", "", true);
		click(form, R.id.btnSave);
		// Errors are set per field: with only the last name empty, only that field is flagged. The
		// dialog stays open, so the same form serves the second try.
		assertNull(((EditText) form.findViewById(R.id.etFirstname)).getError());
		assertNotNull(((EditText) form.findViewById(R.id.etLastname)).getError());
		fill(form, "", "", true);
		click(form, R.id.btnSave);
		assertNotNull(((EditText) form.findViewById(R.id.etFirstname)).getError());
		assertTrue(dataManager.findAllFriends().isEmpty());
	}

	@Test
	public void editAFriendFromItsRow() {
		Myfriend ann = new Myfriend("Ann", "Lee", true);
		dataManager.saveMyFriend(ann);
		open();
		View form = editForm(0);
		assertEquals("Ann", ((EditText) form.findViewById(R.id.etFirstname)).getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btnDelete).getVisibility());
		((EditText) form.findViewById(R.id.etFirstname)).setText("Anna");
		click(form, R.id.btnSave);
		assertEquals("Anna Lee", rowName(0));
		assertEquals("Anna", dataManager.findMyFriend(ann.getId()).firstname);
		// Editing updates the existing row instead of inserting another, so the count stays 1.
		assertEquals(1, dataManager.findAllFriends().size());
	}

	@Test
	public void deleteAFriendFromItsForm() {
		Myfriend ann = new Myfriend("Ann", "Lee", true);
		dataManager.saveMyFriend(ann);
		dataManager.saveMyFriend(new Myfriend("Bob", "Ray", false));
		open();
		click(editForm(0), R.id.btnDelete);
		assertNull(dataManager.findMyFriend(ann.getId()));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Bob Ray", rowName(0));
		// Deleting the last friend leaves an empty adapter rather than failing.
		click(editForm(0), R.id.btnDelete);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void cancelSavesNothingAndKeepsTheList() {
		dataManager.saveMyFriend(new Myfriend("Ann", "Lee", true));
		open();
		Object adapter = list.getAdapter();
		View form = editForm(0);
		((EditText) form.findViewById(R.id.etFirstname)).setText("Anna");
		click(form, R.id.btnCancel);
		// Cancel neither replaces the adapter nor stores the typed "Anna".
		assertSame(adapter, list.getAdapter());
		assertEquals("Ann", dataManager.findAllFriends().get(0).firstname);
	}

	@Test
	public void favouriteButtonFlipsAndSavesAtOnce() {
		Myfriend ann = new Myfriend("Ann", "Lee", true);
		dataManager.saveMyFriend(ann);
		open();
		View row = list.getAdapter().getView(0, null, list);
		// The click saves at once, with no dialog and a toast. The image is then read from a
		// freshly built row through rowStyle.
		row.findViewById(R.id.btnFriendFavori).performClick();
		assertFalse(dataManager.findMyFriend(ann.getId()).active);
		assertEquals(activity.getString(R.string.message_friend_removed), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favori_off, rowStyle(0));
		row.findViewById(R.id.btnFriendFavori).performClick();
		assertTrue(dataManager.findMyFriend(ann.getId()).active);
		assertEquals(activity.getString(R.string.message_friend_added), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.favori_on, rowStyle(0));
	}

	@Test
	public void dataManagerRules() {
		// An id that was never saved gives null rather than an exception.
		assertNull(dataManager.findMyFriend(42));
		Myfriend ann = new Myfriend("Ann", "Lee", true);
		Long id = dataManager.saveMyFriend(ann);
		dataManager.saveMyFriend(new Myfriend("Bob", "Ray", false));
		assertEquals(1, dataManager.findAllActiveFriends().size());
		assertEquals("Ann", dataManager.findAllActiveFriends().get(0).firstname);
		ann.lastname = "Park";
		// Saving a friend that already has an id updates it and returns the same id, so the total
		// stays 2.
		assertEquals(id, dataManager.saveMyFriend(ann));
		assertEquals(2, dataManager.findAllFriends().size());
		assertEquals("Park", dataManager.findMyFriend(id).lastname);
		dataManager.deleteMyFriend(ann);
		assertNull(dataManager.findMyFriend(id));
	}
}
