/*
 * Hosts the Discover screen as a Compose view and acts as the MVP view its presenter drives. The
 * presenter's state flow is collected while the view is active and passed to DiscoverScreen, along
 * with presenter callbacks for paging and article taps. The cart action item starts hidden when
 * the menu is inflated and appears only through showUpsellCartMenu. The last quantity is
 * remembered, so a quantity that arrives before the menu exists is applied once the menu is set
 * up. The navigation methods push web view fragments, and onDestroyView drops the menu reference.
 */
package com.lorvirio.alarmmobile.android.feature.discover.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CartMenuLayoutBinding
import com.lorvirio.alarmmobile.android.feature.discover.client.DiscoverClient
import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPresenterCompose
import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPresenterComposeImpl
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverScreen
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverViewCompose
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DiscoverFragmentCompose : AlarmMvpFragment<DiscoverClient, DiscoverViewCompose, DiscoverPresenterCompose>(),
    DiscoverViewCompose {

    /**
     * Set in initOptionsMenu and reset to null in onDestroyView. While it is null,
     * showUpsellCartMenu only records the quantity.
     */
    private var optionsMenu: Menu? = null

    /**
     * Null until the first showUpsellCartMenu call. It is replayed in initOptionsMenu so that a
     * cart shown earlier comes back after the menu is rebuilt.
     */
    private var cartQuantity: Int? = null

    override fun createPresenter(): DiscoverPresenterCompose {
        return DiscoverPresenterComposeImpl(getAlarmApplication())
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.nav_discover;

    override fun showBackArrow(): Boolean = false;

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        // The base class result is not used, and the themed Compose view built below is returned
        // instead.
        super.onCreateView(inflater, group, bundle)
        val currentContext = requireContext()
        return getAlarmThemedComposeView(currentContext) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // and each new state triggers recomposition.
            val state by getPresenter().state.collectAsStateWithLifecycle()

            DiscoverScreen(
                state = state,
                onLoadMoreContent = getPresenter()::loadMoreContent,
                onArticleClick = getPresenter()::discoverArticleClicked
            )
        }
    }

    override fun initOptionsMenu(
        optionsMenu: Menu?,
        inflater: MenuInflater?,
    ) {
        super.initOptionsMenu(optionsMenu, inflater)
        inflater?.inflate(R.menu.menu_cart, optionsMenu)
        val cartMenuItem = optionsMenu?.findItem(R.id.actionCart)
        cartMenuItem?.isVisible = false
        // Kept so showUpsellCartMenu can reach the cart item later. The item stays hidden until
        // that call, or until a quantity received earlier is applied below.
        this.optionsMenu = optionsMenu
        cartQuantity?.let { showUpsellCartMenu(it) }
    }

    override fun showUpsellCartMenu(quantity: Int) {
        // This is stored before the menu lookup. For example, if quantity 3 arrives before
        // initOptionsMenu, nothing is shown yet, and initOptionsMenu later calls
        // showUpsellCartMenu(3).
        cartQuantity = quantity
        val cartMenuItem = optionsMenu?.findItem(R.id.actionCart)
        val cartMenuItemBinding = cartMenuItem?.actionView?.let {
            CartMenuLayoutBinding.bind(it)
        }
        cartMenuItem?.isVisible = true
        cartMenuItem?.actionView?.let {
            it.setOnClickListener {
                presenter.upsellCartClicked()
            }
            // getQuantityString uses the first quantity to choose the plural form and the second
            // to fill the format, so 1 and 3 can produce different wording.
            it.contentDescription = it.resources.getQuantityString(
                R.plurals.accessibility_discover_cart_quantity,
                quantity,
                quantity
            )
            it.setTalkBackActionDescription(it.resources.getString(R.string.accessibility_discover_cart_open))
        }
        cartMenuItemBinding?.cartQuantity?.let {
            // The digits of the quantity serve as the format string, so the text comes out
            // unchanged, for example "3".
            it.text = String.format(quantity.toString())
        }
    }

    override fun navigateToArticleWebView(articleId: Int) {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.DISCOVER_ARTICLE,
                articleId.toString(),
                R.string.nav_discover
            ),
            true
        )
    }

    override fun navigateToUpsellWebView(specificId: String) {
        startNewFragment(
            WebViewBasicFragment.newInstance(
                WebViewItemEnum.UPSELL_OFFER_DETAIL,
                specificId,
                R.string.nav_discover
            ),
            true
        )
    }

    override fun navigateToUpsellCartWebView() {
        startNewFragment(
            WebViewBasicFragment.newInstance(
                WebViewItemEnum.UPSELL_OFFER_CART,
                R.string.nav_discover
            ),
            true
        )
    }

    override fun onDestroyView() {
        // Clearing removes the cart item, and nulling the reference means later showUpsellCartMenu
        // calls only store the quantity until the menu is set up again.
        optionsMenu?.clear()
        optionsMenu = null
        super.onDestroyView()
    }
}
