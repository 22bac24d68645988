/*
 * Stand-in web service, area 2 of the app's jobs (launch, log-in and session): password and
 * remember-me log-ins, computed from the accounts of standin-state.properties.
 */

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class LoginSession extends Area {

    private StandInWebService service;
    private final Map<String, Account> rememberMeTokens = new HashMap<>();

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("UberLoginNew", this::passwordLogin);
        service.on("LoginNew", this::passwordLogin);
        service.on("SeamlessLoginNew", this::rememberMeLogin);
        service.on("UberSeamlessLoginNew", this::rememberMeLogin);
    }

    private int maxFailedAttempts() {
        return Integer.parseInt(service.setting("maxFailedAttempts", "5"));
    }

    private Answer passwordLogin(Request request) {
        if (clientTooOld(request)) {
            return Answer.xml("<lnr lr=\"0\" cvs=\"2\" nvdu=\""
                    + xmlEscape(service.setting("newVersionDownloadUrl", "")) + "\"></lnr>");
        }
        Account account = service.accountsByUsername.get(request.form("Username").trim().toLowerCase(Locale.ROOT));
        if (account == null) {
            return Answer.clientError(401, "The user name or password is incorrect.");
        }
        if (account.failedAttempts >= maxFailedAttempts()) {
            return Answer.xml("<lnr lr=\"4\" cvs=\"0\"></lnr>");
        }
        if (!account.password.equals(request.form("Password"))) {
            account.failedAttempts++;
            int left = maxFailedAttempts() - account.failedAttempts;
            if (left <= 0) {
                return Answer.xml("<lnr lr=\"4\" cvs=\"0\"></lnr>");
            }
            return Answer.clientError(401, "The user name or password is incorrect. " + left
                    + (left == 1 ? " attempt is" : " attempts are") + " left before this login is locked.");
        }
        account.failedAttempts = 0;
        String rememberMeToken = null;
        if (Boolean.parseBoolean(request.form.getOrDefault("RememberMe", "false"))) {
            rememberMeToken = service.newToken();
            rememberMeTokens.put(rememberMeToken, account);
        }
        return Answer.xml(loginXml("lnr", request, account, service.newSession(account), rememberMeToken));
    }

    private Answer rememberMeLogin(Request request) {
        if (clientTooOld(request)) {
            return Answer.xml("<slnr lr=\"0\" cvs=\"2\" nvdu=\""
                    + xmlEscape(service.setting("newVersionDownloadUrl", "")) + "\"></slnr>");
        }
        Account account = rememberMeTokens.get(request.form("SeamlessLoginToken"));
        if (account == null) {
            return Answer.xml("<slnr lr=\"1\" cvs=\"0\"></slnr>");
        }
        if (account.failedAttempts >= maxFailedAttempts()) {
            return Answer.xml("<slnr lr=\"4\" cvs=\"0\"></slnr>");
        }
        return Answer.xml(loginXml("slnr", request, account, service.newSession(account), null));
    }

    private String loginXml(String root, Request request, Account account, String sessionToken, String rememberMeToken) {
        StringBuilder xml = new StringBuilder("<").append(root);
        attribute(xml, "st", sessionToken);
        attribute(xml, "lr", 0);
        attribute(xml, "cvs", 0);
        attribute(xml, "hala", true);
        attribute(xml, "hlir", true);
        attribute(xml, "dcid", account.customerId);
        attribute(xml, "lid", account.loginId);
        if (rememberMeToken != null) {
            attribute(xml, "slt", rememberMeToken);
        }
        xml.append("><cpl><cp");
        attribute(xml, "cid", account.customerId);
        attribute(xml, "ud", account.systemName);
        attribute(xml, "zitz", account.timeZone);
        attribute(xml, "ct", "customer-" + account.customerId);
        attribute(xml, "plb", true);
        attribute(xml, "aae", 1);
        xml.append("><pl>");
        for (int[] permission : account.permissions) {
            xml.append("<p");
            attribute(xml, "pid", permission[0]);
            attribute(xml, "pvid", permission[1]);
            xml.append("></p>");
        }
        xml.append("</pl>");
        microApiRouting(xml, request, account);
        xml.append("</cp></cpl>");
        service.loginLists.forEach((element, writer) -> {
            xml.append('<').append(element).append('>');
            writer.accept(account, xml);
            xml.append("</").append(element).append('>');
        });
        return xml.append("</").append(root).append('>').toString();
    }

    /** The app's micro-API values (MicroApiEnum), each of which the stand-in answers too. */
    private static final int[] MICRO_APIS = {1, 2, 4, 6, 7, 8, 9, 10, 11, 14, 15, 18, 21, 24};

    /**
     * The system's micro-API routing ("scaae"): every micro API at the stand-in's own address (the
     * host the request came to), with a token of a new session of the account as its bearer token.
     */
    void microApiRouting(StringBuilder xml, Request request, Account account) {
        String token = service.newSession(account);
        String expires = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                .format(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusDays(1));
        xml.append("<scaae tv=\"1\">");
        for (int api : MICRO_APIS) {
            xml.append("<aal");
            attribute(xml, "mae", api);
            attribute(xml, "bae", request.header("Host"));
            attribute(xml, "ejwt", token);
            attribute(xml, "jetu", expires);
            xml.append("></aal>");
        }
        xml.append("</scaae>");
    }

    private boolean clientTooOld(Request request) {
        return request.formInt("ApplicationBuildNumber", 0) < Integer.parseInt(service.setting("minimumBuildNumber", "0"));
    }
}
