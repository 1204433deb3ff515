// Stand-in for libVLC's LibVLC (its native engine can't load on a JVM): an instance only stands
// for the engine that the player and its media are made with, and keeps whether it was released.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    private boolean released;

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
