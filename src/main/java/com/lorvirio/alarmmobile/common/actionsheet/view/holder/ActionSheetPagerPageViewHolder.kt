/*
 * Binds one pager page of an action sheet: a list of items with a flip animator and dividers, an
 * optional list of buttons, and an optional custom header. Call setup first, because it creates
 * both adapters; render and updateButtons do nothing until then. render fills both lists and then
 * builds the header once the content view has a valid layout. The header's height becomes the top
 * padding of the items list.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.holder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.common.actionsheet.listener.OnActionSheetAnimationStartListener
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.common.actionsheet.view.animation.ActionSheetFlipAnimator
import com.lorvirio.alarmmobile.common.actionsheet.view.header.getFactoryForItem
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class ActionSheetPagerPageViewHolder(
    private val baseActionSheetContentBinding: BaseActionSheetPageBinding
) : RecyclerView.ViewHolder(baseActionSheetContentBinding.root) {

    /**
     * Null until setup runs with a non-empty list of delegates; it is also given to the header
     * factory.
     */
    private var compositeAdapter: CompositeAdapter? = null
    private var buttonsAdapter: CompositeAdapter? = null

    fun setup(
        adapterDelegates: List<AdapterDelegate<out Any, *>>,
        hideButtons: Boolean,
        itemLayout: ActionSheetModel.ItemLayout,
        customButtonDelegates: List<AdapterDelegate<out Any, *>>,
    ) = setRecyclerView(adapterDelegates, hideButtons, itemLayout, customButtonDelegates)

    fun render(actionSheetModel: ActionSheetModel) {
        compositeAdapter?.submitList(actionSheetModel.actionSheetItems)
        buttonsAdapter?.submitList(actionSheetModel.actionSheetButtons)

        val content = baseActionSheetContentBinding.content
        // The header factory may need measured sizes. If layout is still pending, the header is
        // built on the next layout pass instead.
        if (!content.isLaidOut || content.isLayoutRequested) {
            content.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // Removed at the first callback so the header is built once for each render
                    // call, not on every later layout.
                    v?.removeOnLayoutChangeListener(this)
                    setupCustomHeader(actionSheetModel)
                }
            })
        } else {
            setupCustomHeader(actionSheetModel)
        }
    }

    /**
     * Does nothing if there is no factory or it returns no view. Each successful call replaces the
     * views in headerContainer with the new header.
     */
    private fun setupCustomHeader(model: ActionSheetModel) {
        val headerFactory = model.actionSheetHeaderItem.getFactoryForItem()
        headerFactory?.let {
            val customHeader = it.createView(
                actionSheetModel = model,
                binding = baseActionSheetContentBinding,
                compositeAdapter = compositeAdapter
            )

            customHeader?.let { view ->
                baseActionSheetContentBinding.headerContainer.removeAllViews()
                baseActionSheetContentBinding.headerContainer.addView(view)
                val context = baseActionSheetContentBinding.content.context
                // The factory reports the header height, which is used as the list's top padding
                // so the first item starts below the header.
                val height = it.getViewHeight(context)
                adjustRecyclerPaddingForCustomHeader(height)
            }
        }
    }

    private fun adjustRecyclerPaddingForCustomHeader(topPadding: Int) {
        val recyclerView = baseActionSheetContentBinding.recyclerView
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            topPadding,
            recyclerView.paddingRight,
            recyclerView.paddingBottom
        )

        // Scrolling to the first item after the padding changes keeps the top item in view under
        // the header.
        recyclerView.scrollToPosition(0)
    }

    private fun setRecyclerView(
        adapterDelegates: List<AdapterDelegate<out Any, *>>,
        hideButtons: Boolean,
        itemLayout: ActionSheetModel.ItemLayout,
        customButtonDelegates: List<AdapterDelegate<out Any, *>>,
    ) {
        // With no item delegates the method returns early, so the buttons list is not configured
        // either and both adapters stay null.
        if (adapterDelegates.isEmpty()) return
        baseActionSheetContentBinding.recyclerView.let {
            // Setup happens only once per holder: when the view is bound again, it already has an
            // adapter, so the earlier layout manager, adapter and decorations are kept.
            if (it.adapter == null) {
                it.layoutManager = getItemLayoutManager(it.context, itemLayout)
                compositeAdapter = createAdapter(adapterDelegates)
                it.adapter = compositeAdapter
                it.itemAnimator = ActionSheetFlipAnimator()
                val divider = ContextCompat.getDrawable(
                    it.context,
                    R.drawable.action_sheet_line_divider
                )
                // The divider is added only if the drawable resolves.
                divider?.let { d ->
                    it.addItemDecoration(SimpleDividerItemDecoration(d))
                }
                it.visibility =
                    View.VISIBLE
            }
        }
        baseActionSheetContentBinding.buttons.let {
            // Hiding is checked before the adapter, so with hideButtons the buttons list is hidden
            // and no buttons adapter is created.
            if (hideButtons) {
                it.visibility = View.GONE
            } else if (it.adapter == null) {
                it.layoutManager = LinearLayoutManager(it.context)
                // Custom button delegates come before the default ActionSheetButtonAdapterDelegate
                // in the builder.
                buttonsAdapter = createAdapter(
                    customButtonDelegates.plus(
                        listOf(ActionSheetButtonAdapterDelegate())
                    )
                )
                it.adapter = buttonsAdapter
                // Button updates are applied without item animations.
                it.itemAnimator = null

            }
        }
    }

    /**
     * The return type can be LinearLayoutManager because GridLayoutManager extends it; Grid uses
     * its spanCount as the number of columns.
     */
    private fun getItemLayoutManager(
        context: Context,
        layout: ActionSheetModel.ItemLayout
    ): LinearLayoutManager = when (layout) {
        is ActionSheetModel.ItemLayout.List -> LinearLayoutManager(context)
        is ActionSheetModel.ItemLayout.Grid -> GridLayoutManager(context, layout.spanCount)
    }

    private fun createAdapter(
        delegates: List<AdapterDelegate<out Any, *>>
    ) = CompositeAdapter.Builder().apply {
        delegates.forEach {
            add(it)
        }
    }.build()

    fun updateButtons(actionSheetButtons: List<ActionSheetButtonModel>) {
        buttonsAdapter?.submitList(actionSheetButtons)
    }

    /**
     * This has an effect only once setup has installed the flip animator; before that the cast
     * yields null and the listener is dropped.
     */
    fun updateAnimationStartListener(listener: OnActionSheetAnimationStartListener?) {
        val animator =
            baseActionSheetContentBinding.recyclerView.itemAnimator as? ActionSheetFlipAnimator
        animator?.setActionSheetAnimationStartListener(listener)
    }
}
