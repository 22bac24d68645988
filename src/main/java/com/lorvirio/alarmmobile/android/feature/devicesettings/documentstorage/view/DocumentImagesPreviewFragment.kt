/*
 * Shows a set of document photos as a swipeable pager with a horizontal thumbnail strip, and lets
 * the user delete, download or add images. newInstance packs the images, starting index, edit
 * mode, photo setting id and title into the arguments Bundle, and createPresenter reads them back
 * to build the presenter. The presenter drives the screen back through the
 * DocumentImagesPreviewView methods. Pager and thumbnail clicks go to delegates owned by the
 * presenter. Deletion goes through a confirmation dialog whose result onDialogFinished routes to
 * the presenter, and deleted images are reported to a callback set from outside.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPreviewFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.DocumentImagesPreviewListAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenterParams
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

class DocumentImagesPreviewFragment :
    AlarmMvpFragment<AlarmNoClient, DocumentImagesPreviewView, DocumentImagesPreviewPresenter>(
        R.layout.document_images_preview_fragment
    ),
    DocumentImagesPreviewView {

    private val binding: DocumentImagesPreviewFragmentBinding by viewBinding(
        DocumentImagesPreviewFragmentBinding::bind
    )
    /**
     * Optional receiver of deletions; while it is null, onImageDeleted does nothing.
     */
    private var imageDeletionCallback: PhotoSettingImageDeletedCallback? = null
    private lateinit var viewPagerAdapter: PhotoSettingAdapter
    private lateinit var recyclerViewAdapter: DocumentImagesPreviewListAdapter
    /**
     * Assigned only in initOptionsMenu, so showImagePickerOption and hideImagePickerOption must
     * not run before the menu is built.
     */
    private lateinit var imagePickerGlyphButton: MenuItem

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun showHistory() = false

    override fun usesAndroidPermissionDelegate() = true

    override fun createPresenter(): DocumentImagesPreviewPresenter {
        // Without arguments the presenter falls back to default params below.
        arguments?.let { thisArguments ->
            val images = BundleCompat.getSerializable(
                thisArguments,
                IMAGES_KEY,
                ArrayList<DocumentPhotoUriFile>()::class.java
            ) ?: ArrayList()
            // Missing keys fall back to index 0, view mode and an empty id.
            val selectedImageIndex = thisArguments.getInt(SELECTED_IMAGE_INDEX_KEY, 0)
            val isInEditMode = thisArguments.getBoolean(IS_EDIT_MODE, false)
            val photoSettingId = thisArguments.getString(PHOTO_SETTING_ID, "")
            return DocumentImagesPreviewPresenterImpl(
                application = alarmApplication,
                msaManager = MultiSystemAccessManager(),
                requestProcessor = RequestProcessor(),
                params = DocumentImagesPreviewPresenterParams(
                    photoSettingId,
                    images,
                    selectedImageIndex,
                    isInEditMode
                )
            )
        }
        return DocumentImagesPreviewPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            params = DocumentImagesPreviewPresenterParams()
        )
    }

    fun setImageDeletionCallback(imageDeletionCallback: PhotoSettingImageDeletedCallback?) {
        this.imageDeletionCallback = imageDeletionCallback
    }

    /**
     * With arguments, a missing or empty title becomes the default resource string, e.g. "" gives
     * the default. With no arguments at all the result is null.
     */
    override fun getTitleString(): String? {
        arguments?.let { thisArguments ->
            return thisArguments.getString(
                FRAGMENT_TITLE,
                ""
            )?.ifEmpty { resources.getString(R.string.document_images_preview_fragment_title) }
        }
        return null
    }

    /**
     * The glyph button is assigned before presenter.onCreateOptionsMenu runs, so the presenter can
     * show or hide it from there.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        imagePickerGlyphButton = initializeMenuGlyphButton(
            menu,
            ID_INT,
            R.string.document_storage_preview_open_picker_text,
            R.string.accessibility_open_image_picker,
            GlyphConstants.CAMERA
        ) { presenter.onOpenImagePickerClicked() }
        presenter.onCreateOptionsMenu()
    }

    override fun showImagePickerOption() {
        imagePickerGlyphButton.isVisible = true
    }

    override fun hideImagePickerOption() {
        imagePickerGlyphButton.isVisible = false
    }

    /**
     * Each adapter gets its own copy, so the two adapters never share one list instance with each
     * other or with the caller.
     */
    override fun updateImages(imagesList: List<DocumentPhotoUriFile>) {
        viewPagerAdapter.submitList(imagesList.toList())
        recyclerViewAdapter.submitList(imagesList.toList())
    }

    override fun setViewPagerIndex(index: Int, smoothScroll: Boolean) {
        // Posting queues the page change behind work already pending on the pager, such as a
        // just-submitted list, instead of running it at once.
        binding.imageViewPager.post { binding.imageViewPager.setCurrentItem(index, smoothScroll) }
    }

    override fun setPageIndicatorText(currentIndex: Int, total: Int) {
        // Formats the pair into the counter text, e.g. (2, 5) fills the string's two placeholders
        // with 2 and 5.
        binding.documentImagesPreviewImageNumberTextView.text =
            getString(R.string.car_image_number_of_total, currentIndex, total)
    }

    override fun showDeleteButton() {
        binding.documentImagePreviewDeleteButton.visibility = View.VISIBLE
    }

    /**
     * GONE also removes the button's space from the layout.
     */
    override fun hideDeleteButton() {
        binding.documentImagePreviewDeleteButton.visibility = View.GONE
    }

    override fun showDownloadButton() {
        binding.documentImagePreviewDownloadButton.visibility = View.VISIBLE
    }

    override fun hideDownloadButton() {
        binding.documentImagePreviewDownloadButton.visibility = View.GONE
    }

    override fun goToDocumentImagesPicker(photoSettingId: String, photoSettingImages: ArrayList<DocumentPhotoUriFile>) {
        startNewFragment(
            DocumentImagesPickerFragment.newInstance(
                isFromPreview = true,
                photoSettingId = photoSettingId,
                selectedImages = photoSettingImages
            ),
            true
        )
    }

    /**
     * Returning to the documents screen only finishes this fragment.
     */
    override fun goToDocumentsScreen() {
        finishFragment()
    }

    override fun showDownloadSuccessToast() {
        showToastFromBackground(getString(R.string.document_images_preview_download_successful_message))
    }

    override fun goToFullScreenImageFragment(currentImage: DocumentPhotoUriFile) {
        startNewFragment(FullScreenImageFragment.newInstance(currentImage.fileUri), true)
    }

    /**
     * No-op when no deletion callback has been set.
     */
    override fun onImageDeleted(imageToDelete: DocumentPhotoUriFile) {
        imageDeletionCallback?.deleteImage(imageToDelete)
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so it ends through one of its buttons.
     * The delete-all choice is offered only when the thumbnail list holds more than one image.
     */
    private fun showDeleteImageConfirmationDialog() {
        val builder = AlarmDialogFragmentNew.Builder(this, REQUEST_CODE_DELETE_IMAGE)
            .message(R.string.document_storage_delete_image_dialog_message)
            .positiveButton(R.string.document_storage_delete_current_image_text)
            .neutralButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .cancelable(false)
        if (recyclerViewAdapter.getCurrentList().size > 1) {
            builder.negativeButton(R.string.document_storage_delete_all_images_text)
        }
        showFragmentDialog(builder.build())
    }

    /**
     * Maps the delete dialog's result codes to presenter calls; any other request or result code,
     * such as cancel, leaves everything unchanged.
     */
    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onDialogFinished(requestCode, resultCode, intent)
        when (requestCode) {
            REQUEST_CODE_DELETE_IMAGE -> {
                when (resultCode) {
                    // Delete-all hands the deletion callback to the presenter directly, while
                    // single deletion leaves reporting to the presenter.
                    RESULT_DELETE_ALL_IMAGES -> { presenter.deleteAllImages(imageDeletionCallback) }
                    RESULT_DELETE_CURRENT_IMAGE -> { presenter.deleteCurrentlySelectedImage() }
                }
            }
        }
    }

    /**
     * The pager adapter gets the presenter's click delegate and the current title.
     */
    private fun setUpViewPagerAdapter() {
        viewPagerAdapter = PhotoSettingAdapter(
            presenter.previewItemClickedDelegate,
            true,
            titleString.toString()
        )
        binding.imageViewPager.adapter = viewPagerAdapter
        // Every page change, from swipes or from setViewPagerIndex alike, reports the new position
        // to the presenter.
        binding.imageViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    presenter.onViewPagerPageSelected(position)
                }
            }
        )
    }

    private fun setUpRecyclerViewAdapter() {
        // Thumbnail taps go to the presenter's delegate.
        recyclerViewAdapter = DocumentImagesPreviewListAdapter(presenter.thumbnailItemClickedDelegate)
        binding.documentImagesPreviewRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recyclerViewAdapter
        }
    }

    /**
     * Both adapters are created before presenter.initUI, because updateImages uses the lateinit
     * adapters and would fail if called earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewPagerAdapter()
        setUpRecyclerViewAdapter()
        binding.documentImagePreviewDeleteButton.setOnClickListener { showDeleteImageConfirmationDialog() }
        binding.documentImagePreviewDownloadButton.setOnClickListener { presenter.downloadCurrentlySelectedImage() }
        presenter.initUI()
    }

    companion object {
        /**
         * Argument keys shared by newInstance, createPresenter and getTitleString.
         */
        private const val IMAGES_KEY: String = "IMAGES_KEY"
        private const val SELECTED_IMAGE_INDEX_KEY: String = "SELECTED_IMAGE_INDEX_KEY"
        private const val IS_EDIT_MODE: String = "IS_EDIT_MODE"
        private const val PHOTO_SETTING_ID: String = "PHOTO_SETTING_ID"
        private const val FRAGMENT_TITLE: String = "FRAGMENT_TITLE"
        /**
         * Identifies the delete confirmation dialog's result in onDialogFinished.
         */
        private const val REQUEST_CODE_DELETE_IMAGE: Int = 1
        /**
         * Item id of the image picker menu button.
         */
        private const val ID_INT: Int = 0

        // Dialog result codes of the delete confirmation dialog
        private const val RESULT_DELETE_ALL_IMAGES: Int = 0
        private const val RESULT_DELETE_CURRENT_IMAGE: Int = 1

        /**
         * Builds the fragment with all its arguments; the images list must stay Serializable to
         * fit in the Bundle.
         */
        fun newInstance(
            images: ArrayList<DocumentPhotoUriFile>,
            selectedImageIndex: Int,
            isEditMode: Boolean,
            photoSettingId: String,
            fragmentTitle: String
        ): DocumentImagesPreviewFragment {
            val fragment = DocumentImagesPreviewFragment()
            val bundle = Bundle()
            bundle.putSerializable(IMAGES_KEY, images)
            bundle.putInt(SELECTED_IMAGE_INDEX_KEY, selectedImageIndex)
            bundle.putBoolean(IS_EDIT_MODE, isEditMode)
            bundle.putString(PHOTO_SETTING_ID, photoSettingId)
            bundle.putString(FRAGMENT_TITLE, fragmentTitle)

            fragment.arguments = bundle
            return fragment
        }
    }
}
