/*
 * Turns the camerasInstalledFromWeb array inside a JSON object into a list of
 * CameraInstalledFromWeb. It writes that array back out as text and parses it with a Moshi adapter
 * built for List<CameraInstalledFromWeb>.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.util.MoshiWrapper
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import org.json.JSONObject

class NativeViewTransitionJsonUtils {
    companion object {
        @JvmStatic
        fun getCamerasInstalledFromWeb(data : JSONObject): ArrayList<CameraInstalledFromWeb>? {
            val ParameterizedList: ParameterizedType = Types.newParameterizedType(
                List::class.java,
                CameraInstalledFromWeb::class.java
            )
            val adapter = MoshiWrapper.moshi.adapter<List<CameraInstalledFromWeb>>(ParameterizedList)
            // optJSONArray returns null when the key is absent or is not an array, so the method
            // then returns null instead of throwing.
            val cameraList = data.optJSONArray("camerasInstalledFromWeb")?.toString()
            return cameraList?.let { adapter.fromJson(it) as ArrayList<CameraInstalledFromWeb>?}
        }
    }
}
