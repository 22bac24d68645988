/*
 * Shows the discover dashboard: a vertical list of article sections, each backed by its own grid
 * adapter, plus a cart menu item and navigation into web views. The presenter drives the screen
 * through the view methods. Adapter callbacks send article clicks and load-more requests back to
 * it. A later page replaces one section's articles in that section's grid instead of resubmitting
 * the outer list. The options menu and the last cart quantity are both kept, so the cart item
 * appears whether the menu is built or the quantity arrives first.
 */
package com.lorvirio.alarmmobile.android.feature.discover.view

import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CartMenuLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.DiscoverFragmentBinding
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClient
import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPresenter
import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPresenterImpl
import com.lorvirio.alarmmobile.android.feature.discover.view.adapter.DiscoverDashboardAdapter
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverLoadingItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DiscoverFragment : AlarmMvpFragment<DiscoverClient, DiscoverView, DiscoverPresenter>(R.layout.discover_fragment), DiscoverView {
    private val discoverFragmentBinding: DiscoverFragmentBinding by viewBinding(DiscoverFragmentBinding::bind)
    /**
     * Set in initOptionsMenu and cleared in onDestroyView. While it is null, showUpsellCartMenu
     * can only record the quantity.
     */
    private var optionsMenu: Menu? = null
    /** How many offers the cart holds, once the service has said; the menu shows it again when the host rebuilds it. */
    private var cartQuantity: Int? = null
    /**
     * Built once per fragment instance and reattached to the recycler view in
     * showDiscoverDashboard. The callbacks read presenter only when they fire, not at
     * construction.
     */
    private val discoverItemsAdapter = DiscoverDashboardAdapter(
        articleItemClickedCallback = { articleId, contentType ->
            presenter.discoverArticleClicked(articleId, contentType)
        },
        loadMoreContentCallback = { articleId, sectionId ->
            presenter.loadMoreContent(articleId, sectionId)
        }
    )

    override fun hasTitle() = true

    override fun showBackArrow() = false

    override fun createPresenter(): DiscoverPresenter = DiscoverPresenterImpl(alarmApplication)

    override fun getTitleResource() = R.string.nav_discover

    override fun showLoadingSpinner(isLoading: Boolean) {
        discoverFragmentBinding.discoverProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * The cart item starts hidden and only appears once showUpsellCartMenu runs (again, when the
     * host rebuilds the menu after it). The menu is kept so that call can find the item later.
     */
    override fun initOptionsMenu(optionsMenu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(optionsMenu, inflater)
        inflater?.apply {
            inflate(R.menu.menu_cart, optionsMenu)
        }

        val cartItem = optionsMenu?.findItem(R.id.actionCart)
        cartItem?.isVisible = false
        this.optionsMenu = optionsMenu
        // cartQuantity is only set by showUpsellCartMenu, so this does nothing until that has run
        // at least once.
        cartQuantity?.let { showUpsellCartMenu(it) }
    }

    override fun showUpsellCartMenu(cartQuantity: Int) {
        // The quantity is stored before anything else so a menu built later can replay it. With no
        // menu yet, every step after this is skipped by the null checks.
        this.cartQuantity = cartQuantity
        val menu = optionsMenu
        val cart = menu?.findItem(R.id.actionCart)
        // The action view is bound to reach its quantity text field.
        val nav = cart?.actionView?.let { CartMenuLayoutBinding.bind(it) }
        cart?.isVisible = true

        cart?.actionView?.let {
            // Each call replaces the previous click listener, so repeated updates never stack
            // handlers.
            it.setOnClickListener { presenter.upsellCartClicked() }
            // The plural form is chosen by cartQuantity, and the same number is formatted into the
            // text; for example, 1 picks the singular form in English.
            it.contentDescription = it.resources.getQuantityString(R.plurals.accessibility_discover_cart_quantity, cartQuantity, cartQuantity)
            it.setTalkBackActionDescription(it.resources.getString(R.string.accessibility_discover_cart_open))
        }

        nav?.cartQuantity?.text = cartQuantity.toString()
    }

    override fun showDiscoverDashboard(discoverGroupList: List<DiscoverArticleGroupItem>) {
        discoverFragmentBinding.discoverGroupRecyclerView.apply {
            // The layout manager and adapter are set again on every call, but the adapter is
            // always the same instance.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = discoverItemsAdapter
        }

        discoverItemsAdapter.submitList(discoverGroupList)
        discoverFragmentBinding.discoverGroupRecyclerView.visibility = View.VISIBLE
        discoverFragmentBinding.discoverNoArticleText.visibility = View.GONE
    }

    override fun showMoreDiscoverContent(discoverArticleList: List<DiscoverArticleItem>, sectionId: Int, hasMore: Boolean) {
        // Only sections already shown can be updated. If no section has this sectionId, nothing
        // changes.
        val updatedList = discoverItemsAdapter.currentList

        updatedList.find { sectionGroup ->
            sectionGroup.sectionId == sectionId
        }?.let { item ->
            val index = updatedList.indexOf(item)

            // The shown item is mutated in place, so the section keeps the new articles and flag
            // without the outer list being resubmitted.
            item.apply {
                articleList = discoverArticleList
                hasMoreContent = hasMore
            }

            val adapter = discoverItemsAdapter.groupAdapters[index]

            // Copied as Any so a loading marker can follow the articles in the same grid list.
            val updatedGridItems = ArrayList<Any>(discoverArticleList)

            if (hasMore) {
                // The marker carries the last article's id and the section id. For articles 11, 12
                // and 13 with more to load, the marker holds 13. When hasMore is true, the list
                // must not be empty, because last() throws otherwise.
                updatedGridItems.add(DiscoverLoadingItem(hasMore, discoverArticleList.last().articleId, sectionId))
            }

            adapter.submitList(updatedGridItems)
        }
    }

    override fun showNoArticlesText() {
        // This is the opposite of showDiscoverDashboard, which shows the list and hides this text.
        discoverFragmentBinding.discoverGroupRecyclerView.visibility = View.GONE
        discoverFragmentBinding.discoverNoArticleText.apply {
            setText(R.string.no_discover_articles)
            visibility = View.VISIBLE
        }
    }

    override fun navigateToArticleWebView(articleId: Int) {
        // The article id is passed as a string, along with the same string resource this fragment
        // uses as its title.
        val fragment = EmberWebViewFragment.newInstance(WebViewItemEnum.DISCOVER_ARTICLE, articleId.toString(), R.string.nav_discover)
        startNewFragment(fragment, true)
    }

    override fun navigateToUpsellWebView(specificId: String) {
        startNewFragment(WebViewBasicFragment.newInstance(WebViewItemEnum.UPSELL_OFFER_DETAIL, specificId, R.string.nav_discover), true)
    }

    override fun navigateToUpsellCartWebView() {
        startNewFragment(WebViewBasicFragment.newInstance(WebViewItemEnum.UPSELL_OFFER_CART, R.string.nav_discover), true)
    }

    override fun onDestroyView() {
        // Releasing the menu here means a later showUpsellCartMenu call cannot touch a menu from a
        // destroyed view. cartQuantity is kept, so the next initOptionsMenu shows the cart again.
        optionsMenu?.clear()
        optionsMenu = null
        super.onDestroyView()
    }
}
