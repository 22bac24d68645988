/*
 * Shows a light placeholder row in place of a camera-choosing spinner until the user taps it, then
 * swaps in the real spinner and opens its dropdown. Two SpinnerState objects share the work:
 * UsingPlaceHolder draws the selected camera into the placeholder through the shared adapter, and
 * Initialized drives the real spinner. The public update and setPosition calls always go through
 * currentState. currentPosition is kept here so whichever state is active shows the same
 * selection.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import android.widget.Spinner
import androidx.annotation.ColorInt
import com.lorvirio.alarmmobile.android.databinding.GeneralVideoOverlayBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSpinnerLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoSpinnerViewHolder
import com.lorvirio.alarmmobile.android.view.wrapper.DynamicWidthSpinner
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.core.util.BaseLogger

class LazyVideoSpinner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: GeneralVideoOverlayBinding = GeneralVideoOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Must be assigned before update, setPosition or a tap on the placeholder, since each of these
     * reads it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cameraSpinnerAdapter: CameraSpinnerAdapter

    val spinner: DynamicWidthSpinner
        get() = binding.videoCameraSpinner

    sealed class SpinnerState {
        abstract fun update(isEnabled: Boolean)
        abstract fun setPosition(position: Int, spinnerItemSelectedFrom: CameraSelectionOriginatedFrom)
    }

    /**
     * Set to UsingPlaceHolder in init and moved to Initialized only in switchToUsingSpinner;
     * nothing here switches it back.
     */
    private var currentState: SpinnerState
    private var currentPosition: Int = 0

    /**
     * Holds the placeholder row. It becomes null after the switch to the real spinner, which makes
     * placeHolderView null and turns later switchToUsingSpinner calls into no-ops.
     */
    private var placeholder: VideoSpinnerViewHolder? = null

    inner class Initialized : SpinnerState() {

        override fun update(isEnabled: Boolean) {
            // update adds items with automatic notification set by state, so the refresh is sent
            // here explicitly before the popup height is capped for the new count.
            cameraSpinnerAdapter.notifyDataSetChanged()
            spinner.isEnabled = isEnabled
            updateCameraSelectorHeight(cameraSpinnerAdapter.count)
        }

        override fun setPosition(position: Int, spinnerItemSelectedFrom: CameraSelectionOriginatedFrom) {
            spinner.setSelection(position, spinnerItemSelectedFrom)
        }
    }

    inner class UsingPlaceHolder : SpinnerState() {

        override fun update(isEnabled: Boolean) {
            // Passes the placeholder root as the view to reuse, so the adapter can bind the
            // selected row into it; the returned view is not used. A position past the end falls
            // back to the first item, e.g. position 5 with 3 items shows item 0.
            cameraSpinnerAdapter.getView(if (currentPosition < cameraSpinnerAdapter.count) currentPosition else 0,
                    placeHolderView,
                    this@LazyVideoSpinner)
            placeHolderView?.isEnabled = isEnabled
        }

        override fun setPosition(position: Int, spinnerItemSelectedFrom: CameraSelectionOriginatedFrom) {
            // The placeholder has no selection of its own, so a new position only redraws it from
            // currentPosition and keeps its current enabled state.
            update(placeHolderView?.isEnabled == true)
        }
    }

    private val placeHolderView: View?
        get() = placeholder?.getBinding()?.root

    init {
        // Inflated unattached, then added with match-parent width, wrap-content height, vertical
        // centring and a 40dp minimum height.
        val inflate1 = VideoSpinnerLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        inflate1.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER_VERTICAL }
        inflate1.root.minHeight = ScreenUtils.dpToPixels(40).toInt()
        addView(inflate1.root)

        placeholder = VideoSpinnerViewHolder(inflate1).apply {
            inflate1.root.tag = this
        }
        currentState = UsingPlaceHolder()
        // The real spinner stays hidden until the first tap on the placeholder.
        spinner.visibility = View.GONE

        placeHolderView?.setOnClickListener { switchToUsingSpinner() }
    }

    fun setSpinnerBackgroundColor(@ColorInt color: Int) {
        this.setBackgroundColor(color)
        spinner.setBackgroundColor(color)
    }

    fun setSpinnerBackground(spinnerBackground: Drawable) {
        // The same Drawable object is set on both this layout and the spinner.
        this.background = spinnerBackground
        spinner.background = this.background
    }

    private fun switchToUsingSpinner() {
        // Runs once: the state changes before the adapter is attached, the saved position is
        // selected, and performClick opens the dropdown so the tap that caused the switch also
        // shows the list.
        placeholder?.let {
            currentState = Initialized()
            removeView(it.getBinding().root)
            spinner.adapter = cameraSpinnerAdapter
            spinner.setSelection(currentPosition, CameraSelectionOriginatedFrom.UPDATE)
            spinner.visibility = View.VISIBLE
            spinner.performClick()
            placeholder = null
        }
    }

    fun update(cameraSpinnerItems: List<BrandedSpinnerAdapter.SpinnerItem>, isEnabled: Boolean) {
        cameraSpinnerAdapter.clear()
        // Automatic notification is on only for the real spinner; with the placeholder, addAll
        // sends no change event and UsingPlaceHolder redraws the row itself.
        cameraSpinnerAdapter.setNotifyOnChange(currentState is Initialized)
        cameraSpinnerAdapter.addAll(cameraSpinnerItems)

        currentState.update(isEnabled)
    }

    fun setPosition(currentPosition: Int, spinnerItemSelectedFrom: CameraSelectionOriginatedFrom) {
        // Stored first so the placeholder state, and a later switch to the spinner, both read the
        // new position.
        this.currentPosition = currentPosition
        currentState.setPosition(this.currentPosition, spinnerItemSelectedFrom)
    }

    private fun updateCameraSelectorHeight(adapterCount: Int) {
        // With more than four items the dropdown is limited to four rows, e.g. six cameras and a
        // 48px item dimension give a 192px popup; four or fewer leave the height unchanged.
        if (adapterCount > 4) {
            try {
                // Use reflection to get access to the mPopup ListPopupWindow field in order to update camera selector height
                val mPopupField = Spinner::class.java.getDeclaredField("mPopup")
                mPopupField.isAccessible = true
                val popup = mPopupField.get(spinner)
                // Only a ListPopupWindow popup, as used in dropdown mode, is resized; any caught
                // reflection failure is logged and the default height stays.
                if (popup is ListPopupWindow) {
                    popup.height = context.resources.getDimensionPixelSize(R.dimen.spinner_dropdown_item) * 4
                }
            } catch (noClassDefFoundException: NoClassDefFoundError) {
                BaseLogger.e(noClassDefFoundException, "Camera Selector popup field not found on LiveCameraFragment")
            } catch (classCastException: ClassCastException) {
                BaseLogger.e(classCastException, "Camera Selector popup field not found on LiveCameraFragment")
            } catch (noSuchFieldException: NoSuchFieldException) {
                BaseLogger.e(noSuchFieldException, "Camera Selector popup field not found on LiveCameraFragment")
            } catch (illegalAccessException: IllegalAccessException) {
                BaseLogger.e(illegalAccessException, "Camera Selector popup field not found on LiveCameraFragment")
            }

        }
    }

    companion object
}
