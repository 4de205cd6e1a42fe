/*
 * Wraps ActiveAndroid queries and model calls to find, save, list and delete Myfriend rows;
 * findAllActiveFriends keeps only rows whose active column is true.
 */
package com.normedor.booster.max.music.highvolume.models;

import com.activeandroid.query.Select;

import java.util.List;

public class DataManager {

	public Myfriend findMyFriend(long id) {
		// executeSingle yields null when no row has that id.
		return new Select().from(Myfriend.class).where("id = ?", id)
				.executeSingle();

	}

	public Long saveMyFriend(Myfriend item) {

		return item.save();
	}

	public List<Myfriend> findAllFriends() {
		return new Select().all().from(Myfriend.class).execute();
	}

	public List<Myfriend> findAllActiveFriends() {
		return new Select().all().from(Myfriend.class).where("active=?", true)
				.execute();
	}

	public void deleteMyFriend(Myfriend item) {

		item.delete();
	}
	
}
