/*
 * Shows the user's quick filters in a RecyclerView and lets them open, add, drag to reorder and
 * swipe away entries, passing each gesture on to the presenter. onViewCreated puts two adapter
 * delegates into a CompositeAdapter backed by an AddRemoveDelegate, and attaches an
 * ItemTouchHelper whose callback uses that same delegate, so list contents, drags and swipes all
 * go through one object. The presenter sends data back through updateQuickFiltersList, switches
 * between the reorder and save menu items, and asks the fragment to open the filters screen in
 * create or edit mode.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryManageQuickFiltersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityManageQuickFiltersAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.AddQuickFilterAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryManageQuickFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryManageQuickFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddItemModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ActivityHistoryManageQuickFiltersFragment : AlarmMvpFragment<ActivityHistoryCategorizedFiltersClient,
        ActivityHistoryManageQuickFiltersView,
        ActivityHistoryManageQuickFiltersPresenter<ActivityHistoryManageQuickFiltersView>>(
    R.layout.activity_history_manage_quick_filters_fragment
), ActivityHistoryManageQuickFiltersView {

    private val binding by viewBinding(
        ActivityHistoryManageQuickFiltersFragmentBinding::bind
    )

    /**
     * The first three are set in onViewCreated and the two menu items in initOptionsMenu; touching
     * any of them before its setup throws UninitializedPropertyAccessException.
     */
    private lateinit var quickFilterAdapter: CompositeAdapter
    private lateinit var addRemoveDelegate: AddRemoveDelegate
    private lateinit var quickFilterTouchHelper: ItemTouchHelper
    private lateinit var reorderButton: MenuItem
    private lateinit var saveButton: MenuItem

    companion object {
        fun newInstance(): ActivityHistoryManageQuickFiltersFragment {
            return ActivityHistoryManageQuickFiltersFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambdas handle, in order, a tap that edits a filter, a drag handle that starts a
        // drag, and a completed left swipe. The drag lambda reads quickFilterTouchHelper only when
        // it runs, so it is fine that the helper is assigned further down in this method.
        val quickFilterItemAdapterDelegate = ActivityManageQuickFiltersAdapterDelegate(
            { presenter.onEditQuickFilterClicked(it) },
            { quickFilterTouchHelper.startDrag(it) },
            { presenter.onSwipeToLeftItemCompleted(it) })
        val addAdapterDelegate = AddQuickFilterAdapterDelegate {
            presenter.onButtonAddQuickFilterClicked()
        }

        addRemoveDelegate = AddRemoveDelegate.Builder()
            .addItemModel(AddItemModel(R.string.activity_quick_filters))
            .setSwipeItemEnabled(true)
            .build()

        // The items-changed callback passes the adapter's current items to the presenter each time
        // the adapter reports a change.
        quickFilterAdapter = CompositeAdapter.Builder()
            .add(addAdapterDelegate)
            .add(quickFilterItemAdapterDelegate)
            .useAddRemoveDelegate(addRemoveDelegate)
            .setItemsChangedCallback {
                presenter.onItemsChanged(it)
            }
            .build()

        binding.apply {
            with(manageQuickFilterRecyclerView) {
                layoutManager = LinearLayoutManager(context)
                adapter = quickFilterAdapter
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            }

            // The callback gets the same AddRemoveDelegate as the adapter, so drags and swipes act
            // on the list the adapter shows.
            val quickFilterItemTouchHelperCallback = AlarmItemTouchHelperCallback(addRemoveDelegate)
            quickFilterTouchHelper = ItemTouchHelper(quickFilterItemTouchHelperCallback).apply {
                attachToRecyclerView(manageQuickFilterRecyclerView)
            }
        }
    }

    override fun createPresenter(): ActivityHistoryManageQuickFiltersPresenterImpl {
        return ActivityHistoryManageQuickFiltersPresenterImpl(
            alarmApplication,
            ActivityHistoryPresenterDependencyProvider()
        )
    }

    override fun getTitleResource(): Int = R.string.activity_history_manage_quick_filters

    override fun updateQuickFiltersList(list: List<Any>) {
        // toMutableList makes a new list, so the delegate can change its copy without changing the
        // presenter's list.
        addRemoveDelegate.updateHeadings(list.toMutableList())
    }

    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)
        // The two items are created only when a menu is passed in. The presenter's initOptionMenu
        // runs afterwards so it can call toggleMenuVisibility on items that already exist.
        menu?.run {
            reorderButton = initializeMenuGlyphButton(
                this,
                Menu.FIRST,
                R.string.scenes_reorder,
                R.string.scenes_reorder,
                GlyphConstants.SORT
            ) {
                presenter?.onMenuReorderClicked()
            }

            // The click listener goes on the item's action view, not on the menu item. If
            // actionView is null, no listener is set.
            saveButton = addStringMenuItem(this, Menu.FIRST + 1, R.string.save).apply {
                actionView?.setOnClickListener {
                    presenter?.onMenuSaveClicked()
                }
            }
        }

        presenter.initOptionMenu()
    }

    /**
     * Exactly one of the two items is visible: true shows save and hides reorder, false does the
     * reverse.
     */
    override fun toggleMenuVisibility(isReorder: Boolean) {
        saveButton.isVisible = isReorder
        reorderButton.isVisible = !isReorder
    }

    override fun notifyQuickFiltersListUpdates() {
        // Rebinds every row from position 0 up to itemCount, so with 5 items it rebinds positions
        // 0 to 4.
        quickFilterAdapter.notifyItemRangeChanged(0, quickFilterAdapter.itemCount)
    }

    override fun showManageQuickFiltersLoadingSpinner(show: Boolean) {
        binding.manageQuickFiltersSpinner.isVisible = show
    }

    /**
     * Opens the filters screen full screen in edit mode with the given filter. The extra
     * properties match launchAddQuickFilterView and use the current time zone id.
     */
    override fun launchEditQuickFilter(model: QuickFilterModel) {
        startNewFragment(
            ActivityFiltersFactory.createFiltersView(
                state = ActivityFiltersState.CATEGORIZED_FILTERS_EDIT,
                isFullscreen = true,
                quickFilter = model,
                extraProperties = ActivityHistoryExtraProperties(
                    getSelectedCustomerId(),
                    shouldSkipCache = false,
                    shouldDisplayCameraSettings = true,
                    supportsGotoLive = true,
                    unitTimeZoneId = AlarmDateUtils.getTimeZone().id
                )
            ),
            true
        )
    }

    /**
     * Same as launchEditQuickFilter except it uses create mode and passes no quick filter.
     */
    override fun launchAddQuickFilterView() {
        startNewFragment(
            ActivityFiltersFactory.createFiltersView(
                state = ActivityFiltersState.CATEGORIZED_FILTERS_CREATE,
                isFullscreen = true,
                extraProperties = ActivityHistoryExtraProperties(
                    getSelectedCustomerId(),
                    shouldSkipCache = false,
                    shouldDisplayCameraSettings = true,
                    supportsGotoLive = true,
                    unitTimeZoneId = AlarmDateUtils.getTimeZone().id
                )
            ),
            true
        )
    }

    override fun hasTitle() = true
    override fun showBackArrow() = true
    override fun showBottomNavigationView() = false
}
