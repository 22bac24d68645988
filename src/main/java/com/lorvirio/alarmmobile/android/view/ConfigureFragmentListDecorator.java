/*
 * Draws in onDrawOver, which runs after the children are drawn, so the dividers paint on top of
 * the rows. Each visible child whose holder is a ConfigureCameraItemViewHolder gets a divider
 * directly under its bottom margin. The divider spans the parent's width minus padding and uses
 * the drawable's intrinsic height. The row at adapter position itemCount minus 2 is skipped.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraRecyclerAdapter;

/**
 * Draws a divider below camera item rows of a RecyclerView.
 */
public class ConfigureFragmentListDecorator extends RecyclerView.ItemDecoration {

    /**
     * One drawable is shared by every row; setBounds is reset before each draw call.
     */
    private final Drawable mDivider;

    public ConfigureFragmentListDecorator(Context context, int dividerResId) {
        // Use the drawable provided.
        mDivider = ContextCompat.getDrawable(context, dividerResId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        // The divider's horizontal span excludes the parent's left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only camera item rows get a divider
            if (shouldBeDecorated(parent.getChildAt(i), parent)
                    && parent.getChildAdapterPosition(parent.getChildAt(i)) != state.getItemCount() - 2) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a child bottom of 300, a bottom margin of 8 and an intrinsic height of
                // 2 give a divider from 308 to 310.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Decides by the view holder's type, not by the adapter position.
     */
    private boolean shouldBeDecorated(View childView, RecyclerView parent) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(childView);

        return viewHolder instanceof ConfigureCameraRecyclerAdapter.ConfigureCameraItemViewHolder;
    }
}
