/*
 * Presents a slider setting by forwarding its range, step, end images, end texts and description,
 * and works out which end decorations to show. At each end an image wins over text: text is shown
 * only when that end's image is NOT_SET and the text is non-empty. The shared text layout is shown
 * when either end shows text, and the view type is 3.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum;

public class SliderSettingPresentable extends BaseSettingPresentable<SliderSetting> {

    public SliderSettingPresentable(SliderSetting sliderSetting, boolean showStandAloneAsClickableRow, boolean isEditable) {
        //Slider setting can never be a required field
        super(sliderSetting, showStandAloneAsClickableRow, isEditable, false);
    }

    public BackendImagesEnum getMinLeftImage() {
        return mSetting.getMinLeftImage();
    }

    public BackendImagesEnum getMaxRightImage() {
        return mSetting.getMaxRightImage();
    }

    public int getMinValue() {
        return mSetting.getMinValue();
    }

    public int getMaxValue() {
        return mSetting.getMaxValue();
    }

    public String getMinValueTextToShow() {
        return mSetting.getMinValueTextToShow();
    }

    public String getMaxValueTextToShow() {
        return mSetting.getMaxValueTextToShow();
    }

    public int getStep() {
        return mSetting.getStep();
    }

    public boolean getVisibilityMaxRightImage() {
        return getMaxRightImage() != BackendImagesEnum.NOT_SET;
    }

    public boolean getVisibilityMinLeftImage() {
        return getMinLeftImage() != BackendImagesEnum.NOT_SET;
    }

    public boolean getVisibilityMinLeftText() {
        // Example: a NOT_SET min image with min text "Low" gives true, while any min image, or a
        // null or empty text, gives false.
        return !getVisibilityMinLeftImage() && !StringUtils.isNullOrEmpty(getMinValueTextToShow());
    }

    public boolean getVisibilityMaxRightText() {
        return !getVisibilityMaxRightImage() && !StringUtils.isNullOrEmpty(getMaxValueTextToShow());
    }

    public boolean getVisibilityMinMaxTextLayout() {
        // False only when neither end shows text, which lets the whole text row be hidden.
        return getVisibilityMinLeftText() ||
                getVisibilityMaxRightText();
    }

    public boolean getVisibilityValueIndicator() {
        return mSetting.getCanShowValue();
    }

    public boolean getVisibilityTickMarks() {
        return mSetting.getCanShowTickMarks();
    }

    public String getDescription() {
        return mSetting.getSettingDescription();
    }

    /**
     * Gives the same result as the inherited getHelp.
     */
    @Override
    public String getHelp() {
        return mSetting.getHelpText();
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
