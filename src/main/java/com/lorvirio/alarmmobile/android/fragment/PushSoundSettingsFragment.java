/*
 * Lists notification sound settings as rows, and each row opens the system settings screen for one
 * Android notification channel. If the push manager does not allow viewing device notification
 * settings, only a no-permission message is shown. Otherwise the two alarm rows (channel keys 1
 * and 2) are added only when the security events write permission check passes, and the default
 * row (key 0) is always added. Each row first makes sure its channel exists, then resolves the
 * channel id and builds the settings intent. The rows are appended to the options layout in that
 * order, each followed by a divider.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.notifications.permission.SendSecurityEventsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.PushNotificationManager;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;

public class PushSoundSettingsFragment extends AlarmFragment
{
    /**
     * Holds the rows in display order and is filled only by setStatusItemList.
     */
    private ArrayList<PushSettingsViewItem> mPushSettingsItems;

    /**
     * The container that the rows and dividers are appended to.
     */
    private LinearLayout mPushSettingsOptionsLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        final View currentView =
                inflater.inflate(R.layout.push_sound_settings_fragment, container, false);

        mPushSettingsOptionsLayout =
                (LinearLayout) currentView.findViewById(R.id.push_settings_option_list);

        final TextView noPermissionText =
                (TextView) currentView.findViewById(R.id.no_push_sound_permissions_text_view);

        mPushSettingsItems = new ArrayList<>();

        //If the user does not have the ability to see push settings we should show a no
        //permissions text view and no push status settings.
        if (getPushManager().canViewDeviceNotificationSettings())
        {
            setStatusItemList();
        }
        else
        {
            noPermissionText.setVisibility(View.VISIBLE);
        }

        return currentView;
    }

    /**
     * Closes the fragment and returns true to report that the back press was handled.
     */
    public boolean handleBackArrow()
    {
        finishFragment();

        return true;
    }

    private void setStatusItemList()
    {
        // One NotificationManager is shared by all rows for creating channels.
        final NotificationManager notificationManager = (NotificationManager)
                getAlarmApplication().getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Without this permission, only the non-alarm row below is shown.
        if (hasSufficientPermissions(new SendSecurityEventsWritePermissionChecker()))
        {
            final PushSettingsViewItem sirenItem =
                    getPushSettingsViewItem(getString(com.lorvirio.alarmmobile.notification.R.string.push_settings_alarm_sounds),
                            getString(R.string.push_sounds_siren),
                            1,
                            notificationManager);

            mPushSettingsItems.add(sirenItem);

            final PushSettingsViewItem silentAlarmItem =
                    getPushSettingsViewItem(getString(com.lorvirio.alarmmobile.notification.R.string.push_settings_silent_alarm_sounds),
                            getString(R.string.push_sounds_silent),
                            2,
                            notificationManager);

            mPushSettingsItems.add(silentAlarmItem);
        }

        final PushSettingsViewItem defaultNotificationItem =
                getPushSettingsViewItem(getString(com.lorvirio.alarmmobile.notification.R.string.push_settings_non_alarm_sounds),
                        getString(R.string.push_sounds_default),
                        0,
                        notificationManager);

        mPushSettingsItems.add(defaultNotificationItem);

        // A divider follows every row, including the last.
        for (final PushSettingsViewItem item : mPushSettingsItems)
        {
            mPushSettingsOptionsLayout.addView(item.getRow());
            mPushSettingsOptionsLayout.addView(createDivider());
        }
    }

    private PushNotificationManager getPushManager()
    {
        return PushNotificationManagerImpl.INSTANCE;
    }

    /**
     * Creates the channel if needed before looking up its id and building the intent, so the
     * settings screen has a channel to open. channelId is the small integer key given to the
     * helper, not the channel's string id.
     */
    private PushSettingsViewItem getPushSettingsViewItem(final String pushTitle,
                                                         final String channelSetting,
                                                         final int channelId,
                                                         final NotificationManager notificationManager)
    {
        NotificationChannelHelper
                .createNotificationChannelIfNeeded(channelId, getContext(), notificationManager);

        final String currentNotificationChannelId = NotificationChannelHelper
                .getNotificationChannelId(channelId, getContext());

        final Intent intent =
                NotificationChannelHelper.getNotificationChannelSettingsIntent(
                        getAlarmApplication().getContext().getPackageName(),
                        currentNotificationChannelId);

        // The intent is built once here and captured by the click listener.
        final View.OnClickListener listener = view -> startActivity(intent);

        return new PushSettingsViewItem(pushTitle, channelSetting, listener);
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }

    @Override
    public boolean showHistory()
    {
        return false;
    }

    /**
     * Inflates one settings row with the options layout as parent for layout params but does not
     * attach it; setStatusItemList adds it afterwards.
     */
    private class PushSettingsViewItem
    {
        private final TextView rowName;
        private final View row;

        public PushSettingsViewItem(
                final String name,
                final String pushStatus,
                final View.OnClickListener listener
        )
        {
            row = LayoutInflater.from(getAlarmActivity())
                    .inflate(R.layout.push_settings_item, mPushSettingsOptionsLayout, false);

            final TextView rowText = (TextView) row.findViewById(R.id.row_text);

            // rowName shows the current setting text passed in as pushStatus, while rowText shows
            // the row title.
            rowName = (TextView) row.findViewById(R.id.row_current_setting);

            rowText.setText(name);
            rowName.setText(pushStatus);

            // Gives TalkBack a description of what tapping the row does.
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(row,
                    getString(R.string.notification_accessibility_sounds_item_action_description));

            // A null listener leaves the row without a click handler.
            if (listener != null)
            {
                row.setOnClickListener(listener);
            }
        }

        public View getRow()
        {
            return row;
        }
    }
}
