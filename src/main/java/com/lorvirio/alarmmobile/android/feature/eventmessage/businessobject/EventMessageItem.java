package com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject;

/**
 * An event message shown on the dashboard's message card: id, header and body text, and the
 * message image, whose bytes arrive with the details response.
 */
public class EventMessageItem extends BaseMessageItem {
}
