/*
 * View holder for a gate row that reuses the scenes holder. It looks up its divider and three
 * buttons, including a centered open button, once at construction.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.view.holder

import android.view.View
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder

class GateViewHolder(
    view: LinearLayout,
    sceneActionButtonResources: SceneActionButtonResources
) :
    ScenesViewHolder(view, sceneActionButtonResources) {

    val divider: View = view.findViewById(R.id.feature_screen_border)
    val openButton: View = view.findViewById(R.id.gates_open_button)
    val closeButton: View = view.findViewById(R.id.gates_close_button)
    val openButtonCentered: View = view.findViewById(R.id.gates_open_button_center)

    /**
     * These two overrides report the gate buttons layout and the id used when inflating it.
     */
    @LayoutRes
    override fun getLayoutResource() = R.layout.gate_buttons_layout

    @IdRes
    override fun getInflateId() = R.id.gates_buttons_layout
}
