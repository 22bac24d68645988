/*
 * Wraps one DSPlaylist, which stays null until setPlaylist is called.
 */
package com.lorvirio.alarmmobile.dailysummary.model;

public class DSResponse {

    private DSPlaylist playlist;

    public DSPlaylist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(DSPlaylist playlist) {
        this.playlist = playlist;
    }

}
