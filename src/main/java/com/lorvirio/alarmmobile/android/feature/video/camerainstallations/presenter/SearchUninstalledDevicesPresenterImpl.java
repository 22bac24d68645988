/*
 * Base for presenters that search for uninstalled devices of one model. It keeps the model name
 * plus two lists, cameras of the selected model and general devices, and finds the installable
 * model behind a MAC address. Three methods switch the view between the searching, found and
 * nothing-found states. Going back clears the cached uninstalled-devices reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledDevicesView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchUninstalledDevicesPresenterImpl<V extends SearchUninstalledDevicesView, C extends SearchUninstalledDevicesClient>
        extends AlarmPresenterImpl<V, C>
        implements SearchUninstalledDevicesPresenter<V, C>
{
    /**
     * These lists are filled outside this class; here they are only read by findInstallableModel.
     */
    protected final List<CameraOfSelectedModel> mCameras = new ArrayList<>();
    protected final List<DeviceModel> mDevices = new ArrayList<>();
    protected String mModelName;

    public SearchUninstalledDevicesPresenterImpl(
            AlarmApplication alarmApplication,
            IMultiSystemAccessManager multiSystemAccessManager,
            IRequestProcessor iRequestProcessor,
            String modelName)
    {
        super(alarmApplication, multiSystemAccessManager, iRequestProcessor);
        this.mModelName = modelName;
    }

    public String getModelName()
    {
        return mModelName;
    }

    /**
     * Cameras of the selected model are searched before general devices, and the first match by
     * exact MAC string wins. Devices with a null or empty MAC are skipped, and null is returned
     * when nothing matches.
     */
    protected InstallableModel findInstallableModel(String macAddress)
    {
        for (CameraOfSelectedModel model : mCameras)
        {
            if (model.getMacAddress().equals(macAddress))
            {
                // A camera entry gives its camera model, while a matching DeviceModel is returned
                // as it is, because DeviceModel can itself be used as an InstallableModel.
                return model.getCameraModel();
            }
        }

        for (DeviceModel model : mDevices)
        {
            String macAddressOfDevice = model.getMacAddress();

            if (StringUtils.isNullOrEmpty(macAddressOfDevice))
            {
                continue;
            }

            if (macAddressOfDevice.equals(macAddress))
            {
                return model;
            }
        }

        return null;
    }

    /**
     * Searching state: progress and the searching card are shown and the list is hidden. The
     * keyboard is closed so that a MAC entry field does not cover the card.
     */
    protected void setSearchingForDevices()
    {
        getView().hideSoftKeyboard();
        getView().setTitleSearchingForDevices();
        getView().setDescriptionSearchingForDevices();
        getView().showProgress(true);
        getView().setSearchingCardLabel(mModelName);
        getView().setSearchingCardIconVideoFeature();
        getView().showSearchingCard(true);
        getView().showRecyclerView(false);
    }

    /**
     * Found state: progress and the card are hidden and the list is shown. The title gets the
     * count, for example 2 gives the title for two found devices.
     */
    protected void setFoundDevices(int devicesCount)
    {
        getView().setTitleFoundDevices(devicesCount);
        getView().setDescriptionFoundDevices();
        getView().showProgress(false);
        getView().setSearchingCardLabel(mModelName);
        getView().setSearchingCardIconVideoFeature();
        getView().showSearchingCard(false);
        getView().showRecyclerView(true);
    }

    /**
     * Nothing-found state: unlike the found state, both the card and the list are shown, and
     * progress is stopped.
     */
    protected void setFoundNoDevices()
    {
        getView().setTitleNoDeviceFound();
        getView().setDescriptionNoDeviceFound();
        getView().showProgress(false);
        getView().setSearchingCardLabel(mModelName);
        getView().setSearchingCardIconVideoFeature();
        getView().showSearchingCard(true);
        getView().showRecyclerView(true);
    }

    @Override
    public void onBackPressed()
    {
        // Clearing the cached network search reply means a later visit to this screen does not
        // reuse devices found earlier.
        mAlarmApplication.clearCachedResponse(GetAllUninstalledDevicesInCurrentNetworkResponse.class);
    }
}
