/*
 * Robolectric tests that start the app through its launcher intent and drive the real activity
 * with taps, a long press, menu picks, the volume slider and a trip to the background and back.
 * Each test checks which raw sound the player plays, what is toasted, or what volume the music
 * stream gets. launch() keeps the controller so close() can tear the activity down, and close()
 * also clears ZingPlayer's static db field so a stored pick does not carry into the next test. The
 * helpers reach ZingPlayer's private static fields "mp" and "db" by reflection, so renaming either
 * field breaks these tests.
 */
package com.zenletor.instantzing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstantZingTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Null until launch(), so close() skips teardown in the test that never starts the activity.
	 */
	private ActivityController<InstantZing> controller;

	/**
	 * Runs before each test: the MediaPlayer shadow needs media info for every source the app
	 * sets, here a sound of 500 ms that is ready at once.
	 */
	@Before
	public void decodeSounds() {
		// A device's decoder reads the sounds; here the host is given their length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
	}

	@After
	public void close() throws Exception {
		if (controller != null) {
			// Walks the lifecycle as a device would, so the activity's pause, stop and destroy
			// code runs after every test.
			controller.pause().stop().destroy();
		}
		// Each test is a fresh install: drop the helper bound to this test's files.
		field(ZingPlayer.class, "db").set(null, null);
	}

	/** Starts the activity that the manifest gives the launcher, as Android does. */
	private InstantZing launch() {
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails if the manifest's launcher entry stops naming InstantZing.
		assertEquals(InstantZing.class.getName(), main.getComponent().getClassName());
		// setup() runs create, start and resume and makes the view visible, so the toast and the
		// layout exist when this returns.
		controller = Robolectric.buildActivity(InstantZing.class, main).setup();
		return controller.get();
	}

	private static void tap(InstantZing activity) {
		activity.findViewById(R.id.audiobutton).performClick();
	}

	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** The sound that ZingPlayer's MediaPlayer is playing, or 0. */
	private static int playing() throws Exception {
		MediaPlayer player = (MediaPlayer) field(ZingPlayer.class, "mp").get(null);
		// The shadow remembers the raw resource id it was given, so a playing player maps back to
		// an R.raw id; 0 matches no resource.
		return player.isPlaying() ? shadowOf(player).getSourceResId() : 0;
	}

	private int musicVolume() {
		return context.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	@Test
	public void opensWithButtonSliderBannerAndCurrentSound() {
		ViewGroup layout = launch().findViewById(R.id.mainLayout);
		assertTrue(layout.findViewById(R.id.audiobutton) instanceof ImageButton);
		assertTrue(layout.findViewById(R.id.seek) instanceof SeekBar);
		// The banner is expected to be the last child of the layout.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		// The launch toast names the stored sound, which is the trombone on a fresh install.
		assertEquals("Trombone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapPlaysCurrentSound() throws Exception {
		tap(launch());
		assertEquals(R.raw.sad_trombone, playing());
	}

	@Test
	public void sliderStartsFullAndSetsMusicVolume() {
		SeekBar seek = launch().findViewById(R.id.seek);
		int max = context.getSystemService(AudioManager.class).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(max, seek.getMax());
		assertEquals(max, seek.getProgress());
		assertEquals(max, musicVolume());
		// The new progress reaches AudioManager only through the activity's slider listener;
		// Robolectric's AudioManager keeps the value, so it reads back as 3.
		seek.setProgress(3);
		assertEquals(3, musicVolume());
	}

	@Test
	public void longPressOpensOptionsMenu() throws Exception {
		InstantZing activity = launch();
		activity.findViewById(R.id.audiobutton).performLongClick();
		// Lets posted work, such as a menu opened from the long press, run before the panel is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		// The platform has no public way to ask whether the options panel is open, so this reads
		// the window's hidden panel state; false asks it not to create one.
		Method getPanelState = activity.getWindow().getClass()
				.getDeclaredMethod("getPanelState", int.class, boolean.class);
		getPanelState.setAccessible(true);
		Object panel = getPanelState.invoke(activity.getWindow(), Window.FEATURE_OPTIONS_PANEL, false);
		assertTrue((Boolean) field(panel.getClass(), "isOpen").get(panel));
		Menu menu = (Menu) field(panel.getClass(), "menu").get(panel);
		assertEquals(2, menu.size());
		assertEquals("Change sound", menu.getItem(0).getTitle().toString());
		assertEquals("Quit", menu.getItem(1).getTitle().toString());
		Menu sounds = menu.getItem(0).getSubMenu();
		// Order matters: each submenu item must sit at the same index as its id and title here.
		int[] ids = {R.id.sad_trombone, R.id.foghorn, R.id.rimshot, R.id.buzzer, R.id.applause};
		String[] titles = {"Sad Trombone", "Foghorn", "Rim Shot", "Buzzer", "Applause"};
		assertEquals(ids.length, sounds.size());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], sounds.getItem(i).getItemId());
			assertEquals(titles[i], sounds.getItem(i).getTitle().toString());
		}
	}

	@Test
	public void pickedSoundIsToastedAndPlayedNext() throws Exception {
		InstantZing activity = launch();
		// clickMenuItem hands the item to the activity's menu handling; a pick toasts a past-tense
		// line, unlike the plain name toasted at launch.
		shadowOf(activity).clickMenuItem(R.id.applause);
		assertEquals("Clapped!", ShadowToast.getTextOfLatestToast());
		tap(activity);
		assertEquals(R.raw.applause, playing());
		shadowOf(activity).clickMenuItem(R.id.sad_trombone);
		assertEquals("Tromboned!", ShadowToast.getTextOfLatestToast());
		// The pick loads the trombone into the player without any tap.
		assertEquals(R.raw.sad_trombone, activity.getPlayer().get_loaded_file());
	}

	@Test
	public void quitFinishes() {
		InstantZing activity = launch();
		shadowOf(activity).clickMenuItem(R.id.quit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickIsRememberedByNextLaunch() {
		shadowOf(launch()).clickMenuItem(R.id.buzzer);
		// Ends the first activity before launching again; close() has not run yet, so ZingPlayer's
		// db helper is still set.
		controller.pause().stop().destroy();
		launch();
		assertEquals("Buzzer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapSliderAndPickWorkAfterComingBack() throws Exception {
		InstantZing activity = launch();
		// A full trip to the background and back; the same views must still answer taps, slider
		// moves and picks.
		controller.pause().stop().restart().start().resume();
		tap(activity);
		assertEquals(R.raw.sad_trombone, playing());
		((SeekBar) activity.findViewById(R.id.seek)).setProgress(2);
		assertEquals(2, musicVolume());
		shadowOf(activity).clickMenuItem(R.id.foghorn);
		tap(activity);
		assertEquals(R.raw.foghorn, playing());
	}

	@Test
	public void emptyTableAndNonPositiveIdsFallBackToTrombone() {
		// A helper with no stored row reports the trombone.
		DBOpenHelper db = new DBOpenHelper(context, "", null, 1);
		assertEquals(R.raw.sad_trombone, db.getCurrentFile());
		db.setCurrentFile(R.raw.foghorn);
		// Of two sets in a row, the later one is read back.
		db.setCurrentFile(R.raw.rimshot);
		assertEquals(R.raw.rimshot, db.getCurrentFile());
		db.getWritableDatabase().delete("zing_settings", null, null);
		// With every row deleted, the helper itself returns 0.
		assertEquals(0, db.getCurrentFile());
		// A new ZingPlayer starts on the trombone, and set_file(0) after a buzzer pick falls back
		// to the trombone too.
		ZingPlayer player = new ZingPlayer(context);
		assertEquals(R.raw.sad_trombone, player.get_loaded_file());
		player.set_file(R.raw.buzzer);
		player.set_file(0);
		assertEquals(R.raw.sad_trombone, player.get_loaded_file());
	}
}
