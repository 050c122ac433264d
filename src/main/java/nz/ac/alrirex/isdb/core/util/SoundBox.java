/*
 * Plays a preloaded beep together with a short vibration when a location is entered. The
 * one-stream sound pool plays only sounds preloaded in the constructor; other resources are
 * ignored.
 */
package nz.ac.alrirex.isdb.core.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

import nz.ac.alrirex.isdb.core.R;

/**
 * Encapsulates sound and vibration effects.
 */
public class SoundBox {

    public static final int SHORT_VIBRATE_DURATION = 200;//ms
    /**
     * Maps raw resource ids to the sample ids that SoundPool.load returned.
     */
    private HashMap<Integer,Integer> sounds = new HashMap<>();

    Vibrator vibrator;
    SoundPool soundPool;

    public SoundBox(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // build a sound pool
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);

        // preload sounds
        sounds.put(R.raw.beep_morse_sonar, soundPool.load(context, R.raw.beep_morse_sonar,1));
    }

    public void enteredLocation() {
        play(R.raw.beep_morse_sonar);
        shortVibrate();
    }

    public void shortVibrate() {
        if(vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(SHORT_VIBRATE_DURATION);
        }
    }

    public void play(int soundResource) {
        if(sounds.containsKey(soundResource)) {
            int soundId = sounds.get(soundResource);
            // Near-full volume on both channels, priority 0, no loop, normal rate.
            soundPool.play(soundId, .99f, .99f, 0, 0, 1);
        }
    }

    /**
     * Must be the last call on this instance, since play uses the pool that is set to null here.
     */
    public void release() {
        soundPool.release();
        soundPool = null;
    }


}
