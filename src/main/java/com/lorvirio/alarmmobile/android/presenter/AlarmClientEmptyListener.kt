/*
 * Implements every AlarmClient.AlarmClientListener callback as a no-op. It can be given to a
 * client whose polling, failure, retry and update events should be dropped. No request, response
 * or Bundle argument is read, stored or forwarded, and no state is kept between calls.
 */
package com.lorvirio.alarmmobile.android.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AlarmClientEmptyListener : AlarmClient.AlarmClientListener {
    override fun onPollingStarted(extraData: Bundle?) {
        // intentionally empty
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // intentionally empty
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, httpException: HttpException?) {
        // intentionally empty
    }

    override fun <T : BaseResponse> onUpdate(t: T, extraData: Bundle?) {
        // intentionally empty
    }

    override fun onRequestFinished(extraData: Bundle?) {
        // intentionally empty
    }

    override fun onRetryDialogConfirmed(parentClientID: String?) {
        // intentionally empty
    }

    /**
     * Uber polling success and timeout are discarded the same way as ordinary updates.
     */
    override fun <T : BaseResponse> onUberPollingSucceeded(t: T, extraData: Bundle?) {
        // intentionally empty
    }

    override fun <T : BaseResponse> onUberPollingTimeout(t: T, extraData: Bundle?) {
        // intentionally empty
    }
}
