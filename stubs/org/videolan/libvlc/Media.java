// Stand-in for libVLC's Media: it decodes nothing. A media can be opened when it names a file
// that exists or a network stream; any other location fails to open.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;
import java.util.Arrays;

public class Media {
    final boolean openable;
    boolean buffered;

    public Media(LibVLC libVLC, Uri uri) {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            openable = new File(uri.getPath()).exists();
        } else {
            openable = Arrays.asList("http", "https", "rtsp", "rtmp", "rtp", "udp", "mms").contains(scheme);
        }
    }

    /** Nothing is decoded here, so there is no decoder to choose. */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    /** Nothing is read here, so no input option applies. */
    public void addOption(String option) {
    }

    public void release() {
    }
}
