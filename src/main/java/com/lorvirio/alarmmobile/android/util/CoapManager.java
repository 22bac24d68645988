/*
 * Sends a list of camera install commands to a device over CoAP through one shared Californium
 * client, one command per call. hasConnection pings ip:port to check that the device is reachable.
 * sendCalls takes an index into the command list and returns an ActionToTake holding the command's
 * action, the response text and a failure flag. The command's request type picks POST or PUT, and
 * its payload sets a JSON or undefined content format. The dotted CoAP response code is turned
 * into an integer and checked against the command's valid codes.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BaseCommandManager;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.CoAP;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.coap.Request;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.EndpointManager;
import org.eclipse.californium.elements.exception.ConnectorException;

/**
 * This class handles sending calls with WirelessCameraInstallCommands over CoAP
 */

public class CoapManager extends BaseCommandManager {

    /**
     * Scheme prefix handed out through getUriPrefix.
     */
    private final static String COAP_PREFIX = "coap://";

    /**
     * Used for the ping and for every command; each call overwrites its URI, so requests go to
     * whatever setURI last set.
     */
    private final CoapClient client;

    public CoapManager(CoapClient client,
                       List<WirelessCameraInstallCommand> commandList,
                       Map<Integer, String> variables,
                       CommandHelperWrapper commandHelperWrapper,
                       PotentialConnectionInfo potentialConnectionInfo) {
        super(commandList, variables, commandHelperWrapper, potentialConnectionInfo);
        this.client = client;
    }

    @Override
    protected boolean hasConnection(boolean connectUsingName, PotentialConnectionInfo connectionInfo) {
        // Builds a new endpoint and installs it as the process-wide default before every ping,
        // replacing any earlier default.
        CoapEndpoint endpoint = CoapEndpoint.builder().build();
        EndpointManager.getEndpointManager().setDefaultEndpoint(endpoint);

        String ip = connectionInfo.getIp();
        String port = connectionInfo.getPort();
        String uri = ip + ":" + port;

        client.setURI(uri);

        // The ping result alone decides reachability; it is logged with the URI and returned as
        // is.
        boolean pingSuccess = client.ping();
        BaseLogger.pi((pingSuccess ? "Success" : "Failed") + " Pinging URI: " + uri);

        return pingSuccess;
    }

    @Override
    protected ActionToTake sendCalls(int toSend) {
        // All commands have been sent, return an invalid actionId
        if (toSend >= mCommandList.size()) {
            // -10 marks the end of the list; with three commands, toSend 3 lands here.
            return new ActionToTake(-10, "", false);
        }

        WirelessCameraInstallCommand command = mCommandList.get(toSend);
        int commandAction = command.getCommandAction();

        // Only actions 0, 1 and 4 are known; any other value gives -11 and sends nothing.
        if(commandAction != 0 && commandAction != 1 &&
                commandAction != 4) {
            BaseLogger.i("command unknown to client with CommandAction: " + commandAction);
            return new ActionToTake(-11, "", false);
        }

        // Action 4 sends nothing over CoAP and returns empty text with no failure.
        if(commandAction == 4) {
            return new ActionToTake(commandAction, "", false);
        }

        return sendCoapCall(command, commandAction);
    }

    private ActionToTake sendCoapCall(WirelessCameraInstallCommand command, int commandAction) {
        String url = getFullUri(command);

        // Points the shared client at this command's full URI before the request is built and
        // sent.
        client.setURI(url);

        String payload = getFormattedPayload(command.getPayload());
        // The content format is chosen from the raw payload, not the formatted one; a null payload
        // gives UNDEFINED.
        int contentFormat = getFormattedContent(command.getPayload());
        CoapResponse response = getCoapResponse(command.getRequestType(), payload, contentFormat);

        int responseCode;
        boolean failure;
        String listenForText = "";

        if(response != null) {
            // The code is formatted like "4.04" - Removing the "." from this
            // string keeps the string parseable by Integer.valueOf()
            responseCode = Integer.valueOf(response.getCode().toString().replace(".", ""));

            // Example: code 2.04 becomes 204, and the command fails unless 204 is in its list of
            // valid response types.
            failure = !command.getValidResponseTypes().contains(responseCode);

            if (failure) {
                BaseLogger.e("invalid responseCode from camera: " + responseCode);
            }
        } else {
            BaseLogger.e("Coap response was null");
            // A missing response, from an exception or an unsent request type, maps to code 0, so
            // it counts as success only if the command lists 0 as valid.
            responseCode = 0;

            failure = !command.getValidResponseTypes().contains(responseCode);
        }

        if(response != null) {
            // The text stays empty when there was no response.
            listenForText = response.getResponseText();
        }

        return new ActionToTake(commandAction, listenForText, failure);
    }

    private CoapResponse getCoapResponse(RequestTypeEnum requestTypeEnum, String payload, int contentFormat) {
        Request request;
        CoapResponse response = null;

        try {
            // Only POST and PUT are sent; any other request type leaves the response null.
            switch (requestTypeEnum) {
                case POST:
                    request = buildCoapRequest(CoAP.Code.POST, payload, contentFormat);

                    response = client.advanced(request);
                    break;
                case PUT:
                    request = buildCoapRequest(CoAP.Code.PUT, payload, contentFormat);

                    response = client.advanced(request);
                    break;
                default:
                    // Not implemented
                    break;
            }
        } catch (IOException | ConnectorException e) {
            // Build and send errors are logged and swallowed, so the caller sees a null response.
            BaseLogger.w("Unable to build the coap response because of the following exception " + e.getMessage());
        }

        return response;
    }

    private Request buildCoapRequest(CoAP.Code requestType, String payload, int contentFormat) {
        Request request = new Request(requestType);
        request.setPayload(payload);
        // The content-format option is set even when it is UNDEFINED.
        request.getOptions().setContentFormat(contentFormat);

        return request;
    }

    @Override
    public String getUriPrefix() {
        return COAP_PREFIX;
    }

    private int getFormattedContent(String payload) {
        // Any non-null payload is labelled JSON whatever its content.
        if(payload == null) {
            return MediaTypeRegistry.UNDEFINED;
        }
        return MediaTypeRegistry.APPLICATION_JSON;
    }
}
