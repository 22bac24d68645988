/*
 * Single app-wide holder of a LiveData carrying a LazyDialogInitializer. Callers push an
 * initializer through setValue, and lifecycle owners observe it.
 */
package com.lorvirio.alarmmobile.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer

object DialogLiveDataHolderImpl : LiveDataHolder<LazyDialogInitializer?> {

    private val liveData: MutableLiveData<LazyDialogInitializer> = MutableLiveData()

    fun observe(owner: LifecycleOwner, observer: Observer<in LazyDialogInitializer?>) {
        liveData.observe(owner, observer)
    }

    override fun setValue(value: LazyDialogInitializer?) {
        // LiveData's synchronous setter must run on the main thread.
        liveData.value = value
    }
}
