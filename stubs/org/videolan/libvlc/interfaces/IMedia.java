// Stand-in for libVLC's IMedia: only the video track description the player reads.
package org.videolan.libvlc.interfaces;

public interface IMedia {
    class VideoTrack {
        public int width, height, sarNum, sarDen, orientation;

        public static final class Orientation {
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
        }
    }
}
