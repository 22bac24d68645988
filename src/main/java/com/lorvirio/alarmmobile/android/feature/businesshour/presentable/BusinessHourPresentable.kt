/*
 * Describes a dashboard tile for business hours, carrying the customer id, event title, time,
 * glyph and a click behavior supplied by the caller. Its getDialogFragment builds the
 * business-hour dialog. It offers no feature screen, long-click or dialog-finished behavior, and
 * it stays visible in peek.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.businesshour.ui.fragment.AdtBusinessHourDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment
import com.lorvirio.alarmmobile.util.Behavior
import com.lorvirio.alarmmobile.util.canonicalNameOrEmpty

class BusinessHourPresentable(
    private val customerId: Int,
    val eventTitle: String,
    val eventTime: String,
    val eventGlyph: Int,
    private val onClickBehavior: Behavior<TilePresentable>
) : TilePresentableWithFragment {

    override fun getCustomerId(): Int = customerId

    override fun getOnClickBehavior(): Behavior<TilePresentable> = onClickBehavior

    /**
     * The tag parameter is not used here. The dialog's target is always the dashboard fragment's
     * canonical name, together with the caller's request code.
     */
    override fun getDialogFragment(requestCode: Int, tag: String?): DialogFragment =
        AdtBusinessHourDialogFragment.newInstance(
            AdtDashboardFragment::class.java.canonicalNameOrEmpty(),
            requestCode
        )

    override fun getFeatureScreenFragment(): AlarmFragment? = null

    override fun getOnLongClickBehavior(): Behavior<TilePresentable>? = null

    override fun getOnDialogFinishedBehavior(): Behavior<TilePresentable>? = null

    override fun isHiddenFromPeek(): Boolean = false

    override fun getSpan(): Int = 2

    /**
     * The span is not stored, so getSpan keeps returning 2 whatever is passed.
     */
    override fun setSpan(span: Int) {}

    override val presentableType: Int get() = 8

    override fun getTileId(): Int = -1233
}
