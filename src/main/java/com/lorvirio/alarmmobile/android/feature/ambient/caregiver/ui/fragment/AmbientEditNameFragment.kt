/*
 * Lets a caregiver edit the nickname of one care receiver in a presenter-view split. The fragment
 * builds AmbientEditNamePresenterImpl from the id and name in its arguments and forwards user
 * actions to it. The presenter calls back through AmbientEditNameView to set the text, toggle
 * loading and exit. A Save item in the options menu calls saveButtonClicked. SaveButtonTextWatcher
 * reports each edit to the presenter and enables Save only for non-blank text, and it is attached
 * only after the menu item exists.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientEditNameLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientEditNamePresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientEditNamePresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientEditNameView
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientEditNameFragment :
        AlarmMvpFragment<AmbientEditNameClient, AmbientEditNameView, AmbientEditNamePresenter>(), AmbientEditNameView {

    companion object {
        fun newInstance(careReceiverId: Int, careReceiverName: String): AmbientEditNameFragment {
            return AmbientEditNameFragment().apply {
                val args = Bundle()
                args.putInt("care_receiver_id_key", careReceiverId)
                args.putString("nickname_key", careReceiverName)
                arguments = args
            }
        }
    }

    override fun hasTitle(): Boolean = true
    override fun showBackArrow(): Boolean = true

    override fun getTitleResource(): Int {
        return R.string.ambient_edit_name
    }

    /**
     * Assigned only in initOptionsMenu; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var saveMenuItem: MenuItem
    private var viewBinding: AmbientEditNameLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientEditNameLayoutBinding.inflate(inflater, container, false)

        return viewBinding!!.root
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        saveMenuItem = addStringMenuItem(menu, getString(R.string.save)).apply {
            // The listener goes on the item's action view, so if that view is null the Save item
            // has no click handling.
            actionView?.setOnClickListener {
                presenter?.saveButtonClicked()
            }
        }

        // Attached here rather than in onCreateView because the watcher needs saveMenuItem; if the
        // binding is already null, no watcher is added.
        viewBinding?.nicknameEditText?.addTextChangedListener(SaveButtonTextWatcher(saveMenuItem, presenter))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun handleBackArrow(): Boolean {
        hideKeyboard()
        return super.handleBackArrow()
    }

    override fun createPresenter(): AmbientEditNamePresenter {
        // No bundle gives id -1 and an empty nickname, but a bundle that lacks the id key yields
        // getInt's default of 0, not -1.
        val careRecieverId = arguments?.getInt("care_receiver_id_key") ?: -1
        val nickname = arguments?.getString("nickname_key") ?: ""

        return AmbientEditNamePresenterImpl(alarmApplication, careReceiverId = careRecieverId, nickname = nickname)
    }

    override fun exitView() {
        hideKeyboard()
        finishFragment()
    }

    override fun showHistory(): Boolean = false

    override fun showLoading(show: Boolean) {
        if (show) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun updateNickname(nickname: String) {
        // setText triggers the attached watcher, so a nickname pushed by the presenter also
        // reaches nicknameTextChanged and refreshes the Save state.
        viewBinding?.nicknameEditText?.setText(nickname)
    }

    /**
     * Couples the edit field to both the Save item's enabled state and the presenter's view of the
     * current text.
     */
    class SaveButtonTextWatcher(private val menuItem: MenuItem, private val presenter: AmbientEditNamePresenter?) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // For example, "   " trims to empty and passes false, while " Al " passes true.
            menuItem.actionView?.setEnabledAndAlpha(editable.toString().trim().isNotEmpty())
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // The presenter gets the untrimmed text on every change, including whitespace-only
            // input.
            presenter?.nicknameTextChanged(charSequence.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    }
}
