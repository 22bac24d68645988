package com.lorvirio.alarmmobile.android.videostreamer;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Helper class to sort out information on PPS & SPS
 */
public class ParameterSets
{

    /**
     * Each buffer wraps the caller's array without copying. Null means not yet received.
     */
    protected ByteBuffer mSpsByteBuffer;
    protected ByteBuffer mPpsByteBuffer;

    /**
     * Is there a need to search for PPS & SPS ?
     *
     * @return true if SPS or PPS is null
     */
    synchronized boolean searchForSpsAndPps()
    {
        return mSpsByteBuffer == null || mPpsByteBuffer == null;
    }

    /**
     * Specify that SPS has been received
     *
     * @param data the SPS data/header
     * @return A `ByteBuffer` if SPS should be given to decoder, null otherwise
     */
    synchronized ByteBuffer onSpsObtained(byte[] data)
    {
        // Returns the buffer only on first receipt or when the bytes change. An identical repeat
        // returns null, so the decoder is fed each distinct set once.
        if (shouldConsumeParams(data, mSpsByteBuffer))
        {
            mSpsByteBuffer = ByteBuffer.wrap(data);
            return mSpsByteBuffer;
        }
        return null;
    }

    /**
     * specify that PPS has been received
     *
     * @param data the PPS data/header
     * @return A `ByteBuffer` if PPS should be given to decoder, null otherwise
     */
    synchronized ByteBuffer onPpsObtained(byte[] data)
    {
        if (shouldConsumeParams(data, mPpsByteBuffer))
        {
            mPpsByteBuffer = ByteBuffer.wrap(data);
            return mPpsByteBuffer;
        }
        return null;
    }

    private boolean shouldConsumeParams(byte[] data, ByteBuffer oldByteBuffer)
    {
        return oldByteBuffer == null || differentContents(oldByteBuffer, data);
    }

    private boolean differentContents(ByteBuffer oldByteBuffer, byte[] data)
    {
        // Buffers stored here always come from wrap, so the whole backing array is compared with
        // the new data.
        byte[] oldData = oldByteBuffer.hasArray() ? oldByteBuffer.array() : new byte[oldByteBuffer.remaining()];
        return !Arrays.equals(oldData, data);
    }

    /**
     * Clears both sets, so the next SPS and PPS are returned again and the search resumes.
     */
    synchronized void nullifyParams()
    {
        mSpsByteBuffer = null;
        mPpsByteBuffer = null;
    }
}
