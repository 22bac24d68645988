/*
 * Renders one photo or document setting row in one of four states: a privacy notice, a progress
 * bar while the presenter fetches pending downloads, a ViewPager2 of images with an "n of total"
 * indicator, or an empty state offering add actions to users allowed to edit. updateContents is
 * the single entry point (update just delegates to it), and it records the setting id and edit
 * flag that later click and delete callbacks hand back to the presenter. Deletions coming from the
 * adapter rebuild the local image list, resubmit it and report the result to the presenter. Every
 * non-loading branch hides the progress bar through updateViewpagerVisibility.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PhotoSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.PhotoSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingItemCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.util.getMimeType

class PhotoSettingViewHolder(presenter: SettingsFrameworkPresenter, val binding: PhotoSettingLayoutBinding) : BaseItemViewHolder<PhotoSettingPresentable>(presenter, binding.root), PhotoSettingItemCallback, PhotoSettingImageDeletedCallback {
    /**
     * Taken from hasPermissionToClick on each bind and forwarded with every image click.
     */
    private var isEditMode = false
    private var photoSettingAdapter: PhotoSettingAdapter? = null
    private var photoSettingId = ""
    /**
     * Only assigned in the branch that shows images, so the delete callbacks act on the list from
     * the latest bind that had images.
     */
    private var documentImages: ArrayList<DocumentPhotoUriFile> = arrayListOf()
    /**
     * Held so the previous listener can be unregistered on rebind; otherwise each bind of a
     * recycled holder would add another listener to the same pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    override fun updateContents(setting: PhotoSettingPresentable) {
        val hasNoImages = setting.model.documentImages.isEmpty()

        photoSettingId = setting.uniqueMobileSettingId
        isEditMode = setting.hasPermissionToClick()

        // The privacy case hides the image, loading and title views and shows only the no-images text.
        if (setting.shouldShowPrivacyText) {
            updateViewpagerVisibility(false)
            updateTitleVisibility(false)
            // Passing false shows the read-only no-images layout, whose text is then replaced with
            // the permission message.
            showEmptyViews(false)
            binding.photoSettingNoImagesText.text = binding.root.context.getString(R.string.no_images_permission)
            binding.photoSettingEmptyTextView.visibility = View.GONE
            return
        }


        // Pending downloads win over already loaded images: all content views stay hidden behind
        // the progress bar, and nothing else is drawn in this pass.
        if (setting.model.toDownload.size > 0) {
            setLoading(true)
            mPresenter.getDocumentImages(setting.model.toDownload)
        } else if (!hasNoImages) {
            documentImages = setting.model.documentImages

            updateViewpagerVisibility(true)
            hideEmptyViews()
            photoSettingAdapter = PhotoSettingAdapter(this, setting.hasPermissionToClick(), setting.model.title)
            binding.photoSettingViewpager.adapter = photoSettingAdapter


            // No page indicator for PDF or text documents
            if (setting.model.documentImages.first().fileUri.getMimeType(binding.root.context)?.let { mime -> listOf("pdf", "text").any { s -> mime.contains(s) } } == true) {
                binding.photoSettingIndicator.visibility = View.GONE
            } else {
                binding.photoSettingIndicator.visibility = View.VISIBLE
            }
            // Starts at the first page, so three images give the arguments 1 and 3.
            binding.photoSettingIndicator.text = binding.root.context.resources.getString(R.string.car_image_number_of_total, 1, setting.model.documentImages.size)

            pageChangeCallback?.let { binding.photoSettingViewpager.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // ViewPager2 positions are zero-based, so page 0 is shown as 1.
                    binding.photoSettingIndicator.text = binding.root.context.resources.getString(R.string.car_image_number_of_total, position + 1, setting.model.documentImages.size)
                }
            }
            pageChangeCallback = callback
            binding.photoSettingViewpager.registerOnPageChangeCallback(callback)

            binding.titleLayout.setOnClickListener { mPresenter.onPhotoSettingTitleClicked(photoSettingId) }

            photoSettingAdapter?.submitList(setting.model.documentImages)
            // The title bar, which opens image management, needs both manageable images and click
            // permission.
            updateTitleVisibility(setting.hasImagesToManage(binding.root.context) && setting.hasPermissionToClick())
        } else {
            updateViewpagerVisibility(false)
            updateTitleVisibility(false)

            val hasPermissionToClick = setting.hasPermissionToClick()
            showEmptyViews(hasPermissionToClick)
            if (hasPermissionToClick) {
                // Listeners are attached only when the edit layout is shown.
                binding.noImagesLayoutEditModeImages.setOnClickListener { mPresenter.onAddImagesClicked(photoSettingId) }
                binding.noImagesLayoutEditModeFiles.setOnClickListener { mPresenter.onAddFilesClicked(photoSettingId) }
            }
            // The separate add-files button exists only for document setting requests.
            if(setting.model.requestTypeEnum == SettingsListRequestTypeEnum.GET_DOCUMENT_SETTINGS){
                binding.noImagesLayoutEditModeTxt.text = binding.root.context.getString(R.string.home_document_add_image)
                binding.noImagesLayoutEditModeFiles.visibility = View.VISIBLE
            }else{
                binding.noImagesLayoutEditModeFiles.visibility = View.GONE
            }
        }
    }


    override fun update(setting: PhotoSettingPresentable) {
        updateContents(setting)
    }

    override fun onItemClicked(position: Int) {
        mPresenter.onImageClicked(position, isEditMode, photoSettingId, this)
    }


    override fun deleteImage(imageToDelete: DocumentPhotoUriFile) {
        // Builds a new list instead of changing the one already submitted to the adapter; remove
        // drops the first equal entry and leaves the list unchanged when there is no match.
        documentImages = ArrayList(documentImages).apply { remove(imageToDelete) }
        // Remaining ids joined with semicolons, e.g. ids 4 and 9 give "4;9"; removing the last
        // image gives an empty string.
        val imagesId = documentImages.joinToString(";") { s -> s.documentImageId.toString() }

        photoSettingAdapter?.submitList(documentImages)

        mPresenter.onImageDeleted(imagesId, photoSettingId, imageToDelete)
    }

    /**
     * Clears the local list and the pager, then leaves any further handling of the setting to the
     * presenter.
     */
    override fun deleteAllImages() {
        documentImages = arrayListOf()
        photoSettingAdapter?.submitList(documentImages)

        mPresenter.onAllImagesDeleted(photoSettingId)
    }

    private fun updateViewpagerVisibility(show: Boolean) {
        // Called from every non-loading branch, which is what hides the progress bar after a
        // download request.
        setLoading(false)
        if (show) binding.viewpagerLayout.visibility = View.VISIBLE else binding.viewpagerLayout.visibility = View.GONE
    }

    private fun updateTitleVisibility(show: Boolean) {
        if (show) binding.titleLayout.visibility = View.VISIBLE else binding.titleLayout.visibility = View.GONE
    }

    /**
     * The parameter shadows the field of the same name; only the argument decides which empty
     * layout is visible.
     */
    private fun showEmptyViews(isEditMode: Boolean) {
        if (isEditMode) {
            binding.noImagesLayoutEditMode.visibility = View.VISIBLE
            binding.noImagesLayout.visibility = View.GONE
        } else {
            binding.noImagesLayoutEditMode.visibility = View.GONE
            binding.noImagesLayout.visibility = View.VISIBLE
        }
    }

    private fun hideEmptyViews() {
        binding.noImagesLayout.visibility = View.GONE
        binding.noImagesLayoutEditMode.visibility = View.GONE
    }

    /**
     * Loading hides every content group, but turning it off only hides the spinner, so callers
     * must set the other groups themselves.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.titleLayout.visibility = View.GONE
            binding.viewpagerLayout.visibility = View.GONE
            binding.noImagesLayout.visibility = View.GONE
            binding.noImagesLayoutEditMode.visibility = View.GONE
            binding.photoSettingProgressBar.visibility = View.VISIBLE
        } else {
            binding.photoSettingProgressBar.visibility = View.GONE
        }
    }
}
