package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.lorvirio.alarmmobile.android.R

/**
 * The button a playing doorbell stream offers for troubleshooting; it reads "Troubleshoot" unless the
 * layout gives it another text.
 */
class TroubleshootButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    init {
        if (text.isNullOrEmpty()) {
            setText(R.string.troubleshoot)
        }
    }
}
