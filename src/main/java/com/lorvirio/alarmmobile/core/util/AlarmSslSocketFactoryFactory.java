/*
 * Creates SSLSocketFactory instances that check servers with a given X509TrustManager. One factory
 * fixes the protocol to TLSv1.2. The other wraps the platform's default TLS factory and rewrites
 * each socket's enabled cipher suites after each createSocket overload creates it. That rewrite
 * puts the four listed ECDHE GCM suites first and, in enforce mode, drops all others. The suite
 * list is a fixed constant, and sockets share no other state.
 */
package com.lorvirio.alarmmobile.core.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factories for the app's HTTPS clients.
 */
public final class AlarmSslSocketFactoryFactory {

    /**
     * Cipher suites offered first by the preferred cipher factories.
     */
    private static final List<String> PREFERRED_CIPHER_SUITES = Arrays.asList(
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");

    /**
     * Only the static factory methods are meant to be used; there are no instances.
     */
    private AlarmSslSocketFactoryFactory() {
    }

    /**
     * A TLS 1.2 socket factory that checks servers with the given trust manager.
     */
    public static SSLSocketFactory createTls12SocketFactory(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        // No key managers are given, so no client certificate is offered; the null SecureRandom
        // lets the provider choose its own.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return sslContext.getSocketFactory();
    }

    public static SSLSocketFactory createPreferredCipherSocketFactory(X509TrustManager trustManager) throws GeneralSecurityException {
        // In non-enforcing mode the preferred suites are only moved to the front, and all others
        // stay enabled.
        return createPreferredCipherSocketFactory(trustManager, false);
    }

    /**
     * A TLS socket factory whose sockets offer the preferred cipher suites first; with
     * enforcePreferredCipher only those are offered (when the platform supports any of them).
     */
    public static SSLSocketFactory createPreferredCipherSocketFactory(X509TrustManager trustManager, boolean enforcePreferredCipher)
            throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return new PreferredCipherSocketFactory(sslContext.getSocketFactory(), enforcePreferredCipher);
    }

    private static final class PreferredCipherSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;
        private final boolean enforcePreferredCipher;

        PreferredCipherSocketFactory(SSLSocketFactory delegate, boolean enforcePreferredCipher) {
            this.delegate = delegate;
            this.enforcePreferredCipher = enforcePreferredCipher;
        }

        /**
         * Example: with enabled suites [A, ECDHE_RSA_AES_128, B], the preferred list is
         * [ECDHE_RSA_AES_128] and the others are [A, B]. Non-enforcing mode returns
         * [ECDHE_RSA_AES_128, A, B], and enforcing mode returns [ECDHE_RSA_AES_128]. Preferred
         * suites follow the order of PREFERRED_CIPHER_SUITES, not the input order.
         */
        private String[] orderCipherSuites(String[] suites) {
            List<String> preferred = new ArrayList<>();
            List<String> others = new ArrayList<>();
            List<String> supported = Arrays.asList(suites);
            for (String suite : PREFERRED_CIPHER_SUITES) {
                if (supported.contains(suite)) {
                    preferred.add(suite);
                }
            }
            for (String suite : suites) {
                if (!preferred.contains(suite)) {
                    others.add(suite);
                }
            }
            // When none of the preferred suites is available, even enforce mode keeps the full
            // list, so the socket is never left with zero enabled suites.
            if (!enforcePreferredCipher || preferred.isEmpty()) {
                preferred.addAll(others);
            }
            return preferred.toArray(new String[0]);
        }

        private Socket configure(Socket socket) {
            // A socket that is not an SSLSocket is returned unchanged.
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                // The order is built from the socket's currently enabled suites, so nothing that
                // was disabled gets enabled.
                sslSocket.setEnabledCipherSuites(orderCipherSuites(sslSocket.getEnabledCipherSuites()));
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return orderCipherSuites(delegate.getDefaultCipherSuites());
        }

        @Override
        public String[] getSupportedCipherSuites() {
            // The supported list passes through unchanged; only the defaults and each socket's
            // enabled suites are reordered.
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            // This layers TLS over an already connected socket, e.g. one opened through a proxy,
            // and the result is configured like the other overloads.
            return configure(delegate.createSocket(socket, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return configure(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return configure(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return configure(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return configure(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
