/*
 * Stand-in for the app's web service (the real service can't be had here). It is a plain server
 * for tests and local runs, not the product's server: it answers only the actions that logging in
 * and showing the main screen send (UberLoginNew, LoginNew, SeamlessLoginNew, GetDashboard,
 * GetWebsocketAuthToken), in
 * the XML and JSON forms that the app's parsers read. Every answer is computed from the request
 * and from the stand-in's own accounts and system state (standin-state.properties): passwords are
 * checked, failed attempts counted, sessions and remember-me tokens issued and checked.
 *
 * Start (JDK 17, nothing else):  java stubs/webservice/StandInWebService.java [--port N]
 *     [--state FILE] [--dir DIR] [--http]
 * It listens on the loopback address only. By default it speaks HTTPS with a self-signed
 * certificate for "localhost" that it makes with the JDK's keytool in DIR; the trust store for
 * the client (holding only that certificate) is written next to it. It prints STANDIN_URL=...,
 * STANDIN_TRUSTSTORE=... and STANDIN_TRUSTSTORE_PASSWORD=... and writes them to DIR/standin.env.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInWebService {

    private static final String STORE_PASSWORD = "standin";

    /** One login and the system (customer) it watches over. */
    static final class Account {
        String username;
        String password;
        String firstName;
        int loginId;
        int customerId;
        String systemName;
        String timeZone;
        int panelType;
        final List<int[]> permissions = new ArrayList<>();
        final List<String[]> locks = new ArrayList<>();
        final List<String[]> sensors = new ArrayList<>();
        int failedAttempts;
    }

    private final Map<String, Account> accountsByUsername = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> rememberMeTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final int maxFailedAttempts;
    private final int minimumBuildNumber;
    private final String newVersionDownloadUrl;

    StandInWebService(Properties state) {
        maxFailedAttempts = Integer.parseInt(state.getProperty("maxFailedAttempts", "5").trim());
        minimumBuildNumber = Integer.parseInt(state.getProperty("minimumBuildNumber", "0").trim());
        newVersionDownloadUrl = state.getProperty("newVersionDownloadUrl", "").trim();
        for (int i = 1; state.getProperty("account." + i + ".username") != null; i++) {
            String prefix = "account." + i + ".";
            Account account = new Account();
            account.username = state.getProperty(prefix + "username").trim();
            account.password = state.getProperty(prefix + "password", "");
            account.firstName = state.getProperty(prefix + "firstName", account.username).trim();
            account.loginId = Integer.parseInt(state.getProperty(prefix + "loginId").trim());
            account.customerId = Integer.parseInt(state.getProperty(prefix + "customerId").trim());
            account.systemName = state.getProperty(prefix + "systemName", "").trim();
            account.timeZone = state.getProperty(prefix + "timeZone", "UTC").trim();
            account.panelType = Integer.parseInt(state.getProperty(prefix + "panelType", "0").trim());
            for (String pair : split(state.getProperty(prefix + "permissions", ""), ",")) {
                String[] parts = pair.split(":");
                account.permissions.add(new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())});
            }
            for (String lock : split(state.getProperty(prefix + "locks", ""), ",")) {
                account.locks.add(lock.split("\\|"));
            }
            for (String sensor : split(state.getProperty(prefix + "sensors", ""), ",")) {
                account.sensors.add(sensor.split("\\|"));
            }
            accountsByUsername.put(account.username.toLowerCase(Locale.ROOT), account);
        }
    }

    /** What one request gets back. */
    record Answer(int status, String contentType, String body) {
        static Answer xml(String body) {
            return new Answer(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
        }

        /** A 4xx answer whose text the app shows (its ClientErrorResponse reads "detail"). */
        static Answer clientError(int status, String detail) {
            return new Answer(status, "application/json; charset=utf-8", "{\"detail\":\"" + jsonEscape(detail) + "\"}");
        }
    }

    synchronized Answer answer(Map<String, String> form) {
        String action = form.getOrDefault("Action", "");
        switch (action) {
            case "UberLoginNew":
            case "LoginNew":
                return passwordLogin(form);
            case "SeamlessLoginNew":
            case "UberSeamlessLoginNew":
                return rememberMeLogin(form);
            case "GetDashboard":
                return dashboard(form);
            case "GetWebsocketAuthToken":
                return websocketAuthToken(form);
            default:
                return Answer.clientError(400, "The stand-in web service does not serve the action \"" + action + "\".");
        }
    }

    private Answer passwordLogin(Map<String, String> form) {
        if (clientTooOld(form)) {
            return Answer.xml("<lnr lr=\"0\" cvs=\"2\" nvdu=\"" + xmlEscape(newVersionDownloadUrl) + "\"></lnr>");
        }
        Account account = accountsByUsername.get(form.getOrDefault("Username", "").trim().toLowerCase(Locale.ROOT));
        if (account == null) {
            return Answer.clientError(401, "The user name or password is incorrect.");
        }
        if (account.failedAttempts >= maxFailedAttempts) {
            return Answer.xml("<lnr lr=\"4\" cvs=\"0\"></lnr>");
        }
        if (!account.password.equals(form.getOrDefault("Password", ""))) {
            account.failedAttempts++;
            int left = maxFailedAttempts - account.failedAttempts;
            if (left <= 0) {
                return Answer.xml("<lnr lr=\"4\" cvs=\"0\"></lnr>");
            }
            return Answer.clientError(401, "The user name or password is incorrect. " + left
                    + (left == 1 ? " attempt is" : " attempts are") + " left before this login is locked.");
        }
        account.failedAttempts = 0;
        String rememberMeToken = null;
        if (Boolean.parseBoolean(form.getOrDefault("RememberMe", "false"))) {
            rememberMeToken = newToken();
            rememberMeTokens.put(rememberMeToken, account);
        }
        return Answer.xml(loginXml("lnr", account, newSession(account), rememberMeToken));
    }

    private Answer rememberMeLogin(Map<String, String> form) {
        if (clientTooOld(form)) {
            return Answer.xml("<slnr lr=\"0\" cvs=\"2\" nvdu=\"" + xmlEscape(newVersionDownloadUrl) + "\"></slnr>");
        }
        Account account = rememberMeTokens.get(form.getOrDefault("SeamlessLoginToken", ""));
        if (account == null) {
            return Answer.xml("<slnr lr=\"1\" cvs=\"0\"></slnr>");
        }
        if (account.failedAttempts >= maxFailedAttempts) {
            return Answer.xml("<slnr lr=\"4\" cvs=\"0\"></slnr>");
        }
        return Answer.xml(loginXml("slnr", account, newSession(account), null));
    }

    /**
     * Token status: 0 valid, 1 session expired (unknown session), 2 no permission for the
     * customer asked for.
     */
    /** The dashboard's list elements (as the app's DashboardResponseParser names them) besides locks and sensors. */
    private static final String[] EMPTY_DASHBOARD_LISTS = {
            "lil", "gil", "tl", "gdil", "gail", "sil", "cl", "iscil", "ril", "ail", "lius", "til", "panicl", "asil",
            "mrehil", "cehil", "sr", "swil", "wbl", "acl", "docl", "cal", "CameraGroups", "IntercomReadersList",
            "IntercomCameraList", "bmxril", "nls", "nsl", "dtlio", "actns", "tskl", "icl", "iqrs", "iqwns", "advcs",
            "acrs", "fsdgl", "spml", "rtsl", "sbtml", "DroneList", "spl", "wsl", "wvl"};

    /**
     * A websocket token for a known session, with no websocket end point: the stand-in serves no
     * real-time updates (the app then goes without them). Unknown session: HTTP 401.
     */
    private Answer websocketAuthToken(Map<String, String> form) {
        if (!sessions.containsKey(form.getOrDefault("SessionToken", ""))) {
            return Answer.clientError(401, "The session has expired.");
        }
        return new Answer(200, "application/json; charset=utf-8",
                "{\"AuthToken\":\"" + newToken() + "\",\"AuthTokenVersion\":\"1\",\"EndPoint\":\"\"}");
    }

    private Answer dashboard(Map<String, String> form) {
        Account account = sessions.get(form.getOrDefault("SessionToken", ""));
        int customerId = parseInt(form.get("CustomerId"), -1);
        int tokenStatus = account == null ? 1 : (account.customerId != customerId ? 2 : 0);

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
        // The system's other device and item lists, empty: it has none of those devices.
        for (String list : EMPTY_DASHBOARD_LISTS) {
            xml.append('<').append(list).append("></").append(list).append('>');
        }
        {
            xml.append("<loil>");
            for (String[] lock : account.locks) {
                xml.append("<loi");
                attribute(xml, "lid", lock[0].trim());
                attribute(xml, "cid", account.customerId);
                attribute(xml, "ln", lock[1].trim());
                attribute(xml, "ls", lock[2].trim());
                attribute(xml, "io", false);
                attribute(xml, "srl", true);
                xml.append("></loi>");
            }
            xml.append("</loil>");
        }
        {
            xml.append("<ocbsl>");
            for (String[] sensor : account.sensors) {
                xml.append("<ocbs");
                attribute(xml, "did", sensor[0].trim());
                attribute(xml, "cid", account.customerId);
                attribute(xml, "dn", sensor[1].trim());
                attribute(xml, "dt", sensor[2].trim());
                attribute(xml, "ds", sensor[3].trim());
                attribute(xml, "dst", sensor[4].trim());
                attribute(xml, "iss", true);
                xml.append("></ocbs>");
            }
            xml.append("</ocbsl>");
        }
        // The user's dashboard card settings: the app shows a reorderable card (locks, sensors)
        // only when this list holds it selected ("dct" card type, "s" selected, "iue" editable).
        xml.append("<dclio>");
        if (!account.locks.isEmpty()) {
            xml.append("<dcli dct=\"7\" s=\"true\" iue=\"true\"></dcli>");
        }
        if (!account.sensors.isEmpty()) {
            xml.append("<dcli dct=\"17\" s=\"true\" iue=\"true\"></dcli>");
        }
        xml.append("</dclio>");
        return Answer.xml(xml.append("</gdr>").toString());
    }

    private String loginXml(String root, Account account, String sessionToken, String rememberMeToken) {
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
        xml.append("><pl>");
        for (int[] permission : account.permissions) {
            xml.append("<p");
            attribute(xml, "pid", permission[0]);
            attribute(xml, "pvid", permission[1]);
            xml.append("></p>");
        }
        return xml.append("</pl></cp></cpl></").append(root).append('>').toString();
    }

    private boolean clientTooOld(Map<String, String> form) {
        return parseInt(form.get("ApplicationBuildNumber"), 0) < minimumBuildNumber;
    }

    private String greeting(Account account) {
        int hour = ZonedDateTime.now(ZoneId.of(account.timeZone)).getHour();
        String partOfDay = hour < 12 ? "Good morning" : (hour < 18 ? "Good afternoon" : "Good evening");
        return partOfDay + ", " + account.firstName;
    }

    private String newSession(Account account) {
        String token = newToken();
        sessions.put(token, account);
        return token;
    }

    private String newToken() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    // Plumbing

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        String action = "";
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = Answer.clientError(405, "The web service takes POST requests only.");
            } else {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                action = form.getOrDefault("Action", "");
                answer = answer(form);
            }
        } catch (RuntimeException e) {
            answer = new Answer(500, "text/plain; charset=utf-8", "stand-in failure: " + e);
        }
        byte[] body = answer.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType());
        exchange.sendResponseHeaders(answer.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " Action=" + action + " -> " + answer.status());
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : split(body, "&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(separator)) {
            if (!part.isBlank()) {
                parts.add(part);
            }
        }
        return parts;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void attribute(StringBuilder xml, String name, Object value) {
        xml.append(' ').append(name).append("=\"").append(xmlEscape(String.valueOf(value))).append('"');
    }

    private static String xmlEscape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Makes (once) a self-signed key for localhost with the JDK's keytool, and a trust store that
     * holds only its certificate, for the client to trust.
     */
    private static SSLContext sslContext(Path dir, Path trustStore) throws Exception {
        Path keyStore = dir.resolve("standin-keystore.p12");
        if (!Files.exists(keyStore)) {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                    "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", keyStore.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IllegalStateException("keytool could not make the stand-in's key");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        Certificate certificate = keys.getCertificate("standin");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", certificate);
        try (OutputStream out = new FileOutputStream(trustStore.toFile())) {
            trust.store(out, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        int port = 0;
        Path statePath = Paths.get("stubs", "webservice", "standin-state.properties");
        Path dir = Paths.get("target", "standin-webservice");
        boolean plainHttp = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--state" -> statePath = Paths.get(args[++i]);
                case "--dir" -> dir = Paths.get(args[++i]);
                case "--http" -> plainHttp = true;
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Properties state = new Properties();
        try (Reader reader = Files.newBufferedReader(statePath, StandardCharsets.UTF_8)) {
            state.load(reader);
        }
        Files.createDirectories(dir);
        StandInWebService service = new StandInWebService(state);

        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        Path trustStore = dir.resolve("standin-truststore.p12").toAbsolutePath();
        if (plainHttp) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir, trustStore)));
            server = httpsServer;
        }
        server.createContext("/", service::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();

        String url = (plainHttp ? "http" : "https") + "://localhost:" + server.getAddress().getPort();
        StringBuilder env = new StringBuilder("STANDIN_URL=").append(url).append('\n');
        if (!plainHttp) {
            env.append("STANDIN_TRUSTSTORE=").append(trustStore).append('\n')
                    .append("STANDIN_TRUSTSTORE_PASSWORD=").append(STORE_PASSWORD).append('\n');
        }
        Files.writeString(dir.resolve("standin.env"), env.toString());
        System.out.print(env);
        System.out.flush();
    }
}
