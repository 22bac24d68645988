package com.lorvirio.alarmmobile.util.networking;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Conversions for the IPv4 values Android's DhcpInfo hands out as ints (lowest byte first, so
 * 0x0100A8C0 is 192.168.0.1) and for Wi-Fi capability strings.
 */
public final class AdcNetworkUtils {

    private AdcNetworkUtils() {
    }

    /**
     * Dotted form of a DhcpInfo address int, e.g. 0x0100A8C0 gives "192.168.0.1".
     */
    public static String intToIp(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "."
                + ((address >>> 24) & 0xFF);
    }

    /**
     * InetAddress of a DhcpInfo address int. Throws AssertionError if the bytes cannot form an
     * address.
     */
    public static InetAddress intToInetAddress(int address) {
        byte[] bytes = {
                (byte) (address & 0xFF),
                (byte) ((address >> 8) & 0xFF),
                (byte) ((address >> 16) & 0xFF),
                (byte) ((address >>> 24) & 0xFF)
        };
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Netmask of an IPv4 prefix length, in the same lowest-byte-first int form, e.g. 24 gives the
     * int of 255.255.255.0. Throws IllegalArgumentException outside 0..32.
     */
    public static int prefixLengthToNetmaskInt(int prefixLength) {
        if (prefixLength < 0 || prefixLength > 32) {
            throw new IllegalArgumentException("Invalid prefix length (0 <= prefix <= 32)");
        }
        int netmask = prefixLength == 0 ? 0 : 0xFFFFFFFF << (32 - prefixLength);
        return Integer.reverseBytes(netmask);
    }

    /**
     * True when a scan result's capabilities name WEP and no WPA variant, e.g. "[WEP][ESS]".
     */
    public static boolean hasWepCapabilityOnly(String capabilities) {
        return capabilities != null && capabilities.contains("WEP") && !capabilities.contains("WPA")
                && !capabilities.contains("RSN");
    }
}
