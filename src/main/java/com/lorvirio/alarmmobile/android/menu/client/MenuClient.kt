/*
 * Declares three menu requests, none returning a value: an app review with a rating, and a system
 * group's menu or boolean toggles fetched by system id.
 */
package com.lorvirio.alarmmobile.android.menu.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Repository responsible for menu calls.
 */
interface MenuClient : AlarmClient {

   fun doReviewAppRequest(rating: Int)

   fun doSystemGroupMenuRequest(systemId: Int, extraData: Bundle)

   fun doSystemGroupBooleanToggleRequest(systemId: Int, extraData: Bundle)
}
