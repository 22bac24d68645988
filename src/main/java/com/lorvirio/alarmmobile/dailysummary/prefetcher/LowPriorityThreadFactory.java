package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes background-priority threads, so prefetching does not compete with the UI thread.
 */
public class LowPriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
    }
}
