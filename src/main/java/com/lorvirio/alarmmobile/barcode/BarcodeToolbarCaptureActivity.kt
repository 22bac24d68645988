/*
 * Runs a barcode scanner screen under a custom toolbar whose colors come from intent extras.
 * onCreate links a CaptureManager to the scanner view and starts decoding. It then hooks the
 * cancel and flash buttons and installs the toolbar as the action bar with title and home hidden.
 * Colors are read from four extras and applied again on each configuration change, taking the day
 * or night value from the current night-mode bits, or a default when either is missing. Lifecycle
 * callbacks are passed to the CaptureManager, and torch state is tracked both through the torch
 * listener and by the flash button itself.
 */
package com.lorvirio.alarmmobile.barcode

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeToolbarColors
import com.lorvirio.alarmmobile.barcode.databinding.BarcodeToolbarCaptureActivityBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

class BarcodeToolbarCaptureActivity : AppCompatActivity(), DecoratedBarcodeView.TorchListener {

    /**
     * Intent extra keys through which callers pass packed ARGB colors; any key left out falls back
     * to a default in getBarcodeToolbarColors.
     */
    companion object {
        const val TOOLBAR_ICON_TINT_DAY = "TOOLBAR_ICON_TINT_DAY"
        const val TOOLBAR_ICON_TINT_NIGHT = "TOOLBAR_ICON_TINT_NIGHT"
        const val TOOLBAR_BACKGROUND_COLOR_DAY = "TOOLBAR_BACKGROUND_COLOR_DAY"
        const val TOOLBAR_BACKGROUND_COLOR_NIGHT = "TOOLBAR_BACKGROUND_COLOR_NIGHT"

        /**
         * Fallback background as a packed ARGB int, used when an extra is absent or the night mode
         * is undefined or unrecognised.
         */
        private const val DEFAULT_TOOLBAR_BACKGROUND_COLOR = -1806306
    }

    private lateinit var captureManager: CaptureManager
    private lateinit var binding: BarcodeToolbarCaptureActivityBinding
    /**
     * Records the torch state so the single flash button knows which way to switch; it starts off.
     */
    private var isTorchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BarcodeToolbarCaptureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The manager needs the inflated scanner view, so it is built after setContentView;
        // initializeFromIntent reads scan options from the launching intent and any saved state
        // before decode() starts looking for a barcode.
        captureManager = CaptureManager(this, binding.barcodeScanner)
        captureManager.initializeFromIntent(intent, savedInstanceState)
        captureManager.decode()

        binding.cancelButton.setOnClickListener { onBackPressed() }

        binding.flashToggleButton.setOnClickListener { onFlashToggleButtonClicked() }

        // Keeps isTorchOn in step when the scanner view turns the torch on or off itself.
        binding.barcodeScanner.setTorchListener(this)

        // supportActionBar is null until this call, so it must come before setToolbarColors, which
        // passes supportActionBar on.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setHomeButtonEnabled(false)
            it.setDisplayShowTitleEnabled(false)
        }

        setToolbarColors(getBarcodeToolbarColors(intent))
    }

    /**
     * When a configuration change reaches this activity without it being recreated, such as a
     * day/night switch, the same extras are applied again so the night-mode branch is chosen
     * afresh.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setToolbarColors(getBarcodeToolbarColors(intent))
    }

    /**
     * The background color goes to both the toolbar and the status bar, and the tint goes to both
     * icon buttons; each getter reads the current night mode again.
     */
    private fun setToolbarColors(barcodeToolbarColors: BarcodeToolbarColors) {
        BaseBrandingUtils.setToolbarColor(
            supportActionBar,
            getToolbarBackgroundColor(barcodeToolbarColors)
        )
        BaseBrandingUtils.setStatusBarColor(
            window,
            getToolbarBackgroundColor(barcodeToolbarColors)
        )

        BaseBrandingUtils.setImageViewTint(
            binding.cancelButton,
            getToolbarIconTint(barcodeToolbarColors)
        )

        BaseBrandingUtils.setImageViewTint(
            binding.flashToggleButton,
            getToolbarIconTint(barcodeToolbarColors)
        )
    }

    /**
     * Masks uiMode down to its night bits, so for example UI_MODE_NIGHT_YES picks
     * toolbarBackgroundColorNight. UNDEFINED or any other value gives the default whatever the
     * extras hold, and a null object or field also falls back to the default.
     */
    private fun getToolbarBackgroundColor(barcodeToolbarColors: BarcodeToolbarColors?): Int {
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> DEFAULT_TOOLBAR_BACKGROUND_COLOR
            Configuration.UI_MODE_NIGHT_NO -> barcodeToolbarColors?.toolbarBackgroundColorDay
                ?: DEFAULT_TOOLBAR_BACKGROUND_COLOR
            Configuration.UI_MODE_NIGHT_YES -> barcodeToolbarColors?.toolbarBackgroundColorNight
                ?: DEFAULT_TOOLBAR_BACKGROUND_COLOR
            else -> DEFAULT_TOOLBAR_BACKGROUND_COLOR
        }
    }

    /**
     * Same night-mode choice as the background, but for icon tint, with white as every fallback.
     */
    private fun getToolbarIconTint(barcodeToolbarColors: BarcodeToolbarColors?): Int {
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> Color.WHITE
            Configuration.UI_MODE_NIGHT_NO -> barcodeToolbarColors?.toolbarIconTintDay
                ?: Color.WHITE
            Configuration.UI_MODE_NIGHT_YES -> barcodeToolbarColors?.toolbarIconTintNight
                ?: Color.WHITE
            else -> Color.WHITE
        }
    }

    /**
     * getIntExtra returns the given default for a missing key, so every field is filled: a caller
     * that passes only TOOLBAR_ICON_TINT_DAY gets a white night tint and default backgrounds.
     */
    private fun getBarcodeToolbarColors(intent: Intent): BarcodeToolbarColors {
        return BarcodeToolbarColors(
            toolbarIconTintDay = intent.getIntExtra(TOOLBAR_ICON_TINT_DAY, Color.WHITE),
            toolbarIconTintNight = intent.getIntExtra(TOOLBAR_ICON_TINT_NIGHT, Color.WHITE),
            toolbarBackgroundColorDay = intent.getIntExtra(
                TOOLBAR_BACKGROUND_COLOR_DAY,
                DEFAULT_TOOLBAR_BACKGROUND_COLOR
            ),
            toolbarBackgroundColorNight = intent.getIntExtra(
                TOOLBAR_BACKGROUND_COLOR_NIGHT,
                DEFAULT_TOOLBAR_BACKGROUND_COLOR
            )
        )
    }

    /**
     * Lifecycle events are passed on so the manager starts and stops scanning along with the
     * activity.
     */
    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        captureManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.onDestroy()
    }

    /**
     * Stores the manager's state so initializeFromIntent in onCreate can restore it after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    /**
     * Up navigation acts like the cancel button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onTorchOn() {
        isTorchOn = true
    }

    override fun onTorchOff() {
        isTorchOn = false
    }

    /**
     * Switches the torch according to the tracked flag and updates the flag at once, without
     * waiting for the listener callback.
     */
    private fun onFlashToggleButtonClicked() {
        if (isTorchOn) {
            binding.barcodeScanner.setTorchOff()
            isTorchOn = false
        } else {
            binding.barcodeScanner.setTorchOn()
            isTorchOn = true
        }
    }
}
