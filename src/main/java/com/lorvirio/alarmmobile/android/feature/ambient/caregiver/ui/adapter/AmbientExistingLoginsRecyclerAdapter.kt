/*
 * Shows existing logins as radio-button rows and tracks a single selection by login name. Tapping
 * a row's radio button reports that row's id, name and email to the listener, but the adapter does
 * not change its own selection. To move the check, the caller must call updateSelectedLogin, which
 * refreshes only the rows for the new and previous names. setSelectedLoginName stores a name
 * without any refresh.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientExistingLoginItemViewBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientSelectLoginListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder.AmbientExistingLoginViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.EligibleFamilyCircleParticipantLoginItem
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton

/**
 * This adapter displays a list of existing logins for a designated caregiver.
 */
class AmbientExistingLoginsRecyclerAdapter(
    private val selectLoginListener: AmbientSelectLoginListener
) :
    RecyclerView.Adapter<AmbientExistingLoginViewHolder>() {

    /**
     * Public and replaceable, but assigning a new list does not notify the adapter.
     */
    var items: List<EligibleFamilyCircleParticipantLoginItem> = listOf()
    /**
     * Holds only the most recently inflated row. Each holder receives its own binding.
     */
    private lateinit var viewBinding: AmbientExistingLoginItemViewBinding

    /**
     * Selection is matched by name, so every row sharing the selected name shows as checked.
     */
    private var selectedLoginName: String? = null

    fun setSelectedLoginName(selectedLoginName: String?) {
        this.selectedLoginName = selectedLoginName
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AmbientExistingLoginViewHolder {
        viewBinding =
            AmbientExistingLoginItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
       return AmbientExistingLoginViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AmbientExistingLoginViewHolder, position: Int) {
        val mLoginId: String? = items[position].loginId
        val mLoginName: String? = items[position].loginName
        val mLoginEmail: String? = items[position].loginEmail
        holder.loginName.text = items[position].loginName
        holder.loginEmail.text = mLoginEmail
        val selectedLoginRadioButton: BrandedRadioButton = holder.selectedLoginRadioButton
        // Checked state is recomputed on every bind, so a recycled row never keeps an old check. A
        // null row name matches a null selection and shows as checked.
        selectedLoginRadioButton.isChecked = mLoginName == selectedLoginName
        // A new listener is set on each bind, capturing this position's id, name and email.
        selectedLoginRadioButton.setOnClickListener {
            selectLoginListener.onLoginSelected(mLoginId, mLoginName, mLoginEmail)
        }
    }

    override fun getItemCount(): Int =
        items.size

    /**
     * Example: changing the selection from "a" to "b" notifies the row for "b", then the row for
     * "a". Setting the same name again notifies nothing. A previous selection that is null or
     * empty refreshes only the new row.
     */
    fun updateSelectedLogin(currentSelectedLoginName: String?) {
        val previousSelectedLoginName: String? = selectedLoginName
        selectedLoginName = currentSelectedLoginName
        if (previousSelectedLoginName != selectedLoginName) {
            notifyItemChanged(getItemIndex(selectedLoginName))
            if (previousSelectedLoginName != null && previousSelectedLoginName.isNotEmpty()) {
                notifyItemChanged(getItemIndex(previousSelectedLoginName))
            }
        }
    }

    /**
     * Scans in list order and returns the first row whose name matches, or -1 when none does.
     */
    private fun getItemIndex(loginName: String?): Int {
        items.forEachIndexed { index, item ->
            if (item.loginName == loginName) {
                return index
            }
        }
        return -1
    }
}
