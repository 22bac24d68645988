/*
 * Abstract base for sending wireless installation commands to a camera at a candidate IP address
 * and port. The constructor takes the provisioner and both listeners out of a
 * CommandHelperWrapper. Subclasses supply the connection check, the request loop in sendCalls and
 * the URI scheme prefix. getFullUri joins the prefix, the candidate's ip and port, and each
 * command's path. getFormattedPayload fills $*name*$ wildcards from the provisioner's current
 * WifiProvisionItem. Results go out through CommandListener and PingListener, and sendCalls
 * reports back with an ActionToTake.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.eclipse.californium.elements.exception.ConnectorException;

/**
 * Base class that manages provisioning and communication with the clients over the wireless internet connection.
 */
public abstract class BaseCommandManager {

    protected List<WirelessCameraInstallCommand> mCommandList;
    /**
     * Keys are WifiProvisionItem item ids and values are wildcard names; each name appears in
     * payloads wrapped as $*name*$.
     */
    protected Map<Integer, String> mProvisionEnumToPayloadWildcardMap;
    protected WifiProvisioner mProvisioner;
    protected CommandListener mCommandListener;
    protected PingListener mPingListener;
    /**
     * Set once in the constructor, so every URI this manager builds targets the same ip and port.
     */
    private final PotentialConnectionInfo mPotentialConnectionInfo;

    public BaseCommandManager(List<WirelessCameraInstallCommand> commandList, Map<Integer, String> provisionEnumToPayloadWildcardMap, CommandHelperWrapper commandHelperWrapper, PotentialConnectionInfo potentialConnectionInfo) {
        mCommandList = commandList;
        mProvisionEnumToPayloadWildcardMap = provisionEnumToPayloadWildcardMap;
        mProvisioner = commandHelperWrapper.getProvisioner();
        mCommandListener = commandHelperWrapper.getCommandListener();
        mPingListener = commandHelperWrapper.getPingListener();
        mPotentialConnectionInfo = potentialConnectionInfo;
    }

    protected abstract boolean hasConnection(boolean isRetry, PotentialConnectionInfo potentialConnection);

    protected abstract ActionToTake sendCalls(int intervalBetweenChecks) throws ConnectorException, IOException;

    /**
     * Does nothing by default; subclasses that keep requests in flight can override it.
     */
    protected void cancelRequests() {
    }

    protected abstract String getUriPrefix();

    protected String getFullUri(WirelessCameraInstallCommand command) {
        return getUriPrefix() + mPotentialConnectionInfo.getIp() + ":" + mPotentialConnectionInfo.getPort() + command.getUri();
    }

    protected String getFormattedPayload(String payload) {
        // A null payload becomes an empty string, so this method never returns null.
        if (payload == null) {
            payload = "";
        } else {
            WifiProvisionItem wifiProvisionItem = mProvisioner.getWifiProvisionItem();
            // When the provisioner has no item, the payload is returned unchanged, wildcards
            // included.
            if (wifiProvisionItem != null) {
                for (Integer enumValue : mProvisionEnumToPayloadWildcardMap.keySet()) {
                    String payloadWildcard = mProvisionEnumToPayloadWildcardMap.get(enumValue);
                    String payloadWildcardStringToSearchFor = getWildcardString(payloadWildcard);
                    // Only wildcards that appear in the payload are looked up, and String.replace
                    // swaps every occurrence. For example, map {3 -> SSID}, payload
                    // {"ssid":"$*SSID*$"} and item 3 returning Home give {"ssid":"Home"}.
                    if (payload.contains(payloadWildcardStringToSearchFor)) {
                        String replacement = wifiProvisionItem.getItem(enumValue);
                        // A missing value is logged and replaced with an empty string, so no
                        // wildcard marker is left in the payload.
                        if (replacement == null) {
                            BaseLogger.w("no replacement value found for the wildcard: " + payloadWildcardStringToSearchFor + ", to replace in the payload");
                            replacement = "";
                        }
                        payload = payload.replace(payloadWildcardStringToSearchFor, replacement);
                    }
                }
            }
        }
        return payload;
    }

    private String getWildcardString(String payloadWildcard) {
        // Wraps a wildcard name in the $* and *$ markers that payloads use, so SSID becomes
        // $*SSID*$.
        return "$*" + payloadWildcard + "*$";
    }

    /**
     * Callbacks through which command results reach the installation flow: completion, parsed
     * responses, serial number and firmware version, network list display, and a generic handler
     * for an ActionToTake.
     */
    public interface CommandListener {
        void takeCompletedAllCommandsAction();
        void takeParseResponseAction(String parsedResponse);
        void takeDisplayWirelessNetworksAction();
        void takeParseSystemSerialNumberAction(String parsedResponse);
        void takeParseSystemFirmwareVersionAction(String parsedResponse);
        void takeDisplayWirelessNetworksWithPendingCommandAction(String pendingCommand);
        void handleCommandResponse(ActionToTake action);
    }

    public interface WifiProvisioner {
        WifiProvisionItem getWifiProvisionItem();
    }

    public interface PingListener {
        void onPingComplete(Boolean result);
    }

    /**
     * Immutable result of a sendCalls pass. It holds an action code, a result string and a flag
     * for showing the invalid response error page. The action codes are defined by the code that
     * creates and reads them.
     */
    public static class ActionToTake {
        private final int action;
        private final String mResultString;
        private final boolean mShowInvalidResponseErrorPage;

        public ActionToTake(int action, String resultString, boolean showInvalidResponseErrorPage) {
            this.action = action;
            mResultString = resultString;
            mShowInvalidResponseErrorPage = showInvalidResponseErrorPage;
        }

        public int getAction() {
            return action;
        }

        public String getResultString() {
            return mResultString;
        }

        public boolean isShowInvalidResponseErrorPage() {
            return mShowInvalidResponseErrorPage;
        }
    }

}
