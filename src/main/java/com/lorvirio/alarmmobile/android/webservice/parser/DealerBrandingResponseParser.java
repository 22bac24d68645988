/*
 * Reads the dealer branding XML into a GetDealerBrandingResponse from the attributes of the "dbr"
 * root element. Almost every field uses a helper with a fallback: "" for texts and images, -1 for
 * colours and ids, 0 for the footer state, and false for flags.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDealerBrandingResponse;
import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for the {@link GetDealerBrandingResponse}.
 *
 */
public class DealerBrandingResponseParser extends BaseResponseParser<GetDealerBrandingResponse> {

    @Override
    protected GetDealerBrandingResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetDealerBrandingResponse resultObj = new GetDealerBrandingResponse();

        parseResponse("dbr", resultObj, xpp);

        return resultObj;
    }

    @Override
    protected void parseAttributes(GetDealerBrandingResponse response, XmlPullParser xpp) {
        // Base attributes are read before the branding fields.
        super.parseAttributes(response, xpp);
        // Each text and image attribute falls back to an empty string when the server leaves it
        // out.
        response.setLegalAgreementsMessage(getString(xpp, "lam", ""));
        response.setInsufficientServicePlanMessage(getString(xpp, "ispm", ""));
        response.setApplicationIcon(getString(xpp, "ai", ""));
        response.setApplicationLogo(getString(xpp, "al", ""));
        response.setAndroidLoginLogo(getString(xpp, "all", ""));
        response.setApplicationLogoDark(getString(xpp, "ald", ""));
        response.setAndroidFooterLogo(getString(xpp, "afl", ""));
        response.setApplicationRibbonName(getString(xpp, "arn", ""));
        // Every colour attribute, including the dark and high-contrast variants and the toolbar
        // and logo colours, falls back to -1.
        response.setPrimaryColor(getInteger(xpp, "pc", -1));
        response.setPrimaryColorDark(getInteger(xpp, "pcd", -1));
        response.setPrimaryColorHighContrast(getInteger(xpp, "pchc", -1));
        response.setPrimaryColorDarkHighContrast(getInteger(xpp, "pcdhc", -1));
        response.setAccentColor(getInteger(xpp, "ac", -1));
        response.setAccentColorDark(getInteger(xpp, "acd", -1));
        response.setAccentColorHighContrast(getInteger(xpp, "achc", -1));
        response.setAccentColorDarkHighContrast(getInteger(xpp, "acdhc", -1));
        response.setActionColor(getInteger(xpp, "actc", -1));
        response.setActionColorDark(getInteger(xpp, "actcd", -1));
        response.setActionColorHighContrast(getInteger(xpp, "actchc", -1));
        response.setActionColorDarkHighContrast(getInteger(xpp, "actcdhc", -1));
        response.setToolbarTextColor(getInteger(xpp, "ttc", -1));
        response.setApplicationLogoBackgroundColor(getInteger(xpp, "albc", -1));
        response.setApplicationLogoBottomBorderColor(getInteger(xpp, "albbc", -1));
        // did and hc also fall back to -1.
        response.setDealerId(getInteger(xpp, "did", -1));
        response.setDealerName(getString(xpp, "dn", ""));
        response.setHashCode(getInteger(xpp, "hc", -1));
        response.setFoundNewBranding(getBoolean(xpp, "fnb", false));
        // pbfs is read as an int with 0 as the fallback. It is then converted by
        // PoweredByFooterState.Converter.fromInt.
        response.setPoweredByFooterState(PoweredByFooterState.Converter.fromInt(getInteger(xpp, "pbfs", 0)));
        response.setCommercial(getBoolean(xpp, "ic", false));
    }
}
