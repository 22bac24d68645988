/*
 * Narrows a persistent stream player to MJPEG sources. Each method reads the inherited
 * mStreamSource once into a local; if it is an MjpegStream the call is forwarded, otherwise an
 * UnsupportedOperationException naming the method is thrown.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.videostreamer.NullStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;

import java.util.concurrent.BlockingQueue;

public class PersistentMjpegStreamPlayer extends PersistentStreamPlayer
{
    public PersistentMjpegStreamPlayer() {}

    public BlockingQueue<Bitmap> getVideoFrameStream()
    {
        // Copying the field to a local means the instanceof check and the cast act on the same
        // object, even if mStreamSource is replaced in between.
        StreamSource streamSource = mStreamSource;
        if (streamSource instanceof MjpegStream)
        {
            return ((MjpegStream) streamSource).getVideoFrameStream();
        }
        else
        {
            throwException("getVideoFrameStream");
            // throwException always throws, so this return only satisfies the compiler. The same
            // holds for the return at the end of getConnectionType.
            return null;
        }

    }

    public void bindListener(MjpegStreamListener listener)
    {
        StreamSource streamSource = mStreamSource;
        if (streamSource instanceof MjpegStream)
        {
            ((MjpegStream) streamSource).bindListener(listener);
        }
        else
        {
            throwException("bindListener");
        }

    }

    public String getConnectionType(){
        StreamSource streamSource = mStreamSource;
        if (streamSource instanceof MjpegStream)
        {
            return ((MjpegStream) streamSource).getConnectionType();
        }
        else
        {
            throwException("getConnectionType");
        }

        return NullStreamSource.class.getSimpleName();
    }

    private void throwException(final String methodName)
    {
        throw new UnsupportedOperationException(methodName + " should only be called from an instance of " + MjpegStream.class.getName());
    }
}
