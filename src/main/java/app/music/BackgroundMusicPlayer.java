/*
 * Loops the bundled background track through one shared MediaPlayer, gated by the user's
 * background-music preference. getInstance returns a holder singleton whose constructor builds the
 * resource uri. preparePlayer creates a player and prepares it asynchronously; onPrepared then
 * starts it through play, and onCompletion restarts it from the beginning while the preference
 * stays on. release frees the player and clears the field, so play does nothing until
 * preparePlayer runs again.
 */
package app.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.android.chengyu.rewards.ChengYuApp;
import com.android.chengyu.rewards.R;
import com.android.chengyu.rewards.base.stat.sharePrefrences.SharedPreferencesDataManager;

public class BackgroundMusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {

    public MediaPlayer player;
    /**
     * Static, so the uri is built once and shared by every instance.
     */
    public static Uri musicUri;

    public static class BackgroundMusicHolder {
        /**
         * The holder class is initialized on first use, so the player object is only built when
         * getInstance is first called.
         */
        public static final BackgroundMusicPlayer INSTANCE = new BackgroundMusicPlayer();

        public static BackgroundMusicPlayer getInstance() {
            return BackgroundMusicHolder.INSTANCE;
        }
    }

    public static BackgroundMusicPlayer getInstance() {
        return BackgroundMusicHolder.getInstance();
    }

    public BackgroundMusicPlayer() {
        initMusicUri();
    }

    /**
     * Playback cannot start here: prepareAsync returns before the player is ready, and onPrepared
     * starts it through play().
     */
    public void preparePlayer() {
        player = new MediaPlayer();
        player.reset();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);

        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);

        try {
            // If setting the source or preparing throws, the exception is only printed. The player
            // is then never prepared, and onPrepared never fires.
            player.setDataSource(ChengYuApp.getAppContext(), musicUri);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Looping continues only while the preference is on. Turning it off stops playback at the
        // end of the current pass.
        if (!SharedPreferencesDataManager.getUserBgMusicStatus()) {
            return;
        }
        play();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error, which leads back
        // into play.
        return false;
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

    // Builds the uri of the bundled music resource
    public final void initMusicUri() {
        if (musicUri == null) {
            musicUri = Uri.parse("android.resource://" + ChengYuApp.getAppContext().getPackageName() + "/" + R.raw.lottery_bg_music);
        }
    }


    public void play() {
        if (player == null) {
            return;
        }

        if (!SharedPreferencesDataManager.getUserBgMusicStatus()) {
            return;
        }

        // Rewinds first, so every start, including loop restarts, begins at the top of the track.
        player.seekTo(0);
        player.start();
    }

    public void release() {
        if (player != null) {
            // Setting the field to null lets play detect the released state and return early.
            player.release();
            player = null;
        }
    }
}
