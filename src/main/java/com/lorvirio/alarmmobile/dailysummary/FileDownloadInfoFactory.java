/*
 * Turns daily-summary events into FileDownloadInfo entries, one per event that has a media URL,
 * naming each file after the event id or, without one, its timestamp and type.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.text.TextUtils;

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FileDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadInfoFactory {
    public List<FileDownloadInfo> createDownloadInfo(List<DSEvent> events) {
        List<FileDownloadInfo> fileDownloadInfoList = new ArrayList<>();
        // Null events and those without a media URL are skipped, so the result can be shorter than
        // the input and positions need not match.
        for (DSEvent event : events) {
            if (event != null) {
                FileDownloadInfo downloadInfo = createDownloadInfo(event);
                if (downloadInfo != null) {
                    fileDownloadInfoList.add(downloadInfo);
                }
            }
        }
        return fileDownloadInfoList;
    }

    public FileDownloadInfo createDownloadInfo(DSEvent event) {
        FileDownloadInfo.Builder downloadInfoBuilder = new FileDownloadInfo.Builder();
        String mediaUrl = event.getMediaUrl();
        if (!isEmpty(mediaUrl)) {
            // Example: no id, timestamp 1700 and type video give "1700-video"; %1s only sets a
            // minimum width of 1.
            String fileName = isEmpty(event.getId()) ?
                    String.format("%1s-%2s", event.getEventTs(), event.getType()) : event.getId();
            return downloadInfoBuilder.setUrl(mediaUrl).setFileName(fileName).build();
        }
        return null;
    }

    boolean isEmpty(String string) {
        return string == null || TextUtils.isEmpty(string);
    }
}
