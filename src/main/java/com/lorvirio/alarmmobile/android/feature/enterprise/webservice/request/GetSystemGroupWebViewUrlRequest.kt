/*
 * Builds the post data that asks for a SystemGroup web view URL and parses the XML reply into
 * GetSystemGroupWebViewUrlResponse. The superclass init runs first and adds SystemGroupId. This
 * class's init then adds the item id, a fixed resolution, UI preferences, the bottom navigation
 * state and the primary color. setNativeBridgeFeatures can add two more JSON fields before the
 * request is sent. getTokenRequest hands back this same object.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.GetSystemGroupWebViewUrlResponseParser
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupWebViewUrlResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import org.xmlpull.v1.XmlPullParser

class GetSystemGroupWebViewUrlRequest(id: Int, systemGroupId: Int, includeUiPreferences: Boolean, primaryColor: String) :
    SystemGroupRequest<GetSystemGroupWebViewUrlResponse>(systemGroupId),
    WebViewUrlRequest<GetSystemGroupWebViewUrlResponse> {

    companion object {}

    init {
        setPostData("ID", id.toString())
        // The resolution is always the fixed literal 320x480.
        setPostData("res", "320x480")
        val uiPreferencesJson = Utils.getUIPreferencesQueryParam(includeUiPreferences)
        setPostData("ui-preferences", uiPreferencesJson)
        // Sent as the text true or false. The value is read once, at construction, so later
        // changes to the navigation mode do not reach this request.
        setPostData("isUsingTabbedNavigation", BottomNavUtils.isBottomNavActive().toString())
        setPostData("PrimaryColor", primaryColor)
    }

    override fun doParseXml(parser: XmlPullParser): GetSystemGroupWebViewUrlResponse {
        return GetSystemGroupWebViewUrlResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetSystemGroupWebViewUrl"
    }

    /**
     * Passes the supported native bridge features and the supported native view transitions as JSON strings.
     */
    override fun setNativeBridgeFeatures(nativeBridgeFeatures: String, supportedViewTransitions: String) {
        // JSON version of the native bridge features
        setPostData("NativeBridgeSupportedFeaturesJson", nativeBridgeFeatures)

        // JSON version of the view transitions list
        setPostData("SupportedNativeViewsForTransitionJson", supportedViewTransitions)
    }

    /**
     * Extras are ignored, and no post data is added for them.
     */
    override fun setWebViewExtras(webViewExtras: String?) {
    }

    /**
     * Returns itself, so the token request already carries all the post data set above.
     */
    override fun getTokenRequest(): GetSystemGroupWebViewUrlRequest {
        return this
    }
}
