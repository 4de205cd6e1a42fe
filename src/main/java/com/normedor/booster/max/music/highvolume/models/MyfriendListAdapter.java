/*
 * Fills a list with one row per Myfriend, showing the full name and a favourite button whose image
 * follows the active flag. Clicking the button flips active, saves the friend through DataManager,
 * shows a toast and calls notifyDataSetChanged so the rows are rebuilt from the updated objects.
 * getView inflates a new row on each call and stores its views in shared fields, which
 * favoriButton then styles.
 */
package com.normedor.booster.max.music.highvolume.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.normedor.booster.max.music.highvolume.R;

import java.util.List;

/*
 * MyfriendList adapter that allow to custom my listview: string , button , image ,  etc ...*/
public class MyfriendListAdapter extends ArrayAdapter<Myfriend> {

	private final Context context;
	private final List<Myfriend> values;	
	/**
	 * Overwritten on every getView call, so these fields hold the views of the most recently built
	 * row.
	 */
	private TextView friendNameText ;
	private Button btnFavori ;
	/**
	 * Constructor of MyfriendListAdapter
	 * @param context
	 * @param values List of myfriend to fil
	 */
	public MyfriendListAdapter(Context context, List<Myfriend> values) {
		super(context, R.layout.friend_row, values);
		this.context = context;
		this.values = values;		
	}

	/*(non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("ViewHolder") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is ignored, and a new row is inflated for every position.
		View rowView = inflater.inflate(R.layout.friend_row, parent, false);
		friendNameText = (TextView) rowView.findViewById(R.id.tvFriendName);
		btnFavori = (Button) rowView.findViewById(R.id.btnFriendFavori);

		// friend is final so the click listener can use it; the listener changes this same object
		// in the list.
		final Myfriend friend = values.get(position);
		friendNameText.setText(friend.firstname + " "+ friend.lastname);
		friendNameText.setSingleLine();	
		favoriButton(friend.active);
		btnFavori.setOnClickListener(new  View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				manageFavoriButton(friend);				
			}
		});
		return rowView;
	}
	/**
	 * Manage the button click
	 * @param friend
	 */
	private void manageFavoriButton(Myfriend friend) {		
		if(friend.active){
			friend.active = false;
			new DataManager().saveMyFriend(friend);
			Toast.makeText(context, context.getResources().getString(
					R.string.message_friend_removed), Toast.LENGTH_SHORT).show();

		}else{
			friend.active = true;
			new DataManager().saveMyFriend(friend);

			Toast.makeText(context, context.getResources().getString(
					R.string.message_friend_added), Toast.LENGTH_SHORT).show();

		}
		favoriButton(friend.active);
		// notifyDataSetChanged makes the list call getView again, so each visible row is redrawn
		// from its friend's current active value.
		notifyDataSetChanged();
	}

	/**
	 * Change the style of button favori
	 * @param favori on or off
	 */
	private void favoriButton(boolean favori){
		if(favori)
			btnFavori.setBackgroundResource(R.drawable.favori_on);
		else
			btnFavori.setBackgroundResource(R.drawable.favori_off);
	}


}
