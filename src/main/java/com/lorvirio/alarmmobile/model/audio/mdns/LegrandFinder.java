/*
 * Finds devices over mDNS and reports each one to a listener as a host and port. open runs lazily
 * on the first start that has a Wi-Fi network interface. It creates a multicast lock and an
 * AlarmMdnsSdMin discovery that queries the fixed name list. start acquires the lock and starts
 * discovery on that interface, and stop releases both. If no interface is available, isOpen stays
 * false, so every later start tries open again.
 */
package com.lorvirio.alarmmobile.model.audio.mdns;

import android.net.wifi.WifiManager;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager;

import java.net.NetworkInterface;

public class LegrandFinder
{
    private static final String[] LEGRAND_SERVICE =
            new String[] {
                    "ADM1.local"
            };

    private WifiManager.MulticastLock multicastLock;
    private AlarmMdnsSdMin discovery;
    private AlarmWifiManager wifiManager;
    private NetworkInterface networkInterface;
    private boolean isOpen = false;
    private LegrandListener legrandListener;

    public interface LegrandListener
    {
        void onLegrandFound(LegrandDevice legrandDevice);
    }

    public static class LegrandDevice
    {
        private String ipAddress;
        private int port;

        /**
         * Private, so only the finder's discovery callback creates devices.
         */
        private LegrandDevice(String ipAddress, int port)
        {
            this.ipAddress = ipAddress;
            this.port = port;
        }

        public String getIpAddress()
        {
            return ipAddress;
        }

        public int getPort()
        {
            return port;
        }
    }

    public LegrandFinder(AlarmWifiManager wifiManager, LegrandListener legrandListener)
    {
        this.wifiManager = wifiManager;
        this.legrandListener = legrandListener;
    }

    private void open()
    {
        NetworkInterface networkInterface = wifiManager.getDeviceNetworkInterface();
        // Returning before setting isOpen leaves start to log the failure and return.
        if (networkInterface == null)
        {
            BaseLogger.e("Could not obtain NetworkInterface");
            return;
        }

        // Android Wi-Fi drops multicast packets unless a multicast lock is held, and mDNS replies
        // arrive by multicast.
        multicastLock = wifiManager.createMulticastLock("LEGRAND_FINDER");
        this.networkInterface = networkInterface;

        discovery = new AlarmMdnsSdMin(LEGRAND_SERVICE, new AlarmMdnsSdMin.Listener()
        {
            @Override
            public void onServiceAdded(String serviceName, String serviceRegType, String serviceHost, int port,
                                       String[] txtRecords)
            {
                BaseLogger.d("New product added - " + serviceName + " " + serviceRegType);
                // Each added service creates a new device. This code does not filter out repeated
                // reports of the same host.
                legrandListener.onLegrandFound(new LegrandDevice(serviceHost, port));
            }

            @Override
            public void onServiceRemoved(String serviceName, String serviceRegType)
            {
            }

        });

        isOpen = true;
    }

    public void start()
    {
        if (!isOpen)
        {
            open();
        }

        // Checked again because open may have failed.
        if (!isOpen)
        {
            BaseLogger.e("Could not start LegrandFinder");
            return;
        }

        // A multicast lock counts references by default, so acquiring it twice would need two
        // releases, and stop releases only once.
        if (!multicastLock.isHeld())
            multicastLock.acquire();

        discovery.start(networkInterface);
    }

    public void stop()
    {
        // Null checks allow stop to be called before start or after open failed.
        if (multicastLock != null && multicastLock.isHeld())
        {
            multicastLock.release();
        }

        if (discovery != null)
            discovery.stop();
    }

}
