/*
 * Binds one slider-type setting row to its views. The constructor takes every view from the
 * generated binding and connects the seek bar's value-change callback to the presenter.
 * updateContents then fills those views from a SliderSettingPresentable whenever the row is bound.
 * Data enters through updateContents, which also gives the whole presentable to the seek bar, and
 * user changes leave through the callback as the unique setting id and the slider value converted
 * to a string.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.lorvirio.alarmmobile.android.databinding.SliderSettingLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SliderSettingPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter;
import com.lorvirio.alarmmobile.android.view.ValueIndicatorSeekBar;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import kotlin.Unit;

public class SliderSettingViewHolder extends BaseItemViewHolder<SliderSettingPresentable>
{
    private final LinearLayout mSliderLayout;

    private final ValueIndicatorSeekBar mValueIndicatorSeekBar;
    private final TextView mSliderTitle;
    private final TextView mSliderDescription;
    private final ImageView mLeftMinImageView;
    private final ImageView mRightMaxImageView;
    private final TextView mMinTextView;
    private final TextView mMaxTextView;
    private final LinearLayout mMinMaxTextLayout;
    private final TextView mHelpText;

    public SliderSettingViewHolder(SettingsFrameworkPresenter presenter, SliderSettingLayoutBinding binding) {
        super(presenter, binding.getRoot());

        mSliderLayout = binding.sliderMainLayout;

        mValueIndicatorSeekBar = binding.valueIndicatorSeekBar;
        mSliderTitle = binding.sliderSettingTitle;
        mSliderDescription = binding.sliderSettingDescription;
        mLeftMinImageView = binding.leftImage;
        mRightMaxImageView = binding.rightImage;
        mMinTextView = binding.minText;
        mMaxTextView = binding.maxText;
        mMinMaxTextLayout = binding.minMaxTextLayout;
        mHelpText = binding.helpText;

        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        // The slider value reaches the presenter as its decimal string, so 7 becomes "7".
        mValueIndicatorSeekBar.setSettingValueChanged((uniqueSettingId, sliderValue) -> {
            mPresenter.settingValueChanged(uniqueSettingId, String.valueOf(sliderValue));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateContents(SliderSettingPresentable presentable) {
        // The main layout is made visible again on every bind rather than only once in the
        // constructor.
        mSliderLayout.setVisibility(View.VISIBLE);
        // The presentable's backend image values are mapped to drawable resources through
        // BackendImagesEnumPresentable.image. The images are set even when the visibility flags
        // below go on to hide them.
        mLeftMinImageView.setImageResource(BackendImagesEnumPresentable.image(presentable.getMinLeftImage()));
        mRightMaxImageView.setImageResource(BackendImagesEnumPresentable.image(presentable.getMaxRightImage()));
        mMinTextView.setText(presentable.getMinValueTextToShow());
        mMaxTextView.setText(presentable.getMaxValueTextToShow());

        // ViewKt.setVisible shows a view for true and sets it GONE for false, so a hidden view
        // takes up no space in the layout.
        ViewKt.setVisible(mLeftMinImageView, presentable.getVisibilityMinLeftImage());
        ViewKt.setVisible(mLeftMinImageView, presentable.getVisibilityMinLeftImage());
        ViewKt.setVisible(mRightMaxImageView, presentable.getVisibilityMaxRightImage());
        ViewKt.setVisible(mMinTextView, presentable.getVisibilityMinLeftText());
        ViewKt.setVisible(mMaxTextView, presentable.getVisibilityMaxRightText());
        ViewKt.setVisible(mMinMaxTextLayout, presentable.getVisibilityMinMaxTextLayout());
        // The seek bar takes the whole presentable and reads whatever it needs from it.
        mValueIndicatorSeekBar.update(presentable);
        mSliderTitle.setText(presentable.getName());
        mSliderDescription.setText(presentable.getDescription());

        // The help text is hidden when getHelp() is null or empty and shown otherwise. setText
        // runs in both cases.
        ViewKt.setVisible(mHelpText, !StringUtils.isNullOrEmpty(presentable.getHelp()));
        mHelpText.setText(presentable.getHelp());
    }
}
