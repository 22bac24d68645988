/*
 * A vertical LinearLayout that shows a screen with a first title, an optional second title, a
 * tinted image, instructions text and a row of buttons, all taken from a
 * BaseFeatureScreenWithButtonsAdapter. The constructor inflates the layout, looks up its child
 * views and sets this view's own margins. The UI is only filled once setAdapterAndBuildUI is
 * called. Each button click is reported back to the same adapter by its index in the adapter's
 * button list.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.BaseFeatureScreenWithButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.BaseFeatureScreenWithButtonsAdapter.Button;
import com.lorvirio.alarmmobile.commonui.util.ImageViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;

public class FeatureScreenWithButtonsView extends LinearLayout {
    private TextView mFirstTitle;
    private TextView mSecondTitle;
    private ImageView mImageView;
    private TextView mInstructions;
    private LinearLayout mButtonsLayout;
    /**
     * Kept so that build can create ActionButton instances after construction.
     */
    private Context mContext;
    private BaseFeatureScreenWithButtonsAdapter mAdapter;

	public FeatureScreenWithButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's views directly to this
        // LinearLayout, so the findViewById calls below search this view's own children.
        View containerView = inflate(context, R.layout.cancel_verify_feature_screen_content, this);

        mFirstTitle = (TextView)containerView.findViewById(R.id.first_title);
        mSecondTitle = (TextView)containerView.findViewById(R.id.second_title);
        mImageView = (ImageView)containerView.findViewById(R.id.image);
        mInstructions = (TextView)containerView.findViewById(R.id.instructions_text);
        mButtonsLayout = (LinearLayout)containerView.findViewById(R.id.buttons_layout);

	    mContext = context;

        setLayoutParameters();
    }

	private void build() {
		// Without an adapter nothing is filled in, and the views keep whatever the inflated layout
		// holds.
		if (mAdapter == null) return;

		mFirstTitle.setText(mAdapter.getFirstTitle());
		// A null or empty second title hides its view with GONE, so it takes no space; otherwise
		// it is shown in the same color used to tint the image.
		if(StringUtils.isNullOrEmpty(mAdapter.getSecondTitle())){
			mSecondTitle.setVisibility(View.GONE);
		} else {
			mSecondTitle.setVisibility(View.VISIBLE);
			mSecondTitle.setText(mAdapter.getSecondTitle());
			mSecondTitle.setTextColor(mAdapter.getImageColor());
		}
		mImageView.setImageResource(mAdapter.getImageGlyph());
		ImageViewExtensionsKt.setHDImageViewTint(mImageView, mAdapter.getImageColor());
		mInstructions.setText(mAdapter.getInstructionsText());

		// Clearing first lets build run again with a new adapter without old buttons piling up.
		mButtonsLayout.removeAllViews();
		ArrayList<Button> buttons = mAdapter.getButtons();
		for(int i=0; i<buttons.size(); i++){
			Button button = buttons.get(i);
			// Copied into a local that is never reassigned, so the click listener can capture it;
			// each listener keeps its own index.
			int position = i;
            ActionButton actionButton = new ActionButton(mContext);
			actionButton.setText(button.getButtonText());
			// A width of 0 with weight 1 gives every button an equal share of the row's width.
			LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			// Only buttons before the last get an 8dp end margin, so gaps fall between buttons and
			// not after the last one. With three buttons, indexes 0 and 1 get the margin and index
			// 2 does not; a single button gets none.
			if (buttons.size() > 1 && i != buttons.size()-1){
				layoutParams.setMargins(0,0,0,0);
				layoutParams.setMarginStart(0);
				layoutParams.setMarginEnd((int) ScreenUtils.dpToPixels(8));
			}
			actionButton.setLayoutParams(layoutParams);
			actionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mAdapter.buttonAtPositionClicked(position);
				}
			});
			mButtonsLayout.addView(actionButton);
		}
	}

	private void setAdapter(BaseFeatureScreenWithButtonsAdapter adapter) {
		mAdapter = adapter;
	}

	/**
	 * The only public way to supply an adapter, so the UI is always rebuilt when the adapter
	 * changes.
	 */
	public void setAdapterAndBuildUI(BaseFeatureScreenWithButtonsAdapter adapter) {
		setAdapter(adapter);
		build();
	}

    private void setLayoutParameters() {
        LinearLayout.LayoutParams layoutParams = new
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The view fills its parent, with an 8dp margin on every side, and stacks its children
        // vertically.
        layoutParams.setMargins(0, (int) ScreenUtils.dpToPixels(8),
                0, (int) ScreenUtils.dpToPixels(8));
        layoutParams.setMarginStart((int) ScreenUtils.dpToPixels(8));
        layoutParams.setMarginEnd((int) ScreenUtils.dpToPixels(8));
        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);
    }
}
