/*
 * Opens a socket, writes one byte message, reads a reply terminated by a zero byte, and reports
 * the outcome through a MessageHandler. run connects and calls sendMessage, which writes, flushes
 * and then reads the reply with readInputStream, all on the calling thread. Every public method
 * synchronizes on the instance, so a call to stop made while run is still working waits until run
 * returns. Connect errors and send or read errors each produce a single onMessageFailure call.
 */
package com.lorvirio.alarmmobile.model.audio.client;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class TcpClient implements Runnable
{
    private final String mAddress;
    private final byte[] mMessage;
    private final MessageHandler mListener;
    private final int mPort;

    private Socket mSocket;
    private DataOutputStream mOutputStream;
    private BufferedReader mInputStream;
    private boolean mConnected;

    public TcpClient(final String address, final int port, final byte[] message,
                     final MessageHandler listener)
    {
        mAddress = address;
        mPort = port;
        mMessage = message;
        mListener = listener;
    }

    @Override
    public synchronized void run()
    {
        // Set before connecting, so stop still closes whatever was opened even when connecting
        // throws partway through.
        mConnected = true;

        try
        {
            mSocket = new Socket(mAddress, mPort);
            mOutputStream = new DataOutputStream(mSocket.getOutputStream());
            mInputStream = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));

            sendMessage(mMessage);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Only errors from opening the socket or its streams reach this handler, because
            // sendMessage catches its own errors.
            mListener.onMessageFailure();
        }
    }

    public synchronized void stop()
    {
        // A second stop, or a stop before run, does nothing.
        if (mConnected)
        {

            mConnected = false;

            try
            {
                if (mOutputStream != null)
                {
                    mOutputStream.flush();
                    mOutputStream.close();
                }
                if (mInputStream != null)
                {
                    mInputStream.close();
                }
                if (mSocket != null)
                {
                    mSocket.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public synchronized void sendMessage(final byte[] message)
    {
        // If run has not opened the connection, the call is ignored and no callback fires.
        if (mOutputStream != null)
        {
            try
            {
                mOutputStream.write(message);
                mOutputStream.flush();
                // Reads the reply right after the write and passes it to the handler, even when it
                // is empty.
                mListener.onMessageSuccess(readInputStream());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                mListener.onMessageFailure();
            }
        }
    }

    // Reads characters until a zero byte or the end of the stream
    private String readInputStream() throws IOException
    {
        // Example: the reply bytes "OK" followed by 0 give "OK", and a stream that closes at once
        // gives "".
        StringBuilder sb = new StringBuilder();
        int inChar;

        // read returns -1 at end of stream and 0 for a NUL character, so the test against zero
        // ends the loop in both cases.
        while (mInputStream != null && ((inChar = mInputStream.read()) > 0))
        {
            sb.append((char)inChar);
        }

        return sb.toString();
    }

    public interface MessageHandler
    {
        void onMessageSuccess(String response);
        void onMessageFailure();
    }
}
