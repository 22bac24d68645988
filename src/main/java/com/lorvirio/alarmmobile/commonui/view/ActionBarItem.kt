package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.ToolbarActionNewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * This is the item that sets the title on the toolbar.
 *
 */
class ActionBarItem : FrameLayout {

    private val actionBarItemBinding: ToolbarActionNewBinding

    /**
     * Instantiates a new Action bar item.
     *
     * @param context the context
     */
    constructor(context: Context) : super(context) {
        // The layout is attached to this view, so actionImage exists before any setImageResource
        // call. This constructor sets no image itself.
        actionBarItemBinding = ToolbarActionNewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Instantiates a new Action bar item.
     *
     * @param context        the context
     * @param attributeSet attributes for this item.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        actionBarItemBinding = ToolbarActionNewBinding.inflate(LayoutInflater.from(context), this, true)
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ActionBarItem, 0, 0)
            try {
                // Without an icon attribute, R.drawable.color_picker_pointer_gone is used as the
                // default.
                val iconId = typedArray.getResourceId(R.styleable.ActionBarItem_icon,
                        R.drawable.color_picker_pointer_gone)

                setImageResource(iconId)
            } finally {
                // Recycled in finally, so the TypedArray is released even if setting the image
                // throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Instantiates a new Action bar item.
     *
     * @param context  the context
     * @param contentDescription description for accessibility purposes
     * @param drawable the image for this item.
     */
    constructor(context: Context, contentDescription: String, @DrawableRes drawable: Int) : this(context) {
        // Runs after this(context) has inflated the binding, so the image view is ready.
        setContentDescription(contentDescription)
        setImageResource(drawable)
    }

    private fun setImageResource(@DrawableRes resId: Int) {
        actionBarItemBinding.actionImage.setImageResource(resId)

        // Branding lookup is skipped in the layout preview, so the image is not tinted there.
        if (!isInEditMode) {
            BaseBrandingUtils.setImageViewTint(actionBarItemBinding.actionImage,
                    AlarmBrandingManager().getToolbarTextColor(context))
        }
    }
}
