package player

/** The YouTube player's state as PlayListActivity last heard it from the player's callbacks. */
enum class PlayerState {
    UNKNOWN,
    PLAYING,
    BUFFERING,
    PAUSED,
    STOPPED,
    VIDEO_ENDED,
    ERROR,
    AD_STARTED,
    LOADING,
    LOADED,
    VIDEO_STARTED
}
