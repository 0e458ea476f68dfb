// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, not
// served): only the members PlayListActivity uses. kr.co.prnd.YouTubePlayerView hands out the one
// implementation, which renders and fetches nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void play();

    void pause();

    void release();

    void loadVideo(String videoId, int timeMillis);

    void cueVideo(String videoId, int timeMillis);

    void setPlaylistEventListener(PlaylistEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setFullscreenControlFlags(int flags);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreen(boolean fullscreen);

    int getCurrentTimeMillis();

    /**
     * Empty in this stub, unlike the real Provider, which declares initialize(developerKey,
     * OnInitializedListener).
     */
    interface Provider {
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlaylistEventListener {
        void onPrevious();

        void onNext();

        void onPlaylistEnded();
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Only two reasons here; the real enum has many more, such as NETWORK_ERROR and NOT_PLAYABLE.
     */
    enum ErrorReason {
        UNAUTHORIZED_OVERLAY,
        UNEXPECTED_SERVICE_DISCONNECTION
    }
}
