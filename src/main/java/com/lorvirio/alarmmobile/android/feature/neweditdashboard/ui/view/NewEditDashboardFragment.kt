/*
 * Shows a reorderable list of dashboard cards under a title and two headings, and hands every edit
 * to the presenter. createAdapters builds the drag-enabled card delegate, the add/remove delegate
 * that holds the title and headings, the composite adapter and the ItemTouchHelper, and
 * setUpRecyclerView then attaches them to the bound RecyclerView. Add or remove taps and list
 * changes go to the presenter through onCardAddedOrRemoved and onItemsChanged, and the presenter
 * pushes lists back through updateAdapterList. The save action's visibility lives in
 * showSaveButton and is applied in prepareOptionsMenu; tapping save logs an analytics event and
 * calls presenter.onSaveClicked.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.addremove.MovableItemAdapterDelegate
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.NewEditDashboardFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClient
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter.NewEditDashboardPresenter
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter.NewEditDashboardPresenterImpl
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.HeadingAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.TitleAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddRemoveModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.HeadingItemModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NewEditDashboardFragment : AlarmMvpFragment<NewEditDashboardClient, NewEditDashboardView, NewEditDashboardPresenter>(), NewEditDashboardView {

    /**
     * Nullable because the binding exists only between onCreateView and onDestroyView, where it is
     * cleared so the fragment keeps no reference to the destroyed views.
     */
    private var newEditDashboardBinding: NewEditDashboardFragmentBinding? = null

    private lateinit var addRemoveDelegate: AddRemoveDelegate
    private lateinit var compositeAdapter: CompositeAdapter
    private lateinit var dashboardCardTouchHelper: ItemTouchHelper
    private lateinit var mSaveButton: MenuItem
    /**
     * Starts false, so the save action stays hidden until the presenter calls showButtonsFromMenu.
     */
    private var showSaveButton: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        newEditDashboardBinding = NewEditDashboardFragmentBinding.inflate(inflater, container, false)
        return newEditDashboardBinding?.root
    }

    /**
     * The flag is set before calling super, so if the superclass triggers menu preparation,
     * prepareOptionsMenu already reads the new value.
     */
    override fun showButtonsFromMenu() {
        showSaveButton = true
        super.showButtonsFromMenu()
    }

    override fun hideButtonsFromMenu() {
        showSaveButton = false
        super.hideButtonsFromMenu()
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val button = initializeMenuGlyphButton(
            menu,
            1,
            R.string.save,
            R.string.save,
            GlyphConstants.CHECK,
            2
        ) {
            // The analytics event is logged before the presenter handles the save.
            ADCAnalyticsUtils.feature(
                "Home",
                "Edit Dashboard String",
                "Done"
            )
            presenter.onSaveClicked()
        }
        mSaveButton = button
    }

    /**
     * mSaveButton is lateinit, so initOptionsMenu must run first, or this throws
     * UninitializedPropertyAccessException.
     */
    override fun prepareOptionsMenu(menu: Menu?) {
        mSaveButton.setVisible(showSaveButton)
    }

    /**
     * Must run before setUpRecyclerView, which reads compositeAdapter and
     * dashboardCardTouchHelper. The drag lambda reads dashboardCardTouchHelper only when a drag
     * starts, so assigning it last in this method is fine.
     */
    override fun createAdapters() {
        val delegate = MovableItemAdapterDelegate(
            addItemActionDescriptionRes = R.string.accessibility_show_card,
            removeItemActionDescriptionRes = R.string.accessibility_hide_card,
            addRemoveItemCallback = ::onCardAddedOrRemoved,
            touchHelperCallback = { holder -> dashboardCardTouchHelper.startDrag(holder) }
        )

        addRemoveDelegate = AddRemoveDelegate.Builder()
            .setTitle(TitleItemModel(R.string.configure_dashboard))
            .setHeadings(
                HeadingItemModel(R.string.dashboard_cards),
                HeadingItemModel(R.string.hidden_cards)
            )
            .build()

        compositeAdapter = CompositeAdapter.Builder()
            .add(delegate)
            .add(HeadingAdapterDelegate())
            .add(TitleAdapterDelegate())
            .useAddRemoveDelegate(addRemoveDelegate)
            .setItemsChangedCallback(::onItemsChanged)
            .build()

        // The touch helper's callback is built over the same addRemoveDelegate that the adapter
        // uses.
        val callback = AlarmItemTouchHelperCallback(addRemoveDelegate)
        dashboardCardTouchHelper = ItemTouchHelper(callback)
    }

    /**
     * If the binding is null, the layout manager and adapter assignments are skipped, and
     * attachToRecyclerView receives null.
     */
    override fun setUpRecyclerView() {
        newEditDashboardBinding?.recyclerViewDashboardCards?.layoutManager = LinearLayoutManager(context)
        newEditDashboardBinding?.recyclerViewDashboardCards?.adapter = compositeAdapter
        dashboardCardTouchHelper.attachToRecyclerView(newEditDashboardBinding?.recyclerViewDashboardCards)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        newEditDashboardBinding = null
    }

    /**
     * toMutableList makes a new list, so the delegate gets its own mutable copy rather than the
     * caller's list.
     */
    override fun updateAdapterList(combinedList: List<Any>) {
        addRemoveDelegate.updateHeadings(combinedList.toMutableList())
    }

    companion object {}

    /**
     * Each call creates new MultiSystemAccessManager and RequestProcessor instances, but passes
     * the single DashboardCardCacheImpl object.
     */
    override fun createPresenter(): NewEditDashboardPresenterImpl {
        return NewEditDashboardPresenterImpl(
            alarmApplication = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            dashboardCardCache = DashboardCardCacheImpl
        )
    }

    /**
     * Gives the presenter both the tapped model and addRemoveDelegate, the delegate that holds the
     * list.
     */
    private fun onCardAddedOrRemoved(model: AddRemoveModel) {
        presenter.onCardAddedOrRemoved(model, addRemoveDelegate)
    }

    private fun onItemsChanged(items: List<Any>) {
        presenter.onItemsChanged(items)
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.settings_edit_home_screen
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_app_settings
    }

    /**
     * Returning true makes the screen use the loading bar, which the presenter shows and hides
     * through the two overrides below.
     */
    override fun usesLoadingBar(): Boolean {
        return true
    }

    /**
     * Only delegates to the superclass.
     */
    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    override fun hideLoadingBar() {
        super.hideLoadingBar()
    }

    override fun hideProgressIndicator() {
        super.hideProgressIndicator()
    }
}
