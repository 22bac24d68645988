package com.lorvirio.alarmmobile.android.websocket.enum_

/**
 * Each constant carries an explicit integer value, so the constants can be reordered without
 * changing any value.
 */
enum class DevicePropertyEnum(val value: Int) {
	/**
	 * Ambient temperature expressed in 100ths of a Fahrenheit degree.
	 */
	AmbientTemperature100thsF(1),

	/**
	 * Heat set-point expressed in 100ths of a Fahrenheit degree.
	 */
	HeatSetPoint100thsF(2),

	/**
	 * Cool set-point expressed in 100ths of a Fahrenheit degree.
	 */
	CoolSetPoint100thsF(3),

	/**
	 * Light Color Change
	 */
	LightColorChange(4)
}
