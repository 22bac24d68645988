/*
 * Parses a list of post-installation steps whose entry name is given by the caller, and turns each
 * entry into a PostInstallationStepWrapper.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PostInstallationStepsListParser extends ArrayListParser<PostInstallationStepWrapper> {
    private final String mListElementName;

    /**
     * InstallingCameraParser passes pis here; the name serves as the list's entry name and as the
     * item parser's tag name.
     */
    public PostInstallationStepsListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected PostInstallationStepWrapper doParseListElement(XmlPullParser toParse) throws XmlPullParserException, IOException {
        // Forwarding the same name lets the step parser find the entry's start tag and read its
        // attributes.
        return new PostInstallationStepParser(mListElementName).parse(toParse);
    }
}
