/*
 * Downloads files into a FileCache on an executor and tells waiting callers when each is ready.
 * Two maps keyed by URL, both touched only under lock, hold the running task and the callbacks
 * waiting on it. A URL is in progress exactly while it has a task entry. prefetch and downloadFile
 * start tasks, and getFile serves from the cache or joins a running task. The task's success or
 * error callback persists or deletes the temp file, posts the outcome through the Handler, and
 * then clears both entries.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.prefetcher.cache.FileCache;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveCallbacks;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class FilePrefetcher implements DownloadAndSaveCallbacks {

    private static final String TAG = "DS_" + FilePrefetcher.class.getSimpleName();

    private final FileCache mFileCache;
    private final DownloadAndSaveTaskFactory mTaskFactory;
    private final ExecutorService mExecutorService;
    private final Handler mHandler;

    private final Object lock = new Object();

    private Map<String, List<FileCallbacks>> mCallbacksMap = new HashMap<>();
    /**
     * Holds a task from when it is queued until onDownloadSuccess or onDownloadError removes it.
     */
    private Map<Object, DownloadAndSaveTask> mTaskMap = new HashMap<>();

    public FilePrefetcher(FileCache fileCache,
                          DownloadAndSaveTaskFactory taskFactory,
                          ExecutorService executorService, Handler handler) {
        this.mFileCache = fileCache;
        this.mTaskFactory = taskFactory;
        this.mExecutorService = executorService;
        this.mHandler = handler;
    }

    public void prefetch(List<FileDownloadInfo> downloadInfoList) {
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }

        mFileCache.clearCache();

        synchronized (lock) {
            for (FileDownloadInfo info : downloadInfoList) {
                if (info == null) {
                    continue;
                }
                final String url = info.getUrl();
                final String fileName = info.getFileName();
                // Entries with a null or empty URL or file name are skipped without failing the
                // batch.
                if (isEmpty(url) || isEmpty(fileName)) {
                    continue;
                }

                File existingFile = mFileCache.getFile(fileName);
                if (existingFile == null) {
                    // A running URL is not queued twice. prefetch registers no callbacks, so its
                    // downloads notify only callers that later attach through getFile or
                    // downloadFile.
                    if (isInProgress(url)) {
                        continue;
                    }
                    Log.d(TAG, "prefetch: Queue task for: " + url);

                    File file = mFileCache.createTempFile(fileName);

                    if (file != null) {
                        DownloadAndSaveTask task = mTaskFactory.createTask(file, this, url);
                        mTaskMap.put(url, task);
                        mExecutorService.execute(task);
                    }
                } else {
                    Log.d(TAG, "prefetch: File exists for: " + url + " file name: "
                            + existingFile.getName() + " (task in progress: " + (mTaskMap.get(url) != null) + ")");
                }
            }
        }
    }

    public void getFile(FileDownloadInfo downloadInfo, FileCallbacks fileCallbacks) {
        final String url = downloadInfo.getUrl();
        final String fileName = downloadInfo.getFileName();

        File existingFile = mFileCache.getFile(fileName);
        if (existingFile == null) {
            Log.d(TAG, "getFile: Queue task for: " + url);

            downloadFile(downloadInfo, fileCallbacks);
        } else {
            synchronized (lock) {
                // When the file exists but a task is still running, the caller waits for that
                // task's result instead of taking the current file.
                if (isInProgress(url)) {
                    Log.d(TAG, "getFile: Task in progress, file exists for: " + url + " file name: " + existingFile.getName());

                    registerCallback(url, fileCallbacks);
                } else {
                    Log.d(TAG, "getFile: File exists for: " + url + " file name: " + existingFile.getName());

                    // This path calls back directly on the calling thread; the other paths go
                    // through the Handler.
                    fileCallbacks.onFileReady(existingFile);
                }
            }
        }
    }

    /**
     * Registers the callback first, then forces a fresh download by deleting the cached file
     * before creating the temp file. If a task is already running, the call only joins its
     * callback list.
     */
    public void downloadFile(FileDownloadInfo downloadInfo, FileCallbacks fileCallbacks) {
        synchronized (lock) {
            final String url = downloadInfo.getUrl();
            final String fileName = downloadInfo.getFileName();
            registerCallback(url, fileCallbacks);

            if (!isInProgress(url)) {
                mFileCache.deleteFile(fileName);

                File file = mFileCache.createTempFile(fileName);
                if (file == null) {
                    // Notification must come before removal, because notifyFileError looks the
                    // list up in the map.
                    notifyFileError(url, new IllegalStateException("Could not create file."));
                    removeRegisteredCallbacks(url);
                } else {
                    DownloadAndSaveTask task = mTaskFactory.createTask(file, this, url);
                    mTaskMap.put(url, task);
                    mExecutorService.execute(task);
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(DownloadAndSaveTask task) {
        synchronized (lock) {
            final File file = task.getFile();
            final String fileName = file.getName();
            final String url = task.getUrl();

            // A null from persistFile counts as failure: the temp file is deleted and the
            // callbacks get an IOException.
            File persistedFile = mFileCache.persistFile(file);

            if (persistedFile == null) {
                Log.w(TAG, "Failed to persist file: " + fileName);
                notifyFileError(url, new IOException("Failed to persist file"));

                file.delete();
            } else {
                Log.d(TAG, "onDownloadSuccess: " + url + ", " + persistedFile.getName());
                notifyFileReady(url, persistedFile);

                mFileCache.ensureCacheSize();
            }

            // This cleanup runs after notification. The posted runnable already holds the list
            // itself, so nulling the map entry does not stop delivery.
            removeRegisteredCallbacks(url);
            mTaskMap.remove(url);
        }
    }

    @Override
    public void onDownloadError(DownloadAndSaveTask task, Throwable throwable) {
        synchronized (lock) {
            final File file = task.getFile();
            final String url = task.getUrl();

            Log.d(TAG, "onDownloadError: " + url + ", " + file.getAbsolutePath() + ", " + throwable.getMessage());

            // Notify error
            notifyFileError(url, throwable);

            file.delete();

            removeRegisteredCallbacks(url);
            mTaskMap.remove(url);
        }
    }

    /**
     * Every caller here holds lock. Removing an equal callback before adding moves it to the end,
     * so a listener registered twice for one URL is notified once.
     */
    void registerCallback(String url, FileCallbacks fileCallbacks) {
        List<FileCallbacks> callbacks = mCallbacksMap.get(url);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            mCallbacksMap.put(url, callbacks);
        } else {
            // no duplicates
            //noinspection SuspiciousMethodCalls
            callbacks.remove(fileCallbacks);
        }
        callbacks.add(fileCallbacks);
    }

    void removeRegisteredCallbacks(String url) {
        // The key stays with a null value, which registerCallback treats as absent by starting a
        // new list.
        mCallbacksMap.put(url, null);
    }

    boolean isInProgress(String url) {
        return mTaskMap.get(url) != null;
    }

    void notifyFileError(final String url, final Throwable throwable) {
        List<FileCallbacks> callbacksList = mCallbacksMap.get(url);
        if (callbacksList == null || callbacksList.isEmpty()) {
            return;
        }

        // The list is passed by reference, and its callbacks run later on the Handler's thread,
        // outside the lock.
        mHandler.post(new NotifyFileErrorRunnable(callbacksList, throwable));
    }

    void notifyFileReady(String url, File file) {
        List<FileCallbacks> callbacksList = mCallbacksMap.get(url);
        if (callbacksList == null || callbacksList.isEmpty()) {
            return;
        }

        mHandler.post(new NotifyFileReadyRunnable(callbacksList, url, file));
    }

    boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

}
