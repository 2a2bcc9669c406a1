// Stand-in for a video player library (no video service here): the player events the app overrides.
package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Both events do nothing unless overridden.
 */
public abstract class AbstractYouTubePlayerListener {

    public void onReady() {
    }

    public void onError(int error) {
    }
}
