/*
 * Builds the three V2 wifi-provisioning web requests from one customer id, model name and model
 * type. Each default method only passes its arguments to the matching request's constructor, so an
 * implementer can override one method to supply a different request.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request

interface BleWifiProvisionRequestProvider {

  fun getSelectWifiNetworkInfoV2Request(
    customerId: Int,
    modelName: String,
    modelType: Int
  ): GetSelectWifiNetworkInfoV2Request {
    return GetSelectWifiNetworkInfoV2Request(customerId, modelName, modelType)
  }

  fun getEncryptionPropertiesV2Request(
    customerId: Int,
    modelName: String,
    modelType: Int
  ): GetWifiProvisioningEncryptionPropertiesV2Request {
    return GetWifiProvisioningEncryptionPropertiesV2Request(customerId, modelName, modelType)
  }

  fun getManualNetworkSetupConstraintsV2Request(
    customerId: Int,
    modelName: String,
    modelType: Int
  ): GetManualNetworkSetupConstraintsV2Request {
    return GetManualNetworkSetupConstraintsV2Request(customerId, modelName, modelType)
  }
}
