/*
 * Renders each CarDocumentIssuePresentable with the same item layout as trouble conditions but a
 * fixed document icon, and reports taps to onIssueItemClick with an id taken from the issue item.
 * bind destructures the issue item into description, id and date, parses the date as a GMT XML
 * date before formatting it, and always shows the date line, the arrow and a selectable
 * background. Rows match on the presentable id plus documentId.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarIssueItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarDocumentIssueDateFormatted
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable.CarDatedIssuePresentable
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

class DocumentIssueAdapterDelegate(
    private val onIssueItemClick: (documentId: Long) -> Unit
) : AdapterDelegate<CarDatedIssuePresentable.CarDocumentIssuePresentable, DocumentIssueAdapterDelegate.DocumentIssueViewHolder>(
    CarDatedIssuePresentable.CarDocumentIssuePresentable::class.java
) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val carIssueItemBinding = CarIssueItemBinding.inflate(layoutInflater, parent, false)
        // This binding class is the same one CarIssueAdapterDelegate inflates, so rows from both
        // delegates share one structure.
        return DocumentIssueViewHolder(carIssueItemBinding)
    }

    override fun bindViewHolder(
        model: CarDatedIssuePresentable.CarDocumentIssuePresentable,
        viewHolder: DocumentIssueViewHolder
    ) {
        with(viewHolder) {
            bind(model)
        }
    }

    override fun areItemsTheSame(
        oldItem: CarDatedIssuePresentable.CarDocumentIssuePresentable,
        newItem: CarDatedIssuePresentable.CarDocumentIssuePresentable
    ): Boolean {
        return oldItem.id == newItem.id && oldItem.issueItem.documentId == newItem.issueItem.documentId
    }

    override fun areContentsTheSame(
        oldItem: CarDatedIssuePresentable.CarDocumentIssuePresentable,
        newItem: CarDatedIssuePresentable.CarDocumentIssuePresentable
    ): Boolean {
        return oldItem == newItem
    }

    inner class DocumentIssueViewHolder(private val carIssueItemBinding: CarIssueItemBinding) :
        RecyclerView.ViewHolder(carIssueItemBinding.root) {

        fun bind(item: CarDatedIssuePresentable.CarDocumentIssuePresentable) {
            // Destructuring is positional: the first three components of the issue item are taken
            // in order, so these values follow the declaration order of its components, not these
            // names.
            val (description, issueId, issueDate) = item.issueItem

            with(carIssueItemBinding) {
                // Inside this block, this is the row's Context, used for the drawable, color and
                // date-formatting lookups.
                with(root.context) {
                    carIssueDescription.text = description
                    carIssueIcon.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.icn_document)
                    )
                    BaseBrandingUtils.setImageViewTint(
                        carIssueIcon,
                        ContextCompat.getColor(this, CommonUiR.color.card_text_color)
                    )
                    carIssueDetails.isVisible = true
                    carIssueDetails.text = getCarDocumentIssueDateFormatted(
                        this,
                        BaseDateUtils.parseGmtXmlDate(issueDate)
                    )
                    root.applySelectableBackground()
                    arrowErrorCodeDetails.isVisible = true
                }

                // The second destructured component is the value passed to the callback, whose
                // parameter is named documentId.
                root.setOnClickListener { onIssueItemClick(issueId) }
            }
        }
    }
}
