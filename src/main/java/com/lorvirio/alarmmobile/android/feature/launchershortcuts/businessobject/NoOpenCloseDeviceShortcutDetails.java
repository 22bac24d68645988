package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

/**
 * Shortcut type of the open/close screens whose devices have no launcher shortcut (access control
 * readers, intercoms). Nothing builds one, so their SHORTCUT_DETAILS argument is never present.
 */
public abstract class NoOpenCloseDeviceShortcutDetails extends OpenCloseDeviceShortcutDetails {
}
