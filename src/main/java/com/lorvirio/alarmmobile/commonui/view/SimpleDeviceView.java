/*
 * Shows one device's name, status text, status glyph or remote image, and error or malfunction
 * row, all filled from a DevicePresentableStateAdapter. Construction inflates the layout into this
 * LinearLayout, looks up the child views and arranges them for the chosen ViewStyle. setAdapter
 * only stores the adapter, and update then copies its values into the views; update reads the
 * adapter without a null check, so setAdapter must come first. Attaching to a window calls the
 * adapter's updateView, and startPolling and clearPolling drive a pulse animation on the glyph and
 * status text.
 */
package com.lorvirio.alarmmobile.commonui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimationWrapper;
import com.lorvirio.alarmmobile.commonui.util.ImageViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import org.jetbrains.annotations.NotNull;

/**
 * This is a device view that shows a simple view for an associated {@link DevicePresentableStateAdapter}
 * <p>
 * It is able to be set as an adapter to a adapter view.
 */
public class SimpleDeviceView extends LinearLayout implements PollingView, AdapterView<DevicePresentableStateAdapter> {

    /**
     * Set by setAdapter; update, setDeviceImage and the Glide target callbacks all read it without
     * a null check.
     */
    protected DevicePresentableStateAdapter mDeviceAdapter;

    // the actual views so that we can change them without needing a new view
    private ImageView mDeviceGlyph;
    private TextView mDeviceStatus;
    private TextView mDeviceName;
    private ImageView mDeviceErrorGlyph;
    private TextView mDeviceMalfunction;
    private ImageView mDeviceMalfunctionGlyph;
    private LinearLayout mLayoutText;
    private LinearLayout mLayoutMalfunctionRow;
    /**
     * When false, update sets a plain content description instead of the TalkBack action
     * description with the accessibility instruction.
     */
    private boolean readTalkbackDescription = true;

    /**
     * The one-argument constructor keeps FEATURE_SCREEN; there is no setter, so the style is fixed
     * at construction.
     */
    private ViewStyle mViewStyle = ViewStyle.FEATURE_SCREEN;

    private ProgressPulseAnimationWrapper mProgressPulseAnimationPrimary;

    public enum ViewStyle {
        FEATURE_SCREEN,
        CARD,
        DIALOG,
    }

    public SimpleDeviceView(Context context) {
        super(context);
        init(getView(context));
    }

    /**
     * The style is stored before init so that updateAttributes, which init calls, already sees it.
     */
    public SimpleDeviceView(Context context, ViewStyle style) {
        super(context);
        mViewStyle = style;
        init(getView(context));
    }

    public void disableTalkbackDescription() {
        this.readTalkbackDescription = false;
    }

    /**
     * updateAttributes dereferences mLayoutText, mDeviceName, mDeviceStatus and mDeviceGlyph, so
     * the view passed in must contain those ids.
     */
    protected void init(View v) {
        mDeviceName = (TextView) v.findViewById(R.id.device_name);
        mDeviceGlyph = (ImageView) v.findViewById(R.id.device_glyph);
        mDeviceStatus = (TextView) v.findViewById(R.id.device_status);
        mDeviceErrorGlyph = (ImageView) v.findViewById(R.id.device_error_glyph);
        mLayoutText = (LinearLayout) v.findViewById(R.id.layout_text);
        mLayoutMalfunctionRow = (LinearLayout) v.findViewById(R.id.layout_malfunction_row);
        mDeviceMalfunction = (TextView) v.findViewById(R.id.device_malfunction);
        mDeviceMalfunctionGlyph = (ImageView) v.findViewById(R.id.device_malfunction_glyph);
        mProgressPulseAnimationPrimary = new ProgressPulseAnimationWrapper();

        updateAttributes();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check covers attaching before setAdapter.
        if (mDeviceAdapter != null) {
            mDeviceAdapter.updateView();
        }
    }

    /**
     * Inflates with this as the root, so the layout's views become children here and the returned
     * view is this container.
     */
    protected View getView(Context context) {
        return inflate(context, R.layout.simple_device_view, this);
    }

    protected void updateAttributes() {
        // CARD puts the glyph and text side by side with start-aligned text; the other styles
        // stack them centered.
        setOrientation(mViewStyle == ViewStyle.CARD ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mLayoutText.setGravity(mViewStyle == ViewStyle.CARD ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        mDeviceName.setTextAlignment(mViewStyle == ViewStyle.CARD ? TextView.TEXT_ALIGNMENT_TEXT_START : TextView.TEXT_ALIGNMENT_CENTER);

        // DIALOG and CARD fix the glyph at 80 dp square; only FEATURE_SCREEN enlarges the name and
        // status text and adds 8 dp and 4 dp top margins instead.
        if (mViewStyle != ViewStyle.FEATURE_SCREEN) {
            mDeviceGlyph.getLayoutParams().height = (int) ScreenUtils.dpToPixels(80);
            mDeviceGlyph.getLayoutParams().width = (int) ScreenUtils.dpToPixels(80);
        } else {
            mDeviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_extra_large_medium));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDeviceName.getLayoutParams();
            layoutParams.topMargin = (int) ScreenUtils.dpToPixels(8);
            mDeviceName.setLayoutParams(layoutParams);

            mDeviceStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium_large));
            layoutParams = (LinearLayout.LayoutParams) mDeviceStatus.getLayoutParams();
            layoutParams.topMargin = (int) ScreenUtils.dpToPixels(4);
            mDeviceStatus.setLayoutParams(layoutParams);
        }

        // Padding is 20 dp on the left, right and bottom; the top is 30 dp for FEATURE_SCREEN and
        // 0 otherwise, so a CARD gets (20, 0, 20, 20) dp in pixels.
        this.setPadding((int) ScreenUtils.dpToPixels(20), (int) ScreenUtils.dpToPixels(mViewStyle == ViewStyle.FEATURE_SCREEN ? 30 : 0), (int) ScreenUtils.dpToPixels(20), (int) ScreenUtils.dpToPixels(20));
    }

    @Override
    public void setAdapter(DevicePresentableStateAdapter adapter) {
        // Nothing is drawn here; the views change only when update runs.
        mDeviceAdapter = adapter;
    }

    @Override
    public void update() {
        if (readTalkbackDescription) {
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(this, mDeviceAdapter.getContentDescription(), mDeviceAdapter.getAccessibilityInstruction(getContext()));
        } else {
            setContentDescription(mDeviceAdapter.getContentDescription());
        }
        mDeviceName.setText(mDeviceAdapter.getDeviceName());

        mDeviceStatus.setText(mDeviceAdapter.getDeviceStatusText());
        mDeviceStatus.setTextColor(mDeviceAdapter.getDeviceStatusTextColor());

        setDeviceImage();

        // A securely enrolled device hides both the malfunction row and the mini error glyph.
        // Otherwise, a device with error text shows the full malfunction row unless the style is
        // CARD. Every other case, including a CARD with error text or a device with no error text,
        // shows the tinted mini error glyph.
        if (mDeviceAdapter.isDeviceSecurelyEnrolled()) {
            mLayoutMalfunctionRow.setVisibility(View.GONE);

            // Hide the mini error glyph view.
            mDeviceErrorGlyph.setVisibility(View.GONE);

        } else if (mDeviceAdapter.hasDeviceErrorText() && mViewStyle != ViewStyle.CARD) {
            mLayoutMalfunctionRow.setVisibility(View.VISIBLE);
            mDeviceErrorGlyph.setVisibility(View.GONE);

            mDeviceMalfunction.setText(mDeviceAdapter.getDeviceMalfunctionText());
            BaseBrandingUtils.setImageViewTint(mDeviceMalfunctionGlyph, mDeviceAdapter.getMalfunctionColor());
        } else {
            // If the simple view has a mini error glyph view...
            if (mDeviceErrorGlyph != null) {
                mLayoutMalfunctionRow.setVisibility(View.GONE);
                mDeviceErrorGlyph.setVisibility(View.VISIBLE);
                BaseBrandingUtils.setImageViewTint(mDeviceErrorGlyph, mDeviceAdapter.getMalfunctionColor());
            }
        }
    }

    /**
     * A non-blank URL loads a remote image. Otherwise any pending Glide request on the glyph is
     * cleared first, so a late load cannot overwrite the local status glyph that is then set and
     * tinted.
     */
    private void setDeviceImage() {
        String deviceImageUrl = mDeviceAdapter.getDeviceImageUrl();
        if (deviceImageUrl != null && !deviceImageUrl.isBlank()) {
            setDeviceImageFromUrl(deviceImageUrl);
        } else {
            Glide.with(mDeviceGlyph).clear(mDeviceGlyph);
            mDeviceGlyph.setImageResource(mDeviceAdapter.getDeviceStatusGlyph());
            ImageViewExtensionsKt.setHDImageViewTint(mDeviceGlyph, mDeviceAdapter.getDeviceStatusColor());
        }
    }

    private void setDeviceImageFromUrl(String deviceImageUrl) {
        // The target reapplies the status tint when loading starts and when it fails, since the
        // placeholder and the error drawable are both the adapter's status glyph.
        DrawableImageViewTarget target = new DrawableImageViewTarget(mDeviceGlyph) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                int statusIconColor = mDeviceAdapter.getDeviceStatusColor();
                ImageViewExtensionsKt.setHDImageViewTint(mDeviceGlyph, statusIconColor);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                int statusIconColor = mDeviceAdapter.getDeviceStatusColor();
                ImageViewExtensionsKt.setHDImageViewTint(mDeviceGlyph, statusIconColor);
            }
        };

        ((RequestBuilder) ((RequestBuilder) Glide.with(mDeviceGlyph).load(deviceImageUrl)
            .placeholder(mDeviceAdapter.getDeviceStatusGlyph()))
            .error(mDeviceAdapter.getDeviceStatusGlyph()))
            .into(target);
    }

    /**
     * Both the glyph and the status text pulse through the shared wrapper.
     */
    @Override
    public void startPolling() {
        // Start animation for status text too
        mProgressPulseAnimationPrimary.startPolling(mDeviceGlyph, mDeviceStatus);
    }

    @Override
    public void clearPolling() {
        // Stops the pulse that startPolling began.
        mProgressPulseAnimationPrimary.clearPolling(true);

    }

    @NotNull
    @Override
    public View getView() {
        // The layout is inflated straight into this container, so this view itself is returned.
        return this;
    }
}
