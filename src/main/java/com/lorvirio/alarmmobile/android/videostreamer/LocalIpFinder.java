/*
 * Finds the device's local IPv4 address and reports it once to a listener on the main thread.
 * findLocalIp first scans network interfaces on a background thread for an address on a "tun"
 * interface. If none is found, it moves to the main thread and tries the Wi-Fi address; if Wi-Fi
 * has none, it scans again in the background and takes the first non-loopback IPv4 address. The
 * listener and handler are shared state under lock: a result is delivered only while both are
 * registered, and delivery clears them, so each listener gets at most one callback.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class LocalIpFinder
{
    /**
     * Guards mListener and mMainThreadHandler, which are written by the caller, read from scan
     * threads and cleared on the main thread.
     */
    private final Object lock = new Object();

    private OnLocalIpResultListener mListener;
    private MainThreadHandler mMainThreadHandler;

    public interface OnLocalIpResultListener
    {
        void onLocalIpResult(boolean ok, String ipAddress);
    }

    private void registerListener(OnLocalIpResultListener listener, MainThreadHandler mainThreadHandler)
    {
        synchronized (lock)
        {
            mListener = listener;
            mMainThreadHandler = mainThreadHandler;
        }
    }

    /**
     * After this, pending results and the Wi-Fi fallback are dropped, because both check for a
     * registered handler.
     */
    public void unregisterListener()
    {
        synchronized (lock)
        {
            mListener = null;
            mMainThreadHandler = null;
        }
    }

    /**
     * Posts instead of calling directly, so the listener runs on the handler's thread. The
     * listener is checked again inside the runnable because unregisterListener or an earlier
     * delivery may have cleared it in the meantime. ok is forced to false when ipAddress is null
     * or empty.
     */
    private void updateListener(final boolean ok, final String ipAddress)
    {
        synchronized (lock)
        {
            if (mMainThreadHandler != null)
            {
                mMainThreadHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        synchronized (lock)
                        {
                            if (mListener != null)
                            {
                                mListener.onLocalIpResult(ok && !TextUtils.isEmpty(ipAddress), ipAddress);
                                mListener = null;
                                mMainThreadHandler = null;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Registration must come first: the background scan reports through mMainThreadHandler, so a
     * scan started before registration would have nowhere to post. Calling again replaces the
     * previous listener.
     */
    public void findLocalIp(final Context context, OnLocalIpResultListener listener, MainThreadHandler mainThreadHandler)
    {
        registerListener(listener, mainThreadHandler);

        getLocalIp(true, new OnLocalIpResultListener()
        {
            @Override
            public void onLocalIpResult(boolean ok, String ipAddress)
            {
                if (ok)
                {
                    if (AlarmVideoLogger.isDebug())
                    {
                        AlarmVideoLogger.pd("VPN IP: " + ipAddress);
                    }
                    updateListener(true, ipAddress);
                }
                else
                {
                    // The fallback is posted to the handler's thread and is skipped when the
                    // finder has been unregistered.
                    synchronized (lock)
                    {
                        if (mMainThreadHandler != null)
                        {
                            mMainThreadHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    findWifiOrMobileIp(context);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void findWifiOrMobileIp(Context context)
    {
        String wifiIp = getWifiIp(context);
        // Null means there is no connected Wi-Fi or its address is 0, so the second scan accepts
        // any non-loopback IPv4 interface.
        if (wifiIp == null)
        {
            getLocalIp(false, new OnLocalIpResultListener()
            {
                @Override
                public void onLocalIpResult(boolean ok, String ipAddress)
                {
                    if (AlarmVideoLogger.isDebug())
                    {
                        AlarmVideoLogger.pd("Mobile IP: " + ipAddress);
                    }
                    updateListener(ok, ipAddress);
                }
            });
        }
        else
        {
            if (AlarmVideoLogger.isDebug())
            {
                AlarmVideoLogger.pd("Wifi IP: " + wifiIp);
            }
            updateListener(true, wifiIp);
        }
    }

    private String getWifiIp(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (connManager == null)
        {
            return null;
        }
        else
        {
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null &&
                    mWifi.isConnected() &&
                    wifiManager != null)
            {
                return formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
            }
        }

        return null;
    }

    /**
     * Each call starts a new thread. The scan keeps the first matching address in the order
     * NetworkInterface lists interfaces. It calls listener on that background thread with false
     * when nothing matches or the interfaces cannot be read.
     */
    private void getLocalIp(final boolean vpn, final OnLocalIpResultListener listener)
    {
        new Thread(new Runnable()
        {
            final String TUNNELLING_INTERFACE_PREFIX = "tun";

            @Override
            public void run()
            {
                try
                {
                    Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                    while (interfaces.hasMoreElements())
                    {
                        NetworkInterface networkInterface = interfaces.nextElement();
                        if (networkInterface.isLoopback())
                        {
                            continue;
                        }

                        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                        while (addresses.hasMoreElements())
                        {
                            InetAddress address = addresses.nextElement();
                            if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                            {
                                if (vpn)
                                {
                                    // With vpn set, only interfaces whose name starts with "tun",
                                    // such as "tun0", count; IPv4 addresses on other interfaces
                                    // are skipped.
                                    if (networkInterface.getName().startsWith(TUNNELLING_INTERFACE_PREFIX))
                                    {
                                        // This resolves to the runnable's own
                                        // updateListener(InetAddress) below, which calls the
                                        // passed listener, not the outer updateListener(boolean,
                                        // String).
                                        updateListener(address);
                                        return;
                                    }
                                }
                                else
                                {
                                    updateListener(address);
                                    return;
                                }
                            }
                        }
                    }

                    listener.onLocalIpResult(false, null);
                }
                catch (SocketException ex)
                {
                    AlarmVideoLogger.w(ex, "Unable to get network interfaces");
                    listener.onLocalIpResult(false, null);
                }
            }

            private void updateListener(InetAddress inetAddress)
            {
                String ipAddress = formatIpAddress(inetAddress.getAddress());
                listener.onLocalIpResult(!TextUtils.isEmpty(ipAddress), ipAddress);
            }
        }).start();

    }

    private String formatIpAddress(int ipAddress)
    {
        // Zero means no address is assigned, and it is reported as null so callers treat it as not
        // found.
        if (ipAddress == 0)
        {
            return null;
        }
        // The least significant byte comes first: 0x0100A8C0 gives 192.168.0.1.
        return String.format(Locale.US, "%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff);
    }

    private String formatIpAddress(byte[] ipAddress)
    {
        // Only 4-byte IPv4 addresses are formatted; anything else yields null.
        if (ipAddress == null || ipAddress.length != 4)
        {
            return null;
        }

        // Masking with 0xFF turns signed bytes into 0–255, so (byte)0xC0, which is -64, prints as
        // 192.
        return String.valueOf(ipAddress[0] & 0xFF) + "." + (ipAddress[1] & 0xFF) + "." + (ipAddress[2] & 0xFF) + "." + (ipAddress[3] & 0xFF);
    }


}
