/*
 * Builds the footer of a recommendation card page, showing a dismiss button, an open-feature
 * button, both or neither, according to the current item's available actions, and sends their
 * clicks to the presenter. The binding is inflated once, and the init block does the first fill.
 * refresh(item) swaps in a new item and runs the same fill again. Each fill starts by hiding both
 * buttons, so only buttons for actions in the current item reappear.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.CardTopRecommendationFooterPageBinding
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItemAction
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener

class TopRecommendationCardFooterPage(
    context: Context,
    private var topRecCardItem: RecommendedItem,
    private var presenter: CardTopRecommendationPresenter
) : CardPagerPage<RecommendedItem>, CardClickListener<Int> {

    private val footerViewBinding: CardTopRecommendationFooterPageBinding =
        CardTopRecommendationFooterPageBinding.inflate(LayoutInflater.from(context))

    override fun cardClicked(data: Int?) {
        //do nothing
    }

    override fun getPage(): View {
        return footerViewBinding.root
    }

    override fun refresh() {
        initFooterPage()
    }

    override fun refresh(item: RecommendedItem) {
        topRecCardItem = item
        refresh()
    }

    /**
     * This block sits after footerViewBinding because Kotlin runs property initializers and init
     * blocks in declaration order; moved above it, refresh would touch the binding before it
     * exists.
     */
    init {
        refresh()
    }

    private fun initFooterPage() {
        footerViewBinding.cardDismissButton.visibility = View.GONE
        footerViewBinding.cardActionButton.visibility = View.GONE
        // Action types other than DISMISS and OPENFEATURESCREEN are skipped. If two actions share
        // a type, the later one overwrites that button's text and click listener. The list that
        // map returns is not used.
        topRecCardItem.availableActions.map { action ->
            if (RecommendedActionTypeEnum.fromInt(action.actionType) == RecommendedActionTypeEnum.DISMISS) {
                setupCardButton(footerViewBinding.cardDismissButton, action, presenter)
            } else if (RecommendedActionTypeEnum.fromInt(action.actionType) == RecommendedActionTypeEnum.OPENFEATURESCREEN) {
                setupCardButton(footerViewBinding.cardActionButton, action, presenter)
            }
        }
    }

    private fun setupCardButton(
        button: AlarmButton,
        action: RecommendedItemAction,
        presenter: CardTopRecommendationPresenter
    ) {
        button.text = action.buttonText
        button.visibility = View.VISIBLE
        button.isFocusable = true
        button.isClickable = true
        // The listener captures the action, but it reads topRecCardItem only when clicked. After
        // refresh(item), a button that has not been set up again still reports the new item's ids.
        button.setOnClickListener {
            // The type is checked again so that one shared handler sends each button to the
            // matching presenter callback. Only the open-feature path also passes the item's
            // webViewId.
            if (RecommendedActionTypeEnum.fromInt(action.actionType) == RecommendedActionTypeEnum.DISMISS) {
                presenter.onDismissClicked(
                    action.actionType,
                    topRecCardItem.itemId,
                    topRecCardItem.itemType
                )
            } else if (RecommendedActionTypeEnum.fromInt(action.actionType) == RecommendedActionTypeEnum.OPENFEATURESCREEN) {
                presenter.onActionButtonClicked(
                    topRecCardItem.webViewId,
                    action.actionType,
                    topRecCardItem.itemId,
                    topRecCardItem.itemType
                )
            }
        }
    }
}
