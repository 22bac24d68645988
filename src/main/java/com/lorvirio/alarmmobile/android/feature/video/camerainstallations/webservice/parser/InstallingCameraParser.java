/*
 * Builds one InstallingCamera from an entry element and everything nested inside it. The pull
 * parser is walked tag by tag until the entry's own closing tag. Attributes come from the entry's
 * start tag, and two known children are delegated to their own parsers: cli to
 * CameraListItemParser and piss to PostInstallationStepsListParser. Any other child tag is stepped
 * over without effect.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.webservice.parser.CameraListItemParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InstallingCameraParser extends BaseParser<InstallingCamera> {
    /**
     * Tag name of the entry element, which is matched against start tags to decide where the
     * camera's attributes are read from.
     */
    private final String mListItemName;

    public InstallingCameraParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected InstallingCamera doParse(XmlPullParser toParse) throws XmlPullParserException, IOException {
        InstallingCamera item = new InstallingCamera();

        // XmlPullParser gives a start tag and its matching end tag the same depth, so the depth
        // recorded here identifies the entry's own closing tag.
        int topDepth = toParse.getDepth();

        while (true) {

            // The parser is expected to sit on the entry's start tag when the loop begins, so the
            // first pass reads the attributes.
            switch (toParse.getEventType()) {
                case XmlPullParser.START_TAG:
                    String elementName = toParse.getName();
                    if (elementName.equals(mListItemName)) {
                        parseAttributes(item, toParse);
                    }
                    else if (elementName.equals("cli")) {
                        // The child parser consumes the cli subtree, and the loop then carries on
                        // from where that parser leaves the cursor.
                        CameraListItemParser parser = new CameraListItemParser("cli");
                        item.setCameraListItem(parser.parse(toParse));
                    }
                    else if (elementName.equals("piss")) {
                        // Steps inside piss are parsed as pis entries, and each becomes a
                        // PostInstallationStepWrapper in the wrapper list.
                        PostInstallationStepsListParser parser = new PostInstallationStepsListParser("pis");
                        item.setPostInstallationStepsWrapper(parser.parse(toParse));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // End tags of nested elements sit deeper than topDepth, so they fall through
                    // to the default break and parsing continues.
                    if (toParse.getDepth() == topDepth) {
                        return item;
                    }

                default:
                    break;
            }

            // nextTag skips whitespace-only text but throws XmlPullParserException if it meets
            // other text content, so entries are expected to contain only elements.
            toParse.nextTag();
        }
    }

    /**
     * Reads every camera field from attributes of the current start tag, with the last argument of
     * each helper call as the value used when the attribute is absent.
     */
    protected void parseAttributes(InstallingCamera item, XmlPullParser toParse) throws IOException, XmlPullParserException {
        item.setInstallFinished(getBoolean(toParse, "iif", false));
        item.setInstallSuccess(getBoolean(toParse, "iis", false));
        // A missing p attribute leaves progress at 0, and a missing message or name attribute
        // gives an empty string rather than null.
        item.setProgress(getInteger(toParse, "p", 0));
        item.setDeviceName(getString(toParse, "dn", ""));
        item.setIdentifier(getString(toParse, "id", ""));
        item.setModelName(getString(toParse, "mn", ""));
        item.setStatusMessage(getString(toParse, "sm", ""));
        item.setErrorMessage(getString(toParse, "ehm", ""));
        item.setCanRestartInstallation(getBoolean(toParse, "crsi", false));
        item.setCanRetryInstallation(getBoolean(toParse, "crtip", false));
    }
}
