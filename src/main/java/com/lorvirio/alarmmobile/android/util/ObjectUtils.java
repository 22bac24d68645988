package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Various Java object manipulation utilities
 */

public class ObjectUtils
{

    /**
     * Creates a deep copy of the given object (only works with Serializable objects).
     * If you want this to work outside of a single level of fields, make sure that you add implements Serializable to the objects used as fields
     * @param clazz Object to perform the deep copy on
     * @return A deep copy of the object or null if the object does not implement Serializable
     */
    public static Object deepClone(Object clazz)
    {
        // A null also fails instanceof, so null and non-serializable input both log an error and
        // return null.
        if (!(clazz instanceof Serializable))
        {
            if (clazz != null)
            {
                BaseLogger.e("deepClone(Object) called on un-serializable object. Make sure the object implements Serializable");
            }
            else
            {
                BaseLogger.e("deepClone(Object) called on null object. Make sure the object is set to a valid reference and implements Serializable.");
            }
            return null;
        }

        /* Serialize the object */
        ByteArrayOutputStream bos = null;
        ObjectOutputStream out = null;
        /* Deserialize it back to a new object and return*/
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        // Copies by serializing to memory and reading the bytes back. Any failure, such as a field
        // that cannot be serialized, logs an error and returns null.
        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(clazz);

            bis = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bis);
            clazz = ois.readObject();
            return clazz;
        } catch (Exception e) {
            BaseLogger.e(e, "Could not create deep copy! if the object references object variables make sure that they implement serializable as well");
            return null;
        } finally {
            // Each stream is closed on its own, so an error closing one is logged and the rest are
            // still closed.
            if (bos != null)
                closeStream(bos);

            if (out != null)
                closeStream(out);

            if (bis != null)
                closeStream(bis);

            if (ois != null)
                closeStream(ois);
        }
    }

    /**
     * Swallows the IOException after logging it, so close failures never reach the caller.
     */
    private static void closeStream(Closeable stream)
    {
        try
        {
            stream.close();
        }
        catch (IOException e)
        {
            BaseLogger.e(e, "Error closing IO stream.");
        }
    }
}
