/*
 * Screen for editing a first and last name. Every change to either field reports both current
 * values to the presenter. The presenter validates the pair and calls updateMenuAction, which
 * triggers a menu rebuild. In that rebuild, Save is enabled only if hasValidNameFields is true.
 * The presenter also fills the fields, shows or hides a loading bar, and closes the screen when it
 * is done.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightEditNameFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EditNamePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EditNamePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EditNameView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util.setItemColor
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class EditNameFragment : AlarmMvpFragment<NoonlightClient, EditNameView, EditNamePresenter>(R.layout.noonlight_edit_name_fragment), EditNameView {
    companion object {}

    /**
     * The binding is reached through a viewBinding delegate, so it is used only from
     * view-lifecycle callbacks such as onViewCreated and the menu.
     */
    private val editNameFragmentViewBinding: NoonlightEditNameFragmentBinding by viewBinding(NoonlightEditNameFragmentBinding::bind)

    override fun createPresenter(): EditNamePresenter {
        return EditNamePresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editNameFragmentViewBinding.apply {
            // Each watcher sends the text it just saw together with the other field's current
            // text, so the presenter always receives the full name pair rather than a single
            // field.
            firstNameField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    presenter?.onNameFieldsChanged(p0.toString(), lastNameField.text.toString())
                }
            })
            lastNameField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    presenter?.onNameFieldsChanged(firstNameField.text.toString(), p0.toString())
                }
            })
        }
    }

    override fun getTitleResource(): Int = R.string.noonlight_edit_name
    override fun hasTitle(): Boolean = true
    override fun showBackArrow(): Boolean = true

    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)

        // Save is rebuilt on every menu invalidation, so its enabled state follows the latest
        // validation result.
        addStringMenuItem(menu, Menu.FIRST, R.string.save) //Save button
                .actionView
                ?.let { button ->
                    if (presenter.hasValidNameFields()) {
                        editNameFragmentViewBinding.let { binding ->
                            button.setOnClickListener { presenter?.onSaveButtonClicked(binding.firstNameField.text.toString(), binding.lastNameField.text.toString()) }
                        }
                    } else {
                        // The item is disabled by clearing its listener and marking it
                        // non-clickable; the dimming below is only visual.
                        button.setOnClickListener(null)
                        button.isClickable = false
                        // Dim the disabled Save item
                        menu?.setItemColor(Menu.FIRST, getColor(R.color.transparent_white))
                    }
                }
    }

    /**
     * Each setText fires that field's watcher, so the presenter hears two changes. For example,
     * with the fields holding "X"/"Y" and an update to "Ann"/"Lee", it first receives ("Ann","Y")
     * and then ("Ann","Lee").
     */
    override fun updateNameFields(firstName: String, lastName: String) {
        editNameFragmentViewBinding.apply {
            firstNameField.setText(firstName)
            lastNameField.setText(lastName)
        }
    }

    override fun returnToNoonlightSettingsScreen() = finishFragment()

    /**
     * Invalidating the menu rebuilds the Save item against the current hasValidNameFields result.
     */
    override fun updateMenuAction() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Maps the presenter's boolean onto the base fragment's separate show and hide calls.
     */
    override fun toggleLoadingBar(enable: Boolean) {
        if (enable) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }
}
