// Stand-in for a video player library (no video service here): the player controls the app hides or shows.
package com.pierfrancescosoffritti.youtubeplayer.ui;

/**
 * The stand-in player draws no controls, so there is nothing to show or hide.
 */
public class PlayerUIController {

    public void showYouTubeButton(boolean show) {
    }

    public void showFullscreenButton(boolean show) {
    }

    public void showDuration(boolean show) {
    }

    public void showCurrentTime(boolean show) {
    }

    public void showMenuButton(boolean show) {
    }

    public void showSeekBar(boolean show) {
    }

    public void showVideoTitle(boolean show) {
    }

    public void showBufferingProgress(boolean show) {
    }
}
