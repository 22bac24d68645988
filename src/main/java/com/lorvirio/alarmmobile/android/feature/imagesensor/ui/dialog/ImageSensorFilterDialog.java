/*
 * Builds a dialog whose custom view holds one radio button per time frame filter and preselects
 * the filter passed to newInstance. On the positive button, it writes the chosen filter value into
 * an extra_args bundle kept in the fragment arguments. A single map from filter value to radio
 * button id serves both directions. It finds the button to check when the view is built, and the
 * value of the checked button when the positive button is pressed.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.HashMap;

/**
 * Dialog that lets the user pick the time frame filter for image sensor events.
 */
public class ImageSensorFilterDialog extends AlarmDialogFragmentNew {

    private RadioGroup mTimeFilterRadioGroup;
    /**
     * Filled by initFilterMaps on each onCreateDialog call. The keys are the five filter values
     * this dialog offers.
     */
    private HashMap<Integer, Integer> mTimeFilterToRadioBtnMap;

    public static ImageSensorFilterDialog newInstance(int selectedTimeFilter, String listenerTag, int requestCode) {
        ImageSensorFilterDialog f = new ImageSensorFilterDialog();

        Bundle args = new Bundle();
        args.putString("tag", listenerTag);
        args.putInt("request_code", requestCode);

        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.filters_apply);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID,
                com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        args.putInt("selected_time_frame_filter", selectedTimeFilter);

        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        // Must run before getCustomView, which looks up the preselected button in this map.
        initFilterMaps();

        Bundle args = getArguments();

        if (args != null) {
            View customView = getCustomView(
                    args.getInt("selected_time_frame_filter", TimeFrameFilterEnum.LAST_25_EVENTS.getValue()));
            builder.customView(customView, false);

            initButtons(args, builder);
        }
        return builder.build();
    }

    private void initFilterMaps() {
        mTimeFilterToRadioBtnMap = new HashMap<>();
        mTimeFilterToRadioBtnMap.put(TimeFrameFilterEnum.LAST_25_EVENTS.getValue(), R.id.last_25_filter);
        mTimeFilterToRadioBtnMap.put(TimeFrameFilterEnum.LAST_50_EVENTS.getValue(), R.id.last_50_filter);
        mTimeFilterToRadioBtnMap.put(TimeFrameFilterEnum.TODAY.getValue(), R.id.today_filter);
        mTimeFilterToRadioBtnMap.put(TimeFrameFilterEnum.YESTERDAY.getValue(), R.id.yesterday_filter);
        mTimeFilterToRadioBtnMap.put(TimeFrameFilterEnum.LAST_SEVEN_DAYS.getValue(), R.id.last_seven_days_filter);
    }

    private View getCustomView(int selectedTimeFrameFilter) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.base_filter_dialog, null);

        mTimeFilterRadioGroup = (RadioGroup) dialogView.
                findViewById(R.id.time_filters_group);

        RadioButton defaultRadioBtn = (RadioButton) dialogView.findViewById(
                mTimeFilterToRadioBtnMap.get(selectedTimeFrameFilter));
        defaultRadioBtn.setChecked(true);

        return dialogView;
    }

    @Override
    protected void positiveButtonClicked() {
        // Existing extra arguments are kept and extended rather than replaced.
        Bundle newExtras = getArguments().getBundle("extra_args") != null ?
                getArguments().getBundle("extra_args") : new Bundle();

        for (int selectedTimeFrameValue : mTimeFilterToRadioBtnMap.keySet()) {
            // The Integer from the map is unboxed, so ids are compared by value. If no button is
            // checked the id is -1, nothing matches and no filter is written.
            if (mTimeFilterToRadioBtnMap.get(selectedTimeFrameValue) ==
                    mTimeFilterRadioGroup.getCheckedRadioButtonId()) {
                newExtras.putInt("selected_time_frame_filter", selectedTimeFrameValue);
                break;
            }
        }

        getArguments().putBundle("extra_args", newExtras);
    }
}
