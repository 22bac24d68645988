/*
 * Holds the dashboard footer and hides it when it ends above the bottom of the list. Binding
 * stores the model's listener and reports the root view. Attaching registers a layout listener
 * that recomputes visibility after each layout, and detaching notifies the listener and
 * unregisters it.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding

class PoweredByIconViewHolder(
    private val viewBinding: DashboardFooterBinding,
    private val recyclerViewHeight: Int)
    : RecyclerView.ViewHolder(viewBinding.root) {

    private var poweredByIconListener: PoweredByIconListener? = null
    private val poweredByIconLayoutChangeListener = PoweredByIconLayoutChangeListener()

    fun bind(model: PoweredByIconModel) {
        poweredByIconListener = model.poweredByIconListener
        poweredByIconListener?.onPoweredByIconBound(viewBinding.root)
    }

    fun onAttachedToWindow() {
        viewBinding.root.addOnLayoutChangeListener(poweredByIconLayoutChangeListener)
    }

    fun onDetachedFromWindow() {
        poweredByIconListener?.onVisibilityChanged()
        viewBinding.root.removeOnLayoutChangeListener(poweredByIconLayoutChangeListener)
    }

    inner class PoweredByIconLayoutChangeListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Posted so the check reads the root's bottom after the current layout pass rather
            // than changing visibility inside it.
            viewBinding.root.post {
                // Example: list height 1800 and footer bottom 1200 gives INVISIBLE; bottom 2000
                // gives VISIBLE.
                val visibility =
                    if (recyclerViewHeight > viewBinding.root.bottom) View.INVISIBLE else View.VISIBLE
                // The listener fires only on an actual change.
                if (viewBinding.root.visibility != visibility) {
                    viewBinding.root.visibility = visibility
                    poweredByIconListener?.onVisibilityChanged()
                }
            }
        }
    }
}
