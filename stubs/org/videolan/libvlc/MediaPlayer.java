// Stand-in for libVLC's MediaPlayer: it decodes and shows nothing. It keeps the state that its
// caller sets (media, playing, time) and reports events on the main thread as libVLC does: play()
// reports EncounteredError for a media that can't be opened; otherwise, once per media, Buffering
// at 100% (nothing to fetch), then Playing.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long time;

    // No picture is drawn here, so the video output only takes its views and sizes.
    private final IVLCVout vout = new IVLCVout() {
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
        }

        public void detachViews() {
        }

        public void setWindowSize(int width, int height) {
        }

        public void addCallback(Callback callback) {
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        playing = false;
        time = 0;
    }

    public void play() {
        if (media == null || playing) {
            return;
        }
        if (!media.openable) {
            post(new Event(Event.EncounteredError, 0f));
            return;
        }
        playing = true;
        if (!media.buffered) {
            media.buffered = true;
            post(new Event(Event.Buffering, 100f));
        }
        post(new Event(Event.Playing, 0f));
    }

    private void post(Event event) {
        handler.post(() -> {
            if (listener != null && (event.type != Event.Playing || playing)) {
                listener.onEvent(event);
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        time = 0;
    }

    public void release() {
        stop();
        listener = null;
    }

    public long getTime() {
        return time;
    }

    public long setTime(long time) {
        this.time = time;
        return time;
    }

    /** Nothing is decoded, so no length is known. */
    public long getLength() {
        return 0;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void detachViews() {
    }

    /** No picture here, so there is nothing to shape. */
    public void setAspectRatio(String aspect) {
    }

    /** No picture here, so there is nothing to scale. */
    public void setScale(float scale) {
    }

    /** Nothing is decoded, so there are no subtitle tracks. */
    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public boolean setSpuTrack(int index) {
        return false;
    }

    /** Nothing is decoded, so there is no video track. */
    public IMedia.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public static class Event {
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int EncounteredError = 266;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
