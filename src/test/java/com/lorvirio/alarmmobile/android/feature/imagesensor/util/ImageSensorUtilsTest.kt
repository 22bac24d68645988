package com.lorvirio.alarmmobile.android.feature.imagesensor.util

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The image-sensor rules: which cameras can be peeked into, which frames of an upload exist, and
 * the upload quota figures shown to the user.
 */
class ImageSensorUtilsTest {

    private fun camera(id: Int, now: Boolean, motion: Boolean) = ImageSensorCameraItem().apply {
        deviceId = id
        setSupportsPeekInNow(now)
        setSupportsPeekInMotion(motion)
    }

    @Test
    fun peekableCamerasFramesAndUploadQuotas() {
        val cameras = arrayListOf(camera(1, false, false), camera(2, true, false), camera(3, false, true))
        assertEquals(listOf(2, 3), ImageSensorUtils.getPeekableCameras(cameras).map { it.deviceId })
        assertEquals(3, cameras.size)

        // No frame list means every frame of the second was uploaded, numbered from 1.
        assertArrayEquals(intArrayOf(1, 2, 3), ImageSensorUtils.getUploadedFrame("", 3))
        assertArrayEquals(intArrayOf(1, 2), ImageSensorUtils.getUploadedFrame(null, 2))
        assertArrayEquals(intArrayOf(2, 5), ImageSensorUtils.getUploadedFrame("2,5", 3))

        assertEquals(37, ImageSensorUtils.getUploadPercentage(3, 8))
        assertEquals(0, ImageSensorUtils.getUploadPercentage(3, 0))

        val quota = GetImageSensorCameraListResponse().apply {
            remainingImageUploadsCell = 5
            totalUploadsBroadband = 20
            numberOfImageUploadsBroadband = 12
        }
        assertEquals(13, ImageSensorUtils.getRemainingTotalUploads(quota))
        assertEquals(0, ImageSensorUtils.getRemainingTotalUploads(null))
    }
}
