/*
 * Add or edit dialog for one friend, tied to its host through SaveFriendListener. onCreateView
 * looks up the friend by the "friend_id" argument; a null result means a new friend, so the title
 * changes and delete is hidden. The form is filled from the friend, and save copies the fields
 * back only when both names are non-empty. Save and delete write through DataManager, notify the
 * host before dismissing so it can reload, and then call MainActivity.setContent. Cancel skips
 * both the storage write and the listener.
 */
package com.normedor.booster.max.music.highvolume.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.normedor.booster.max.music.highvolume.R;
import com.normedor.booster.max.music.highvolume.models.DataManager;
import com.normedor.booster.max.music.highvolume.models.Myfriend;

public class SaveFriendFragment extends DialogFragment {
	Myfriend myfriend;
	private EditText etFirstname;
	private EditText etLastname;
	private CheckBox cbActive;
	private Button btnSaveFriend;
	private Button btnCancel;
	private Button btnDeleteFriend;
	private Activity activity;
	DialogFragment dialogFragment;

	private DataManager dataManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friend, container);
		// Kept for validate_data_form, which reads error strings through this activity's
		// resources.
		activity = getActivity();
		dataManager = new DataManager();
		dialogFragment = this;
		etFirstname = (EditText) view.findViewById(R.id.etFirstname);
		etLastname = (EditText) view.findViewById(R.id.etLastname);
		cbActive = (CheckBox) view.findViewById(R.id.cbActivated);
		btnSaveFriend = (Button) view.findViewById(R.id.btnSave);
		btnDeleteFriend = (Button) view.findViewById(R.id.btnDelete);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		// Get friend id from bundle
		Long friend_id = getArguments().getLong("friend_id");
		myfriend = dataManager.findMyFriend(friend_id);
		if(myfriend == null){
			myfriend = new Myfriend();
			getDialog().setTitle(getResources().getString(R.string.form_add_friend_title));
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
			// between add and edit.
			btnDeleteFriend.setVisibility(View.INVISIBLE);
		}else{
			getDialog().setTitle(getResources().getString(R.string.form_update_friend_title));
		}
		fillForm();

		btnSaveFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(validate_data_form()){
					myfriend.firstname = etFirstname.getText().toString();
					myfriend.lastname = etLastname.getText().toString();
					if(cbActive.isChecked()){
						myfriend.active = true;
					}else{
						myfriend.active = false;
					}
					dataManager.saveMyFriend(myfriend);
					// The host reloads from storage here, so the save must already be written.
					mListener.onDialogClick(SaveFriendFragment.this);
					dialogFragment.dismiss();
					MainActivity.setContent();
				}
			}
		});
		btnDeleteFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dataManager.deleteMyFriend(myfriend);
				mListener.onDialogClick(SaveFriendFragment.this);
				dialogFragment.dismiss();
				MainActivity.setContent();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No listener call here, so the host list is not reloaded when nothing changed.
				MainActivity.setContent();
				dialogFragment.dismiss();
			}
		});
		return view;
	}

	/**
	 * Both fields are checked before returning so both errors show at once; a value of only spaces
	 * is not empty and passes.
	 */
	private boolean validate_data_form(){
		boolean formValid = true;
		if (etFirstname.getText().toString().equals("")) {
			formValid = false;
			etFirstname.setError(activity.getResources().getString(R.string.invalid_name));
		}
		if (etLastname.getText().toString().equals("")) {
			formValid = false;
			etLastname.setError(activity.getResources().getString(R.string.invalid_name));
		}
		return formValid;
	}

	private void fillForm() {
		etFirstname.setText(myfriend.firstname);
		etLastname.setText(myfriend.lastname);
		if(myfriend.active){
			cbActive.setChecked(true);
		}else{
			cbActive.setChecked(false);
		}
	}

	public interface SaveFriendListener {
		public void onDialogClick(DialogFragment dialog);
	}
	/**
	 * Set in onAttach, which runs before onCreateView, so the click handlers always find a
	 * listener.
	 */
	SaveFriendListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (SaveFriendListener) activity;
		} catch (ClassCastException e) {
			// Rethrown with the activity's name so a host that does not implement
			// SaveFriendListener fails at attach with a clear message.
			throw new ClassCastException(activity.toString()
					+ " must implement SaveFriendListener");
		}
	}

}
