/*
 * Stand-in for the GStreamer Android SDK's GStreamer class (org.freedesktop.gstreamer), which no
 * package registry serves; the real one loads GStreamer's native media engine. No native engine
 * is available here: init only checks its argument and remembers the application context, and no
 * pipeline is built from it.
 */
package org.freedesktop.gstreamer;

import android.content.Context;

public final class GStreamer {

    private static Context sContext;

    private GStreamer() {
    }

    public static synchronized void init(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("GStreamer.init needs a context");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
