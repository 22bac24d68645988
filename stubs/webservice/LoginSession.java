/*
 * Stand-in web service for these parts of the app (launch, log-in and session): password,
 * remember-me, login-as, welcome-letter and single sign-on log-ins, the log-in helper's e-mails,
 * session checks, log-out, app-link actions and the permissions of each system a login reaches,
 * computed from the accounts of standin-state.properties and standin-state-LoginSession.properties.
 * Its single sign-on identity provider is a plain page of its own (/standin/sso), not a real one.
 */

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class LoginSession extends Area {

    private StandInWebService service;
    private final Map<String, Account> rememberMeTokens = new HashMap<>();
    /** One-time tokens that log in as a login (LoginAsLogin), handed out by the identity provider. */
    private final Map<String, Account> loginAsTokens = new HashMap<>();

    @Override
    void register(StandInWebService service) {
        this.service = service;
        service.on("UberLoginNew", this::passwordLogin);
        service.on("LoginNew", this::passwordLogin);
        service.on("SeamlessLoginNew", this::rememberMeLogin);
        service.on("UberSeamlessLoginNew", this::rememberMeLogin);
        service.on("LoginAsLogin", this::loginAsLogin);
        service.on("LoginWithSession", this::passwordAgain);
        service.on("LoginFromWelcomeLetter", this::welcomeLetterLogin);
        service.on("AccountRecovery", this::accountRecovery);
        service.on("LoginSetup", this::loginSetup);
        service.on("EndSession", this::endSession);
        service.on("ValidateSession", this::validateSession);
        service.on("UberRefreshLoginParameters", this::refreshLoginParameters);
        service.on("PersistAppSession", this::persistAppSession);
        service.on("GetCustomerPermissions", this::customerPermissions);
        service.on("GetAppLinkActionRequest", this::appLinkAction);
        service.on("GetSsoRedirectUrl", this::ssoRedirectUrl);
        service.onPath("/standin/sso", this::identityProvider);
        service.onPath("/standin/account-setup", this::accountSetup);
        // A customer-site page: its name and system, and a device serial field that the app's
        // barcode scanner fills (the page's android-app link asks the app to scan).
        service.onPath("/standin/customer-site/", request -> page(200,
                request.path.substring("/standin/customer-site/".length()) + " of system " + request.query.getOrDefault("customer", ""),
                "<p><input id=\"serial\" placeholder=\"Device serial\"> <a href=\"android-app://com.lorvirio.alarmmobile.android/#Intent;"
                        + "action=com.lorvirio.alarmmobile.android.BARCODE;S.fieldName=serial;end\">Scan</a></p>"));
    }

    private int maxFailedAttempts() {
        return Integer.parseInt(service.setting("maxFailedAttempts", "5"));
    }

    private Account accountNamed(String username) {
        return service.accountsByUsername.get(username.trim().toLowerCase(Locale.ROOT));
    }

    private Answer passwordLogin(Request request) {
        Account account = accountNamed(request.form("Username"));
        if (clientTooOld(request, account)) {
            return tooOld("lnr");
        }
        if (account == null) {
            return Answer.clientError(401, "The user name or password is incorrect.");
        }
        if (account.failedAttempts >= maxFailedAttempts()) {
            return Answer.xml("<lnr lr=\"4\" cvs=\"0\"></lnr>");
        }
        if (account.password.isEmpty() || !account.password.equals(request.form("Password"))) {
            account.failedAttempts++;
            int left = maxFailedAttempts() - account.failedAttempts;
            if (left <= 0) {
                return Answer.xml("<lnr lr=\"4\" cvs=\"0\"></lnr>");
            }
            return Answer.clientError(401, "The user name or password is incorrect. " + left
                    + (left == 1 ? " attempt is" : " attempts are") + " left before this login is locked.");
        }
        account.failedAttempts = 0;
        return Answer.xml(loginXml("lnr", request, account, rememberMe(request, account), null));
    }

    private Answer rememberMeLogin(Request request) {
        if (clientTooOld(request)) {
            return tooOld("slnr");
        }
        Account account = rememberMeTokens.get(request.form("SeamlessLoginToken"));
        if (account == null) {
            return Answer.xml("<slnr lr=\"1\" cvs=\"0\"></slnr>");
        }
        if (account.failedAttempts >= maxFailedAttempts()) {
            return Answer.xml("<slnr lr=\"4\" cvs=\"0\"></slnr>");
        }
        return Answer.xml(loginXml("slnr", request, account, null, null));
    }

    /**
     * The password again for the session's login (app passcode, staying logged in): right, a new
     * remember-me token; wrong, lr="1" and one failed attempt more (lr="4" once locked).
     */
    private Answer passwordAgain(Request request) {
        Account login = service.sessions.get(sessionToken(request));
        if (login == null) {
            return Answer.xml("<lwsr ts=\"1\" s=\"false\" lr=\"2\"></lwsr>");
        }
        if (login.failedAttempts >= maxFailedAttempts() || !login.password.equals(request.form("Password"))) {
            login.failedAttempts++;
            return Answer.xml("<lwsr ts=\"0\" s=\"true\" lr=\"" + (login.failedAttempts >= maxFailedAttempts() ? 4 : 1) + "\"></lwsr>");
        }
        login.failedAttempts = 0;
        StringBuilder xml = new StringBuilder("<lwsr ts=\"0\" s=\"true\" lr=\"0\"");
        attribute(xml, "slt", rememberMe(request, login));
        return Answer.xml(xml.append("></lwsr>").toString());
    }

    /** A token that the identity provider handed out logs in once, as its login. */
    private Answer loginAsLogin(Request request) {
        if (clientTooOld(request)) {
            return tooOld("lalr");
        }
        Account account = loginAsTokens.remove(request.form("LoginAsLoginToken"));
        if (account == null) {
            return Answer.xml("<lalr lr=\"1\" cvs=\"0\"></lalr>");
        }
        return Answer.xml(loginXml("lalr", request, account, rememberMe(request, account), null));
    }

    /**
     * A welcome letter's login and change-password key log in, and the answer names the account
     * set-up page where the login's first password is set.
     */
    private Answer welcomeLetterLogin(Request request) {
        if (clientTooOld(request)) {
            return tooOld("lfwlr");
        }
        Account account = accountNamed(request.form("LoginName"));
        String key = account == null ? "" : account.value("welcomeKey", "");
        if (key.isEmpty() || !key.equals(request.form("ChangePasswordKey"))) {
            return Answer.xml("<lfwlr lr=\"1\" cvs=\"0\"></lfwlr>");
        }
        String setupUrl = baseUrl(request) + "/standin/account-setup?login=" + encode(account.username) + "&key=" + encode(key);
        return Answer.xml(loginXml("lfwlr", request, account, null, setupUrl));
    }

    /** Account set-up page: GET shows the form for the first password, POST sets it (the key is then used up). */
    private Answer accountSetup(Request request) {
        Map<String, String> fields = request.method.equals("POST") ? request.form : request.query;
        Account account = accountNamed(fields.getOrDefault("login", ""));
        String key = fields.getOrDefault("key", "");
        if (account == null || key.isEmpty() || !key.equals(account.value("welcomeKey", ""))) {
            return page(404, "This set-up link is not valid any more.", "");
        }
        String password = fields.getOrDefault("password", "");
        if (request.method.equals("POST") && password.length() >= 8) {
            account.password = password;
            account.set("welcomeKey", "");
            return page(200, "Your password is set. Log in with it from now on.", "");
        }
        return page(200, "Set the password of " + account.username, "<form method=\"post\" action=\"/standin/account-setup\">"
                + "<input type=\"hidden\" name=\"login\" value=\"" + xmlEscape(account.username) + "\">"
                + "<input type=\"hidden\" name=\"key\" value=\"" + xmlEscape(key) + "\">"
                + "<input type=\"password\" name=\"password\" minlength=\"8\"><button>Save</button></form>");
    }

    /** A login whose "singleSignOn" is on signs in at the identity provider; any other enters its password. */
    private Answer ssoRedirectUrl(Request request) {
        Account account = accountNamed(request.form("Username"));
        if (account == null) {
            return Answer.json("{\"Success\":false,\"ErrorMessage\":\"No login has this user name.\"}");
        }
        if (!Boolean.parseBoolean(account.value("singleSignOn", "false"))) {
            return Answer.json("{\"Success\":true,\"ShowPassword\":true,\"RedirectUrl\":\"\"}");
        }
        return Answer.json("{\"Success\":true,\"ShowPassword\":false,\"RedirectUrl\":\""
                + jsonEscape(baseUrl(request) + "/standin/sso?login=" + encode(account.username)) + "\"}");
    }

    /**
     * The identity provider's sign-in page: GET shows it, POST checks the password and redirects
     * back to the app with a one-time login-as token.
     */
    private Answer identityProvider(Request request) {
        Map<String, String> fields = request.method.equals("POST") ? request.form : request.query;
        Account account = accountNamed(fields.getOrDefault("login", ""));
        if (account == null || !Boolean.parseBoolean(account.value("singleSignOn", "false"))) {
            return page(404, "This organization does not know that login.", "");
        }
        if (request.method.equals("POST") && account.password.equals(fields.getOrDefault("password", ""))) {
            String token = service.newToken();
            loginAsTokens.put(token, account);
            // Back to the app, as an identity provider's page does once the login is signed in.
            String back = "alarmsafetouch://loginaslogin?token=" + token;
            return page(200, "Signed in", "<meta http-equiv=\"refresh\" content=\"0;url=" + back
                    + "\"><a href=\"" + back + "\">Continue</a>");
        }
        String error = request.method.equals("POST") ? "<p>The password is incorrect.</p>" : "";
        return page(200, "Sign in to your organization", error + "<form method=\"post\" action=\"/standin/sso\">"
                + "<input type=\"hidden\" name=\"login\" value=\"" + xmlEscape(account.username) + "\">"
                + "<input type=\"password\" name=\"password\"><button>Sign in</button></form>");
    }

    /**
     * Recovery e-mail for a user name or an e-mail address that a login has; each one sent is
     * counted in the login's "recoveryEmailsSent".
     */
    private Answer accountRecovery(Request request) {
        String userInfo = request.form("UserInfo").trim();
        for (Account account : service.accountsByUsername.values()) {
            if (account.username.equalsIgnoreCase(userInfo) || account.value("email", "").equalsIgnoreCase(userInfo)) {
                account.set("recoveryEmailsSent", account.intValue("recoveryEmailsSent", 0) + 1);
                return Answer.json("{\"Success\":true,\"ResultCode\":0}");
            }
        }
        return Answer.clientError(404, "No login has the user name or e-mail address " + userInfo + ".");
    }

    /** Log-in set-up e-mail to an address that a system has on file, counted in "loginSetupEmailsSent". */
    private Answer loginSetup(Request request) {
        String email = request.form("EmailAddress").trim();
        for (Account account : service.accountsByUsername.values()) {
            if (account.value("email", "").equalsIgnoreCase(email)) {
                account.set("loginSetupEmailsSent", account.intValue("loginSetupEmailsSent", 0) + 1);
                return Answer.json("{\"Success\":true,\"ResultCode\":0}");
            }
        }
        return Answer.clientError(404, "No system has the e-mail address " + email + " on file.");
    }

    /** Ends the request's session: later requests with it get "session expired". */
    private Answer endSession(Request request) {
        boolean known = service.sessions.remove(sessionToken(request)) != null;
        return Answer.json("{\"TokenStatus\":" + (known ? 0 : 1) + ",\"Success\":" + known + "}");
    }

    private Answer validateSession(Request request) {
        boolean valid = request.account != null;
        return Answer.xml("<vsr ts=\"" + (valid ? 0 : 1) + "\" s=\"" + valid + "\" siv=\"" + valid + "\"></vsr>");
    }

    /** Marks the session as kept (the account's "persistedSessions" counts them). */
    private Answer persistAppSession(Request request) {
        if (request.account == null) {
            return Answer.json("{\"TokenStatus\":1,\"Success\":false}");
        }
        request.account.set("persistedSessions", request.account.intValue("persistedSessions", 0) + 1);
        return Answer.json("{\"TokenStatus\":0,\"Success\":true}");
    }

    /** The login's parameters again for its session: systems and their permissions. */
    private Answer refreshLoginParameters(Request request) {
        if (request.account == null) {
            return Answer.xml("<rlpr ts=\"1\" s=\"false\"></rlpr>");
        }
        Account login = service.sessions.get(sessionToken(request));
        StringBuilder xml = new StringBuilder("<rlpr ts=\"0\" s=\"true\" hala=\"true\"");
        attribute(xml, "dcid", login.customerId);
        xml.append('>');
        systemsXml(xml, request, login);
        return Answer.xml(xml.append("</rlpr>").toString());
    }

    /** The permissions of the asked system (CustomerId), when the session's login reaches it. */
    private Answer customerPermissions(Request request) {
        Account login = service.sessions.get(sessionToken(request));
        if (login == null) {
            return Answer.xml("<gcpr ts=\"1\" s=\"false\"></gcpr>");
        }
        Account system = request.account;
        if (system == null || system.customerId != request.formInt("CustomerId", -1)) {
            return Answer.xml("<gcpr ts=\"2\" s=\"false\"></gcpr>");
        }
        StringBuilder xml = new StringBuilder("<gcpr ts=\"0\" s=\"true\">");
        systemXml(xml, "scp", request, system);
        return Answer.xml(xml.append("</gcpr>").toString());
    }

    /**
     * The page of the system's customer site that an app link names, opened in the app's web view
     * (launch action 0).
     */
    private Answer appLinkAction(Request request) {
        if (request.account == null) {
            return Answer.xml("<gufalr ts=\"1\" s=\"false\"></gufalr>");
        }
        String page = request.form("CustomerPageUrlEnumValue");
        StringBuilder xml = new StringBuilder("<gufalr ts=\"0\" s=\"true\" a=\"0\"");
        attribute(xml, "u", baseUrl(request) + "/standin/customer-site/" + encode(page) + "?customer=" + request.account.customerId);
        return Answer.xml(xml.append("></gufalr>").toString());
    }

    private String loginXml(String root, Request request, Account account, String rememberMeToken, String accountSetupUrl) {
        StringBuilder xml = new StringBuilder("<").append(root);
        String session = service.newSession(account);
        // The phone that the login logged in with last (a family circle member's primary device).
        account.set("phoneUid", request.form("MobileDeviceUid"));
        attribute(xml, "st", session);
        attribute(xml, "lr", 0);
        attribute(xml, "cvs", 0);
        attribute(xml, "hala", true);
        attribute(xml, "hlir", true);
        attribute(xml, "dcid", account.customerId);
        attribute(xml, "lid", account.loginId);
        attribute(xml, "ms", account.intValue("engagementState", 0));
        if (rememberMeToken != null) {
            attribute(xml, "slt", rememberMeToken);
        }
        if (accountSetupUrl != null) {
            attribute(xml, "asu", accountSetupUrl);
        }
        xml.append('>');
        systemsXml(xml, request, account);
        // A family circle member's phone: its care receiver id and device registration status.
        String[] careReceiver = account.value("careReceiver", "").split("\\|");
        if (careReceiver.length == 2) {
            xml.append("<acr");
            attribute(xml, "rid", careReceiver[0]);
            attribute(xml, "acrr", careReceiver[1]);
            xml.append("></acr>");
        }
        // The login's customer info: the system's third-party analytics status (tpaas, the
        // account's analyticsAuthStatus: 1 on by default, 3 off for its place), its dealer's branding
        // (dbr: the account's dealerName and dealerId, else the core's), and for a log-in with the stored
        // token that asks for the dashboard (the car's) that, as GetDashboard answers it.
        boolean withDashboard = root.equals("slnr") && Boolean.parseBoolean(request.form("IncludeDashboard"));
        xml.append("<cli");
        if (withDashboard || !account.value("analyticsAuthStatus", "").isEmpty()) {
            attribute(xml, "tpaas", account.intValue("analyticsAuthStatus", 0));
        }
        xml.append('>');
        String dealerName = account.value("dealerName", service.setting("dealerName", ""));
        if (!dealerName.isEmpty()) {
            xml.append("<dbr");
            attribute(xml, "fnb", true);
            attribute(xml, "did", account.value("dealerId", service.setting("dealerId", "0")));
            attribute(xml, "dn", dealerName);
            xml.append("></dbr>");
        }
        if (withDashboard) {
            Map<String, String> form = Map.of("Action", "GetDashboard", "SessionToken", session,
                    "CustomerId", String.valueOf(account.customerId));
            Answer dashboard = service.answer(new Request("POST", "/", Map.of(), form, "", Map.of()));
            String answer = new String(dashboard.bytes(), StandardCharsets.UTF_8);
            xml.append(answer.substring(answer.indexOf("<gdr")));
        }
        xml.append("</cli>");
        service.loginLists.forEach((element, writer) -> {
            xml.append('<').append(element).append('>');
            writer.accept(account, xml);
            xml.append("</").append(element).append('>');
        });
        return xml.append("</").append(root).append('>').toString();
    }

    /** The systems of a login: its own, then each of its "systems" (other accounts' customer ids). */
    private void systemsXml(StringBuilder xml, Request request, Account login) {
        xml.append("<cpl>");
        systemXml(xml, "cp", request, login);
        for (String customerId : StandInWebService.split(login.value("systems", ""), ",")) {
            Account system = accountOfSystem(Integer.parseInt(customerId.trim()));
            if (system != null) {
                systemXml(xml, "cp", request, system);
            }
        }
        xml.append("</cpl>");
    }

    /** A system's permissions and its micro-API routing. */
    private void systemXml(StringBuilder xml, String element, Request request, Account system) {
        xml.append('<').append(element);
        attribute(xml, "cid", system.customerId);
        attribute(xml, "ud", system.systemName);
        attribute(xml, "zitz", system.timeZone);
        attribute(xml, "ct", "customer-" + system.customerId);
        attribute(xml, "plb", true);
        attribute(xml, "aae", 1);
        xml.append("><pl>");
        for (int[] permission : system.permissions) {
            xml.append("<p");
            attribute(xml, "pid", permission[0]);
            attribute(xml, "pvid", permission[1]);
            xml.append("></p>");
        }
        xml.append("</pl>");
        microApiRouting(xml, request, system);
        xml.append("</").append(element).append('>');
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

    private Account accountOfSystem(int customerId) {
        for (Account account : service.accountsByUsername.values()) {
            if (account.customerId == customerId) {
                return account;
            }
        }
        return null;
    }

    /** A new remember-me token when the request asks for one (RememberMe=true), else null. */
    private String rememberMe(Request request, Account account) {
        if (!Boolean.parseBoolean(request.form.getOrDefault("RememberMe", "false"))) {
            return null;
        }
        String token = service.newToken();
        rememberMeTokens.put(token, account);
        return token;
    }

    private boolean clientTooOld(Request request) {
        return clientTooOld(request, null);
    }

    private boolean clientTooOld(Request request, Account account) {
        int minimum = Integer.parseInt(service.setting("minimumBuildNumber", "0"));
        return request.formInt("ApplicationBuildNumber", 0) < (account == null ? minimum : account.intValue("minimumBuildNumber", minimum));
    }

    private Answer tooOld(String root) {
        return Answer.xml("<" + root + " lr=\"0\" cvs=\"2\" nvdu=\""
                + xmlEscape(service.setting("newVersionDownloadUrl", "")) + "\"></" + root + ">");
    }

    private static String sessionToken(Request request) {
        String token = request.form("SessionToken");
        return token.isEmpty() ? request.header("Authorization").replaceFirst("^Bearer ", "").trim() : token;
    }

    private static String baseUrl(Request request) {
        return "https://" + request.header("Host");
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static Answer page(int status, String title, String body) {
        return new Answer(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + xmlEscape(title)
                + "</title></head><body><h1>" + xmlEscape(title) + "</h1>" + body + "</body></html>");
    }
}
