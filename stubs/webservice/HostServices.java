/*
 * Stand-in web service for these parts of the app (start-up, push, notifications, widgets,
 * receivers, boot): push acknowledgements and device tokens, the event snapshots that rich push
 * notifications show, and Nest's properties (standin-state-HostServices.properties). It also stands
 * in for Google's Smart Device Management API, which the app's Nest client calls at the base
 * address that GetNestProperties gives (here /standin/nest/v1 of this server): a Nest project's
 * homes and their members, a Nest camera's clips, the face names of a Nest camera's event.
 */

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class HostServices extends Area {

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("AcknowledgePushNotification", this::acknowledgePush);
        service.on("UberUpdatePushDeviceToken", this::updatePushDeviceToken);
        service.on("ReportPostActionFromPushPayload", this::reportPushAction);
        service.onPath("/standin/snapshots/", this::snapshot);
        service.on("GetNestProperties", this::nestProperties);
        service.onPath("/standin/nest/v1/", this::nestCommand);
    }

    /**
     * A push that the service sent (an item of some account's "pushes", by its token) is marked
     * received by the device at the time the app gives; an unknown token gets s="false".
     */
    private Answer acknowledgePush(Request request) {
        String token = request.form("Token");
        for (Account account : service.accountsByUsername.values()) {
            String[] push = account.item("pushes", token);
            if (push != null) {
                push[3] = request.form("ReceivedDateUtc");
                push[4] = request.form("MobileDeviceUid");
                System.out.println("stand-in: push " + token + " of " + account.username + " received "
                        + push[3] + " by " + push[4]);
                return Answer.xml("<apnr ts=\"0\" s=\"true\"></apnr>");
            }
        }
        return Answer.xml("<apnr ts=\"0\" s=\"false\" em=\"" + xmlEscape("No push was sent with the token " + token) + "\"></apnr>");
    }

    /**
     * A push's action button that posts in the background (such as confirming an alarm): the
     * action ("pushActions": id|title|message, "{event}" standing for the push's event) is taken on
     * the push of the payload's event (AssociatedId) and answered with its title and message.
     */
    private Answer reportPushAction(Request request) {
        Account account = request.account;
        if (account == null || account.customerId != request.formInt("CustomerId", -1)) {
            return Answer.xml("<rpar ts=\"" + (account == null ? 1 : 2) + "\" s=\"false\"></rpar>");
        }
        String event = jsonString(request.form("JsonPayload"), "AssociatedId");
        String[] push = null;
        for (String[] each : account.list("pushes")) {
            if (each[1].equals(event)) {
                push = each;
            }
        }
        String[] action = account.item("pushActions", request.form("ActionId"));
        if (push == null || action == null) {
            return Answer.xml("<rpar ts=\"0\" s=\"false\" em=\"" + xmlEscape("No such push or action.") + "\"></rpar>");
        }
        push[5] = action[1];
        StringBuilder xml = new StringBuilder("<rpar");
        attribute(xml, "ts", 0);
        attribute(xml, "s", true);
        attribute(xml, "t", action[1]);
        attribute(xml, "m", action[2].replace("{event}", push[2]));
        return Answer.xml(xml.append("></rpar>").toString());
    }

    /**
     * Keeps the device's new push token (one "pushDevices" item per device uid): the device is then
     * subscribed to the system's push notifications, paused or not as the account's "pushPaused" says.
     */
    private Answer updatePushDeviceToken(Request request) {
        Account account = request.account;
        if (account == null || account.customerId != request.formInt("CustomerId", -1)) {
            return Answer.xml("<uupdtr ts=\"" + (account == null ? 1 : 2) + "\" s=\"false\"></uupdtr>");
        }
        String device = request.form("MobileDeviceUid");
        String[] item = account.item("pushDevices", device);
        if (item == null) {
            item = new String[]{device, ""};
            account.list("pushDevices").add(item);
        }
        item[1] = request.form("DevicePushToken");
        boolean subscribed = !item[1].isEmpty();
        boolean paused = Boolean.parseBoolean(account.value("pushPaused", "false"));
        StringBuilder xml = new StringBuilder("<uupdtr");
        attribute(xml, "ts", 0);
        attribute(xml, "s", subscribed);
        attribute(xml, "stpn", subscribed);
        attribute(xml, "pnp", paused);
        attribute(xml, "npb", paused ? 1 : 0);
        return Answer.xml(xml.append("></uupdtr>").toString());
    }

    /**
     * GET /standin/snapshots/CUSTOMER/EVENT.png: the snapshot of an event of the account's
     * "snapshots" (id|width|height|colour), as a PNG of that size in that colour.
     */
    private Answer snapshot(Request request) {
        String[] parts = request.path.substring("/standin/snapshots/".length()).replace(".png", "").split("/");
        for (Account account : service.accountsByUsername.values()) {
            String[] snapshot = parts.length == 2 && parts[0].equals(String.valueOf(account.customerId))
                    ? account.item("snapshots", parts[1]) : null;
            if (snapshot != null) {
                BufferedImage image = new BufferedImage(Integer.parseInt(snapshot[1]), Integer.parseInt(snapshot[2]),
                        BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D graphics = image.createGraphics();
                graphics.setColor(Color.decode(snapshot[3]));
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                graphics.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", png);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return new Answer(200, "image/png", png.toByteArray());
            }
        }
        return new Answer(404, "text/plain; charset=utf-8", "No snapshot " + request.path);
    }

    /**
     * The account's Nest project ("nest": client id|project id) and the Smart Device Management
     * stand-in's base address, valid for an hour; an account without Nest: s="false". The access
     * token is sent empty: the app decrypts it with a key that it hides, which the stand-in can't
     * use.
     */
    private Answer nestProperties(Request request) {
        Account account = request.account;
        if (account == null || account.customerId != request.formInt("CustomerId", -1)) {
            return Answer.xml("<GetNestPropertiesResponse ts=\"" + (account == null ? 1 : 2) + "\" s=\"false\"></GetNestPropertiesResponse>");
        }
        String[] nest = account.value("nest", "").split("\\|");
        if (nest.length < 2) {
            return Answer.xml("<GetNestPropertiesResponse ts=\"0\" s=\"false\" em=\"No Nest account is linked.\"></GetNestPropertiesResponse>");
        }
        StringBuilder xml = new StringBuilder("<GetNestPropertiesResponse");
        attribute(xml, "ts", 0);
        attribute(xml, "s", true);
        attribute(xml, "ClientId", nest[0]);
        attribute(xml, "ProjectId", nest[1]);
        attribute(xml, "EncryptedAccessToken", "");
        attribute(xml, "BaseServiceUrl", "https://" + request.header("Host") + "/standin/nest/v1");
        attribute(xml, "ExpirationTimeUtc", ZonedDateTime.now(ZoneOffset.UTC).plusHours(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        return Answer.xml(xml.append("></GetNestPropertiesResponse>").toString());
    }

    /**
     * Google's Smart Device Management API for the account whose Nest project (PROJECT) it is:
     * GET /standin/nest/v1/enterprises/PROJECT/structures lists the project's homes ("nestStructures");
     * POST .../structures/STRUCTURE:executeCommand, the Membership.CheckAccess command, says whether
     * the Google account of the request's ID token (x-sdm-id-token) is a member of that home or
     * invited to it; GET .../devices/DEVICE, the camera's connectivity (online); POST
     * .../devices/DEVICE:executeCommand, the GenerateWebRtcStream command, opens the camera's live
     * stream: a media session for five minutes (kept as "nestStream.DEVICE") and the camera's SDP
     * answer to the app's offer (its receive-only media sent by the camera), which the
     * ExtendWebRtcStream command extends and the StopWebRtcStream command ends; the
     * ClipEventHistory.List command,
     * lists the camera's clips that started between the query's start and end ("nestClips": device|
     * event session|start|end UTC|event types separated by " "), and the GetFaceInfo command answers
     * the face names of the event (an item of the account's "nestFaces": device|event session|event|
     * names separated by ";").
     */
    private Answer nestCommand(Request request) {
        Matcher path = Pattern.compile("/enterprises/([^/]+)/(devices|structures)(?:/([^/:]+):executeCommand)?$").matcher(request.path);
        Account account = null;
        for (Account each : service.accountsByUsername.values()) {
            String[] nest = each.value("nest", "").split("\\|");
            if (path.find(0) && nest.length == 2 && nest[1].equals(path.group(1))) {
                account = each;
            }
        }
        String command = jsonString(request.body, "command");
        System.out.println("stand-in: Nest " + request.method + " " + path.group(3) + " " + command);
        if (account != null && path.group(2).equals("structures") && path.group(3) == null) {
            StringBuilder structures = new StringBuilder();
            for (String[] structure : account.list("nestStructures")) {
                structures.append(structures.length() == 0 ? "" : ",").append("{\"name\":\"enterprises/")
                        .append(path.group(1)).append("/structures/").append(jsonEscape(structure[0])).append("\"}");
            }
            return Answer.json("{\"structures\":[" + structures + "]}");
        }
        if (account != null && path.group(2).equals("structures") && "sdm.structures.commands.Membership.CheckAccess".equals(command)) {
            String[] structure = account.item("nestStructures", path.group(3));
            String google = idTokenEmail(request.header("x-sdm-id-token"));
            if (structure != null && google != null) {
                return Answer.json("{\"results\":{\"isMember\":" + List.of(structure[1].split(";")).contains(google)
                        + ",\"isInvited\":" + List.of(structure[2].split(";")).contains(google) + "}}");
            }
        }
        if (account != null && path.group(2).equals("devices") && path.group(3) == null && request.method.equals("GET")) {
            return Answer.json("{\"traits\":{\"sdm.devices.traits.Connectivity\":{\"status\":\"ONLINE\"},"
                    + "\"sdm.devices.traits.CameraVideo\":{\"enabled\":true}}}");
        }
        String stream = account == null || path.group(3) == null ? "" : account.value("nestStream." + path.group(3), "");
        String expires = ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        if (account != null && path.group(2).equals("devices") && command != null && command.endsWith(".GenerateWebRtcStream")) {
            String offer = jsonString(request.body.replace("\\r\\n", "\n"), "offerSdp");
            if (offer != null && offer.startsWith("v=0")) {
                String session = "media-" + path.group(3) + "-" + service.newToken().substring(0, 8);
                account.set("nestStream." + path.group(3), session);
                String answer = offer.replace("a=recvonly", "a=sendonly").replaceFirst("(?m)^s=.*$", "s=" + path.group(3));
                return Answer.json("{\"results\":{\"answerSdp\":\"" + jsonEscape(answer) + "\",\"mediaSessionId\":\"" + session
                        + "\",\"expiresAt\":\"" + expires + "\"}}");
            }
        }
        if (!stream.isEmpty() && command != null && stream.equals(jsonString(request.body, "mediaSessionId"))) {
            if (command.endsWith(".ExtendWebRtcStream")) {
                return Answer.json("{\"results\":{\"mediaSessionId\":\"" + stream + "\",\"expiresAt\":\"" + expires + "\"}}");
            }
            if (command.endsWith(".StopWebRtcStream")) {
                account.set("nestStream." + path.group(3), "");
                return Answer.json("{}");
            }
        }
        if (account != null && path.group(2).equals("devices") && "sdm.devices.commands.ClipEventHistory.List".equals(command)) {
            StringBuilder sessions = new StringBuilder();
            for (String[] clip : account.list("nestClips")) {
                if (clip[0].equals(path.group(3)) && clip[2].compareTo(jsonString(request.body, "queryStartTime")) >= 0
                        && clip[2].compareTo(jsonString(request.body, "queryEndTime")) <= 0) {
                    sessions.append(sessions.length() == 0 ? "" : ",").append("{\"eventSessionId\":\"").append(jsonEscape(clip[1]))
                            .append("\",\"startTime\":\"").append(clip[2]).append("\",\"endTime\":\"").append(clip[3])
                            .append("\",\"events\":[\"").append(String.join("\",\"", clip[4].split(" "))).append("\"]}");
                }
            }
            return Answer.json("{\"results\":{\"eventSessions\":[" + sessions + "],\"hasMoreEvents\":false}}");
        }
        if (account != null && path.group(2).equals("devices") && "sdm.devices.commands.CameraFace.GetFaceInfo".equals(command)) {
            StringBuilder names = new StringBuilder();
            for (String[] face : account.list("nestFaces")) {
                if (face[0].equals(path.group(3)) && face[1].equals(jsonString(request.body, "eventSessionId"))
                        && face[2].equals(jsonString(request.body, "eventId"))) {
                    for (String name : face[3].split(";")) {
                        names.append(names.length() == 0 ? "" : ",").append('"').append(jsonEscape(name)).append('"');
                    }
                }
            }
            return Answer.json("{\"results\":{\"faceNames\":[" + names + "]}}");
        }
        return new Answer(404, "application/json; charset=utf-8", "{\"error\":{\"code\":404,\"status\":\"NOT_FOUND\"}}");
    }

    /** The Google account (email) that a Google ID token (header.payload.signature, base64url) names, or null. */
    private static String idTokenEmail(String idToken) {
        String[] parts = idToken.split("\\.");
        try {
            return parts.length < 2 ? null
                    : jsonString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), "email");
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
    }

    /** The string value of [key] in a flat JSON text, or null. */
    private static String jsonString(String json, String key) {
        Matcher value = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return value.find() ? value.group(1) : null;
    }
}
