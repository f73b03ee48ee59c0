/*
 * Plays the bundled effect sound through one shared MediaPlayer, gated by the same
 * background-music preference as the music player. The constructor builds the uri and creates the
 * player with MediaPlayer.create, registering only the completion listener, so the other callbacks
 * are never attached. play rewinds and starts, pause pauses, and onCompletion rewinds and starts
 * again, so the sound repeats while the preference is on.
 */
package app.music;

import android.media.MediaPlayer;
import android.net.Uri;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

public class EffectSoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {

    public MediaPlayer player;
    public static Uri effectUri;


    public static class EffectSoundHolder {
        public static final EffectSoundPlayer INSTANCE = new EffectSoundPlayer();

        public static EffectSoundPlayer getInstance() {
            return EffectSoundHolder.INSTANCE;
        }
    }

    public static EffectSoundPlayer getInstance() {
        return EffectSoundHolder.getInstance();
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Uses the field rather than mp, restarting the shared player from position 0 whenever the
        // preference is on.
        if (!SharedPreferencesDataManager.getUserBgMusicStatus()) {
            return;
        }

        player.seekTo(0);
        player.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
    
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }


    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    // Builds the uri of the bundled sound resource
    public final void initEffectUri() {
        if (effectUri == null) {
            effectUri = Uri.parse("android.resource://" + ChengYuApp.getAppContext().getPackageName() + "/" + R.raw.effect_sound);
        }
    }

    public EffectSoundPlayer() {
        initEffectUri();
        // MediaPlayer.create returns a player that is already prepared, so play can start it
        // without waiting for onPrepared.
        player = MediaPlayer.create(ChengYuApp.getAppContext(), effectUri);
        player.setOnCompletionListener(this);
    }


    public void play() {
        if (player == null) {
            return;
        }

        if (!SharedPreferencesDataManager.getUserBgMusicStatus()) {
            return;
        }
        player.seekTo(0);
        player.start();
    }

    public void pause() {
        if (player == null) {
            return;
        }

        // With the preference off, pause is skipped as well as play.
        if (!SharedPreferencesDataManager.getUserBgMusicStatus()) {
            return;
        }

        player.pause();
    }
}
