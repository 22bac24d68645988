/*
 * Stand-in for the app's web service (the real service can't be had here). It is a plain server
 * for tests and local runs, not the product's server. This file is its core: the HTTPS server, the
 * accounts and their systems, sessions, the form, XML and JSON helpers and the "unknown action"
 * answer. The actions themselves are answered by one handler class per area of the app's jobs
 * (the other .java files here, listed in AREAS), each registering what it answers. Every answer is
 * computed from the request and from the stand-in's own state: standin-state.properties (the
 * accounts) and one standin-state-AREA.properties per area (what each account's system holds for
 * that area), changed by the commands it gets.
 *
 * Start (JDK 17, nothing else), from the repository root:
 *     javac -d target/standin-webservice/classes stubs/webservice/*.java
 *     java -cp target/standin-webservice/classes StandInWebService [--port N] [--state DIR]
 *         [--dir DIR] [--http]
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
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInWebService {

    private static final String STORE_PASSWORD = "standin";

    /** The handler classes, one per area of the app's jobs; each registers the actions it answers. */
    private static final Area[] AREAS = {
            new HostServices(), new DeviceHosts(), new LoginSession(), new Dashboard(), new Security(),
            new SmartHomeDevices(), new SmartHomeServices(), new Video(), new DevicesAndHistory(),
            new SafetyAndFamily(), new PlacesGroupsDeveloper(), new AccountAndSupport(),
            new WaterAndEnergy()};





    /**
     * The lists of UberPoll's answer, as the app's UberPollResponseParser names them: each is
     * sent, empty when no command result is in it (the app reads every one of them).
     */
    private static final String[] POLL_LISTS = {
            "cacl", "wpacl", "toacl", "clcl", "cgcl", "cwcl", "cwuucl", "ctcl", "cscl", "crcl", "cborcl",
            "toborcl", "cbobmxrcl", "torcl", "togcl", "ciqr", "toiqr", "tolcl", "towcl", "toscl", "totcl",
            "tocvacl", "ccvacl", "cspaccl", "tospaccl", "cicucl", "toicucl", "cgacl", "togacl", "ccascl",
            "tocascl", "cmuzcl", "tomuzcl", "cafcl", "toafcl", "cvzcl", "tovzcl", "crauccl", "torauccl",
            "cppascl", "toppascl", "ctatucl", "totatucl", "ctlsucl", "totlsucl", "ciauccl", "toiauccl",
            "ccafpcl", "tocafpcl", "towuucl", "cswcl", "toswcl", "csrcl", "tosrcl", "cbscl", "tobscl",
            "clccl", "tolccl", "crtsl", "trtsl", "ciaiccl", "toiaiccl", "csiscl", "tosiscl", "csiwcl",
            "tosiwcl", "csirdcl", "tosirdcl", "ctoizcl", "ctooiccl", "totoizcl", "totooiccl",
            "CompletedBuzzOpenIntercomDeviceCommandsList", "TimedOutBuzzOpenIntercomDeviceCommandsList",
            "tobobmxrcl"};

    final Map<String, Account> accountsByUsername = new LinkedHashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    /** The app's real-time channel (RealTimeChannel): areas hand it each change that the app's handlers read. */
    final RealTimeChannel realTime = new RealTimeChannel(this);
    private final Properties settings;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> actions = new HashMap<>();
    private final Map<String, Handler> paths = new TreeMap<>();
    final Map<String, BiConsumer<Account, StringBuilder>> dashboardLists = new LinkedHashMap<>();
    final Map<Integer, Predicate<Account>> dashboardCards = new LinkedHashMap<>();
    final Map<String, BiConsumer<Account, StringBuilder>> loginLists = new LinkedHashMap<>();

    StandInWebService(Properties state) {
        settings = state;
        // Accounts by number: an area's state file may add one after a gap.
        int last = 0;
        for (String name : state.stringPropertyNames()) {
            if (name.matches("account\\.\\d+\\.username")) {
                last = Math.max(last, Integer.parseInt(name.split("\\.")[1]));
            }
        }
        for (int i = 1; i <= last; i++) {
            if (state.getProperty("account." + i + ".username") == null) {
                continue;
            }
            String prefix = "account." + i + ".";
            Account account = new Account();
            for (String name : state.stringPropertyNames()) {
                if (name.startsWith(prefix)) {
                    account.values.put(name.substring(prefix.length()), state.getProperty(name));
                }
            }
            account.username = account.value("username", "");
            account.password = account.values.getOrDefault("password", "");
            account.firstName = account.value("firstName", account.username);
            account.loginId = account.intValue("loginId", 0);
            account.customerId = account.intValue("customerId", 0);
            account.systemName = account.value("systemName", "");
            account.timeZone = account.value("timeZone", "UTC");
            account.panelType = account.intValue("panelType", 0);
            for (String pair : split(account.value("permissions", ""), ",")) {
                String[] parts = pair.split(":");
                account.permissions.add(new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())});
            }
            accountsByUsername.put(account.username.toLowerCase(Locale.ROOT), account);
        }
        on("UberPoll", this::uberPoll);
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /**
     * The app's poll for the results of the commands it sent (arm, lock, open...): each area puts
     * a command's result in the account's poll results (Account.pollResult) when the command
     * changes the state; this hands them over once, list by list, with no command left pending.
     */
    private Answer uberPoll(Request request) {
        Account account = request.account;
        if (account == null) {
            return Answer.xml("<up ts=\"1\"></up>");
        }
        // While the system's audio controllers are short-polled, the poll waits (a long poll: other
        // requests are answered meanwhile) until a command's result comes or the short polling ends.
        while (account.pollResults.isEmpty() && System.currentTimeMillis() < Long.parseLong(account.value("audioShortPollingUntil", "0"))) {
            try {
                wait(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        StringBuilder xml = new StringBuilder("<up ts=\"0\" s=\"true\" hpc=\"false\" cid=\"" + account.customerId + "\">");
        for (String list : POLL_LISTS) {
            xml.append('<').append(list).append('>').append(account.pollResults.getOrDefault(list, new StringBuilder()))
                    .append("</").append(list).append('>');
        }
        account.pollResults.clear();
        return Answer.xml(xml.append("</up>").toString());
    }

    /** Registers the handler of a form action (the form field "Action"). */
    void on(String action, Handler handler) {
        if (actions.put(action, handler) != null) {
            throw new IllegalStateException("two handlers for " + action);
        }
    }

    /** Registers the handler of the requests whose path starts with [pathPrefix] and that carry no action. */
    void onPath(String pathPrefix, Handler handler) {
        paths.put(pathPrefix, handler);
    }

    /** Registers the writer of one of the dashboard's lists (GetDashboard), by its element name. */
    void dashboardList(String element, BiConsumer<Account, StringBuilder> writer) {
        dashboardLists.put(element, writer);
    }

    /** Registers the writer of one of the log-in answer's lists, by its element name. */
    void loginList(String element, BiConsumer<Account, StringBuilder> writer) {
        loginLists.put(element, writer);
    }

    /** Registers a reorderable dashboard card (its card type) and when the account's system has it. */
    void dashboardCard(int cardType, Predicate<Account> shown) {
        dashboardCards.put(cardType, shown);
    }

    /** A setting of the core state file (not an account's). */
    String setting(String key, String fallback) {
        return settings.getProperty(key, fallback).trim();
    }

    synchronized Answer answer(Request request) {
        request.account = sessions.get(request.form("SessionToken"));
        if (request.account == null && request.header("Authorization").startsWith("Bearer ")) {
            request.account = sessions.get(request.header("Authorization").substring("Bearer ".length()).trim());
        }
        // A login that reaches other systems too ("systems": their customer ids) acts on the one
        // that the request's CustomerId names, as that system's account.
        if (request.account != null && split(request.account.value("systems", ""), ",").contains(request.form("CustomerId"))) {
            for (Account system : accountsByUsername.values()) {
                if (String.valueOf(system.customerId).equals(request.form("CustomerId"))) {
                    request.account = system;
                }
            }
        }
        String action = request.form("Action");
        // A system whose service fails for some requests ("failingActions": actions or paths): HTTP 500.
        if (request.account != null && split(request.account.value("failingActions", ""), ",").contains(action.isEmpty() ? request.path : action)) {
            return new Answer(500, "text/plain; charset=utf-8", "The service failed to answer " + (action.isEmpty() ? request.path : action) + ".");
        }
        if (!action.isEmpty()) {
            Handler handler = actions.get(action);
            return handler != null ? handler.answer(request)
                    : Answer.clientError(400, "The stand-in web service does not serve the action \"" + action + "\".");
        }
        Handler handler = null;
        for (Map.Entry<String, Handler> entry : paths.entrySet()) {
            if (request.path.startsWith(entry.getKey())) {
                handler = entry.getValue();
            }
        }
        return handler != null ? handler.answer(request)
                : Answer.clientError(400, "The stand-in web service does not serve " + request.method + " " + request.path + ".");
    }

    String newSession(Account account) {
        String token = newToken();
        sessions.put(token, account);
        return token;
    }

    String newToken() {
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
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(body) : new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(Locale.ROOT), values.get(0)));
            String query = exchange.getRequestURI().getRawQuery();
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseForm(query == null ? "" : query), form, body, headers);
            if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), request);
            }
            action = request.form("Action");
            answer = answer(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain; charset=utf-8", "stand-in failure: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType());
        exchange.sendResponseHeaders(answer.status(), answer.bytes().length == 0 ? -1 : answer.bytes().length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (answer.contentType().startsWith("multipart/x-mixed-replace")) {
                streamParts(out, answer);
            } else {
                out.write(answer.bytes());
            }
        }
        System.out.println("stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " Action=" + action + " -> " + answer.status());
    }

    /** A camera's stream (multipart/x-mixed-replace): its parts go out one by one, a frame each PART_MILLIS. */
    private static void streamParts(OutputStream out, Answer answer) throws IOException {
        byte[] boundary = ("--" + answer.contentType().substring(answer.contentType().indexOf("boundary=") + 9))
                .getBytes(StandardCharsets.US_ASCII);
        byte[] bytes = answer.bytes();
        int from = 0;
        for (int at = 1; at <= bytes.length; at++) {
            if (at == bytes.length || startsWith(bytes, at, boundary)) {
                out.write(bytes, from, at - from);
                out.flush();
                from = at;
                try {
                    Thread.sleep(PART_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static boolean startsWith(byte[] bytes, int at, byte[] prefix) {
        if (at + prefix.length > bytes.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[at + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static final int PART_MILLIS = 150;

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

    /** Puts each part of a multipart/form-data body in the request: a file part in files, another in form. */
    private static void parseMultipart(byte[] raw, String boundary, Request request) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String partHeaders = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
            if (!name.find()) {
                continue;
            }
            if (partHeaders.contains("filename=")) {
                request.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
                request.form.put(name.group(1) + ".filename", file.find() ? file.group(1) : "");
            } else {
                request.form.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        for (String part : text.split(separator)) {
            if (!part.isBlank()) {
                parts.add(part);
            }
        }
        return parts;
    }

    static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }




    /**
     * Reads standin-state.properties and each standin-state-*.properties of [dir]; a key that
     * several files give gets their values joined with "," (so each area adds its own permissions).
     */
    static Properties loadState(Path dir) throws IOException {
        Properties state = new Properties();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> areaFiles = Files.newDirectoryStream(dir, "standin-state-*.properties")) {
            areaFiles.forEach(files::add);
        }
        files.sort(null);
        files.add(0, dir.resolve("standin-state.properties"));
        for (Path file : files) {
            Properties part = new Properties();
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                part.load(reader);
            }
            for (String key : part.stringPropertyNames()) {
                String value = part.getProperty(key);
                String before = state.getProperty(key);
                state.setProperty(key, before == null || before.isBlank() ? value
                        : (value.isBlank() ? before : before + "," + value));
            }
        }
        return state;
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
        Path stateDir = Paths.get("stubs", "webservice");
        Path dir = Paths.get("target", "standin-webservice");
        boolean plainHttp = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--state" -> stateDir = Paths.get(args[++i]);
                case "--dir" -> dir = Paths.get(args[++i]);
                case "--http" -> plainHttp = true;
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        Files.createDirectories(dir);
        StandInWebService service = new StandInWebService(loadState(stateDir));

        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        Path trustStore = dir.resolve("standin-truststore.p12").toAbsolutePath();
        if (plainHttp) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            SSLContext ssl = sslContext(dir, trustStore);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = httpsServer;
            service.realTime.start(ssl);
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
        // written whole, then moved into place: the start reads it as soon as it exists
        Path written = Files.writeString(dir.resolve("standin.env.part"), env.toString());
        Files.move(written, dir.resolve("standin.env"), StandardCopyOption.ATOMIC_MOVE);
        System.out.print(env);
        System.out.flush();
    }
}

/** One login and the system (customer) it watches over, with what each area keeps of it. */
final class Account {
    String username;
    String password;
    String firstName;
    int loginId;
    int customerId;
    String systemName;
    String timeZone;
    int panelType;
    final List<int[]> permissions = new ArrayList<>();
    int failedAttempts;
    /** Every account.N.KEY value of the state files, by KEY (a key in several files: joined with ","). */
    final Map<String, String> values = new HashMap<>();
    private final Map<String, List<String[]>> lists = new HashMap<>();
    /** Command results for the next UberPoll: its list element (such as "cacl") and the items' XML. */
    final Map<String, StringBuilder> pollResults = new LinkedHashMap<>();

    /** Hands [itemXml] to the next UberPoll in its list [list]. */
    void pollResult(String list, String itemXml) {
        pollResults.computeIfAbsent(list, k -> new StringBuilder()).append(itemXml);
    }

    String value(String key, String fallback) {
        String value = values.get(key);
        return value == null ? fallback : value.trim();
    }

    int intValue(String key, int fallback) {
        return StandInWebService.parseInt(values.get(key), fallback);
    }

    void set(String key, Object value) {
        values.put(key, String.valueOf(value));
    }

    /**
     * A list of the state ("a|b|c,d|e|f"), one String[] an item; the list is this account's
     * own, and commands change it in place.
     */
    List<String[]> list(String key) {
        return lists.computeIfAbsent(key, k -> {
            List<String[]> items = new ArrayList<>();
            for (String item : StandInWebService.split(values.getOrDefault(k, ""), ",")) {
                String[] fields = item.split("\\|", -1);
                for (int i = 0; i < fields.length; i++) {
                    fields[i] = fields[i].trim();
                }
                items.add(fields);
            }
            return items;
        });
    }

    /** The item of list [key] whose first field is [id], or null. */
    String[] item(String key, String id) {
        for (String[] item : list(key)) {
            if (item[0].equals(id)) {
                return item;
            }
        }
        return null;
    }
}

/** One request as it came in. */
final class Request {
    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> form;
    final String body;
    /** The files of a multipart/form-data request, by part name (its text parts are in [form]). */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> headers;
    /** The account of the session that the request carries (SessionToken, or a bearer token), or null. */
    Account account;

    Request(String method, String path, Map<String, String> query, Map<String, String> form, String body,
            Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.form = form;
        this.body = body;
        this.headers = headers;
    }

    String form(String key) {
        return form.getOrDefault(key, "");
    }

    int formInt(String key, int fallback) {
        return StandInWebService.parseInt(form.get(key), fallback);
    }

    String header(String name) {
        return headers.getOrDefault(name.toLowerCase(Locale.ROOT), "");
    }
}

/** What one request gets back. */
record Answer(int status, String contentType, byte[] bytes) {
    Answer(int status, String contentType, String body) {
        this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static Answer xml(String body) {
        return new Answer(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
    }

    static Answer json(String body) {
        return new Answer(200, "application/json; charset=utf-8", body);
    }

    /** A 4xx answer whose text the app shows (its ClientErrorResponse reads "detail"). */
    static Answer clientError(int status, String detail) {
        return new Answer(status, "application/json; charset=utf-8", "{\"detail\":\"" + Area.jsonEscape(detail) + "\"}");
    }
}

/** Answers one action (or one path). */
interface Handler {
    Answer answer(Request request);
}

/**
 * One area of the app's jobs: registers the actions that it answers. Its helpers
 * write the XML and JSON forms that the app's parsers read.
 */
abstract class Area {
    abstract void register(StandInWebService service);

    static void attribute(StringBuilder xml, String name, Object value) {
        xml.append(' ').append(name).append("=\"").append(xmlEscape(String.valueOf(value))).append('"');
    }

    static String xmlEscape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
