package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.base

import android.app.Dialog
import android.os.Bundle
import com.lorvirio.alarmmobile.commonui.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Fragments that extend this Class are compatibles with the StackableBottomSheetDialogFragments
 *  */
open class StackableBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays 0 until dismissStack sets it to 2. StackableBottomSheetParentCallbacks treats 2 as the
     * signal to clear the whole stack. Only this class can change it.
     */
    var flag: Int = 0
        private set

    /**
     * Lazy keeps a single instance, so onDestroy unregisters the same callbacks object that
     * onCreate registered.
     */
    private val childFragmentCallbacks: StackableBottomSheetChildCallbacks by lazy {
        StackableBottomSheetChildCallbacks(::expandFragment, ::collapseFragment, ::dismissStack)
    }

    internal fun expandFragment() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Hides the sheet completely by collapsing it with no peek height
    internal fun collapseFragment() = (dialog as? BottomSheetDialog)?.behavior?.run {
        peekHeight = 0
        state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun getTheme(): Int = R.style.NoShapeBottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(getStyle(), theme)
        // False limits the callbacks to direct children of this sheet, not nested fragments.
        childFragmentManager.registerFragmentLifecycleCallbacks(childFragmentCallbacks, false)
    }

    override fun onStart() {
        super.onStart()

        // Collapse BottomSheetDialogFragment while it hosts child fragments
        if (childFragmentManager.fragments.size > 0) {
            collapseFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Notify subclasses once the dialog is shown.
        dialog.setOnShowListener {
            onShow()
        }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        childFragmentManager.unregisterFragmentLifecycleCallbacks(childFragmentCallbacks)
    }

    open fun onShow() = Unit

    /**
     * Dismisses this sheet and marks it so the parent clears the whole stack.
     *
     */
    fun dismissStack() {
        // Must be set before dismiss(), because the parent's onFragmentDetached reads the flag
        // once the sheet detaches.
        flag = 2
        dismiss()
    }

    private fun getStyle(): Int = BottomSheetDialogFragment.STYLE_NORMAL

    companion object
}
