/*
 * Plays the selected raw sound through one MediaPlayer. That player, the current resource id and
 * the database helper are all static, so every ZingPlayer shares them. The constructor reads the
 * saved id, maps zero or negative to the sad trombone, and creates the MediaPlayer. If that
 * resource is missing, it saves the default and retries. set_file changes only the id and the
 * database, so the caller must build a new ZingPlayer to hear the new sound.
 */
package com.zenletor.instantzing;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class ZingPlayer {
	private static MediaPlayer mp;
	private static int current_file;
	private static DBOpenHelper db;
	
	
	private void initZing(Context context) {
		if (db == null) {
			// Created once, on the application context, so it holds no activity; later contexts reuse it.
			db = new DBOpenHelper(context.getApplicationContext(), "", null, 1);
		}
		load_current_file(db.getCurrentFile());
	}
	
	public ZingPlayer(Context context) {
		initZing(context);
		try {
		mp = MediaPlayer.create(context, current_file);
		} catch (Resources.NotFoundException e) {
			// The stored resource no longer exists, so reset the db
			// to the default sound and reinitialize.
			db.setCurrentFile(R.raw.sad_trombone);
			initZing(context);
			mp = MediaPlayer.create(context, current_file);
		}
	}
	
	public void release() {
		if (mp!= null) {
			mp.release();
		}
	}
	
	@Override
	protected void finalize() {
	}
	
	public boolean isPlaying() {
		return mp != null && mp.isPlaying();
	}
	
	public void set_file(int resource) {
		Log.i("Current", String.valueOf(current_file));
		Log.i("New", String.valueOf(resource));
		// The stored value below is the raw argument. set_file(0) saves 0, and the next
		// load_current_file maps that 0 back to the sad trombone.
		if (resource <= 0) {
			current_file = R.raw.sad_trombone;
		} else {
			current_file = resource;
		}
		db.setCurrentFile(resource);
	}
	
	public int get_loaded_file() {
		return current_file;
	}
	
	public void load_current_file(int curr) {
		if (curr <= 0) {
			current_file = R.raw.sad_trombone;
		} else {
			current_file = curr;
		}
	}
	
	public void play_sound() throws IllegalStateException, IOException {
		if (mp != null) {
			if (!mp.isPlaying()) {
				// Stopping and re-preparing lets a sound that already finished play again from the
				// beginning.
				resetPlayer();
				mp.start();
			}
		}
	}
	
	public void stop() {
		mp.stop();
	}
	
	public void resetPlayer() throws IOException {
		if (mp != null) {
			mp.stop();
			mp.prepare();
		}
	}
}
