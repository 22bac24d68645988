package com.lorvirio.alarmmobile.commonui.collection;

import androidx.collection.SparseArrayCompat;

import com.lorvirio.alarmmobile.commonui.R;

/**
 * Controller object that allows for the matching of drawables, I18n ids (hardcoded or passthrough),
 * or anything else to a resource, with the intention in which more navigable/abstracted generic
 * base classes can be created that can hold these resources
 *
 */

public class BaseResourcesCollection<T extends ResTuple> {

    protected static final int RES_ID_UNDEFINED = ResTuple.getRES_ID_UNDEFINED();

    private final SparseArrayCompat<T> mResources;

    public final int mAccessibilityInstructionRes;

    public BaseResourcesCollection(int size) {
        this(size, R.string.empty_string);
    }

    public BaseResourcesCollection(int size, int accessibilityInstructionResId) {
        // size is only the initial capacity; more entries can still be added.
        mResources = new SparseArrayCompat<>(size);
        mAccessibilityInstructionRes = accessibilityInstructionResId;
    }


    /**
     * Get an element in the hashmap as a resource tuple. If the key does not exist, return the
     * tuple stored under the default key.
     *
     * @return T
     */
    public T getResTuple(int keyCode) {
        // Unknown keys fall back to the entry under getDefaultResTupleKey(), and null is returned
        // if that entry is also absent. The fallback lookup runs on every call, even for known
        // keys.
        return mResources.get(keyCode, mResources.get(getDefaultResTupleKey()));
    }

    protected final void putResTuple(int keyCode, T resTuple) {
        mResources.put(keyCode, resTuple);
    }

    /**
     * Subclasses may override this to choose a different fallback key.
     */
    protected int getDefaultResTupleKey() {
        return 0;
    }
}
