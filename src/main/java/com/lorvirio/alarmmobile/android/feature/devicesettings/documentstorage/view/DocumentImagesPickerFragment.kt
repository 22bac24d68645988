/*
 * Shows a screen where the user adds document images from the camera or from storage and then
 * saves the selection. newInstance packs a preview flag, a photo setting id and the images already
 * selected into the arguments. createPresenter turns those images into the presenter's starting
 * selection, and onCreate routes both pickers' results to the presenter. The presenter answers
 * through setImages, which refreshes the selected list, and saveSelectedImages, which announces
 * the save and closes the screen. The save menu item starts that path.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCaller
import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DocumentImagesPickerFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.DocumentImagesPickerSelectedImageAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.UriFileToImageFileAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPickerPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPickerPresenterImpl
import com.lorvirio.alarmmobile.android.util.photopicker.PhotoPickerLauncherDelegate
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerCallback
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerUseCase
import com.lorvirio.alarmmobile.commonui.util.photopicker.StorageMultiPhotoPickerUseCase
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DocumentImagesPickerFragment: AlarmMvpFragment<AlarmNoClient, DocumentImagesPickerView, DocumentImagesPickerPresenter>(), DocumentImagesPickerView,
    CameraPhotoPickerCallback {

    /**
     * Created in onCreate, so setImages and onCreateView depend on onCreate having run first.
     */
    private lateinit var selectedImagesAdapter: DocumentImagesPickerSelectedImageAdapter
    private val photoPickerLauncherDelegate: PhotoPickerLauncherDelegate = PhotoPickerLauncherDelegate()

    /**
     * Set only between onCreateView and onDestroy, and null outside that span.
     */
    private var binding: DocumentImagesPickerFragmentBinding? = null
    private var isFromPreview = false
    /**
     * Read from the arguments in onCreate, and stays empty when the key is absent.
     */
    private var photoSettingId = ""

    private val cameraPhotoPickerUseCase = CameraPhotoPickerUseCase(
        alarmApplication.context,
        this,
        this,
    )

    private val storagePhotoPickerUseCase = StorageMultiPhotoPickerUseCase(
        this
    )

    override fun createPresenter(): DocumentImagesPickerPresenter {
        return arguments?.let {
            // A missing key gives an empty list. The bundle holds a raw ArrayList, so each element
            // is cast to DocumentPhotoUriFile below, and mapNotNull drops entries that the adapter
            // turns into null.
            val selectedImages = BundleCompat.getSerializable(it, SELECTED_IMAGES, ArrayList::class.java) ?: arrayListOf<DocumentPhotoUriFile>()

            val alreadySelectedImages = ArrayList(
                selectedImages.mapNotNull { UriFileToImageFileAdapter(it as DocumentPhotoUriFile).adapt() }
            )

            // This return leaves createPresenter from inside let, so the fallback after ?: is
            // reached only when the fragment has no arguments.
            return DocumentImagesPickerPresenterImpl(alarmApplication, selectedImages = alreadySelectedImages)
        } ?: DocumentImagesPickerPresenterImpl(alarmApplication)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adapter clicks go straight to the presenter, which must also implement
        // SelectedImagesClickListener or this cast throws a ClassCastException.
        selectedImagesAdapter = DocumentImagesPickerSelectedImageAdapter(getPresenter() as SelectedImagesClickListener)
        arguments?.let {
            isFromPreview = it.getBoolean(IS_FROM_PREVIEW, false)
            photoSettingId = it.getString(PHOTO_SETTING_ID, "")
        }

        // Both pickers report their results only through these callbacks, which are set here
        // before onCreateView wires the buttons that launch them.
        cameraPhotoPickerUseCase.photoPickedCallback = {
            presenter.onCameraImageCaptured(it)
        }

        storagePhotoPickerUseCase.photoPickedCallback = {
            presenter.onImagePickerSelected(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DocumentImagesPickerFragmentBinding.inflate(inflater, container, false)

        binding?.let {
            it.selectedPicturesRecyclerView.adapter = selectedImagesAdapter

            // The safe calls allow for layouts without these buttons; in that case no picker can
            // be started from this screen.
            it.selectCameraImageButton?.setOnClickListener {
                cameraPhotoPickerUseCase.run()
            }

            it.selectGalleryImageButton?.setOnClickListener {
                storagePhotoPickerUseCase.run()
            }

        }

        return binding?.root
    }

    override fun getTitleString(): String = resources.getString(R.string.document_storage_upload_documents_fragment_title)

    /**
     * localImages is not shown. A fresh copy of the list is passed because ListAdapter ignores a
     * submit of the same list instance it already holds.
     */
    override fun setImages(localImages: List<DocumentStorageImageFile>, selectedImages: List<DocumentStorageImageFile>) {
        selectedImagesAdapter.submitList(selectedImages.toMutableList())
    }

    /**
     * Only the request and result codes are forwarded; the returned Intent is not used.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        cameraPhotoPickerUseCase.handleDialogResult(requireContext(), requestCode, resultCode)
    }

    /**
     * The images passed in are not used here. The fragment announces the save and closes itself,
     * passing 2 to finishFragment when it was opened from the preview.
     */
    override fun saveSelectedImages(selectedImages: List<DocumentStorageImageFile>) {
        speak(getString(R.string.video_saved))
        if(isFromPreview) {
            finishFragment(2)
        } else {
            finishFragment()
        }
    }

    override fun hasTitle(): Boolean = true
    override fun usesAndroidPermissionDelegate(): Boolean = true

    override fun showBackArrow(): Boolean = true
    override fun showHistory(): Boolean = false

    override fun onGoToSettingsClicked(activityResultCaller: ActivityResultCaller, context: Context) {
        photoPickerLauncherDelegate.onGoToSettingsClicked(activityResultCaller, context)
    }

    override fun onPermissionDenied(activityResultCaller: ActivityResultCaller) {
        photoPickerLauncherDelegate.onPermissionDenied(activityResultCaller)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val saveItem = addStringMenuItem(menu, getString(R.string.save))
        saveItem.isVisible = true

        // The listener is set on the item's action view, so if that view is null, tapping save
        // does nothing here.
        saveItem.actionView?.setOnClickListener {
            presenter.onSaveClicked(photoSettingId)
        }
    }

    companion object {
        private const val IS_FROM_PREVIEW = "IS_FROM_PREVIEW"
        private const val PHOTO_SETTING_ID = "PHOTO_SETTING_ID"
        private const val SELECTED_IMAGES = "SELECTED_IMAGES"

        /**
         * The selected images are stored as a Serializable ArrayList and read back in
         * createPresenter under the same key.
         */
        fun newInstance(isFromPreview: Boolean, photoSettingId: String, selectedImages: ArrayList<DocumentPhotoUriFile>): DocumentImagesPickerFragment {
            return DocumentImagesPickerFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_FROM_PREVIEW, isFromPreview)
                    putString(PHOTO_SETTING_ID, photoSettingId)
                    putSerializable(SELECTED_IMAGES, selectedImages)
                }
            }
        }
    }
}
