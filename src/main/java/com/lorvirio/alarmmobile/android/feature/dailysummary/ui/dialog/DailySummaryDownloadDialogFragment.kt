/*
 * Dialog that hosts the daily summary download or share request. It builds the presenter from its
 * arguments, shows a title, a cancel button and an animated GIF while the work runs, and turns
 * each presenter outcome into a result code sent through sendResult. Arguments are created in
 * init, filled by newInstance, and then read in createPresenter and setUpViews. Outcome details
 * such as the saved clip path or the retry flag travel in an "extra_args" bundle inside the
 * arguments. Dismissal is deferred when the fragment state is already saved, and a pause longer
 * than 30 seconds also closes the dialog on return.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dailysummary.client.DailySummaryDownloadShareClient
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.DailySummaryShareDownloadParams
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.DailySummaryShareDownloadPresenterImpl
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.util.files.getShareFileIntent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File

class DailySummaryDownloadDialogFragment :
    AlarmMVPDialogFragment<DailySummaryDownloadShareClient, DailySummaryDownloadView, AlarmPresenter<DailySummaryDownloadView, DailySummaryDownloadShareClient>>(),
    DailySummaryDownloadView {

    private var limitedDaysTextView: AlarmTextView? = null

    /**
     * Set by dismissDialog when dismissing had to be skipped because state was saved; onResume
     * then completes the dismissal.
     */
    private var shouldBeDismissed = false
    /**
     * Wall-clock time of the last onPause, or 0 before the first pause. It is saved and restored
     * so the pause check survives recreation.
     */
    private var pauseStartTime = 0L

    init {
        // Created at construction so the arguments?.put calls in newInstance have a bundle to
        // write into.
        arguments = Bundle().apply {
            putBoolean("custom_view", true)
            putBoolean("cancelable", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            pauseStartTime = it.getLong("pauseStartTime")
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: paused at 100000 and resumed at 145000 gives 45000, which is above the limit
        // and dismisses. With no pause yet, the duration is 0.
        val pauseDuration = if (pauseStartTime != 0L) System.currentTimeMillis() - pauseStartTime else 0L
        // if shouldBeDismissed == false, check the length of pauseDuration. If its longer than 30 seconds, dismiss dialog
        if (shouldBeDismissed || pauseDuration > 30000L) {
            dismissDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stamped on every pause, so only the most recent pause is measured.
        pauseStartTime = System.currentTimeMillis()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("pauseStartTime", pauseStartTime)
    }


    override fun getTitleStringResId() = 0

    override fun hasFooterView() = false

    override fun getContentLayout(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.highlights_download_share_dialog_layout, parent, false)
    }

    /**
     * A missing request_code defaults to 1003, so the dialog takes the download branch unless
     * another code was passed; any other code selects sharing. downloadPath is the activity's
     * filesDir, the same directory openFileOutput writes to in the presenter, and the cast
     * requires the host to be a BaseAlarmFragmentActivity.
     */
    override fun createPresenter(): AlarmPresenter<DailySummaryDownloadView, DailySummaryDownloadShareClient> {
        val daysBack = arguments?.getInt("daysBack", 0) ?: 0
        val isDownloadType = arguments?.getInt("request_code", 1003) == 1003
        val dailySummaryShareDownloadParams = DailySummaryShareDownloadParams(
            getAlarmApplication(),
            daysBack = daysBack,
            isDownloadType = isDownloadType,
            downloadPath = (activity as BaseAlarmFragmentActivity).filesDir.path
        )
        return DailySummaryShareDownloadPresenterImpl(dailySummaryShareDownloadParams)
    }

    /**
     * Caches the limited-days text view for showClipsLimitedMessage, which does nothing while this
     * field is null.
     */
    override fun setUpViews(viewToAddToDialog: Dialog) {
        super.setUpViews(viewToAddToDialog)
        limitedDaysTextView = viewToAddToDialog.findViewById(R.id.limited_days_text)
        val title = arguments?.getInt("titleId", 0) ?: 0
        viewToAddToDialog.findViewById<AlarmTextView>(R.id.download_share_dialog_title)?.setText(title)

        viewToAddToDialog.findViewById<AlarmButton>(R.id.cancel_button)?.setOnClickListener {
            dismiss()
        }

        // Loads the generate_clip drawable as a GIF with disk caching turned off.
        viewToAddToDialog.findViewById<AppCompatImageView>(R.id.generate_clip_image)?.let { imageView ->
            Glide.with(imageView)
                .asGif()
                .load(R.drawable.generate_clip)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(imageView)
        }
    }

    override fun showClipsLimitedMessage(days: Int) {
        limitedDaysTextView?.let {
            it.setVisibility(View.VISIBLE)
            it.setText(String.format(getString(R.string.highlights_limited_days_message), days))
        }
    }

    override fun dismissDialog() {
        // Calling dismiss after state is saved makes the fragment manager throw, so in that case
        // the dismissal is only flagged here and carried out in the next onResume.
        val isStateSaved = isStateSaved
        if (!isStateSaved) {
            dismiss()
        }
        shouldBeDismissed = isStateSaved
    }


    override fun setDownloadSuccessResult(clipPath: String) {
        // Reuses any existing extra_args bundle so earlier entries are kept, adds the clip path,
        // and writes the bundle back into the arguments before the result is sent.
        var bundle = arguments?.getBundle("extra_args") ?: Bundle()
        bundle.putString("highlightsClipPath", clipPath)
        arguments?.putBundle("extra_args", bundle)
        sendResult(11)
    }

    /**
     * Uses the same merge into extra_args as the success case, carrying canRetry instead of a
     * path.
     */
    override fun setDownloadFailedResult(canRetry: Boolean) {
        var bundle = arguments?.getBundle("extra_args") ?: Bundle()
        bundle.putBoolean("canRetry", canRetry)
        arguments?.putBundle("extra_args", bundle)
        sendResult(12)
    }

    override fun setStorageFullResult() {
        sendResult(13)
    }

    override fun setVideoLoadingErrorResult() {
        sendResult(15)
    }

    override fun setClipNotFoundResult() {
        sendResult(16)
    }

    /**
     * When getShareFileIntent returns null for the file, the chooser is skipped and result code 14
     * is sent instead.
     */
    override fun startShareClipActivity(parentDir: String, fileName: String) {
        getShareFileIntent(requireContext(), File(parentDir, fileName))?.let {
            startActivity(Intent.createChooser(it, getString(R.string.highlights_share_highlights)))
        } ?: sendResult(14)
    }

    companion object {
        /**
         * Adds the caller's values to the bundle made in init; targetFragment is stored under the
         * "tag" key.
         */
        fun newInstance(
            daysBack: Int,
            targetFragment: String,
            requestCode: Int,
            titleId: Int
        ): DailySummaryDownloadDialogFragment {
            val fragment = DailySummaryDownloadDialogFragment()
            fragment.arguments?.putInt("daysBack", daysBack)
            fragment.arguments?.putString("tag", targetFragment)
            fragment.arguments?.putInt("request_code", requestCode)
            fragment.arguments?.putInt("titleId", titleId)
            return fragment
        }
    }

}
