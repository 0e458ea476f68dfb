// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API, not served): the failure a player setup reports. The stand-in player never fails, so
// no value is needed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
