package com.lorvirio.alarmmobile.android.feature.importcontact.presenter

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenterImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.IconTypeEnum
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import com.lorvirio.alarmmobile.android.feature.importcontact.presentable.ImportContactItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.ImportContactView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import java.util.concurrent.ExecutorService

/**
 * The implementation of [ImportContactPresenter] behind [ImportContactView]'s contact import functionality.
 */
class ImportContactPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    /**
     * [executorService] is used to execute tasks off the main thread.
     */
    private val executorService: ExecutorService
) :
    BaseRecyclableItemsDialogPresenterImpl<ImportContactView, AlarmNoClient, ImportContactItemPresentable>(
        alarmApplication,
        msaManager,
        requestProcessor
    ), ImportContactPresenter {

    /**
     * Replaced, not mutated, on each onComplete. getItemList returns whichever list is current.
     */
    private var contactDataList: ArrayList<ImportContactItemPresentable> = arrayListOf()

    /**
     * Non-null once a contact has been resolved. It blocks a second lookup and lets onStart
     * rebuild the view.
     */
    private var retrievedContact: CSContact? = null
    /**
     * One instance is handed to the view repeatedly. Names come from the contact, and the lists
     * come from the selections below.
     */
    private val collectedContactData = ImportContactInfoModel()

    //phoneNumberList & emailsList keeps track of add and removal of phone number and email addresses from the list of selected items
    private val phoneNumberList = arrayListOf<String>()
    private val emailsList = arrayListOf<String>()


    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view?.hideDialogButtons()
    }

    override fun onStart() {
        super.onStart()

        if (retrievedContact != null) {
            viewSetup(retrievedContact)
        }
    }

    override fun getItemList(): ArrayList<ImportContactItemPresentable> {
        return contactDataList
    }

    override fun onContactSelected(selectedContactUri: String) {

        // A contact already held means no new lookup is started, even if another URI arrives.
        if (retrievedContact == null) {
            //resolveContacts executes on a background thread
            executorService.execute {
                // The context is read on the worker thread. If the view is gone by then, nothing
                // is resolved and onComplete is not reached.
                view?.viewContext?.let {
                    ContactResolver(it.contentResolver, it.resources, selectedContactUri).resolveContacts(this)
                }
            }
        }
    }

    /**
     * Handles the conversion of [CSContact] object to a [ContactInfoItem] object for displaying in dialog.
     * @param fetchedContact A [CSContact] object containing information about the contact.
     */
    override fun onComplete(fetchedContact: CSContact) {

        // Phone numbers are listed first, then emails, and every item starts unchecked.
        val importContactItems = mutableListOf<ContactInfoItem>()

        fetchedContact.phoneNumbers.map { importContactItems.add(ContactInfoItem(IconTypeEnum.MOBILE, it.phoneNumberTypeLabel, it.phoneNumber, false)) }
        fetchedContact.contactEmails.map { importContactItems.add(ContactInfoItem(IconTypeEnum.EMAIL, it.emailTypeLabel, it.emailAddress, false)) }

        contactDataList = convertToContactItemPresentable(importContactItems)

        // Stored before viewSetup so a later onStart can redraw the same contact.
        retrievedContact = fetchedContact
        updateDialogItemList(contactDataList)

        collectedContactData.firstName = fetchedContact.firstName
        collectedContactData.lastName = fetchedContact.lastName

        viewSetup(retrievedContact)
    }

    override fun onContactInfoClicked(importContactItemPresentable: ClickableRecyclableListItemPresentable<ContactInfoItem>?) {
        importContactItemPresentable?.item?.let { setPhoneEmailList(it) }
        // The model gets the presenter's own lists, not copies, so it reflects every later add or
        // remove.
        collectedContactData.phoneNumbers = phoneNumberList
        collectedContactData.emailAddresses = emailsList
        view?.setCollectedContactInfo(collectedContactData)

    }

    /**
     * Converts a list of [ContactInfoItem] to a list of [ImportContactItemPresentable]
     *
     * @param contactDataList A list of [ContactInfoItem] items
     * @return A list of [ImportContactItemPresentable] items
     */
    private fun convertToContactItemPresentable(contactDataList: List<ContactInfoItem>?): ArrayList<ImportContactItemPresentable> {
        val items = ArrayList<ImportContactItemPresentable>()

        contactDataList?.map { items.add(ImportContactItemPresentable(it)) }

        return items
    }

    override fun onDestroy() {
        super.onDestroy()
        // After shutdown the executor rejects new tasks, so onContactSelected must not run on this
        // presenter again. An already submitted lookup can still finish.
        executorService.shutdown()
    }

    /**
     * Sets the retrieved contact.
     *
     * @param contact [CSContact] item that is set to retrievedContact.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setRetrievedContact(contact: CSContact?) {
        // Setting null allows onContactSelected to resolve a contact again.
        retrievedContact = contact
    }

    /**
     * Updates the subtitle text, hides the progressbar and shows the dialog and its buttons
     * @param contact A [CSContact] object containing information about the contact.
     */
    private fun viewSetup(contact: CSContact?) {

        // Nothing happens without a view. onStart repeats this once a view is attached and a
        // contact is held.
        view?.let {
            if (contact != null) {
                val hasPhoneNumOrEmail = contact.nonEmptyPhoneNumbersCount > 0 || contact.contactEmails.size > 0
                it.updateSubtitleText(hasPhoneNumOrEmail, contact.fullName)
            }
            it.hideProgressBar()
            it.showDialogView()
            it.showDialogButtons()
            // Sent even with no selections, so the view always has at least the names.
            it.setCollectedContactInfo(collectedContactData)
        }
    }

    /**
     * Handles the removal and addition of phone numbers and emails to the corresponding list.
     *
     * @param item A [ContactInfoItem] which is used to get the phone numbers or email and item checked state
     */
    private fun setPhoneEmailList(item: ContactInfoItem) {
        // Checked adds the value, and unchecked removes it.
        if (item.isItemChecked) {
            addItemToList(item)
        } else {
            removeItemFromList(item)
        }
    }

    /**
     * Removes a phone number or a email from the corresponding list.
     *
     * @param item A [ContactInfoItem] which is used to get the phone number or email
     */
    private fun removeItemFromList(item: ContactInfoItem) {
        if (item.itemType == IconTypeEnum.MOBILE) {
            // Removes one occurrence only. Any type other than MOBILE is treated as an email.
            phoneNumberList.remove(item.itemValue)
        } else {
            emailsList.remove(item.itemValue)
        }
    }

    /**
     * Adds a phone number or a email to the corresponding list.
     *
     * @param item A [ContactInfoItem] which is used to get the phone number or email
     */
    private fun addItemToList(item: ContactInfoItem) {
        // Any item type other than MOBILE goes to the email list.
        if (item.itemType == IconTypeEnum.MOBILE) {
            phoneNumberList.add(item.itemValue)
        } else {
            emailsList.add(item.itemValue)
        }
    }
}
