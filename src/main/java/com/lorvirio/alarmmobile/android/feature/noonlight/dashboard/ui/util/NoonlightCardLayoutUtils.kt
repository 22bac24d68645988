/*
 * Helpers that restyle the Noonlight dashboard card and fill in its permission error row.
 * updateCardView replaces the card's body with the given binding, then recolors the container and
 * header through provideCardViewColors and updateCardViewColors. The active state gets a blue
 * background with gray_0 text, and every other state gets the standard card background with the
 * header text color. The update extension takes a PermissionErrorViewModel, shows the error row
 * and sends its clicks to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import android.text.Html
import android.view.View
import android.widget.LinearLayout

import androidx.viewbinding.ViewBinding

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.PermissionErrorViewModel
import com.lorvirio.alarmmobile.common.dashboardcard.R as DashboardCardR
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.DashboardCardHeaderBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.applyBackgroundColor
import com.lorvirio.alarmmobile.commonui.util.applyTextColor
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding

import kotlin.Pair

/**
 * isActiveState defaults to false, so a caller that leaves it out gets the standard card colors.
 */
internal fun updateCardView(
    components: NoonlightCardLayout.NoonlightCardComponents,
    viewBinding: ViewBinding,
    isActiveState: Boolean = false
) {
    with(components.cardViewBinding.root) {
        // Clearing first leaves the new root as the only child. It also detaches that root if it
        // was already here, because addView throws for a view that still has a parent.
        removeAllViews()
        addView(viewBinding.root)
    }

    updateCardViewColors(
        components.baseCardHeaderBinding,
        components.cardContainer,
        provideCardViewColors(isActiveState)
    )
}

/**
 * Both bindings may be null, and any null one is skipped. The pair's first value is the background
 * color, and its second is used for both the header text and the arrow tint.
 */
private fun updateCardViewColors(
    baseCardHeaderBinding: DashboardCardHeaderBinding?,
    cardContainer: LinearLayout?,
    colors: Pair<Int, Int>
) {
    cardContainer?.applyBackgroundColor(colors.first)
    baseCardHeaderBinding?.cardText?.applyTextColor(colors.second)
    baseCardHeaderBinding?.cardArrow?.setTint(colors.second)
}

/**
 * Returns (background, foreground) color resource ids. For example, true gives (adc_accent_blue,
 * gray_0), and false gives (standard_card_background_color, dashboard_card_header_text_color).
 */
private fun provideCardViewColors(isActiveState: Boolean): Pair<Int, Int> {
    val cardColor: Pair<Int, Int>
    if (isActiveState) {
        cardColor = Pair(R.color.adc_accent_blue, CommonUiR.color.gray_0)
    } else {
        cardColor = Pair(
            CommonUiR.color.standard_card_background_color,
            DashboardCardR.color.dashboard_card_header_text_color
        )
    }

    return cardColor
}

internal fun SafetyButtonCardPermissionErrorViewBinding.update(
    presenter: NoonlightCardPresenter,
    model: PermissionErrorViewModel
) {
    // The row is set visible on every call. Its clicks go to presenter.onNoPermissionViewClicked
    // whichever model is shown.
    with(root) {
        visibility = View.VISIBLE
        setOnClickListener { presenter.onNoPermissionViewClicked() }
    }

    with(permissionIcon) {
        setImageResource(model.permissionIconResId)
        // The icon is tinted with textColor, the same color as the message, so the two always
        // match.
        setTint(model.textColor)
    }
    with(permissionError) {
        setText(model.errorMessageId)
        applyTextColor(model.textColor)
    }
    with(permissionSettings) {
        // The link string is parsed as HTML, so any markup in the string resource is rendered
        // rather than shown as text. underlinedTextColor then colors the result.
        text = Html.fromHtml(
            context.getString(model.permissionSettingsLinkTextId),
            Html.FROM_HTML_MODE_COMPACT
        )
        applyTextColor(model.underlinedTextColor)
    }
}
