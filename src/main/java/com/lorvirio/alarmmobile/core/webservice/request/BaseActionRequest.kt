package com.lorvirio.alarmmobile.core.webservice.request

abstract class BaseActionRequest<T> @JvmOverloads constructor(silent: Boolean = false) : BaseRequest<T>(silent) {

	protected abstract val action: String

	init {
		// Runs while this base class is constructed, before subclass initializers, so action must
		// not rely on subclass fields.
		super.setPostData("Action", action)
	}

	companion object
}
