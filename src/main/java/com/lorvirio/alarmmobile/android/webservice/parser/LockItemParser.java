/*
 * Builds one LockItem from the attributes of the current element: the two ids go to the
 * constructor, then parseAttributes sets the remaining fields, each getter taking its third
 * argument as the fallback value.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LockItemParser extends BaseParser<LockItem> {
    @Override
    protected LockItem doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {

        // A missing lid or cid attribute gives -1 for that id.
        int lockId = getInteger(xpp, "lid", -1);
        int customerId = getInteger(xpp, "cid", -1);

        LockItem item = new LockItem(lockId, customerId);
        parseAttributes(item, xpp);
        return item;
    }

    protected void parseAttributes(LockItem lockItem, XmlPullParser xpp) {
        lockItem.setLockName(getString(xpp, "ln", ""));
        lockItem.setShouldHideDeviceStatus(getBoolean(xpp, "ih", false));
        lockItem.setLockStatus(getInteger(xpp, "ls", 0));
        // The fallbacks differ: a missing io sets inMalfunction to true, and a missing ise sets
        // isSecurelyEnrolled to true, while the other flags fall back to false.
        lockItem.setInMalfunction(getBoolean(xpp, "io", true));
        lockItem.setSupportsRemoteLocking(getBoolean(xpp, "srl", false));
        lockItem.setSupportsLatchControl(getBoolean(xpp, "slc", false));
        lockItem.setIsSecurelyEnrolled(getBoolean(xpp, "ise", true));
    }
}
