/*
 * Shared fixed values for splash waiting, ad timing and ad show count.
 */
package com.normedor.booster.max.music.highvolume.commun;

public class AppConstantes {
	
	public static final  int SPLASH_WAIT_TIME= 3000;
	public static final  int timeToShowAds = 40000;
	public static final  int numberOfTimeToShowAds = 10;

}
