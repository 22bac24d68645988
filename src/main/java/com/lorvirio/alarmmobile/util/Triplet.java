package com.lorvirio.alarmmobile.util;

import java.io.Serializable;

/**
 * Three values kept together and read by position: left, middle and right. Serializable, so it
 * can be written into a Parcel as a whole.
 */
public class Triplet<L, M, R> implements Serializable {

    public final L left;
    public final M middle;
    public final R right;

    public Triplet(final L left, final M middle, final R right) {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }
}
