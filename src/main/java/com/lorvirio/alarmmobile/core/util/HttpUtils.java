/*
 * Builds and caches the OkHttp clients the app uses and creates the requests they send. Three
 * lazily built, synchronized singletons (normal, long-timeout and off-site) share one TLS setup in
 * enableTls12: a custom trust manager and socket factory, connection specs limited to TLS 1.1–1.2,
 * optional cleartext, an optional host allowlist and a shared cookie jar. Other factories build a
 * new client on each call for digest authentication, for relaxed certificate handling or for image
 * loading. The request helpers turn Hashtable parameters, JSON or a file into GET, form, multipart
 * or JSON POST requests, and calls go through FirebasePerfOkHttpClient for performance monitoring.
 */
package com.lorvirio.alarmmobile.core.util;

import android.webkit.MimeTypeMap;

import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Callback;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private static OkHttpClient client;
    private static OkHttpClient synchronousClient;
    private static OkHttpClient offSiteClient;

    /**
     * Applies the shared TLS setup to the builder and returns that same builder. If any step
     * throws GeneralSecurityException, the steps after it are skipped, including the cookie jar.
     * The client is then built with OkHttp's defaults for those parts.
     */
    private static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder, BuildConfigHelper buildConfigHelper, boolean allowClearText) {
        try {
            X509TrustManager x509TrustManager = (X509TrustManager) AlarmTrustManagerFactory.createTrustManager(buildConfigHelper);

            SSLSocketFactory sslSocketFactory = AlarmSslSocketFactoryFactory.createTls12SocketFactory(x509TrustManager);
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);

            List<ConnectionSpec> specs = getConnectionSpecsForHttpClient(allowClearText);
            builder.connectionSpecs(specs);

            // Allowlisted hosts only widen hostname checks: the default verifier still runs first.
            Set<String> customHosts = buildConfigHelper.allowedCustomHostNames();
            if (customHosts != null && !customHosts.isEmpty()) {
                builder.hostnameVerifier(getHostnameVerifier(customHosts));
            }

            builder.cookieJar(CoreCookieJar.INSTANCE);
        } catch (GeneralSecurityException e) {
            BaseLogger.w(e, "Failed enabling TLS on pre-lollipop device");
        }

        return builder;
    }

    private static List<ConnectionSpec> getConnectionSpecsForHttpClient(boolean allowClearText) {
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(getModernSpec());
        if (allowClearText) {
            specs.add(ConnectionSpec.CLEARTEXT);
        }

        return Collections.unmodifiableList(specs);
    }

    /**
     * Cleartext needs a debug build that also points at a dev or local server, so release builds
     * never get it through this path.
     */
    private static boolean shouldEnableClearText(BuildConfigHelper buildConfigHelper) {
        return buildConfigHelper.isDebug() && (buildConfigHelper.debugUsesDevServer() || buildConfigHelper.debugUsesLocalServer());
    }

    /**
     * Limits the spec to TLS 1.1 and 1.2, replacing the versions the base spec lists.
     */
    private static ConnectionSpec.Builder getConnectionSpecBuilder(ConnectionSpec spec) {
        return new ConnectionSpec.Builder(spec).tlsVersions(TlsVersion.TLS_1_1, TlsVersion.TLS_1_2);
    }

    private static ConnectionSpec getModernSpec() {
        return getConnectionSpecBuilder(ConnectionSpec.MODERN_TLS).build();
    }

    /**
     * Its later tlsVersions call replaces the 1.1–1.2 limit with 1.0–1.2. The explicit cipher list
     * set after allEnabledCipherSuites replaces it, so only the four listed suites stay enabled.
     */
    private static ConnectionSpec getUnsecureSpec() {
        return getConnectionSpecBuilder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions(TlsVersion.TLS_1_0, TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                .allEnabledCipherSuites()
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA)
                .build();
    }

    /**
     * Timeouts are in milliseconds, unlike the second-based clients in this class. The
     * authenticator decorator and the interceptor share one map. A digest challenge answered once
     * is stored there and added up front to later requests to the same host. Each built client
     * gets its own map.
     */
    private static OkHttpClient.Builder getDigestOkHttpClientBuilder(String username, String password, long connectTimeout, long readTimeout) {
        DigestAuthenticator noCertAuthenticator = new DigestAuthenticator(new Credentials(username, password));
        final ConcurrentHashMap<String, CachingAuthenticator> cachedAuthentications = new ConcurrentHashMap<>();
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .authenticator(new CachingAuthenticatorDecorator(noCertAuthenticator, cachedAuthentications))
                .addInterceptor(new AuthenticationCacheInterceptor(cachedAuthentications))
                .retryOnConnectionFailure(false);
    }

    /**
     * Accepts every hostname. It is used only by the client that also uses getUnsecureSpec.
     */
    private static HostnameVerifier allowAllHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }

    /**
     * Passes if standard certificate hostname matching passes, or if the hostname is exactly one
     * of the allowed hosts. Set.contains is case-sensitive.
     */
    private static HostnameVerifier getHostnameVerifier(Set<String> allowedHosts) {
        final HostnameVerifier defaultVerifier = OkHostnameVerifier.INSTANCE;
        return (hostname, session) ->
                defaultVerifier.verify(hostname, session) || allowedHosts.contains(hostname);
    }

    /**
     * The client is built once on first use with 300-second timeouts. Later calls return the
     * cached instance and ignore their buildConfigHelper argument, and synchronized stops two
     * threads from building it twice.
     */
    private static synchronized OkHttpClient getLongTimeoutHttpClient(BuildConfigHelper buildConfigHelper) {
        if (synchronousClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);

            clientBuilder = enableTls12(clientBuilder, buildConfigHelper, shouldEnableClearText(buildConfigHelper));
            synchronousClient = clientBuilder.build();
        }

        return synchronousClient;
    }

    /**
     * This is the default shared client with 30-second timeouts, cached on first call like the
     * long-timeout client. Its cleartext setting is fixed by the build config seen on that first
     * call.
     */
    public static synchronized OkHttpClient getHttpClient(BuildConfigHelper buildConfigHelper) {
        if (client == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            clientBuilder = enableTls12(clientBuilder, buildConfigHelper, shouldEnableClearText(buildConfigHelper));
            client = clientBuilder.build();
        }
        return client;
    }

    /**
     * This client has short 10-second timeouts, never allows cleartext and does not retry failed
     * connections. It is cached once, and only executeOffSiteHttpRequest uses it.
     */
    private static synchronized OkHttpClient getOffSiteHttpClient(BuildConfigHelper buildConfigHelper) {
        if (offSiteClient == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false);
            clientBuilder = enableTls12(clientBuilder, buildConfigHelper, false);
            offSiteClient = clientBuilder.build();
        }
        return offSiteClient;
    }

    /**
     * Creates a new client on each call with none of the custom TLS setup, host allowlist or
     * cookie jar, so OkHttp's default connection specs apply.
     */
    public static OkHttpClient getHttpClientForClearText() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Combines digest authentication with the relaxed trust manager, the getUnsecureSpec spec and
     * the accept-all hostname verifier. On any exception it falls back to a plain default client.
     * That client has no digest credentials and uses OkHttp's default timeouts.
     */
    public static OkHttpClient getNoCertOkHttpClient(String username, String password, long connectTimeout, long readTimeout) {
        OkHttpClient client;
        try {
            OkHttpClient.Builder builder = getDigestOkHttpClientBuilder(username, password, connectTimeout, readTimeout);
            X509TrustManager x509TrustManager = (X509TrustManager) AlarmTrustManagerFactory.getNoCertTrustManager();
            SSLSocketFactory sslSocketFactory = AlarmSslSocketFactoryFactory.createPreferredCipherSocketFactory(x509TrustManager);
            client = builder.sslSocketFactory(sslSocketFactory, x509TrustManager)
                    .connectionSpecs(Collections.singletonList(getUnsecureSpec()))
                    .hostnameVerifier(allowAllHostnameVerifier())
                    .build();
        } catch (Exception e) {
            BaseLogger.i(e, "Could not create NoCertOkHttpClient");
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Creates a new client on each call with the relaxed trust manager but the modern 1.1–1.2
     * spec. Hostname checking falls back to customHosts. Any exception while building gives a
     * plain default client instead.
     */
    public static OkHttpClient getNoCertOkHttpsClient(Set<String> customHosts, boolean enforcePreferredCipher) {
        OkHttpClient client;
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            X509TrustManager x509TrustManager = (X509TrustManager) AlarmTrustManagerFactory.getNoCertTrustManager();
            SSLSocketFactory sslSocketFactory = AlarmSslSocketFactoryFactory.createPreferredCipherSocketFactory(x509TrustManager, enforcePreferredCipher);
            client = clientBuilder.sslSocketFactory(sslSocketFactory, x509TrustManager)
                    .connectionSpecs(Collections.singletonList(getModernSpec()))
                    .hostnameVerifier(getHostnameVerifier(customHosts))
                    .build();
        } catch (Exception e) {
            BaseLogger.i(e, "Could not create NoCertOkHttpsClient");
            client = new OkHttpClient();
        }
        return client;
    }

    public static OkHttpClient getDigestOkHttpClient(String username, String password, long connectTimeout, long readTimeout) {
        return getDigestOkHttpClientBuilder(username, password, connectTimeout, readTimeout).build();
    }

    public static OkHttpClient getGlideHttpClient(BuildConfigHelper buildConfigHelper) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        return enableTls12(builder, buildConfigHelper, true).build();
    }

    /**
     * Runs the request synchronously on the calling thread. The caller owns the returned Response
     * and must close it.
     */
    public static Response executeHttpRequest(Request request, boolean longTimeout, BuildConfigHelper buildConfigHelper) throws IOException {
        if (longTimeout) {
            return FirebasePerfOkHttpClient.execute(getLongTimeoutHttpClient(buildConfigHelper).newCall(request));
        } else {
            return FirebasePerfOkHttpClient.execute(getHttpClient(buildConfigHelper).newCall(request));
        }
    }

    /**
     * Runs the request asynchronously on OkHttp's dispatcher threads. The callback gets the
     * response or the failure on one of those threads.
     */
    public static void enqueueHttpRequest(Request request, boolean longTimeout, BuildConfigHelper buildConfigHelper, Callback callback) {
        if (longTimeout) {
            FirebasePerfOkHttpClient.enqueue(getLongTimeoutHttpClient(buildConfigHelper).newCall(request), callback);
        } else {
            FirebasePerfOkHttpClient.enqueue(getHttpClient(buildConfigHelper).newCall(request), callback);
        }
    }

    /**
     * Posts the JSON to the URL with the off-site client and parses the reply. The HTTP status
     * code is never read, so any response body is parsed the same way.
     */
    public static JSONObject executeOffSiteHttpRequest(JSONObject json, String urlString, BuildConfigHelper buildConfigHelper) throws IOException {
        Request request = getHttpRequestFromJson(json, urlString);
        return getJsonObjectFromResponse(FirebasePerfOkHttpClient.execute(getOffSiteHttpClient(buildConfigHelper).newCall(request)));
    }

    private static Request getHttpRequestFromJson(JSONObject json, String urlString) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return new Request.Builder().url(urlString).post(body).build();
    }

    /**
     * Returns an empty JSONObject when there is no body or the body is not valid JSON. An
     * IOException from reading the body still propagates, and the finally block closes the
     * response in that case too.
     */
    private static JSONObject getJsonObjectFromResponse(Response response) throws IOException {
        JSONObject jsonObject;
        if (response.body() == null) {
            return new JSONObject();
        }

        try {
            jsonObject = new JSONObject(response.body().string());
        } catch (JSONException e) {
            BaseLogger.pe("Error parsing JSON response: " + e.getMessage());
            jsonObject = new JSONObject();
        } finally {
            try {
                response.close();
            } catch (IllegalStateException e) {
                BaseLogger.e("Error closing response: " + e.getMessage());
            }
        }

        return jsonObject;
    }

    /**
     * Builds a URL-encoded form POST. Hashtable iteration order is not defined, so the field order
     * can vary. FORCE_NETWORK skips any HTTP cache.
     */
    public static Request createHttpPost(String url, Hashtable<String, String> postParams) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Enumeration<String> e = postParams.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = postParams.get(key);

            builder.add(key, value);
        }

        return new Request.Builder()
                .url(url)
                .post(builder.build())
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
    }

    public static Request createHttpPostFile(String url, Hashtable<String, String> postParams, File attachment) {
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder();

        for (Enumeration<String> e = postParams.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            String value = postParams.get(key);

            multiBuilder.addFormDataPart(key, value);
        }

        // For example, "log.txt" maps to "text/plain". A name with no extension, or with one
        // MimeTypeMap does not know, falls back to application/octet-stream.
        String mimeType = getMimeTypeFromFilename(attachment.getName());
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }

        // The file is always sent under the form field name "AlarmMobileLogFile", after all the
        // text fields.
        MultipartBody multiRequestBody = multiBuilder.setType(MultipartBody.FORM)
                .addFormDataPart("AlarmMobileLogFile", attachment.getName(),
                        RequestBody.create(MediaType.parse(mimeType), attachment))
                .build();

        return new Request.Builder()
                .url(url)
                .post(multiRequestBody)
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
    }

    /**
     * Returns null when no extension is found or the extension has no known MIME type. Callers
     * must handle that null.
     */
    public static String getMimeTypeFromFilename(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * headers() replaces all headers on the request rather than adding to them.
     */
    public static Request createHttpGet(String url, Headers headers, CacheControl cacheControl) {
        return new Request.Builder()
                .url(url)
                .headers(headers)
                .cacheControl(cacheControl)
                .build();
    }

    public static Request createHttpGet(String url, Hashtable<String, String> getParams, String postParams) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (postParams != null && !postParams.isEmpty()) {
            builder.query(postParams);
        }

        if (getParams != null && !getParams.isEmpty()) {
            for (Enumeration<String> e = getParams.keys(); e.hasMoreElements(); ) {
                String key = e.nextElement();
                String value = getParams.get(key);
                builder.addQueryParameter(key, value);
            }
        }
        HttpUrl httpUrl = builder.build();
        return new Request.Builder()
                .url(httpUrl)
                .get()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build();
    }
}
