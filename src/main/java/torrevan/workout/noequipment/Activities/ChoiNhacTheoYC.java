/*
 * Every cue goes through play, which makes a fresh MediaPlayer for each cue and frees it when the
 * clip ends. Cues may therefore overlap, and no player is kept between calls.
 */
package torrevan.workout.noequipment.Activities;

import android.content.Context;
import android.media.MediaPlayer;

import torrevan.workout.noequipment.R;

/**
 * Plays the workout's sound cues: the count-down clips for 3, 2, 1 and 0, and the special clips
 * (3: complete). Nothing plays while sound is off.
 */
public class ChoiNhacTheoYC {
    /**
     * Indexed by the seconds left: second 0 plays cd_go and 3 plays cd_three, so startPlayingSound
     * needs a second from 0 to 3.
     */
    private static final int[] COUNT_DOWN = {R.raw.cd_go, R.raw.cd_one, R.raw.cd_two, R.raw.cd_three};

    public static void startPlayingSound(Context context, int second, boolean soundOn) {
        if (soundOn) {
            play(context, COUNT_DOWN[second]);
        }
    }

    public static void startSpecial(Context context, int which, boolean soundOn) {
        // Any other value of which plays nothing.
        if (soundOn && which == 3) {
            play(context, R.raw.complete);
        }
    }

    private static void play(Context context, int clip) {
        // create answers null when the clip cannot be prepared.
        MediaPlayer player = MediaPlayer.create(context, clip);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing here is the only thing that frees each player, since play keeps no
                    // reference after it returns.
                    mp.release();
                }
            });
            player.start();
        }
    }
}
