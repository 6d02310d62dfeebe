/*
 * Runs a one-screen player: tapping the button plays the selected sound, and the seek bar sets the
 * music stream volume. A long press opens the options menu, where the user can pick another sound
 * or quit. The player and audio manager live in static fields. onStop releases and clears them,
 * and onRestart rebuilds them. Picking a sound saves it through ZingPlayer.set_file and then calls
 * recreate_player, whose new ZingPlayer reads the saved id back from the database and loads that
 * sound.
 */
package com.zenletor.instantzing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;

public class InstantZing extends Activity 
	implements SeekBar.OnSeekBarChangeListener {
	
	/**
	 * These fields are static and shared by every instance; onStop releases and nulls mp and
	 * drops mAudioManager, and onRestart gets both back.
	 */
	private static ZingPlayer mp;
	private static AudioManager mAudioManager;
	private static HashMap<Integer, String> TYPES;
	private static SeekBar mSeekBar;
	
	public ZingPlayer getPlayer() {
		return mp;
	}
	
	/**
	 * progress can be used directly as the volume index because init_volume_control sets the bar's
	 * maximum to the stream's maximum volume.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
	public void onStartTrackingTouch(SeekBar seekBar) {}
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
	/**
	 * Restores what onStop cleared. onCreate does not run again on a restart, so this is where the
	 * player and audio manager come back.
	 */
	protected void onRestart() {
		super.onRestart();
		create_player();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Stops and releases the MediaPlayer, then nulls mp so that create_player builds a fresh one
	 * later.
	 */
	protected void onStop() {
		super.onStop();
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
		mAudioManager = null;
		mp = null;
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void set_default_types() {
		InstantZing.TYPES = new HashMap<Integer, String>();
		InstantZing.TYPES.put(R.raw.sad_trombone, "Trombone");
		InstantZing.TYPES.put(R.raw.applause, "Applause");
		InstantZing.TYPES.put(R.raw.foghorn, "Foghorn");
		InstantZing.TYPES.put(R.raw.rimshot, "Rimshot");
		InstantZing.TYPES.put(R.raw.buzzer, "Buzzer");
	}
	
	/**
	 * A negative type gives an empty string, and an id missing from TYPES gives null. For example,
	 * R.raw.foghorn maps to "Foghorn".
	 */
	public String resource_to_zing_type(int type) {
		String retvar = "";
		if (type < 0) {
			retvar = "";
		} else {
			retvar = TYPES.get(type);
		}
		return retvar;
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        set_default_types();
        create_player();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		init_volume_control();
		// If the stored id is 0 (empty table), ZingPlayer maps it to the sad trombone id, so this
		// toast shows "Trombone".
		popup_toast(resource_to_zing_type(mp.get_loaded_file()));
        
        // Create a banner ad
        AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        
        // Attach the banner to the main layout.
        RelativeLayout layout = findViewById(R.id.mainLayout);
        layout.addView(adView);
        
        // Initiate a generic request to load an ad.
        adView.loadAd(new AdRequest());
        
        ImageButton button = findViewById(R.id.audiobutton);
        button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The music stream is soloed only while play_sound runs, and play_sound returns as
				// soon as playback has started.
				mAudioManager.setStreamSolo(AudioManager.STREAM_MUSIC, true);
				InstantZing.this.play_sound();
				mAudioManager.setStreamSolo(AudioManager.STREAM_MUSIC, false);
			}
		});
        button.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
                // Opens the same menu the menu key would show.
                InstantZing.this.openOptionsMenu();
				// Consuming the long click keeps the button's click from also playing the sound.
				return true;
			}
		});
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.options_menu, menu);
		return true;
    }
    
    /**
     * Quit finishes the activity, and the change_sound parent returns true without doing anything.
     * Any other id is treated as a pick from the sound submenu.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean retvar = true;
    	switch (item.getItemId()) {
    	case R.id.quit:
    		finish();
    		break;
    	case R.id.change_sound:
    		// Assume the submenu is showing.
    		break;
    	default:
    		// A sound was picked from the submenu
    		set_audio_file(item);
    		retvar = super.onOptionsItemSelected(item);
    	}
    	return retvar;
    }
 
    /**
     * Maps a menu id to a raw resource and a toast message. R.id.sad_trombone has no case, so it
     * falls through to the default, keeping "Tromboned!".
     */
    private void set_audio_file(MenuItem item) {
    	String message = "Tromboned!";
    	
        switch (item.getItemId()) {
        case R.id.applause:
            // Set up to play "Applause" 
        	message = "Clapped!";
            mp.set_file( R.raw.applause);
            break;            
        case R.id.rimshot:
            // Set up to play "Rim Shot" 
        	message = "Rimshotted!";
            mp.set_file(R.raw.rimshot);
            break;
        case R.id.buzzer:
            // Set up to play "Buzzer" 
        	message = "Buzzed!";
            mp.set_file(R.raw.buzzer);
            break;
        case R.id.foghorn:
            // Set up to play "Foghorn" 
        	message = "Foghorned!";
            mp.set_file(R.raw.foghorn);
            break;
        default:
            // Anything else falls back to "Sad Trombone"
            mp.set_file(R.raw.sad_trombone);
            break;
        }
        popup_toast(message);
        // The current MediaPlayer was built for the old resource, so a new ZingPlayer is needed to
        // load the one just saved.
        recreate_player();
    }
    
    /**
     * If the stream maximum is 15, the bar runs from 0 to 15, starts at 15, and the stream volume
     * is set to 15.
     */
    private void init_volume_control() {
		mSeekBar = findViewById(R.id.seek);
		mSeekBar.setOnSeekBarChangeListener(this);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mAudioManager.getStreamMaxVolume (AudioManager.STREAM_MUSIC);
        mSeekBar = findViewById(R.id.seek);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setMax(maxVolume);
        mSeekBar.setProgress(maxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }
    
    /**
     * Builds a player only when none exists, so repeated calls reuse the shared static instance.
     */
    private void create_player() {
    	if (mp == null) {
    		mp = new ZingPlayer(this);
    	}
    }
    
    /**
     * The old player is released before it is dropped, so its MediaPlayer resources are freed
     * before the replacement is created.
     */
    private void recreate_player() {
    	if (mp != null) {
    		mp.release();
    	}
    	mp = null;
    	create_player();
    }
    
    public boolean isPlaying() {
    	return mp.isPlaying();
    }
    
    /**
     * create_player covers a player cleared by onStop. Every exception from playback ends in the
     * same "Unable to play sound" toast.
     */
    public void play_sound() {
        try {
            create_player();
            mp.play_sound();
        } catch (IllegalStateException e) {
            notify_unavailable_player();
        } catch (Exception e) {
        	notify_unavailable_player();
        }		
    }

	private void notify_unavailable_player() {
    	CharSequence text = "Unable to play sound";
    	popup_toast(text);
	}
	
	private void popup_toast(CharSequence text) {
    	Context context = getApplicationContext();
    	int duration = Toast.LENGTH_SHORT;
    	Toast toast = Toast.makeText(context, text, duration);
    	toast.show();
    }
}
