/*
 * Declares a Sonos name constant that is private to this file.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject

private const val SONOS_NAME = "Sonos"
