/*
 * Dialog that shows one scanned friend: it reads the Myfriend stored under "myfriend" in its
 * arguments and fills the title and four text views with the name and the violence, bomb and kill
 * values. ScannerActivity builds those arguments and sets the three values at random before
 * showing it. OK dismisses the dialog and then calls MainActivity.setContent.
 */
package com.normedor.booster.max.music.highvolume.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.normedor.booster.max.music.highvolume.R;
import com.normedor.booster.max.music.highvolume.models.Myfriend;

public class ResultFragment extends DialogFragment {
	Myfriend myfriend;
	private Button btnOK;
	DialogFragment dialogFragment;
	private TextView tvFriendName;
	private TextView tvFriendViolence;
	private TextView tvFriendBomb;
	private TextView tvFriendKill;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_result, container);
		dialogFragment = this;
		btnOK = (Button) view.findViewById(R.id.btnOK);
		tvFriendName = (TextView) view.findViewById(R.id.tvFriendName);
		tvFriendViolence = (TextView) view.findViewById(R.id.tvFriendViolence);
		tvFriendBomb = (TextView) view.findViewById(R.id.tvFriendBomb);
		tvFriendKill = (TextView) view.findViewById(R.id.tvFriendKill);
		// The arguments must hold a Myfriend under "myfriend"; without it myfriend is null and the
		// next line throws.
		myfriend = (Myfriend) getArguments().getSerializable("myfriend");
		getDialog().setTitle(getResources().getString(R.string.a_terrorist_found) + " : " + myfriend.fullName());
		tvFriendName.setText(myfriend.fullName());
		tvFriendViolence.setText(myfriend.getViolence());
		tvFriendBomb.setText(myfriend.getBomb());
		tvFriendKill.setText(myfriend.getKill());
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dismiss comes first so the dialog is gone before MainActivity refreshes its
				// content.
				dialogFragment.dismiss();
				MainActivity.setContent();
			}
		});
		return view;
	}
}
