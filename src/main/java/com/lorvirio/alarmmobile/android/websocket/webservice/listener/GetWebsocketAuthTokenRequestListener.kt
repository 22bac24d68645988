/*
 * When a token response is valid, pushes the websocket auth token, its version and its endpoint
 * into the SocketSessionInitializer singleton. The base token listener decides when
 * notifyTokenValid runs.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.listener

import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.android.websocket.webservice.response.GetWebsocketAuthTokenResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

class GetWebsocketAuthTokenRequestListener(
  modelRequestListenerDelegate: ModelRequestListenerDelegate,
  request: BaseTokenRequest<GetWebsocketAuthTokenResponse>
) : BaseTokenRequestListener<GetWebsocketAuthTokenResponse>(
  modelRequestListenerDelegate,
  request
) {

  /**
   * Each null field is replaced on its own, so a response missing only the endpoint still passes
   * the real token and version.
   */
  override fun notifyTokenValid(response: GetWebsocketAuthTokenResponse) {
    // Update the token and endpoint in the websocket session initializer
    SocketSessionInitializer.getInstance()
        .updateAuthTokenAndEndpoint(
            response.authToken ?: "",
            response.authTokenVersion ?: "",
            response.endpoint ?: ""
        )
  }
}
