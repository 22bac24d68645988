/*
 * Holds one playlist event: its media URL with start and end offsets in milliseconds, a thumbnail,
 * an animation, an event timestamp and a saved playback progress percentage.
 */
package com.lorvirio.alarmmobile.dailysummary.model;

import android.graphics.Bitmap;

import com.airbnb.lottie.LottieComposition;

public class DSEvent {
    private String id;
    private String type;
    private Long eventTs;
    private String mediaUrl;
    /**
     * Milliseconds into the media where the clip starts.
     */
    private Integer mediaStartTs;
    /**
     * Milliseconds into the media where the clip ends; -1 means play to the end of the source.
     */
    private Integer mediaEndTs;
    private String thumbUrl;
    private LottieComposition animJson;
    private Bitmap thumbBitmap;
    /**
     * Percentage from 0 to 100 of the clip at which playback resumes after a cue.
     */
    private float progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getEventTs() {
        return eventTs;
    }

    public void setEventTs(Long eventTs) {
        this.eventTs = eventTs;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public LottieComposition getAnimJson() {
        return animJson;
    }

    public void setAnimJson(LottieComposition animJson) {
        this.animJson = animJson;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public Integer getMediaStartTs() {
        return mediaStartTs;
    }

    public void setMediaStartTs(Integer mediaStartTs) {
        this.mediaStartTs = mediaStartTs;
    }

    public Integer getMediaEndTs() {
        return mediaEndTs;
    }

    public void setMediaEndTs(Integer mediaEndTs) {
        this.mediaEndTs = mediaEndTs;
    }

    // Shallow copy of the media, thumbnail, timing and type fields; id and progress are not copied
    public DSEvent shallowCopy() {
        DSEvent dsEvent = new DSEvent();
        dsEvent.setMediaUrl(mediaUrl);
        dsEvent.setAnimJson(animJson);
        dsEvent.setThumbBitmap(thumbBitmap);

        dsEvent.setEventTs(eventTs);
        dsEvent.setMediaEndTs(mediaEndTs);
        dsEvent.setMediaStartTs(mediaStartTs);
        dsEvent.setThumbUrl(thumbUrl);
        dsEvent.setType(type);

        return dsEvent;
    }

    @Override
    public String toString() {
        // Only eventTs is printed, so events with the same timestamp log identically.
        return "DSEvent{" +
                "eventTs=" + eventTs +
                '}';
    }
}
