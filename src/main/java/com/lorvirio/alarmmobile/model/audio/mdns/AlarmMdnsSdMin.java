/*
 * start opens a multicast socket joined to the mDNS group and runs browse on a new thread. browse
 * sends the query, blocks on receive and passes each datagram to handleMessage. handleMessage
 * skips the questions, parses every record into maps keyed by name, and then reports instances
 * that have newly gained an SRV record. The maps and the reported set belong to the object and are
 * not cleared by stop or start, so a service that was already reported is not reported again after
 * a restart unless a PTR with TTL 0 removed it.
 */
package com.lorvirio.alarmmobile.model.audio.mdns;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A minimal mDNS service browser: it sends the PTR questions of {@link MdnsSdOutgoingQuery} on one
 * network interface (again every few seconds while running) and reads the answers. A service is
 * reported once its SRV record (host and port) is known; its host is the A record's address when
 * the answers carry one. A PTR record with TTL 0 reports the service as removed.
 */
public class AlarmMdnsSdMin {
    /**
     * The socket both joins this group on this port and sends its queries to it.
     */
    private static final int MDNS_PORT = 5353;
    private static final String MDNS_GROUP = "224.0.0.251";
    /**
     * This is also the socket read timeout, so receive returns at least this often and browse can
     * resend the query on schedule.
     */
    private static final int QUERY_INTERVAL_MS = 5000;

    /**
     * These are the DNS record type codes that handleMessage acts on. Records of any other type
     * are stepped over by their data length.
     */
    private static final int TYPE_A = 1;
    private static final int TYPE_PTR = 12;
    private static final int TYPE_TXT = 16;
    private static final int TYPE_SRV = 33;

    /**
     * The callbacks run on the browsing thread, not on the thread that called start.
     */
    public interface Listener {
        void onServiceAdded(String serviceName, String serviceRegType, String serviceHost, int port, String[] txtRecords);

        void onServiceRemoved(String serviceName, String serviceRegType);
    }

    private final String[] services;
    private final Listener listener;

    private MulticastSocket socket;
    private Thread thread;

    /** Instance name -> its service type, from PTR answers. */
    private final Map<String, String> serviceTypes = new HashMap<>();
    /**
     * srvHosts, srvPorts and txtRecords are keyed by instance name, and addresses by host name. An
     * SRV host is looked up in addresses so that an IPv4 address can be reported instead of the
     * name.
     */
    private final Map<String, String> srvHosts = new HashMap<>();
    private final Map<String, Integer> srvPorts = new HashMap<>();
    private final Map<String, String[]> txtRecords = new HashMap<>();
    private final Map<String, String> addresses = new HashMap<>();
    /**
     * Holds the instances already passed to onServiceAdded, so the answers to repeated queries are
     * not reported again. A PTR with TTL 0 removes its instance from the set.
     */
    private final Set<String> reported = new HashSet<>();

    public AlarmMdnsSdMin(String[] services, Listener listener) {
        this.services = services;
        this.listener = listener;
    }

    /**
     * Starts browsing on the interface; a running browser is stopped first.
     */
    public synchronized void start(NetworkInterface networkInterface) {
        // Closing the old socket ends its thread: receive throws, and the loop condition then sees
        // the closed socket.
        stop();
        MulticastSocket multicastSocket = null;
        try {
            multicastSocket = new MulticastSocket(MDNS_PORT);
            multicastSocket.setNetworkInterface(networkInterface);
            multicastSocket.joinGroup(new InetSocketAddress(InetAddress.getByName(MDNS_GROUP), MDNS_PORT), networkInterface);
            multicastSocket.setSoTimeout(QUERY_INTERVAL_MS);
            socket = multicastSocket;
        } catch (IOException e) {
            // On failure neither a socket nor a thread is kept, so the browser stays stopped and
            // only the log shows why.
            if (multicastSocket != null) {
                multicastSocket.close();
            }
            BaseLogger.e("mDNS socket could not be opened: " + e.getMessage());
            return;
        }
        // The thread gets its own reference, so stop setting the field to null does not reach it.
        // The thread ends only when that socket is closed or the thread is interrupted.
        final MulticastSocket browsingSocket = socket;
        thread = new Thread(() -> browse(browsingSocket), "AlarmMdnsSdMin");
        thread.start();
    }

    /**
     * Does nothing when the browser is not running. Interrupting alone would not wake a blocked
     * receive, so closing the socket is what stops the loop.
     */
    public synchronized void stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void browse(MulticastSocket browsingSocket) {
        final byte[] query = new MdnsSdOutgoingQuery(services).encode();
        // A datagram longer than this buffer is cut to the buffer's length by receive.
        final byte[] buffer = new byte[9000];
        // Starting at 0 makes the first pass of the loop send the query at once.
        long nextQuery = 0;
        while (!browsingSocket.isClosed() && !Thread.currentThread().isInterrupted()) {
            try {
                if (System.currentTimeMillis() >= nextQuery) {
                    browsingSocket.send(new DatagramPacket(query, query.length, InetAddress.getByName(MDNS_GROUP), MDNS_PORT));
                    nextQuery = System.currentTimeMillis() + QUERY_INTERVAL_MS;
                }
                final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                browsingSocket.receive(packet);
                // packet.getLength() bounds all parsing, so bytes left in the buffer by an
                // earlier, longer packet are never read.
                handleMessage(packet.getData(), packet.getLength());
            } catch (SocketTimeoutException e) {
                // Time for the next query.
            } catch (IOException | RuntimeException e) {
                // Malformed messages throw IllegalArgumentException from the readers and are
                // skipped here. After stop, the same path ends quietly because the socket is
                // closed.
                if (!browsingSocket.isClosed()) {
                    BaseLogger.w("mDNS message skipped: " + e.getMessage());
                }
            }
        }
    }

    private void handleMessage(byte[] data, int length) {
        // The header holds the id at offset 0, the flags at 2, and the question, answer, authority
        // and additional counts at 4, 6, 8 and 10.
        final int flags = u16(data, 2, length);
        // Only responses (QR bit set) carry answers.
        if ((flags & 0x8000) == 0) {
            return;
        }
        final int questions = u16(data, 4, length);
        // Summing the last three counts parses the answer, authority and additional sections
        // alike.
        final int records = u16(data, 6, length) + u16(data, 8, length) + u16(data, 10, length);
        // A one-element array lets readName move the shared read position forward.
        final int[] offset = {12};
        for (int i = 0; i < questions; i++) {
            readName(data, offset, length);
            // Skips each question's type and class fields, 2 bytes each.
            offset[0] += 4;
        }
        final List<String> changed = new ArrayList<>();
        for (int i = 0; i < records; i++) {
            final String name = readName(data, offset, length);
            final int type = u16(data, offset[0], length);
            // TTL is the 32-bit field after type and class, built from two u16 halves into a long
            // so it stays unsigned. For example, bytes 00 00 0E 10 give 3600.
            final long ttl = ((long) u16(data, offset[0] + 4, length) << 16) | u16(data, offset[0] + 6, length);
            final int dataLength = u16(data, offset[0] + 8, length);
            final int dataStart = offset[0] + 10;
            // A record whose data runs past the packet stops the whole message, including the
            // reporting of instances already changed in it.
            if (dataStart + dataLength > length) {
                return;
            }
            switch (type) {
                case TYPE_PTR: {
                    // The PTR data is the instance name, and the record's own name is the service
                    // type, which is stored as that instance's type.
                    final String instance = readName(data, new int[] {dataStart}, length);
                    // onServiceRemoved fires only if the instance had already been reported.
                    if (ttl == 0) {
                        serviceTypes.remove(instance);
                        if (reported.remove(instance)) {
                            listener.onServiceRemoved(instance, name);
                        }
                    } else {
                        serviceTypes.put(instance, name);
                        changed.add(instance);
                    }
                    break;
                }
                case TYPE_SRV: {
                    // The SRV data holds priority, weight, port and then the target host name, so
                    // the port is at offset 4 and the name at offset 6.
                    srvPorts.put(name, u16(data, dataStart + 4, length));
                    srvHosts.put(name, readName(data, new int[] {dataStart + 6}, length));
                    changed.add(name);
                    break;
                }
                case TYPE_TXT: {
                    // TXT strings do not trigger a report themselves. They are included only if
                    // they arrived before the instance was reported, either in the same message or
                    // in an earlier one.
                    txtRecords.put(name, readTxt(data, dataStart, dataLength));
                    break;
                }
                case TYPE_A: {
                    // Only 4-byte data is used, each byte made unsigned. For example, C0 A8 01 0A
                    // gives 192.168.1.10.
                    if (dataLength == 4) {
                        addresses.put(name, (data[dataStart] & 0xff) + "." + (data[dataStart + 1] & 0xff) + "."
                                + (data[dataStart + 2] & 0xff) + "." + (data[dataStart + 3] & 0xff));
                    }
                    break;
                }
                default:
                    break;
            }
            // Moves to the next record by the declared data length, whatever the type handler
            // read.
            offset[0] = dataStart + dataLength;
        }
        for (String instance : changed) {
            final String host = srvHosts.get(instance);
            // A PTR alone waits for an SRV record in a later message. Once an instance is
            // reported, later SRV changes for it are not reported again.
            if (host == null || reported.contains(instance)) {
                continue;
            }
            reported.add(instance);
            final String address = addresses.get(host);
            // Without a PTR for the instance, its own name is passed as the type.
            final String type = serviceTypes.containsKey(instance) ? serviceTypes.get(instance) : instance;
            final String[] txt = txtRecords.containsKey(instance) ? txtRecords.get(instance) : new String[0];
            listener.onServiceAdded(instance, type, address != null ? address : host, srvPorts.get(instance), txt);
        }
    }

    private static int u16(byte[] data, int index, int length) {
        // Throws unless both bytes lie within the packet length. For example, index 11 with length
        // 12 throws.
        if (index + 1 >= length) {
            throw new IllegalArgumentException("truncated mDNS message");
        }
        return ((data[index] & 0xff) << 8) | (data[index + 1] & 0xff);
    }

    /** Reads a (possibly compressed) name at offset[0] and moves offset[0] past it. */
    private static String readName(byte[] data, int[] offset, int length) {
        final StringBuilder name = new StringBuilder();
        int index = offset[0];
        boolean jumped = false;
        int jumps = 0;
        while (true) {
            if (index >= length) {
                throw new IllegalArgumentException("truncated mDNS name");
            }
            // When the top two bits are set, this is a compression pointer whose other 14 bits
            // give an offset from the message start. For example, C0 0C points to offset 12.
            final int labelLength = data[index] & 0xff;
            if (labelLength == 0) {
                // offset moves only for the name as written at the start. After a pointer has been
                // followed, offset already sits just past that pointer.
                if (!jumped) {
                    offset[0] = index + 1;
                }
                break;
            }
            if ((labelLength & 0xc0) == 0xc0) {
                if (!jumped) {
                    offset[0] = index + 2;
                }
                // Caps the length of a chain of pointers, so pointers that lead back into each
                // other cannot loop forever.
                if (++jumps > 32) {
                    throw new IllegalArgumentException("mDNS name pointer loop");
                }
                index = u16(data, index, length) & 0x3fff;
                jumped = true;
                continue;
            }
            if (index + 1 + labelLength > length) {
                throw new IllegalArgumentException("truncated mDNS label");
            }
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(new String(data, index + 1, labelLength, java.nio.charset.StandardCharsets.UTF_8));
            index += 1 + labelLength;
        }
        return name.toString();
    }

    private static String[] readTxt(byte[] data, int start, int dataLength) {
        final List<String> entries = new ArrayList<>();
        int index = start;
        while (index < start + dataLength) {
            final int entryLength = data[index] & 0xff;
            // Each TXT string is a length byte followed by its bytes. Empty strings and strings
            // that would run past the record are dropped, but the walk still steps by the declared
            // length, so the loop ends.
            if (entryLength > 0 && index + 1 + entryLength <= start + dataLength) {
                entries.add(new String(data, index + 1, entryLength, java.nio.charset.StandardCharsets.UTF_8));
            }
            index += 1 + entryLength;
        }
        return entries.toArray(new String[0]);
    }
}
