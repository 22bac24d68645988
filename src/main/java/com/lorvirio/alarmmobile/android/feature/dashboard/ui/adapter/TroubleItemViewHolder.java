/*
 * Binds one trouble row: its text, a trailing arrow whose visibility the item decides, and a
 * row-wide click that reports the item to the listener when one is given.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;

public class TroubleItemViewHolder extends BaseRecyclableItemViewHolder<TroubleItemPresentable, OnRecyclerViewClickListener<TroubleItemPresentable>> {

    public TextView mTroubleDescription;
    public ImageView mArrow;
    public TroubleItemViewHolder(View itemView) {
        super(itemView);
        mTroubleDescription = itemView.findViewById(R.id.trouble_description);
        mArrow = itemView.findViewById(R.id.trouble_arrow);
    }

    @Override
    public void onBind(final TroubleItemPresentable item, final OnRecyclerViewClickListener<TroubleItemPresentable> listener) {
        mTroubleDescription.setText(item.getPrimaryText());
        // INVISIBLE rather than GONE keeps the arrow's space, so the text width stays the same
        // whether or not the arrow shows.
        mArrow.setVisibility(item.shouldArrowBeVisible() ? View.VISIBLE : View.INVISIBLE);

        // The click handler captures this bind's item.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(item);
                }
            });
        }
    }
}
