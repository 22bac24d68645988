/*
 * Binds a non-clickable heading row in the edit dashboard. update shows the presentable's text,
 * marks it as a heading for TalkBack, and shows or hides a separator view.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.editdashboard.presentables.TextTilePresentable
import com.lorvirio.alarmmobile.commonui.util.setTalkBackRole

class AdtTextPresentableViewHolder(itemView: View) : AdtDashboardFragment.DrawerItemViewHolder<TextTilePresentable>(itemView) {

    private val text: TextView = itemView.findViewById(R.id.adt_edit_dashboard_text_container)
    private val separator: View = itemView.findViewById(R.id.separator)

    override fun update(itemPresentable: TextTilePresentable) {
        super.update(itemPresentable)
        text.text = itemPresentable.text
        text.setTalkBackRole(itemView.getResources().getString(R.string.accessibility_role_heading))
        // GONE rather than INVISIBLE, so a hidden separator takes no layout space.
        separator.visibility = if (itemPresentable.showSeparator) View.VISIBLE else View.GONE
    }


    /**
     * An id of 0 together with disabled click handlers marks the row as not clickable.
     */
    override fun getClickableViewId(): Int = 0

    override fun shouldEnableClickHandlers(): Boolean = false
}
