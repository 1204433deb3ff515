// Stand-in for libVLC's LibVLC (its native engine can't load on a JVM): an instance only stands
// for the engine that the player and its media are made with.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }
}
