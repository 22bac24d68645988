/*
 * Stand-in web service for these parts of the app (video, doorbell, TV): the system's cameras,
 * doorbells, camera groups, saved clips, snapshots and video rules
 * (standin-state-Video.properties), and the stream and clip addresses on this machine that the
 * app's players fetch.
 */

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

class Video extends Area {

    private static final DateTimeFormatter SIREN_END = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.dashboardCard(2, account -> !account.list("cameras").isEmpty());
        service.dashboardList("cl", (account, xml) -> cameras(account, xml, "cli", false));
        service.dashboardList("docl", (account, xml) -> cameras(account, xml, "docli", true));
        service.dashboardList("CameraGroups", this::cameraGroups);
        service.on("GetCameraList", this::cameraList);
        service.on("GetRawVideoFrame", this::videoFrame);
        service.on("PanTiltPreset", request -> cameraCommand(request, "ptpr", "position", request.form("PresetName")));
        service.on("CenterCamera", request -> cameraCommand(request, "ccr", "position",
                request.form("XCoordinate") + "," + request.form("YCoordinate")));
        service.on("RecordNow", this::recordNow);
        service.on("EnhanceCamera", request -> cameraCommand(request, "ecr", "enhanced", "true"));
        service.on("UnenhanceCamera", request -> cameraCommand(request, "uecr", "enhanced", "false"));
        service.on("StartFullDuplex", request -> deviceCommand(request, "sfdr", "fullDuplex", "true"));
        service.on("EndFullDuplex", request -> deviceCommand(request, "efdr", "fullDuplex", "false"));
        service.on("EndLiveStream", this::endLiveStream);
        service.on("ManualSirenStart", request -> siren(request, SIREN_END.format(Instant.now().plusSeconds(60))));
        service.on("ManualSirenStop", request -> siren(request, ""));
        service.on("SetCameraLightState", this::cameraLight);
        service.on("GetCameraLightState", this::cameraLightState);
        service.on("GetAllSirenDevices", this::sirens);
        service.on("WakeUpDevice", request -> json(request, ""));
        service.on("GetSavedClipsHistoryFilters", this::clipFilters);
        service.on("GetSavedClipsHistory", request -> json(request, "\"SavedClipsHistoryItems\":" + clips(request, false)));
        service.on("GetGalleryItems", request -> json(request, "\"SavedClipsHistoryItems\":" + clips(request, false)
                + ",\"SnapshotItems\":" + snapshots(request)));
        service.on("GetSavedClipUrl", this::clipUrl);
        service.on("GetSavedClipByOVReadyEvent", this::clipByEvent);
        service.on("GetSavedClipsPlaylist", this::clipsPlaylist);
        service.on("GetShareableLinkForClip", this::shareableLink);
        service.on("ProtectSavedClips", request -> changeClips(request, "EventIds", clip -> clip[4] = request.form("ProtectOn")));
        service.on("DeleteSavedClips", request -> changeClips(request, "EventIds", null));
        service.on("NameSavedClip", this::renameClip);
        service.on("GetVATermsAndConditions", request -> Answer.xml(start("gvatc", request.account).insert(6,
                " havt=\"" + (request.account != null && request.account.value("vaTermsAccepted", "false").equals("true")) + "\"").toString() + "</gvatc>"));
        service.on("DonateSavedClipsV2", this::donateClips);
        service.on("NameGalleryItems", this::nameGalleryItems);
        service.on("DeleteGalleryItems", this::deleteGalleryItems);
        service.on("GetSnapshotsByOVReadyEvents", request -> json(request, "\"SnapshotItems\":" + snapshots(request)));
        service.on("CreateCameraGroup", request -> saveCameraGroup(request, true));
        service.on("UpdateCameraGroup", request -> saveCameraGroup(request, false));
        service.on("DeleteCameraGroups", this::deleteCameraGroups);
        service.on("ReorderCameraGroups", this::reorderCameraGroups);
        service.on("GetSettingsCameraList", this::settingsCameraList);
        service.on("GetSettingsCameraStatus", request -> settingsCamera(request, network ->
                "\"IsOnline\":" + network[5] + ",\"LastUpdateUTCTimestamp\":" + java.time.Instant.now().getEpochSecond()));
        service.on("GetSettingsCameraNetworkInfo", request -> settingsCamera(request, network -> "\"NetworkName\":\""
                + jsonEscape(network[1]) + "\",\"IsWireless\":" + network[2] + ",\"FrequencyBand\":\"" + network[3]
                + "\",\"SupportsSignalStrength\":" + network[2]));
        service.on("GetSettingsSignalStrength", request -> settingsCamera(request, network ->
                "\"SignalStrength\":" + network[4] + ",\"LastUpdateUTCTimestamp\":" + java.time.Instant.now().getEpochSecond()));
        service.on("GetSettingsCameraStatusHistory", request -> settingsHistory(request, "cameraStatusHistory", "IsOnline"));
        service.on("GetSettingsSignalStrengthHistory", request -> settingsHistory(request, "signalHistory", "SignalStrength"));
        service.on("SetSettingsCameraName", this::setCameraName);
        service.on("DeleteCamera", this::deleteCamera);
        service.onPath("/video/", this::media);
        service.dashboardCard(52, account -> !account.list("armingRules").isEmpty());
        service.on("GetCustomerArmingState", this::customerArmingState);
        service.on("GetRulesArmingState", this::rulesArmingState);
        service.on("GetPossibleDisarmTimes", request -> json(request, "\"DisarmTimes\":[30,60,240,480,1440]"));
        service.on("ArmRules", request -> armRules(request, List.of(request.form("RuleIds").split(",")), -1));
        service.on("ArmAllRules", request -> armRules(request, null, -1));
        service.on("DisarmRules", request -> armRules(request, List.of(request.form("RuleIds").split(",")),
                StandInWebService.parseInt(request.form("PauseDuration"), 0)));
        service.on("DisarmAllRules", request -> armRules(request, null, StandInWebService.parseInt(request.form("PauseDuration"), 0)));
        service.on("GetDoorbellCameraList", this::doorbellList);
        service.on("GetCurrentDoorbellSettings", this::doorbellSettings);
        service.on("SaveDoorbellSettings", this::saveDoorbellSettings);
        service.on("GetRecordingSchedules", this::recordingSchedules);
        service.on("GetDoorbellAssociatedItems", this::doorbellAssociatedItems);
        service.on("PauseAllVideoAnalyticsRules", this::pauseAnalyticsRules);
        service.on("LogPauseAnalyticsRulesDuration", this::logAnalyticsPause);
        service.dashboardCard(46, account -> SafetyAndFamily.hasPermission(account, 6033));
        service.dashboardList("bdcds", this::baaCardInfo);
        service.on("BaaDashboardCardData", this::baaRules);
        service.on("BaaFeaturePageData", this::baaRuleData);
        service.dashboardCard(29, account -> SafetyAndFamily.hasPermission(account, 1395));
        service.on("GetContinuousRecordingEventsV2", this::recordingGaps);
        service.on("GetCameraPlaybackProperties", this::playbackProperties);
        service.on("GetRtspStreamProperties", this::rtspStreamProperties);
        service.on("GetOpenEyeStreamPropertiesV2", this::openEyeStreamProperties);
        service.on("GetDailySummaryActivityLevel", this::dailySummaryActivity);
        service.on("GetDailySummary", this::dailySummary);
        service.on("GetDailySummaryVideoUrl", request -> dailySummaryAddress(request, "gdsvur", "cu", "/video/dailysummary/"));
        service.on("GetShareableLinkForDailySummary", request -> dailySummaryAddress(request, "slfds", "au", "/video/shared/dailysummary-"));
        service.onPath("/api/v1/RecordMobileStreamStatsApi", this::streamStats);
        service.onPath("/video/vpn/", this::vpnStream);
    }

    // Stream statistics (the record stats micro API)

    /**
     * Keeps the stream logs that a phone sends (streamList: each stream's camera model, protocol,
     * load and play time, error) as the system's streamStats (model|protocol|load ms|play ms|error)
     * and logs them; no session: HTTP 401.
     */
    private Answer streamStats(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        String phone = field(request.body, "mobileDeviceModel");
        String list = request.body.substring(Math.max(0, request.body.indexOf("\"streamList\"")));
        List<String> streams = new java.util.ArrayList<>();
        for (String stream : list.split("\\{\"startLocation\"")) {
            if (stream.contains("modelName")) {
                streams.add(field(stream, "modelName") + "|" + field(stream, "protocolType") + "|" + field(stream, "loadDuration")
                        + "|" + field(stream, "streamDuration") + "|" + field(stream, "errorType"));
            }
        }
        String kept = request.account.value("streamStats", "");
        request.account.set("streamStats", (kept.isEmpty() ? "" : kept + ",") + String.join(",", streams));
        System.out.println("stand-in: " + request.account.systemName + ": stream stats from " + phone + ": " + String.join(", ", streams));
        return json(request, "");
    }

    /**
     * A camera's live video as the VPN end point of an MJPEG camera (GetCameraList's ve) streams it
     * to the session's phone (POST SessionToken, MacAddress): VPN_FRAMES frames that the stand-in
     * draws, each a part of a multipart/x-mixed-replace answer; no session or another camera: 404.
     */
    private Answer vpnStream(Request request) {
        String[] camera = request.account == null ? null : cameraByMac(request.account, request.form("MacAddress"));
        if (camera == null) {
            return new Answer(404, "text/plain", "no such camera");
        }
        request.account.set(camera[0] + ".liveStream", "true");
        ByteArrayOutputStream parts = new ByteArrayOutputStream();
        for (int i = 0; i < VPN_FRAMES; i++) {
            byte[] frame = Media.jpeg(camera[1], i);
            parts.writeBytes(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + frame.length + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            parts.writeBytes(frame);
            parts.writeBytes("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        return new Answer(200, "multipart/x-mixed-replace; boundary=frame", parts.toByteArray());
    }

    /** How many frames a camera's VPN stream sends before it ends. */
    private static final int VPN_FRAMES = 12;

    /** The value of the first JSON field [name] in [json], a string's without its quotes. */
    private static String field(String json, String name) {
        java.util.regex.Matcher value = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|[^,}]*)").matcher(json);
        return !value.find() ? "" : value.group(2) != null ? value.group(2) : value.group(1).trim();
    }

    // Continuous recording: what the cameras' recorders hold (recorders, recordingGaps)

    /** The time [minutes] ago in UTC, as the recordings' dates read. */
    private static String minutesAgo(long minutes) {
        return java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).minusMinutes(minutes)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /** The recorder of the camera DeviceId (recorders: camera id|recording device type|minutes recorded). */
    private static String[] recorder(Request request) {
        return request.account == null ? null : request.account.item("recorders", request.form("DeviceId"));
    }

    /** The stretches of the camera's recording without video (recordingGaps), oldest first. */
    private Answer recordingGaps(Request request) {
        StringBuilder json = new StringBuilder("\"ContinuousRecordingEvents\":[");
        for (String[] gap : recorder(request) == null ? List.<String[]>of() : request.account.list("recordingGaps")) {
            if (gap[0].equals(request.form("DeviceId"))) {
                long seconds = (Long.parseLong(gap[1]) - Long.parseLong(gap[2])) * 60;
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"StartTimeUtc\":\"")
                        .append(minutesAgo(Long.parseLong(gap[1]))).append("\",\"StopTimeUtc\":\"").append(minutesAgo(Long.parseLong(gap[2])))
                        .append("\",\"EventInSeconds\":").append(seconds).append(",\"EventType\":").append(gap[3]).append('}');
            }
        }
        return json(request, json.append(']').toString());
    }

    /** The camera's recording: from when it began to now, played at 1x, 2x or 4x. */
    private Answer playbackProperties(Request request) {
        String[] recorder = recorder(request);
        if (recorder == null) {
            return json(request, "\"CameraPlaybackProperties\":null");
        }
        return json(request, "\"CameraPlaybackProperties\":{\"EarliestRecordingDateUtc\":\"" + minutesAgo(Long.parseLong(recorder[2]))
                + "\",\"LatestRecordingDateUtc\":\"" + minutesAgo(0) + "\",\"LiveFrameThumbnailUrl\":\"" + base(request)
                + "/video/thumbnail/" + recorder[0] + ".jpg\",\"ShouldDisplayTimestamp\":true,\"SupportedPlaybackSpeeds\":["
                + "{\"Speed\":1,\"SpeedRepresentation\":\"1x\"},{\"Speed\":2,\"SpeedRepresentation\":\"2x\"},"
                + "{\"Speed\":4,\"SpeedRepresentation\":\"4x\"}],\"IsResponding\":true,\"SupportsDownstreamAudio\":false}");
    }

    /**
     * Where the camera's recording streams from: this machine's recording of the camera, from the
     * start time and at the speed that the app puts into the address.
     */
    private Answer rtspStreamProperties(Request request) {
        String[] recorder = recorder(request);
        if (recorder == null) {
            return json(request, "\"RtspStreamProperties\":null");
        }
        String url = "rtsp://" + request.header("Host") + "/video/recording/" + recorder[0] + ".h264?start={start}&speed={speed}";
        return json(request, "\"RtspStreamProperties\":{\"BufferVpnStreamingInMs\":0,\"BufferDirectStreamingInMs\":0,"
                + "\"DynamicProxyUrl\":\"" + url + "\",\"DynamicDirectUrl\":\"" + url + "\",\"DirectConnectionMayWork\":true,"
                + "\"DynamicPlaybackUrlFormatStrings\":[{\"PlaybackUrlEnumKey\":0,\"PlaybackUrlEnumFormatString\":\"{speed}\"},"
                + "{\"PlaybackUrlEnumKey\":1,\"PlaybackUrlEnumFormatString\":\"{start}\"}],\"Login\":null,\"Password\":null,"
                + "\"PlaybackUrlDateTimeFormat\":\"yyyy-MM-dd'T'HH:mm:ss\",\"PlaybackUrlTimeZone\":\"UTC\","
                + "\"SessionTokenExpirationTimeUtc\":\"" + minutesAgo(-60) + "\",\"SupportsFullDuplex\":false,\"VpnForcedDelayMs\":0}");
    }

    /**
     * Where an OpenEye recorder's recording streams from: this machine's recording of the camera
     * (the start time and speed go with the stream, not in the address), with a proxy token for an hour.
     */
    private Answer openEyeStreamProperties(Request request) {
        String[] recorder = recorder(request);
        if (recorder == null || recorder.length < 4 || !recorder[3].equals("5")) {
            return json(request, "\"OespStreamEndpoint\":null");
        }
        String url = "https://" + request.header("Host") + "/video/recording/" + recorder[0] + ".h264";
        return json(request, "\"OespStreamEndpoint\":{\"VpnEndpoint\":\"" + url + "\",\"DirectEndpoint\":\"" + url
                + "\",\"Channel\":\"" + recorder[0] + "\",\"StreamName\":\"camera-" + recorder[0] + "\",\"ProxyTokenKey\":\"token\","
                + "\"ProxyTokenValue\":\"" + java.util.UUID.randomUUID() + "\",\"ProxyTokenExpirationTimeUtc\":\"" + minutesAgo(-60) + "\"}");
    }

    // Video daily summary: a day's highlights (dailySummaryEvents)

    /**
     * The events of the day DaysBack days before today at the system, oldest first
     * (dailySummaryEvents: id|camera id|days back|time of day|kind).
     */
    private static List<String[]> dailySummaryEvents(Account account, int daysBack) {
        List<String[]> events = new java.util.ArrayList<>();
        for (String[] event : account.list("dailySummaryEvents")) {
            if (Integer.parseInt(event[2]) == daysBack) {
                events.add(event);
            }
        }
        events.sort(java.util.Comparator.comparing(event -> event[3]));
        return events;
    }

    /** How busy today is ("gdsalr" dsal): 0 low (under 3 events), 1 medium (under 6), 2 high. */
    private Answer dailySummaryActivity(Request request) {
        StringBuilder xml = start("gdsalr", request.account);
        if (request.account != null) {
            int events = dailySummaryEvents(request.account, 0).size();
            xml.insert(xml.length() - 1, " dsal=\"" + (events < 3 ? 0 : events < 6 ? 1 : 2) + "\"");
        }
        return Answer.xml(xml.append("</gdsalr>").toString());
    }

    /**
     * The day DaysBack's summary ("gdsr" dsjson): its playlist of events, each with its clip on this
     * machine, its time, a plain title animation and a still; downloadable for the last 3 days.
     */
    private Answer dailySummary(Request request) {
        StringBuilder xml = start("gdsr", request.account);
        if (request.account != null) {
            int daysBack = StandInWebService.parseInt(request.form("DaysBack"), 0);
            java.time.ZoneId zone = java.time.ZoneId.of(request.account.timeZone);
            java.time.LocalDate day = java.time.LocalDate.now(zone).minusDays(daysBack);
            StringBuilder events = new StringBuilder();
            for (String[] event : dailySummaryEvents(request.account, daysBack)) {
                long ts = java.time.LocalTime.parse(event[3]).atDate(day).atZone(zone).toInstant().toEpochMilli();
                events.append(events.length() == 0 ? "" : ",").append("{\"id\":\"").append(event[0]).append("\",\"type\":\"")
                        .append(jsonEscape(event[4])).append("\",\"eventTs\":").append(ts).append(",\"thumbUrl\":\"data:image/jpeg;base64,")
                        .append(java.util.Base64.getEncoder().encodeToString(Media.jpeg(event[0] + ".jpg", 0)))
                        .append("\",\"mediaUrl\":\"").append(base(request)).append("/video/clip/").append(event[0])
                        .append(".mp4\",\"mediaStartTs\":0,\"mediaEndTs\":").append(Media.FRAMES * 1000 / Media.FPS)
                        .append(",\"animJson\":{\"v\":\"5.7.4\",\"fr\":").append(Media.FPS).append(",\"ip\":0,\"op\":")
                        .append(Media.FPS).append(",\"w\":320,\"h\":180,\"layers\":[]}}");
            }
            String playlist = "{\"playlist\":{\"dayStr\":\"" + day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US)
                    + "\",\"dayOffset\":" + daysBack + ",\"events\":[" + events + "]}}";
            xml.insert(xml.length() - 1, " dsjson=\"" + xmlEscape(playlist) + "\" gmv=\"false\" cod=\"true\" codmd=\"3\"");
        }
        return Answer.xml(xml.append("</gdsr>").toString());
    }

    /** The address on this machine of the day DaysBack's summary video, to download or to share. */
    private Answer dailySummaryAddress(Request request, String element, String attribute, String path) {
        StringBuilder xml = start(element, request.account);
        if (request.account != null) {
            String day = java.time.LocalDate.now(java.time.ZoneId.of(request.account.timeZone))
                    .minusDays(StandInWebService.parseInt(request.form("DaysBack"), 0)).toString();
            xml.insert(xml.length() - 1, " " + attribute + "=\"" + base(request) + path + day + ".mp4\""
                    + (element.equals("slfds") ? " dbmh=\"" + xmlEscape(request.account.value("systemName", "")) + "\" ip=\"false\"" : ""));
        }
        return Answer.xml(xml.append("</").append(element).append(">").toString());
    }

    // Business activity analytics: people and vehicle counts of the video rules (baaRules)

    /** The dashboard's business analytics info ("bdcds"): its overlay, 0 with rules, 2 without. */
    private void baaCardInfo(Account account, StringBuilder xml) {
        if (SafetyAndFamily.hasPermission(account, 6031) || SafetyAndFamily.hasPermission(account, 6033)) {
            xml.append("<bdcds");
            attribute(xml, "ot", account.list("baaRules").isEmpty() ? 2 : 0);
            attribute(xml, "lts", "");
            xml.append("/>");
        }
    }

    /** The system's counting rules, each a card group of one card with today's count. */
    private Answer baaRules(Request request) {
        StringBuilder groups = new StringBuilder();
        for (String[] rule : request.account == null ? List.<String[]>of() : request.account.list("baaRules")) {
            groups.append(groups.length() == 0 ? "" : ",").append(baaGroup(rule));
        }
        int overlay = request.account == null || request.account.list("baaRules").isEmpty() ? 2 : 0;
        return json(request, "\"overlayType\":" + overlay + ",\"baaDashboardCardDataCouplings\":[" + groups + "]");
    }

    /**
     * The rule baaId's counts hour by hour over the last 24 hours (the last one the hour now) and
     * the usual count of each hour, with its card; an unknown rule: Success false.
     */
    private Answer baaRuleData(Request request) {
        String[] rule = request.account == null ? null : request.account.item("baaRules", request.form("baaId"));
        if (rule == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":\"false\",\"ErrorMessage\":\"\"}");
        }
        String[] counts = rule[4].split(" ");
        String[] usual = rule[5].split(" ");
        java.time.ZonedDateTime hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).truncatedTo(java.time.temporal.ChronoUnit.HOURS);
        StringBuilder bars = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            bars.append(i == 0 ? "" : ",").append("{\"TimeFrameStart\":\"")
                    .append(hour.minusHours(counts.length - 1 - i).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")))
                    .append("\",\"ActualDatum\":").append(counts[i]).append(",\"HistoricalDatum\":").append(usual[i]).append('}');
        }
        return json(request, "\"BarGraphCouplingCollections\":[{\"Threshold\":null,\"BarGraphCouplings\":[" + bars + "]}],"
                + "\"CircleGraphCoupling\":" + baaGroup(rule));
    }

    /**
     * A rule's card group (baaRules: id|name|chart type|camera id|counts of the last 24 hours|their
     * usual counts): the day's count, its usual count, and whether it is below (0), about (1) or
     * above (2) the usual.
     */
    private static String baaGroup(String[] rule) {
        int total = 0;
        int usual = 0;
        for (String count : rule[4].split(" ")) {
            total += Integer.parseInt(count);
        }
        for (String count : rule[5].split(" ")) {
            usual += Integer.parseInt(count);
        }
        int deviation = total * 10 < usual * 9 ? 0 : (total * 10 > usual * 11 ? 2 : 1);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC);
        // The usual: the same day of the weeks before, until the same time.
        return "{\"id\":" + rule[0] + ",\"isGroup\":false,\"baaCardData\":[{\"ruleChartType\":" + rule[2]
                + ",\"ruleName\":\"" + jsonEscape(rule[1]) + "\",\"timeStamp\":\""
                + now.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
                + "\",\"comparisonTimeStamp\":\"" + now.minusDays(7).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                + "\",\"devType\":\"" + deviation
                + "\",\"displayData\":" + total + ",\"GraphMax\":" + Math.max(total, usual) + ",\"GraphAvg\":" + usual
                + ",\"stateType\":0,\"cameras\":" + rule[3] + "}]}";
    }

    // Video analytics rules paused from a push's button

    /**
     * Pauses the video rules (armingRules) of the camera DeviceId for the period of PauseOption
     * (analyticsPauseOptions: option|minutes|name); the message the app posts names the camera, its
     * rules and the period. An unknown camera or option: Success false, no message.
     */
    private Answer pauseAnalyticsRules(Request request) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        String[] option = request.account == null ? null : request.account.item("analyticsPauseOptions", request.form("PauseOption"));
        if (camera == null || option == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":\"false\",\"ErrorMessage\":"
                    + "\"The rules could not be paused.\",\"StatusMessage\":\"\",\"ShowStatus\":false}");
        }
        String until = java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(Integer.parseInt(option[1]))
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        int paused = 0;
        for (String[] rule : request.account.list("armingRules")) {
            if (rule[2].equals(camera[0])) {
                rule[3] = "4";
                rule[4] = until;
                paused++;
            }
        }
        return json(request, "\"StatusMessage\":\"" + jsonEscape(paused + " video analytics rule" + (paused == 1 ? "" : "s") + " of "
                + camera[1] + " paused for " + option[2] + ".") + "\",\"ShowStatus\":true");
    }

    /** Keeps how long the camera DeviceId's rules stayed paused (its "CAMERA_ID.analyticsPauseMillis" state). */
    private Answer logAnalyticsPause(Request request) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera != null) {
            request.account.set(camera[0] + ".analyticsPauseMillis", request.form("PauseExecutionDuration"));
        }
        return json(request, "");
    }

    // Doorbells

    /** The system's doorbells ("gdclr", "dcl"), this phone subscribed to their pushes. */
    private Answer doorbellList(Request request) {
        StringBuilder xml = start("gdclr", request.account);
        if (request.account != null) {
            xml.insert(xml.length() - 1, " stpn=\"true\" pnp=\"false\" hdnsftmd=\"true\"");
            xml.append("<dcl>");
            cameras(request.account, xml, "cli", true);
            xml.append("</dcl>");
        }
        return Answer.xml(xml.append("</gdclr>").toString());
    }

    /**
     * What a doorbell's call screen offers to open ("gdai"): the system's locks (ll), written as its
     * locks list writes them; its lights, garage doors, readers and partitions lists empty.
     */
    private Answer doorbellAssociatedItems(Request request) {
        StringBuilder xml = start("gdai", request.account);
        if (request.account != null) {
            xml.insert(xml.length() - 1, " pt=\"" + request.account.panelType + "\"");
            xml.append("<ll>");
            for (String[] lock : request.account.list("locks")) {
                SmartHomeDevices.lock(xml, "lli", request.account, lock);
            }
            xml.append("</ll><lil></lil><gil></gil><ril></ril><asil></asil><bmxril></bmxril>");
        }
        return Answer.xml(xml.append("</gdai>").toString());
    }

    /**
     * A doorbell's settings (doorbellSettings: camera id|chime type|indoor chime|outdoor chime):
     * its name, the chime types that it offers (chimeTypes: value|name|turns the indoor chime
     * off) and its chimes ("gcdsr"); s false for a camera that is not a doorbell of the system.
     */
    private Answer doorbellSettings(Request request) {
        String[] settings = request.account == null ? null : request.account.item("doorbellSettings", request.form("DeviceId"));
        if (settings == null) {
            return Answer.xml(start("gcdsr", request.account, "The doorbell is not on this system.") + "</gcdsr>");
        }
        StringBuilder xml = start("gcdsr", request.account);
        StringBuilder attributes = new StringBuilder();
        attribute(attributes, "dn", camera(request.account, settings[0])[1]);
        attribute(attributes, "csic", true);
        attribute(attributes, "ic", settings[2]);
        attribute(attributes, "supportsoutdoorchime", true);
        attribute(attributes, "outdoorchimeenabled", settings[3]);
        xml.insert(xml.length() - 1, attributes);
        xml.append("<scto>");
        for (String[] type : request.account.list("chimeTypes")) {
            chimeType(xml, "sctoi", type);
        }
        xml.append("</scto>");
        String[] current = request.account.item("chimeTypes", settings[1]);
        if (current != null) {
            chimeType(xml, "ct", current);
        }
        return Answer.xml(xml.append("</gcdsr>").toString());
    }

    private static void chimeType(StringBuilder xml, String element, String[] type) {
        xml.append('<').append(element);
        attribute(xml, "v", type[0]);
        attribute(xml, "n", type[1]);
        attribute(xml, "sdict", type[2]);
        xml.append("></").append(element).append('>');
    }

    /** Keeps a doorbell's name, chime type and chimes; "sdsr", s false for an unknown doorbell or chime type. */
    private Answer saveDoorbellSettings(Request request) {
        String[] settings = request.account == null ? null : request.account.item("doorbellSettings", request.form("DeviceId"));
        boolean known = settings != null && request.account.item("chimeTypes", request.form("ChimeType")) != null;
        if (known) {
            if (!request.form("DeviceName").isBlank()) {
                camera(request.account, settings[0])[1] = request.form("DeviceName");
            }
            settings[1] = request.form("ChimeType");
            settings[2] = request.form("IndoorChime");
            settings[3] = request.form("OutdoorChimeEnabled");
        }
        return Answer.xml(start("sdsr", request.account, known ? null : "The doorbell settings could not be saved.") + "</sdsr>");
    }

    /** The recording schedules of the camera MacAddressFilter names ("rsr", recordingSchedules: id|camera id|type|description|schedule|enabled). */
    private Answer recordingSchedules(Request request) {
        StringBuilder xml = start("rsr", request.account);
        if (request.account != null) {
            String[] camera = cameraByMac(request.account, request.form("MacAddressFilter"));
            xml.append("<rl>");
            for (String[] schedule : request.account.list("recordingSchedules")) {
                if (camera != null && schedule[1].equals(camera[0])) {
                    xml.append("<rli");
                    attribute(xml, "si", schedule[0]);
                    attribute(xml, "t", schedule[2]);
                    attribute(xml, "rd", schedule[3]);
                    attribute(xml, "sd", schedule[4]);
                    attribute(xml, "tf", schedule[4]);
                    attribute(xml, "e", schedule[5]);
                    attribute(xml, "ex", false);
                    xml.append("><rcl><rci");
                    attribute(xml, "mac", camera[2]);
                    attribute(xml, "d", camera[1]);
                    xml.append("></rci></rcl></rli>");
                }
            }
            xml.append("</rl>");
        }
        return Answer.xml(xml.append("</rsr>").toString());
    }

    // Camera arming (video rules armed by schedule, disarmed for a period)

    /** The arming status of a rule (id|name|camera id|status|paused until UTC): 1 armed, 2 off, 4 paused; a pause past its end is armed again. */
    static int armingStatus(String[] rule) {
        if (rule[3].equals("4") && !rule[4].isEmpty() && java.time.LocalDateTime.parse(rule[4]).isBefore(
                java.time.LocalDateTime.now(java.time.ZoneOffset.UTC))) {
            rule[3] = "1";
            rule[4] = "";
        }
        return StandInWebService.parseInt(rule[3], 0);
    }

    /** The cameras that the account's arming rules watch (the dashboard's count of arming cameras). */
    static java.util.Set<String> armingCameras(Account account) {
        java.util.Set<String> cameras = new java.util.LinkedHashSet<>();
        for (String[] rule : account.list("armingRules")) {
            cameras.add(rule[2]);
        }
        return cameras;
    }

    private Answer customerArmingState(Request request) {
        if (request.account == null) {
            return json(request, "");
        }
        java.util.Set<String> armed = new java.util.HashSet<>();
        boolean paused = false;
        for (String[] rule : request.account.list("armingRules")) {
            int status = armingStatus(rule);
            if (status == 1) {
                armed.add(rule[2]);
            }
            paused |= status == 4;
        }
        int status = !armed.isEmpty() ? 1 : paused ? 4 : armingCameras(request.account).isEmpty() ? 0 : 2;
        return json(request, "\"NumberOfArmedCameras\":" + armed.size() + ",\"TotalArmingCameras\":"
                + armingCameras(request.account).size() + ",\"ArmingStatus\":" + status);
    }

    private Answer rulesArmingState(Request request) {
        StringBuilder rules = new StringBuilder();
        for (String[] rule : request.account == null ? List.<String[]>of() : request.account.list("armingRules")) {
            String[] camera = request.account.item("cameras", rule[2]);
            String cameraName = camera == null ? "" : jsonEscape(camera[1]);
            int status = armingStatus(rule);
            rules.append(rules.length() == 0 ? "" : ",").append("{\"RuleName\":\"").append(jsonEscape(rule[1]))
                    .append("\",\"RuleId\":\"").append(rule[0]).append("\",\"CameraName\":\"").append(cameraName)
                    .append("\",\"ArmingStatus\":").append(status);
            if (status == 4) {
                // The pause ends with the rule resuming (RuleArmingStatusChangeTypeEnum.RESUME).
                rules.append(",\"NextEvent\":{\"Cameras\":[{\"Name\":\"").append(cameraName).append("\",\"Id\":\"")
                        .append(rule[2]).append("\"}],\"Time\":\"").append(rule[4]).append("\",\"StatusChange\":1}");
            }
            rules.append('}');
        }
        return json(request, "\"RulesList\":[" + rules + "]");
    }

    /**
     * Arms ([minutes] -1) or disarms the rules [ruleIds] (all the account's rules when null): for
     * [minutes] > 0 they are paused until then, for 0 turned off.
     */
    private Answer armRules(Request request, List<String> ruleIds, int minutes) {
        if (request.account == null) {
            return json(request, "");
        }
        String until = minutes > 0 ? java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusMinutes(minutes)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) : "";
        for (String[] rule : request.account.list("armingRules")) {
            if (ruleIds == null || ruleIds.contains(rule[0])) {
                rule[3] = minutes < 0 ? "1" : minutes == 0 ? "2" : "4";
                rule[4] = until;
            }
        }
        return json(request, "");
    }

    // Cameras

    /**
     * A camera of the state: id|name|MAC|stream protocol|features (space-separated: pt pan/tilt,
     * cc center, rn record now, audio two-way audio, fd full duplex, light, enhance, siren,
     * doorbell, nest a Google Nest camera, streamed through Nest's API as nest-cam-ID)|model.
     */
    static boolean has(String[] camera, String feature) {
        return (" " + camera[4] + " ").contains(" " + feature + " ");
    }

    void cameras(Account account, StringBuilder xml, String element, boolean doorbells) {
        for (String[] camera : account.list("cameras")) {
            if (has(camera, "doorbell") == doorbells) {
                camera(account, xml, element, camera);
            }
        }
    }

    void camera(Account account, StringBuilder xml, String element, String[] camera) {
        xml.append('<').append(element);
        attribute(xml, "did", camera[0]);
        attribute(xml, "cd", camera[1]);
        attribute(xml, "ma", camera[2]);
        attribute(xml, "StreamProtocol", camera[3]);
        attribute(xml, "model", camera[5]);
        attribute(xml, "modelForDisplay", camera[5]);
        attribute(xml, "UnitId", account.customerId);
        attribute(xml, "sid", "cam-" + account.customerId + "-" + camera[0]);
        attribute(xml, "cstet", "2099-01-01T00:00:00Z");
        attribute(xml, "srt", !camera[3].equals("4"));
        attribute(xml, "smj", camera[3].equals("4"));
        attribute(xml, "spt", has(camera, "pt"));
        attribute(xml, "scc", has(camera, "cc"));
        attribute(xml, "srn", has(camera, "rn"));
        attribute(xml, "sdsa", has(camera, "audio"));
        attribute(xml, "susa", has(camera, "audio"));
        attribute(xml, "sfd", has(camera, "fd"));
        attribute(xml, "IsLightGuardDevice", has(camera, "light"));
        attribute(xml, "sem", has(camera, "enhance"));
        attribute(xml, "iiem", has(camera, "enhanced"));
        attribute(xml, "idc", has(camera, "doorbell"));
        attribute(xml, "IsNestCamera", has(camera, "nest"));
        attribute(xml, "ThirdPartyDeviceID", has(camera, "nest") ? "nest-cam-" + camera[0] : "");
        attribute(xml, "SupportsWebRTC", camera[3].equals("3"));
        attribute(xml, "SupportsSavedClips", true);
        attribute(xml, "HasSignalStrength", true);
        attribute(xml, "SupportsPrivacyZones", true);
        attribute(xml, "HasRecordingDevice", true);
        xml.append('>');
        xml.append("<ptpi>");
        for (String[] preset : account.list("presets")) {
            if (preset[0].equals(camera[0])) {
                xml.append("<pi");
                attribute(xml, "dn", preset[1]);
                xml.append("></pi>");
            }
        }
        xml.append("</ptpi>");
        xml.append("</").append(element).append('>');
    }

    /** A camera group of the state: id|name|order|camera ids (space-separated). */
    void cameraGroups(Account account, StringBuilder xml) {
        for (String[] group : account.list("cameraGroups")) {
            xml.append("<CameraGroup");
            attribute(xml, "Id", group[0]);
            attribute(xml, "Name", group[1]);
            attribute(xml, "Order", group[2]);
            attribute(xml, "GroupType", 0);
            xml.append("><CameraIds>");
            for (String id : StandInWebService.split(group[3], " ")) {
                xml.append("<CameraId");
                attribute(xml, "Id", id);
                attribute(xml, "UnitId", account.customerId);
                xml.append("></CameraId>");
            }
            xml.append("</CameraIds></CameraGroup>");
        }
    }

    /** The system's camera groups after a change ("PostCameraGroupsResponse"); em, s false: [error]. */
    private Answer cameraGroupsAnswer(Request request, String error) {
        StringBuilder xml = new StringBuilder("<PostCameraGroupsResponse");
        attribute(xml, "ts", request.account == null ? 1 : 0);
        attribute(xml, "s", request.account != null && error == null);
        attribute(xml, "em", error == null ? "" : error);
        xml.append('>');
        if (request.account != null) {
            xml.append("<CameraGroups>");
            cameraGroups(request.account, xml);
            xml.append("</CameraGroups>");
        }
        return Answer.xml(xml.append("</PostCameraGroupsResponse>").toString());
    }

    /**
     * Creates a camera group, or changes the one of its id, from the app's CameraGroup (JSON: id,
     * name, cameraIds' deviceId); a group of no cameras or no name is refused.
     */
    private Answer saveCameraGroup(Request request, boolean create) {
        String json = request.form("CameraGroup");
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("\"name\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"id\":(\\d+)").matcher(json);
        java.util.regex.Matcher camera = java.util.regex.Pattern.compile("\"deviceId\":(\\d+)").matcher(json);
        StringBuilder cameras = new StringBuilder();
        while (camera.find()) {
            cameras.append(cameras.length() == 0 ? "" : " ").append(camera.group(1));
        }
        if (request.account == null || !name.find() || name.group(1).isBlank() || cameras.length() == 0) {
            return cameraGroupsAnswer(request, "A camera group needs a name and a camera.");
        }
        String groupName = name.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
        List<String[]> groups = request.account.list("cameraGroups");
        String[] group = create || !id.find() ? null : request.account.item("cameraGroups", id.group(1));
        if (group == null && !create) {
            return cameraGroupsAnswer(request, "The camera group is not on this system.");
        }
        if (group == null) {
            int next = 1;
            for (String[] other : groups) {
                next = Math.max(next, Integer.parseInt(other[0]) + 1);
            }
            groups.add(new String[]{String.valueOf(next), groupName, String.valueOf(groups.size() + 1), cameras.toString()});
        } else {
            group[1] = groupName;
            group[3] = cameras.toString();
        }
        return cameraGroupsAnswer(request, null);
    }

    private Answer deleteCameraGroups(Request request) {
        if (request.account != null) {
            for (String id : StandInWebService.split(request.form("Ids"), ";")) {
                request.account.list("cameraGroups").remove(request.account.item("cameraGroups", id.trim()));
            }
        }
        return cameraGroupsAnswer(request, null);
    }

    /** Orders the camera groups as Ids lists them (the others after them). */
    private Answer reorderCameraGroups(Request request) {
        if (request.account != null) {
            List<String> ids = StandInWebService.split(request.form("Ids"), ";");
            List<String[]> groups = request.account.list("cameraGroups");
            groups.sort(java.util.Comparator.comparingInt(group -> ids.contains(group[0]) ? ids.indexOf(group[0]) : ids.size()));
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i)[2] = String.valueOf(i + 1);
            }
        }
        return cameraGroupsAnswer(request, null);
    }

    /** The session's cameras and camera groups ("clr"); unknown session: ts="1". */
    private Answer cameraList(Request request) {
        StringBuilder xml = start("clr", request.account);
        if (request.account != null) {
            xml.append("<cl>");
            for (String[] camera : request.account.list("cameras")) {
                int at = xml.length() + "<cli".length();
                camera(request.account, xml, "cli", camera);
                if (camera[3].equals("4")) {
                    // An MJPEG camera's VPN end point, this machine (a phone that streams directly).
                    xml.insert(at, " ve=\"" + base(request) + "/video/vpn/" + camera[0] + "\"");
                }
            }
            xml.append("</cl><CameraGroups>");
            cameraGroups(request.account, xml);
            xml.append("</CameraGroups>");
        }
        return Answer.xml(xml.append("</clr>").toString());
    }

    /**
     * One frame of a camera's live video ("grvfr" with its camera status, crs 0 found, 1 not
     * found), the JPEG frame after it: the XML's length (4 bytes, low byte first), the XML, the
     * frame, as the app's raw-bytes requests read it.
     */
    private Answer videoFrame(Request request) {
        String[] camera = request.account == null ? null : cameraByMac(request.account, request.form("MacAddress"));
        StringBuilder xml = start("grvfr", request.account);
        xml.insert(xml.length() - 1, " crs=\"" + (camera == null ? 1 : 0) + "\"");
        byte[] head = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml + "</grvfr>").getBytes(StandardCharsets.UTF_8);
        byte[] frame = camera == null ? new byte[0] : Media.jpeg(camera[1], request.account.intValue(camera[0] + ".frames", 0));
        if (camera != null) {
            request.account.set(camera[0] + ".frames", request.account.intValue(camera[0] + ".frames", 0) + 1);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) head.length, (byte) (head.length >> 8), (byte) (head.length >> 16), (byte) (head.length >> 24)});
        out.writeBytes(head);
        out.writeBytes(frame);
        return new Answer(200, "application/octet-stream", out.toByteArray());
    }

    /**
     * A command to the camera named by MacAddress ([element] with crs 0, or crs 1 for an unknown
     * camera): sets the camera's [key] to [value] (its "CAMERA_ID.KEY" state).
     */
    private Answer cameraCommand(Request request, String element, String key, String value) {
        String[] camera = request.account == null ? null : cameraByMac(request.account, request.form("MacAddress"));
        if (camera == null && request.account != null && !request.form("DeviceId").isEmpty()) {
            camera = camera(request.account, request.form("DeviceId"));
        }
        if (camera != null) {
            request.account.set(camera[0] + "." + key, value);
        }
        StringBuilder xml = start(element, request.account);
        xml.insert(xml.length() - 1, " crs=\"" + (camera == null ? 1 : 0) + "\"");
        return Answer.xml(xml.append("</").append(element).append('>').toString());
    }

    /** Record now: the camera records a clip, which the saved clips then list. */
    private Answer recordNow(Request request) {
        String[] camera = request.account == null ? null : cameraByMac(request.account, request.form("MacAddress"));
        if (camera != null) {
            addClip(request.account, camera, "Recorded on demand");
        }
        return cameraCommand(request, "rnr", "recording", "true");
    }

    /** A command to the device named by DeviceId ([element], he="true" and e with an error when it is unknown). */
    private Answer deviceCommand(Request request, String element, String key, String value) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera != null) {
            request.account.set(camera[0] + "." + key, value);
        }
        StringBuilder xml = start(element, request.account);
        if (camera == null) {
            xml.insert(xml.length() - 1, " he=\"true\" e=\"The camera is not on this system.\"");
        }
        return Answer.xml(xml.append("</").append(element).append('>').toString());
    }

    /**
     * A doorbell call's End call: the camera's live stream to the phone (liveStream, opened by its
     * VPN stream) ends, and its two-way audio with it; logged as SYSTEM: live stream of NAME ended.
     */
    private Answer endLiveStream(Request request) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera != null) {
            request.account.set(camera[0] + ".fullDuplex", "false");
            System.out.println("stand-in: " + request.account.systemName + ": live stream of " + camera[1] + " ended ("
                    + request.form("ForDevice") + ")");
        }
        return deviceCommand(request, "elsr", "liveStream", "false");
    }

    /**
     * A camera's siren started (sounding until [end], a minute on) or stopped (end empty): the
     * camera keeps its end (UTC); the real-time channel gets it (394 with its end as etutc, 395),
     * and a siren whose minute is over stops by itself (395 too).
     */
    private Answer siren(Request request, String end) {
        Answer answer = jsonDeviceCommand(request, "siren", end);
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera != null) {
            Account account = request.account;
            service.realTime.send(account, camera[0], end.isEmpty() ? 395 : 394, null, end.isEmpty() ? "" : "etutc=" + end);
            if (!end.isEmpty()) {
                SIREN_TIMER.schedule(() -> {
                    synchronized (service) {
                        if (end.equals(account.value(camera[0] + ".siren", ""))) {
                            account.set(camera[0] + ".siren", "");
                            service.realTime.send(account, camera[0], 395, null, "");
                        }
                    }
                }, 60, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        return answer;
    }

    private static final java.util.concurrent.ScheduledExecutorService SIREN_TIMER =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "sirens");
                thread.setDaemon(true);
                return thread;
            });

    /** A camera's light turned on or off (IsOn): the real-time channel gets it (315 on, 316 off). */
    private Answer cameraLight(Request request) {
        Answer answer = jsonDeviceCommand(request, "light", request.form("IsOn"));
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera != null) {
            service.realTime.send(request.account, camera[0], Boolean.parseBoolean(request.form("IsOn")) ? 315 : 316, null, null);
        }
        return answer;
    }

    private Answer jsonDeviceCommand(Request request, String key, String value) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera == null) {
            return Answer.clientError(400, "The camera is not on this system.");
        }
        request.account.set(camera[0] + "." + key, value);
        return json(request, "");
    }

    private Answer cameraLightState(Request request) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera == null) {
            return Answer.clientError(400, "The camera is not on this system.");
        }
        return json(request, "\"IsOn\":" + request.account.value(camera[0] + ".light", "false") + ",\"ShouldLightTurnOffWithLiveViewEnd\":false");
    }

    private Answer sirens(Request request) {
        StringBuilder list = new StringBuilder("\"AllCameraSirenInfo\":[");
        if (request.account != null) {
            for (String[] camera : request.account.list("cameras")) {
                if (has(camera, "siren")) {
                    String end = request.account.value(camera[0] + ".siren", "");
                    boolean active = !end.isEmpty() && end.compareTo(SIREN_END.format(Instant.now())) > 0;
                    list.append(list.charAt(list.length() - 1) == '[' ? "" : ",").append("{\"DeviceId\":").append(camera[0])
                            .append(",\"IsActive\":").append(active)
                            .append(",\"TimestampEndUtc\":").append(active ? "\"" + end + "\"" : "null").append(",\"IsWarningSoundEnabled\":true,\"IsWarningLightEnabled\":true}");
                }
            }
        }
        return json(request, list.append(']').toString());
    }

    // Video settings

    /**
     * The session's video devices as the settings list them ("CameraList"): names, models, their
     * pictures on this machine, a light camera (LightCameraType 1, floodlight) for the light
     * feature.
     */
    private Answer settingsCameraList(Request request) {
        StringBuilder json = new StringBuilder("\"CameraList\":[");
        if (request.account != null) {
            for (String[] camera : request.account.list("cameras")) {
                String image = base(request) + "/video/thumbnail/" + camera[0] + ".jpg";
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"DeviceId\":").append(camera[0])
                        .append(",\"UnitId\":").append(request.account.customerId).append(",\"Name\":\"").append(jsonEscape(camera[1]))
                        .append("\",\"SmallImageURL\":\"").append(image).append("\",\"MediumImageURL\":\"").append(image)
                        .append("\",\"LargeImageURL\":\"").append(image).append("\",\"Model\":\"").append(jsonEscape(camera[5]))
                        .append("\",\"MacAddress\":\"").append(camera[2]).append("\",\"IsAlertCamera\":false,\"LightCameraType\":")
                        .append(has(camera, "light") ? 1 : 0).append(",\"IsDoorbellCamera\":").append(has(camera, "doorbell"))
                        .append(",\"SupportsTwoWayAudio\":").append(has(camera, "audio")).append('}');
            }
        }
        return json(request, json.append(']').toString());
    }

    /**
     * What the settings show of the camera DeviceId, from its network (cameraNetworks: camera
     * id|network name|wireless|frequency band|signal strength|online); Success false for a camera
     * that is not on the system.
     */
    private Answer settingsCamera(Request request, java.util.function.Function<String[], String> fields) {
        String[] network = request.account == null ? null : request.account.item("cameraNetworks", request.form("DeviceId"));
        if (network == null) {
            return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0)
                    + ",\"Success\":\"false\",\"ErrorMessage\":\"The camera is not on this system.\"}");
        }
        return json(request, fields.apply(network));
    }

    /** A camera's history ("HistoryItems", newest first) from [key]: camera id|date UTC|value. */
    private Answer settingsHistory(Request request, String key, String field) {
        StringBuilder json = new StringBuilder("\"HistoryItems\":[");
        if (request.account != null) {
            for (String[] item : request.account.list(key)) {
                if (item[0].equals(request.form("DeviceId"))) {
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"").append(field).append("\":")
                            .append(item[2]).append(",\"UTCTimestamp\":")
                            .append(java.time.LocalDateTime.parse(item[1]).toEpochSecond(java.time.ZoneOffset.UTC)).append('}');
                }
            }
        }
        return json(request, json.append(']').toString());
    }

    /** Renames the camera DeviceId (CameraName); Success false for a camera that is not on the system. */
    private Answer setCameraName(Request request) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera == null) {
            return settingsCamera(request, null);
        }
        camera[1] = request.form("CameraName");
        return json(request, "");
    }

    /** Deletes the camera DeviceId from the system ("DeleteCameraResponse"; s false for a camera that is not on it). */
    private Answer deleteCamera(Request request) {
        String[] camera = request.account == null ? null : camera(request.account, request.form("DeviceId"));
        if (camera != null) {
            request.account.list("cameras").remove(camera);
        }
        StringBuilder xml = start("DeleteCameraResponse", camera == null ? null : request.account);
        return Answer.xml(xml.append("</DeleteCameraResponse>").toString().replace("ts=\"1\"",
                "ts=\"" + (request.account == null ? 1 : 0) + "\" em=\"The camera is not on this system.\""));
    }

    // Saved clips

    /**
     * Adds a clip that [camera] recorded now (clips: id|camera id|date UTC|description|protected|
     * filter option of its kind, see clipFilters).
     */
    static void addClip(Account account, String[] camera, String description) {
        int id = account.intValue("nextClipId", 9001);
        account.set("nextClipId", id + 1);
        account.list("clips").add(0, new String[]{String.valueOf(id), camera[0], minutesAgo(0), description, "false", "4"});
    }

    /**
     * The clip filter groups ("SavedClipFilterOptionGroups") of the state's clipFilters:
     * group id|group name|option id|option name|default.
     */
    private Answer clipFilters(Request request) {
        StringBuilder json = new StringBuilder("\"SavedClipFilterOptionGroups\":[");
        if (request.account != null) {
            String group = null;
            for (String[] option : request.account.list("clipFilters")) {
                if (!option[0].equals(group)) {
                    json.append(group == null ? "" : "]},").append("{\"GroupId\":").append(option[0])
                            .append(",\"GroupDescription\":\"").append(jsonEscape(option[1])).append("\",\"IsCheckbox\":true,\"FilterOptions\":[");
                    group = option[0];
                } else {
                    json.append(',');
                }
                json.append("{\"FilterOptionId\":").append(option[2]).append(",\"FilterOptionSubId\":0,\"FilterDescription\":\"")
                        .append(jsonEscape(option[3])).append("\",\"FilterIsDefault\":").append(option[4]).append('}');
            }
            json.append(group == null ? "" : "]}");
        }
        return json(request, json.append(']').toString());
    }

    /**
     * The session's clips, newest first, as the request's filters ask: the camera (MacAddress),
     * the kinds (FilterOptions, ";"-separated option ids), protected only, the dates, at most
     * MaxNumberOfClips; [all] ignores the filters.
     */
    String clips(Request request, boolean all) {
        StringBuilder json = new StringBuilder("[");
        if (request.account == null) {
            return "[]";
        }
        String[] camera = cameraByMac(request.account, request.form("MacAddress"));
        List<String> kinds = StandInWebService.split(request.form("FilterOptions"), ";");
        String start = request.form("StartDate");
        String end = request.form("EndDate");
        int max = request.formInt("MaxNumberOfClips", Integer.MAX_VALUE);
        for (String[] clip : request.account.list("clips")) {
            if (!all && ((camera != null && !clip[1].equals(camera[0])) || (!kinds.isEmpty() && !kinds.contains(clip[5]))
                    || (request.form("IncludeOnlyProtectedClips").equals("true") && !clip[4].equals("true"))
                    || (!start.isEmpty() && clip[2].compareTo(start) < 0) || (!end.isEmpty() && clip[2].compareTo(end) > 0))) {
                continue;
            }
            if (max-- <= 0) {
                break;
            }
            json.append(json.length() > 1 ? "," : "");
            clip(request, json, clip);
        }
        return json.append(']').toString();
    }

    /** A clip of the state as the app's SavedClipsHistoryItem, its thumbnail and clip on this machine. */
    private void clip(Request request, StringBuilder json, String[] clip) {
        String[] clipCamera = camera(request.account, clip[1]);
        json.append("{\"EventId\":").append(clip[0])
                .append(",\"ClipDate\":\"").append(clip[2]).append("\",\"CameraName\":\"")
                .append(jsonEscape(clipCamera == null ? "" : clipCamera[1])).append("\",\"ClipDescription\":\"")
                .append(jsonEscape(clip[3])).append("\",\"ClipDurationMiliSeconds\":").append(Media.FRAMES * 1000 / Media.FPS)
                .append(",\"FileSizeKb\":").append(Media.mp4().length / 1024).append(",\"IsDeleted\":false,\"IsProtected\":")
                .append(clip[4]).append(",\"IsDonated\":").append(request.account.item("donatedClips", clip[0]) != null)
                .append(",\"ThumbnailUrl\":\"").append(base(request)).append("/video/thumbnail/").append(clip[0])
                .append(".jpg\",\"ClipUrl\":\"").append(base(request)).append("/video/clip/").append(clip[0]).append(".mp4\",\"ClassificationInfos\":[");
        // What the video analytics recognized in the clip (its feedback page: the web view item).
        String separator = "";
        for (String info : StandInWebService.split(clip.length > 6 ? clip[6] : "", " ")) {
            String[] typeAndPage = info.split(":");
            json.append(separator).append("{\"ClassificationType\":").append(typeAndPage[0]).append(",\"WebViewId\":")
                    .append(typeAndPage[1]).append(",\"ShowsFeedbackButton\":true}");
            separator = ",";
        }
        json.append("]}");
    }

    /**
     * Donates the clips EventIds to improve the video analytics (donatedClips); the app donates
     * only once its user agreed to the video analytics terms, which the login then has accepted
     * (vaTermsAccepted, GetVATermsAndConditions' havt). SavedClipFound false for a clip not on the system.
     */
    private Answer donateClips(Request request) {
        if (request.account == null) {
            return json(request, "");
        }
        boolean found = true;
        for (String id : StandInWebService.split(request.form("EventIds"), ";")) {
            found &= request.account.item("clips", id.trim()) != null;
            if (request.account.item("clips", id.trim()) != null && request.account.item("donatedClips", id.trim()) == null) {
                request.account.list("donatedClips").add(new String[]{id.trim()});
            }
        }
        request.account.set("vaTermsAccepted", true);
        return json(request, "\"SavedClipFound\":" + found);
    }

    /**
     * The clip that the event OVReadyEventId recorded (a clip's id is its event's, as for
     * snapshots); none for an event without a clip.
     */
    private Answer clipByEvent(Request request) {
        String[] clip = request.account == null ? null : request.account.item("clips", request.form("OVReadyEventId"));
        StringBuilder json = new StringBuilder("\"SavedClipsHistoryItem\":");
        if (clip == null) {
            json.append("null");
        } else {
            clip(request, json, clip);
        }
        return json(request, json.toString());
    }

    /**
     * The session's snapshots (cameraSnapshots: id|camera id|date UTC|description|protected), of
     * the camera that MacAddress names if it names one, or those of the events that OVReadyEventIds
     * names.
     */
    String snapshots(Request request) {
        StringBuilder json = new StringBuilder("[");
        List<String> events = StandInWebService.split(request.form("OVReadyEventIds"), ";");
        if (request.account != null) {
            String[] filter = cameraByMac(request.account, request.form("MacAddress"));
            for (String[] snapshot : request.account.list("cameraSnapshots")) {
                if ((!events.isEmpty() && !events.contains(snapshot[0])) || (filter != null && !snapshot[1].equals(filter[0]))) {
                    continue;
                }
                String[] camera = camera(request.account, snapshot[1]);
                json.append(json.length() > 1 ? "," : "").append("{\"SnapshotId\":").append(snapshot[0])
                        .append(",\"StoryId\":\"\",\"DeviceId\":").append(snapshot[1]).append(",\"UnitId\":")
                        .append(request.account.customerId).append(",\"OvReadyEventId\":").append(snapshot[0])
                        .append(",\"CameraName\":\"").append(jsonEscape(camera == null ? "" : camera[1]))
                        .append("\",\"LowResolutionFilename\":\"").append(base(request)).append("/video/snapshot/").append(snapshot[0])
                        .append(".jpg\",\"HighResolutionFilename\":\"").append(base(request)).append("/video/snapshot/")
                        .append(snapshot[0]).append(".jpg\",\"Description\":\"").append(jsonEscape(snapshot[3]))
                        .append("\",\"IsProtected\":").append(snapshot[4]).append(",\"TimestampUtc\":\"").append(snapshot[2]).append("\"}");
            }
        }
        return json.append(']').toString();
    }

    /** The address of a clip (EventId) on this machine; SavedClipFound false for an unknown clip. */
    private Answer clipUrl(Request request) {
        String[] clip = request.account == null ? null : request.account.item("clips", request.form("EventId"));
        return json(request, "\"SavedClipFound\":" + (clip != null) + ",\"ClipUrl\":\""
                + (clip == null ? "" : base(request) + "/video/clip/" + clip[0] + ".mp4") + "\"");
    }

    /**
     * The HLS playlist of the clips named by EventIds ("scpr", url its address on this machine,
     * dropped the ids that the system has not).
     */
    private Answer clipsPlaylist(Request request) {
        StringBuilder found = new StringBuilder();
        StringBuilder dropped = new StringBuilder();
        for (String id : StandInWebService.split(request.form("EventIds"), ";")) {
            StringBuilder list = request.account != null && request.account.item("clips", id.trim()) != null ? found : dropped;
            list.append(list.length() > 0 ? "-" : "").append(id.trim());
        }
        StringBuilder xml = start("scpr", request.account);
        xml.insert(xml.length() - 1, " url=\"" + (found.length() == 0 ? "" : base(request) + "/video/clip/" + found + ".m3u8")
                + "\" dropped=\"" + dropped + "\" sps=\"0\" urltm=\"3600000\"");
        return Answer.xml(xml.append("</scpr>").toString());
    }

    /** A link that shares a clip ("slfcr", au the address), for a clip of the session. */
    private Answer shareableLink(Request request) {
        String[] clip = request.account == null ? null : request.account.item("clips", request.form("EventId"));
        StringBuilder xml = start("slfcr", request.account);
        if (clip != null) {
            xml.insert(xml.length() - 1, " au=\"" + base(request) + "/video/shared/" + clip[0] + ".mp4\" ip=\"" + clip[4] + "\"");
        } else {
            xml.insert(xml.length() - 1, " em=\"The clip is not on this system.\"");
        }
        return Answer.xml(xml.append("</slfcr>").toString());
    }

    /**
     * Changes the clips named by [idsField] (";"-separated): [change] each, or deletes them when it
     * is null; SavedClipsFound tells whether all were found.
     */
    private Answer changeClips(Request request, String idsField, java.util.function.Consumer<String[]> change) {
        if (request.account == null) {
            return json(request, "");
        }
        boolean found = true;
        for (String id : StandInWebService.split(request.form(idsField), ";")) {
            String[] clip = request.account.item("clips", id.trim());
            found &= clip != null;
            if (clip != null && change != null) {
                change.accept(clip);
            } else if (clip != null) {
                request.account.list("clips").remove(clip);
            }
        }
        return json(request, "\"SavedClipsFound\":" + found);
    }

    /** Renames a clip ("nscr"). */
    private Answer renameClip(Request request) {
        String[] clip = request.account == null ? null : request.account.item("clips", request.form("EventId"));
        if (clip != null) {
            clip[3] = request.form("DesiredDescription");
            System.out.println("SYSTEM: clip " + clip[0] + " named " + clip[3]);
        }
        StringBuilder xml = start("nscr", request.account);
        xml.insert(xml.length() - 1, " scf=\"" + (clip != null) + "\"");
        if (clip == null && request.account != null) {
            xml.insert(xml.length() - 1, " em=\"The clip is not on this system.\"");
        }
        return Answer.xml(xml.append("</nscr>").toString());
    }

    private Answer nameGalleryItems(Request request) {
        if (request.account != null) {
            for (String id : StandInWebService.split(request.form("ClipEventIds"), ";")) {
                String[] clip = request.account.item("clips", id.trim());
                if (clip != null) {
                    clip[3] = request.form("DesiredDescription");
                }
            }
            for (String id : StandInWebService.split(request.form("SnapshotEventIds"), ";")) {
                String[] snapshot = request.account.item("cameraSnapshots", id.trim());
                if (snapshot != null) {
                    snapshot[3] = request.form("DesiredDescription");
                }
            }
        }
        return json(request, "");
    }

    private Answer deleteGalleryItems(Request request) {
        if (request.account != null) {
            for (String id : StandInWebService.split(request.form("SnapshotEventIds"), ";")) {
                request.account.list("cameraSnapshots").remove(request.account.item("cameraSnapshots", id.trim()));
            }
        }
        return changeClips(request, "ClipEventIds", null);
    }

    /**
     * The media on this machine that the app's players and downloads fetch: /video/clip/ID.mp4
     * (and /video/shared/, /video/live/) the stand-in's own MP4 clip, /video/clip/ID-ID.m3u8 an HLS
     * playlist of those clips, /video/thumbnail/ID.jpg and
     * /video/snapshot/ID.jpg a frame; a byte range when the request asks for one.
     */
    private Answer media(Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (name.endsWith(".m3u8")) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:"
                    + (Media.FRAMES / Media.FPS) + "\n#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (String id : name.substring(0, name.length() - 5).split("-")) {
                playlist.append("#EXTINF:").append(Media.FRAMES / Media.FPS).append(".0,\n").append(id).append(".mp4\n");
            }
            return new Answer(200, "application/vnd.apple.mpegurl", playlist.append("#EXT-X-ENDLIST\n").toString());
        }
        if (name.endsWith(".h264")) {
            System.out.println("SYSTEM: camera " + name.substring(0, name.length() - 5) + " plays its recording from "
                    + request.query.get("start") + " UTC at " + request.query.get("speed"));
            return new Answer(200, "video/h264", Media.annexB());
        }
        byte[] bytes = name.endsWith(".mp4") ? Media.mp4() : name.endsWith(".jpg") ? Media.jpeg(name, 0) : null;
        if (bytes == null) {
            return new Answer(404, "text/plain", "no such media");
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        String range = request.header("Range");
        if (range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            int from = Integer.parseInt(bounds[0]);
            int to = bounds[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(bounds[1]), bytes.length - 1);
            return new Answer(206, type, java.util.Arrays.copyOfRange(bytes, from, to + 1));
        }
        return new Answer(200, type, bytes);
    }

    // Helpers

    /** A JSON answer: the token status (1: unknown session), success, and [fields]. */
    static Answer json(Request request, String fields) {
        return Answer.json("{\"TokenStatus\":" + (request.account == null ? 1 : 0) + ",\"Success\":\""
                + (request.account != null) + "\",\"ErrorMessage\":\"\"" + (fields.isEmpty() ? "" : "," + fields) + "}");
    }

    /** The opening tag of an XML answer with its token status (1: unknown session) and success. */
    static StringBuilder start(String element, Account account) {
        StringBuilder xml = new StringBuilder("<").append(element);
        attribute(xml, "ts", account == null ? 1 : 0);
        attribute(xml, "s", account != null);
        return xml.append('>');
    }

    /** The opening tag of an XML answer that failed with [error] (em), or succeeded when it is null. */
    static StringBuilder start(String element, Account account, String error) {
        if (error == null || account == null) {
            return start(element, account);
        }
        StringBuilder xml = new StringBuilder("<").append(element);
        attribute(xml, "ts", 0);
        attribute(xml, "s", false);
        attribute(xml, "em", error);
        return xml.append('>');
    }

    /** This service's address as the request reached it (media addresses point back at it). */
    static String base(Request request) {
        return "https://" + request.header("Host");
    }

    static String[] camera(Account account, String deviceId) {
        return account.item("cameras", deviceId);
    }

    static String[] cameraByMac(Account account, String mac) {
        List<String[]> cameras = account.list("cameras");
        for (String[] camera : cameras) {
            if (camera[2].equalsIgnoreCase(mac)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * The stand-in's own small video: a moving bar, H.264 (baseline, each picture an IDR picture
     * of uncompressed PCM macroblocks) in an MP4 file, made here so that the app's players have a
     * real clip to fetch.
     */
    static final class Media {
        static final int MB_WIDTH = 4;
        static final int MB_HEIGHT = 3;
        static final int FRAMES = 10;
        static final int FPS = 5;
        private static byte[] mp4;

        /** An RBSP written bit by bit, with H.264's Exp-Golomb codes. */
        static final class Bits {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            int current;
            int count;

            void bit(int bit) {
                current = (current << 1) | (bit & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }

            void bits(int n, int value) {
                for (int i = n - 1; i >= 0; i--) {
                    bit(value >> i);
                }
            }

            void ue(int value) {
                int length = 32 - Integer.numberOfLeadingZeros(value + 1);
                bits(length - 1, 0);
                bits(length, value + 1);
            }

            void se(int value) {
                ue(value <= 0 ? -2 * value : 2 * value - 1);
            }

            void align() {
                while (count != 0) {
                    bit(0);
                }
            }

            byte[] trailing() {
                bit(1);
                align();
                return out.toByteArray();
            }
        }

        /** A NAL unit of [rbsp], with the emulation prevention bytes that H.264 asks for. */
        static byte[] nal(int type, byte[] rbsp) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write((3 << 5) | type);
            int zeros = 0;
            for (byte b : rbsp) {
                int value = b & 0xFF;
                if (zeros >= 2 && value <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(value);
                zeros = value == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }

        static byte[] sps() {
            Bits b = new Bits();
            b.bits(8, 66);          // baseline profile
            b.bits(8, 0xC0);        // constraint sets 0 and 1
            b.bits(8, 30);          // level 3.0
            b.ue(0);                // sequence parameter set id
            b.ue(0);                // log2(max frame num) - 4
            b.ue(2);                // picture order count type
            b.ue(1);                // reference frames
            b.bit(0);               // no gaps in frame num
            b.ue(MB_WIDTH - 1);
            b.ue(MB_HEIGHT - 1);
            b.bit(1);               // frames only
            b.bit(1);               // direct 8x8 inference
            b.bit(0);               // no cropping
            b.bit(0);               // no VUI
            return nal(7, b.trailing());
        }

        static byte[] pps() {
            Bits b = new Bits();
            b.ue(0);                // picture parameter set id
            b.ue(0);                // sequence parameter set id
            b.bit(0);               // CAVLC
            b.bit(0);
            b.ue(0);                // one slice group
            b.ue(0);
            b.ue(0);
            b.bit(0);
            b.bits(2, 0);
            b.se(0);                // QP, QS, chroma QP offset
            b.se(0);
            b.se(0);
            b.bit(1);               // deblocking filter control present
            b.bit(0);
            b.bit(0);
            return nal(8, b.trailing());
        }

        /** Picture [index]: an IDR slice of PCM macroblocks, the bar in column index % MB_WIDTH. */
        static byte[] picture(int index) {
            Bits b = new Bits();
            b.ue(0);                // first macroblock
            b.ue(7);                // I slice
            b.ue(0);                // picture parameter set id
            b.bits(4, 0);           // frame num
            b.ue(index % 2);        // IDR picture id (consecutive IDR pictures differ)
            b.bit(0);               // no output of prior pictures
            b.bit(0);               // no long-term reference
            b.se(0);                // QP delta
            b.ue(1);                // deblocking filter off
            for (int mb = 0; mb < MB_WIDTH * MB_HEIGHT; mb++) {
                b.ue(25);           // I_PCM
                b.align();
                int luma = mb % MB_WIDTH == index % MB_WIDTH ? 200 : 60;
                for (int i = 0; i < 256; i++) {
                    b.bits(8, luma);
                }
                for (int i = 0; i < 128; i++) {
                    b.bits(8, 128);
                }
            }
            return nal(5, b.trailing());
        }

        /** The clip's frames as an H.264 byte stream (each NAL unit after a start code), as a camera streams them. */
        static byte[] annexB() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] start = {0, 0, 0, 1};
            out.writeBytes(start);
            out.writeBytes(sps());
            out.writeBytes(start);
            out.writeBytes(pps());
            for (int i = 0; i < FRAMES; i++) {
                out.writeBytes(start);
                out.writeBytes(picture(i));
            }
            return out.toByteArray();
        }

        static byte[] box(String type, byte[]... parts) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int size = 8;
            for (byte[] part : parts) {
                size += part.length;
            }
            out.writeBytes(int32(size));
            out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
            for (byte[] part : parts) {
                out.writeBytes(part);
            }
            return out.toByteArray();
        }

        static byte[] int32(int value) {
            return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
        }

        static byte[] ints(int... values) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int value : values) {
                out.writeBytes(int32(value));
            }
            return out.toByteArray();
        }

        static byte[] bytes(int... values) {
            byte[] bytes = new byte[values.length];
            for (int i = 0; i < values.length; i++) {
                bytes[i] = (byte) values[i];
            }
            return bytes;
        }

        /**
         * A live frame of a camera: a colour of its own (from its name) and a bar that moves with
         * [index], as a JPEG picture (shapes only: the machine may have no fonts).
         */
        static byte[] jpeg(String name, int index) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D graphics = image.createGraphics();
            graphics.setColor(new java.awt.Color(name.hashCode() & 0x7F7F7F));
            graphics.fillRect(0, 0, 320, 180);
            graphics.setColor(new java.awt.Color(230, 200, 60));
            graphics.fillRect((index * 16) % 320, 0, 16, 180);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "jpg", out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

        /** The MP4 file, fragmented as HLS plays it: one video track, its samples in one fragment after the movie box. */
        static synchronized byte[] mp4() {
            if (mp4 != null) {
                return mp4;
            }
            byte[] sps = sps();
            byte[] pps = pps();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int[] sizes = new int[FRAMES];
            for (int i = 0; i < FRAMES; i++) {
                byte[] picture = picture(i);
                data.writeBytes(int32(picture.length));
                data.writeBytes(picture);
                sizes[i] = picture.length + 4;
            }
            int width = MB_WIDTH * 16;
            int height = MB_HEIGHT * 16;
            int duration = FRAMES * 1000 / FPS;
            byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), int32(512),
                    "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII));
            byte[] avcC = box("avcC", bytes(1, sps[1], sps[2], sps[3], 0xFF, 0xE1, sps.length >> 8, sps.length), sps,
                    bytes(1, pps.length >> 8, pps.length), pps);
            byte[] avc1 = box("avc1", bytes(0, 0, 0, 0, 0, 0, 0, 1), new byte[16],
                    bytes(width >> 8, width, height >> 8, height), ints(0x480000, 0x480000, 0), bytes(0, 1),
                    new byte[32], bytes(0, 0x18, 0xFF, 0xFF), avcC);
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                    box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
            byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)),
                    box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, duration), bytes(0x55, 0xC4, 0, 0)),
                    box("hdlr", ints(0, 0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                            "Video\0".getBytes(StandardCharsets.US_ASCII)), minf);
            byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), ints(MATRIX),
                    ints(width << 16, height << 16)), mdia);
            byte[] moov = box("moov", box("mvhd", ints(0, 0, 0, 1000, duration, 0x10000), bytes(1, 0, 0, 0),
                    new byte[8], ints(MATRIX), new byte[24], ints(2)), trak, box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0))));
            // One fragment: each sample's duration and size, the data offset counted from the
            // fragment's start (its size, then the media box's header).
            int[] trun = new int[3 + 2 * FRAMES];
            trun[0] = 0x301;
            trun[1] = FRAMES;
            for (int i = 0; i < FRAMES; i++) {
                trun[3 + 2 * i] = 1000 / FPS;
                trun[4 + 2 * i] = sizes[i];
            }
            byte[] moof = null;
            for (int pass = 0; pass < 2; pass++) {
                trun[2] = pass == 0 ? 0 : moof.length + 8;
                moof = box("moof", box("mfhd", ints(0, 1)),
                        box("traf", box("tfhd", ints(0x020000, 1)), box("tfdt", ints(0, 0)), box("trun", ints(trun))));
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            file.writeBytes(ftyp);
            file.writeBytes(moov);
            file.writeBytes(moof);
            file.writeBytes(box("mdat", data.toByteArray()));
            mp4 = file.toByteArray();
            return mp4;
        }
    }
}
