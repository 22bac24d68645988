/*
 * Reads the state of the device's current Wi-Fi connection and controls whether this process's
 * traffic goes over Wi-Fi. Getters query the Wi-Fi and connectivity services on demand and report
 * failure as an empty string or null instead of throwing. setDefaultNetworkToWifi(true) only
 * registers a request, and the process is bound later, when the system reports a Wi-Fi network
 * through a callback. The pending callback and the flag saying it has already fired are shared
 * between that callback and the bind and unbind methods, so every access to them goes through one
 * lock.
 */
package com.lorvirio.alarmmobile.util.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.Triplet;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class AlarmWifiManager {
    /**
     * Guards wifiCallback and onAvailableCalled, which both the caller's thread and the
     * connectivity callback read and write.
     */
    private final Object onAvailableLock = new Object();
    protected final Context context;
    protected final WifiManager wifiManager;

    /**
     * Set once the current callback has bound the process, so a second onAvailable from the same
     * request binds nothing.
     */
    private boolean onAvailableCalled;
    /**
     * The one callback still waiting for Wi-Fi, or null when no bind request is pending; an older
     * callback that fires after being replaced is ignored.
     */
    private ConnectivityManager.NetworkCallback wifiCallback;

    /**
     * Keeps the application context rather than the given one, so this object does not hold a
     * short-lived component such as an activity.
     */
    public AlarmWifiManager(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns the current SSID without quotes, or an empty string when there is no connection
     * info, no SSID, or the supplicant has not reached COMPLETED (for example while still
     * authenticating).
     */
    public String getConnectedSsid() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            BaseLogger.i("Not connected to a network");
            return "";
        }
        if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            BaseLogger.i("Not connected to a network");
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid == null) {
            BaseLogger.i("Not connected to a network");
            return "";
        }
        //SSID comes with quotes wrapped around it.
        ssid = ssid.replace("\"", "");
        return ssid;
    }

    /**
     * Returns (ip, gateway, subnet mask) as strings, or null on any failure. The mask is taken
     * from the interface's prefix length instead of dhcpInfo.netmask.
     */
    public Triplet<String, String, String> getWifiNetworkInfo() {
        DhcpInfo dhcpInfo;
        try {
            dhcpInfo = wifiManager.getDhcpInfo();
        } catch (RuntimeException e) {
            BaseLogger.e(e, "Failed to get DHCP info");
            return null;
        }
        BaseLogger.d(dhcpInfo.toString());
        BaseLogger.pd("ip: " + dhcpInfo.ipAddress + " gateway: " + dhcpInfo.gateway + " netmask: " +
                dhcpInfo.netmask);

        // Zero values are only logged; the method goes on and may still fail further down.
        if (dhcpInfo.ipAddress == 0) {
            BaseLogger.w("DHCP ip is 0");
        }
        if (dhcpInfo.gateway == 0) {
            BaseLogger.w("DHCP gateway is 0");
        }
        if (dhcpInfo.netmask == 0) {
            BaseLogger.w("DHCP netmask is 0");
        }
        String ip = AdcNetworkUtils.intToIp(dhcpInfo.ipAddress);
        String gateway = AdcNetworkUtils.intToIp(dhcpInfo.gateway);
        InetAddress address;
        try {
            address = AdcNetworkUtils.intToInetAddress(dhcpInfo.ipAddress);
        } catch (AssertionError e) {
            BaseLogger.pe(e, "Failed to pass in a valid IP address: " + dhcpInfo.ipAddress);
            return null;
        }
        NetworkInterface networkInterface;
        try {
            networkInterface = NetworkInterface.getByInetAddress(address);
        } catch (NullPointerException|IllegalArgumentException|SocketException e) {
            BaseLogger.e(e, "Failed to obtain a network interface");
            return null;
        }
        if (networkInterface == null) {
            BaseLogger.e("Network interface is null");
            return null;
        }
        List<InterfaceAddress> interfaceAddresses = networkInterface.getInterfaceAddresses();

        if (interfaceAddresses.isEmpty()) {
            BaseLogger.e("Network interface is empty");
            return null;
        }
        // Only the interface entry whose raw bytes equal the DHCP address supplies the prefix
        // length, because one interface can carry several addresses with different prefixes.
        for (InterfaceAddress iAddr : interfaceAddresses) {
            if (Arrays.equals(iAddr.getAddress().getAddress(), address.getAddress())) {
                BaseLogger.pd("address: " + iAddr.toString() + " prefixlength: " + iAddr.getNetworkPrefixLength());
                short shortPrefixLength = iAddr.getNetworkPrefixLength();
                try {
                    int netmaskInt = AdcNetworkUtils.prefixLengthToNetmaskInt(shortPrefixLength);
                    String subnetMask = AdcNetworkUtils.intToIp(netmaskInt);
                    BaseLogger.pd("netmask int: " + netmaskInt);
                    BaseLogger.pd("netmask IP str: " + subnetMask);
                    return new Triplet<>(ip, gateway, subnetMask);
                } catch (IllegalArgumentException e) {
                    BaseLogger.e(e, "Failed to convert prefix length to net mask");
                    return null;
                }
            }
        }
        //We didn't find the current InetAddress in the networkInterface's list of available addresses.
        return null;
    }

    public WifiManager.MulticastLock createMulticastLock(String tag) {
        return wifiManager.createMulticastLock(tag);
    }

    /**
     * Finds the interface holding the Wi-Fi IP address. Returns null when the active network is
     * not Wi-Fi (even if Ethernet is connected), when no interface has that address, or when the
     * lookup throws.
     */
    public NetworkInterface getDeviceNetworkInterface() {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(network);
        boolean wifiConnected = false;
        boolean ethernetConnected = false;
        if (networkCapabilities != null &&
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            wifiConnected = true;
        }
        if (networkCapabilities != null &&
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            ethernetConnected = true;
        }
        //check the network state
        NetworkInterface myInterface = null;
        if (wifiConnected && wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();

            String ipString = String.format(Locale.US, "%d.%d.%d.%d",
                    (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));

            //iterate over the network interfaces
            try {
                InetAddress inetAddress = InetAddress.getByName(ipString);
                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                // Both loops stop as soon as myInterface is set, so the first interface listing
                // the address wins.
                while (myInterface == null && enumeration.hasMoreElements()) {
                    NetworkInterface networkInterface = enumeration.nextElement();

                    Enumeration<InetAddress> intEnum = networkInterface.getInetAddresses();
                    while (myInterface == null && intEnum.hasMoreElements()) {
                        InetAddress intAddress = intEnum.nextElement();
                        if (intAddress.equals(inetAddress)) {
                            myInterface = networkInterface;
                        }
                    }
                }
            } catch (Exception e) {
                BaseLogger.e(e, "not connection");
            }
        }
        // Only logs the reason; the method's result is myInterface either way.
        if (!wifiConnected && !ethernetConnected) {
            BaseLogger.e("Network: not connected");
        } else if (wifiManager == null) {
            BaseLogger.e("WifiManager is null");
        }
        return myInterface;
    }

    /**
     * true asks for the process to be bound to Wi-Fi once it is available; false cancels any
     * pending request and clears the binding.
     */
    public void setDefaultNetworkToWifi(boolean set) {
        if (set) {
            bindConnectionToWifi();
        }
        else {
            unbindConnectionToWifi();
        }

    }

    private void bindConnectionToWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        BaseLogger.i("bindConnectionToWifi");
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Runs on a connectivity thread. It binds only if it is still the current callback and has
        // not fired yet, then clears itself and unregisters, so each request binds at most once.
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {

                synchronized (onAvailableLock) {
                    if (!onAvailableCalled && wifiCallback == this) {
                        onAvailableCalled = true;
                        wifiCallback = null;
                        BaseLogger.i("bindConnectionToWifi onAvailable");
                        connectivityManager.bindProcessToNetwork(network);
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            }

        };
        // Registering inside the lock means the callback cannot see wifiCallback before it has
        // been set to itself.
        synchronized (onAvailableLock) {
            // A newer bind request replaces any callback still waiting for Wi-Fi.
            if (wifiCallback != null) {
                connectivityManager.unregisterNetworkCallback(wifiCallback);
            }
            wifiCallback = callback;
            onAvailableCalled = false;
            connectivityManager.registerNetworkCallback(builder.build(), callback);
        }
    }

    /**
     * Clearing wifiCallback under the lock stops a pending callback from binding after this
     * returns. Passing null to bindProcessToNetwork returns the process to the system default
     * network.
     */
    private void unbindConnectionToWifi() {
        BaseLogger.i("unbindConnectionToWifi");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        synchronized (onAvailableLock) {
            if (connectivityManager != null && wifiCallback != null) {
                connectivityManager.unregisterNetworkCallback(wifiCallback);
            }
            wifiCallback = null;
        }
        if (connectivityManager != null) connectivityManager.bindProcessToNetwork(null);
    }
}
