/*
 * Takes a one-time code through a single hidden EditText and mirrors it one character per display
 * field. A TextWatcher on the hidden field caps the length, moves the active-field highlight and
 * reports each accepted change to the listener. The field count comes from an XML attribute and is
 * built once during init. updateOtpText lets callers set the code through that same watcher path.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightOtpInputFieldViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightOtpViewBinding
import com.lorvirio.alarmmobile.commonui.util.showKeyboard
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView

/**
 * A view that allows users to enter a one-time passcode (OTP) divided in input fields.
 *
 * This view takes the following attributes in the XML:
 *
 * - **app:otpViewLength**: An integer value that specifies the number of input fields for the OTP code. The default
 * value is 4.
 */
class NoonlightOtpView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    interface OnOtpChangedListener {
        fun onOtpInputChanged(otpCode: String)
    }

    /**
     * Wraps a lambda so that setOnOtpChangedAction can store it as an OnOtpChangedListener.
     */
    class OnOtpChangedListenerImpl(
        private val onOtpChangedAction: (String) -> Unit
    ) : OnOtpChangedListener {
        override fun onOtpInputChanged(otp: String) {
            onOtpChangedAction(otp)
        }
    }

    private lateinit var inputFieldsViewBinding: NoonlightOtpViewBinding
    /**
     * Set from the attribute in init before the fields are built; the length cap in the watcher is
     * compared against it.
     */
    private var otpLength: Int = 0
    private var otpInputFields = mutableListOf<AlarmTextView>()
    /**
     * Only one listener is held: a later setOnOtpChangedAction replaces it, and changes made
     * before any is set are not reported.
     */
    private var onOtpChangedListener: OnOtpChangedListener? = null

    init {
        init(context, attrs)
    }

    fun requestOtpFocus() {
        inputFieldsViewBinding.hiddenEditText.showKeyboard()
    }

    fun setOnOtpChangedAction(onOtpChangedAction: (String) -> Unit) {
        onOtpChangedListener = OnOtpChangedListenerImpl(onOtpChangedAction)
    }

    /**
     * setText fires the watcher, which refreshes the fields and notifies the listener. The
     * selection then puts the cursor at the end so the next typed character is appended.
     */
    fun updateOtpText(otp: String) {
        val editText = inputFieldsViewBinding.hiddenEditText
        editText.setText(otp)
        editText.setSelection(otp.length)
        updateOtpFields(otp)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        inputFieldsViewBinding = NoonlightOtpViewBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.NoonlightOtpView).also {
            // Falls back to 4 when the attribute is absent; a value of 0 or below makes the loop
            // below build no fields.
            otpLength = it.getInt(R.styleable.NoonlightOtpView_otpViewLength, 4)
            it.recycle()
        }
        for (index in 0 until otpLength) {
            val otpInput = NoonlightOtpInputFieldViewBinding.inflate(
                LayoutInflater.from(context),
                inputFieldsViewBinding.otpFieldsContainer,
                true
            )
            // Fields are appended in inflation order, so index i of the list is the field that
            // shows character i.
            otpInputFields.add(otpInput.root)
        }
        setTextWatcher(inputFieldsViewBinding.hiddenEditText)
    }

    private fun setTextWatcher(editText: AppCompatEditText?) {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            // Input at or under the cap is shown and reported. Longer input is trimmed by one
            // character through setText, which re-enters this method. With a length of 4, typing a
            // fifth digit into "1234" gives "12345"; that is trimmed back to "1234", and the
            // re-entry redraws and reports "1234". A pasted "123456" is trimmed twice in the same
            // way.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                charSequence?.also {
                    when {
                        it.length <= otpLength -> {
                            updateOtpFields(it)
                            updateInputFields(it.length)
                            onOtpChangedListener?.onOtpInputChanged(it.toString())
                        }
                        it.length > otpLength -> {
                            editText.setText(it.dropLast(1))
                            editText.setSelection(editText.length())
                        }
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * size is the current input length, and the field at that index, the next one to fill, is
     * marked active. For 2 characters in 4 fields, field 2 becomes active and fields 1 and 3
     * inactive. Only the direct neighbours are reset. When every field is filled, the last field
     * stays active.
     */
    private fun updateInputFields(size: Int) {
        when {
            size < otpInputFields.size -> {
                otpInputFields[size].setBackgroundResource(R.drawable.otp_input_field_background_active)
                if (size > 0) {
                    otpInputFields[size - 1].setBackgroundResource(R.drawable.otp_input_field_background_inactive)
                }
                if (size < otpInputFields.size - 1) {
                    otpInputFields[size + 1].setBackgroundResource(R.drawable.otp_input_field_background_inactive)
                }
            }
            size == otpInputFields.size -> {
                otpInputFields[otpInputFields.size - 1].setBackgroundResource(
                    R.drawable.otp_input_field_background_active
                )
            }
        }
    }

    /**
     * Field i shows character i and any field past the input length is blanked, so "12" in 4
     * fields shows "1", "2", "", "".
     */
    private fun updateOtpFields(sequence: CharSequence) {
        otpInputFields.indices.forEach { otpIndex ->
            otpInputFields[otpIndex].text = if (otpIndex < sequence.length) {
                sequence[otpIndex].toString()
            } else {
                ""
            }
        }
    }

    companion object
}
