// Stand-in for kr.co.prnd.YouTubePlayerView (the YouTube player view, not served): a plain
// FrameLayout that renders and fetches nothing. play() hands out a stand-in YouTubePlayer; every
// answer is posted on the main looper, never given inside the call. endVideo() lets a video end.
package kr.co.prnd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Stands in for a YouTube player view that shows nothing: play() creates a fresh player and
 * reports success, and that player turns load, cue, play, pause and fullscreen calls into posted
 * listener callbacks. Unlike a real player, getCurrentTimeMillis stays at the start time passed to
 * loadVideo or cueVideo rather than advancing. Playlist listeners and fullscreen control flags are
 * ignored, and a video ends only through endVideo().
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(String videoId, OnInitializedListener listener) {
        Player created = new Player();
        player = created;
        handler.post(() -> listener.onInitializationSuccess(this, created, false));
    }

    /** Ends the current video, as its last second playing out would: reports ended. */
    public void endVideo() {
        if (player != null) {
            Player current = player;
            handler.post(() -> {
                if (current.stateListener != null) current.stateListener.onVideoEnded();
            });
        }
    }

    /** Once released it stays silent; the listeners are read when an answer runs. */
    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private OnFullscreenListener fullscreenListener;
        private int timeMillis;

        @Override
        public void play() {
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void pause() {
            handler.post(() -> {
                if (playbackListener != null) playbackListener.onPaused();
            });
        }

        @Override
        public void release() {
            stateListener = null;
            playbackListener = null;
            fullscreenListener = null;
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.timeMillis = timeMillis;
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                    stateListener.onVideoStarted();
                }
                if (playbackListener != null) playbackListener.onPlaying();
            });
        }

        @Override
        public void cueVideo(String videoId, int timeMillis) {
            this.timeMillis = timeMillis;
            handler.post(() -> {
                if (stateListener != null) stateListener.onLoaded(videoId);
            });
        }

        @Override
        public void setPlaylistEventListener(PlaylistEventListener listener) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            handler.post(() -> {
                if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
            });
        }

        @Override
        public int getCurrentTimeMillis() {
            return timeMillis;
        }
    }
}
