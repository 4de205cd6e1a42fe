/*
 * Builds AdMob ads for a context. The constructor loads one interstitial, and its listener
 * requests a new ad each time the current one is closed or fails to load. showFullInterstitial
 * shows that ad only when one is ready. banner and smartBanner each wrap a freshly loaded AdView
 * in a new LinearLayout for the caller to place, using ad unit ids from MainActivity constants.
 */
package com.normedor.booster.max.music.highvolume.commun;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.normedor.booster.max.music.highvolume.activities.MainActivity;

public class ADSNetwork {
	private Context context;
	private InterstitialAd interstitialAd;

	public ADSNetwork(Context context) {
		this.context = context;
		// Any exception from the interstitial setup is caught here, so construction always
		// completes.
		try {
			findAd();
		} catch (Exception e) {
		}
	}

	private void findAd() { 
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(MainActivity.ADMOB_INTERSTITIAL);
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Requesting the next ad right after a close keeps one loading for the next
				// showFullInterstitial call.
				interstitialAd.loadAd(new AdRequest.Builder().build());				
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});                      	
	}

	public void showFullInterstitial() {
		// With no ad loaded the call does nothing; it does not wait for one.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show(); 
		}
	}


	@SuppressLint("NewApi")
	public LinearLayout banner() {
		LinearLayout ll = new LinearLayout(context);
		AdView mAdView = new AdView(context);
		AdRequest adRequest = new AdRequest.Builder().build();
		ActionBar.LayoutParams lParams = new  ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		mAdView.setLayoutParams(lParams);
		mAdView.setAdUnitId(MainActivity.ADMOB_BANNER);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.loadAd(adRequest);
		ll.addView(mAdView);
		return ll;
	}

	/**
	 * Works like banner, but uses the SMART_BANNER size and sets no layout params.
	 */
	public LinearLayout smartBanner() {
		LinearLayout ll = new LinearLayout(context);
		AdView mAdView = new AdView(context);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.setAdUnitId(MainActivity.ADMOB_BANNER);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.loadAd(adRequest);
		ll.addView(mAdView);
		return ll;
	}
}
