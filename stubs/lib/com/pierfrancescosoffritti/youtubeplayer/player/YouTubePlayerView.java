// Stand-in for a video player library (no video service here): a view that plays nothing.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * initialize hands a new player to its listener on the main thread, and the player then reports
 * onReady to the listeners added meanwhile. The player logs the video it is asked to load.
 */
public class YouTubePlayerView extends FrameLayout {

    private static final String TAG = "YouTubePlayerView";

    private final PlayerUIController playerUIController = new PlayerUIController();
    private StandInPlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** handleNetworkEvents: there is no network to watch here. */
    public void initialize(final YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        final StandInPlayer newPlayer = new StandInPlayer();
        player = newPlayer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A later initialize or a release drops this player.
                if (player != newPlayer) {
                    return;
                }
                listener.onInitSuccess(newPlayer);
                // Here onReady follows onInitSuccess at once, in the same main-thread task,
                // whereas the library waits until its web player reports that it is ready.
                for (AbstractYouTubePlayerListener playerListener : new ArrayList<>(newPlayer.listeners)) {
                    playerListener.onReady();
                }
            }
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void release() {
        player = null;
    }

    private static class StandInPlayer implements YouTubePlayer {

        private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();

        @Override
        public void addListener(AbstractYouTubePlayerListener listener) {
            listeners.add(listener);
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            Log.i(TAG, "loadVideo " + videoId + " from " + startSeconds + " s (nothing is played here)");
        }

        @Override
        public void pause() {
            Log.i(TAG, "pause");
        }
    }
}
