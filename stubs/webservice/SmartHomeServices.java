/*
 * Stand-in web service, jobs 5.15-5.27 of the app (scenes, audio, access control, credentials,
 * intercom, Wi-Fi, image sensors, noise, wellness, tasks, device settings, renaming, digital
 * locker): what each system holds for them (standin-state-SmartHomeServices.properties).
 */

import java.util.ArrayList;
import java.util.List;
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
     * An answer with root element [root] for the session's system, its content written by
     * [content] (which may change the state); an unknown session gets ts="1" (session expired).
     */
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
            writeList("acl", "acil", account, xml);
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
        return device == null ? "" : device[1];
    }
}
