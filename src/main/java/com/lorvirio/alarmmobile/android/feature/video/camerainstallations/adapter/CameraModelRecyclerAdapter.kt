/*
 * Shows installable camera models as cards, dimming the ones that can't be installed and passing
 * the tapped model to a callback. setCameraModels replaces the list in place, dispatches a diff
 * keyed by model name, and rebinds every card when the installs-allowed flag flips. A card counts
 * as installable only when both its own canInstall and that flag are true. A tap reads the model
 * from the card root's tag, which is set on each bind.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraModelCardLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.getDisplayName
import com.lorvirio.alarmmobile.android.view.BaseDiffUtilCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.ViewTarget

class CameraModelRecyclerAdapter(
    private val onInstallableModelClicked: (model: InstallableModel) -> Unit
) :
    RecyclerView.Adapter<CameraModelRecyclerAdapter.CameraModelCardViewHolder>() {
    /**
     * This is changed only by setCameraModels and is read by every bind.
     */
    private val installableModels = ArrayList<InstallableModel>()
    private var areInstallsAllowed = true

    /**
     * Passing areInstallsAllowed = false dims every card, whatever each model's own canInstall
     * says.
     */
    fun setCameraModels(newInstallableModels: List<InstallableModel>, areInstallsAllowed: Boolean) {
        // Determine if any cards need to be refreshed
        val installsAllowedChanged = this.areInstallsAllowed != areInstallsAllowed
        this.areInstallsAllowed = areInstallsAllowed
        // The diff is computed against the old contents before they are cleared, and items match
        // by modelName, so two models with the same name count as one card.
        val diffCal = DiffUtil.calculateDiff(newDiffUtils(installableModels, newInstallableModels))

        // Update the data set
        installableModels.clear()
        installableModels.addAll(newInstallableModels)
        // Updates are dispatched only after the list holds the new models, because the binds they
        // trigger read installableModels.
        diffCal.dispatchUpdatesTo(this)
        // The diff sees only the models, so a changed flag rebinds every card for its opacity. The
        // payload keeps each card's own view, so no change cross-fade resets that opacity.
        if (installsAllowedChanged) {
            notifyItemRangeChanged(0, installableModels.size, areInstallsAllowed)
        }
    }

    /**
     * Only the identity check by modelName is supplied here, and content comparison is left to
     * BaseDiffUtilCallback.
     */
    private fun newDiffUtils(
        oldInstallableModels: List<InstallableModel>,
        newInstallableModels: List<InstallableModel>
    ) = BaseDiffUtilCallback(oldInstallableModels, newInstallableModels) { old, new ->
        old.modelName == new.modelName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraModelCardViewHolder {
        val binding = CameraModelCardLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.setOnClickListener {
            // The listener is set once per holder, but the tag is reset on each bind, so a
            // recycled card reports the model it currently shows.
            onInstallableModelClicked(it.tag as InstallableModel)
        }
        return CameraModelCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CameraModelCardViewHolder, position: Int) {
        var canInstallModelAtPosition = installableModels[position].canInstall

        // For example, a model with canInstall = true is still drawn at 0.5 opacity while installs
        // are not allowed.
        if (!areInstallsAllowed) {
            canInstallModelAtPosition = false
        }

        holder.bind(installableModels[position], canInstallModelAtPosition)
    }

    override fun getItemCount(): Int {
        return installableModels.size
    }

    inner class CameraModelCardViewHolder(private val itemBinding: CameraModelCardLayoutBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * No payload overload is overridden, so the flag-change rebind also arrives here, and the
         * returned Glide target is ignored by onBindViewHolder.
         */
        fun bind(model: InstallableModel, canInstall: Boolean): ViewTarget<ImageView, Drawable> {
            itemBinding.root.alpha = if (canInstall) 1f else 0.5f
            itemBinding.root.tag = model
            itemBinding.cameraModelName.text = model.getDisplayName()
            // Glide is scoped to the card view, and the corner radius dimension is cut to whole
            // pixels.
            return Glide.with(itemBinding.root)
                .load(model.imageUrl)
                .transform(
                    CenterInside(),
                    RoundedCorners(itemBinding.root.resources.getDimension(R.dimen.video_device_image_radius).toInt())
                )
                .into(itemBinding.cameraModelImage)
        }
    }
}
