/*
 * Fragment that lists notification subscriptions in titled sections and lets the user add new ones
 * from a floating button. Its presenter comes from createPresenter and calls back through the
 * ManageNotificationsView methods. Those calls toggle the loading bar, swap the list for an error
 * message, reveal the add button, open the edit web view, or replace the list contents.
 * Pull-to-refresh goes to presenter.refreshPage(true), and clearing the refresh state also
 * notifies the presenter. The lateinit view and adapter fields are assigned in onCreateView, so
 * every view callback that touches them depends on that having run first.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.ManageNotificationSubscriptionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.fragment.WebViewAddNotificationFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewEditNotificationFragment
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ManageNotificationsFragment : AlarmMvpFragment<NotificationSettingsClient, ManageNotificationsView, ManageNotificationsPresenter>, ManageNotificationsView {

    private lateinit var pushSettingsProgressBar: ProgressBar
    private lateinit var pushSettingsErrorText: TextView
    private lateinit var pushSettingsContainer: View
    private lateinit var addNotificationFab: BrandedAnimatedFloatingActionButton
    private lateinit var notificationSubscriptionAdapter: NotificationSubscriptionAdapter
    private lateinit var simpleSectionedRecyclerViewAdapter: SimpleSectionedRecyclerViewAdapter
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    /**
     * Set only by the constructor, and read by showBackArrow.
     */
    private val shouldShowBackArrow: Boolean

    /**
     * JvmOverloads also emits a no-argument constructor, which uses the default value true.
     */
    @JvmOverloads
    constructor(shouldShowBackArrow: Boolean = true) : super() {
        this.shouldShowBackArrow = shouldShowBackArrow
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Called for the base class's own setup; the view it returns is discarded and the layout
        // is inflated below instead.
        super.onCreateView(inflater, container, savedInstanceState)

    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    val rootView = inflater.inflate(R.layout.manage_notifications_fragment, container, false)

        //Find Views
        swipeRefreshView = rootView.findViewById<View>(R.id.swipe_refresh_view) as SwipeRefreshLayout
        pushSettingsProgressBar = rootView.findViewById<View>(R.id.push_settings_progress_bar) as ProgressBar
        pushSettingsErrorText = rootView.findViewById<View>(R.id.push_settings_error) as TextView
        pushSettingsContainer = rootView.findViewById(R.id.push_settings_container) as View
        addNotificationFab = rootView.findViewById(R.id.add_notification_fab) as BrandedAnimatedFloatingActionButton

        //initialize the recycler view
        notificationSubscriptionAdapter = MultiSystemAccessManager().execWithPermissionsManager { objectMultiSystemAccessManager ->
            NotificationSubscriptionAdapter(
                    presenter,
                    { parent, onRenameManageNotificationSubscriptionListener -> ManageNotificationSubscriptionItemViewHolder(parent, hasSufficientPermissions(AddNotificationPermissionsChecker()), onRenameManageNotificationSubscriptionListener) })
        }

        // Wraps the subscription adapter so that header rows, inflated from the given layout and
        // text view id, are inserted at the section positions set later.
        simpleSectionedRecyclerViewAdapter = SimpleSectionedRecyclerViewAdapter(R.layout.notification_subscription_header, R.id.notification_subscription_header, notificationSubscriptionAdapter)
        val recyclerView = rootView.findViewById<View>(R.id.notification_subscriptions_recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = simpleSectionedRecyclerViewAdapter
        recyclerView.addItemDecoration(ListDividerDecorator(alarmActivity))
        // Turns off nested scrolling for the list, so it does not take part in scrolling with a
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        return rootView
    }

    override fun createPresenter(): ManageNotificationsPresenter {
        return ManageNotificationsPresenterImpl(alarmApplication, PushNotificationManagerImpl)
    }

    override fun getTitleResource(): Int {
        return R.string.push_manage_notifications
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_push
    }

    override fun doRefresh() {
        // Pull-to-refresh hands the reload to the presenter, always passing true.
        presenter.refreshPage(true)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return swipeRefreshView
    }

    override fun showBackArrow(): Boolean {
        // The back arrow shows when the constructor flag asks for it, or whenever bottom
        // navigation is active, whatever the flag says.
        return shouldShowBackArrow || BottomNavUtils.isBottomNavActive()
    }

    /**
     * Stops the base refresh indicator first and then tells the presenter. showError also goes
     * through here, so an error ends any refresh in progress.
     */
    override fun clearRefreshing() {
        super.clearRefreshing()
        presenter.onClearRefreshing()
    }

    override fun provideViewProperties(): NotificationSettingsViewProperties {
        return NotificationSettingsViewProperties(alarmActivity, alarmApplication.context, notificationSubscriptionAdapter)
    }

    override fun showPlayServicesOutdatedError() {
        showError(R.string.play_services_error_not_available)
    }

    /**
     * Hides the subscription container, shows the error text with the given string resource, and
     * clears refreshing.
     */
    private fun showError(messageResId: Int) {
        pushSettingsContainer.visibility = View.GONE
        pushSettingsErrorText.visibility = View.VISIBLE
        pushSettingsErrorText.setText(messageResId)
        clearRefreshing()
    }

    override fun showProgressBar(visible: Boolean) {
        pushSettingsProgressBar.visibility = if (visible) View.VISIBLE else View.GONE
        // Swipe-to-refresh is disabled while the progress bar is visible, so a pull gesture cannot
        // start a second load on top of the one running.
        swipeRefreshView.isEnabled = !visible
    }

    override fun startWebViewEditNotificationFragment(editUrl: String) {
        startNewFragment(WebViewEditNotificationFragment.newInstance(editUrl), true)
    }

    /**
     * Flattens the map into one item list plus header positions that index into it. Each section's
     * position is the item count before its items are added. For example, {A: [a1, a2], B: [b1]}
     * gives items [a1, a2, b1] with headers "A" at 0 and "B" at 2. An empty section shares its
     * position with the next header. Keys are string resources resolved with getString, in the
     * map's iteration order. A null map empties both adapters.
     */
    override fun addNotificationsToAdapter(sectionMap: Map<Int, List<NotificationSubscriptionAdapterItem>>?) {

        val items = ArrayList<NotificationSubscriptionAdapterItem>()
        val sections = ArrayList<SimpleSectionedRecyclerViewAdapter.Section>()
        sectionMap?.keys?.forEach { sectionName ->
            sections.add(SimpleSectionedRecyclerViewAdapter.Section(items.size, getString(sectionName)))
            items.addAll(sectionMap[sectionName] ?: emptyList())
        }

        // The flat item list is replaced first, then the section positions that refer into it.
        notificationSubscriptionAdapter.setNotificationSubscriptionList(items)
        simpleSectionedRecyclerViewAdapter.setSections(sections)
    }

    override fun showNoConnectionError() {
        showError(R.string.push_settings_error)
    }

    override fun showAddNotificationFab() {
        addNotificationFab.visibility = View.VISIBLE
        // Each call installs a new listener, replacing the previous one. A click records an
        // analytics feature event, then opens the add-notification web view fragment.
        addNotificationFab.setOnClickListener {
            ADCAnalyticsUtils.feature(
                    "Push Notifications",
                    "Notification Settings",
                    "Add Notification")

            // Start the add notification webview fragment.
            startNewFragment(WebViewAddNotificationFragment.newInstance(), true)
        }
    }

    /**
     * String resources for the section headers. Section-map keys passed to
     * addNotificationsToAdapter are resolved to titles the same way, with getString.
     */
    companion object {
        @StringRes
        val ACTIVE_NOTIFICATIONS_SECTION_HEADER = R.string.active_notifications_section_header
        @StringRes
        val INCOMPLETE_NOTIFICATIONS_SECTION_HEADER = R.string.incomplete_notifications_section_header
        @StringRes
        val INACTIVE_NOTIFICATIONS_SECTION_HEADER = R.string.inactive_notifications_section_header
    }
}
