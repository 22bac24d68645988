/*
 * Maps the simple class name of a BaseResponse subtype to one processor instance, so a response
 * can be routed to its handler at run time through a single map lookup. The map is built once,
 * when the object is first accessed. Each processor is created at that point and then reused for
 * every later response of its type, so any state a processor keeps is shared across all of those
 * calls. ResponseProcessorHelper is the caller that looks processors up here. A response type with
 * no entry gets no processing.
 */
package com.lorvirio.alarmmobile.android.webservice.processing

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2VideoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.SendDeviceSettingResponse
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.SetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.processor.GetThermostatsListResponseProcessor
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.android.webservice.processing.processor.AmbientCareReceiverDataResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.BaseResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.DeleteGroupSettingResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetDashboardResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetDealerBrandingResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetDoorbellAssociatedItemsResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetEventHistoryV2ResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetFamilyCircleParticipantsResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetGarageDoorsListResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetGatesListResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetImageSensorCameraListResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetScenesItemResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetSecuritySystemListResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.GetWidgetItemsResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.ImageSensorDashboardResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.SendDeviceSettingResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.SetDashboardCardSettingsResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.SetDashboardTileSettingsResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.UpdateDocumentReminderResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.processing.processor.UpdateNoonlightProfileResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDealerBrandingResponse
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Used to fetch a [BaseResponseProcessor].
 * To add a new [BaseResponseProcessor], add the processor in [processorsTypes]
 */
object BaseResponseProcessorFactory {
	/**
	 * Keys come from Class.simpleName, which drops the package. Two response classes with the same
	 * simple name in different packages would therefore share one key, and mapOf keeps the last
	 * pair given for a duplicate key. The two event history entries use the same processor class,
	 * but each gets its own instance, built with the response class it handles. For example, a
	 * GetGatesListResponse object yields the key "GetGatesListResponse" and the
	 * GetGatesListResponseProcessor built here. Registering a new response means adding one pair
	 * to this list.
	 */
	private val processorsTypes = mapOf(
			AmbientCareReceiverDataResponse::class.java.simpleName to AmbientCareReceiverDataResponseProcessor(),
			DeleteGroupSettingResponse::class.java.simpleName to DeleteGroupSettingResponseProcessor(),
			GetDashboardResponse::class.java.simpleName to GetDashboardResponseProcessor(),
			GetDealerBrandingResponse::class.java.simpleName to GetDealerBrandingResponseProcessor(),
			GetDoorbellAssociatedItemsResponse::class.java.simpleName to GetDoorbellAssociatedItemsResponseProcessor(),
			GetEventHistoryV2ActivityResponse::class.java.simpleName to GetEventHistoryV2ResponseProcessor(GetEventHistoryV2ActivityResponse::class.java),
			GetEventHistoryV2VideoResponse::class.java.simpleName to GetEventHistoryV2ResponseProcessor(GetEventHistoryV2VideoResponse::class.java),
			GetGarageDoorsListResponse::class.java.simpleName to GetGarageDoorsListResponseProcessor(),
			GetGatesListResponse::class.java.simpleName to GetGatesListResponseProcessor(),
			GetImageSensorCameraListResponse::class.java.simpleName to GetImageSensorCameraListResponseProcessor(),
			GetSecuritySystemListResponse::class.java.simpleName to GetSecuritySystemListResponseProcessor(),
			GetThermostatsListResponse::class.java.simpleName to GetThermostatsListResponseProcessor(),
			SendDeviceSettingResponse::class.java.simpleName to SendDeviceSettingResponseProcessor(),
			SetDashboardCardSettingsResponse::class.java.simpleName to SetDashboardCardSettingsResponseProcessor(),
			SetDashboardTileSettingsResponse::class.java.simpleName to SetDashboardTileSettingsResponseProcessor(),
			UpdateDocumentReminderResponse::class.java.simpleName to UpdateDocumentReminderResponseProcessor(),
			GetWidgetItemsResponse::class.java.simpleName to GetWidgetItemsResponseProcessor(),
			UpdateNoonlightProfileResponse::class.java.simpleName to UpdateNoonlightProfileResponseProcessor(),
			GetFamilyCircleParticipantsResponse::class.java.simpleName to GetFamilyCircleParticipantsResponseProcessor(),
			ImageSensorDashboardResponse::class.java.simpleName to ImageSensorDashboardResponseProcessor(),
			GetScenesItemsResponse::class.java.simpleName to GetScenesItemResponseProcessor()
	)

	private val size = processorsTypes.size

	/**
	 * Returns a BaseResponseProcessor.
	 * @param response - The BaseResponse that contains data related to the request.
	 * @return BaseResponseProcessor - If there is a processor for this type of [BaseResponse].
	 */
	fun getProcessor(response: BaseResponse): BaseResponseProcessor<*>? {
		// The key comes from the argument's runtime class, not the declared parameter type. A
		// response held as a plain BaseResponse therefore still finds the processor registered for
		// its concrete class. A subclass of a registered response has its own simple name, so it
		// gets null, as does any type not listed. The caller receives the shared instance from the
		// map, not a new one.
		return processorsTypes[response::class.java.simpleName]
	}
}
