/*
 * Launches whatever activity the manifest gives the launcher, after telling the MediaPlayer shadow
 * that every sound lasts 500 ms. It then prints the component, the latest toast, and each direct
 * child of mainLayout with its laid-out size and position.
 */
package com.zenletor.instantzing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric as a launcher does, through the MAIN/LAUNCHER activity of its
 * manifest, and prints what it shows: `mvn -q test -Dtest=Start`. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The host's decoder: every sound the app ships lasts half a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, not from InstantZing, so the printout follows
		// the manifest; asSubclass throws ClassCastException if that class is not an Activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
				.setup().get();
		System.out.println("Started " + main.getComponent().flattenToShortString()
				+ ", toast: " + ShadowToast.getTextOfLatestToast());
		ViewGroup layout = activity.findViewById(R.id.mainLayout);
		// Only direct children are listed; nested views are not walked.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			// Sizes are in pixels from Robolectric's layout pass after setup(); the banner stub
			// asks for 320x50 dp times the screen density.
			System.out.println("  " + view.getClass().getSimpleName() + " " + view.getWidth()
					+ "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop());
		}
	}
}
