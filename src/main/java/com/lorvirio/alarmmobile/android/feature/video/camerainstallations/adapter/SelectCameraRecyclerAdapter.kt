/*
 * Shows installable cameras as cards in a RecyclerView and reports taps by MAC address.
 * setCameraList replaces the items, diffing old against new by id so only affected rows update,
 * and stores a flag that, when false, dims every card's button. Each view holder binds the model
 * name, the MAC and the image, with image loading delegated to the listener. Taps on a card or its
 * button read the MAC that bind stored in the view's tag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraNameCardBinding
import com.lorvirio.alarmmobile.android.view.BaseDiffUtilCallback
import com.lorvirio.alarmmobile.core.util.StringUtils
import java.util.Locale

class SelectCameraRecyclerAdapter(private val listener: SelectCameraRecyclerAdapterListener) : RecyclerView.Adapter<SelectCameraRecyclerAdapter.SelectCameraViewHolder>() {

    interface SelectCameraRecyclerAdapterListener {
        fun onClick(macAddress: String)
        fun loadImage(imageView: ImageView, imageUrl: String)
    }

    companion object {}

    private val installableModelList = mutableListOf<InstallableModelItemView>()
    /**
     * Defaults to true until the first setCameraList call; when false, every card is bound as
     * unselectable whatever its own canInstall says.
     */
    private var areInstallsAllowed = true

    fun setCameraList(modelList: List<InstallableModelItemView>, areInstallsAllowed: Boolean) {
        this.areInstallsAllowed = areInstallsAllowed
        // The backing list itself is passed as the old side, so the synchronous diff must finish
        // before the list is cleared and refilled; dispatching afterwards tells the RecyclerView
        // about inserts, removals and moves.
        val result = DiffUtil.calculateDiff(newDiffUtils(installableModelList, modelList))
        installableModelList.clear()
        installableModelList.addAll(modelList)
        result.dispatchUpdatesTo(this)
    }

    /**
     * Rows count as the same item only when their ids match; content comparison is left to
     * BaseDiffUtilCallback.
     */
    private fun newDiffUtils(oldCameras: List<InstallableModelItemView>, newCameras: List<InstallableModelItemView>):
            BaseDiffUtilCallback<InstallableModelItemView> =
        BaseDiffUtilCallback(oldCameras, newCameras) { oldItem, newItem ->
            oldItem.id == newItem.id
        }

    //region RecyclerView.Adapter overrides

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCameraViewHolder {
        val binding = CameraNameCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectCameraViewHolder(binding).apply {
            // The handler casts the clicked view's tag to String, which relies on bind having set
            // the MAC as the tag on both the root and the button.
            attachListeners { item ->
                this@SelectCameraRecyclerAdapter.listener.onClick(item.tag as String)
            }
        }
    }

    override fun onBindViewHolder(holder: SelectCameraViewHolder, position: Int) {
        // A card is selectable only when installs are allowed overall and its own canInstall is
        // true.
        holder.bind(installableModelList[position], if (areInstallsAllowed) installableModelList[position].canInstall else false)
    }

    override fun getItemCount() = installableModelList.size

    //endregion

    //region View Holder

    inner class SelectCameraViewHolder(private val binding: CameraNameCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InstallableModelItemView, canSelect: Boolean) {
            with (binding) {
                cameraNameCardImageLabel.text = item.modelName
                root
                    .tag = item.macAddress
                cameraNameCardSelectButton
                    .tag = item.macAddress
                // The last six characters of the uppercased MAC are bolded. For example,
                // aabbccddeeff is shown as AABBCCDDEEFF with DDEEFF in bold.
                val macAddress = item.macAddress.uppercase(Locale.ROOT)
                cameraNameCardIdValue.setText(
                    StringUtils.getPartlyBoldedText(macAddress, macAddress.length - 6, 6),
                    TextView.BufferType.SPANNABLE
                )
                listener.loadImage(cameraNameCardImage, item.imageUrl)
                cameraNameCardSelectButton
                    .alpha = if (canSelect) 1.0f else 0.5f
            }
        }

        /**
         * Uses the same listener for the whole card and its button, so a tap on either reports the
         * MAC.
         */
        fun attachListeners(listener: View.OnClickListener) {
            itemView.setOnClickListener(listener)
            binding.cameraNameCardSelectButton
                .setOnClickListener(listener)
        }

        /**
         * Runs once per holder and sets fixed visibility and labels, leaving bind to set only the
         * values that change per item.
         */
        init {
            with(binding) {
                cameraNameCardIdContainer.visibility = View.VISIBLE
                cameraNameCardImageLabel.visibility = View.VISIBLE
                cameraNameCardSelectButton
                    .apply {
                        visibility = View.VISIBLE
                        setText(R.string.camera_installations_card_install_button)
                    }
                cameraNameCardIdLabel.setText(R.string.camera_mac_address_label)
            }
        }
    }

    //endregion
}
