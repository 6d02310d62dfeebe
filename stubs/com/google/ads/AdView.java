// Stand-in for the AdMob SDK's banner, an ad service that can't be had here: an empty view of the
// banner's size that loads and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * loadAd ignores its request, where the SDK's loadAd fetches an ad.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(
				Math.round(adSize.width * density), Math.round(adSize.height * density)));
	}

	public void loadAd(AdRequest request) {
	}
}
