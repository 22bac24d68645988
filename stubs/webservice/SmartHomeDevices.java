/*
 * Stand-in web service for these parts of the app (lights, locks, garage doors, gates, thermostats,
 * shades, switches, water, irrigation, energy, solar, power outages): the system's devices
 * (standin-state-SmartHomeDevices.properties). A command changes the device's state at once and
 * is reported finished by the next UberPoll (Account.pollResult).
 */

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class SmartHomeDevices extends Area {

    private final SecureRandom random = new SecureRandom();

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        registerLocks(service);
        registerGarageDoors(service);
        registerLights(service);
        registerGates(service);
        registerShades(service);
        registerSwitches(service);
        registerTemperatureSensors(service);
        registerThermostats(service);
        registerThermostatSchedules(service);
        registerPowerOutages(service);
    }

    // Power outages around the system's home. State "outageArea": the home's latitude|
    // longitude|the radii that the map offers (metres, "1609;8047"); "outageHomes": the homes
    // around it, distance from it (metres)|has power.

    private void registerPowerOutages(StandInWebService service) {
        service.on("GetPowerOutageRadii", request -> {
            StringBuilder xml = begin("gporr", request);
            if (xml == null) {
                return expired("gporr");
            }
            xml.append("><rl>");
            for (String[] area : request.account.list("outageArea")) {
                for (String radius : ids(area[2])) {
                    xml.append("<r v=\"").append(radius).append("\"></r>");
                }
            }
            return Answer.xml(xml.append("</rl></gporr>").toString());
        });
        // The share of the homes within Radius that are without power, in percent.
        service.on("GetPowerOutageData", request -> {
            StringBuilder xml = begin("gpodr", request);
            if (xml == null) {
                return expired("gpodr");
            }
            if (request.account.list("outageArea").isEmpty()) {
                return Answer.xml("<gpodr ts=\"0\" s=\"false\" la=\"0\" lo=\"0\" p=\"0\" r=\"0\" em=\"The system has no outage data.\"></gpodr>");
            }
            String[] area = request.account.list("outageArea").get(0);
            int radius = request.formInt("Radius", 0);
            int within = 0;
            int without = 0;
            for (String[] home : request.account.list("outageHomes")) {
                if (Double.parseDouble(home[0]) <= radius) {
                    within++;
                    without += Boolean.parseBoolean(home[1]) ? 0 : 1;
                }
            }
            attribute(xml, "la", area[0]);
            attribute(xml, "lo", area[1]);
            attribute(xml, "p", within == 0 ? 0 : Math.round(100f * without / within));
            attribute(xml, "r", radius);
            return Answer.xml(xml.append("></gpodr>").toString());
        });
    }

    // Thermostats. State "thermostats": id|name|mode (tm: 0 off, 1 heat, 2 cool, 3 auto)|heat
    // set-point|cool set-point|room temperature|fan mode|programming mode (0 manual, 1 schedule, 2
    // smart)|HVAC analytics (optional, true or false); "thermostatPresets": thermostat id|set-point
    // type (1 away, 2 home, 3 sleep)|heat|cool|its sensors (ids "a;b", optional);
    // "thermostatThirdPartySettings": thermostat id|the maker's settings (description)|their address;
    // "thermostatSensors": thermostat id|the sources whose temperatures it averages (ids "a;b", its
    // own id for its own sensor), for a thermostat that pairs with remote temperature sensors.
    // Set-points go from 50 to 90 (heat) and from 60 to 95 (cool), in whole degrees Fahrenheit.

    private void registerThermostats(StandInWebService service) {
        service.dashboardCard(4, account -> !account.list("thermostats").isEmpty());
        service.dashboardList("tl", (account, xml) -> thermostats(xml, "ti", account));
        service.on("GetThermostatsListNew", request -> {
            StringBuilder xml = begin("gtlr", request);
            if (xml == null) {
                return expired("gtlr");
            }
            attribute(xml, "ssrts", !request.account.list("temperatureSensors").isEmpty() && request.account.list("thermostats").isEmpty());
            xml.append("><tl>");
            thermostats(xml, "ti", request.account);
            xml.append("</tl><rtsl>");
            sensorsXml(xml, "rts", request.account, "temperatureSensors");
            return Answer.xml(xml.append("</rtsl></gtlr>").toString());
        });
        // The mode and programming mode asked for; DesiredTemperature is the set-point of the mode
        // (heat or cool), or with DesiredLowTemperature (the heat set-point) the cool set-point,
        // except in heat modes, where the app sends the heat set-point in both and the cool one stays.
        service.on("SetThermostatMode", request -> {
            StringBuilder xml = begin("stmr", request);
            if (xml == null) {
                return expired("stmr");
            }
            String[] thermostat = request.account.item("thermostats", request.form("DeviceId"));
            if (thermostat == null) {
                return Answer.xml("<stmr ts=\"0\" s=\"false\" vt=\"false\" did=\"" + request.formInt("DeviceId", 0)
                        + "\" em=\"The system has no such thermostat.\"></stmr>");
            }
            String mode = request.form("DesiredTemperatureMode");
            String high = request.form("DesiredTemperature");
            String low = request.form("DesiredLowTemperature");
            boolean heating = mode.equals("1") || mode.equals("4");
            String heat = !low.isEmpty() ? low : heating && !high.isEmpty() ? high : thermostat[3];
            String cool = !heating && (!low.isEmpty() || mode.equals("2")) && !high.isEmpty() ? high : thermostat[4];
            double heatValue = Double.parseDouble(heat);
            double coolValue = Double.parseDouble(cool);
            if (heatValue < 50 || heatValue > 90 || coolValue < 60 || coolValue > 95) {
                return Answer.xml("<stmr ts=\"0\" s=\"false\" vt=\"true\" did=\"" + thermostat[0]
                        + "\" em=\"The set-point is outside the thermostat's limits.\"></stmr>");
            }
            String[] before = thermostat.clone();
            thermostat[2] = mode.isEmpty() ? thermostat[2] : mode;
            thermostat[3] = String.valueOf(Math.round(heatValue));
            thermostat[4] = String.valueOf(Math.round(coolValue));
            thermostat[7] = request.form("DesiredProgrammingMode").isEmpty() ? thermostat[7] : request.form("DesiredProgrammingMode");
            // the app's ThermostatMessageHandler: 95, the new mode; -1, a set-point changed (its
            // DevicePropertyEnum: 2 heat, 3 cool; in hundredths of a degree F)
            service.realTime.send(request.account, thermostat[0], 95, thermostat[2], "");
            for (int i = 3; i <= 4; i++) {
                if (!thermostat[i].equals(before[i])) {
                    service.realTime.send(request.account, thermostat[0], -1, null, i == 3 ? 2 : 3, Long.parseLong(thermostat[i]) * 100, "");
                }
            }
            StringBuilder result = new StringBuilder();
            thermostat(result, "ctc", request.account, thermostat);
            request.account.pollResult("ctcl", result.toString());
            attribute(xml, "vt", true);
            attribute(xml, "did", thermostat[0]);
            return Answer.xml(xml.append("></stmr>").toString());
        });
        service.on("SetThermostatFanMode", this::setFanMode);
        // The sources that a thermostat averages (TemperatureSensors: its own id and its eligible
        // sensors, ";" between them), kept for the thermostat's list.
        service.on("SetThermostatTemperatureSensors", request -> {
            StringBuilder xml = begin("sttsr", request);
            if (xml == null) {
                return expired("sttsr");
            }
            String[] sensors = request.account.item("thermostatSensors", request.form("DeviceId"));
            List<String> eligible = sensors == null ? List.of() : eligibleSensors(request.account, sensors[0]);
            String chosen = request.form("TemperatureSensors");
            for (String id : chosen.isEmpty() ? new String[] {"-"} : chosen.split(";")) {
                if (sensors == null || !id.equals(sensors[0]) && !eligible.contains(id)) {
                    return Answer.xml("<sttsr ts=\"0\" s=\"false\" em=\"The thermostat can't average these sensors.\"></sttsr>");
                }
            }
            sensors[1] = chosen;
            System.out.println("SYSTEM: thermostat " + sensors[0] + " averages " + chosen);
            return Answer.xml(xml.append("></sttsr>").toString());
        });
        // A preset's (SetpointType: 1 away, 2 home, 3 sleep) heat and cool set-points, kept for
        // the thermostat's list; a set-point outside its limits: s="false" with em.
        service.on("SetThermostatSetpointPresets", request -> {
            StringBuilder xml = begin("stspr", request);
            if (xml == null) {
                return expired("stspr");
            }
            String[] thermostat = request.account.item("thermostats", request.form("DeviceId"));
            double heat = Double.parseDouble("0" + request.form("HeatSetpoint"));
            double cool = Double.parseDouble("0" + request.form("CoolSetpoint"));
            if (thermostat == null || !request.form("SetpointType").matches("[123]") || heat < 50 || heat > 90 || cool < 60 || cool > 95) {
                return Answer.xml("<stspr ts=\"0\" s=\"false\" vt=\"" + (thermostat != null) + "\" did=\""
                        + request.formInt("DeviceId", 0) + "\" em=\"The preset is outside the thermostat's limits.\"></stspr>");
            }
            List<String[]> presets = request.account.list("thermostatPresets");
            presets.removeIf(preset -> preset[0].equals(thermostat[0]) && preset[1].equals(request.form("SetpointType")));
            presets.add(new String[] {thermostat[0], request.form("SetpointType"), String.valueOf(Math.round(heat)), String.valueOf(Math.round(cool)), request.form("TempSensorIds")});
            attribute(xml, "vt", true);
            attribute(xml, "did", thermostat[0]);
            return Answer.xml(xml.append("></stspr>").toString());
        });
    }

    // Thermostat schedules. State "thermostatSchedules": thermostat id|temperature mode (1
    // heat, 2 cool)|its transitions, each "day:end:type:set-point:sensor ids (;):combo logic" (day 0
    // Sunday; end in tens of minutes from the day's midnight; type 0 custom, 1 away, 2 home, 3
    // sleep), space-separated. They are answered in the order of the week that the schedule's
    // days show, each day from 4:00 on (a transition that ends before 4:00 closes the day before),
    // and a saved schedule takes the place of the one kept.

    private void registerThermostatSchedules(StandInWebService service) {
        service.on("GetThermostatSchedules", request -> {
            if (request.account == null) {
                return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
            }
            String[] schedule = schedule(request.account, request.form("DeviceId"), request.form("TemperatureMode"));
            List<String[]> transitions = new ArrayList<>();
            for (String transition : schedule[2].split(" ")) {
                if (!transition.isBlank()) {
                    transitions.add(transition.split(":", -1));
                }
            }
            transitions.sort(java.util.Comparator.comparingInt(
                    t -> Math.floorMod(Integer.parseInt(t[0]) * 144 + Integer.parseInt(t[1]) - 24, 7 * 144)));
            StringBuilder json = new StringBuilder("{\"TokenStatus\":0,\"Success\":true,\"ValidThermostat\":true,\"DeviceId\":")
                    .append(schedule[0]).append(",\"TemperatureMode\":").append(schedule[1])
                    .append(",\"IsTwoDay\":false,\"ThermostatScheduleTransitionsList\":[");
            for (String[] t : transitions) {
                json.append(t == transitions.get(0) ? "" : ",").append("{\"DayOfWeek\":").append(t[0])
                        .append(",\"EndTime\":").append(t[1]).append(",\"SetpointType\":").append(t[2])
                        .append(",\"SetpointConvertedDecimal\":").append(t[3]).append(",\"RtsDeviceIdsArray\":[")
                        .append(String.join(",", ids(field(t, 4, "")))).append("],\"ComboLogic\":")
                        .append(field(t, 5, "0")).append('}');
            }
            return Answer.json(json.append("]}").toString());
        });
        // The whole schedule as the app sends it: <stst><tstl><tsti dow et spt spcd rtsids cl/>...
        service.on("SetThermostatSchedules", request -> {
            StringBuilder xml = begin("stsr", request);
            if (xml == null) {
                return expired("stsr");
            }
            String[] schedule = schedule(request.account, request.form("DeviceId"), request.form("TemperatureMode"));
            StringBuilder transitions = new StringBuilder();
            java.util.regex.Matcher item = java.util.regex.Pattern.compile("<tsti ([^>]*)/>")
                    .matcher(request.form("ThermostatScheduleTransitionsList"));
            while (item.find()) {
                java.util.regex.Matcher value = java.util.regex.Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(item.group(1));
                java.util.Map<String, String> values = new java.util.HashMap<>();
                while (value.find()) {
                    values.put(value.group(1), value.group(2));
                }
                transitions.append(transitions.length() == 0 ? "" : " ").append(values.get("dow")).append(':')
                        .append(values.get("et")).append(':').append(values.get("spt")).append(':')
                        .append(Double.parseDouble(values.get("spcd"))).append(':')
                        .append(values.getOrDefault("rtsids", "")).append(':').append(values.getOrDefault("cl", "0"));
            }
            schedule[2] = transitions.toString();
            attribute(xml, "vt", true);
            attribute(xml, "did", schedule[0]);
            attribute(xml, "he", false);
            return Answer.xml(xml.append("></stsr>").toString());
        });
    }

    /** The kept schedule of a thermostat and temperature mode (a new, empty one if none is kept). */
    private static String[] schedule(Account account, String thermostatId, String mode) {
        for (String[] schedule : account.list("thermostatSchedules")) {
            if (schedule[0].equals(thermostatId) && schedule[1].equals(mode)) {
                return schedule;
            }
        }
        String[] schedule = {thermostatId, mode, ""};
        account.list("thermostatSchedules").add(schedule);
        return schedule;
    }

    // The fan mode asked for (0 auto, 1 on); the thermostat's fan takes it at once.
    private Answer setFanMode(Request request) {
        StringBuilder xml = begin("stfmr", request);
        if (xml == null) {
            return expired("stfmr");
        }
        String[] thermostat = request.account.item("thermostats", request.form("DeviceId"));
        if (thermostat == null || !request.form("DesiredFanMode").matches("[01]")) {
            return Answer.xml("<stfmr ts=\"0\" s=\"false\" vt=\"" + (thermostat != null) + "\" did=\""
                    + request.formInt("DeviceId", 0) + "\" em=\"The thermostat has no such fan mode.\"></stfmr>");
        }
        thermostat[6] = request.form("DesiredFanMode");
        // the app's ThermostatMessageHandler: 120, the new fan mode
        service.realTime.send(request.account, thermostat[0], 120, thermostat[6], "");
        attribute(xml, "vt", true);
        attribute(xml, "did", thermostat[0]);
        return Answer.xml(xml.append("></stfmr>").toString());
    }

    private static void thermostats(StringBuilder xml, String element, Account account) {
        for (String[] thermostat : account.list("thermostats")) {
            thermostat(xml, element, account, thermostat);
        }
    }

    private static void thermostat(StringBuilder xml, String element, Account account, String[] thermostat) {
        xml.append('<').append(element);
        attribute(xml, "did", thermostat[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "tn", thermostat[1]);
        attribute(xml, "tm", thermostat[2]);
        attribute(xml, "hsb", thermostat[3]);
        attribute(xml, "asb", thermostat[4]);
        attribute(xml, "ct", thermostat[5]);
        attribute(xml, "fat", thermostat[5]);
        attribute(xml, "ctd", Instant.now().truncatedTo(ChronoUnit.SECONDS));
        attribute(xml, "tu", 1);
        attribute(xml, "cfm", thermostat[6]);
        attribute(xml, "pm", thermostat[7]);
        attribute(xml, "sam", true);
        attribute(xml, "scm", true);
        attribute(xml, "shm", true);
        attribute(xml, "sm", "0;1;2;3");
        attribute(xml, "minvht", 50);
        attribute(xml, "maxvht", 90);
        attribute(xml, "minvct", 60);
        attribute(xml, "maxvct", 95);
        attribute(xml, "sfm", true);
        attribute(xml, "sfmi", "0;1");
        attribute(xml, "ss", true);
        attribute(xml, "aspb", 3);
        attribute(xml, "sha", field(thermostat, 8, "false"));
        String[] sensors = account.item("thermostatSensors", thermostat[0]);
        attribute(xml, "srts", sensors != null);
        attribute(xml, "rtsid", sensors == null ? "" : sensors[1]);
        attribute(xml, "esid", sensors == null ? "" : String.join(";", eligibleSensors(account, thermostat[0])));
        String[] thirdParty = account.item("thermostatThirdPartySettings", thermostat[0]);
        attribute(xml, "stps", thirdParty != null);
        attribute(xml, "tpsud", thirdParty == null ? "" : thirdParty[1]);
        attribute(xml, "tpsu", thirdParty == null ? "" : thirdParty[2]);
        // its fan modes (auto and on, with no time limit) and its energy events (none)
        xml.append("><sfml><fm m=\"0\" d=\"0\"></fm><fm m=\"1\" d=\"0\"></fm></sfml><etl></etl>");
        // its presets' heat and cool set-points and the sensors that each heats and cools by
        for (String list : new String[] {"hmpl", "cmpl", "hrtspl", "crtspl"}) {
            xml.append('<').append(list).append('>');
            for (String[] preset : account.list("thermostatPresets")) {
                if (preset[0].equals(thermostat[0])) {
                    xml.append(list.endsWith("mpl") ? "<spi spt=\"" : "<rtspi spt=\"").append(preset[1])
                            .append(list.equals("hmpl") ? "\" sp=\"" + preset[2] : list.equals("cmpl") ? "\" sp=\"" + preset[3] : "\" srts=\"" + field(preset, 4, ""))
                            .append(list.endsWith("mpl") ? "\"></spi>" : "\"></rtspi>");
                }
            }
            xml.append("</").append(list).append('>');
        }
        xml.append("</").append(element).append('>');
    }

    // Temperature sensors and small-business temperature monitors. State "temperatureSensors"
    // and "temperatureMonitors": id|name|temperature|humidity (empty: none)|outside its thresholds.

    private void registerTemperatureSensors(StandInWebService service) {
        service.dashboardCard(26, account -> !account.list("temperatureSensors").isEmpty());
        service.dashboardCard(41, account -> !account.list("temperatureMonitors").isEmpty());
        service.dashboardList("rtsl", (account, xml) -> sensorsXml(xml, "rts", account, "temperatureSensors"));
        service.dashboardList("sbtml", (account, xml) -> sensorsXml(xml, "sbtms", account, "temperatureMonitors"));
        service.on("GetRTSList", request -> request.account == null ? Answer.json("{\"TokenStatus\":1,\"Success\":false}")
                : Answer.json("{\"TokenStatus\":0,\"Success\":true,\"ShowRemoteTempSensorMobileAppCard\":true,"
                        + sensorsJson("RemoteTemperatureSensors", request.account, "temperatureSensors") + "}"));
        service.on("GetSBTMList", request -> request.account == null ? Answer.json("{\"TokenStatus\":1,\"Success\":false}")
                : Answer.json("{\"TokenStatus\":0,\"Success\":true,"
                        + sensorsJson("SBTemperatureSensors", request.account, "temperatureMonitors") + "}"));
    }

    private static void sensorsXml(StringBuilder xml, String element, Account account, String key) {
        for (String[] sensor : account.list(key)) {
            xml.append('<').append(element);
            attribute(xml, "did", sensor[0]);
            attribute(xml, "cid", account.customerId);
            attribute(xml, "desc", sensor[1]);
            attribute(xml, "temp", sensor[2]);
            attribute(xml, "hrv", true);
            attribute(xml, "shd", !field(sensor, 3, "").isEmpty());
            attribute(xml, "humid", field(sensor, 3, "0"));
            attribute(xml, "iott", field(sensor, 4, "false"));
            attribute(xml, "tu", 1);
            String pairedWith = pairedThermostat(account, sensor[0]);
            attribute(xml, "paired", pairedWith != null);
            attribute(xml, "pdid", pairedWith == null ? "-1" : pairedWith);
            xml.append("></").append(element).append('>');
        }
    }

    /** The thermostat whose averaged sources hold the sensor, or null. */
    private static String pairedThermostat(Account account, String sensorId) {
        for (String[] sensors : account.list("thermostatSensors")) {
            if (List.of(sensors[1].split(";")).contains(sensorId)) {
                return sensors[0];
            }
        }
        return null;
    }

    /** The remote temperature sensors that the thermostat may average: those no other thermostat averages. */
    private static List<String> eligibleSensors(Account account, String thermostatId) {
        List<String> eligible = new ArrayList<>();
        for (String[] sensor : account.list("temperatureSensors")) {
            String pairedWith = pairedThermostat(account, sensor[0]);
            if (pairedWith == null || pairedWith.equals(thermostatId)) {
                eligible.add(sensor[0]);
            }
        }
        return eligible;
    }

    private static String sensorsJson(String list, Account account, String key) {
        StringBuilder json = new StringBuilder("\"").append(list).append("\":[");
        for (String[] sensor : account.list(key)) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"DeviceId\":").append(sensor[0])
                    .append(",\"CustomerId\":").append(account.customerId)
                    .append(",\"Description\":\"").append(jsonEscape(sensor[1]))
                    .append("\",\"CurrentTempConverted\":").append(sensor[2])
                    .append(",\"StepValue\":1.0,\"HasRealValue\":true,\"SupportsHumidityDisplay\":").append(!field(sensor, 3, "").isEmpty())
                    .append(",\"Humidity\":").append(field(sensor, 3, "0"))
                    .append(",\"IsOutsideTempThresholds\":").append(field(sensor, 4, "false"))
                    .append(",\"TempUnits\":1}");
        }
        return json.append(']').toString();
    }

    // Gates. State "gates": id|name|status (2 closed, 3 open).

    private void registerGates(StandInWebService service) {
        service.dashboardCard(35, account -> !account.list("gates").isEmpty());
        service.dashboardList("gail", (account, xml) -> devices(xml, "gai", account, "gates"));
        service.on("GetGatesList", request -> list(request, "galr", "gail", "gai", "gates"));
        // Opens (3) or closes (2) each gate of GatesList; the app reads the answer as "ocgdr".
        service.on("OpenCloseGates", request -> command(request, "ocgdr", "GatesList", "gates", "gate", "cgacl", "cgac"));
    }

    // Shades. State "shades": id|name|status (2 closed, 3 open)|level|multilevel.

    private void registerShades(StandInWebService service) {
        service.dashboardCard(31, account -> !account.list("shades").isEmpty());
        service.dashboardList("sil", (account, xml) -> devices(xml, "si", account, "shades"));
        service.on("GetShadesList", request -> list(request, "slr", "sil", "si", "shades"));
        // Each ssc of ShadesCommandsXml: the shade goes to status ds, open at level sl.
        service.on("OpenCloseShades", request -> {
            StringBuilder xml = begin("ocsr", request);
            if (xml == null) {
                return expired("ocsr");
            }
            java.util.regex.Matcher command = java.util.regex.Pattern.compile("<ssc did=\"(\\d+)\" sl=\"(-?\\d+)\" ds=\"(\\d+)\"")
                    .matcher(request.form("ShadesCommandsXml"));
            while (command.find()) {
                String[] shade = request.account.item("shades", command.group(1));
                if (shade == null) {
                    return Answer.xml("<ocsr ts=\"0\" s=\"false\" em=\"The system has no shade " + command.group(1) + ".\"></ocsr>");
                }
                shade[2] = command.group(3);
                if (shade.length > 3 && command.group(3).equals("3") && Integer.parseInt(command.group(2)) > 0) {
                    shade[3] = command.group(2);
                }
                // the app's ShadesMessageHandler: 15 open (3), 0 closed (2)
                service.realTime.send(request.account, shade[0], shade[2].equals("3") ? 15 : 0, null, null);
                StringBuilder result = new StringBuilder();
                device(result, "csc", request.account, shade, "shades");
                request.account.pollResult("cscl", result.toString());
            }
            return Answer.xml(xml.append("></ocsr>").toString());
        });
    }

    // Switches and outlets. State "switches": id|name|status (2 off, 3 on)|type (225 generic, 257 sirens).

    private void registerSwitches(StandInWebService service) {
        service.dashboardCard(38, account -> !account.list("switches").isEmpty());
        service.dashboardList("swil", (account, xml) -> devices(xml, "swi", account, "switches"));
        service.on("GetSwitchesList", request -> list(request, "slr", "sil", "si", "switches"));
        // Turns each switch of DeviceIdsList on (3) or off (2); "vsid" names those the system has.
        service.on("OnOffDeviceSwitches", request -> command(request, "oosr", "DeviceIdsList", "switches", "switch", "cswcl", "cswc"));
    }

    /** The answer to a device list request: root [root], list [list] of [element]s from state [key]. */
    private static Answer list(Request request, String root, String list, String element, String key) {
        StringBuilder xml = begin(root, request);
        if (xml == null) {
            return expired(root);
        }
        xml.append("><").append(list).append('>');
        devices(xml, element, request.account, key);
        return Answer.xml(xml.append("</").append(list).append("></").append(root).append('>').toString());
    }

    /**
     * Sets each device of form field [idsField] (state [key]) to DesiredStatus and hands it to the
     * next UberPoll (list [pollList] of [pollElement]); the answer's "vsid" names the devices done.
     */
    private Answer command(Request request, String root, String idsField, String key, String kind,
                                  String pollList, String pollElement) {
        StringBuilder xml = begin(root, request);
        if (xml == null) {
            return expired(root);
        }
        List<String> done = new ArrayList<>();
        for (String id : ids(request.form(idsField))) {
            String[] device = request.account.item(key, id);
            if (device == null) {
                return Answer.xml("<" + root + " ts=\"0\" s=\"false\" em=\"The system has no " + kind + " " + xmlEscape(id) + ".\"></" + root + ">");
            }
            device[2] = request.form("DesiredStatus");
            if (key.equals("gates")) {
                // the app's GateMessageHandler: 15 open (3), 0 closed (2)
                service.realTime.send(request.account, device[0], device[2].equals("3") ? 15 : 0, null, null);
            }
            StringBuilder result = new StringBuilder();
            device(result, pollElement, request.account, device, key);
            request.account.pollResult(pollList, result.toString());
            done.add(id);
        }
        attribute(xml, "vsid", String.join(";", done));
        return Answer.xml(xml.append("></").append(root).append('>').toString());
    }

    private static void devices(StringBuilder xml, String element, Account account, String key) {
        for (String[] device : account.list(key)) {
            device(xml, element, account, device, key);
        }
    }

    /** A gate, shade or switch (its state list [key]): id, customer, name, status and what its kind adds. */
    private static void device(StringBuilder xml, String element, Account account, String[] device, String key) {
        xml.append('<').append(element);
        attribute(xml, "id", device[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "name", device[1]);
        attribute(xml, key.equals("gates") ? "gs" : "ss", device[2]);
        if (key.equals("gates")) {
            attribute(xml, "srco", true);
            attribute(xml, "srcl", true);
        } else if (key.equals("shades")) {
            attribute(xml, "sl", field(device, 3, "100"));
            attribute(xml, "sm", field(device, 4, "false"));
        } else {
            attribute(xml, "st", field(device, 3, "225"));
        }
        xml.append("></").append(element).append('>');
    }

    // Locks. State "locks": id|name|status (the app's lock status: 2 locked, 3 unlocked).

    private void registerLocks(StandInWebService service) {
        // The locks card (card type 7) and the dashboard's lock list.
        service.dashboardCard(7, account -> !account.list("locks").isEmpty());
        service.dashboardList("loil", (account, xml) -> {
            for (String[] lock : account.list("locks")) {
                lock(xml, "loi", account, lock);
            }
        });
        service.on("GetLocksList", request -> {
            StringBuilder xml = begin("llr", request);
            if (xml == null) {
                return expired("llr");
            }
            xml.append("><lil>");
            for (String[] lock : request.account.list("locks")) {
                lock(xml, "li", request.account, lock);
            }
            xml.append("</lil>");
            String[] codes = onDemandCodes(request.account);
            xml.append("<odci");
            attribute(xml, "ac", codes[0]);
            attribute(xml, "tc", codes[1]);
            attribute(xml, "odc", codes[2]);
            attribute(xml, "odce", codes[3]);
            return Answer.xml(xml.append("></odci></llr>").toString());
        });
        // Sets each lock of LocksList to DesiredStatus; a lock the system doesn't have: "em".
        service.on("LockUnlockLocks", request -> {
            StringBuilder xml = begin("lulr", request);
            if (xml == null) {
                return expired("lulr");
            }
            List<String> done = new ArrayList<>();
            for (String id : ids(request.form("LocksList"))) {
                String[] lock = request.account.item("locks", id);
                if (lock == null) {
                    return Answer.xml("<lulr ts=\"0\" s=\"false\" em=\"The system has no lock " + xmlEscape(id) + ".\"></lulr>");
                }
                lock[2] = request.form("DesiredStatus");
                // the app's LocksMessageHandler: 91 locked (2), 90 unlocked (3)
                service.realTime.send(request.account, lock[0], lock[2].equals("2") ? 91 : 90, null, null);
                StringBuilder result = new StringBuilder();
                lock(result, "clc", request.account, lock);
                request.account.pollResult("clcl", result.toString());
                done.add(id);
            }
            attribute(xml, "vlid", String.join(";", done));
            return Answer.xml(xml.append("></lulr>").toString());
        });
        // A new on-demand code of the user, valid an hour, when codes are left; the codes left go down by one.
        service.on("RequestOnDemandCode", request -> {
            StringBuilder xml = begin("rodcr", request);
            if (xml == null) {
                return expired("rodcr");
            }
            String[] codes = onDemandCodes(request.account);
            int available = Integer.parseInt(codes[0]);
            if (available <= 0) {
                return Answer.xml("<rodcr ts=\"0\" s=\"false\" em=\"No codes are left.\"></rodcr>");
            }
            codes[0] = String.valueOf(available - 1);
            codes[2] = String.format("%06d", random.nextInt(1_000_000));
            codes[3] = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString();
            attribute(xml, "odc", codes[2]);
            attribute(xml, "odce", codes[3]);
            return Answer.xml(xml.append("></rodcr>").toString());
        });
    }

    static void lock(StringBuilder xml, String element, Account account, String[] lock) {
        xml.append('<').append(element);
        attribute(xml, "lid", lock[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "ln", lock[1]);
        attribute(xml, "ls", lock[2]);
        attribute(xml, "io", false);
        attribute(xml, "srl", true);
        xml.append("></").append(element).append('>');
    }

    // Garage doors. State "garageDoors": id|name|status (2 closed, 3 open)|position unknown.

    private void registerGarageDoors(StandInWebService service) {
        service.dashboardCard(8, account -> !account.list("garageDoors").isEmpty());
        service.dashboardList("gdil", (account, xml) -> {
            for (String[] door : account.list("garageDoors")) {
                garageDoor(xml, "gdi", account, door);
            }
        });
        service.on("GetGarageDoorList", request -> {
            StringBuilder xml = begin("gdlr", request);
            if (xml == null) {
                return expired("gdlr");
            }
            xml.append("><gdil>");
            for (String[] door : request.account.list("garageDoors")) {
                garageDoor(xml, "gdi", request.account, door);
            }
            return Answer.xml(xml.append("</gdil></gdlr>").toString());
        });
        // Opens (3) or closes (2) each door of GarageDoorsList; the door's position is then known.
        service.on("OpenCloseGarageDoors", request -> {
            StringBuilder xml = begin("ocgdr", request);
            if (xml == null) {
                return expired("ocgdr");
            }
            for (String id : ids(request.form("GarageDoorsList"))) {
                String[] door = request.account.item("garageDoors", id);
                if (door == null) {
                    return Answer.xml("<ocgdr ts=\"0\" s=\"false\" em=\"The system has no garage door " + xmlEscape(id) + ".\"></ocgdr>");
                }
                door[2] = request.form("DesiredStatus");
                if (door.length > 3) {
                    door[3] = "false";
                }
                // the app's GarageDoorMessageHandler: 15 open (3), 0 closed (2)
                service.realTime.send(request.account, door[0], door[2].equals("3") ? 15 : 0, null, null);
                StringBuilder result = new StringBuilder();
                garageDoor(result, "cgc", request.account, door);
                request.account.pollResult("cgcl", result.toString());
            }
            return Answer.xml(xml.append("></ocgdr>").toString());
        });
    }

    private static void garageDoor(StringBuilder xml, String element, Account account, String[] door) {
        xml.append('<').append(element);
        attribute(xml, "did", door[0]);
        attribute(xml, "cid", account.customerId);
        attribute(xml, "dn", door[1]);
        attribute(xml, "gds", door[2]);
        attribute(xml, "ipu", field(door, 3, "false"));
        attribute(xml, "src", true);
        attribute(xml, "saa", true);
        xml.append("></").append(element).append('>');
    }

    // Lights. State "lights": id|name|on|level|dimmable|colour (RRGGBB, none when empty)|
    // the colour presets, most recent first ("#RRGGBB;#RRGGBB")|a push button's last command (1 on,
    // 0 off, -1 none; empty: no push button); "lightGroups": id|name|type (the
    // app's group types: 0 logical, 4 dashboard, 5 feature screen, 6 wearables)|light ids|group ids ("1;2")|
    // all on/off shown.

    private void registerLights(StandInWebService service) {
        service.dashboardCard(3, account -> !account.list("lights").isEmpty());
        service.dashboardList("lil", (account, xml) -> {
            for (String[] light : account.list("lights")) {
                xml.append("<li");
                attribute(xml, "lid", light[0]);
                attribute(xml, "cid", account.customerId);
                attribute(xml, "name", light[1]);
                attribute(xml, "los", light[2]);
                attribute(xml, "ll", light[3]);
                attribute(xml, "sd", light[4]);
                attribute(xml, "hs", true);
                attribute(xml, "scc", !field(light, 5, "").isEmpty());
                attribute(xml, "rgbcc", !field(light, 5, "").isEmpty());
                attribute(xml, "hcc", field(light, 5, ""));
                attribute(xml, "lcf", field(light, 5, "").isEmpty() ? 0 : 1);
                if (!field(light, 6, "").isEmpty()) {
                    attribute(xml, "rgbp", light[6]);
                }
                attribute(xml, "sdis", light[4]);
                attribute(xml, "ipb", !field(light, 7, "").isEmpty());
                attribute(xml, "lc", field(light, 7, "-1"));
                xml.append("></li>");
            }
        });
        service.dashboardList("gil", (account, xml) -> {
            for (String[] group : account.list("lightGroups")) {
                xml.append("<g");
                attribute(xml, "gid", group[0]);
                attribute(xml, "gn", group[1]);
                attribute(xml, "gt", group[2]);
                attribute(xml, "dids", group[3]);
                attribute(xml, "gids", field(group, 4, ""));
                attribute(xml, "saoo", field(group, 5, "false"));
                xml.append("></g>");
            }
        });
        service.on("GetLightsList", request -> request.account == null ? Answer.json("{\"TokenStatus\":1,\"Success\":false}")
                : Answer.json("{\"TokenStatus\":0,\"Success\":true," + lightsJson(request.account) + "}"));
        service.on("TurnLightsOnOffWithDimming", this::turnLights);
        // Adds a colour (lv, "RRGGBB") to the front of the light's presets (did), at most ten, each once.
        service.on("AddLightPresetItems", request -> {
            if (request.account == null) {
                return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
            }
            java.util.regex.Matcher preset = java.util.regex.Pattern.compile("<lpi did=\"(\\d+)\" lv=\"#?([0-9A-Fa-f]{6})\"")
                    .matcher(request.form("LightPresetItems"));
            while (preset.find()) {
                String[] light = request.account.item("lights", preset.group(1));
                if (light == null) {
                    return Answer.json("{\"TokenStatus\":0,\"Success\":false,\"ErrorMessage\":\"The system has no light "
                            + preset.group(1) + ".\"}");
                }
                String colour = "#" + preset.group(2).toUpperCase();
                List<String> presets = new ArrayList<>(List.of(colour));
                for (String old : field(light, 6, "").split(";")) {
                    if (!old.isEmpty() && !old.equalsIgnoreCase(colour) && presets.size() < 10) {
                        presets.add(old);
                    }
                }
                setField(request.account, "lights", light, 6, String.join(";", presets));
            }
            return Answer.json("{\"TokenStatus\":0,\"Success\":true}");
        });
    }

    private static String lightsJson(Account account) {
        StringBuilder json = new StringBuilder("\"LightsList\":[");
        for (String[] light : account.list("lights")) {
            String colour = field(light, 5, "");
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"CustomerId\":").append(account.customerId)
                    .append(",\"LightId\":").append(light[0])
                    .append(",\"DeviceName\":\"").append(jsonEscape(light[1]))
                    .append("\",\"SupportsDimming\":").append(light[4])
                    .append(",\"LightLevel\":").append(light[3])
                    .append(",\"HasStatus\":true,\"LightOnState\":").append(light[2])
                    .append(",\"SupportsColorControl\":").append(!colour.isEmpty())
                    .append(",\"SupportsRGBColorControl\":").append(!colour.isEmpty())
                    .append(",\"HexStringColorCode\":").append(colour.isEmpty() ? "null" : "\"" + colour + "\"")
                    .append(",\"LightColorFormat\":").append(colour.isEmpty() ? 0 : 1)
                    .append(",\"RgbwPresetsHistory\":").append(field(light, 6, "").isEmpty() ? "null" : "\"" + light[6] + "\"")
                    .append(",\"ShowDimmerIfSupported\":").append(light[4])
                    .append(",\"IsPushButton\":").append(!field(light, 7, "").isEmpty())
                    .append(",\"LastCommand\":").append(field(light, 7, "-1")).append('}');
        }
        json.append("],\"LightsGroupList\":[");
        for (String[] group : account.list("lightGroups")) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"GroupId\":").append(group[0])
                    .append(",\"GroupName\":\"").append(jsonEscape(group[1]))
                    .append("\",\"GroupType\":").append(group[2])
                    .append(",\"DeviceIds\":\"").append(group[3])
                    .append("\",\"GroupIds\":\"").append(field(group, 4, ""))
                    .append("\",\"SupportsAllOnOff\":").append(field(group, 5, "false")).append('}');
        }
        return json.append(']').toString();
    }

    /**
     * Each single-light command (slcwd: dimming value 0 off, another value on, at that level
     * unless 255, its last level, full if it had none; with a colour, that colour) and each group
     * command (lgcwd: the same for each light of the group and of its groups).
     */
    private Answer turnLights(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
        }
        String commands = request.form("LightsCommandsXml");
        java.util.regex.Matcher light = java.util.regex.Pattern
                .compile("<slcwd lid=\"(\\d+)\" dv=\"(\\d+)\" lccs=\"(\\w+)\" hex=\"#?(\\w*)\"").matcher(commands);
        while (light.find()) {
            String[] item = request.account.item("lights", light.group(1));
            if (item == null) {
                return Answer.json("{\"TokenStatus\":0,\"Success\":false,\"ErrorMessage\":\"The system has no light "
                        + light.group(1) + ".\"}");
            }
            setLight(request.account, item, Integer.parseInt(light.group(2)));
            lightChanged(request.account, item);
            if (Boolean.parseBoolean(light.group(3)) && light.group(4).matches("[0-9A-Fa-f]{6}")) {
                setField(request.account, "lights", item, 5, light.group(4).toUpperCase());
            }
        }
        java.util.regex.Matcher group = java.util.regex.Pattern.compile("<lgcwd gid=\"(\\d+)\" dv=\"(\\d+)\"").matcher(commands);
        while (group.find()) {
            for (String id : groupLights(request.account, group.group(1))) {
                String[] item = request.account.item("lights", id);
                if (item != null) {
                    setLight(request.account, item, Integer.parseInt(group.group(2)));
                    lightChanged(request.account, item);
                }
            }
        }
        return Answer.json("{\"TokenStatus\":0,\"Success\":true}");
    }

    private static void setLight(Account account, String[] light, int level) {
        light[2] = String.valueOf(level != 0);
        if (level != 0 && level != 255 && Boolean.parseBoolean(light[4])) {
            light[3] = String.valueOf(level);
        } else if (level == 255 && "0".equals(light[3]) && Boolean.parseBoolean(light[4])) {
            light[3] = "100"; // on at its last level, which was none: full
        }
        if (!field(light, 7, "").isEmpty()) {
            light[7] = level != 0 ? "1" : "0";
        }
    }

    /** The app's LightsMessageHandler: 317 a dimmer's level, 315 on, 316 off. */
    private void lightChanged(Account account, String[] light) {
        boolean on = Boolean.parseBoolean(light[2]);
        service.realTime.send(account, light[0], on && Boolean.parseBoolean(light[4]) ? 317 : on ? 315 : 316,
                on && Boolean.parseBoolean(light[4]) ? light[3] : null, null);
    }

    /** The lights of a group and of the groups in it. */
    private static Set<String> groupLights(Account account, String groupId) {
        Set<String> lights = new LinkedHashSet<>();
        String[] group = account.item("lightGroups", groupId);
        if (group != null) {
            lights.addAll(ids(group[3]));
            for (String inner : ids(field(group, 4, ""))) {
                if (!inner.equals(groupId)) {
                    lights.addAll(groupLights(account, inner));
                }
            }
        }
        return lights;
    }

    /** The user's on-demand codes: available|total|current code|its expiry (state "onDemandCodes"). */
    private static String[] onDemandCodes(Account account) {
        List<String[]> codes = account.list("onDemandCodes");
        if (codes.isEmpty()) {
            codes.add(new String[]{"0", "0", "", ""});
        }
        return codes.get(0);
    }

    // Helpers

    /** Field [index] of a state item, or [fallback] when the item has no such field (or it is empty). */
    private static String field(String[] item, int index, String fallback) {
        return index < item.length && !item[index].isEmpty() ? item[index] : fallback;
    }

    /** Sets field [index] of an item of list [key], lengthening the item when it is shorter. */
    private static void setField(Account account, String key, String[] item, int index, String value) {
        if (index >= item.length) {
            List<String[]> list = account.list(key);
            String[] longer = java.util.Arrays.copyOf(item, index + 1);
            java.util.Arrays.fill(longer, item.length, index, "");
            list.set(list.indexOf(item), longer);
            item = longer;
        }
        item[index] = value;
    }

    /**
     * The start of an answer (its root element, still open for attributes) for a known session:
     * token status 0 and success; null for an unknown session.
     */
    private static StringBuilder begin(String root, Request request) {
        if (request.account == null) {
            return null;
        }
        return new StringBuilder("<").append(root).append(" ts=\"0\" s=\"true\"");
    }

    /** The answer for an unknown session: token status 1 (session expired). */
    private static Answer expired(String root) {
        return Answer.xml("<" + root + " ts=\"1\"></" + root + ">");
    }

    /** The ids of a list that the app sends ("1,2" or "1;2"). */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split("[,;]")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
