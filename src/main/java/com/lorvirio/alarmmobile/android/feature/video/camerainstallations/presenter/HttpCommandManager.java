/*
 * Runs a camera installation command list over plain HTTP, one command at a time by index. Each
 * camera reply becomes an ActionToTake holding the command's action code, the reply body, and a
 * flag that is true when the reply code is not in the command's valid codes. Requests go through a
 * helper made by the injected factory, which owns the OkHttp client and can cancel every pending
 * call. hasConnection probes the camera's base address and waits three seconds before every probe
 * after the first.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class HttpCommandManager extends BaseCommandManager {

    /**
     * Created through the factory passed to the seven-argument constructor; the six-argument
     * constructor supplies a new default factory.
     */
    private final HttpCommandManagerHelper mHttpCommandManagerHelper;
    /**
     * Maps an endpoint name found in a command URI to the name that is sent instead; filled once
     * in the constructor.
     */
    private final Map<String, String> mDeprecatedCommands;

    private final VideoDeviceManufacturerEnum mVideoDeviceManufacturerEnum;

    public HttpCommandManager(List<WirelessCameraInstallCommand> commandList,
                              Map<Integer, String> startupResponseMap,
                              CommandHelperWrapper commandHelperWrapper,
                              OkHttpClient okHttpClient,
                              VideoDeviceManufacturerEnum videoDeviceManufacturerEnum,
                              PotentialConnectionInfo connectionInfo) {
        this(commandList, startupResponseMap, commandHelperWrapper, okHttpClient, videoDeviceManufacturerEnum, connectionInfo, new InstallationCommandManagerFactory());
    }

    public HttpCommandManager(List<WirelessCameraInstallCommand> commandList,
                              Map<Integer, String> startupResponseMap,
                              CommandHelperWrapper commandHelperWrapper,
                              OkHttpClient okHttpClient,
                              VideoDeviceManufacturerEnum videoDeviceManufacturerEnum,
                              PotentialConnectionInfo connectionInfo,
                              InstallationCommandManagerFactory installationCommandManagerFactory) {

        super(commandList, startupResponseMap, commandHelperWrapper, connectionInfo);
        mVideoDeviceManufacturerEnum = videoDeviceManufacturerEnum;
        mHttpCommandManagerHelper = installationCommandManagerFactory.makeHttpCommandManagerHelper(okHttpClient);
        mDeprecatedCommands = new HashMap<>();
        mDeprecatedCommands.put("getparam_cache.cgi", "getparam_ap.cgi");
        mDeprecatedCommands.put("setparam.cgi", "setparam_ap.cgi");
    }

    @Override
    public String getUriPrefix() {
        // Scheme used to build the probe URL in hasConnection; it is a public non-final method, so
        // a subclass may return another scheme.
        return "http://";
    }

    @Override
    protected ActionToTake sendCalls(int commandNumber) {
        // An index past the end of the list returns action -10 with an empty result and a false
        // flag instead of throwing IndexOutOfBoundsException.
        if (commandNumber >= mCommandList.size())
            return new ActionToTake(-10, "", false);

        WirelessCameraInstallCommand command = mCommandList.get(commandNumber);

        int commandAction = command.getCommandAction();
        // Actions 5, 6, 7 and 0 all send the command over HTTP, since sendHttpCallAndLogResponse
        // only forwards to sendHttpCall. Any other action returns -11 without sending anything.
        switch (commandAction) {
            case 5:
            case 6:
            case 7:
                return sendHttpCallAndLogResponse(command, commandAction);
            case 0:
                return sendHttpCall(command, commandAction);
            default:
                return new ActionToTake(-11, "", false);
        }
    }

    private ActionToTake sendHttpCallAndLogResponse(WirelessCameraInstallCommand command, int commandAction) {
        return sendHttpCall(command, commandAction);
    }

    private ActionToTake sendHttpCall(WirelessCameraInstallCommand command, int commandAction) {

        // The same payload and request type are reused if the command is resent to a replacement
        // endpoint below.
        String fullUri = getFullUri(command);
        List<Integer> validResponseCodes = command.getValidResponseTypes();
        String payload = getFormattedPayload(command.getPayload());
        RequestTypeEnum requestType = command.getRequestType();

        Response response = mHttpCommandManagerHelper.sendCommand(fullUri, payload, requestType);
        // A null response means the helper could not build or execute the request. Whether the
        // flag is raised depends on whether 0 is one of the command's valid codes.
        if (response == null) {
            return buildActionToTakeForNullResponse(commandAction, "", validResponseCodes);
        }
        int responseCode = response.code();
        // ADC cameras answering 401 are retried once with the replacement for a deprecated command
        if (responseCode == 401 && mVideoDeviceManufacturerEnum == VideoDeviceManufacturerEnum.ADC) {
            // Only the first deprecated key found in the URI is replaced, and the loop breaks
            // after one resend. The second reply's code is used even if it is 401 again. For
            // example, a URI containing setparam.cgi is resent with setparam_ap.cgi in its place.
            for (Map.Entry<String, String> entry : mDeprecatedCommands.entrySet()) {
                if (fullUri.contains(entry.getKey())) {
                    String redirectUrl = replaceAndLogUrl(fullUri, entry.getKey(), entry.getValue());
                    try {
                        // The first response is closed before the second request is sent; an
                        // IllegalStateException from close is only logged.
                        response.close();
                    } catch (IllegalStateException e) {
                        BaseLogger.w("Error closing response: " + e.getMessage());
                    }
                    response = mHttpCommandManagerHelper.sendCommand(redirectUrl, payload, requestType);
                    if (response == null) {
                        return buildActionToTakeForNullResponse(commandAction, "", validResponseCodes);
                    }
                    responseCode = response.code();
                    break;
                }
            }
        }

        // The helper reads the whole body and closes the response, so the response must not be
        // read again after this.
        String result = mHttpCommandManagerHelper.getResultStringFromResponse(response);
        boolean isValidResponse = command.getValidResponseTypes().contains(responseCode);
        if (!isValidResponse) {
            BaseLogger.e("invalid responseCode from camera: " + responseCode);
        }
        // For example, reply code 404 with valid codes [200] yields the body and a flag of true.
        return new ActionToTake(commandAction, result, !isValidResponse);
    }

    private String replaceAndLogUrl(String url, String key, String replacement) {
        return url.replace(key, replacement);
    }

    private ActionToTake buildActionToTakeForNullResponse(int commandAction, String result, List<Integer> validResponseTypes) {
        BaseLogger.e("camera command response is null");
        // The flag is false only when the command lists 0 among its valid codes.
        boolean isValidResponse = validResponseTypes.contains(0);
        return new ActionToTake(commandAction, result, !isValidResponse);
    }

    @Override
    protected boolean hasConnection(boolean isFirstTime, PotentialConnectionInfo connectionInfo) {
        BaseLogger.pd(String.format("In hasConnection isFirstTime = %s ip = %s port = %s",
                isFirstTime, connectionInfo.getIp(), connectionInfo.getPort()));

        if (!isFirstTime) {
            try {
                BaseLogger.pd(String.format("In hasConnection isFirstTime = %s ip = %s port = %s sleeping for 3 seconds",
                        isFirstTime, connectionInfo.getIp(), connectionInfo.getPort()));
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                BaseLogger.e("In hasConnection InterruptedException" + e.getMessage());
                return false;
            }
        }
        BaseLogger.pd(String.format("In hasConnection isFirstTime = %s ip = %s port = %s running connection",
                isFirstTime, connectionInfo.getIp(), connectionInfo.getPort()));

        boolean hasConnection = false;
        String url = null;
        Response response = null;
        try {
            url = getUriPrefix() + connectionInfo.getIp() + ":" + connectionInfo.getPort();
            response = mHttpCommandManagerHelper.sendCommand(url, "", RequestTypeEnum.GET);

            hasConnection = (response != null && response.code() == 200);
            if (hasConnection)
                BaseLogger.pd("success response from: " + url);

        } catch (Exception e) {
            BaseLogger.pe(e, "Error occurred while making a connection to the url: " + url);
        } finally {
            // Closing in finally releases the probe response whether the check passed, failed or
            // threw.
            try {
                if (response != null)
                    response.close();

            } catch (IllegalStateException e) {
                BaseLogger.w("Error closing response: " + e.getMessage());
            }
        }

        return hasConnection;
    }

    @Override
    protected void cancelRequests() {
        // Cancels the base class requests first, then every queued or running call on the helper's
        // OkHttp client.
        super.cancelRequests();
        mHttpCommandManagerHelper.cancelRequests();
    }
}
