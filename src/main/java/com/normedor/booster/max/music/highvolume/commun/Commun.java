/*
 * Static helpers: getFace loads the Poetsen font from app assets, and getPreferenceValue reads
 * default shared preferences by a short type code.
 */
package com.normedor.booster.max.music.highvolume.commun;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class Commun {
	
	public static Typeface getFace(Context context) {
		// A new Typeface is created from the asset on every call.
		return Typeface.createFromAsset(context.getAssets(), "fonts/poetsen/Poetsen.ttf");	
	}
	

	public static Object getPreferenceValue(Context context, String key, String type){
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Value read for the requested type, null if the type is unknown
		Object object = null;
		
		// For example, type "si" on a missing key returns the string "0", while "i" returns the
		// integer 0; any other code returns null.
		if (type.equals("s")) {		
			object = settings.getString(key, "");
		} else if (type.equals("si")) {			
			object = settings.getString(key, "0");
		} else if(type.equals("i")){			
			object = settings.getInt(key, 0);			
		} else if(type.equals("b")){			
			object = settings.getBoolean(key, false);
		} else if(type.equals("f")){			
			object = settings.getFloat(key, 0f);
		} else if(type.equals("l")){
			object = settings.getLong(key, 0l);
		}
		
		return object;
	}
}
