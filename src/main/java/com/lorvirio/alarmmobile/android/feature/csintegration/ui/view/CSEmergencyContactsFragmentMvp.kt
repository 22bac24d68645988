/*
 * Android fragment that shows the emergency contact list and passes user actions to a presenter:
 * menu taps, drags, dialog results, back navigation and picked contacts. It draws whatever the
 * presenter asks for. Each time it hands the list over (on save, stop, back and each drag step),
 * it first copies the adapter's items with toMutableList. Reading contacts goes through a
 * permission delegate. A grant opens the system contact picker, and the picked URI goes back to
 * the presenter to resolve. Both menu items start hidden. Views are bound in onCreateView, so
 * methods that touch them need that to have run first.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClient
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSEmergencyContactsPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSEmergencyContactsPresenterImpl
import com.lorvirio.alarmmobile.android.fragment.CSIntegrationEditContactFragment
import com.lorvirio.alarmmobile.android.fragment.CSIntegrationViewContactFragment
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

import java.util.concurrent.Executors

class CSEmergencyContactsFragmentMvp :
    AlarmMvpFragment<CSEmergencyContactsClient, CSEmergencyContactsView, CSEmergencyContactsPresenter>(),
    CSEmergencyContactsView, OnItemMovedListener {

    //region VIEW VARIABLES

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar

    /**
     * Assigned in onCreateView. The adapter's drag lambda calls startDrag on it, so a drag before
     * that point throws UninitializedPropertyAccessException.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Built during construction, before presenter and itemTouchHelper exist. The lambdas read them
     * only when they run, on an item click or a drag-handle event.
     */
    private val contactsAdapter: CSContactDraggableAdapter = CSContactDraggableAdapter(
        this,
        { item -> presenter.onCsItemPresentableClick(item) },
        { holder -> itemTouchHelper.startDrag(holder) })

    private lateinit var saveMenuItem: MenuItem
    private lateinit var sortMenuItem: MenuItem

    //endregion

    //region MENU

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // Sort is added hidden. Its click is wired on the action view, not through item selection,
        // and the ?. call leaves it unwired when there is no action view.
        sortMenuItem = addStringMenuItem(menu, Menu.FIRST, R.string.sort)
        sortMenuItem.isVisible = false
        sortMenuItem.actionView?.setOnClickListener { presenter.onSortMenuItemClick() }

        saveMenuItem = addStringMenuItem(menu, Menu.FIRST + 1, R.string.save)
        saveMenuItem.actionView?.setOnClickListener {
            // Passes a copy, so the presenter never holds the adapter's own backing list.
            presenter.onSaveMenuItemClick(contactsAdapter.items.toMutableList())
        }
        saveMenuItem.isVisible = false

        // Called after both lateinit menu fields are assigned, so presenter calls that reach
        // updateMenuItems or hideDraggableStateViews find them set.
        presenter.onInitOptionsMenu()
    }

    override fun prepareOptionsMenu(menu: Menu) {
        presenter.onPrepareOptionsMenu()
    }

    //endregion

    //region PERMISSION DELEGATE

    private val permissionDelegate = AndroidPermissionDelegate(this,
        { isGranted ->
            if (isGranted) {
                // Runs only when READ_CONTACTS is granted; a denial does nothing here. ACTION_PICK
                // on the Contacts content URI opens the system picker.
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                contactPicker.launch(intent)
            }
        })

    //endregion

    //region CONTACT PICKER

    private val contactPicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.dataString
            // Registered as a property initializer, because AndroidX requires registration before
            // the fragment is created. A cancelled pick has no data, so nothing reaches the
            // presenter.
            uri?.let { presenter.resolveContacts(it) }
        }

    //endregion

    //region LIFE CYCLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.cs_integration_contacts_main, container, false)
        recyclerView = view.findViewById(R.id.cs_contacts_list_recycler_view)
        progressBar = view.findViewById(R.id.progress_bar)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = contactsAdapter
        // The touch callback works on the adapter itself. Attaching it turns on drag reordering
        // for the list.
        itemTouchHelper = ItemTouchHelper(AlarmItemTouchHelperCallback(contactsAdapter))
        itemTouchHelper.attachToRecyclerView(recyclerView)
        return view
    }

    override fun onStop() {
        super.onStop()
        // Runs every time the fragment stops, including when another fragment is opened, so the
        // current order is handed over each time.
        presenter.onSaveAdapterList(contactsAdapter.items.toMutableList())
    }

    //endregion

    //region INFERRED FROM LISTENERS

    override fun onItemPositionChanged(positionDragged: Int, positionTarget: Int) {
        // Each drag step takes two separate copies. The refresh therefore sees any change the swap
        // check makes to the adapter, for example through moveContactInAdapter.
        presenter.checkForSwappingContactsAction(contactsAdapter.items.toMutableList(),
            positionDragged,
            positionTarget)
        presenter.onRefreshAdapterList(contactsAdapter.items.toMutableList())
    }

    override fun onContactResolved(contact: CSContact) {
        presenter.onContactFound(contact)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // Only the add-contact dialog is built with extraArgs, so that extra tells it apart from
        // the warning dialog. A missing flag counts as false.
        if (data.hasExtra("extra_args")) {
            presenter.onAddContactDialogFinished(
                requestCode,
                resultCode,
                data.getBundleExtra("extra_args")?.getBoolean("EXTRA_SAVE_AS_ECV") ?: false
            )
        } else {
            presenter.onWarningDialogFinished(requestCode, resultCode)
        }
    }

    override fun onWarningDialogDismiss() {
        // nothing to do here
    }

    override fun onWarningDialogConfirmClick() {
        // Confirming the warning closes the screen without saving the pending order.
        finishFragment()
    }

    //endregion

    //region PRESENTER

    override fun getTitleString(): String {
        return getString(R.string.emergency_contacts)
    }

    override fun createPresenter(): CSEmergencyContactsPresenterImpl {
        // Each presenter gets its own single-thread executor, so its background work runs one task
        // at a time.
        return CSEmergencyContactsPresenterImpl(alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            Executors.newSingleThreadExecutor())
    }

    override fun canRefresh(): Boolean {
        return false
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun isSecure(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun handleResponseError() {
        // On any response error, shows a generic toast and leaves the screen.
        showToastFromBackground(R.string.cs_generic_error_messsage)
        finishFragment()
    }

    override fun usesAndroidPermissionDelegate() = true

    override fun requestPermission() {
        permissionDelegate.requestPermission(Manifest.permission.READ_CONTACTS)
    }

    //endregion

    //region METHODS

    override fun showWaitingResponseViews() {
        // While waiting on the server, only the progress bar is visible; the list and menu are
        // hidden.
        showProgressBar()
        hideRecyclerView()
        hideMenuButtons()
    }

    /**
     * Exact reverse of showWaitingResponseViews.
     */
    override fun showResponseReceivedViews() {
        hideProgressBar()
        showRecyclerView()
        showMenuButtons()
    }

    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    fun showRecyclerView() {
        recyclerView.visibility = View.VISIBLE
    }

    fun hideRecyclerView() {
        recyclerView.visibility = View.GONE
    }

    fun showMenuButtons() {
        showButtonsFromMenu()
    }

    override fun hideMenuButtons() {
        hideButtonsFromMenu()
    }

    //endregion

    //region BACK BUTTON

    override fun handleBackArrow(): Boolean {
        // Back arrow, back button and navigation reselect all make the same call with a fresh
        // snapshot. The presenter's boolean is returned unchanged.
        return presenter.onBackArrowOrButtonClick(contactsAdapter.items.toMutableList())
    }

    override fun handleBackButton(): Boolean {
        return presenter.onBackArrowOrButtonClick(contactsAdapter.items.toMutableList())
    }

    override fun handleNavigationReselected(): Boolean {
        return presenter.onBackArrowOrButtonClick(contactsAdapter.items.toMutableList())
    }

    //endregion

    //region DIALOGS

    override fun showWarningDialog() {
        showFragmentDialog(createWarningDialog())
    }

    private fun createWarningDialog(): AlarmDialogFragmentNew {
        // Request code 2 marks the warning dialog. It carries no extraArgs, which sends its result
        // to onWarningDialogFinished.
        return AlarmDialogFragmentNew.Builder(this, 2)
            .message(R.string.scenes_save_changes_warning_text)
            .positiveButton(R.string.text_confirm)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build() as AlarmDialogFragmentNew
    }

    override fun showAddContactDialog(isEcvContact: Boolean) {
        showFragmentDialog(createAddContactDialog(isEcvContact))
    }

    private fun createAddContactDialog(saveAsEcv: Boolean): AlarmDialogFragmentNew {
        val bundle = Bundle()
        // Read back in onDialogFinished from the "extra_args" bundle, so the key strings here and
        // there must stay the same.
        bundle.putBoolean("EXTRA_SAVE_AS_ECV", saveAsEcv)
        // Request code 1 marks the add-contact dialog. Its buttons stack vertically: add from
        // contacts, cancel, and add manually.
        return AlarmDialogFragmentNew.Builder(this, 1)
            .title(R.string.cs_add_emergency_contact_text)
            .extraArgs(bundle)
            .positiveButton(R.string.cs_add_from_contacts_text)
            .neutralButton(R.string.cs_cancel_text_capital)
            .negativeButton(R.string.cs_add_manually_text)
            .stackButtons(true)
            .build() as AlarmDialogFragmentNew
    }

    //endregion

    //region SHOW TOAST

    override fun showContactsMaxLimitToast(maxNumberOfContacts: Int) {
        // The limit fills the resource's format placeholder; with 5, the message shows 5.
        showToastFromBackground(
            String.format(resources.getString(R.string.cs_max_number_of_contacts_reached),
                maxNumberOfContacts))
    }

    override fun showEcvContactsMaxLimitToast(maxNumberOfEcvContacts: Int) {
        showToastFromBackground(
            String.format(resources.getString(R.string.cs_ecv_max_number_of_contacts_reached),
                maxNumberOfEcvContacts))
    }

    override fun showContactsMinLimitToast(minNumberOfContacts: Int) {
        // The count both picks the plural form and fills the text. For example, 1 selects the
        // "one" form in English.
        showToastFromBackground(
            resources.getQuantityString(R.plurals.cs_min_number_of_contacts_reached,
                minNumberOfContacts,
                minNumberOfContacts)
        )
    }

    override fun showEcvContactsMinLimitToast(minNumberOfEcvContacts: Int) {
        showToastFromBackground(
            resources.getQuantityString(R.plurals.cs_ecv_min_number_of_contacts_reached,
                minNumberOfEcvContacts,
                minNumberOfEcvContacts)
        )
    }

    //endregion

    //region ADAPTER

    override fun showContactsView(presentableList: List<UpdatablePresentable>) {
        // The list is wrapped in a new ArrayList, so the adapter's items are separate from the
        // presenter's list.
        contactsAdapter.items = ArrayList(presentableList)
    }

    override fun showDraggableStateViews() {
        contactsAdapter.showDraggableStateViews()
        // Drag mode shows the adapter's handles, shows Save and hides Sort.
        updateMenuItems(true)
    }

    override fun hideDraggableStateViews() {
        contactsAdapter.clearDraggableStateViews()
        saveMenuItem.isVisible = false
        // On leaving drag mode, Save is hidden and Sort comes back only if no server response is
        // pending.
        sortMenuItem.isVisible = !isFragmentWaitingResponseFromServer
    }

    override fun moveContactInAdapter(fromPosition: Int, toPosition: Int) {
        // Moves an item from code instead of by touch, using the same adapter method the drag
        // callback uses.
        contactsAdapter.onItemMove(fromPosition, toPosition)
    }

    //endregion

    //region FRAGMENTS

    override fun startCSIntegrationViewContactFragment(contact: CSContact) {
        startNewFragment(CSIntegrationViewContactFragment.newInstance(contact), true)
    }

    override fun startCSIntegrationEditContactFragment(contact: CSContact?, isEcvContact: Boolean) {
        startNewFragment(CSIntegrationEditContactFragment.newInstance(contact, isEcvContact), true)
    }

    //endregion

    fun updateMenuItems(showDone: Boolean) {
        // After this call exactly one of Save and Sort is visible.
        saveMenuItem.isVisible = showDone
        sortMenuItem.isVisible = !showDone
    }

    companion object Factory {
        fun newInstance(): CSEmergencyContactsFragmentMvp {
            return CSEmergencyContactsFragmentMvp()
        }
    }
}
