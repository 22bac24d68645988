/*
 * Stand-in web service: the app's real-time channel (a websocket, RFC 6455, with the JDK only). The
 * core starts it beside its HTTPS server, on a port of its own with the same key, and
 * GetWebsocketAuthToken hands out its wss end point (at the host that the app reached the stand-in
 * at) with a token of the session that asked. A channel opens for a token that is its session's
 * latest while the session lives (the query's "auth"); any other gets HTTP 401, and the app then
 * asks for a new token. Each time an area changes a state that one of the app's message handlers
 * reads, it hands the change here (send), and every open channel of that system gets it as the
 * JSON message the app's SocketMessage reads.
 */

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

final class RealTimeChannel {

    private static final String ACCEPT_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final StandInWebService service;
    /** The channel's tokens: each session's latest (by session), and the session and system of each token. */
    private final Map<String, String> tokenOfSession = new ConcurrentHashMap<>();
    private final Map<String, Grant> grants = new ConcurrentHashMap<>();
    /** The open channels, each with the customer id of its system. */
    private final List<Channel> open = new CopyOnWriteArrayList<>();
    /** Messages go out one by one, in the order of the changes, not on the request's thread. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "real-time channel");
        thread.setDaemon(true);
        return thread;
    });
    private ServerSocket server;

    private record Channel(int customerId, Socket socket) {
    }

    /** What a token opens: the channel of [system] while [session] lives. */
    private record Grant(String session, Account system) {
    }

    RealTimeChannel(StandInWebService service) {
        this.service = service;
    }

    /** Listens on the loopback address, speaking TLS with [ssl] (the core's key). */
    void start(SSLContext ssl) throws IOException {
        server = ssl.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), "real-time channel reader").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "real-time channel accept");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * GetWebsocketAuthToken: a new token for the request's session (its older one is refused from
     * now on), and the channel's end point at the host that the request reached; no channel (plain
     * HTTP): an empty end point.
     */
    String tokenAnswer(Request request) {
        String session = request.form("SessionToken");
        if (session.isEmpty()) {
            session = request.header("Authorization").replaceFirst("^Bearer ", "").trim();
        }
        String token = service.newToken();
        String old = tokenOfSession.put(session, token);
        if (old != null) {
            grants.remove(old);
        }
        grants.put(token, new Grant(session, request.account));
        String host = request.header("Host");
        host = host.startsWith("[") ? host.substring(0, host.indexOf(']') + 1)
                : (host.contains(":") ? host.substring(0, host.indexOf(':')) : host);
        String endPoint = server == null ? "" : "wss://" + (host.isEmpty() ? "localhost" : host) + ":" + server.getLocalPort() + "/standin/realtime";
        return "{\"AuthToken\":\"" + token + "\",\"AuthTokenVersion\":\"1\",\"EndPoint\":\"" + endPoint + "\"}";
    }

    /**
     * Sends the change of a device of [account]'s system to its open channels: the device, the
     * event type that the app's handler reads, its value (a number, or null) and its extra data
     * (a query string or JSON text, or null).
     */
    void send(Account account, Object deviceId, int eventType, Object eventValue, String extraData) {
        send(account, deviceId, eventType, eventValue, null, null, extraData);
    }

    /** The same, for a change of a device's property (event -1): the property and its new value (numbers). */
    void send(Account account, Object deviceId, int eventType, Object eventValue, Object property, Object propertyValue, String extraData) {
        if (account == null) {
            return;
        }
        String message = "{\"UnitId\":" + account.customerId + ",\"DeviceId\":" + deviceId + ",\"EventType\":" + eventType
                + ",\"EventValue\":" + eventValue
                + (property == null ? "" : ",\"Property\":" + property + ",\"PropertyValue\":" + propertyValue)
                + ",\"QstringForExtraData\":"
                + (extraData == null ? "null" : "\"" + Area.jsonEscape(extraData) + "\"")
                + ",\"EventDateUtc\":\"" + Instant.now().truncatedTo(ChronoUnit.SECONDS) + "\"}";
        int customerId = account.customerId;
        sender.execute(() -> {
            for (Channel channel : open) {
                if (channel.customerId() == customerId) {
                    try {
                        frame(channel.socket().getOutputStream(), 1, message.getBytes(StandardCharsets.UTF_8));
                        System.out.println("stand-in: real-time channel of " + customerId + " <- " + message);
                    } catch (IOException e) {
                        close(channel);
                    }
                }
            }
        });
    }

    /** One connection: the handshake (the token checked), then the app's frames until it closes. */
    private void serve(Socket socket) {
        Channel channel = null;
        try {
            InputStream in = socket.getInputStream();
            String head = readHead(in);
            String target = head.split(" ", 3)[1];
            Map<String, String> query = StandInWebService.parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            String key = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            Grant grant = grants.get(query.getOrDefault("auth", ""));
            Account account;
            synchronized (service) {
                account = grant == null || !service.sessions.containsKey(grant.session()) ? null : grant.system();
            }
            OutputStream out = socket.getOutputStream();
            if (account == null || key.isEmpty()) {
                out.write(("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                System.out.println("stand-in: real-time channel refused (unknown or old token)");
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + ACCEPT_GUID).getBytes(StandardCharsets.US_ASCII)));
            synchronized (out) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            channel = new Channel(account.customerId, socket);
            open.add(channel);
            System.out.println("stand-in: real-time channel of " + account.customerId + " open (" + account.username + ")");
            DataInputStream frames = new DataInputStream(in);
            while (true) {
                int first = frames.readUnsignedByte();
                int second = frames.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = first & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, payload);
                    break;
                } else if (opcode == 9) {
                    frame(out, 10, payload);
                }
            }
        } catch (Exception e) {
            // the app went away
        }
        if (channel != null) {
            close(channel);
        } else {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void close(Channel channel) {
        if (open.remove(channel)) {
            System.out.println("stand-in: real-time channel of " + channel.customerId() + " closed");
        }
        try {
            channel.socket().close();
        } catch (IOException ignored) {
        }
    }

    /** Writes one unmasked frame (a server's) of [opcode]. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift) & 0xff);
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    /** The request line and headers, up to the empty line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed before its request ended");
            }
            head.append((char) b);
        }
        return head.toString();
    }
}
