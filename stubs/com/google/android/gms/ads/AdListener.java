// Plain stand-in for the ad service's listener: no ad loads here, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
