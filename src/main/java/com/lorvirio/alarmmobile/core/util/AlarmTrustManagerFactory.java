package com.lorvirio.alarmmobile.core.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust managers for the app's HTTPS clients.
 */
public final class AlarmTrustManagerFactory {

    private AlarmTrustManagerFactory() {
    }

    /**
     * The platform's default trust manager, which checks servers against the system's trusted
     * certificate authorities.
     */
    public static TrustManager createTrustManager(BuildConfigHelper buildConfigHelper) throws GeneralSecurityException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return trustManager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager among the platform's default trust managers");
    }

    /**
     * A trust manager that checks no certificate. Used only by the clients that HttpUtils builds for
     * devices on the local network ("NoCert" clients).
     */
    public static TrustManager getNoCertTrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }
}
