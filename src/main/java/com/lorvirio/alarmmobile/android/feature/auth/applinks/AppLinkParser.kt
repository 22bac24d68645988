/*
 * Turns app link URLs into maps of intent extras keyed by string names, and copies such maps onto
 * an Intent. The generic path takes the text after "web/deep-redirect/", splits it on "/", and
 * maps the first segment to a CustomerSitePageEnum. That enum's action code picks a branch of a
 * when, and the segments after it may give a sub-navigation value and a customer token. Login-as
 * and generic-wizard links have their own methods that read the query string instead. Every map
 * carries ACTION_CODE, and failures return a map whose only entry is ACTION_CODE 110; the class
 * keeps no state between calls.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks

import android.content.Intent
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import org.apache.commons.lang3.ArrayUtils

class AppLinkParser {

    /**
     * Error maps hold only ACTION_CODE, so the receiver gets no ACTIVITY_TO_LAUNCH or other extras
     * to act on.
     */
    private fun createErrorIntentParameters(actionCode: Int): MutableMap<String, Any?> {
        val intentExtraMap = hashMapOf<String, Any?>()
        intentExtraMap["ACTION_CODE"] = actionCode
        return intentExtraMap
    }

    fun getLoginAsIntentExtrasMap(appLinkUrl: String): MutableMap<String, Any?> {
        // When the query string cannot be split, the null result turns the whole link into an
        // error map.
        val queryParameters = StringUtils.trySplitQueryParameters(appLinkUrl)
            ?: return createErrorIntentParameters(110)

        val token = queryParameters["token"]

        val intentExtraMap: MutableMap<String, Any?> = hashMapOf()
        intentExtraMap["ACTION_CODE"] = 108
        intentExtraMap["EXTRA_LOGIN_AS_TOKEN"] = token
        intentExtraMap["EXTRA_LOGIN_AS_REMEMBER_ME"] =
            (appLinkUrl.startsWith("alarmsafetouch://loginaslogin?") || appLinkUrl.contains("/LoginAsLogin?")) && !StringUtils.isNullOrEmpty(
                token
            )
        // Always writes ACTIVITY_TO_LAUNCH, with -1 when the action parameter maps to no screen.
        configLoginAsAction(intentExtraMap, queryParameters)

        // configLoginAsAction chooses screen 44 only when adc_url is non-empty, and this check
        // passes the same value on to it as a query-style "adc_url=<value>" pair.
        val adcUrl = queryParameters["adc_url"]
        if (!StringUtils.isNullOrEmpty(adcUrl)) {
            intentExtraMap["EXTRA_WIZARD_URL"] =
                "adc_url=" + adcUrl
        }

        return intentExtraMap
    }

    private fun getAppLinkPortionOfPath(url: String): String? {
        val split = url.split("web/deep-redirect/".toRegex())
            .toTypedArray()

        return if (split.size > 1) split[1] else null

    }

    /**
     * A slug such as "cam-42" gives ["cam", "42"]; callers read the id at index 1.
     */
    private fun getIdsFromSlugs(slugs: String): Array<String> {
        return slugs.split("-".toRegex())
            .toTypedArray()
    }

    private fun getTokensFromPath(path: String): Array<String> {
        return path.split("/".toRegex())
            .toTypedArray()
    }

    /**
     * The limit of 2 keeps any later '?' in the result, so "a?b=1?c" gives "b=1?c". Empty input or
     * a URL with no '?' gives "".
     */
    fun getRawQueryParameters(appLinkUrl: String): String {
        var rawQueryParams = ""
        if (!StringUtils.isNullOrEmpty(appLinkUrl)) {
            val pieces = appLinkUrl.split("\\?".toRegex(), 2)
                .toTypedArray()
            if (pieces.size > 1) {
                rawQueryParams = pieces[1]
            }
        }

        return rawQueryParams
    }

    /**
     * The raw, unparsed query string is passed through as the wizard URL.
     */
    fun getGenericWizardWebViewIntentExtrasMap(appLinkUrl: String): MutableMap<String, Any?> {
        val rawQueryParams = getRawQueryParameters(appLinkUrl)

        return hashMapOf(
            "ACTION_CODE" to
                    108,
            "ACTIVITY_TO_LAUNCH" to
                    44,
            "EXTRA_WIZARD_URL" to rawQueryParams
        )
    }

    /**
     * Path tokens are read by position. Token 0 names the page. When the page has a sub-action and
     * a second token exists, token 1 becomes EXTRA_FEATURE_NAVIGATE and the customer token moves
     * to index 2. For "live/grid/ABC" on a sub-action page, this gives navigate "grid" and
     * customer token "ABC".
     */
    fun getAppLinkIntentExtrasMap(appLinkUrl: String): MutableMap<String, Any?> {
        val appLinkPortionOfPath = getAppLinkPortionOfPath(appLinkUrl)
        var appLinkTokens = arrayOf<String>()
        if (appLinkPortionOfPath != null && appLinkPortionOfPath.isNotEmpty()) {
            appLinkTokens = getTokensFromPath(appLinkPortionOfPath)
        }

        val intentExtraMap = HashMap<String, Any?>()
        intentExtraMap["ACTION_CODE"] = 108
        var tokenIndex = 1
        // May be null; each branch below decides whether that is an error, is ignored, or yields
        // null extras.
        val queryParameters = StringUtils.trySplitQueryParameters(appLinkUrl)
        val pageEnumToken = getPageEnumToken(appLinkPortionOfPath)
        val customerSitePageEnum = getAppLinkActionFromPageEnum(pageEnumToken)
        val activityCode = customerSitePageEnum.appLinkActionCode
        if (appLinkTokens.size > 1 && customerSitePageEnum.hasSubAction) {
            intentExtraMap["EXTRA_FEATURE_NAVIGATE"] = appLinkTokens[1]
            tokenIndex += 1
        }

        if (appLinkTokens.size > tokenIndex) {
            // A token that begins with "?" is the query string itself, as in "page/?a=1", and is
            // not taken as a customer token.
            if (!appLinkTokens[tokenIndex].startsWith("?")) {
                intentExtraMap["EXTRA_CUSTOMER_TOKEN"] = appLinkTokens[tokenIndex]
            }
        }
        if (customerSitePageEnum.isSystemChangeAllowed) {
            intentExtraMap["EXTRA_SHOW_SYSTEM_CHANGE_DIALOG"] = true
        }

        // Branches that don't return inside the when (21, 36, 47, 70 without an id, 85 without a
        // target, 107) reach the final return with the same map. An action code matched by no
        // branch returns only the keys set above, with no ACTIVITY_TO_LAUNCH.
        when (activityCode) {
            // Actions that only need the activity to launch
            1, 12, 19, 20, 23, 24, 25, 28, 31, 32, 33, 34, 40, 42, 54, 55, 56, 59, 64, 66, 71, 75, 76, 86 -> {
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                return intentExtraMap
            }

            13 -> {
                if (queryParameters == null) {
                    return createErrorIntentParameters(110)
                }

                // The event id must be present in the query; a null query is treated as an error
                // above.
                val eventId = StringUtils.parseLong(queryParameters["event_id"])
                // An event id of 0 means no clip was given
                val clipId = if (eventId == 0L) -1L else eventId
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                intentExtraMap["EXTRA_VIDEO_CLIP_ID"] = clipId
                return intentExtraMap
            }

            21 -> {
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                intentExtraMap["EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM"] = pageEnumToken
            }

            27 -> {
                // The slugs value must contain two different quote positions. The text between the
                // first and last quote is split on "-", and the second piece must parse as an Int:
                // ["cam-42"] gives device 42. A missing second piece or a non-numeric one gives an
                // error map.
                val secondSlugs = queryParameters?.get("slugs") ?: ""
                if (!StringUtils.isNullOrEmpty(secondSlugs) && secondSlugs.lastIndexOf('"') > secondSlugs.indexOf('"')) {
                    val slugsFormatted: String = secondSlugs.substring(
                        secondSlugs.indexOf('"') + 1,
                        secondSlugs.lastIndexOf('"')
                    )

                    val slugsArray = getIdsFromSlugs(slugsFormatted)
                    val deviceId = slugsArray.getOrNull(1)?.toIntOrNull()
                        ?: return createErrorIntentParameters(110)
                    intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                    intentExtraMap["EXTRA_DEVICE_ID"] = deviceId
                    return intentExtraMap
                }
                return createErrorIntentParameters(110)
            }

            30 -> {
                // ModelName is optional; without it, only the screen is set.
                val paramString = queryParameters?.get("ModelName")

                if (paramString != null) {
                    intentExtraMap["CAMERA_MODEL"] = paramString
                }
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode

                return intentExtraMap
            }

            36 -> {
                if (queryParameters != null) {
                    val verificationCode = queryParameters["verificationCode"]
                    intentExtraMap["verificationCode"] = verificationCode
                }
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
            }

            37 -> {
                // A missing Device leaves a null in the map, which addExtrasToIntent logs and
                // skips.
                val device = if (queryParameters != null) queryParameters["Device"] else null
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                intentExtraMap["Device"] = device

                return intentExtraMap
            }

            38, 77, 78 -> {
                // These screens receive the whole query string unparsed.
                val rawQueryParams = getRawQueryParameters(appLinkUrl)
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                intentExtraMap["EXTRA_RAW_QUERY_PARAMS"] = rawQueryParams
                return intentExtraMap
            }

            45 -> {
                if (queryParameters != null) {
                    // Slugs are optional here: the screen launches without an id when the query is
                    // missing.
                    intentExtraMap["EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"] =
                        removeBracketsAndQuotes(
                            queryParameters["slugs"]
                        )
                }
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                return intentExtraMap
            }

            // Unlike 45, a missing slugs value is an error.
            46 -> if (queryParameters != null && queryParameters["slugs"] != null) {
                intentExtraMap["EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"] =
                    removeBracketsAndQuotes(
                        queryParameters["slugs"]
                    )
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                return intentExtraMap
            } else {
                return createErrorIntentParameters(110)
            }

            47 -> {
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                if (queryParameters != null) {
                    val adcToken = queryParameters["authToken"]
                    if (adcToken != null) {
                        intentExtraMap["EXTRA_MOBILE_CREDENTIALS_TOKEN"] =
                            adcToken
                    }

                    val adcLogin = queryParameters["login"]
                    if (adcLogin != null) {
                        intentExtraMap["EXTRA_MOBILE_LOGIN"] = adcLogin
                    }

                    val adcKeyStr = queryParameters["key"]
                    if (adcKeyStr != null) {
                        intentExtraMap["EXTRA_MOBILE_KEY"] = adcKeyStr
                    }

                    val source = queryParameters["src"]
                    if (source != null) {
                        intentExtraMap["EXTRA_MOBILE_SOURCE"] = source
                    }
                }
            }

            48 -> {
                // Gives "" when there is no query, but null when the query lacks mktsrc.
                val mktSrc = if (queryParameters != null) queryParameters["mktsrc"] else ""
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                intentExtraMap["mktsrc"] = mktSrc
                return intentExtraMap
            }

            58 -> if (queryParameters != null && queryParameters["slugs"] != null) {
                // ["x-7"] becomes "x-7" and then "7". A value with no "-" passes "" as the id.
                val slugs = removeBracketsAndQuotes(queryParameters["slugs"])
                val slugsArray = getIdsFromSlugs(slugs ?: "")
                intentExtraMap["EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"] =
                    if (slugsArray.size > 1) slugsArray[1] else ""
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                return intentExtraMap
            } else {
                return createErrorIntentParameters(110)
            }

            67, 68, 69 -> {
                val device = if (queryParameters != null) queryParameters["Device"] else null
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                intentExtraMap["Device"] = device

                return intentExtraMap
            }

            70 -> {
                val scene = if (queryParameters != null) queryParameters["id"] else null
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                if (scene != null) {
                    // The scene id is stored as a Long, which addExtrasToIntent puts as a long
                    // extra.
                    intentExtraMap["EXTRA_SCENE_ID"] = StringUtils.parseLong(scene)
                    return intentExtraMap
                }
            }

            85 -> {
                intentExtraMap["ACTIVITY_TO_LAUNCH"] = activityCode
                val login = queryParameters?.get("login")
                if (login != null) {
                    intentExtraMap["login"] = login
                }
                val target = queryParameters?.get("target")
                if (target != null) {
                    intentExtraMap["target"] = target
                    return intentExtraMap
                }
            }

            // The welcome-login screen needs a query string; without one, the result is an error
            // map.
            107 -> {
                if (queryParameters == null) {
                    return createErrorIntentParameters(110)
                }

                val welcomeLogin = queryParameters["login"]
                val welcomePasswordKey = queryParameters["key"]

                if (!StringUtils.isNullOrEmpty(welcomeLogin) && !StringUtils.isNullOrEmpty(
                        welcomePasswordKey
                    )
                ) {
                    intentExtraMap["EXTRA_WELCOME_LOGIN"] = welcomeLogin
                    intentExtraMap["EXTRA_WELCOME_CHANGE_PASSWORD_KEY"] =
                        welcomePasswordKey
                    intentExtraMap["EXTRA_WELCOME_LINK_SOURCE"] =
                        queryParameters["src"]
                    intentExtraMap["EXTRA_AMBIENT_CARE_GIVER_NAME"] =
                        queryParameters["acgn"]
                } else {
                    // Overwrites any customer token taken from the path with null, which
                    // addExtrasToIntent then drops, so no customer token reaches the intent.
                    intentExtraMap["EXTRA_CUSTOMER_TOKEN"] = null
                }
            }

            111 -> {
                // The full URL, query included, is handed on; no ACTIVITY_TO_LAUNCH is set.
                intentExtraMap["EXTRA_FORGOT_PASSWORD_URL"] = appLinkUrl
                return intentExtraMap
            }

            else -> return intentExtraMap
        }
        return intentExtraMap
    }

    /**
     * Returns the first path segment. A null or empty path is returned unchanged, and
     * getAppLinkActionFromPageEnum maps both to UNKNOWN.
     */
    private fun getPageEnumToken(appLinkPortionOfPath: String?): String? {
        var pageEnumToken = appLinkPortionOfPath
        if (appLinkPortionOfPath != null && appLinkPortionOfPath.isNotEmpty()) {
            val appLinkTokens = getTokensFromPath(appLinkPortionOfPath)
            if (!ArrayUtils.isEmpty(appLinkTokens)) {
                pageEnumToken = appLinkTokens[0]
            }
        }

        return pageEnumToken
    }

    private fun getAppLinkActionFromPageEnum(pageEnumToken: String?): CustomerSitePageEnum {
        return if (StringUtils.isNullOrEmpty(pageEnumToken)) {
            CustomerSitePageEnum.UNKNOWN
        } else
            CustomerSitePageEnum.getPageEnum(pageEnumToken)
    }

    /**
     * Maps the numeric action query parameter to a screen key plus any extras that screen needs; a
     * missing or unparsable value falls back to NOT_SET.
     */
    private fun configLoginAsAction(
        intentExtraMap: MutableMap<String, Any?>,
        queryParameters: Map<String, String>
    ) {
        val actionTypeEnumInt = StringUtils.parseInt(
            queryParameters["action"], LaunchActionTypeEnum.NOT_SET.value
        )
        val launchActionEnum = LaunchActionTypeEnum.fromInt(actionTypeEnumInt)

        var intentActivityKey = -1
        when (launchActionEnum) {
            LaunchActionTypeEnum.LAUNCH_ADD_DEVICE -> intentActivityKey = 35
            LaunchActionTypeEnum.LAUNCH_DOORBELL_INSTALL -> intentActivityKey = 16

            LaunchActionTypeEnum.LAUNCH_SAVED_CLIPS -> intentActivityKey =
                66

            LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_WITH_SOUND, LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED -> {
                var deviceId = StringUtils.parseInt(
                    queryParameters["device_id"],
                    -1
                )
                intentActivityKey =
                    if (launchActionEnum == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED) 18 else 17
                // A device id of 0 is treated the same as a missing one (-1).
                if (deviceId == 0) {
                    deviceId = -1
                }
                intentExtraMap["EXTRA_DEVICE_ID"] = deviceId
            }

            LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_GRID -> {
                intentActivityKey = 18
                intentExtraMap["EXTRA_GRID_VIEW"] = true
            }

            // Without adc_url, the key stays -1, so no wizard screen is requested.
            LaunchActionTypeEnum.LAUNCH_GENERIC_WIZARD_WEBVIEW -> {
                val adcUrl = queryParameters["adc_url"]
                if (!StringUtils.isNullOrEmpty(adcUrl)) {
                    intentActivityKey = 44
                } else {
                    BaseLogger.w("No URL found for login as login to view wizard")
                }
            }

            // These actions are only logged and leave the key at -1.
            LaunchActionTypeEnum.LAUNCH_DASHBOARD, LaunchActionTypeEnum.LAUNCH_DEFAULT_WEBVIEW -> BaseLogger.w(
                "invalid LaunchActionTypeEnum for LoginAs: $launchActionEnum"
            )

            else -> {}
        }

        intentExtraMap["ACTIVITY_TO_LAUNCH"] = intentActivityKey
    }

    /**
     * Removes every '[', ']' and '"', so ["a-1"] becomes a-1. Null or empty input is returned
     * unchanged.
     */
    private fun removeBracketsAndQuotes(slugs: String?): String? {
        var cleanedSlugs = slugs

        if (slugs != null && !slugs.isEmpty()) {
            cleanedSlugs = slugs.replace("\\[|]|\"".toRegex(), "")
        }

        return cleanedSlugs
    }

    companion object {
        /**
         * Only Int, Long, String and Boolean values become extras. Null values and values of other
         * types are logged and dropped, so a map entry does not guarantee an intent extra.
         */
        fun addExtrasToIntent(
            appLinkUrl: String?,
            intent: Intent,
            intentExtras: Map<String, Any?>
        ) {
            // Query parameters may carry tokens and keys, so they stay out of the log
            val loggedUrl = appLinkUrl?.substringBefore('?')
            for (key in intentExtras.keys) {
                val value = intentExtras[key]
                if (value == null) {
                    val msg =
                        String.format("Unexpected null value for key-value pair. Key: %s -- url: %s", key, loggedUrl)
                    BaseLogger.w(msg)
                } else {
                    if (value is Int) {
                        intent.putExtra(key, value)
                    } else if (value is Long) {
                        intent.putExtra(key, value)
                    } else if (value is String) {
                        intent.putExtra(key, value)
                    } else if (value is Boolean) {
                        intent.putExtra(key, value)
                    } else {
                        val msg = String.format("Unexpected intent parameter type for key-value pair <%s, %s> -- url: %s", key, value, loggedUrl)
                        BaseLogger.w(msg)
                    }
                }
            }
        }
    }
}
