// Stand-in for a video player library (no video service here): the callback of YouTubePlayerView.initialize.
package com.pierfrancescosoffritti.youtubeplayer.player;

import androidx.annotation.NonNull;

public interface YouTubePlayerInitListener {

    void onInitSuccess(@NonNull YouTubePlayer youTubePlayer);
}
