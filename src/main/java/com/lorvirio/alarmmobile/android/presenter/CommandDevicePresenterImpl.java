/*
 * Device presenter that draws a DevicePresentable and its command buttons. updateUI fetches the
 * dialog item from the subclass. When the item is null, the view's dialog is dismissed; otherwise
 * the view gets the item, plus button state built from the device status, write permission and the
 * hide-disabled flag. Subclasses supply the item and the read and write permission checkers.
 */
package com.lorvirio.alarmmobile.android.presenter;

import com.lorvirio.alarmmobile.android.view.CommandDeviceView;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

public abstract class CommandDevicePresenterImpl<V extends CommandDeviceView, C extends AlarmClient> extends BaseDevicePresenterImpl<V, C, DevicePresentable> implements CommandDevicePresenter<V, C>
{
    public CommandDevicePresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, int deviceId)
    {
        super(alarmApplication, multiSystemAccessManager, new RequestProcessor(), deviceId);
    }

    public CommandDevicePresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor, int deviceId)
    {
        super(alarmApplication, multiSystemAccessManager, requestProcessor, deviceId);
    }

    @Override
    protected void updateUI()
    {
        V view = getView();

        // With no attached view there is nothing to draw, so the update is dropped.
        if (view == null)
        {
            return;
        }

        DevicePresentable dialogItem = getDialogItem();
        if (dialogItem == null)
        {
            view.dismissDialog();
        }
        else
        {
            view.updateDevicePresentable(dialogItem);
            // getDesiredState calls getDialogItem again, so the item is fetched twice on each
            // redraw.
            view.updateButtons(getDesiredState(), hasWritePermission(), shouldHideDisabledButtons());
        }
    }

    protected int getDesiredState()
    {
        DevicePresentable dialogItem = getDialogItem();
        if (dialogItem != null)
        {
            // Assumes the status is an Integer: any other type throws ClassCastException, and a
            // null status throws NullPointerException on unboxing.
            return (Integer) dialogItem.getDeviceStatus();
        }
        // 0 is the fallback when there is no item.
        return 0;
    }

    protected boolean hasReadPermission()
    {
        return hasSufficientPermissions(getReadPermissionChecker());
    }

    protected boolean hasWritePermission()
    {
        return hasSufficientPermissions(getWritePermissionChecker());
    }

    protected abstract PermissionsChecker getReadPermissionChecker();

    protected abstract PermissionsChecker getWritePermissionChecker();

    protected boolean shouldHideDisabledButtons()
    {
        // Defaults to hiding disabled buttons; subclasses may override this to return false.
        return true;
    }
}
