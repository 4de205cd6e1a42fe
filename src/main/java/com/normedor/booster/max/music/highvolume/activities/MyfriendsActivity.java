/*
 * Shows the saved friends in a list and opens an add or edit dialog for them. loadData reads every
 * friend on a background thread while a progress dialog is shown, then binds a new adapter whose
 * item clicks open SaveFriendFragment for that friend's id. The menu action opens the same dialog
 * with id 0 for a new friend. After the dialog saves or deletes, it calls back into onDialogClick,
 * which runs loadData again so the list matches storage. A banner ad and an interstitial come from
 * the shared MainActivity.adsNetwork.
 */
package com.normedor.booster.max.music.highvolume.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.normedor.booster.max.music.highvolume.R;
import com.normedor.booster.max.music.highvolume.models.DataManager;
import com.normedor.booster.max.music.highvolume.models.Myfriend;
import com.normedor.booster.max.music.highvolume.models.MyfriendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyfriendsActivity extends FragmentActivity implements
		SaveFriendFragment.SaveFriendListener {
	private Context context;
	private DataManager dataManager;
	/**
	 * Starts empty and is replaced wholesale by each loadData run; the adapter is built on
	 * whichever list that run produced.
	 */
	private List<Myfriend> friends = new ArrayList<Myfriend>();
	private ListView listView;
	private MyfriendListAdapter adapter;
	private ProgressDialog dialog;
	private int adsCounter = 0;
	private int adsNumber = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		context = this;
		dataManager = new DataManager();
		dialog = new ProgressDialog(context);
		LinearLayout linLayout = (LinearLayout) findViewById(R.id.llShowListFriend);
		// Index 0 puts the banner before the list view in the linear layout, so it sits above the
		// list.
		linLayout.addView(MainActivity.adsNetwork.smartBanner(), 0);
		MainActivity.adsNetwork.showFullInterstitial();
		listView = (ListView) findViewById(R.id.lvShowFriendElement);
		// The string argument is never read by doInBackground; it only satisfies execute's
		// varargs.
		new loadData().execute("");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.friends, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();

		if (id == R.id.action_add_friend) {
			result = true;
			Bundle args = new Bundle();
			// Id 0 stands for a new friend; SaveFriendFragment switches to add mode only when
			// findMyFriend returns null for the id it gets.
			args.putLong("friend_id", 0);
			DialogFragment newFragment = new SaveFriendFragment();
			newFragment.setArguments(args);
			newFragment.show(getSupportFragmentManager(), "TAG");
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Loads all friends off the UI thread. The friends field is written in doInBackground and
	 * read only in onPostExecute, which runs on the UI thread.
	 */
	private class loadData extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
			// for the whole query.
			dialog.setMessage(getResources().getString(R.string.loading_message));
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread; touching views here would fail, so the result waits for
			// onPostExecute.
			friends = dataManager.findAllFriends();
			return null;
		}

		@Override
		protected void onCancelled() {
			// Without this, a cancelled load would leave the progress dialog on screen, because
			// onPostExecute is then skipped.
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(final String result) {
			dialog.dismiss();
			// A null list leaves the list view and its current adapter unchanged; an empty one
			// clears the list, as after deleting the last friend.
			if (friends != null) {
				// A fresh adapter per load avoids mutating the list the old adapter holds while it
				// may still be drawn.
				adapter = new MyfriendListAdapter(context, friends);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
											final View view, int position, long id) {
						// The clicked row's object comes from the adapter, so its id matches the
						// friend shown even after reloads.
						final Myfriend itemValue = (Myfriend) listView
								.getItemAtPosition(position);
						Bundle args = new Bundle();
						args.putLong("friend_id", itemValue.getId());
						DialogFragment newFragment = new SaveFriendFragment();
						newFragment.setArguments(args);
						newFragment.show(getSupportFragmentManager(), "TAG");
					}
				});
			}
		}
	}

	@Override
	public void onDialogClick(DialogFragment dialog) {
		adsCounter++;
		new loadData().execute("");
	}
}
