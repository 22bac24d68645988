/*
 * Records wall-clock timestamps under a "Timer-" log tag; callers call measure any number of
 * times, then finish, which adds a last stamp, logs all stamps and the first-to-last span, and
 * clears the list for reuse.
 */
package com.lorvirio.alarmmobile.graphicblender.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class Timer {
    private final String name;
    private final List<Long> times = new ArrayList<>();

    Timer(String suffix) {
        name = "Timer-" + suffix;
    }

    void measure() {
        times.add(System.currentTimeMillis());
    }

    void finish() {
        measure();
        calculateDiff();
    }

    /**
     * Each stamp is logged modulo 100000, so 123456789 prints as 56789; the span is 0 when finish
     * is the only call.
     */
    private long calculateDiff() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        for (Long time : times) {
            sb.append(time % 100000);
            sb.append("\n");
        }
        List<Long> longTimes = times;
        long diff = longTimes.get(longTimes.size() - 1) - times.get(0);
        Log.d(name, "times " + sb);
        Log.d(name, "total diff: " + diff + " ms");

        times.clear();
        return diff;
    }
}
