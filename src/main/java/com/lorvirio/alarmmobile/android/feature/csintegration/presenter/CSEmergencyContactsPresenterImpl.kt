/*
 * Drives a screen that lists a customer's emergency contacts, either as one numbered list or split
 * into prior-to-dispatch and after-dispatch sections, and lets the user reorder them and save the
 * new order. onStart requests the contact list; onUpdate takes the list response, stores the
 * server's limits and builds the rows for the view. While sorting, the view hands its current rows
 * back through onSaveAdapterList or onRefreshAdapterList into adapterList, which is compared with
 * newAdapterList, the last loaded or saved order, to decide whether a reorder request is needed.
 * Adding a contact goes through a dialog, an optional device-contact lookup on executorService,
 * and then the edit screen.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CSEmergencyContactsClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.UseAutomatedProviderWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSAddContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSEmergencyContactsView
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListResponse
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.webservice.response.SetCSContactsOrderResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.concurrent.ExecutorService

class CSEmergencyContactsPresenterImpl(
  private val alarmApplication: AlarmApplication,
  msaManager: IMultiSystemAccessManager,
  requestProcessor: IRequestProcessor,
  private val executorService: ExecutorService
) : AlarmPresenterImpl<CSEmergencyContactsView, CSEmergencyContactsClient>(alarmApplication, msaManager, requestProcessor),
  CSEmergencyContactsPresenter {

  private val csItemPresentableFactory: CSItemPresentableFactory = CSItemPresentableFactory()

  /**
   * Rows as the view currently shows them, replaced wholesale each time the view reports its list.
   */
  private var adapterList: MutableList<UpdatablePresentable> = mutableListOf()
  /**
   * Baseline rows from the last list response or successful save; shouldSendReorderRequest
   * compares adapterList against it.
   */
  private var newAdapterList: MutableList<UpdatablePresentable> = mutableListOf()

  /**
   * All limits and the ECV flag stay 0 or false until a list response arrives, so any check made
   * before that compares against zero.
   */
  private var minAllowedNumOfTotalContacts = 0
  private var maxAllowedNumOfTotalContacts = 0
  private var minAllowedNumOfEcvContacts = 0
  private var maxAllowedNumOfEcvContacts = 0
  private var maxAllowedNumOfPhoneNumbersPerContact = 0
  private var supportsEcvContacts = false

  private var isSortingActive = false
  private var isEcv = false

  override fun createClient(): CSEmergencyContactsClient {
    return CSEmergencyContactsClientImpl(mAlarmApplication, mRequestProcessor, this)
  }

  override fun onStart() {
    super.onStart()
    // The list response comes back through onUpdate, which swaps the waiting views for the list.
    getView()?.showWaitingResponseViews()
    getClient()?.doGetCSContactListRequest(mAlarmApplication.selectedCustomerId)
  }

  fun sendReorderContactsRequest(ecvContactIds: MutableList<String>, nonEcvContactIds: MutableList<String>) {
    // Marks a request as in progress so onBackArrowOrButtonClick ignores back presses until
    // onUpdate or onNoConnection clears it.
    setProcessingRequest(true)
    getClient()?.doSetCSContactsOrderRequest(mAlarmApplication.selectedCustomerId, ecvContactIds, nonEcvContactIds)
  }

  /**
   * True as soon as any contact row in adapterList has no contact row at the same index in
   * newAdapterList, or one with a different contactId. Only positions holding contacts in
   * adapterList are checked, so header and add rows never trigger a request.
   */
  private fun shouldSendReorderRequest(): Boolean {
    adapterList.forEachIndexed { index, presentable ->
      if (presentable is CSContactPresentable) {
        val newPresentable = newAdapterList.getOrNull(index) as? CSContactPresentable
        if (newPresentable == null || presentable.contactId != newPresentable.contactId) {
          return true
        }
      }
    }
    return false
  }

  override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
    // Cleared before the success check so a failed response also releases the back button.
    setProcessingRequest(false)

    if (response != null && response.isSuccess) {
      // Successful responses of any other type fall through with no effect.
      when (response) {
        is GetCSContactListResponse -> {
          handleGetCsContactListResponse(response)
        }

        is SetCSContactsOrderResponse -> {
          handleSetCSContactsOrderResponse()
        }
      }
    } else {
      getView()?.handleResponseError()
    }
  }

  override fun <T : BaseRequest<*>?> onNoConnection(request: T?) {
    super.onNoConnection(request)
    setProcessingRequest(false)
  }

  override fun onSaveMenuItemClick(presentableList: List<UpdatablePresentable>) {
    // The view's current rows are stored first because every check below reads adapterList.
    onSaveAdapterList(presentableList)

    getView()?.let { view ->
      if (shouldSendReorderRequest()) {
        // ECV limits are checked before total limits; the first limit broken shows its toast and
        // returns, leaving sorting mode and the draggable views on so the user can keep editing.
        if (supportsEcvContacts) {
          if (isEcvContactsOverMaxLimit()) {
            view.showEcvContactsMaxLimitToast(maxAllowedNumOfEcvContacts)
            return
          }
          if (isEcvContactsBelowMinLimit()) {
            view.showEcvContactsMinLimitToast(minAllowedNumOfEcvContacts)
            return
          }
        }

        if (isContactsOverMaxLimit()) {
          view.showContactsMaxLimitToast(maxAllowedNumOfTotalContacts)
          return
        }
        if (isContactsBelowMinLimit()) {
          view.showContactsMinLimitToast(minAllowedNumOfTotalContacts)
          return
        }

        view.hideDraggableStateViews()
        view.showWaitingResponseViews()

        val ecvContactIds: MutableList<String> = ArrayList()
        val nonEcvContactIds: MutableList<String> = ArrayList()

        // IDs are split by each row's isPriorToDispatch flag, keeping on-screen order within each
        // group, and sent as two lists.
        adapterList.filterIsInstance<CSContactPresentable>().forEach { presentable ->
          val isPriorToDispatch = presentable.isPriorToDispatch
          val contactId = presentable.contactId
          if (isPriorToDispatch) {
            ecvContactIds.add(contactId)
          } else {
            nonEcvContactIds.add(contactId)
          }
        }

        sendReorderContactsRequest(ecvContactIds, nonEcvContactIds)
        isSortingActive = false
      } else {
        view.hideDraggableStateViews()
        isSortingActive = false
      }
    }
  }

  override fun onSortMenuItemClick() {
    val view = getView()
    if (view != null) {
      isSortingActive = true
      view.showDraggableStateViews()
    }
  }

  override fun onBackArrowOrButtonClick(presentableList: List<UpdatablePresentable>): Boolean {
    // Returns false while a request is running or when nothing changed; returns true only after
    // showing the unsaved-changes warning.
    if (isProcessingRequest()) {
      return false
    }

    onSaveAdapterList(presentableList)

    if (shouldSendReorderRequest()) {
      getView()?.showWarningDialog()
      return true
    }
    return false
  }

  /**
   * An account counts as read-only when it lacks the permission checked by
   * UseAutomatedProviderWritePermissionChecker; such accounts get no add rows and no drag views.
   */
  private fun isReadOnlyAccount(): Boolean {
    return !hasSufficientPermissions(UseAutomatedProviderWritePermissionChecker())
  }

  override fun onInitOptionsMenu() {
    if (!isReadOnlyAccount()) {
      getView()?.hideDraggableStateViews()
    }
  }

  override fun onPrepareOptionsMenu() {
    if (!isReadOnlyAccount()) {
      // Brings back the drag views if the menu is rebuilt while sorting is still active.
      if (isSortingActive) {
        getView()?.showDraggableStateViews()
      }
    }
  }

  override fun onSaveAdapterList(presentableList: List<UpdatablePresentable>) {
    adapterList.clear()
    adapterList.addAll(presentableList)
  }

  override fun onRefreshAdapterList(presentableList: List<UpdatablePresentable>) {
    // Finds the index of the last header in the list, scanning from the end; -1 when there is
    // none. Example: rows [H, C, C, Add, H, C] give revIndex 1 for the second header, so 6 - 1 - 1
    // = 4.
    var csHeaderPresentablePosition = -1
    run breaking@{
      presentableList.reversed().forEachIndexed { revIndex, presentable ->
        if (presentable is CSHeaderPresentable) {
          csHeaderPresentablePosition = presentableList.size - 1 - revIndex
          return@breaking
        }
      }
    }

    var priorToDispatchOrder = 1
    var afterDispatchOrder = 1

    // Renumbers contacts after a drag. Anything at or before the last header counts as
    // prior-to-dispatch when ECV is supported; anything after it, or every contact without ECV, is
    // after-dispatch. Each section counts from 1. With the example above, the contacts at 1 and 2
    // get orders 1 and 2 as prior, and the one at 5 gets order 1 as after.
    presentableList.forEachIndexed { i, presentable ->
      if (presentable is CSContactPresentable) {
        val isAfterHeader = csHeaderPresentablePosition != -1 && i > csHeaderPresentablePosition
        if (supportsEcvContacts && !isAfterHeader) {
          presentable.run {
            this. isPriorToDispatch = true
            this.order = String.format("%d", priorToDispatchOrder++)
          }
        } else {
          presentable.run {
            this.isPriorToDispatch = false
            this.order = String.format("%d", afterDispatchOrder++)
          }
        }
      }
    }

    //Handle in footer add button is enabled or not
    var csPresentablesList = presentableList.filterIsInstance<CSContactPresentable>()
    val shouldShowAddEcvContactView = shouldShowAddEcvContactView(presentableList, csPresentablesList)
    // Uses the stored total limit, so with no list response yet (limit 0) every non-ECV add row is
    // disabled.
    val shouldShowAddAfterDispatchContactView = csPresentablesList.size < maxAllowedNumOfTotalContacts

    presentableList.forEach { presentable ->
      if (presentable is CSAddContactPresentable) {
        presentable.run {
          this.isAddEnabled = if (this.isEcv) {
            shouldShowAddEcvContactView
          } else {
            shouldShowAddAfterDispatchContactView
          }
        }
      }
    }

    // The renumbered rows become the new adapterList and are pushed back to the view.
    adapterList.clear()
    adapterList.addAll(presentableList)
    getView()?.showContactsView(adapterList)
  }

  /**
   * Also sets each section header's empty text: the first header shows it when no contact is
   * prior-to-dispatch, the last one when every contact is. With no contacts both show it. first
   * and last throw if the list has no header, so this needs the two headers that
   * buildEcvListForAdapter adds.
   */
  private fun shouldShowAddEcvContactView(presentableList: List<UpdatablePresentable>,
                                          csPresentablesList: List<CSContactPresentable>): Boolean {
    if (supportsEcvContacts) {
      presentableList.first { it is CSHeaderPresentable }.let {
        (it as CSHeaderPresentable).isNoContactsTextVisible =
          csPresentablesList.none { contactPresentable -> contactPresentable.isPriorToDispatch }
      }
      presentableList.last { it is CSHeaderPresentable }.let {
        (it as CSHeaderPresentable).isNoContactsTextVisible =
          csPresentablesList.all { contactPresentable -> contactPresentable.isPriorToDispatch }
      }
    }

    // ECV adding is allowed only while both the ECV count and the total are below their maximums.
    // Example: 2 ECV of max 2 and 3 of max 5 gives false.
    val areLessThanMaxAllowedEcvContacts =
      csPresentablesList.filter { it.isPriorToDispatch }.size < maxAllowedNumOfEcvContacts
    val areLessThanMaxAllowedContacts: Boolean = csPresentablesList.size < maxAllowedNumOfTotalContacts

    return areLessThanMaxAllowedEcvContacts && areLessThanMaxAllowedContacts
  }

  /**
   * Acts only in the two-contact case accepted by canSwapContactsPositions. The section of the row
   * at toPosition picks the direction: when it is prior-to-dispatch every after-dispatch contact
   * is moved, when it is after-dispatch every prior one is. A non-contact row at toPosition does
   * nothing.
   */
  override fun checkForSwappingContactsAction(presentableList: List<UpdatablePresentable>, fromPosition: Int, toPosition: Int) {
    if (canSwapContactsPositions(presentableList, fromPosition, toPosition)) {
      when ((presentableList[toPosition] as? CSContactPresentable)?.isPriorToDispatch) {
        true -> {
          presentableList.withIndex().forEach { (ind, item) ->
            if (item is CSContactPresentable && !item.isPriorToDispatch) {
              getView()?.moveContactInAdapter(ind, 1)
            }
          }
        }

        false -> {
          presentableList.withIndex().forEach { (ind, item) ->
            if (item is CSContactPresentable && item.isPriorToDispatch) {
              getView()?.moveContactInAdapter(ind, 4)
            }
          }
        }

        null -> {}
      }
    }
  }

  /**
   * True only when the ECV minimum is not zero, the positions differ, and exactly two contacts
   * exist with one in each section.
   */
  private fun canSwapContactsPositions(list: List<UpdatablePresentable>, fromPosition: Int, toPosition: Int): Boolean {
    return if (minAllowedNumOfEcvContacts == 0) {
      false
    } else {
      val csPresentables = list.filterIsInstance<CSContactPresentable>()
      if (fromPosition != toPosition && csPresentables.size == 2) {
        val priorToDispatchContact = csPresentables.firstOrNull { it.isPriorToDispatch }
        val afterDispatchContact = csPresentables.firstOrNull { !it.isPriorToDispatch }
        priorToDispatchContact != null && afterDispatchContact != null
      } else {
        false
      }
    }
  }

  override fun resolveContacts(pickedContactUri: String) {
    // Contact resolution runs on executorService, off the calling thread, and is skipped if there
    // is no view or view context at that moment. Once onDestroy has shut the executor down, later
    // tasks are not accepted.
    executorService.execute {
      getView()?.viewContext?.let {
        ContactResolver(it.contentResolver, it.resources, pickedContactUri).resolveContacts(this)
      }
    }
  }

  override fun onComplete(fetchedContact: CSContact) {
    // Keeps only the first maxAllowedNumOfPhoneNumbersPerContact numbers. Example: 5 numbers with
    // a limit of 3 keep the first 3; before any list response the limit is 0, so none are kept.
    val limitedPhoneNumbersList = fetchedContact.phoneNumbers.take(maxAllowedNumOfPhoneNumbersPerContact).toMutableList()
    fetchedContact.phoneNumbers = ArrayList(limitedPhoneNumbersList)
    getView()?.onContactResolved(fetchedContact)
  }

  // requestCode == 1 is the add contact dialog; result 0 opens an empty contact, 1 imports from the device contacts
  override fun onAddContactDialogFinished(requestCode: Int, result: Int, isEcv: Boolean) {
    if (requestCode == 1) {
      // Stored so onContactFound, which runs later after the device-contact lookup, still knows
      // which section the new contact is for.
      this.isEcv = isEcv
      when (result) {
        BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
          getView()?.run {
            startCSIntegrationEditContactFragment(null, this@CSEmergencyContactsPresenterImpl.isEcv)
          }
        }

        BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
          // The device-contact path continues after the permission result, ending in
          // resolveContacts and onComplete or onContactFound.
          getView()?.requestPermission()
        }
      }
    }
  }

  // requestCode == 2 is the unsaved changes warning dialog; result 1 confirms, 0 and 3 dismiss
  override fun onWarningDialogFinished(requestCode: Int, result: Int) {
    if (requestCode == 2) {
      getView()?.let { view ->
        when (result) {
          BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
            view.onWarningDialogConfirmClick()
          }

          // Treated the same as the negative result: the warning is dismissed.
          3 -> {
            view.onWarningDialogDismiss()
          }

          BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
            view.onWarningDialogDismiss()
          }
        }
      }
    }
  }

  override fun onContactFound(contact: CSContact) {
    getView()?.run {
      startCSIntegrationEditContactFragment(contact, this@CSEmergencyContactsPresenterImpl.isEcv)
    }
  }

  override fun onCsItemPresentableClick(csItemPresentable: UpdatablePresentable) {
    val view = getView()
    if (view != null) {
      if (csItemPresentable is CSContactPresentable) {
        // The contact's details are read from the cached list response by contactId; if there is
        // no cache or no match, an empty contact is shown.
        val csContact = mAlarmApplication.getCachedResponse(GetCSContactListResponse::class.java)
          ?.contacts?.firstOrNull { csContact -> csContact.contactId == csItemPresentable.contactId }
          ?: CSContact.initializeEmptyContact()
        view.startCSIntegrationViewContactFragment(csContact)
      } else if (csItemPresentable is CSAddContactPresentable) {
        // The ECV add dialog is used only when the screen supports ECV and the row belongs to the
        // prior-to-dispatch section.
        if (supportsEcvContacts && csItemPresentable.isEcv) {
          view.showAddContactDialog(true)
        } else {
          view.showAddContactDialog(false)
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Stops the executor together with the presenter, so no contact lookup can start afterwards.
    executorService.shutdown()
  }

  /**
   * These four limit checks count contact rows in adapterList, so onSaveAdapterList must run
   * before them.
   */
  private fun isEcvContactsOverMaxLimit(): Boolean {
    return adapterList.filterIsInstance<CSContactPresentable>().filter { it.isPriorToDispatch }.size > maxAllowedNumOfEcvContacts
  }

  private fun isEcvContactsBelowMinLimit(): Boolean {
    return adapterList.filterIsInstance<CSContactPresentable>().filter { it.isPriorToDispatch }.size < minAllowedNumOfEcvContacts
  }

  private fun isContactsOverMaxLimit(): Boolean {
    return adapterList.filterIsInstance<CSContactPresentable>().size > maxAllowedNumOfTotalContacts
  }

  private fun isContactsBelowMinLimit(): Boolean {
    return adapterList.filterIsInstance<CSContactPresentable>().size < minAllowedNumOfTotalContacts
  }

  private fun handleGetCsContactListResponse(response: GetCSContactListResponse) {
    getView()?.let { view ->
      view.showResponseReceivedViews()
      // Limits are refreshed from the response before the rows are built, because the builders
      // read them for the add-row states.
      newAdapterList.clear()

      minAllowedNumOfTotalContacts = response.minAllowedNumOfEmergencyContacts
      minAllowedNumOfEcvContacts = response.minNumberOfEnhancedCallVerificationContacts
      maxAllowedNumOfTotalContacts = response.maxAllowedNumOfEmergencyContacts
      maxAllowedNumOfEcvContacts = response.maxNumberOfEnhancedCallVerificationContacts
      maxAllowedNumOfPhoneNumbersPerContact = response.maxAllowedNumOfPhoneNumbersPerContact
      supportsEcvContacts = response.isSupportsEnhancedCallVerificationContacts

      // With zero or one contact there is nothing to reorder, so the menu buttons are hidden.
      if (response.contacts.size <= 1) {
        view.hideMenuButtons()
      }

      newAdapterList.addAll(buildPresentableList(response.contacts, supportsEcvContacts))
      // While sorting, if the new list has the same size as the rows being dragged, the user's
      // in-progress order stays on screen; otherwise the fresh server list replaces it.
      view.showContactsView(if (!isSortingActive || adapterList.size != newAdapterList.size) newAdapterList else adapterList)
    }
  }

  private fun handleSetCSContactsOrderResponse() {
    // After a successful save the saved order becomes the baseline, so an unchanged list no longer
    // triggers a request or the back warning.
    newAdapterList.clear()
    newAdapterList.addAll(adapterList)
    getView()?.showResponseReceivedViews()
  }

  private fun buildPresentableList(contacts: List<CSContact>, supportsEcvContacts: Boolean): List<UpdatablePresentable> {
    return if (supportsEcvContacts) {
      buildEcvListForAdapter(contacts)
    } else {
      buildNonEcvListForAdapter(contacts)
    }
  }

  /**
   * Numbers contacts 1..n in server order and adds one add row at the end only for accounts with
   * write permission; that row is enabled, and marked display-only, only while the total is below
   * the maximum.
   */
  private fun buildNonEcvListForAdapter(contacts: List<CSContact>): List<UpdatablePresentable> {
    val presentableList = mutableListOf<UpdatablePresentable>()
    var order = 1
    for (contact in contacts) {
      presentableList.add(
        csItemPresentableFactory.makeCSContactPresentable(
          contact.contactId,
          contact.fullName,
          String.format("%d", order++),
          isSortingActive
        )
      )
    }
    if (!isReadOnlyAccount()) {
      val addButtonEnabled = contacts.size < maxAllowedNumOfTotalContacts
      presentableList.add(
        csItemPresentableFactory.makeCSAddContactPresentable(
          false,
          addButtonEnabled,
          isDisplayOnly = addButtonEnabled
        )
      )
    }
    return presentableList
  }

  /**
   * Builds header, ECV contacts, ECV add row, header, other contacts, add row. Each header's
   * checked flag is true when its section is empty. Example: contacts [A ecv, B, C ecv] with max
   * ECV 2 and max total 5 give A 1, C 2 with the ECV add disabled (2 < 2 is false), then B 1 with
   * the other add enabled (3 < 5).
   */
  private fun buildEcvListForAdapter(contacts: List<CSContact>): List<UpdatablePresentable> {
    val presentableList = mutableListOf<UpdatablePresentable>()
    val isPriorToDispatchTitleChecked = contacts.none { it.isForEnhancedCallVerification }
    presentableList.add(
      csItemPresentableFactory.makeCSHeaderPresentable(
        R.string.cs_integration_prior_to_dispatch,
        true,
        isPriorToDispatchTitleChecked
      )
    )
    var order = 1
    for (i in contacts.indices) {
      if (contacts[i].isForEnhancedCallVerification) {
        presentableList.add(
          csItemPresentableFactory.makeCSContactPresentable(
            contacts[i].contactId,
            contacts[i].fullName,
            String.format("%d", order++),
            isSortingActive,
            true
          )
        )
      }
    }
    if (!isReadOnlyAccount()) {
      val ecvContactsCount = contacts.filter { it.isForEnhancedCallVerification }.size
      val addButtonEnabled = ecvContactsCount < maxAllowedNumOfEcvContacts && contacts.size < maxAllowedNumOfTotalContacts

      presentableList.add(
        csItemPresentableFactory.makeCSAddContactPresentable(
          true,
          addButtonEnabled,
          isDisplayOnly = addButtonEnabled
        )
      )
    }

    val isAfterDispatchTitleChecked = contacts.all { it.isForEnhancedCallVerification }
    presentableList.add(
      csItemPresentableFactory.makeCSHeaderPresentable(
        R.string.cs_integration_after_dispatch,
        true,
        isAfterDispatchTitleChecked
      )
    )
    // Numbering starts again at 1 for the after-dispatch section.
    order = 1
    for (i in contacts.indices) {
      if (!contacts[i].isForEnhancedCallVerification) {
        presentableList.add(
          csItemPresentableFactory.makeCSContactPresentable(
            contacts[i].contactId,
            contacts[i].fullName,
            String.format("%d", order++),
            isSortingActive
          )
        )
      }
    }
    if (!isReadOnlyAccount()) {
      val addButtonEnabled = contacts.size < maxAllowedNumOfTotalContacts
      presentableList.add(
        csItemPresentableFactory.makeCSAddContactPresentable(
          false,
          addButtonEnabled,
          isDisplayOnly = addButtonEnabled
        )
      )
    }

    return presentableList
  }

  companion object
}
