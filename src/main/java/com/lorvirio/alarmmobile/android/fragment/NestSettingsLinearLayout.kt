/*
 * Compound view for the Google device section of doorbell settings: it inflates its own layout
 * into itself, shows a device name and forwards taps on the settings row to a presenter.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenter

class NestSettingsLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val deviceNameTextView: TextView
    private val deviceSettingsLayout: LinearLayout

    init {
        // With this view as root, View.inflate attaches the layout to this view and returns it, so
        // the lookups below search the inflated children.
        val layoutView = View.inflate(context, R.layout.doorbell_nest_settings_layout, this)
        deviceNameTextView = layoutView.findViewById(R.id.nest_settings_device_name)
        layoutView.findViewById<TextView>(R.id.settings_title).setText(R.string.google_device_settings)
        deviceSettingsLayout = layoutView.findViewById(R.id.google_device_settings_layout)
    }

    fun setDeviceName(deviceName: String) {
        deviceNameTextView.setText(deviceName)
    }

    fun setupDeviceSettingsLayoutClickListener(presenter: DoorbellSettingsPresenter) {
        // The row does nothing on tap until this is called, and a second call replaces the earlier
        // listener.
        deviceSettingsLayout.setOnClickListener {
            presenter.nestSettingsLayoutClicked()
        }
    }
}
