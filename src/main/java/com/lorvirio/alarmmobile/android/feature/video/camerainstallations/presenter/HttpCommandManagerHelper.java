/*
 * Sends single HTTP requests to a camera through one OkHttp client and reads reply bodies into
 * strings. sendCommand returns null instead of throwing for an unknown request type or any
 * execution failure, so callers must check for null. getResultStringFromResponse consumes and
 * closes the response, so it can be used only once per response.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HttpUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpCommandManagerHelper {

    private final OkHttpClient mOkHttpClient;

    public HttpCommandManagerHelper(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
    }

    /**
     * POST sends the payload as a JSON body. GET builds the request with HttpUtils.createHttpGet,
     * passing an empty authentication table and the payload. Any other request type returns null
     * without sending.
     */
    public Response sendCommand(String uriString, String payload, RequestTypeEnum requestType) {

        Request request;
        switch (requestType) {
            case POST:
                BaseLogger.d("request type: POST");
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(JSON, payload);
                request = new Request.Builder().url(uriString).post(body).build();
                break;
            case GET:
                BaseLogger.d("request type: GET");
                Hashtable<String, String> authentications = new Hashtable<>();
                request = HttpUtils.createHttpGet(uriString, authentications, payload);
                break;
            default:
                BaseLogger.w("unknown request type while sending commands to camera: " + requestType);
                return null;
        }

        try {
            // Synchronous execute through Firebase Performance's OkHttp wrapper, which records the
            // call's network metrics; it blocks the calling thread until a reply arrives or the
            // call fails.
            return FirebasePerfOkHttpClient.execute(mOkHttpClient.newCall(request));

        } catch (Exception e) {
            BaseLogger.e("Error while sending command to camera: " + e.getMessage());
        }
        return null;
    }

    /**
     * A null response gives an empty string. The body is read one char at a time with the platform
     * default charset. On a read error the characters read before the failure are still returned.
     */
    public String getResultStringFromResponse(Response response) {
        String result = "";
        if (response == null)
            return result;

        InputStream inputStream = null;
        inputStream = response.body().byteStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader inputStreamReader2 = new BufferedReader(inputStreamReader);
        StringBuilder response2 = new StringBuilder();

        try {
            int intRead;
            while ((intRead = inputStreamReader2.read()) >= 0) {
                response2.append((char) intRead);
            }
        } catch (Exception e) {
            BaseLogger.e("An error occurred while reading input stream");
            e.printStackTrace();
        } finally {
            try {
                inputStreamReader2.close();
            } catch (IOException e) {
                BaseLogger.e("An error occurred while closing the buffered reader");
                e.printStackTrace();
            }
        }

        result = response2.toString();
        // The response is closed after its body has been read.
        response.close();
        return result;
    }

    public void cancelRequests() {
        BaseLogger.d("Cancelling all requests to device");
        // Cancels every queued and running call on this client's dispatcher, including calls made
        // by anything else that shares the same client instance.
        mOkHttpClient.dispatcher().cancelAll();
    }
}
