package com.lorvirio.alarmmobile.core.webservice.request

abstract class BaseActionRequest<T> @JvmOverloads constructor(silent: Boolean = false) : BaseRequest<T>(silent) {

	protected abstract fun getAction(): String

	init {
		// Runs while this base class is constructed, before subclass initializers, so getAction()
		// must not rely on subclass fields.
		super.setPostData("Action", getAction())
	}

	companion object
}
