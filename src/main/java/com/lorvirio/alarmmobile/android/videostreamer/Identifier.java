/*
 * Value key for a stream. Equality and hash use only id, so two identifiers with the same id but a
 * different debugTag or type are equal. An Identifier never equals an instance of a subclass,
 * because the classes must match.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public class Identifier<T>
{
    public final String id;
    public final String debugTag;
    public final T type;

    public Identifier(String id, String debugTag)
    {
        this(id, debugTag, null);
    }

    public Identifier(String id, String debugTag, T type)
    {
        this.id = id;
        this.debugTag = debugTag;
        this.type = type;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Identifier<?> that = (Identifier<?>) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode()
    {
        return id != null ? id.hashCode() : 0;
    }


    @Override
    public String toString()
    {
        // Example: debugTag "cam", id "7" and no type print as "cam:7:null".
        return debugTag + ":" + id + ":" + type;
    }
}
