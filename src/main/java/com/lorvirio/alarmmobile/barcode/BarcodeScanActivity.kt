package com.lorvirio.alarmmobile.barcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeScanCodeType
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeToolbarColors
import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.databinding.ActivityBarcodeScanBinding
import com.lorvirio.alarmmobile.barcode.request.ParseBarcodeScanRequest
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.CameraPermissionRequestStringResources
import com.lorvirio.alarmmobile.core.util.androidpermission.CameraPermissionRequestUseCase
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

/**
 * This is the Activity that will launch our Barcode Scanner. The configurable options are passed in through the
 * newInstanceIntent functions. They include the following: 1. Specific Parse Barcode Scan Type (see
 * ParseBarcodeScanType.kt) 2. Specific Barcode Scan Code Type (see BarcodeScanCodeType.kt) - QRCODE - only QR codes
 * are considered when scanning, BARCODE - only barcodes are considered, ALL - all supported formats are considered
 * 3. Event and Field names that will be returned along with the code after the scan has completed (useful for tracking
 * multiple different fields that could be filled out in the same browser instance) 4. Scanner prompt text that can be
 * put at the top of the screen when the scanner is active 5. Barcode Toolbar Capture Activity that is used to ensure
 * that the status bar (and other items) are appropriately styled.
 *
 * A scanned QR Code may contain a string like the following:
 * defender=EXAMPLE;b2bsecret=<secret>;sessionsecret=<secret>;action=login;pin=<pin>
 * And like the following for barcodes: 0004888188342 and 60410988002509
 */

class BarcodeScanActivity : AppCompatActivity(), ParseBarcodeRequestSubscriber, DialogListener, DialogDisplayer {
    private lateinit var mViewBinding: ActivityBarcodeScanBinding
    private var promptText: String? = null

    /**
     * This is set to true when we want to launch the scanner with BarcodeToolbarCaptureActivity, which lets the
     * status bar and toolbar colors be set from the BarcodeToolbarColors passed in the Intent.
     */
    private var useBarcodeToolbarCaptureActivity: Boolean = false

    /**
     * The parse type that is sent along with the barcode scan request.
     */
    private var barcodeScanType = ParseBarcodeScanType.Default

    /**
     * This is registered as a property initializer because AndroidX only accepts launcher
     * registration before the activity reaches STARTED. Registering later throws
     * IllegalStateException.
     */
    private val barCodeLauncher = registerForActivityResult(ScanContract()) { result ->
        onBarCodeResult(result)
    }

    private val cameraPermissionRequestUseCase = CameraPermissionRequestUseCase(
        this,
        this,
        this,
        CameraPermissionRequestStringResources(
            R.string.barcode_camera_permission_rationale,
            R.string.barcode_okay_button
        )
    ) {
        // no-op
    }

    /**
     * This is where we identify what code types that we actually want to be able to scan.
     */
    private var scanCodeType = BarcodeScanCodeType.ALL

    companion object {
        private const val TOOLBAR_COLOR_OBJECT = "TOOLBAR_COLOR_OBJECT"
        private const val TOOLBAR_ICON_TINT_DAY = "TOOLBAR_ICON_TINT_DAY"
        private const val TOOLBAR_ICON_TINT_NIGHT = "TOOLBAR_ICON_TINT_NIGHT"
        private const val TOOLBAR_BACKGROUND_COLOR_DAY = "TOOLBAR_BACKGROUND_COLOR_DAY"
        private const val TOOLBAR_BACKGROUND_COLOR_NIGHT = "TOOLBAR_BACKGROUND_COLOR_NIGHT"
        private const val BARCODE_SCAN_RESULT = "BARCODE_SCAN_RESULT"
        private const val BARCODE_SCAN_TYPE = "BARCODE_SCAN_TYPE"
        private const val BARCODE_SCAN_CODE_TYPE = "BARCODE_SCAN_CODE_TYPE"
        private const val BARCODE_PROMPT_TEXT = "BARCODE_PROMPT_TEXT"
        private const val FIELD_NAME_EXTRA = "FIELD_NAME_EXTRA"
        private const val EVENT_NAME_EXTRA = "EVENT_NAME_EXTRA"
        private const val USE_BARCODE_TOOLBAR_ACTIVITY = "USE_BARCODE_TOOLBAR_ACTIVITY"
        private const val SCAN_TYPE = "SCAN_TYPE"

        /**
         * These names match the zxing BarcodeFormat constants, which setDesiredBarcodeFormats
         * takes as strings.
         */
        private val QRCODE_TYPES = listOf("QR_CODE")
        private val BARCODE_TYPES = listOf(
            "UPC_A", "UPC_E", "EAN_8", "EAN_13", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX"
        )
        /**
         * QR comes first, then the eight barcode formats, giving nine formats in all.
         */
        private val ALL_SUPPORTED_BARCODE_TYPES = QRCODE_TYPES + BARCODE_TYPES

        /**
         * This returns an Intent for a Barcode Scanning Activity that uses the Camera scan type, scans all Code Types
         * and uses BarcodeToolbarCaptureActivity.
         *
         * @param context - we need a context for us to know the current instance
         * @param toolbarColors - BarcodeToolbarColors object - this is the object we use to set the styling for the
         * Status Bar
         */
        fun newInstanceIntent(
            context: Context,
            toolbarColors: BarcodeToolbarColors
        ) = newInstanceIntent(
            context,
            ParseBarcodeScanType.Camera,
            BarcodeScanCodeType.ALL,
            "",
            "",
            "",
            true,
            toolbarColors
        )

        /**
         * Creates our barcode scanning Intent that scans all Code Types with the default prompt text.
         * @param context - we need a context for us to know the current instance
         * @param barcodeScanType - this is where you can pass in the type of scanning that you want to invoke.
         * @return Intent - provides value to know what to initiate
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun newInstanceIntent(context: Context, barcodeScanType: ParseBarcodeScanType) =
            newInstanceIntent(
                context,
                barcodeScanType,
                BarcodeScanCodeType.ALL,
                "",
                "",
                context.getString(R.string.scan_a_barcode)
            )

        /**
         * This is where we can set what type of barcode it is that will be scanned.
         * @param context - we need a context for us to know the current instance
         * @param barcodeScanType - this is where you can pass in the type of scanning that you want to invoke.
         * @param barcodeScanCodeType - either QRCODE, BARCODE, or ALL (ALL supports all supported formats) - this can
         * be used to identify if all supported formats are enabled or just the specific ones
         * @param fieldName - this and the eventName are particularly useful when there is more than one
         * barcode/QR code scanning field on the same webpage.
         * @param eventName - this and the fieldName are particularly useful when there is more than one
         * barcode/QR code scanning field on the same webpage.
         * @param promptText - this is the text shown by the scanner
         * @return Intent - provides value to know what to initiate
         */
        fun newInstanceIntent(
            context: Context,
            barcodeScanType: ParseBarcodeScanType,
            barcodeScanCodeType: BarcodeScanCodeType,
            fieldName: String,
            eventName: String,
            promptText: String
        ) = newInstanceIntent(
            context,
            barcodeScanType,
            barcodeScanCodeType,
            fieldName,
            eventName,
            promptText,
            false,
            null
        )

        /**
         * This is where we can set what type of barcode it is that will be scanned, and whether the scanner is
         * launched with BarcodeToolbarCaptureActivity.
         * @param context - we need a context for us to know the current instance
         * @param barcodeScanType - this is where you can pass in the type of scanning that you want to invoke.
         * @param barcodeScanCodeType - either QRCODE, BARCODE, or ALL (ALL supports all supported formats) - this can
         * be used to identify if all supported formats are enabled or just the specific ones
         * @param fieldName - this and the eventName are particularly useful when there is more than one
         * barcode/QR code scanning field on the same webpage.
         * @param eventName - this and the fieldName are particularly useful when there is more than one
         * barcode/QR code scanning field on the same webpage.
         * @param promptText - this is the text shown by the scanner
         * @param useBarcodeToolbarCaptureActivity - determines which type of Barcode Scanning to use.
         * @param toolbarColors - contains the colors for the status bar and toolbar.
         * @return Intent - provides value to know what to initiate
         */
        fun newInstanceIntent(
            context: Context,
            barcodeScanType: ParseBarcodeScanType,
            barcodeScanCodeType: BarcodeScanCodeType,
            fieldName: String,
            eventName: String,
            promptText: String,
            useBarcodeToolbarCaptureActivity: Boolean,
            toolbarColors: BarcodeToolbarColors?
        ) = Intent(context, BarcodeScanActivity::class.java).apply {
            // Both enums travel as their int type values and are turned back into enums with
            // fromInt in onCreate.
            putExtra(BARCODE_SCAN_TYPE, barcodeScanType.type)
            putExtra(BARCODE_SCAN_CODE_TYPE, barcodeScanCodeType.type)
            putExtra(BARCODE_PROMPT_TEXT, promptText)
            putExtra(FIELD_NAME_EXTRA, fieldName)
            putExtra(EVENT_NAME_EXTRA, eventName)
            putExtra(USE_BARCODE_TOOLBAR_ACTIVITY, useBarcodeToolbarCaptureActivity)
            // This may be null. It is only read when USE_BARCODE_TOOLBAR_ACTIVITY is true.
            putExtra(TOOLBAR_COLOR_OBJECT, toolbarColors)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handles setting up view bindings and requesting the barcode scanner
        mViewBinding = ActivityBarcodeScanBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // gather the scan type and callback field IDs
        barcodeScanType = ParseBarcodeScanType.fromInt(
            intent.getIntExtra(
                BARCODE_SCAN_TYPE,
                0
            )
        )

        // gather the barcode code type that can be used to only scan barcodes or QR codes
        scanCodeType = BarcodeScanCodeType.fromInt(
            intent.getIntExtra(
                BARCODE_SCAN_CODE_TYPE,
                BarcodeScanCodeType.ALL.type
            )
        )

        // The prompt is read as-is here. Surrounding double quotes are stripped only when the
        // scanner is started.
        promptText = intent.getStringExtra(BARCODE_PROMPT_TEXT)
        // to determine if we need to use the custom capture activity with a styled toolbar.
        useBarcodeToolbarCaptureActivity =
            intent.getBooleanExtra(USE_BARCODE_TOOLBAR_ACTIVITY, false)

        // Without any camera the scanner can't run, so the caller gets RESULT_CANCELED right away.
        if (!hasCameraFeature()) {
            Toast.makeText(this, R.string.no_available_camera, Toast.LENGTH_LONG).show()
            setResultAndFinish(RESULT_CANCELED, null)
        }
        // this sets the "scanning code" text based on the scan code type
        setParsingText()
    }

    /**
     * This activity is handed to the repository on every resume and removed again in onPause, so
     * the two calls always come in pairs.
     */
    override fun onResume() {
        super.onResume()
        ParseBarcodeRepository.updateSubscriberUi(this)
    }

    override fun onPause() {
        ParseBarcodeRepository.removeSubscriber()
        super.onPause()
    }

    /******************************
     * Subscriber implementation
     ******************************/

    override fun showRequestInProgress() {
        showProgressViews()
    }

    /**
     * The progress views are hidden here as well, so they go away even when
     * launchUnableToScanDialog skips the dialog because the state is saved or the activity is
     * finishing.
     */
    override fun showInvalidBarcodeReceived() {
        hideProgressViews()
        launchUnableToScanDialog()
    }

    override fun showRequestFailed() {
        Toast.makeText(this, R.string.request_failed, Toast.LENGTH_LONG).show()
        // restart the scan with the Camera so the user can try again
        startBarcodeScanner()
    }

    override fun showValidBarcodeReceived(barcode: String) {
        setParsedBarcodeResultAndFinish(barcode)
    }

    override fun showBarcodeScanner() {
        startBarcodeScanner()
    }

    /******************************
     * DialogDisplayer implementation
     ******************************/

    override fun showFragmentDialog(dialog: DialogFragment) {
        dialog.show(supportFragmentManager, null)
    }

    /******************************
     * DialogListener implementation
     ******************************/

    override fun getListenerTag() = BarcodeScanActivity::class.java.canonicalName
        ?: BarcodeScanActivity::class.java.simpleName

    /**
     * Request code 1 is the one passed to BarcodeDialogFragment.Builder in
     * launchUnableToScanDialog, so closing the unable-to-scan dialog restarts the scanner. Every
     * other code goes to the camera permission use case. If that use case reports that permission
     * can't be obtained, the activity finishes with RESULT_CANCELED.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1 is the request code of the unable to scan dialog
        if (requestCode == 1) {
            startBarcodeScanner()
        } else {
            cameraPermissionRequestUseCase.handleDialogResult(this, requestCode, resultCode) {
                setResultAndFinish(RESULT_CANCELED, null)
            }
        }
    }

    /******************************
     * private helpers
     ******************************/

    private fun showProgressViews() {
        mViewBinding.parsingProgressBar.visibility = View.VISIBLE
        mViewBinding.parsingText.visibility = View.VISIBLE
    }

    private fun hideProgressViews() {
        mViewBinding.parsingProgressBar.visibility = View.GONE
        mViewBinding.parsingText.visibility = View.GONE
    }

    private fun hasCameraFeature(): Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * launched when something goes wrong with the validation of the scanned code itself.
     */
    private fun launchUnableToScanDialog() {
        if (!shouldAttemptFragmentTransaction() || isFinishing) {
            // If the Fragment state has been saved or the Activity is being finished do not perform the transaction.
        } else {
            hideProgressViews()

            val typedValue = TypedValue()
            // With resolveRefs set to true, references are followed, so typedValue.data holds the
            // resolved value rather than a reference.
            theme.resolveAttribute(com.afollestad.materialdialogs.R.attr.colorAccent, typedValue, true)
            @ColorInt val color = typedValue.data

            // Request code 1 routes the dialog's result to the scanner restart in
            // onDialogFinished, and the accent color fills both color slots. The dialog is not
            // cancelable, so back presses and outside taps don't dismiss it.
            BarcodeDialogFragment.Builder(this, 1, color, color)
                .message(resources.getString(R.string.unable_to_scan))
                .positiveButton(R.string.barcode_okay_button)
                .cancelable(false)
                .build()
                .show(supportFragmentManager, null)
        }
    }

    private fun startBarcodeScanner() {
        if (hasAndroidPermission(Manifest.permission.CAMERA)) {
            // to ensure that we only scan the type of barcode we want to scan at any given time
            val barcodeTypes = when (scanCodeType) {
                // The else branch covers ALL and enables every supported format.
                BarcodeScanCodeType.QRCODE -> QRCODE_TYPES
                BarcodeScanCodeType.BARCODE -> BARCODE_TYPES
                else -> ALL_SUPPORTED_BARCODE_TYPES
            }

            val options = ScanOptions().apply {
                setDesiredBarcodeFormats(barcodeTypes)
                // sets the text
                setPrompt(promptText?.trim('"'))
                // set what camera to use
                setCameraId(0)
                // disable beep on scan
                setBeepEnabled(false)
                // Unlock orientation
                setOrientationLocked(false)
                // we don't return a barcode image
                setBarcodeImageEnabled(false)
                // set the type of scan
                addExtra(SCAN_TYPE, 2)
            }

            // When the flag is set but no toolbar colors were passed, the scanner's default
            // capture activity is used.
            if (useBarcodeToolbarCaptureActivity) {
                getBarcodeToolbarColors()?.let {
                    // use the capture activity with a styled toolbar
                    options.setCaptureActivity(BarcodeToolbarCaptureActivity::class.java)
                    // addExtra places these values in the extras of the intent that starts the
                    // capture activity, under the same keys.
                    options.addExtra(TOOLBAR_ICON_TINT_DAY, it.toolbarIconTintDay)
                    options.addExtra(TOOLBAR_ICON_TINT_NIGHT, it.toolbarIconTintNight)
                    options.addExtra(TOOLBAR_BACKGROUND_COLOR_DAY, it.toolbarBackgroundColorDay)
                    options.addExtra(TOOLBAR_BACKGROUND_COLOR_NIGHT, it.toolbarBackgroundColorNight)
                }
            }
            barCodeLauncher.launch(options)
        } else {
            cameraPermissionRequestUseCase.run(this@BarcodeScanActivity)
        }
    }

    /**
     * Committing a fragment transaction after the state is saved throws IllegalStateException, and
     * a destroyed manager can't take transactions.
     */
    private fun shouldAttemptFragmentTransaction(): Boolean =
        !supportFragmentManager.isStateSaved && !supportFragmentManager.isDestroyed

    /**
     * A null contents value means the scanner closed without reading a code, e.g. the user backed
     * out, so the caller gets RESULT_CANCELED. Any non-null code, even an empty one, is sent for
     * parsing.
     */
    private fun onBarCodeResult(result: ScanIntentResult) {
        result.contents?.let { code ->
            makeBarcodeScanRequest(code)
        } ?: setResultAndFinish(RESULT_CANCELED, null)
    }

    /**
     * Grab the Request Processor Client and construct the request with the information we have. The result callback
     * will be handled by the ParseBarcodeScanRequestListener that is set on the request.
     * @param barcode - will contain the barcode or QR Code that has been scanned
     */
    private fun makeBarcodeScanRequest(barcode: String) {
        // Grab the application instance and attempt to get the RequestProcessorClient
        val requestProcessorClient = application as? RequestProcessorClient
            ?: throw IllegalStateException("Not able to get instance of RequestProcessorClient")

        // This must run before the request is queued, so the repository already holds this
        // activity and the current parse type when the listener delivers the result.
        ParseBarcodeRepository.prepareForNewRequest(this@BarcodeScanActivity, barcodeScanType)

        val requestProcessor = requestProcessorClient.requestProcessor
        val buildConfigHelper = requestProcessorClient.buildConfigHelper!!
        // Construct the request specific to the parsing of barcodes
        val request = ParseBarcodeScanRequest(
            buildConfigHelper,
            barcode,
            barcodeScanType
        ).apply {
            // Add the listener that handles the result on the main thread
            listener = ParseBarcodeScanRequestListener(Handler(Looper.getMainLooper()))
        }
        // Queue up the request
        requestProcessor?.queueRequest(request)
    }

    /**
     * The field and event names are copied unchanged from the launching intent so the caller can
     * tell which field the code belongs to. They are null when the launching intent did not carry
     * them.
     */
    private fun setParsedBarcodeResultAndFinish(scannedCode: String) {
        val result = Intent().apply {
            putExtra(BARCODE_SCAN_RESULT, scannedCode)
            putExtra(FIELD_NAME_EXTRA, intent.getStringExtra(FIELD_NAME_EXTRA))
            putExtra(EVENT_NAME_EXTRA, intent.getStringExtra(EVENT_NAME_EXTRA))
        }
        setResultAndFinish(RESULT_OK, result)
    }

    /**
     * The repository is reset before finishing so the next launch starts with no state left from
     * this scan.
     */
    private fun setResultAndFinish(resultCode: Int, data: Intent?) {
        ParseBarcodeRepository.resetRepo()
        setResult(resultCode, data)
        finish()
    }

    /**
     * use the BarcodeScanCodeType value to set the text - has been split up into QRCODE, BARCODE or ALL
     */
    private fun setParsingText() {
        mViewBinding.parsingText.text = (
            getString(
                when (scanCodeType) {
                    BarcodeScanCodeType.QRCODE -> R.string.scanning_qr
                    BarcodeScanCodeType.BARCODE -> R.string.scanning_barcode
                    BarcodeScanCodeType.ALL -> R.string.scanning_code
                }
                )
            )
    }

    /**
     * returns the type of toolbar colors that we want to use - based on the version needed
     */
    private fun getBarcodeToolbarColors(): BarcodeToolbarColors? {
        // Android 13 added the class-typed getParcelableExtra; the older overload is used below
        // that version. Both return null when no colors were passed.
        return if (BaseVersionUtils.isVersionAtLeast13()) {
            getIntent().getParcelableExtra(TOOLBAR_COLOR_OBJECT, BarcodeToolbarColors::class.java)
        } else {
            getIntent().getParcelableExtra<BarcodeToolbarColors>(TOOLBAR_COLOR_OBJECT)
        }
    }
}
