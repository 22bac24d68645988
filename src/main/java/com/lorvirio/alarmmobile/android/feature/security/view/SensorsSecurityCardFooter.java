/*
 * Builds a card footer made of a header tab showing the number of open sensors and a content panel
 * that lists sensors and holds a bypass options button. The constructor inflates both layouts and
 * looks up their child views. setupFooter stores the sensor and arming lists and shows or hides
 * the tab. onOpen rebuilds the contents from those stored lists. Content is filled only after
 * setupFooter has stored non-null lists. activateHeader and deactivateHeader swap the tab's
 * TalkBack action description and announce the change.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.security.permission.MonitorNotificationsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.permission.PanelBypassWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.view.CardFooter;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SensorsSecurityCardFooter implements CardFooter {

    /**
     * Implemented by the host and set through setTheOnBypassOptionsClickListener.
     */
    interface BypassOptionsButtonFooterClickListener {
        void onBypassOptionsClick();
    }

    /**
     * Used to resolve the accessibility strings and the plural count description.
     */
    private final Context mContext;

    private final RelativeLayout mSensorsTabbedFooterTab;

    private final LinearLayout mSensorsTabbedFooterContent;

    private final ImageView mSensorFooterHeaderGlyph;

    private final TextView mSensorFooterHeaderCountGlyph;

    private final TextView mNoActiveSensorsFooterContentText;

    private final SensorStatusView mSensorFooterContentList;

    private final AlarmButton mBypassOptions;

    /**
     * This field and mArmingStates stay null until setupFooter runs, and setUpFooterContents does
     * nothing while either one is null.
     */
    private ArrayList<SensorStatusItem> mSensorStatuses;

    private ArrayList<ArmingStateItem> mArmingStates;

    private BypassOptionsButtonFooterClickListener mListener;

    public SensorsSecurityCardFooter(Context context, ViewGroup container) {
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false, so the container only supplies layout params; the caller places
        // the tab itself via getHeader.
        mSensorsTabbedFooterTab = (RelativeLayout) inflater.inflate(
                R.layout.card_security_footer_sensors_tab_layout, container, false);

        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mSensorsTabbedFooterTab,
                mContext.getString(R.string.accessibility_display_active_sensors));

        // With a null root the content view is not attached and gets no layout params from a
        // parent.
        mSensorsTabbedFooterContent = (LinearLayout) inflater.inflate(
                R.layout.card_security_footer_sensors_content_layout, null);
        
        mSensorFooterHeaderGlyph = (ImageView)
                mSensorsTabbedFooterTab.findViewById(R.id.footer_header_sensor_glyph);

        mSensorFooterHeaderCountGlyph = (AlarmTextView)
                mSensorsTabbedFooterTab.findViewById(R.id.footer_header_sensors_count);

        // Puts the header in its closed state from the start, so its TalkBack action reads as
        // display rather than hide.
        deactivateHeader();

        mNoActiveSensorsFooterContentText = (AlarmTextView)
                mSensorsTabbedFooterContent.findViewById(R.id.no_active_sensors_text);

        mSensorFooterContentList = (SensorStatusView)
                mSensorsTabbedFooterContent.findViewById(R.id.footer_content_list);

        mBypassOptions = (AlarmButton) mSensorsTabbedFooterContent
                .findViewById(R.id.bypass_sensors);

        // mListener is read at click time, so a listener set after construction still takes
        // effect.
        mBypassOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBypassOptionsClick();
                }
            }
        });
    }

    public void setupFooter(ArrayList<SensorStatusItem> sensorStatuses,
                            ArrayList<ArmingStateItem> armingStates) {
        // Kept so that onOpen can rebuild the contents later from the same lists.
        mSensorStatuses = sensorStatuses;
        mArmingStates = armingStates;

        // The tab is hidden when the monitor notifications permission is missing or there are no
        // sensors. Otherwise it is shown again.
        if (!hasPermissions(new MonitorNotificationsPermissionChecker()) ||
                sensorStatuses == null || sensorStatuses.isEmpty()) {
            mSensorsTabbedFooterTab.setVisibility(View.GONE);
        } else {
            mSensorsTabbedFooterTab.setVisibility(View.VISIBLE);
            // false means no accessibility focus is moved during this setup.
            setUpFooterContents(false);
        }
    }

    private void setUpFooterContents(boolean isAccessibilityTalkBackActionEvent) {
        if (mSensorStatuses == null || mArmingStates == null) {
            return;
        }

        // Counts only open sensors; the number is then formatted for the default locale, for
        // example 1234 becomes 1,234 in a US locale, and also picks the plural form of the tab's
        // description.
        int count = getOpenSensorNumber(mSensorStatuses);
        String countString = NumberFormat.getInstance(Locale.getDefault()).format(count);

        mSensorsTabbedFooterTab.setContentDescription(mContext.getResources().
                getQuantityString(R.plurals.accessibility_active_sensors_count, count, count));

        mSensorFooterHeaderCountGlyph.setText(countString);
        mSensorFooterHeaderCountGlyph.setVisibility(View.VISIBLE);

        // With no open sensors the closed glyph and the empty-state text are shown and the list is
        // hidden; otherwise the reverse.
        if (count == 0) {
            mSensorFooterHeaderGlyph.setImageResource(GlyphConstants.SENSOR_CLOSED);
            mNoActiveSensorsFooterContentText.setVisibility(View.VISIBLE);

            // Only the onOpen path passes true, which moves TalkBack focus to the empty-state
            // text.
            if (isAccessibilityTalkBackActionEvent) {
                mNoActiveSensorsFooterContentText
                        .performAccessibilityAction(
                                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }

            mSensorFooterContentList.setVisibility(View.GONE);
        } else {
            mSensorFooterHeaderGlyph.setImageResource(GlyphConstants.SENSOR_OPEN);
            mNoActiveSensorsFooterContentText.setVisibility(View.GONE);
            mSensorFooterContentList.setVisibility(View.VISIBLE);

            // The list is built from every stored sensor status, not only the open ones counted
            // above, together with partition items made from the arming states.
            mSensorFooterContentList.setSensorsUI(
                    AdtArmingViewUtils.getSensorStatusPresentables(mSensorStatuses,
                    AlarmMobile.getApplicationInstance().getUberPollingManager()),
                    SecurityUtils.INSTANCE.toPartitionItems(mArmingStates), null);
        }

        // The bypass button's state is refreshed on every rebuild, so permission changes show up
        // the next time the footer opens.
        setUpBypassOptionsButton();
    }

    /**
     * For statuses 3, 1 and 3 the result is 2.
     */
    private int getOpenSensorNumber(ArrayList<SensorStatusItem> sensorStatuses) {
        int count = 0;
        for(SensorStatusItem device: sensorStatuses) {
            // device status 3 is an open sensor
            if(device.getDeviceStatus() == 3) {
                count++;
            }
        }

        return count;
    }

    private boolean hasPermissions(PermissionsChecker checker){
        // A new manager is created for each check.
        MultiSystemAccessManager manager = new MultiSystemAccessManager();
        return manager.hasSufficientPermissions(checker);
    }

    @Override
    public View getHeader() {
        return mSensorsTabbedFooterTab;
    }

    @Override
    public View getContent() {
        return mSensorsTabbedFooterContent;
    }

    @Override
    public void activateHeader() {
        // Announces that the sensors are shown and switches the tab's TalkBack action to hide
        // them.
        mSensorsTabbedFooterTab.announceForAccessibility(
                mSensorsTabbedFooterTab.getContext()
                .getString(R.string.accessibility_active_sensors_displayed));

        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mSensorsTabbedFooterTab, mContext.getString(R.string.accessibility_hide_active_sensors));
    }

    @Override
    public void deactivateHeader() {
        mSensorsTabbedFooterTab.announceForAccessibility(
                mSensorsTabbedFooterTab.getContext()
                        .getString(R.string.accessibility_active_sensors_hidden));

        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mSensorsTabbedFooterTab, mContext.getString(R.string.accessibility_display_active_sensors));
    }

    @Override
    public boolean canOpen() {
        // The footer can always be opened, whatever the sensor count.
        return true;
    }

    @Override
    public void onOpen() {
        // Passes true so that, when no sensors are open, TalkBack focus lands on the empty-state
        // text.
        setUpFooterContents(true);
    }

    private void setUpBypassOptionsButton() {
        // Read permission controls visibility and write permission controls enabled state and
        // alpha, so a user with read but no write permission sees a dimmed, disabled button.
        ViewKt.setVisible(mBypassOptions, hasPermissions(new PanelBypassReadPermissionChecker()));
        ViewExtensionsKt.setEnabledAndAlpha(mBypassOptions,
                hasPermissions(new PanelBypassWritePermissionChecker()));
    }

    /**
     * Replaces any earlier listener; passing null makes taps on the bypass button do nothing.
     */
    public void setTheOnBypassOptionsClickListener(BypassOptionsButtonFooterClickListener listener) {
        mListener = listener;
    }
}
