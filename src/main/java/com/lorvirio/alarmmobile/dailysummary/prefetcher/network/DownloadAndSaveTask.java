/*
 * Downloads one URL and streams its body into a given file as a Runnable. run calls
 * downloadAndSave, then reports success once the stream is fully written and closed, or error when
 * an IOException is thrown. The getters let the callback tell which file and URL finished. The
 * connection and output stream come from package-private factory methods that can be overridden.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.network;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadAndSaveTask implements Runnable {
    private static final String TAG = DownloadAndSaveTask.class.getSimpleName();

    private final DownloadAndSaveCallbacks mCallbacks;
    private final ConnectionFactory mConnectionFactory;
    private final String mUrl;
    private final File mFile;

    public DownloadAndSaveTask(File file,
                               DownloadAndSaveCallbacks callbacks,
                               String url,
                               ConnectionFactory connectionFactory) {

        mCallbacks = callbacks;
        mUrl = url;
        mConnectionFactory = connectionFactory;
        mFile = file;
    }

    @Override
    public void run() {
        try {
            Log.d(TAG, "Started download of: " + mUrl + "\n -- into: " + mFile.getAbsolutePath());
            downloadAndSave(mUrl, mFile);

            mCallbacks.onDownloadSuccess(this);
        } catch (IOException e) {
            // Runtime exceptions are not caught here and reach neither callback.
            mCallbacks.onDownloadError(this, e);
        }
    }

    public File getFile() {
        return mFile;
    }

    public String getUrl() {
        return mUrl;
    }

    void downloadAndSave(String url, File file) throws IOException {
        HttpURLConnection conn = mConnectionFactory.createHttpConnection(url);
        try {
            conn.connect();
            InputStream is = conn.getInputStream();
            OutputStream os = createOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }
            } finally {
                // Closing in finally releases the file even when a read or write throws midway,
                // which can leave a partial file.
                os.close();
            }

        } finally {
            // Runs whether connecting, opening the file or copying fails.
            conn.disconnect();
        }
    }

    OutputStream createOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

}
