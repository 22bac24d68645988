package com.lorvirio.alarmmobile.presentation.fragment.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.commonui.util.updateAccessibilityDelegate
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.databinding.HomeViewBaseDialogFragmentBinding

/**
 * Base dialog fragment for home view dialog classes to display a custom view.
 */
abstract class BaseDialogFragment : AlarmDialogFragmentNew() {

  /**
   * The window background is set to the header color. Content areas are cleared below only when a
   * header is shown, so that color shows only behind the header.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
    // Set the dialog background color
    window?.setBackgroundDrawableResource(R.color.device_dialog_header_background_color)
    // Dialogs with a header clear the parents' backgrounds so the window's header color shows through.
    if (shouldShowTransparentBackground()) {
      val mainLayout = findViewById<View>(R.id.dialog_fragment_container)!!.apply {
        setBackgroundResource(android.R.color.transparent)
      }
      // Clears every ancestor up to the root, because any opaque layer between the container and
      // the window would hide the header color.
      setColorOnParent(mainLayout, android.R.color.transparent)
    }
  }

  /**
   * A zero id hides the header in getCustomView, so there is no header color to show through. An
   * override should stay in step with that rule.
   */
  protected open fun shouldShowTransparentBackground(): Boolean {
    // a transparent background is used whenever a title has been set
    return getTitleStringResId() != 0
  }

  /**
   * Recursively gets the parents of the [view] (which is in a dialog) and sets their background to [color].
   * This overrides the color that the Custom View parent sets, to allow a customized background color on the
   * header portion.
   */
  private fun setColorOnParent(view: View, color: Int) {
    (view.parent as? ViewGroup)
        ?.apply {
          setBackgroundResource(color)
          // Recursion stops at the first parent that is not a ViewGroup.
          setColorOnParent(this, color)
        }
        ?: return
  }

  /**
   * The container is passed for layout parameters only. The caller adds the returned view, so it
   * must not already have a parent.
   */
  protected abstract fun getContentLayout(container: ViewGroup): View

  public override fun getCustomView(args: Bundle): View? = HomeViewBaseDialogFragmentBinding.inflate(layoutInflater).run {
    val header = deviceDialogHeader.deviceDialogTitle
    val headerLayout = deviceDialogHeader.deviceDialogHeaderLayout
    val titleString = getTitleStringResId()
    // A zero id means no title, and the whole header row is hidden.
    if (titleString != 0) {
      header.setText(titleString)
    } else {
      headerLayout.isVisible = false
    }

    deviceDialogHeader.deviceDialogHeaderGlyph.run {
      isVisible = isHeaderGlyphVisible()
    }

    if (shouldEnableHeaderClickListener()) {
      headerLayout.setOnClickListener { handleHeaderPress() }
    }
    // Built after setText so the description includes the title text.
    val contentDescription = resources.getString(R.string.open_full_list_of_options_and_actions, header.text)
    // This lambda calls handleHeaderPress whether or not shouldEnableHeaderClickListener returns
    // true.
    deviceDialogHeader.deviceDialogHeaderGlyph.updateAccessibilityDelegate(
        contentDescription,
        { _, _, _ -> handleHeaderPress() },
        null,
        null,
        false,
        false
    )
    dialogFragmentContainer.apply {
      // Content is added before the footer so the footer always stays last.
      addView(getContentLayout(this))
      if (hasFooterView()) {
        addView(
            layoutInflater.inflate(
                getFooterLayoutResource(),
                this, false
            ).apply {
              setOnClickListener { handleFooterPress() }
            }
        )
      }
    }

    root
  }

  /**
   * The footer layout exists only for the ADT dashboard. An override returning true elsewhere must
   * pair with a real layout from getFooterLayoutResource.
   */
  protected open fun hasFooterView(): Boolean = CoreBrandedConfigs.isADTDashboard()

  @LayoutRes
  private fun getFooterLayoutResource() = when {
    CoreBrandedConfigs.isADTDashboard() -> R.layout.adt_dialog_close_button
    else -> 0
  }

  @StringRes
  protected abstract fun getTitleStringResId(): Int

  protected open fun shouldEnableHeaderClickListener(): Boolean = true

  // dialog result code reported for a header press
  protected open fun handleHeaderPress() = sendResultAndDismiss(4)

  // dialog result code reported for a footer press
  private fun handleFooterPress() = sendResultAndDismiss(3)

  /**
   * Defaults to true when there are no arguments or the key is absent.
   */
  protected open fun isHeaderGlyphVisible(): Boolean = arguments?.getBoolean(ARG_SHOW_HEADER_GLYPH, true) ?: true

  fun getViewMetricLocation(): String? {
      return arguments?.getString(ARG_VIEW_METRIC_LOCATION, null)
    }

  companion object {
    private const val ARG_SHOW_HEADER_GLYPH = "header_glyph"
    private const val ARG_VIEW_METRIC_LOCATION = "view_metric_location"

    @JvmStatic
    protected fun buildBasicHomeViewDialogArguments(
        deviceId: Int,
        tag: String?,
        requestCode: Int,
        viewMetricLocation: String?
    ) = Bundle().apply {
      val extraArgs = Bundle().apply {
        putInt("EXTRA_DEVICE_ID", deviceId)
      }
      putBoolean("cancelable", true)
      putBoolean("custom_view", true)
      // The device id is stored both at the top level and inside extra_args.
      putInt("EXTRA_DEVICE_ID", deviceId)
      putInt("request_code", requestCode)
      putString("tag", tag)
      putBundle("extra_args", extraArgs)
      putString(ARG_VIEW_METRIC_LOCATION, viewMetricLocation)
    }
  }
}
