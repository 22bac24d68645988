/*
 * Shows a dialog that lists the entries of a picked contact with checkboxes, and saves the
 * selection into the dialog's arguments. newInstance fills the arguments bundle that init creates.
 * setUpViews keeps the Dialog and passes the contact URI to the presenter. The presenter then
 * calls back through the view methods to set the subtitle, reveal the list and buttons, hide the
 * progress bar and store the collected model. Row clicks go from the adapter to the presenter, and
 * the positive button writes the last stored model into the "extra_args" bundle.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.Group

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.BaseRecyclableItemsDialogFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import com.lorvirio.alarmmobile.android.feature.importcontact.presenter.ImportContactPresenter
import com.lorvirio.alarmmobile.android.feature.importcontact.presenter.ImportContactPresenterImpl
import com.lorvirio.alarmmobile.android.feature.importcontact.ui.adapter.ImportContactAdapter
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

import java.util.concurrent.Executors

class ImportContactInfoDialog :
    BaseRecyclableItemsDialogFragment<AlarmNoClient, ImportContactView,
            ImportContactPresenter, ImportContactAdapter, ContactInfoItem>(),
    ImportContactView,
    OnRecyclerViewClickListener<ClickableRecyclableListItemPresentable<ContactInfoItem>> {
    /**
     * Set only in setUpViews. Each view callback reaches its widgets through it with a null check,
     * so a call made before setup does nothing.
     */
    private var dialogView: Dialog? = null
    /**
     * Starts as a default model, so positiveButtonClicked has a value to store even if
     * setCollectedContactInfo was never called.
     */
    private var collectedContactDetails: ImportContactInfoModel = ImportContactInfoModel()

    /**
     * Each dialog builds its own presenter with a single-thread executor, so that presenter's
     * background tasks run one at a time, in the order they were submitted.
     */
    override fun createPresenter(): ImportContactPresenter = ImportContactPresenterImpl(
        alarmApplication = alarmApplication,
        msaManager = MultiSystemAccessManager(),
        requestProcessor = RequestProcessor(),
        executorService = Executors.newSingleThreadExecutor()
    )

    /**
     * Creates the arguments bundle with the cancel label. newInstance depends on it, because it
     * only adds values through arguments?.let and would add nothing if arguments were null.
     */
    init {
        val bundle = Bundle()
        bundle.putInt(
            BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID,
            R.string.generic_dialog_cancel_button_negative
        )
        arguments = bundle
    }

    override fun getRecyclerViewAdapter(): ImportContactAdapter {
        return ImportContactAdapter(this)
    }

    override fun getContentLayout(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.import_contact_info_dialog, parent, false)
    }

    override fun getRecyclerViewLayoutId(): Int {
        return R.id.importContactRecyclerView
    }

    override fun setUpViews(dialog: Dialog) {
        super.setUpViews(dialog)
        dialogView = dialog
        // If the URI argument is missing, the presenter is never given a contact to load.
        arguments?.getString("IMPORTED_CONTACT_URI")?.let { contactUri ->
            presenter.onContactSelected(contactUri)
        }
    }

    override fun onItemClicked(clickableItemPresentable: ClickableRecyclableListItemPresentable<ContactInfoItem>) {
        presenter.onContactInfoClicked(clickableItemPresentable)
    }

    override fun updateSubtitleText(hasPhone: Boolean, fullName: String) {
        // Both subtitle strings are formatted with fullName as their argument; only the wording
        // differs by whether a phone exists.
        val subtitleResId = if (hasPhone) {
            R.string.import_contact_subtitle
        } else {
            R.string.import_contact_subtitle_no_phone
        }
        dialogView?.let { dialog ->
            val subtitle = dialog.findViewById<AlarmTextView>(R.id.dialogSubtitle)
            subtitle.text = getString(subtitleResId, fullName)
        }
    }

    /**
     * Stores the collected model under "IMPORTED_CONTACT_DATA_TO_WEBVIEW" inside "extra_args".
     * When arguments is null, the bundle is built but never attached.
     */
    override fun positiveButtonClicked() {
        val args = this.arguments
        // Reuses an existing "extra_args" bundle, so values already placed there are kept and only
        // this key is added or replaced.
        val bundle = args?.getBundle("extra_args") ?: Bundle()
        bundle.putParcelable("IMPORTED_CONTACT_DATA_TO_WEBVIEW", collectedContactDetails)
        args?.putBundle("extra_args", bundle)
    }

    override fun negativeButtonClicked() {
        // Runs the base handling first, then closes the dialog explicitly.
        super.negativeButtonClicked()
        this.dismissDialog()
    }

    override fun shouldAddItemDecoration() = false

    /**
     * Returns 0 as the title resource, while newInstance places the real title id in the arguments
     * under "title_resource_id".
     */
    override fun getTitleStringResId() = 0

    override fun hideProgressBar() {
        dialogView?.findViewById<BrandedProgressBar>(R.id.dialogProgressBar)?.let {
            it.visibility = View.GONE
        }
    }

    override fun showDialogView() {
        dialogView?.findViewById<Group>(R.id.dialogViewGroup)?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Buttons are looked up by the material dialogs library's default positive and negative ids.
     * The results are used without a null check, so both buttons must exist in the dialog's view.
     */
    override fun showDialogButtons() {
        dialogView?.let {
            it.findViewById<View>(
                com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive
            ).visibility = View.VISIBLE
        }
        dialogView?.let {
            it.findViewById<View>(
                com.afollestad.materialdialogs.R.id.md_buttonDefaultNegative
            ).visibility = View.VISIBLE
        }
    }

    override fun hideDialogButtons() {
        dialogView?.let {
            it.findViewById<View>(
                com.afollestad.materialdialogs.R.id.md_buttonDefaultPositive
            ).visibility = View.GONE
        }
        dialogView?.let {
            it.findViewById<View>(
                com.afollestad.materialdialogs.R.id.md_buttonDefaultNegative
            ).visibility = View.GONE
        }
    }

    /**
     * Only the most recent model is kept, and positiveButtonClicked stores whichever one was set
     * last.
     */
    override fun setCollectedContactInfo(collectedContactInfo: ImportContactInfoModel) {
        collectedContactDetails = collectedContactInfo
    }

    companion object {
        @JvmStatic
        fun newInstance(
            contactUri: String,
            requestCode: Int,
            listenerTag: String
        ): ImportContactInfoDialog {
            // init has already created arguments, so this block adds the URI, title, continue
            // label, cancelable flag, listener tag, request code and custom view flag next to the
            // cancel label.
            val fragment = ImportContactInfoDialog()
            fragment.arguments?.let { args ->
                args.putString("IMPORTED_CONTACT_URI", contactUri)
                args.putInt("title_resource_id", R.string.import_contact_title)
                args.putInt(
                    BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                    R.string.continue_text
                )
                args.putBoolean(
                    "cancelable",
                    true
                )
                args.putString("tag", listenerTag)
                args.putInt(
                    "request_code",
                    requestCode
                )
                args.putBoolean("custom_view", true)
            }
            return fragment
        }
    }
}
