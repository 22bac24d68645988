/*
 * Builds one PostInstallationStepWrapper from an entry element. It walks the pull parser until the
 * entry's own closing tag, reading attributes only from start tags that carry the configured name
 * and ignoring other nested tags. Two numeric attributes are mapped to enums, and three text
 * attributes are copied as strings.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepWrapper;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PostInstallationStepParser extends BaseParser<PostInstallationStepWrapper> {
    /**
     * Tag name whose start tag holds the step's attributes; PostInstallationStepsListParser passes
     * its own entry name here.
     */
    private final String mListItemName;

    public PostInstallationStepParser(String listItemName) {
        mListItemName = listItemName;
    }

    @Override
    protected PostInstallationStepWrapper doParse(XmlPullParser toParse) throws XmlPullParserException, IOException {
        PostInstallationStepWrapper item = new PostInstallationStepWrapper();

        // The start and end tags of one element share a depth, so reaching an end tag at this
        // depth means the entry is finished.
        int topDepth = toParse.getDepth();

        while (true) {

            switch (toParse.getEventType()) {
                case XmlPullParser.START_TAG:
                    // If the entry's name does not match, no attributes are read and the returned
                    // wrapper keeps whatever defaults its constructor sets.
                    if (toParse.getName().equals(mListItemName)) {
                        parseAttributes(item, toParse);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Deeper end tags fall through to the default break and the walk continues.
                    if (toParse.getDepth() == topDepth) {
                        return item;
                    }

                default:
                    break;
            }

            // nextTag throws on non-whitespace text, so the entry may contain only elements.
            toParse.nextTag();
        }
    }

    protected void parseAttributes(PostInstallationStepWrapper item, XmlPullParser toParse) throws IOException, XmlPullParserException {
        // A missing pist attribute is passed on as the Unknown value, so the enum lookup receives
        // Unknown's number rather than 0.
        item.setPostInstallationStepType(PostInstallationStepTypeEnum.fromPostInstallationStepId(getInteger(toParse, "pist", PostInstallationStepTypeEnum.Unknown.getValue())));
        // A missing wvi attribute likewise resolves through NOT_SET's value.
        item.setWebViewItem(WebViewItemEnum.fromInt(getInteger(toParse, "wvi", WebViewItemEnum.NOT_SET.getValue())));
        // These attribute names are mixed case, unlike the short lowercase names used elsewhere,
        // and must match the XML exactly.
        item.setImageLocation(getString(toParse, "ImageLocation", ""));
        item.setText(getString(toParse, "Text", ""));
        item.setTitle(getString(toParse, "Title", ""));
    }
}
