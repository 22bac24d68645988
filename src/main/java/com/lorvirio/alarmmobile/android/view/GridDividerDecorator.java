package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid: every item gets half of the given dimension on each side, so
 * neighbouring items are one full dimension apart.
 */
public class GridDividerDecorator extends RecyclerView.ItemDecoration {
    private final int mHalfSpacing;

    public GridDividerDecorator(Context context, @DimenRes int spacingResId) {
        mHalfSpacing = context.getResources().getDimensionPixelSize(spacingResId) / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(mHalfSpacing, mHalfSpacing, mHalfSpacing, mHalfSpacing);
    }
}
