/*
 * Pager page that shows one device presentable. init finds the icon, description and status text
 * views in the page view and creates a pulse animation wrapper. refresh copies the item's icon,
 * texts, content description and action description into those views, so it depends on fields that
 * init sets. On each refresh the polling flag chooses between startPolling, whose display
 * subclasses provide, and clearPolling, which stops the pulse animation.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimationWrapper;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;

/**
 * Custom pager page for PresentablePageres
 *
 */
public class DevicePresentablePagerPage<D extends DevicePresentable> extends PresentablePagerPage<D> {

    protected ImageView mIcon;
    protected ProgressPulseAnimationWrapper mProgressPulseAnimation;
    private TextView mDeviceDescription;
    private TextView mDeviceStatusDescription;

    public DevicePresentablePagerPage(D item, Context context, PagingStateAdapter adapter, int currentIndex) {
        super(item, context, adapter, currentIndex);
    }

    @Override
    protected void init() {
        super.init();
        mIcon = (ImageView) mView.findViewById(R.id.device_icon);
        mDeviceDescription = (TextView) mView.findViewById(R.id.device_description);
        mDeviceStatusDescription = (TextView) mView.findViewById(R.id.device_status_description);
        mProgressPulseAnimation = new ProgressPulseAnimationWrapper();
    }

    @Override
    public void refresh(D newData) {
        super.refresh(newData);
        mIcon.setImageResource(mItem.getIconHd());
        mDeviceDescription.setText(mItem.getDeviceDescription());
        mDeviceStatusDescription.setText(mItem.getDeviceStatusDescription());
        mView.setContentDescription(mItem.getContentDescription());
        setActionDescription(mItem.getActionDescription());

        // Polling is decided from newData directly, while the views above are filled from mItem.
        if (newData.isDevicePolling()) {
            startPolling();
        } else {
            clearPolling();
        }
    }

    /**
     * Helper method to set device action description.
     */
    private void setActionDescription(CharSequence actionDescription) {
        // An empty action description makes the page non-clickable; otherwise the description is
        // set as the TalkBack action label and clickability is left unchanged. The description's
        // length is read, so it must not be null.
        if (actionDescription.length() == 0) {
            mView.setClickable(false);
        }
        else {
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mView, actionDescription);
        }
    }

    protected void startPolling() {
        // Subclasses override this to show polling
        throw null;
    }

    protected void clearPolling() {
        mProgressPulseAnimation.clearPolling(true);
    }
}
