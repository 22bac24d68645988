/*
 * Shows a preview of the document at a Uri, either in a text view for text MIME types or as a list
 * of PDF pages counted with PdfRenderer. The Uri and a PreviewCalledFrom mode travel in the
 * fragment arguments set by newInstance, and the mode decides which of the share, delete and
 * upload controls appear. Share hands the file to another app through a FileProvider Uri, upload
 * goes straight to the presenter, and delete first needs a confirmed dialog.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.content.Intent
import android.content.res.Resources
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.HomeDocumentPreviewFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.util.getFileName
import com.lorvirio.alarmmobile.android.util.getMimeType
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.files.getAuthority
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class HomeDocumentPreviewFragment :
    AlarmMvpFragment<AlarmNoClient, HomeDocumentPreviewView, HomeDocumentPreviewPresenter>(R.layout.home_document_preview_fragment),
    HomeDocumentPreviewView {

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uri: Uri
    /**
     * Only passed on to presenter.deleteFile; it stays null unless setImageDeletionCallback ran
     * before the delete is confirmed.
     */
    private var imageDeletionCallback: PhotoSettingImageDeletedCallback? = null

    val binding by viewBinding(HomeDocumentPreviewFragmentBinding::bind)

    companion object {
        // These keys must match the ones read back in onViewCreated and initOptionsMenu; the enum
        // is Serializable, so bundleOf can store it.
        fun newInstance(uri: Uri, calledFrom: PreviewCalledFrom) = HomeDocumentPreviewFragment().apply {
            arguments = bundleOf(
                "HOME_DOCUMENT_EXTRA_PDF_URI" to uri,
                "HOME_DOCUMENT_EXTRA_CALLED_FROM" to calledFrom,
            )
        }
    }

    fun setImageDeletionCallback(imageDeletionCallback: PhotoSettingImageDeletedCallback?) {
        this.imageDeletionCallback = imageDeletionCallback
    }

    override fun getTitleString() = getString(R.string.home_document_preview_title)

    override fun createPresenter() =
        HomeDocumentPreviewPresenterImpl(getAlarmApplication(), MultiSystemAccessManager(), RequestProcessor())

    override fun finishPreview() {
        finishFragment()
    }

    override fun hasTitle() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the argument is absent, so the fragment has to be built through
        // newInstance.
        uri = arguments?.get("HOME_DOCUMENT_EXTRA_PDF_URI") as Uri

        // This is the full display width from the system resources, not the width of this view; it
        // is handed to the page adapter.
        val width = Resources.getSystem().displayMetrics.widthPixels
        val calledFrom = arguments?.get("HOME_DOCUMENT_EXTRA_CALLED_FROM") as PreviewCalledFrom

        // UPLOAD hides both buttons, VIEW shows share only when the write permission check passes
        // and never shows delete, and EDIT shows delete but not share.
        when (calledFrom) {
            PreviewCalledFrom.UPLOAD -> {
                binding.documentPreviewShareButton.isGone = true
                binding.documentPreviewDeleteButton.isGone = true
            }
            PreviewCalledFrom.VIEW -> {
                val hasPermission = hasSufficientPermissions(HomeDocumentWritePermissionsChecker())
                binding.documentPreviewShareButton.isVisible = hasPermission
                binding.documentPreviewDeleteButton.isGone = true
            }
            PreviewCalledFrom.EDIT -> {
                binding.documentPreviewShareButton.isGone = true
                binding.documentPreviewDeleteButton.isVisible = true
            }
        }

        // A MIME type such as "text/plain" takes the text path; any other type, or no MIME type at
        // all, is treated as a PDF.
        if (uri.getMimeType(requireContext())?.contains("text") == true) {
            binding.pdfView.isGone = true
            binding.textPreview.loadUrl(uri.toString())
            binding.textPreview.settings.allowContentAccess = true
            binding.textPreview.settings.allowFileAccess = true
        } else {
            // The descriptor is opened on the IO dispatcher, and PdfRenderer and all view changes
            // then run on Main, where views may be touched.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    requireContext().contentResolver.openFileDescriptor(uri, "r")?.use {
                        withContext(Dispatchers.Main) {
                            // The renderer only supplies the page count here and is closed when
                            // the use block ends, so the adapter receives the count, the Uri and
                            // the width rather than the renderer itself.
                            val pdf = PdfRenderer(it)
                            pdf.use {
                                binding.textPreview.isGone = true
                                binding.pdfView.layoutManager = LinearLayoutManager(requireContext())
                                binding.pdfView.addItemDecoration(
                                    DividerItemDecoration(
                                        requireContext(),
                                        DividerItemDecoration.VERTICAL
                                    )
                                )
                                binding.pdfView.adapter = HomeDocumentPreviewAdapter(pdf.pageCount, uri, width)
                                // The no-preview placeholder is hidden only after the list is
                                // fully set up. If openFileDescriptor returns null, none of this
                                // runs and the placeholder keeps its layout state.
                                binding.photoSettingNoPreview.isGone = true
                            }
                        }
                    }
                } catch (exception: SecurityException) {
                    // PdfRenderer throws SecurityException for password-protected documents, so
                    // that case falls back to the placeholder.
                    BaseLogger.w(exception, "Error creating Password protected PDF preview")
                    withContext(Dispatchers.Main) {
                        binding.photoSettingNoPreview.isVisible = true
                    }
                } catch (exception: IOException) {
                    // Covers failures to open the descriptor as well as documents that PdfRenderer
                    // cannot parse.
                    BaseLogger.w(exception, "Error creating PDF preview")
                    withContext(Dispatchers.Main) {
                        binding.photoSettingNoPreview.isVisible = true
                    }
                }
            }
        }
        // toFile accepts only file-scheme Uris and throws IllegalArgumentException for any other
        // scheme. FileProvider then wraps the file in a content Uri that other apps can be given.
        binding.documentPreviewShareButton.setOnClickListener {
            context?.let { localContext ->
                val file = getAuthority(localContext).let { authority ->
                    FileProvider.getUriForFile(
                        localContext,
                        authority,
                        uri.toFile()
                    )
                }
                val intent = Intent()
                with(intent) {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, file)
                    type = uri.getMimeType(requireContext())
                    // Without this flag, the receiving app could not read the content Uri passed
                    // in EXTRA_STREAM.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                startActivity(Intent.createChooser(intent, getString(R.string.highlights_share_highlights)))
            }
        }

        binding.documentPreviewDeleteButton.setOnClickListener {
            showDeleteFileConfirmationDialog()
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val calledFrom = arguments?.get("HOME_DOCUMENT_EXTRA_CALLED_FROM") as PreviewCalledFrom
        if (calledFrom == PreviewCalledFrom.UPLOAD) {
            // If actionView is null, no listener is attached. A missing file name is sent to the
            // presenter as an empty string.
            addStringMenuItem(menu, getString(R.string.home_document_preview_upload)).actionView?.setOnClickListener {
                presenter.onUploadClicked(
                    uri, uri.getFileName(requireContext()) ?: ""
                )
            }
        }
    }

    /**
     * Because the dialog is not cancelable, it closes only through its delete or cancel button.
     */
    private fun showDeleteFileConfirmationDialog() {
        // Request code 1 is checked in onDialogFinished
        val dialog = AlarmDialogFragmentNew.Builder(this, 1)
            .message(R.string.home_document_preview_delete_dialog_message)
            .positiveButton(R.string.home_document_preview_delete_dialog_button)
            .neutralButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .cancelable(false)
            .build()
        showFragmentDialog(dialog)
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)
        // Only the positive button of request 1 deletes; cancel, or a result from any other
        // dialog, leaves the file in place.
        if (requestCode == 1 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.deleteFile(imageDeletionCallback)
        }
    }

    /**
     * Records which screen opened the preview, and so which controls it shows.
     */
    enum class PreviewCalledFrom {
        UPLOAD, VIEW, EDIT
    }
}
