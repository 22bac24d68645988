/*
 * Stand-in for a Wi-Fi video camera's own web server on its set-up access point (the camera can't
 * be had here). A camera powered up for set-up opens a Wi-Fi network of its own, which the phone
 * joins; the app then sends it, over plain HTTP, the set-up commands of GetCameraInstallationInfo
 * (DevicesAndHistory) at the address given there. This one plays one camera of an account's
 * "apCameras" (MAC|model|device type|maker) on this machine's loopback address, on a free port:
 *   GET /                 200 (the app's check that it reaches the camera)
 *   GET /cgi-bin/serial   system_info_serialnumber='MAC'
 *   GET /cgi-bin/survey   the networks that the camera sees, one "SSID",signal,"security" a line
 *                         (the account's "homeWifi": SSID|password|signal|security); a Skybell
 *                         (maker 2) gives them as JSON, {"aplist":[{"ssid":"SSID"},...]}
 *   POST /cgi-bin/wifi    the app's JSON {"ssid","key"}: the camera joins the network whose name
 *                         and password these are; on the system's own network (the first of
 *                         homeWifi) it is on the system's network, not yet installed: it leaves
 *                         apCameras for uninstalledCameras (logged)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CameraAccessPoint {

    private static final Pattern FIELD = Pattern.compile("\"(ssid|key)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Object state;
    private final Account account;
    private final String[] camera;
    private final HttpServer server;

    /** Opens the access point of [camera], an item of [account]'s apCameras; [state] guards the accounts. */
    CameraAccessPoint(Object state, Account account, String[] camera) throws IOException {
        this.state = state;
        this.account = account;
        this.camera = camera;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        int status = 200;
        synchronized (state) {
            if (path.equals("/")) {
                answer = "camera " + camera[1] + " ready";
            } else if (path.equals("/cgi-bin/serial")) {
                answer = "system_info_serialnumber='" + camera[0] + "'";
            } else if (path.equals("/cgi-bin/survey")) {
                StringBuilder networks = new StringBuilder();
                for (String[] network : account.list("homeWifi")) {
                    if (camera[3].equals("2")) {
                        networks.append(networks.length() > 0 ? "," : "").append("{\"ssid\":\"").append(network[0]).append("\"}");
                    } else {
                        networks.append('"').append(network[0]).append("\",").append(network[2]).append(",\"").append(network[3]).append("\"\n");
                    }
                }
                answer = camera[3].equals("2") ? "{\"aplist\":[" + networks + "]}" : networks.toString();
            } else if (path.equals("/cgi-bin/wifi") && exchange.getRequestMethod().equals("POST")) {
                answer = join(body);
            } else {
                status = 404;
                answer = "no such page";
            }
        }
        System.out.println("stand-in: camera " + camera[0] + " access point: " + exchange.getRequestMethod() + " " + path + " " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The camera tries the network that the app sent; the system's own network puts it on the system's network. */
    private String join(String body) {
        String ssid = "";
        String key = "";
        Matcher field = FIELD.matcher(body);
        while (field.find()) {
            String value = field.group(2).replace("\\\"", "\"").replace("\\\\", "\\");
            if (field.group(1).equals("ssid")) {
                ssid = value;
            } else {
                key = value;
            }
        }
        List<String[]> networks = account.list("homeWifi");
        for (int i = 0; i < networks.size(); i++) {
            if (networks.get(i)[0].equals(ssid) && networks.get(i)[1].equals(key)) {
                if (i == 0 && account.list("apCameras").remove(camera)) {
                    account.list("uninstalledCameras").add(new String[] {camera[0], camera[1], camera[2], camera[3]});
                    System.out.println("stand-in: " + account.systemName + ": camera " + camera[0] + " joined " + ssid);
                }
                return "wireless_ssid='" + ssid + "' connected";
            }
        }
        return "wireless_ssid='" + ssid + "' not connected";
    }
}
