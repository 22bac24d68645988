/*
 * Fills the sensor status dialog from cached responses. getItemList keeps only the security
 * sensors from the cached sensor status list and turns them into presentables using the
 * application's polling manager. The header glyph and the header click listener are both driven by
 * one private check, so they are always shown and enabled together.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.util.AdtArmingViewUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public class SensorsStatusesDialogPresenterImpl extends BaseRecyclableItemsDialogPresenterImpl<BaseRecyclableItemsDialogView<SensorStatusDialogPresenter, SensorStatusPresentable>, AlarmNoClient, SensorStatusPresentable> implements SensorStatusDialogPresenter
{
    public SensorsStatusesDialogPresenterImpl(AlarmApplication application, IMultiSystemAccessManager msa, IRequestProcessor requestProcessor)
    {
        super(application, msa, requestProcessor);
    }

    @Override
    protected AlarmNoClient createClient()
    {
        return new AlarmNoClientImpl();
    }

    @Override
    public ArrayList<SensorStatusPresentable> getItemList()
    {
        // The view is not checked here. A missing sensor status response gives an empty list.
        GetSensorStatusItemListResponse response = mAlarmApplication.getCachedResponse(GetSensorStatusItemListResponse.class);
        if (response == null)
        {
            return new ArrayList<>();
        }
        // CollectionsKt.filter from the Kotlin standard library returns a new list of the sensors
        // whose isSecuritySensor is true. For example, with security sensor A and non-security
        // sensor B, only A is converted.
        return AdtArmingViewUtils.getSensorStatusPresentables(
                CollectionsKt.filter(
                        response.getSensors(),
                        SensorStatusItem::isSecuritySensor),
                mAlarmApplication.getUberPollingManager());
    }

    @Override
    public boolean shouldShowHeaderGlyph()
    {
        return shouldEnableHeader();
    }

    @Override
    public boolean shouldEnableHeaderClickListener()
    {
        return shouldEnableHeader();
    }

    /**
     * True only when the user has arming read permission, a security system list is cached, and it
     * has at least one arming state item. The null check comes before getArmingStateItems, so a
     * missing response returns false instead of being dereferenced. For example, permission plus a
     * cached list with no arming states still gives false.
     */
    private boolean shouldEnableHeader()
    {
        GetSecuritySystemListResponse securitySystemListResponse = mAlarmApplication.getCachedResponse(GetSecuritySystemListResponse.class);
        return hasSufficientPermissions(new ArmingReadPermissionChecker())
                && securitySystemListResponse != null
                && securitySystemListResponse.getArmingStateItems().size() > 0;
    }
}
