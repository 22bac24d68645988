/*
 * Lets the user name the camera being installed and has the server check that name before the
 * install flow goes on. Typing turns the Next button on or off. Next saves the text on the shared
 * installing camera and in the cameraName field, locks the button, shows a spinner and sends the
 * check request. onUpdate passes the validation reply back: if it succeeds, the flow moves to the
 * ethernet install (VPN mode) or to the access point screen. If it fails, or there is no
 * connection, the button is turned back on so the user can try again.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.InstallationClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.InstallationClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.NameCameraView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ValidateCameraNameResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class NameCameraPresenterImpl extends AlarmPresenterImpl<NameCameraView, InstallationClient> implements NameCameraPresenter
{
    /**
     * Set only in onViewCreated, so onStart, onNameTextChanged, onNextButtonClicked and
     * initOptionsMenu all depend on onViewCreated having run first.
     */
    private NameCameraView mView;
    /**
     * Model given through setCameraModel and null until then; it is passed to the name card and
     * stored on the shared camera when Next is clicked.
     */
    private InstallableModel mInstallableModel;
    /**
     * Name as it was when Next was last clicked, kept apart from the edit text because the user
     * can still type while the check request is running; the success path reads this value.
     */
    String cameraName;

    public NameCameraPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor iRequestProcessor)
    {
        super(alarmApplication, multiSystemAccessManager, iRequestProcessor);
    }


    @Override
    public void onStart()
    {
        // Needs both mView and mInstallableModel to be in place, so this runs after onViewCreated
        // and after setCameraModel.
        mView.setupCameraNameCard(mInstallableModel);
    }


    @Override
    public void onViewCreated()
    {
        super.onViewCreated();

        mView = getView();

        // The current installing camera comes from the view's shared helper, so it holds whatever
        // earlier steps stored; the view is only updated when that identifier has text.
        SharedInstallingCamera camera = mView.getSharedCameraHelper().getCurrentInstallingCamera();
        String identifier = camera.getIdentifier();
        if (!StringUtils.isNullOrEmpty(identifier))
        {
            mView.updateViewForMacAddress(identifier);
        }
    }


    @Override
    protected InstallationClient createClient()
    {
        return new InstallationClientImpl(mAlarmApplication, mRequestProcessor, this);
    }


    @Override
    public void onNameTextChanged()
    {
        updateNextButton(mView.getEditTextValue());
    }


    private void updateNextButton(String runningText)
    {
        // Only the length is checked, so "" turns Next off, while "a" or even a single space " "
        // turns it on.
        if (runningText.length() > 0)
        {
            mView.enableNextButton();
        }
        else
        {
            mView.disableNextButton();
        }
    }


    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestContext)
    {
        if (response instanceof ValidateCameraNameResponse)
        {
            handleValidateCameraNameResponse((ValidateCameraNameResponse) response);
        }
    }


    private void handleValidateCameraNameResponse(ValidateCameraNameResponse response)
    {
        // The reply can arrive after the view is gone, so nothing is changed in that case.
        if (mView == null)
        {
            return;
        }

        mView.hideContentLoadingSpinner();

        if (response.isSuccess())
        {
            InstallationModeEnum installationMode = mView.getSharedCameraHelper().getCurrentInstallingCamera().getInstallationModeEnum();

            // In VPN mode the access point screen is skipped and the ethernet install starts at
            // once, so the name info built below is not used.
            if (installationMode == InstallationModeEnum.VPN_MODE)
            {
                mView.startEthernetDeviceInstallation();
                return;

            }

            // this.cameraName is the field holding the name that was sent, not the local variable
            // of the same name that is declared on this line.
            InstallingVideoDeviceInfo cameraName = new InstallingVideoDeviceInfo(this.cameraName, mInstallableModel);

            mView.launchDeviceAccessPointScreen(cameraName);
        }
        else
        {
            // Next was turned off when the request was sent, so it is turned back on before the
            // server's message is shown.
            mView.enableNextButton();
            mView.showCameraNameError(response.getErrorMessage());
        }
    }


    @Override
    public <T extends BaseRequest> void onNoConnection(T originalRequest)
    {
        super.onNoConnection(originalRequest);

        if (mView == null)
        {
            return;
        }

        // Next was turned off when the request was sent, so without this the user could not try
        // again after losing the connection.
        mView.enableNextButton();
    }


    @Override
    public void onNextButtonClicked()
    {
        SharedInstallingCamera camera = mView.getSharedCameraHelper().getCurrentInstallingCamera();
        String runningText = mView.getEditTextValue();
        // The name is written to the shared camera before the request is sent because
        // validateCameraName reads the name and model back from that camera.
        camera.setDeviceName(runningText);
        cameraName = runningText;
        camera.setInstallableModel(mInstallableModel);

        // Passing null clears an error left by an earlier attempt. Disabling Next stops repeat
        // requests until a reply or a no-connection callback turns it back on.
        mView.showCameraNameError(null);
        mView.disableNextButton();
        mView.hideInputKeyboard();
        mView.showContentLoadingSpinner();
        validateCameraName(camera);
    }


    private void validateCameraName(SharedInstallingCamera camera)
    {
        if (getClient() == null)
        {
            return;
        }

        // The request carries the camera's model name and the device name set in
        // onNextButtonClicked; the reply comes back through onUpdate.
        getClient().sendValidateCameraNameRequest(camera.getModelName(), camera.getDeviceName());
    }


    @Override
    public void setCameraModel(InstallableModel camera)
    {
        mInstallableModel = camera;
    }


    @Override
    public void initOptionsMenu()
    {
        updateNextButton(mView.getEditTextValue());
    }
}
