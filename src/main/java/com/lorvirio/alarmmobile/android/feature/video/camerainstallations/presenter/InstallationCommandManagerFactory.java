/*
 * Creates the command managers and helpers used during camera installation, each with the
 * transport it needs. That can be a clear-text HTTP client, an HTTPS client limited to given
 * hostnames, a caller-supplied CoAP client, or no client for the empty manager. The builders are
 * package-private instance methods on a non-final class, so a subclass can replace what any of
 * them returns.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.util.CoapManager;
import com.lorvirio.alarmmobile.core.util.HttpUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.eclipse.californium.core.CoapClient;

public class InstallationCommandManagerFactory {

    /**
     * Takes the installation info response and the model's manufacturer from the wrapper and
     * delegates to makeInstallationCommandQueueManager; nothing else from the wrapper is used.
     */
    InstallationCommandQueueManager makeInstallationCommandQueueManagerWithInstallableModel(
            PrerequisiteInstallationInfoWrapper installationInfoWrapper,
            CommandHelperWrapper commandHelperWrapper, PotentialConnectionInfo connectionInfo,
            boolean isStatusThreadDead) {

        BaseInstallationInfoResponse installationInfoResponse = installationInfoWrapper.getInstallationInfoResponse();
        VideoDeviceManufacturerEnum videoDeviceManufacturerEnum = installationInfoWrapper.getInstallableModel().getVideoDeviceManufacturerEnum();

        return makeInstallationCommandQueueManager(installationInfoResponse, commandHelperWrapper, videoDeviceManufacturerEnum, connectionInfo, isStatusThreadDead);
    }

    InstallationCommandQueueManager makeInstallationCommandQueueManager(
            BaseInstallationInfoResponse installationInfoResponse,
            CommandHelperWrapper commandHelperWrapper, VideoDeviceManufacturerEnum videoDeviceManufacturerEnum,
            PotentialConnectionInfo connectionInfo, boolean isStatusThreadDead) {

        return new InstallationCommandQueueManager(installationInfoResponse, commandHelperWrapper,
                videoDeviceManufacturerEnum, connectionInfo, isStatusThreadDead);
    }

    /**
     * The manager gets the client from HttpUtils.getHttpClientForClearText(). Its six-argument
     * constructor creates a new default factory for its helper, so an override of
     * makeHttpCommandManagerHelper on this factory does not reach managers built here.
     */
    HttpCommandManager makeHttpCommandManager(List<WirelessCameraInstallCommand> commandList,
                                              Map<Integer, String> responses,
                                              CommandHelperWrapper commandHelperWrapper,
                                              VideoDeviceManufacturerEnum videoDeviceManufacturerEnum,
                                              PotentialConnectionInfo connectionInfo) {

        return new HttpCommandManager(commandList, responses, commandHelperWrapper,
                HttpUtils.getHttpClientForClearText(), videoDeviceManufacturerEnum, connectionInfo);
    }

    HttpCommandManagerHelper makeHttpCommandManagerHelper(OkHttpClient okHttpClient) {
        return new HttpCommandManagerHelper(okHttpClient);
    }

    /**
     * Returns an HttpsCommandManager, which the declared return type shows is a kind of
     * HttpCommandManager. Its client comes from getNoCertOkHttpsClient with the allowed hostnames
     * and the self-signed flag. Unlike the HTTP builder, it takes the installation info response
     * rather than a command list and a response map.
     */
    HttpCommandManager makeHttpsCommandManager(BaseInstallationInfoResponse installationInfoResponse,
                                               CommandHelperWrapper commandHelperWrapper,
                                               HashSet<String> allowedHostnames,
                                               VideoDeviceManufacturerEnum videoDeviceManufacturerEnum,
                                               PotentialConnectionInfo connectionInfo,
                                               boolean isAllowSelfSignedCertificates) {

        return new HttpsCommandManager(installationInfoResponse, commandHelperWrapper,
                HttpUtils.getNoCertOkHttpsClient(allowedHostnames, isAllowSelfSignedCertificates), videoDeviceManufacturerEnum, connectionInfo);
    }

    /**
     * The caller supplies the CoapClient; unlike the HTTP builders, no client is created here.
     */
    CoapManager makeTempCoapCommandManager(CoapClient coapClient, List<WirelessCameraInstallCommand> commandList,
                                           Map<Integer, String> responses, CommandHelperWrapper commandHelperWrapper,
                                           PotentialConnectionInfo connectionInfo) {

        return new CoapManager(coapClient, commandList, responses, commandHelperWrapper, connectionInfo);
    }

    /**
     * Gets the same list, responses, wrapper and connection info as the other managers, but no
     * transport client.
     */
    EmptyCommandManager makeEmptyCommandManager(List<WirelessCameraInstallCommand> commandList,
                                                Map<Integer, String> responses, CommandHelperWrapper commandHelperWrapper,
                                                PotentialConnectionInfo connectionInfo) {

        return new EmptyCommandManager(commandList, responses, commandHelperWrapper, connectionInfo);
    }
}
