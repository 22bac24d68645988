/*
 * A VU-meter bar animation that the caller switches on or off through show(), which tracks the
 * last requested state.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.view

import android.content.Context
import android.util.AttributeSet

import com.lorvirio.alarmmobile.feature.audio.R

import io.gresse.hugo.vumeterlibrary.VuMeterView

class AudioPlayBarsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : VuMeterView(context, attrs) {

    private var isPlaying = false
    init {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.vumeter_VuMeterView, defStyle, 0
        )
        // The startOff attribute is inverted, so a meter declared to start off begins with
        // isPlaying false.
        isPlaying = !typedArray.getBoolean(R.styleable.vumeter_VuMeterView_vumeter_startOff, false)
        typedArray.recycle()
    }

    fun show(isPlaying: Boolean) {
        val changed = this.isPlaying!=isPlaying
        this.isPlaying = isPlaying

        // resume runs on every call with true, but stop runs only when the state actually turns
        // from playing to stopped.
        if(isPlaying) {
            resume(true)
        } else if(changed){
           stop(true)
        }
    }
}
