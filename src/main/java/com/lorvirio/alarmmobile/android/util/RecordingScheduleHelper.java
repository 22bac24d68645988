/*
 * Builds one row per recording schedule inside the container's recording_schedules_layout child.
 * Each row gets its texts, and the configure button, at-home label and toggle are shown or hidden
 * from the item's flags. Flipping a row's toggle updates the item and queues a web request to
 * enable or disable that schedule for the selected customer. Pressing configure hands the item's
 * web view enum id to the caller's listener. Rows are appended, so calling again without clearing
 * adds duplicates.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.webservice.request.EnableDisableRecordingScheduleRequest;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.util.List;

public class RecordingScheduleHelper
{
    public static void getRecordingScheduleView(Context context, ViewGroup recordingScheduleLl, List<RecordingsListItem> recordingsListItemList, ConfigureButtonClickListener configureListener)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The container must hold this child; otherwise findViewById returns null and the first
        // addView fails.
        LinearLayout recordingSchedulesLayout = recordingScheduleLl.findViewById(R.id.recording_schedules_layout);

        for(RecordingsListItem item : recordingsListItemList)
        {
            addViewToLayout(recordingSchedulesLayout, item, inflater, configureListener);
        }
    }

    private static void addViewToLayout(LinearLayout layout, RecordingsListItem item, LayoutInflater inflater, ConfigureButtonClickListener clickListener)
    {
        // Inflated with attachToRoot false, so the parent's layout params apply while the row is
        // attached explicitly at the end.
        View mView = inflater.inflate(R.layout.recordings_list_item, layout, false);

        TextView descriptionTv = mView.findViewById(R.id.recordings_list_item_desc);
        TextView scheduleDescriptionTv = mView.findViewById(R.id.recordings_list_item_schedule_desc);
        AlarmButton configureBtn = mView.findViewById(R.id.recordings_list_item_configure_button);
        TextView atHomeTv = mView.findViewById(R.id.recordings_list_item_at_home);
        Switch toggleSwitch = mView.findViewById(R.id.recordings_list_item_toggle_switch);

        descriptionTv.setText(item.getRecordingDescription());
        scheduleDescriptionTv.setText(item.getScheduleDescription());

        // The configure button is shown only when the item's web view id is something other than
        // NOT_SET.
        if (item.getWebViewItemEnumId() == WebViewItemEnum.NOT_SET.getValue())
        {
            configureBtn.setVisibility(View.GONE);
        }
        else
        {
            configureBtn.setVisibility(View.VISIBLE);
        }

        if (item.isException())
        {
            atHomeTv.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the label's space in the row, unlike GONE, so rows lay out alike
            // either way.
            atHomeTv.setVisibility(View.INVISIBLE);
        }

        if (item.getShouldHideRuleToggle())
        {
            toggleSwitch.setVisibility(View.GONE);
        }
        else
        {
            toggleSwitch.setVisibility(View.VISIBLE);
            // The checked state is set before the listener is attached, so showing the current
            // state sends no request.
            toggleSwitch.setChecked(item.isEnabled());
            toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // These defaults are sent when the item is not type 0 or has no cameras; for
                    // type 0 the first camera's MAC address and channel identify the target.
                    String guid = "";
                    int channel = -1;
                    if(item.getType() == 0 && item.getCameraList().size() > 0)
                    {
                        guid = item.getCameraList().get(0).getMacAddress();
                        channel = item.getCameraList().get(0).getChannel();
                    }

                    // The item is updated before the request is queued, whatever the request's
                    // outcome.
                    item.setEnabled(isChecked);

                    EnableDisableRecordingScheduleRequest request = new EnableDisableRecordingScheduleRequest(
                            AlarmMobile.getApplicationInstance().getSelectedCustomerId(),
                            item.getScheduleId(),
                            channel,
                            item.getType(),
                            isChecked,
                            guid);

                    // The bundle carries the new state under EXTRA_ENABLE for the response
                    // listener.
                    request.setListener(new BaseModelRequestListener<>(request,
                            AlarmMobile.getApplicationInstance(),
                            createEnableDisableRecordingSchedulesBundle(isChecked)));

                    new RequestProcessor().queueRequest(request);
                }
            });
        }

        configureBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With a null listener the button is visible but does nothing.
                if (clickListener != null)
                {
                    clickListener.onConfigureButtonClick(item.getWebViewItemEnumId());
                }
            }
        });

        layout.addView(mView);
    }

    private static Bundle createEnableDisableRecordingSchedulesBundle(boolean enable)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_ENABLE", enable);
        return bundle;
    }

    public interface ConfigureButtonClickListener
    {
        /**
         * Receives the item's web view enum id, the same value compared against NOT_SET when the
         * row is built.
         */
        void onConfigureButtonClick(int webViewItemEnum);
    }
}
