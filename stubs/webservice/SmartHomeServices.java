/*
 * Stand-in web service for these parts of the app (scenes, audio, access control, credentials,
 * intercom, Wi-Fi, image sensors, noise, wellness, tasks, device settings, renaming, digital
 * locker): what each system holds for them (standin-state-SmartHomeServices.properties).
 */

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmartHomeServices extends Area {

    /** A scene's action lists, as the app's ActionSetParser reads them and ActionSet.serialize writes them. */
    private static final String[] SCENE_LISTS = {"apd", "ald", "agd", "agad", "awd", "alid", "atd", "aazd", "acd", "ashd"};

    /** The actions sent lists of ExecuteActionSet (ExecuteActionSetResponseParser), by the scene list they come from. */
    private static final String[][] SENT_LISTS = {
            {"apd", "pasl", "pasli"}, {"ald", "lasl", "lasli"}, {"agd", "gasl", "gasli"}, {"agad", "gaasl", "gaasli"},
            {"awd", "wasl", "wasli"}, {"alid", "liasl", "liasli"}, {"atd", "tasl", "tasli"},
            {"aazd", "azasl", "azali"}, {"acd", "acsl", "acsli"}, {"ashd", "sasl", "sasli"}};

    private static final Pattern ITEM = Pattern.compile("<(\\w+)\\s([^>]*?)/?>");
    /** An action's device, as each action's serialize() writes it first: its id and action device type. */
    private static final Pattern DEVICE = Pattern.compile("devid=\"(-?\\d+)\" dt=\"(\\d+)\"");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;

        // 5.15 Scenes: the dashboard's scenes card (card type 14) and list, and the scene actions.
        service.dashboardCard(14, account -> !account.list("scenes").isEmpty());
        service.dashboardList("actns", this::writeScenes);
        service.on("GetActionSets", request -> withAccount(request, "actnsl", (account, xml) -> {
            xml.append("<actns>");
            writeScenes(account, xml);
            xml.append("</actns>");
        }));
        service.on("GetScenesItems", this::scenesItems);
        registerAudio(service);
        registerReaders(service);
        registerTasks(service);
        registerWifi(service);
        registerNoiseMonitors(service);
        registerWellness(service);
        registerImageSensors(service);
        registerHomeDocuments(service);
        registerHomeDocumentFiles(service);
        // 5.19 Intercom (ButterflyMX, permission 1451): the building's readers ("bmxReaders": id|name|
        // status|times buzzed open), as the app's ReaderItemParser reads them; the card (type 34).
        service.dashboardCard(34, account -> !account.list("bmxReaders").isEmpty() || !account.list("intercomReaders").isEmpty());
        service.dashboardList("bmxril", (account, xml) -> writeReaders(account, "bmxReaders", "ri", null, xml));
        service.on("GetButterflyMXReadersList", request -> withAccount(request, "bmxrlr", (account, xml) -> {
            xml.append("<ril>");
            writeReaders(account, "bmxReaders", "ri", null, xml);
            xml.append("</ril>");
        }));
        // Buzzes the reader (DeviceId) open for a moment: counted; the next UberPoll reports it.
        service.on("BuzzOpenButterflyMXReader", request -> withAccount(request, "borr", (account, xml) -> {
            String[] reader = account.item("bmxReaders", request.form("DeviceId"));
            if (reader != null) {
                reader[3] = String.valueOf(StandInWebService.parseInt(reader[3], 0) + 1);
                System.out.println("SYSTEM: intercom " + reader[1] + " buzzed open (" + reader[3] + ")");
                StringBuilder result = new StringBuilder();
                writeReaders(account, "bmxReaders", "cbobmxrc", reader[0], result);
                account.pollResult("cbobmxrcl", result.toString());
            }
        }));
        // 5.19 Intercom (the building's video intercoms, permission 1647): its readers
        // ("intercomReaders": id|name|status|times buzzed open), as the app's IntercomReaderItemParser
        // reads them; the login's entry in the building's directory ("intercomContact": first name|
        // last name|unit|active; enrolled once active with a last name), the intercom micro API's.
        service.dashboardList("IntercomReadersList", (account, xml) -> writeReaders(account, "intercomReaders", "IntercomReaderItem", null, xml));
        service.on("GetIntercomReadersList", request -> withAccount(request, "IntercomReadersListResponse", (account, xml) -> {
            xml.append("<IntercomReaderItemList>");
            writeReaders(account, "intercomReaders", "IntercomReaderItem", null, xml);
            xml.append("</IntercomReaderItemList>");
        }));
        service.onPath("/api/v1/Contact", request -> {
            StringBuilder json = new StringBuilder("[");
            if (request.account != null && request.method.equals("PATCH")) {
                return updateContact(request.account, request.body);
            }
            if (request.account != null) {
                for (String[] contact : request.account.list("intercomContact")) {
                    json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(request.account.loginId)
                            .append("\",\"loginId\":").append(request.account.loginId).append(",\"firstName\":\"")
                            .append(jsonEscape(contact[0])).append("\",\"lastName\":\"").append(jsonEscape(contact[1]))
                            .append("\",\"unitName\":\"").append(jsonEscape(contact[2])).append("\",\"isActive\":")
                            .append(contact[3]).append('}');
                }
            }
            return Answer.json(json.append(']').toString());
        });
        // Enrolling as a tenant: the login's intercom devices (its building's intercoms, in its unit),
        // an intercom call notification for each, then the enrollment completed.
        service.onPath("/api/v1/Device", request -> {
            StringBuilder json = new StringBuilder("[");
            for (String[] reader : request.account == null ? List.<String[]>of() : request.account.list("intercomReaders")) {
                json.append(json.length() > 1 ? "," : "").append("{\"id\":\"").append(reader[0]).append("\",\"unitId\":")
                        .append(request.account.customerId).append(",\"deviceId\":").append(reader[0]).append('}');
            }
            return Answer.json(json.append(']').toString());
        });
        // A call's decline from this phone (its incoming call sheet closed), its buzz open, its
        // answer (the call screen) and its end: POST /api/v1/Call/ID/Decline, Buzz, Accept, End.
        service.onPath("/api/v1/Call/", this::intercomCall);
        // The intercoms' cameras that a call screen streams: the cameras linked to the readers.
        service.on("GetIntercomCameraList", request -> withAccount(request, "GetIntercomCameraListResponse", (account, xml) -> {
            xml.append("<IntercomCameraList>");
            List<String> written = new ArrayList<>();
            for (String[] reader : account.list("intercomReaders")) {
                for (String id : StandInWebService.split(reader.length > 4 ? reader[4] : "", " ")) {
                    String[] camera = Video.camera(account, id);
                    if (camera != null && !written.contains(id)) {
                        written.add(id);
                        new Video().camera(account, xml, "IntercomCameraListItem", camera);
                    }
                }
            }
            xml.append("</IntercomCameraList>");
        }));
        service.on("CreateMultipleFilteredNotifications", this::createIntercomNotifications);
        service.on("CompleteIntercomTenantEnrollment", request -> {
            String[] contact = request.account == null || request.account.list("intercomContact").isEmpty() ? null
                    : request.account.list("intercomContact").get(0);
            if (contact == null || contact[1].isEmpty()) {
                return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":\"false\",\"ErrorMessage\":\"Enter your name first.\"}");
            }
            System.out.println("SYSTEM: " + (contact[0] + " " + contact[1]).trim() + " of " + contact[2] + " enrolled in the building's intercom directory");
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\"}");
        });
        // Buzzes each reader of DeviceIds open for a moment: counted, logged; the next UberPoll
        // reports them.
        service.on("BuzzOpenIntercomDevices", request -> {
            if (request.account == null) {
                return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
            }
            for (String id : StandInWebService.split(request.form("DeviceIds"), ";")) {
                String[] reader = request.account.item("intercomReaders", id.trim());
                if (reader != null) {
                    reader[3] = String.valueOf(StandInWebService.parseInt(reader[3], 0) + 1);
                    System.out.println("SYSTEM: intercom " + reader[1] + " buzzed open (" + reader[3] + ")");
                    StringBuilder result = new StringBuilder();
                    writeReaders(request.account, "intercomReaders", "CompletedBuzzOpenIntercomDeviceCommand", reader[0], result);
                    request.account.pollResult("CompletedBuzzOpenIntercomDeviceCommandsList", result.toString());
                }
            }
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\"}");
        });
        // 5.27 Digital locker: the system's stored items ("lockerItems": id|name|type|manufacturer|
        // model), their fields as the app's DigitalLockerItemParser reads them (1 manufacturer, 2 model).
        service.on("GetDigitalLockerItems", request -> withAccount(request, "gdlr", (account, xml) -> {
            xml.append("<dlil>");
            for (String[] item : account.list("lockerItems")) {
                xml.append("<dli");
                attribute(xml, "iid", item[0]);
                attribute(xml, "in", item[1]);
                attribute(xml, "itn", item[2]);
                xml.append("><dlfl>");
                for (int field = 1; field <= 2; field++) {
                    xml.append("<dlfi");
                    attribute(xml, "fid", field);
                    attribute(xml, "fn", field == 1 ? "Manufacturer" : "Model");
                    attribute(xml, "v", item[2 + field]);
                    xml.append("></dlfi>");
                }
                xml.append("</dlfl></dli>");
            }
            xml.append("</dlil>");
        }));
        registerDeviceSettings(service);
        service.on("ExecuteActionSet", this::executeScene);
        service.on("SaveActionSet", this::saveScene);
        service.on("DeleteActionSet", request -> withAccount(request, "da", (account, xml) ->
                account.list("scenes").removeIf(scene -> scene[0].equals(request.form("ActionSetId")))));
        service.on("ActionSetsReorder", request -> withAccount(request, "actnslr", (account, xml) -> {
            List<String[]> scenes = account.list("scenes");
            List<String[]> ordered = new ArrayList<>();
            for (String id : StandInWebService.split(request.form("ReorderActions"), ";")) {
                String[] scene = account.item("scenes", id.trim());
                if (scene != null) {
                    ordered.add(scene);
                }
            }
            scenes.removeAll(ordered);
            ordered.addAll(scenes);
            scenes.clear();
            scenes.addAll(ordered);
        }));
    }

    /**
     * 5.16 Whole-home audio: each controller of the system ("audioControllers": id|name|connection
     * type|MAC) with its zones ("audioZones": id|controller|name|powered|muted|volume|source|
     * turn-on volume),
     * sources ("audioSources": remote id|controller|name|play state|song|artist) and favourites
     * ("audioFavorites": remote id|controller|name), as AudioControllerItemParser reads them under
     * the item element [item] (only controller [only], when not null).
     */
    private void writeAudioControllers(Account account, String item, String only, StringBuilder xml) {
        for (String[] controller : account.list("audioControllers")) {
            if (only != null && !only.equals(controller[0])) {
                continue;
            }
            xml.append('<').append(item);
            attribute(xml, "cdid", controller[0]);
            attribute(xml, "ccid", account.customerId);
            attribute(xml, "cn", controller[1]);
            attribute(xml, "ct", controller[2]);
            attribute(xml, "ma", controller[3]);
            attribute(xml, "cisc", true);
            for (String flag : new String[]{"csifctv", "spm", "csies", "scs", "smdis"}) {
                attribute(xml, flag, true);
            }
            xml.append("><czl>");
            for (String[] zone : account.list("audioZones")) {
                if (zone[1].equals(controller[0])) {
                    xml.append("<czi");
                    attribute(xml, "zdid", zone[0]);
                    attribute(xml, "zcid", zone[1]);
                    attribute(xml, "zn", zone[2]);
                    attribute(xml, "pr", zone[3]);
                    attribute(xml, "mt", zone[4]);
                    attribute(xml, "zvl", zone[5]);
                    attribute(xml, "tov", zone[7]);
                    attribute(xml, "rsi", zone[6]);
                    attribute(xml, "rzi", zone[0]);
                    attribute(xml, "mv", 100);
                    attribute(xml, "zoot", true);
                    xml.append("></czi>");
                }
            }
            xml.append("</czl><csl>");
            for (String[] source : account.list("audioSources")) {
                if (source[1].equals(controller[0])) {
                    xml.append("<csi");
                    attribute(xml, "usi", controller[0] + "-" + source[0]);
                    attribute(xml, "scid", source[1]);
                    attribute(xml, "rsi", source[0]);
                    attribute(xml, "sn", source[2]);
                    attribute(xml, "ps", source[3]);
                    attribute(xml, "nos", source[4]);
                    attribute(xml, "art", source[5]);
                    attribute(xml, "dtl1", source[4]);
                    attribute(xml, "dtl2", source[5]);
                    attribute(xml, "dtl4", source[2]);
                    attribute(xml, "ccs", source[4]);
                    attribute(xml, "ct", controller[2]);
                    for (String flag : new String[]{"ice", "sbn", "csifctv", "spm", "csies", "scs"}) {
                        attribute(xml, flag, true);
                    }
                    xml.append("></csi>");
                }
            }
            xml.append("</csl><cfl>");
            for (String[] favorite : account.list("audioFavorites")) {
                if (favorite[1].equals(controller[0])) {
                    xml.append("<cfi");
                    attribute(xml, "ufi", controller[0] + "-" + favorite[0]);
                    attribute(xml, "cdid", favorite[1]);
                    attribute(xml, "zdid", -1);
                    attribute(xml, "iclf", true);
                    attribute(xml, "rfi", favorite[0]);
                    attribute(xml, "nm", favorite[2]);
                    xml.append("></cfi>");
                }
            }
            xml.append("</cfl></").append(item).append('>');
        }
    }

    /** The system's controllers and the connection types it can provision (Legrand). */
    private Answer audioControllers(Request request) {
        if (request.account == null) {
            return Answer.xml("<gacr ts=\"1\"></gacr>");
        }
        StringBuilder xml = new StringBuilder("<gacr ts=\"0\" s=\"true\" sct=\"44\"><acl>");
        writeAudioControllers(request.account, "aci", null, xml);
        return Answer.xml(xml.append("</acl></gacr>").toString());
    }

    /**
     * An audio command of [request]'s controller: [command] changes the state (given the
     * controller's zones); an answer [root]; the next UberPoll reports the controller as it is now
     * in its completed list [poll] (items [poll] less its final "l").
     */
    private Answer audioCommand(Request request, String root, String poll, BiConsumer<Account, List<String[]>> command) {
        return withAccount(request, root, (account, xml) -> {
            String controller = request.form("ControllerDeviceId");
            List<String[]> zones = new ArrayList<>();
            for (String[] zone : account.list("audioZones")) {
                if (zone[1].equals(controller)) {
                    zones.add(zone);
                }
            }
            command.accept(account, zones);
            StringBuilder completed = new StringBuilder();
            writeAudioControllers(account, poll.substring(0, poll.length() - 1), controller, completed);
            account.pollResult(poll, completed.toString());
        });
    }

    /** The zones of [zones] whose ids the form field [key] lists (ids joined with ";"). */
    private static List<String[]> zonesIn(Request request, String key, List<String[]> zones) {
        List<String> ids = StandInWebService.split(request.form(key), ";");
        List<String[]> chosen = new ArrayList<>();
        for (String[] zone : zones) {
            if (ids.contains(zone[0])) {
                chosen.add(zone);
            }
        }
        return chosen;
    }

    /** The source [remoteId] of [controller], or null. */
    private static String[] audioSource(Account account, String controller, String remoteId) {
        for (String[] source : account.list("audioSources")) {
            if (source[1].equals(controller) && source[0].equals(remoteId)) {
                return source;
            }
        }
        return null;
    }

    private void registerAudio(StandInWebService service) {
        service.dashboardCard(24, account -> !account.list("audioControllers").isEmpty());
        service.dashboardList("acl", (account, xml) -> writeAudioControllers(account, "aci", null, xml));
        service.on("GetAudioControllersList", this::audioControllers);
        // Play, pause, next, back (SourcePlayStateEnum 1-4): the sources play or pause.
        service.on("ChangeSourcePlayState", request -> audioCommand(request, "cspsr", "cppascl", (account, zones) -> {
            for (String id : StandInWebService.split(request.form("RemoteSourceIds"), ";")) {
                String[] source = audioSource(account, request.form("ControllerDeviceId"), id);
                if (source != null) {
                    source[3] = request.form("SourcePlayState").equals("2") ? "2" : "1";
                }
            }
        }));
        // The zones to play turn on (at their turn-on volume) with the source (which plays); the others turn off.
        service.on("ChangeAudioSource", request -> audioCommand(request, "casr", "ccascl", (account, zones) -> {
            for (String[] zone : zonesIn(request, "ZoneDeviceIdsToPlay", zones)) {
                zone[5] = zone[3].equals("true") ? zone[5] : zone[7];
                zone[3] = "true";
                zone[6] = request.form("RemoteSourceId");
            }
            for (String[] zone : zonesIn(request, "ZoneDeviceIdsToTurnOff", zones)) {
                zone[3] = "false";
            }
            String[] source = audioSource(account, request.form("ControllerDeviceId"), request.form("RemoteSourceId"));
            if (source != null) {
                source[3] = "1";
            }
        }));
        // Volumes are "zone,volume" pairs joined with ";".
        service.on("AdjustAudioVolume", request -> audioCommand(request, "aavr", "cvzcl", (account, zones) -> {
            for (String pair : StandInWebService.split(request.form("ZoneDeviceIdsAndVolumes"), ";")) {
                String[] zoneAndVolume = pair.split(",");
                for (String[] zone : zones) {
                    if (zone[0].equals(zoneAndVolume[0].trim())) {
                        zone[5] = zoneAndVolume[1].trim();
                    }
                }
            }
        }));
        service.on("MuteAudioZones", request -> audioCommand(request, "mazr", "cmuzcl", (account, zones) -> {
            for (String[] zone : zonesIn(request, "ZoneDeviceIdsToMute", zones)) {
                zone[4] = "true";
            }
            for (String[] zone : zonesIn(request, "ZoneDeviceIdsToUnmute", zones)) {
                zone[4] = "false";
            }
        }));
        // The favourite plays on the zones (and the current zone when asked): they turn on (at their
        // turn-on volume, where they were off), and their sources play it.
        service.on("ActivateFavorite", request -> audioCommand(request, "afr", "cafcl", (account, zones) -> {
            String[] favorite = null;
            for (String[] candidate : account.list("audioFavorites")) {
                if (candidate[0].equals(request.form("RemoteFavoriteId")) && candidate[1].equals(request.form("ControllerDeviceId"))) {
                    favorite = candidate;
                }
            }
            if (favorite == null) {
                return;
            }
            List<String[]> chosen = zonesIn(request, "ZoneDeviceIdsToActivate", zones);
            for (String[] zone : zones) {
                if (request.form("PlayOnCurrentZone").equals("true") && zone[0].equals(request.form("ZoneDeviceId"))) {
                    chosen.add(zone);
                }
            }
            for (String[] zone : chosen) {
                zone[5] = zone[3].equals("true") ? zone[5] : zone[7];
                zone[3] = "true";
                String[] source = audioSource(account, zone[1], zone[6]);
                if (source != null) {
                    source[3] = "1";
                    source[4] = favorite[2];
                }
            }
        }));
        // The controllers are short-polled for two seconds, which UberPoll waits out.
        service.on("StartStopShortPollingAudioControllers", request -> withAccount(request, "ssspacr", (account, xml) ->
                account.set("audioShortPollingUntil", System.currentTimeMillis() + 2_000)));
        service.on("ProvisionLegrandController", this::provisionLegrandController);
        service.on("InitializeAllAudioControllers", this::initializeAudioControllers);
    }

    /**
     * Provisioning a Legrand controller that the app found on its network, the app relaying the
     * messages: an empty message starts it (the answer asks the controller for its identity: the
     * hex of {"request":"identify"} and a zero byte, IN_PROGRESS); the controller's answer
     * ({"mac", "name", "zones"}) ends it: SUCCESS with the MAC in "zis", kept until the app
     * initializes it, or FAIL_DUPLICATE_MAC for a controller the system has; anything else:
     * FAIL_UNEXPECTED_MESSAGE.
     */
    private Answer provisionLegrandController(Request request) {
        if (request.account == null) {
            return Answer.xml("<lpr ts=\"1\"></lpr>");
        }
        Account account = request.account;
        String message = request.form("MessageFromController");
        StringBuilder xml = new StringBuilder("<lpr");
        attribute(xml, "ts", 0);
        attribute(xml, "s", true);
        Matcher identity = Pattern.compile("\"mac\":\"([^\"]+)\",\"name\":\"([^\"]*)\",\"zones\":\"([^\"]*)\"").matcher(message);
        if (message.isEmpty()) {
            StringBuilder hex = new StringBuilder();
            for (byte b : "{\"request\":\"identify\"}\0".getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
                hex.append(String.format("%02X", b));
            }
            attribute(xml, "pno", 4);
            attribute(xml, "ejc", hex);
        } else if (!identity.find()) {
            attribute(xml, "pno", 3);
        } else {
            boolean known = false;
            for (String[] controller : account.list("audioControllers")) {
                known |= controller[3].equalsIgnoreCase(identity.group(1));
            }
            attribute(xml, "pno", known ? 2 : 5);
            attribute(xml, "zis", identity.group(1));
            account.set("audioProvisioned." + identity.group(1), identity.group(2) + "|" + identity.group(3));
        }
        return Answer.xml(xml.append("></lpr>").toString());
    }

    /**
     * Adds the provisioned controller (ZoneIds: its MAC) to the system with its zones, each off
     * and playing its first source; the next UberPoll reports it initialized.
     */
    private Answer initializeAudioControllers(Request request) {
        return withAccount(request, "iaacr", (account, xml) -> {
            String mac = request.form("ZoneIds");
            String provisioned = account.value("audioProvisioned." + mac, "");
            if (provisioned.isEmpty()) {
                return;
            }
            String[] nameAndZones = provisioned.split("\\|", -1);
            int id = 1;
            for (String key : new String[]{"audioControllers", "audioZones"}) {
                for (String[] item : account.list(key)) {
                    id = Math.max(id, StandInWebService.parseInt(item[0], 0) + 1);
                }
            }
            String controller = String.valueOf(id);
            account.list("audioControllers").add(new String[]{controller, nameAndZones[0], request.form("ConnectionType"), mac});
            account.list("audioSources").add(new String[]{"1", controller, "Internet Radio", "2", "", ""});
            for (String zone : StandInWebService.split(nameAndZones[1], ";")) {
                account.list("audioZones").add(new String[]{String.valueOf(++id), controller, zone, "false", "false", "30", "1", "30"});
            }
            account.values.remove("audioProvisioned." + mac);
            StringBuilder initialized = new StringBuilder();
            writeAudioControllers(account, "ciaucc", controller, initialized);
            account.pollResult("ciauccl", initialized.toString());
        });
    }

    /**
     * 5.17 Access control: the system's door readers ("readers": id|name|status (2 locked,
     * 3 unlocked)|times buzzed open), as the app's ReaderItemParser reads them.
     */
    private void registerReaders(StandInWebService service) {
        service.dashboardCard(23, account -> !account.list("readers").isEmpty());
        service.dashboardList("ril", (account, xml) -> writeReaders(account, "ri", null, xml));
        service.on("GetAccessControlReadersList", request -> withAccount(request, "acrlr", (account, xml) -> {
            xml.append("<ril>");
            writeReaders(account, "ri", null, xml);
            xml.append("</ril>");
        }));
        // Locks (2) or unlocks (3) the readers of DeviceIdsList (the real-time channel gets each: 91 / 90);
        // "vrid" names those the system has.
        service.on("OpenCloseDeviceReader", request -> {
            if (request.account == null) {
                return Answer.xml("<ocrr ts=\"1\"></ocrr>");
            }
            List<String> validated = new ArrayList<>();
            for (String id : StandInWebService.split(request.form("DeviceIdsList"), ";")) {
                String[] reader = request.account.item("readers", id.trim());
                if (reader != null) {
                    reader[2] = request.form("DesiredStatus");
                    validated.add(reader[0]);
                    StringBuilder result = new StringBuilder();
                    writeReaders(request.account, "crc", reader[0], result);
                    request.account.pollResult("crcl", result.toString());
                    service.realTime.send(request.account, reader[0], reader[2].equals("2") ? 91 : 90, null, null);
                }
            }
            return Answer.xml("<ocrr ts=\"0\" s=\"true\" vrid=\"" + String.join(";", validated) + "\"></ocrr>");
        });
        // Buzzes the reader (DeviceId) open for a moment: counted; it stays as it was.
        service.on("BuzzOpenReader", request -> withAccount(request, "borr", (account, xml) -> {
            String[] reader = account.item("readers", request.form("DeviceId"));
            if (reader != null) {
                reader[3] = String.valueOf(StandInWebService.parseInt(reader[3], 0) + 1);
                System.out.println("SYSTEM: reader " + reader[1] + " buzzed open (" + reader[3] + ")");
                StringBuilder result = new StringBuilder();
                writeReaders(account, "cborc", reader[0], result);
                account.pollResult("cborcl", result.toString());
            }
        }));
    }

    /**
     * 5.24 Tasks: the system's tasks ("tasks": feature (the app's FeatureEnum)|title|description|
     * button label|high priority|completed), as the app's TaskItemParser reads them; the card
     * (type 33) while one is not completed.
     */
    private void registerTasks(StandInWebService service) {
        service.dashboardCard(33, account -> account.list("tasks").stream().anyMatch(task -> !Boolean.parseBoolean(task[5])));
        service.dashboardList("tskl", SmartHomeServices::writeTasks);
        service.on("GetTasks", request -> withAccount(request, "tr", (account, xml) -> {
            xml.append("<tskl>");
            writeTasks(account, xml);
            xml.append("</tskl>");
        }));
        // The task of the Feature given is completed; "f" names it back.
        service.on("SetTaskCompleted", request -> {
            if (request.account == null) {
                return Answer.xml("<stcr ts=\"1\"></stcr>");
            }
            boolean found = false;
            for (String[] task : request.account.list("tasks")) {
                if (task[0].equals(request.form("Feature"))) {
                    task[5] = "true";
                    found = true;
                }
            }
            StringBuilder xml = new StringBuilder("<stcr");
            attribute(xml, "ts", 0);
            attribute(xml, "s", found);
            attribute(xml, "f", request.form("Feature"));
            return Answer.xml(xml.append("></stcr>").toString());
        });
    }

    /**
     * 5.25 Device settings framework: the settings of the system's devices by list type (1 the
     * panel's), as the app's GetBaseDeviceSettingsListResponseParser reads them: the groups
     * ("deviceSettingGroups": list type|group id|title|description|its settings' ids, ";") and the
     * toggle settings ("deviceSettings": list type|unique id|setting id|device id|name|value (1 on,
     * 0 off)|help text), each writable (srwp 2) and shown in its group (isa false).
     */
    private void registerDeviceSettings(StandInWebService service) {
        service.on("GetBaseDeviceSettingsList", request -> withAccount(request, "gbdslr", (account, xml) ->
                writeDeviceSettings(account, request.form("SettingsListType"), xml)));
        // Sets each setting of DeviceSettingXML (bs: its setting id, device id and value) of the
        // list type given, or of the document BackendReferenceId (its edit form's fields); sdsr
        // names the command sent and carries the list as it now is.
        service.on("SetBaseDeviceSettingsListV2", request -> withAccount(request, "sdsr", (account, xml) -> {
            String type = request.form("SettingsListType");
            String document = request.form("BackendReferenceId") == null ? "-1" : request.form("BackendReferenceId");
            Matcher item = ITEM.matcher(request.form("DeviceSettingXML") == null ? "" : request.form("DeviceSettingXML"));
            while (item.find()) {
                if (!item.group(1).equals("bs")) {
                    continue;
                }
                Map<String, String> values = new HashMap<>();
                Matcher attribute = ATTRIBUTE.matcher(item.group(2));
                while (attribute.find()) {
                    values.put(attribute.group(1), attribute.group(2).replace("&quot;", "\"").replace("&apos;", "'")
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                }
                // a document's field: its text setting of that setting id
                for (String[] group : account.list("deviceSettingGroups")) {
                    if (group[0].equals(type) && group.length > 6 && group[6].equals(document) && !document.equals("-1")) {
                        for (String[] setting : account.list("deviceTextSettings")) {
                            if (setting[0].equals(type) && List.of(group[4].split(";")).contains(setting[1]) && setting[2].equals(values.get("sid"))) {
                                setting[5] = values.getOrDefault("csk", setting[5]);
                                System.out.println("SYSTEM: document " + group[2] + ": " + setting[4] + " set to " + setting[5]);
                            }
                        }
                    }
                }
                for (String[] setting : account.list("deviceSettings")) {
                    if (document.equals("-1") && setting[0].equals(type) && setting[2].equals(values.get("sid")) && setting[3].equals(values.get("did"))) {
                        setting[5] = values.getOrDefault("csk", setting[5]);
                        System.out.println("SYSTEM: setting " + setting[4] + " set to " + setting[5]);
                    }
                }
            }
            writeDeviceSettings(account, type, xml);
        }));
    }

    static void writeDeviceSettings(Account account, String type, StringBuilder xml) {
        StringBuilder templateSettings = new StringBuilder();
        xml.append("<msgl>");
        for (String[] group : account.list("deviceSettingGroups")) {
            if (group[0].equals(type)) {
                xml.append("<msg");
                attribute(xml, "ugid", group[1]);
                attribute(xml, "ct", group[2]);
                attribute(xml, "cn", group[2]);
                attribute(xml, "cd", group[3]);
                attribute(xml, "usln", group[4]);
                // optional: the group's child groups and, for a document, its backend reference id
                if (group.length > 6) {
                    attribute(xml, "ucln", group[5]);
                    attribute(xml, "bri", group[6]);
                }
                // a document's edit form: its template (group "11:" and its backend reference id)
                boolean document = group.length > 6 && !group[6].equals("-1");
                if (document) {
                    attribute(xml, "tgi", "11:" + group[6]);
                }
                // optional: a document's device id, document type and its bottom group of buttons
                if (group.length > 8) {
                    attribute(xml, "did", group[7]);
                    attribute(xml, "dt", group[8]);
                    attribute(xml, "ucbbgi", "10:" + group[6]);
                    attribute(xml, "atg", true);
                }
                xml.append("></msg>");
                if (document) {
                    writeDocumentTemplate(account, group, xml, templateSettings);
                }
            }
        }
        xml.append("</msgl>");
        writeDocumentButtons(account, type, xml);
        xml.append("<tgsl>");
        for (String[] setting : account.list("deviceSettings")) {
            if (setting[0].equals(type)) {
                xml.append("<tgs");
                attribute(xml, "uid", setting[1]);
                attribute(xml, "sid", setting[2]);
                attribute(xml, "did", setting[3]);
                attribute(xml, "st", setting[4]);
                attribute(xml, "sn", setting[4]);
                attribute(xml, "csk", setting[5]);
                attribute(xml, "ht", setting[6]);
                attribute(xml, "srwp", 2);
                attribute(xml, "isa", false);
                xml.append("></tgs>");
            }
        }
        xml.append("</tgsl><tbsl>");
        // text settings ("deviceTextSettings": list type|unique id|setting id|device id|name|value), read only
        for (String[] setting : account.list("deviceTextSettings")) {
            if (setting[0].equals(type)) {
                xml.append("<tbs");
                attribute(xml, "uid", setting[1]);
                attribute(xml, "sid", setting[2]);
                attribute(xml, "did", setting[3]);
                attribute(xml, "st", setting[4]);
                attribute(xml, "sn", setting[4]);
                attribute(xml, "csk", setting[5]);
                attribute(xml, "srwp", 1);
                attribute(xml, "isa", false);
                xml.append("></tbs>");
            }
        }
        xml.append(templateSettings).append("</tbsl>");
    }

    /**
     * A document's edit form, its template group ("11:" and its backend reference id): the
     * document's text settings under their setting ids, writable and empty (the app fills them
     * from the document's), written to [settings].
     */
    private static void writeDocumentTemplate(Account account, String[] document, StringBuilder xml, StringBuilder settings) {
        String id = "11:" + document[6];
        StringBuilder ids = new StringBuilder();
        for (String[] setting : account.list("deviceTextSettings")) {
            if (setting[0].equals(document[0]) && List.of(document[4].split(";")).contains(setting[1])) {
                ids.append(ids.length() == 0 ? "" : ";").append(id).append(':').append(setting[2]);
                settings.append("<tbs");
                attribute(settings, "uid", id + ":" + setting[2]);
                attribute(settings, "sid", setting[2]);
                attribute(settings, "did", setting[3]);
                attribute(settings, "st", setting[4]);
                attribute(settings, "sn", setting[4]);
                attribute(settings, "csk", "");
                attribute(settings, "srwp", 2);
                attribute(settings, "isa", false);
                settings.append("></tbs>");
            }
        }
        xml.append("<msg");
        attribute(xml, "ugid", id);
        attribute(xml, "ct", document[2]);
        attribute(xml, "cn", document[2]);
        attribute(xml, "usln", ids);
        if (document.length > 8) {
            attribute(xml, "did", document[7]);
            attribute(xml, "dt", document[8]);
        }
        xml.append("></msg>");
    }

    /**
     * The buttons of the documents among the groups of list type [type] (a group with its device id,
     * document type and the bottom button actions that it offers, ";" between them: 1 delete, 3 remind
     * again), each document's in a bottom group of its own ("10:" and its backend reference id).
     */
    private static void writeDocumentButtons(Account account, String type, StringBuilder xml) {
        StringBuilder buttons = new StringBuilder();
        xml.append("<bsgl>");
        for (String[] group : account.list("deviceSettingGroups")) {
            if (group[0].equals(type) && group.length > 9) {
                StringBuilder ids = new StringBuilder();
                for (String action : group[9].split(";")) {
                    String id = "10:" + group[6] + ":" + action;
                    ids.append(ids.length() == 0 ? "" : ";").append(id);
                    buttons.append("<bbs");
                    attribute(buttons, "uid", id);
                    attribute(buttons, "sid", action);
                    attribute(buttons, "did", group[7]);
                    attribute(buttons, "bba", action);
                    attribute(buttons, "srwp", 2);
                    attribute(buttons, "isa", false);
                    buttons.append("></bbs>");
                }
                xml.append("<bsg");
                attribute(xml, "ugid", "10:" + group[6]);
                attribute(xml, "usln", ids);
                attribute(xml, "did", group[7]);
                attribute(xml, "dt", group[8]);
                attribute(xml, "bri", group[6]);
                xml.append("></bsg>");
            }
        }
        xml.append("</bsgl><bbsl>").append(buttons).append("</bbsl>");
    }

    /**
     * 5.20 Wi-Fi router: the system's routers ("routers": id|name|IP|MAC), its networks
     * ("wifiNetworks": id|SSID|password|group (1 primary, 2 guest)|enabled|encryption|times WPS
     * started), the devices on them ("wifiDevices": id|profile|name|network|MAC) and the device
     * profiles ("wifiProfiles": id|name|paused); the card (type 44) while it has a network.
     */
    private void registerWifi(StandInWebService service) {
        service.dashboardCard(44, account -> !account.list("wifiNetworks").isEmpty());
        service.dashboardList("iqrs", (account, xml) -> {
            for (String[] router : account.list("routers")) {
                xml.append("<iqr");
                attribute(xml, "did", router[0]);
                attribute(xml, "ic", true);
                attribute(xml, "dn", router[1]);
                attribute(xml, "ip", router[2]);
                attribute(xml, "ma", router[3]);
                xml.append("></iqr>");
            }
        });
        service.dashboardList("iqwns", (account, xml) -> {
            for (String[] network : account.list("wifiNetworks")) {
                xml.append("<iqwn");
                attribute(xml, "id", network[0]);
                attribute(xml, "ssid", network[1]);
                attribute(xml, "pwd", network[2]);
                attribute(xml, "ng", network[3]);
                attribute(xml, "ie", network[4]);
                attribute(xml, "ecr", network[5]);
                attribute(xml, "cbd", true);
                attribute(xml, "iv", true);
                attribute(xml, "im", false);
                xml.append("><cs>");
                for (String[] device : account.list("wifiDevices")) {
                    if (device[3].equals(network[0])) {
                        xml.append("<c");
                        attribute(xml, "id", device[0]);
                        attribute(xml, "dn", device[2]);
                        attribute(xml, "mac", device[4]);
                        xml.append("></c>");
                    }
                }
                xml.append("</cs></iqwn>");
            }
        });
        service.on("GetIQRouterDeviceProfiles", request -> {
            if (request.account == null) {
                return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
            }
            StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":\"true\",\"DeviceProfiles\":[");
            List<String[]> profiles = request.account.list("wifiProfiles");
            for (int i = 0; i < profiles.size(); i++) {
                String[] profile = profiles.get(i);
                json.append(i == 0 ? "" : ",").append("{\"ProfileId\":\"").append(profile[0]).append("\",\"Name\":\"")
                        .append(jsonEscape(profile[1])).append("\",\"IsPaused\":").append(profile[2]).append(",\"Devices\":[");
                String separator = "";
                for (String[] device : request.account.list("wifiDevices")) {
                    if (device[1].equals(profile[0])) {
                        json.append(separator).append("{\"DeviceId\":\"").append(device[0]).append("\",\"Description\":\"")
                                .append(jsonEscape(device[2])).append("\",\"ProfileID\":\"").append(profile[0])
                                .append("\",\"MacAddress\":\"").append(device[4]).append("\",\"IsPaused\":").append(profile[2])
                                .append(",\"IsOnline\":true}");
                        separator = ",";
                    }
                }
                json.append("]}");
            }
            return Answer.json(json.append("]}").toString());
        });
        // The profile's devices lose (IsEnabled false) or get back (true) their Internet access;
        // the next UberPoll reports the router's command completed.
        service.on("SetIQRouterWifiDeviceProfileEnabledState", request -> {
            String[] router = request.account == null ? null : request.account.item("routers", request.form("DeviceId"));
            String[] profile = router == null ? null : request.account.item("wifiProfiles", request.form("ProfileId"));
            if (profile == null) {
                return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":\"false\"}");
            }
            profile[2] = String.valueOf(!Boolean.parseBoolean(request.form("IsEnabled")));
            System.out.println("SYSTEM: Wi-Fi profile " + profile[1] + (profile[2].equals("true") ? " paused" : " resumed"));
            request.account.pollResult("ciqr", "<ciqrc did=\"" + router[0] + "\" dn=\"" + xmlEscape(router[1]) + "\"></ciqrc>");
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\"}");
        });
        // WPS starts on the primary network, which counts it.
        service.on("SetIQRouterWifiNetworkTriggerWPS", request -> {
            if (request.account == null) {
                return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
            }
            for (String[] network : request.account.list("wifiNetworks")) {
                if (network[3].equals("1") && Boolean.parseBoolean(network[4])) {
                    network[6] = String.valueOf(StandInWebService.parseInt(network[6], 0) + 1);
                    System.out.println("SYSTEM: WPS started on " + network[1] + " (" + network[6] + ")");
                    return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\"}");
                }
            }
            return Answer.json("{\"TokenStatus\":0,\"Success\":\"false\",\"ErrorMessage\":\"No primary network is enabled.\"}");
        });
    }

    /**
     * 5.22 Noise monitors: the system's monitors ("noiseMonitors": id|name|state (0 offline,
     * 1 normal, 2 noise now)|minutes since it last heard noise), as the dashboard's list (and its
     * card, type 42) and as GetNoiseSensorsList's JSON; their activity graph and settings are
     * pages of the customer site (web view items 96 and 95 of "webPages").
     */
    private void registerNoiseMonitors(StandInWebService service) {
        service.dashboardCard(42, account -> !account.list("noiseMonitors").isEmpty());
        service.dashboardList("nsl", (account, xml) -> {
            for (String[] monitor : account.list("noiseMonitors")) {
                xml.append("<nsi");
                attribute(xml, "id", monitor[0]);
                attribute(xml, "cid", account.customerId);
                attribute(xml, "name", monitor[1]);
                attribute(xml, "ss", monitor[2]);
                attribute(xml, "lad", lastHeard(monitor));
                xml.append("></nsi>");
            }
        });
        service.on("GetNoiseSensorsList", request -> {
            if (request.account == null) {
                return Answer.json("{\"TokenStatus\":1,\"Success\":\"false\"}");
            }
            StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":\"true\",\"NoiseSensorsList\":[");
            String separator = "";
            for (String[] monitor : request.account.list("noiseMonitors")) {
                json.append(separator).append("{\"CustomerId\":").append(request.account.customerId).append(",\"DeviceId\":")
                        .append(monitor[0]).append(",\"DeviceName\":\"").append(jsonEscape(monitor[1])).append("\",\"SensorState\":")
                        .append(monitor[2]).append(",\"LastActivatedDateUTC\":\"").append(lastHeard(monitor)).append("\"}");
                separator = ",";
            }
            return Answer.json(json.append("]}").toString());
        });
    }

    /** When the monitor last heard noise (its minutes before now), in UTC as the app reads it. */
    private static String lastHeard(String[] monitor) {
        return java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).minusMinutes(StandInWebService.parseInt(monitor[3], 0))
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    /**
     * 5.23 Wellness: the occupants' behaviours ("wellnessBehaviors": name|description|kind (1 to
     * bed, 2 up, 3 sleep)|average|standard deviation|the daily values, oldest first, joined with
     * ";"), as the dashboard's list (and its card, type 12) and GetWellnessBehaviorData; their
     * activity on a day (GetWellnessActivityData): each sensor ("wellnessSensors": id|name|room)
     * with the events of that day ("wellnessEvents": sensor|days before today|minute of the day|
     * event type (0 opened, 15 closed)|priority).
     */
    private void registerWellness(StandInWebService service) {
        service.dashboardCard(12, account -> !account.list("wellnessBehaviors").isEmpty());
        service.dashboardList("wbl", SmartHomeServices::writeBehaviors);
        service.on("GetWellnessBehaviorData", request -> {
            if (request.account == null) {
                return Answer.xml("<wbr ts=\"1\"></wbr>");
            }
            StringBuilder xml = new StringBuilder("<wbr");
            attribute(xml, "ts", 0);
            attribute(xml, "s", true);
            attribute(xml, "mrbd", java.time.LocalDate.now(java.time.ZoneOffset.UTC).minusDays(1) + "T00:00:00");
            xml.append("><wbl>");
            writeBehaviors(request.account, xml);
            return Answer.xml(xml.append("</wbl></wbr>").toString());
        });
        service.on("GetWellnessActivityData", request -> withAccount(request, "war", (account, xml) -> {
            // RequestedDate is the day asked for, in GMT (yyyy-MM-ddTHH:mm:ss...).
            String requested = request.form("RequestedDate");
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
            long daysBack = requested.length() < 10 ? 0
                    : java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(requested.substring(0, 10)), today);
            xml.append("<wsal>");
            for (String[] sensor : account.list("wellnessSensors")) {
                xml.append("<wai");
                attribute(xml, "si", sensor[0]);
                attribute(xml, "sn", sensor[1]);
                attribute(xml, "sl", sensor[2]);
                xml.append("><oce>");
                for (String[] event : account.list("wellnessEvents")) {
                    if (event[0].equals(sensor[0]) && event[1].equals(String.valueOf(daysBack))) {
                        int minute = StandInWebService.parseInt(event[2], 0);
                        xml.append("<wsai");
                        attribute(xml, "ed", today.minusDays(daysBack) + String.format("T%02d:%02d:00", minute / 60, minute % 60));
                        attribute(xml, "et", event[3]);
                        attribute(xml, "pr", event[4]);
                        xml.append("></wsai>");
                    }
                }
                xml.append("</oce><ne></ne></wai>");
            }
            xml.append("</wsal>");
        }));
    }

    /** The image sensors' event times are minutes before the stand-in started. */
    private final java.time.Instant started = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
    private static final java.time.format.DateTimeFormatter GMT =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(java.time.ZoneOffset.UTC);

    /**
     * 5.21 Image sensors: the system's cameras ("imageCameras": id|name|peek in now|peek in on
     * motion|uploads images), the images they took ("imageEvents": id|camera|minutes before the
     * start|uploaded|deleted) and the uploads of the month allowed ("imageUploadLimit"). An
     * uploaded image is a gallery item (event 99, correlated with the image's id); an image not
     * uploaded yet is an uploads row that may be uploaded (source "I").
     */
    private void registerImageSensors(StandInWebService service) {
        // The cameras, and the images uploaded of the month's allowance (broadband).
        service.on("GetImageSensorCameraList", request -> {
            if (request.account == null) {
                return Answer.xml("<isclr ts=\"1\"></isclr>");
            }
            StringBuilder xml = new StringBuilder("<isclr");
            attribute(xml, "ts", 0);
            attribute(xml, "s", true);
            attribute(xml, "noiub", uploadedImages(request.account));
            attribute(xml, "tub", request.account.intValue("imageUploadLimit", 0));
            xml.append("><iscil>");
            for (String[] camera : request.account.list("imageCameras")) {
                xml.append("<isci");
                attribute(xml, "did", camera[0]);
                attribute(xml, "dd", camera[1]);
                attribute(xml, "spin", camera[2]);
                attribute(xml, "spim", camera[3]);
                attribute(xml, "siu", camera[4]);
                xml.append("></isci>");
            }
            return Answer.xml(xml.append("</iscil></isclr>").toString());
        });
        service.on("GetImageSensorGallery", request -> withAccount(request, "ehr", (account, xml) ->
                writeImageEvents(account, request, true, xml)));
        service.on("GetImageSensorUploadEventHistory", request -> withAccount(request, "ehr", (account, xml) ->
                writeImageEvents(account, request, false, xml)));
        // The camera (DeviceId) takes an image now (ImageSensorPeekType 1), uploaded at once, or
        // on its next motion (0); "ispr" 0 sent, 2 over the month's uploads.
        service.on("ImageSensorPeek", request -> {
            Account account = request.account;
            String[] camera = account == null ? null : account.item("imageCameras", request.form("DeviceId"));
            boolean now = "1".equals(request.form("ImageSensorPeekType"));
            int status = camera == null || !Boolean.parseBoolean(camera[now ? 2 : 3]) ? 1
                    : uploadedImages(account) >= account.intValue("imageUploadLimit", 0) ? 2 : 0;
            if (status == 0 && now) {
                int id = 1;
                for (String[] image : account.list("imageEvents")) {
                    id = Math.max(id, StandInWebService.parseInt(image[0], 0) + 1);
                }
                long minutes = java.time.Duration.between(started, java.time.Instant.now()).toMinutes();
                account.list("imageEvents").add(new String[]{String.valueOf(id), camera[0], String.valueOf(-minutes), "true", "false"});
                System.out.println("SYSTEM: " + camera[1] + " took peek-in image " + id);
            } else if (status == 0) {
                System.out.println("SYSTEM: " + camera[1] + " takes an image on its next motion");
            }
            return Answer.xml("<ighr ts=\"" + (account == null ? 1 : 0) + "\" s=\"true\" ispr=\"" + status + "\"></ighr>");
        });
        // The image EventId is uploaded (ImageSensorUpload) or deleted (DeleteImageSensorEvent):
        // "ises" 0 done, 3 over the month's uploads, 1 no such image.
        service.on("ImageSensorUpload", request -> imageCommand(request, "isur", 3));
        service.on("DeleteImageSensorEvent", request -> imageCommand(request, "diser", 4));
    }

    private static int uploadedImages(Account account) {
        return (int) account.list("imageEvents").stream().filter(image -> Boolean.parseBoolean(image[3])).count();
    }

    private Answer imageCommand(Request request, String root, int field) {
        Account account = request.account;
        String[] image = account == null ? null : account.item("imageEvents", request.form("EventId"));
        int status = image == null ? 1 : field == 3 && uploadedImages(account) >= account.intValue("imageUploadLimit", 0) ? 3 : 0;
        if (status == 0) {
            image[field] = "true";
            System.out.println("SYSTEM: image " + image[0] + (field == 3 ? " uploaded" : " deleted"));
        }
        return Answer.xml("<" + root + " ts=\"" + (account == null ? 1 : 0) + "\" s=\"true\" ises=\"" + status + "\"></" + root + ">");
    }

    /**
     * The gallery's images (uploaded, not deleted) or the uploads' rows (each image: uploaded, an
     * event 99 marked deleted once deleted; else one that may be uploaded), newest first, in the
     * request's TimeFrameFilter (0 the last 25, 1 the last 50, 6 the last 20, 2 today, 3 yesterday,
     * 4 the last seven days, in the system's time zone).
     */
    private void writeImageEvents(Account account, Request request, boolean gallery, StringBuilder xml) {
        java.time.ZoneId zone = java.time.ZoneId.of(account.timeZone);
        java.time.LocalDate today = java.time.LocalDate.now(zone);
        int filter = request.formInt("TimeFrameFilter", 0);
        List<String[]> images = new ArrayList<>(account.list("imageEvents"));
        images.sort((a, b) -> Integer.compare(StandInWebService.parseInt(a[2], 0), StandInWebService.parseInt(b[2], 0)));
        int count = 0;
        int limit = filter == 0 ? 25 : filter == 1 ? 50 : filter == 6 ? 20 : Integer.MAX_VALUE;
        xml.append("<ehis>");
        for (String[] image : images) {
            boolean uploaded = Boolean.parseBoolean(image[3]);
            boolean deleted = Boolean.parseBoolean(image[4]);
            java.time.Instant time = started.minus(java.time.Duration.ofMinutes(StandInWebService.parseInt(image[2], 0)));
            long days = java.time.temporal.ChronoUnit.DAYS.between(time.atZone(zone).toLocalDate(), today);
            if ((gallery && (!uploaded || deleted)) || count >= limit || (filter == 2 && days != 0)
                    || (filter == 3 && days != 1) || (filter == 4 && days > 6)) {
                continue;
            }
            count++;
            String[] camera = account.item("imageCameras", image[1]);
            xml.append("<ehi");
            attribute(xml, "eda", GMT.format(time));
            attribute(xml, "etid", uploaded ? 99 : 0);
            attribute(xml, "es", "I");
            attribute(xml, "ed", (camera == null ? "" : camera[1]) + (uploaded ? " image uploaded" : " took an image"));
            attribute(xml, "did", image[1]);
            attribute(xml, "dd", camera == null ? "" : camera[1]);
            attribute(xml, "ei", uploaded ? 100000 + StandInWebService.parseInt(image[0], 0) : StandInWebService.parseInt(image[0], 0));
            attribute(xml, "ec", (uploaded ? "correlated_id=" : "event_id=") + image[0] + "&frame_count=2&frame_numbers=1,2&available=1"
                    + (deleted ? "&deleted=1" : ""));
            xml.append("></ehi>");
        }
        xml.append("</ehis>");
    }

    private static void writeBehaviors(Account account, StringBuilder xml) {
        for (String[] behavior : account.list("wellnessBehaviors")) {
            xml.append("<wbi");
            attribute(xml, "bn", behavior[0]);
            attribute(xml, "bd", behavior[1]);
            attribute(xml, "bst", behavior[2]);
            attribute(xml, "ba", behavior[3]);
            attribute(xml, "bsd", behavior[4]);
            attribute(xml, "bv", behavior[5].replace(';', ','));
            xml.append("></wbi>");
        }
    }

    private static void writeTasks(Account account, StringBuilder xml) {
        for (String[] task : account.list("tasks")) {
            xml.append("<tski");
            attribute(xml, "f", task[0]);
            attribute(xml, "mh", task[1]);
            attribute(xml, "md", task[2]);
            attribute(xml, "bl", task[3]);
            attribute(xml, "ihp", task[4]);
            attribute(xml, "ic", task[5]);
            xml.append("></tski>");
        }
    }

    /** The readers (only [only], when not null) as [element] items. */
    private static void writeReaders(Account account, String element, String only, StringBuilder xml) {
        writeReaders(account, "readers", element, only, xml);
    }

    /** The readers of list [key] (only [only], when not null) as [element] items. */
    private static void writeReaders(Account account, String key, String element, String only, StringBuilder xml) {
        for (String[] reader : account.list(key)) {
            if (only == null || only.equals(reader[0])) {
                xml.append('<').append(element);
                attribute(xml, "id", reader[0]);
                attribute(xml, "cid", account.customerId);
                attribute(xml, "name", reader[1]);
                attribute(xml, "rs", reader[2]);
                xml.append('>');
                if (reader.length > 4) {
                    // The cameras linked to the reader (an intercom's), as IntercomReaderItemParser reads them.
                    xml.append("<IntercomAssociatedCameraItems>");
                    for (String camera : StandInWebService.split(reader[4], " ")) {
                        xml.append("<IntercomAssociatedCameraItem");
                        attribute(xml, "CameraId", camera);
                        xml.append("></IntercomAssociatedCameraItem>");
                    }
                    xml.append("</IntercomAssociatedCameraItems>");
                }
                xml.append("</").append(element).append('>');
            }
        }
    }

    /**
     * An answer with root element [root] for the session's system, its content written by
     * [content] (which may change the state); an unknown session gets ts="1" (session expired).
     */
    /**
     * 5.25 Home documents (the document storage micro API): the system's documents ("homeDocuments":
     * id|name|document type|reference number|expiry date|reminder date), as the app's HomeDocumentListResponse
     * reads them: a settings group "4:127" (the home documents' place in the settings) whose
     * children are one group a document ("5:id", its backend reference id the document's id), each
     * with its reference number, expiry and reminder as text settings, its files (ids) as a photo setting and its delete and reminder
     * buttons, and a template for a new document (group "7:0": its name and reference number); a
     * document added is stored, deleted is gone from the system, a reminder put off is set anew.
     */
    private void registerHomeDocuments(StandInWebService service) {
        service.onPath("/api/v1/Documents/List", request -> {
            if (request.account == null) {
                return Answer.clientError(401, "The session has expired.");
            }
            java.util.List<String[]> documents = request.account.list("homeDocuments");
            StringBuilder groups = new StringBuilder();
            StringBuilder texts = new StringBuilder();
            StringBuilder children = new StringBuilder();
            StringBuilder buttonGroups = new StringBuilder();
            StringBuilder buttons = new StringBuilder();
            StringBuilder photos = new StringBuilder();
            for (String[] document : documents) {
                children.append(children.length() == 0 ? "" : ";").append("5:").append(document[0]);
                // its settings share the new document template's ids (1 name, 2 reference number, 4 files), which its edit form takes
                groups.append(",").append(documentGroup("5:" + document[0], document[1], "5:" + document[0] + ":1;5:" + document[0] + ":2;5:"
                        + document[0] + ":5;5:" + document[0] + ":3;5:" + document[0] + ":4", true, document[2], document[0])
                        .replace("\"uniqueChildBottomButtonGroupIds\":\"\"", "\"uniqueChildBottomButtonGroupIds\":\"6:" + document[0] + "\"")
                        .replace("\"headerText\":\"\"", "\"headerText\":\"\",\"templateGroupIds\":\"7:0\""));
                texts.append(texts.length() == 0 ? "" : ",").append(documentText("5:" + document[0] + ":1", 1, "Name", document[1]))
                        .append(",").append(documentText("5:" + document[0] + ":2", 2, "Reference number", document[3]))
                        .append(",").append(documentText("5:" + document[0] + ":5", 5, "Expires", document[4]))
                        .append(",").append(documentText("5:" + document[0] + ":3", 3, "Reminder", document[5]));
                StringBuilder fileIds = new StringBuilder();
                for (String[] file : request.account.list("homeDocumentFiles")) {
                    fileIds.append(!file[1].equals(document[0]) ? "" : (fileIds.length() == 0 ? "" : ";") + file[0]);
                }
                photos.append(photos.length() == 0 ? "" : ",").append(documentText("5:" + document[0] + ":4", 4, "Files", fileIds.toString()));
                // its delete and reminder buttons (bottom button actions 1 and 3), in a bottom group of its own
                buttonGroups.append(buttonGroups.length() == 0 ? "" : ",").append(documentGroup("6:" + document[0], "", "6:" + document[0] + ":1;6:"
                        + document[0] + ":3", false, document[2], document[0]));
                for (int action : new int[]{1, 3}) {
                    buttons.append(buttons.length() == 0 ? "" : ",").append("{\"bottomButtonAction\":").append(action)
                            .append(",\"targetMobileGroupId\":\"\",\"uniqueId\":\"6:").append(document[0]).append(':').append(action)
                            .append("\",\"settingId\":").append(action).append(",\"deviceId\":127,\"settingReadWritePermission\":2,\"isStandAlone\":false,")
                            .append("\"shouldShowWarning\":false,\"settingTitle\":\"\",\"settingName\":\"\",\"settingDescription\":\"\",")
                            .append("\"currentValue\":\"\",\"weight\":").append(action).append(",\"helpText\":\"\",\"isRequired\":false}");
                }
            }
            String empty = "\":[],\"";
            return Answer.json("{\"status\":true,\"mobileSettingGroupItems\":["
                    + documentGroup("4:127", "Home documents", "", true, "0", "-1").replace("\"uniqueChildGroupIds\":\"\"",
                            "\"uniqueChildGroupIds\":\"" + children + "\"").replace("\"headerText\":\"\"",
                            "\"headerText\":\"\",\"templateGroupIds\":\"7:0\"") + groups
                    + "],\"textBoxSettingItems\":[" + texts + (texts.length() == 0 ? "" : ",") + documentText("7:0:1", 1, "Name", "") + ","
                    + documentText("7:0:2", 2, "Reference number", "") + "],\"dropdownSettingItems" + empty + "sliderSettingItems" + empty
                    + "webViewSettingItems" + empty + "informativeSettingItems" + empty + "textInputBoxSettingItems" + empty
                    + "toggleSettingItems" + empty + "photoUploadSettingItems\":[" + photos + (photos.length() == 0 ? "" : ",")
                    + documentText("7:0:4", 4, "Files", "") + "],\"datePickerSettingItems" + empty
                    + "bottomButtonSettingItems\":[" + buttons + "],\"bottomSettingGroupItems\":[" + buttonGroups
                    + "],\"templateSettingGroupItemList\":[" + documentGroup("7:0", "New document", "7:0:1;7:0:2;7:0:4", true, "0", "-1") + "]}");
        });
        // The new document's template alone (group "7:0": its name, reference number and files), for
        // a document added with files shared into the app.
        service.onPath("/api/v1/Documents/Template", request -> {
            if (request.account == null) {
                return Answer.clientError(401, "The session has expired.");
            }
            String empty = "\":[],\"";
            return Answer.json("{\"status\":true,\"mobileSettingGroupItems\":[" + documentGroup("7:0", "New document", "7:0:1;7:0:2;7:0:4", true, "0", "-1")
                    + "],\"textBoxSettingItems\":[" + documentText("7:0:1", 1, "Name", "") + "," + documentText("7:0:2", 2, "Reference number", "")
                    + "],\"photoUploadSettingItems\":[" + documentText("7:0:4", 4, "Files", "") + "],\"dropdownSettingItems" + empty
                    + "sliderSettingItems" + empty + "webViewSettingItems" + empty + "informativeSettingItems" + empty + "textInputBoxSettingItems"
                    + empty + "toggleSettingItems" + empty + "datePickerSettingItems" + empty + "bottomButtonSettingItems" + empty
                    + "bottomSettingGroupItems" + empty + "templateSettingGroupItemList\":[]}");
        });
        // Sets the document's (documentId) reminder to tomorrow (postponeReminderPresetId 2) or in a
        // week (1), in UTC; another id: HTTP 404.
        service.onPath("/api/v1/DocumentReminder/Postpone", request -> {
            if (request.account == null) {
                return Answer.clientError(401, "The session has expired.");
            }
            String[] document = request.account.item("homeDocuments", request.query.getOrDefault("documentId", request.form("documentId")));
            if (document == null) {
                return Answer.clientError(404, "No such document.");
            }
            String preset = request.query.getOrDefault("postponeReminderPresetId", request.form("postponeReminderPresetId"));
            document[5] = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(preset.equals("2") ? 1 : 7).toString();
            System.out.println("SYSTEM: home document " + document[1] + " reminder on " + document[5]);
            return Answer.json("{}");
        });
        // Adds a document from the new document's settings (Settings: SettingId 1 its name, 2 its
        // reference number), with the next id: JSON with its id. Changes (PUT) the document
        // (documentId) from the settings that its edit form sends, or deletes it (DELETE); another id: HTTP 404.
        service.onPath("/api/v1/Documents", request -> {
            if (request.account == null) {
                return Answer.clientError(401, "The session has expired.");
            }
            if (request.method.equals("POST")) {
                Map<Integer, String> values = new HashMap<>();
                Matcher setting = Pattern.compile("\\{[^{}]*\"SettingId\"\\s*:\\s*(\\d+)[^{}]*\"CurrentValue\"\\s*:\\s*\"([^\"]*)\"[^{}]*}")
                        .matcher(request.body);
                while (setting.find()) {
                    values.put(Integer.parseInt(setting.group(1)), setting.group(2));
                }
                long last = 0;
                for (String[] document : request.account.list("homeDocuments")) {
                    last = Math.max(last, Long.parseLong(document[0]));
                }
                String[] added = {String.valueOf(last + 1), values.getOrDefault(1, ""), "0", values.getOrDefault(2, ""), "", ""};
                request.account.list("homeDocuments").add(added);
                System.out.println("SYSTEM: home document " + added[1] + " added");
                return Answer.json("{\"status\":true,\"document\":{\"documentId\":\"" + added[0] + "\"}}");
            }
            String id = request.query.getOrDefault("documentId", request.form("documentId"));
            String[] document = request.account.item("homeDocuments", id);
            if (document != null && request.method.equals("PUT")) {
                Matcher setting = Pattern.compile("\\{[^{}]*\"SettingId\"\\s*:\\s*(\\d+)[^{}]*\"CurrentValue\"\\s*:\\s*\"([^\"]*)\"[^{}]*}")
                        .matcher(request.body);
                while (setting.find()) {
                    int field = Map.of(1, 1, 2, 3).getOrDefault(Integer.parseInt(setting.group(1)), 0);
                    if (field > 0) {
                        document[field] = setting.group(2);
                    }
                }
                System.out.println("SYSTEM: home document " + document[0] + " changed: " + document[1] + ", " + document[3]);
                return Answer.json("{\"status\":true,\"document\":{\"documentId\":\"" + document[0] + "\"}}");
            }
            if (document == null || !request.method.equals("DELETE")) {
                return Answer.clientError(404, "No such document.");
            }
            request.account.list("homeDocuments").remove(document);
            System.out.println("SYSTEM: home document " + document[1] + " deleted");
            return Answer.json("{}");
        });
    }

    /**
     * A document's files ("homeDocumentFiles": id|document id|file name|its bytes in Base64): POST
     * stores each file part ("files") of the document (documentId) with the next id; GET answers the
     * files (documentFileIds, ";" between them) with their bytes, as DocumentPhotoFile reads them;
     * DELETE removes them.
     */
    private void registerHomeDocumentFiles(StandInWebService service) {
        service.onPath("/api/v1/DocumentFiles", request -> {
            if (request.account == null) {
                return Answer.clientError(401, "The session has expired.");
            }
            List<String[]> files = request.account.list("homeDocumentFiles");
            if (request.method.equals("POST")) {
                String[] document = request.account.item("homeDocuments", request.query.getOrDefault("documentId", request.form("documentId")));
                if (document == null || !request.files.containsKey("files")) {
                    return Answer.clientError(404, "No such document.");
                }
                long last = 0;
                for (String[] file : files) {
                    last = Math.max(last, Long.parseLong(file[0]));
                }
                String name = request.form.getOrDefault("files.filename", "file");
                files.add(new String[]{String.valueOf(last + 1), document[0], name,
                        java.util.Base64.getEncoder().encodeToString(request.files.get("files"))});
                System.out.println("SYSTEM: home document " + document[1] + " file " + name + " added");
                return Answer.json("{\"status\":true}");
            }
            List<String> ids = List.of(request.query.getOrDefault("documentFileIds", "").split(";"));
            StringBuilder json = new StringBuilder();
            for (String[] file : new ArrayList<>(files)) {
                if (!ids.contains(file[0])) {
                    continue;
                }
                if (request.method.equals("DELETE")) {
                    files.remove(file);
                    System.out.println("SYSTEM: home document file " + file[2] + " deleted");
                    continue;
                }
                String extension = file[2].substring(file[2].lastIndexOf('.') + 1);
                json.append(json.length() == 0 ? "" : ",").append("{\"documentImageId\":").append(file[0])
                        .append(",\"fileExtension\":\"").append(jsonEscape(extension)).append("\",\"originalFileName\":\"")
                        .append(jsonEscape(file[2].substring(0, file[2].length() - extension.length() - 1)))
                        .append("\",\"mimeType\":\"").append(extension.equals("pdf") ? "application/pdf" : extension.equals("txt")
                                ? "text/plain" : "image/" + extension).append("\",\"photoFileBytes\":\"").append(file[3]).append("\"}");
            }
            return Answer.json("{\"status\":true,\"documentPhotoFiles\":[" + json + "]}");
        });
    }

    private static String documentGroup(String id, String title, String settings, boolean editable, String type, String reference) {
        return "{\"uniqueGroupId\":\"" + id + "\",\"deviceId\":127,\"uniqueChildGroupIds\":\"\",\"uniqueChildSettingsIds\":\""
                + settings + "\",\"childrenOnSameLevel\":false,\"categoryTitle\":\"" + jsonEscape(title) + "\",\"categoryDescription\":\"\","
                + "\"categoryName\":\"" + jsonEscape(title) + "\",\"weight\":0,\"editable\":" + editable + ",\"documentType\":" + type
                + ",\"backendReferenceId\":" + reference + ",\"uniqueChildBottomButtonGroupIds\":\"\",\"showWarningIcon\":false,"
                + "\"categoryValue\":\"\",\"categoryHelpValue\":\"\",\"documentTypeDescription\":\"\",\"headerText\":\"\"}";
    }

    private static String documentText(String id, int settingId, String title, String value) {
        return "{\"uniqueId\":\"" + id + "\",\"settingId\":" + settingId + ",\"deviceId\":127,\"settingReadWritePermission\":2,"
                + "\"isStandAlone\":false,\"shouldShowWarning\":false,\"settingTitle\":\"" + title + "\",\"settingName\":\"" + title
                + "\",\"settingDescription\":\"\",\"currentValue\":\"" + jsonEscape(value) + "\",\"weight\":" + settingId
                + ",\"helpText\":\"\",\"isRequired\":false,\"maxLength\":50}";
    }

    /** The login's directory entry changed (PATCH api/v1/Contact): its names (a company's in lastName) or whether it is active. */
    private Answer updateContact(Account account, String body) {
        for (String[] contact : account.list("intercomContact")) {
            if (body.contains("\"lastName\"")) {
                String firstName = SafetyAndFamily.json(body, "firstName");
                contact[0] = firstName == null || firstName.equals("null") ? "" : firstName;
                contact[1] = SafetyAndFamily.json(body, "lastName");
            }
            if (body.contains("\"isActive\"")) {
                contact[3] = SafetyAndFamily.json(body, "isActive");
            }
            System.out.println("SYSTEM: intercom contact " + String.join("|", contact));
        }
        return Answer.json("{}");
    }

    /**
     * The building's intercom call ID (intercomCalls) at this phone: Decline declines a call still
     * ringing (one already answered, buzzed or declined stays so); Accept answers a ringing call
     * here ("accepted"); Buzz ends a ringing or accepted call by buzzing ("buzzed", buzzOpen in the
     * log); End ends the call answered here. Accept or Buzz of a call answered at another phone (or
     * over): 409 with the reason. Each is logged. Another system's call: 404.
     */
    private Answer intercomCall(Request request) {
        String[] path = request.path.split("/");
        if (!request.method.equals("POST") || path.length != 6 || !List.of("Decline", "Accept", "Buzz", "End").contains(path[5])) {
            return Answer.clientError(400, "The stand-in web service does not serve " + request.method + " " + request.path + ".");
        }
        String[] call = request.account == null ? null : request.account.item("intercomCalls", path[4]);
        if (call == null) {
            return Answer.clientError(404, "The call " + path[4] + " is not a call of this system.");
        }
        String state = call[2];
        if (path[5].equals("Decline") && state.equals("ringing")) {
            call[2] = "declined";
        } else if (path[5].equals("Accept") && state.equals("ringing")) {
            call[2] = "accepted";
        } else if (path[5].equals("Buzz") && (state.equals("ringing") || state.equals("accepted"))) {
            call[2] = "buzzed";
        } else if (path[5].equals("End") && state.equals("accepted")) {
            call[2] = "ended";
        } else if (path[5].equals("Accept") && !state.equals("accepted") || path[5].equals("Buzz")) {
            System.out.println("SYSTEM: intercom call " + call[0] + " from " + call[1] + " " + path[5].toLowerCase() + " refused: " + state);
            return Answer.clientError(409, "The intercom call from " + call[1] + " was "
                    + (state.equals("answered") ? "answered at another phone." : state + "."));
        }
        System.out.println("SYSTEM: intercom call " + call[0] + " from " + call[1] + (state.equals(call[2]) ? " stays " : " ") + call[2]
                + (path[5].equals("Buzz") ? " (buzz open " + SafetyAndFamily.json(request.body, "buzzOpen") + ")" : ""));
        return Answer.json("{}");
    }

    /**
     * Intercom call notifications (NotificationTypes 130) for the intercom DeviceId, added to the system's
     * notifications ("notifications", as DevicesAndHistory.java lists them) with this login subscribed.
     */
    private Answer createIntercomNotifications(Request request) {
        String[] reader = request.account == null ? null : request.account.item("intercomReaders", request.form("DeviceId"));
        if (reader == null || !StandInWebService.split(request.form("NotificationTypes"), ";").contains("130")) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0)
                    + ",\"Success\":\"false\",\"PushSubscriptionExists\":false,\"PushSubscriptionPaused\":false}");
        }
        List<String[]> notifications = request.account.list("notifications");
        String name = "Intercom call: " + reader[1];
        if (notifications.stream().noneMatch(notification -> notification[2].equals(name))) {
            int id = notifications.stream().mapToInt(notification -> StandInWebService.parseInt(notification[0], 0)).max().orElse(300) + 1;
            notifications.add(new String[] {String.valueOf(id), "130", name, "When " + reader[1] + " calls your unit", "1", "true", "1", "false", "false"});
            System.out.println("SYSTEM: notification " + name + " created");
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":\"true\",\"PushSubscriptionExists\":"
                + request.account.value("pushSubscribed", "false") + ",\"PushSubscriptionPaused\":" + request.account.value("pushPaused", "false") + "}");
    }

    private Answer withAccount(Request request, String root, BiConsumer<Account, StringBuilder> content) {
        StringBuilder xml = new StringBuilder("<").append(root);
        if (request.account == null) {
            attribute(xml, "ts", 1);
            return Answer.xml(xml.append("></").append(root).append('>').toString());
        }
        attribute(xml, "ts", 0);
        attribute(xml, "s", true);
        StringBuilder inner = new StringBuilder();
        content.accept(request.account, inner);
        return Answer.xml(xml.append('>').append(inner).append("</").append(root).append('>').toString());
    }

    /** Writes the dashboard list of another area (or of this one) under another element name. */
    private void writeList(String dashboardList, String element, Account account, StringBuilder xml) {
        xml.append('<').append(element).append('>');
        BiConsumer<Account, StringBuilder> writer = service.dashboardLists.get(dashboardList);
        if (writer != null) {
            writer.accept(account, xml);
        }
        xml.append("</").append(element).append('>');
    }

    // 5.15 Scenes

    /**
     * Each scene ("scenes": id|name|type|icon|colour) as an "actn" element with its actions
     * ("scene.ID": the action lists as the app's ActionSetParser reads them).
     */
    private void writeScenes(Account account, StringBuilder xml) {
        for (String[] scene : account.list("scenes")) {
            xml.append("<actn");
            attribute(xml, "aid", scene[0]);
            attribute(xml, "aname", scene[1]);
            attribute(xml, "atype", scene[2]);
            attribute(xml, "in", scene[3]);
            attribute(xml, "ric", scene[4]);
            attribute(xml, "ie", true);
            xml.append('>').append(account.value("scene." + scene[0], "")).append("</actn>");
        }
    }

    /** The devices that a scene can act on, from the lists that the areas write for the dashboard. */
    private Answer scenesItems(Request request) {
        return withAccount(request, "gsir", (account, xml) -> {
            writeList("loil", "loil", account, xml);
            writeList("gdil", "gdil", account, xml);
            writeList("gail", "gail", account, xml);
            writeList("lil", "lil", account, xml);
            writeList("tl", "til", account, xml);
            writeList("ril", "ril", account, xml);
            xml.append("<acil>");
            writeAudioControllers(account, "aci", null, xml);
            xml.append("</acil>");
            writeList("asil", "asil", account, xml);
        });
    }

    /**
     * Runs the scene: each lock action sets the lock's status (the "locks" of the devices area) to
     * the desired one; the answer lists the actions sent.
     */
    private Answer executeScene(Request request) {
        return withAccount(request, "actnexe", (account, xml) -> {
            String[] scene = account.item("scenes", request.form("ActionSetId"));
            if (scene == null) {
                return;
            }
            String actions = account.value("scene." + scene[0], "");
            for (String[] sent : SENT_LISTS) {
                String list = section(actions, sent[0]);
                if (sent[0].equals("ald")) {
                    Matcher item = ITEM.matcher(list);
                    while (item.find()) {
                        String[] lock = account.item("locks", attributeValue(item.group(2), "devid"));
                        if (lock != null) {
                            lock[2] = attributeValue(item.group(2), "docs");
                        }
                    }
                }
                String item = list.isEmpty() ? "" : list.substring(1, list.indexOf(' '));
                xml.append('<').append(sent[1]).append('>')
                        .append(item.isEmpty() ? "" : list.replace("<" + item + " ", "<" + sent[2] + " ")
                                .replace("</" + item + ">", "</" + sent[2] + ">"))
                        .append("</").append(sent[1]).append('>');
            }
        });
    }

    /**
     * Saves the scene the app serialized (ActionSetXml, an "actnset" element): a new one (aid -1)
     * gets the next id; its actions are kept with the device names of the system.
     */
    private Answer saveScene(Request request) {
        return withAccount(request, "sa", (account, xml) -> {
            String scene = request.form("ActionSetXml");
            Matcher root = Pattern.compile("<actnset\\s([^>]*)>").matcher(scene);
            if (!root.find()) {
                return;
            }
            String attributes = root.group(1);
            String id = attributeValue(attributes, "aid");
            String[] saved = account.item("scenes", id);
            if (saved == null) {
                int next = 1;
                for (String[] other : account.list("scenes")) {
                    next = Math.max(next, StandInWebService.parseInt(other[0], 0) + 1);
                }
                saved = new String[]{String.valueOf(next), "", "", "", ""};
                account.list("scenes").add(saved);
            }
            saved[1] = attributeValue(attributes, "aname").replace("&quot;", "\"").replace("&apos;", "'")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            saved[2] = attributeValue(attributes, "atype");
            saved[3] = attributeValue(attributes, "in");
            saved[4] = attributeValue(attributes, "ric");
            StringBuilder actions = new StringBuilder();
            for (String list : SCENE_LISTS) {
                Matcher device = DEVICE.matcher(section(scene, list));
                StringBuffer named = new StringBuffer();
                while (device.find()) {
                    device.appendReplacement(named, Matcher.quoteReplacement(device.group() + " dname=\""
                            + xmlEscape(deviceName(account, device.group(2), device.group(1))) + "\""));
                }
                device.appendTail(named);
                actions.append('<').append(list).append('>').append(named).append("</").append(list).append('>');
            }
            account.set("scene." + saved[0], actions);
            // No edit of the stand-in's scenes has consequences to confirm.
            xml.append("<secil></secil>");
        });
    }

    /** The inside of element [name] in [xml] (empty when it is absent or self-closing). */
    private static String section(String xml, String name) {
        int start = xml.indexOf("<" + name + ">");
        int end = xml.indexOf("</" + name + ">");
        return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
    }

    private static String attributeValue(String attributes, String name) {
        Matcher attribute = ATTRIBUTE.matcher(attributes);
        while (attribute.find()) {
            if (attribute.group(1).equals(name)) {
                return attribute.group(2);
            }
        }
        return "";
    }

    /** The name of a device of the system by its action device type (DeviceTypeEnumForActions) and id. */
    private static String deviceName(Account account, String deviceType, String deviceId) {
        String list = switch (deviceType) {
            case "2" -> "locks";
            case "10" -> "audioZones";
            case "12" -> "readers";
            default -> "";
        };
        String[] device = list.isEmpty() ? null : account.item(list, deviceId);
        return device == null ? "" : device[list.equals("audioZones") ? 2 : 1];
    }
}
