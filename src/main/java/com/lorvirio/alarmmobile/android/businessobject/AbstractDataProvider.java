package com.lorvirio.alarmmobile.android.businessobject;

/**
 * A reorderable list of items, each with a stable id, for draggable adapters.
 */
public abstract class AbstractDataProvider<T> {

    public static abstract class Data<T> {
        public abstract long getId();
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);
}
