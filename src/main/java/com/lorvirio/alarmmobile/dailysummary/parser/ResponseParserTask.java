/*
 * Runs DSResponseParser.parse on an AsyncTask background thread and reports back on the main
 * thread through a ResponseParsingListerner. The background step returns either the parsed
 * DSResponse or the IOException it caught. onPostExecute then picks the listener method by the
 * result's type.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

import java.io.IOException;

public class ResponseParserTask extends AsyncTask<String, Void, Object> {

    private final static String TAG = ResponseParserTask.class.getSimpleName();

    private final DSResponseParser mResponseParser;
    private final ResponseParsingListerner mResponseParsingListener;

    public ResponseParserTask(DSResponseParser responseParser, ResponseParsingListerner responseParsingListerner) {
        super();
        this.mResponseParser = responseParser;
        this.mResponseParsingListener = responseParsingListerner;
    }

    @Override
    protected Object doInBackground(String... strings) {
        // Only the first string is parsed. With no arguments, or after cancellation, null is
        // returned and neither listener method is called.
        if (strings.length > 0) {
            try {
                DSResponse dsResponse = mResponseParser.parse(strings[0]);
                if (!isCancelled()) {
                    Log.d(TAG, "doInBackground: Response parsed, returning value");
                    return dsResponse;
                }
            } catch (IOException e) {
                if (!isCancelled()) {
                    return e;
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (result instanceof DSResponse) {
            mResponseParsingListener.onResult((DSResponse)result);
        } else if (result instanceof Exception) {
            Log.w(TAG, "parsePlaylist: ErrorParsing playlist", (Exception)result);
            mResponseParsingListener.onError((Exception) result);
        }
    }

}
