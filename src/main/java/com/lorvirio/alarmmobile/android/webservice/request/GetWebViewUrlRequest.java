/*
 * Builds the GetWebViewUrl call through a chain of constructors that all end in the (int, int,
 * boolean, String) one, which posts ID, res, ui-preferences and RelativeUrl. The other
 * constructors add SpecificIdToPassToWebView and, in one case, SettingsPage once that chain
 * returns. Through the WebViewUrlRequest methods, callers can add bridge and extras fields after
 * construction and get this object back as a BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.webservice.parser.GetWebViewUrlResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetWebViewUrlRequest extends BaseTokenRequest<GetWebViewUrlResponse>
        implements WebViewUrlRequest<GetWebViewUrlResponse> {
    /**
     * Holds the web view item value passed to the constructors, not the requestId argument, which
     * goes only to the base constructor; getRequestId returns this value.
     */
    private final int requestId;

    public GetWebViewUrlRequest(int requestId, WebViewItemEnum webViewItem, boolean isEmployee) {

        this(requestId, webViewItem.getValue(), isEmployee, "");
    }

    public GetWebViewUrlRequest(int requestId,
                                int webViewItemEnumValue,
                                String specificIdToPassToWebView,
                                boolean isEmployee) {

        // Passes an empty relative URL, so RelativeUrl is posted as "".
        this(requestId, webViewItemEnumValue, isEmployee, "");
        setPostData("SpecificIdToPassToWebView", specificIdToPassToWebView);
    }

    public GetWebViewUrlRequest(int requestId, WebViewItemEnum webViewItem, String specificIdToPassToWebView, boolean isEmployee) {

        this(requestId, webViewItem, isEmployee);
        setPostData("SpecificIdToPassToWebView", specificIdToPassToWebView);
    }

    /**
     * Runs the chain enum value, then the int constructor with the specific id, then the base
     * constructor, and finally adds SettingsPage, so this form sets six post fields here.
     */
    public GetWebViewUrlRequest(int requestId, WebViewItemEnum webViewItem, String specificIdToPassToWebView,
                                int tabbedSettingsPageToShow, boolean isEmployee) {

        this(requestId, webViewItem.getValue(), specificIdToPassToWebView, isEmployee);
        setPostData("SettingsPage", Integer.toString(tabbedSettingsPageToShow));
    }

    public GetWebViewUrlRequest(int requestId, int webViewItemEnumValue, boolean isEmployee, String exactRelativeURLToUse) {

        super(requestId);
        // A null relative URL becomes "", so RelativeUrl always gets a String.
        String relativeUrl = exactRelativeURLToUse == null ? "" : exactRelativeURLToUse;

        this.requestId = webViewItemEnumValue;
        setPostData("ID", Integer.toString(webViewItemEnumValue));
        setPostData("res", "320x480");
        // The preference text depends on isEmployee and is built by Utils.
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isEmployee));
        setPostData("RelativeUrl", relativeUrl);
    }

    /**
     * These fields exist only if the caller invokes this after construction; both JSON strings go
     * out unchanged.
     */
    @Override
    public void setNativeBridgeFeatures(String nativeBridgeFeatures, String nativeViews) {
        setPostData("NativeBridgeSupportedFeaturesJson", nativeBridgeFeatures);
        setPostData("SupportedNativeViewsForTransitionJson", nativeViews);
    }

    @Override
    public void setWebViewExtras(String webViewExtras) {
        setPostData("WebViewExtras", webViewExtras);
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    protected GetWebViewUrlResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetWebViewUrlResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetWebViewUrl";
    }

    /**
     * Returns this same object, so code that holds only the interface can hand it on as a token
     * request.
     */
    @Override
    public BaseTokenRequest<GetWebViewUrlResponse> getTokenRequest() {
        return this;
    }

}
