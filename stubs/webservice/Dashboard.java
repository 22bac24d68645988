/*
 * Stand-in web service, area 3 of the app's jobs (home dashboard and navigation): the dashboard of
 * the session's system, put together from the lists and cards that the other areas register.
 */

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

class Dashboard extends Area {

    /** The dashboard's list elements, as the app's DashboardResponseParser names them: each is sent, empty when no area writes it. */
    private static final String[] DASHBOARD_LISTS = {
            "lil", "gil", "tl", "gdil", "gail", "sil", "cl", "iscil", "ril", "ail", "lius", "til", "panicl", "asil",
            "mrehil", "cehil", "sr", "swil", "wbl", "acl", "docl", "cal", "CameraGroups", "IntercomReadersList",
            "IntercomCameraList", "bmxril", "nls", "nsl", "dtlio", "actns", "tskl", "icl", "iqrs", "iqwns", "advcs",
            "acrs", "fsdgl", "spml", "rtsl", "sbtml", "DroneList", "spl", "wsl", "wvl", "loil", "ocbsl"};

    private StandInWebService service;

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("GetDashboard", this::dashboard);
        service.on("GetWebsocketAuthToken", this::websocketAuthToken);
    }

    /**
     * A websocket token for a known session, with no websocket end point: the stand-in serves no
     * real-time updates (the app then goes without them). Unknown session: HTTP 401.
     */
    private Answer websocketAuthToken(Request request) {
        if (request.account == null) {
            return Answer.clientError(401, "The session has expired.");
        }
        return Answer.json("{\"AuthToken\":\"" + service.newToken() + "\",\"AuthTokenVersion\":\"1\",\"EndPoint\":\"\"}");
    }

    /**
     * Token status: 0 valid, 1 session expired (unknown session), 2 no permission for the
     * customer asked for.
     */
    private Answer dashboard(Request request) {
        Account account = request.account;
        int tokenStatus = account == null ? 1 : (account.customerId != request.formInt("CustomerId", -1) ? 2 : 0);

        StringBuilder xml = new StringBuilder("<gdr");
        attribute(xml, "ts", tokenStatus);
        attribute(xml, "s", tokenStatus == 0);
        // The dashboard parser needs these six as numbers, whatever the token status.
        attribute(xml, "pt", tokenStatus == 0 ? account.panelType : 0);
        attribute(xml, "rtan", 0);
        attribute(xml, "du", 0);
        attribute(xml, "uoi", 0);
        attribute(xml, "emi", 0);
        attribute(xml, "rvmtac", 0);
        if (tokenStatus != 0) {
            return Answer.xml(xml.append("></gdr>").toString());
        }
        attribute(xml, "gr", greeting(account));
        xml.append('>');
        for (String list : DASHBOARD_LISTS) {
            xml.append('<').append(list).append('>');
            BiConsumer<Account, StringBuilder> writer = service.dashboardLists.get(list);
            if (writer != null) {
                writer.accept(account, xml);
            }
            xml.append("</").append(list).append('>');
        }
        // The user's dashboard card settings: the app shows a reorderable card (locks, sensors...)
        // only when this list holds it selected ("dct" card type, "s" selected, "iue" editable).
        xml.append("<dclio>");
        for (Map.Entry<Integer, Predicate<Account>> card : service.dashboardCards.entrySet()) {
            if (card.getValue().test(account)) {
                xml.append("<dcli dct=\"").append(card.getKey()).append("\" s=\"true\" iue=\"true\"></dcli>");
            }
        }
        xml.append("</dclio>");
        return Answer.xml(xml.append("</gdr>").toString());
    }

    private String greeting(Account account) {
        int hour = ZonedDateTime.now(ZoneId.of(account.timeZone)).getHour();
        String partOfDay = hour < 12 ? "Good morning" : (hour < 18 ? "Good afternoon" : "Good evening");
        return partOfDay + ", " + account.firstName;
    }
}
