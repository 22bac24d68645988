/*
 * Scan configuration for finding a camera by its advertisement. Its single filter requires the
 * given manufacturer ID, the expected two-byte manufacturer-data prefix, and a device name taken
 * from the model name. Advertised manufacturer data is checked again by comparing only its leading
 * bytes, and matches are reported as accumulated matches.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import android.bluetooth.le.ScanFilter

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.MatchDeviceResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.ScanConfig
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.scanFilter

class CameraAccumulatedScanConfig(
	private val modelName: String?,
) : ScanConfig() {

	override val scanFilters: List<ScanFilter> = listOf(
		scanFilter {
			manufacturerId = 1729
			manufacturerData = getExpectedManufacturingDataBytes()
			// The length 2 equals the size of the expected manufacturer data.
			fillBitMaskForLength(2)

			// match on the model name without its "ADC-" prefix
			deviceName = getDeviceNameFromModelName()
		}
	)

	private fun getDeviceNameFromModelName(): String? {
		// For example, "ADC-1234" becomes "1234". Names without the prefix stay unchanged, and a
		// null model name gives a null device name.
		return modelName?.removePrefix(DEVICE_NAME_PREFIX)
	}

	private fun getExpectedManufacturingDataBytes(): ByteArray {
		return byteArrayOf(0x00, 0x00)
	}

	override fun isExpectedManufacturingData(manufacturingData: ByteArray?): Boolean {
		val expectedBytes = getExpectedManufacturingDataBytes()

		// Null data gives false, and so does data shorter than two bytes. Longer data passes when
		// its first two bytes match, and any later bytes are ignored.
		return (manufacturingData?.take(expectedBytes.size)?.toByteArray()).contentEquals(
			expectedBytes
		)
	}

	/**
	 * Successful matches from this config count as accumulated matches rather than single ones.
	 */
	override fun getMatchDeviceSuccessResult() =
		MatchDeviceResult.SuccessfulAccumulatedMatch

	companion object {
		private const val DEVICE_NAME_PREFIX = "ADC-"
	}
}
