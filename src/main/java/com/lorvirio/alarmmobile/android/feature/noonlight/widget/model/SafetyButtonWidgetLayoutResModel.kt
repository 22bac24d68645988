/*
 * Maps each safety button widget state to a layout resource, with one object per widget size.
 * Rendering code reads the field for the current state from whichever size object applies. The
 * shared constructor keeps both sizes covering the same five states.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.model

import androidx.annotation.LayoutRes
import com.lorvirio.alarmmobile.android.R

sealed class SafetyButtonWidgetLayoutResModel(
    @LayoutRes val genericMessageLayoutRes: Int,
    @LayoutRes val loggedOutViewLayoutRes: Int,
    @LayoutRes val readyButtonViewLayoutRes: Int,
    @LayoutRes val activeSessionViewLayoutRes: Int,
    @LayoutRes val alarmCanceledViewLayoutRes: Int,
) {
    /**
     * Default layouts for the wide widget.
     */
    data object WideWidgetLayoutResModel : SafetyButtonWidgetLayoutResModel(
        R.layout.safety_button_widget_generic_message,
        R.layout.safety_button_widget_logged_out_view,
        R.layout.safety_button_widget_button_ready_view,
        R.layout.safety_button_widget_active_session_view,
        R.layout.safety_button_widget_alarm_canceled,
    )

    /**
     * Covers the same five states as the wide model, using the small layout variants.
     */
    data object SmallWidgetLayoutResModel : SafetyButtonWidgetLayoutResModel(
        R.layout.safety_button_widget_generic_message_small,
        R.layout.safety_button_widget_logged_out_view_small,
        R.layout.safety_button_widget_button_ready_view_small,
        R.layout.safety_button_widget_active_session_view_small,
        R.layout.safety_button_widget_alarm_canceled_small,
    )
}
