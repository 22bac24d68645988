/*
 * Runs a one-shot TCP exchange off the main thread and hands the result to a listener on the main
 * thread. The constructor decodes the hex message to bytes and builds a TcpClient that uses this
 * task as its MessageHandler. doInBackground runs that client synchronously, so its success or
 * failure callback fires on the background thread and is re-posted to the main looper. The client
 * is stopped once the task finishes or is cancelled.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.util.Converter;

public class LegrandProvisioningAsyncTask extends AsyncTask<String, String, TcpClient> implements TcpClient.MessageHandler
{
    private TcpClient mLegrandClient;
    private LegrandProvisioningServiceListener mListener;

    public LegrandProvisioningAsyncTask(final String address, final int port, final String hexMessage, final LegrandProvisioningServiceListener listener)
    {
        super();
        mListener = listener;
        mLegrandClient = new TcpClient(address, port, Converter.hexStringToByteArray(hexMessage), this);
    }

    @Override
    protected TcpClient doInBackground(String... message)
    {
        // run blocks until the reply has been read or a failure has been reported, so a listener
        // callback is already queued before this returns.
        mLegrandClient.run();
        return mLegrandClient;
    }

    @Override
    protected void onPostExecute(TcpClient client)
    {
        // Closes the socket and streams after the exchange, on the main thread.
        mLegrandClient.stop();
        super.onPostExecute(client);
    }

    @Override
    protected void onCancelled()
    {
        mLegrandClient.stop();
        super.onCancelled();
    }

    @Override
    public void onMessageSuccess(final String response)
    {
        // readInputStream yields an empty string when the peer closes the connection or sends a
        // zero byte first, so that case counts as a failure.
        if (StringUtils.isNullOrEmpty(response))
        {
            onMessageFailure();
            return;
        }

        // Both callbacks arrive on the background thread, so they are posted to the main looper
        // before the listener is called.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onMessageFromLegrandService(response);
            }
        });
    }

    @Override
    public void onMessageFailure()
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onMessageToLegrandServiceFailure();
            }
        });
    }

    public interface LegrandProvisioningServiceListener
    {
        void onMessageFromLegrandService(String response);

        void onMessageToLegrandServiceFailure();
    }
}
