/*
 * Binds a text setting to an editable field inside a text-input layout and reports each edit to
 * the presenter. updateContents fills in the field, keyboard type, length limit, help text and
 * hint. It points the shared watcher at the current setting before writing any text, because that
 * write already runs the watcher. The watcher then acts by keyboard type. Plain text is reported
 * as typed. Integer and currency input is reformatted through StringConverter and written back
 * with the watcher detached. Phone input is reported in formatted form without changing the field.
 * A NumberFormatException from parsing restores the text that was there before the edit.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.R
import com.lorvirio.alarmmobile.android.databinding.TextSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.TextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

/**
 * Holder for one text setting row; the locale given here drives all number and currency
 * formatting.
 */
class TextViewHolder(
    presenter: SettingsFrameworkPresenter,
    private val binding: TextSettingLayoutBinding,
    private val locale: Locale
) : BaseItemViewHolder<TextSettingPresentable>(presenter, binding.root) {

    /**
     * One watcher per holder, reused across binds; updateContents swaps in the setting it works
     * on.
     */
    private val textListener = RecyclerViewEditTextWatcher()

    init {
        binding.vehicleNameBet.addTextChangedListener(textListener)
    }

    override fun updateContents(setting: TextSettingPresentable) {
        // Must come before setText: setText fires afterTextChanged, which reads the lateinit
        // setting and would throw if it were still unset on the first bind.
        textListener.setting = setting
        with(binding.vehicleNameBet) {
            setText(setting.getCurrentValue())
            // Puts the cursor after the bound text so typing appends to it.
            setSelection(text?.length ?: 0)
            isEnabled = true
            if (setting.hasPermissionToClick()) {
                setBackgroundResource(R.drawable.abc_edit_text_material)
            } else {
                background = null
            }

            // Integer and currency both get a numeric keyboard with the decimal flag; the integer
            // formatter later drops everything from the decimal separator on.
            inputType = when (setting.keyboardTypeEnum) {
                KeyboardTypeEnum.INTEGER_NUMBER, KeyboardTypeEnum.CURRENCY -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                KeyboardTypeEnum.TEXT -> InputType.TYPE_CLASS_TEXT
                KeyboardTypeEnum.MULTILINE_TEXT -> InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE
                KeyboardTypeEnum.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
            }

            // A non-positive max length clears the length limit of a setting bound before.
            if (setting.maxLength > 0) {
                filters = arrayOf(InputFilter.LengthFilter(setting.maxLength))
            } else {
                filters = arrayOf()
            }
        }

        // The help text is also cleared when hidden, so no help from an earlier bound setting
        // stays in the view.
        if (setting.getHelp().isNotEmpty()) {
            binding.textSettingsHelp.visibility = View.VISIBLE
            binding.textSettingsHelp.text = setting.getHelp()
        } else {
            binding.textSettingsHelp.visibility = View.GONE
            binding.textSettingsHelp.text = ""
        }

        with(binding.vehicleNameTil) {
            isEnabled = setting.hasPermissionToClick()
            isHintAnimationEnabled = setting.hasPermissionToClick()
            visibility = View.VISIBLE
            hint = getSettingTitle(setting)
            // Tapping the layout focuses the field with the cursor at the end, so a tap outside
            // the text still starts editing.
            setOnClickListener {
                binding.vehicleNameBet.requestFocus()
                binding.vehicleNameBet.setSelection(binding.vehicleNameBet.length())
            }
        }
    }

    inner class RecyclerViewEditTextWatcher : TextWatcher {
        lateinit var setting: TextSettingPresentable
        /**
         * Text before the current edit, captured in beforeTextChanged; it is restored when parsing
         * fails, and its length is compared to detect a paste.
         */
        private var previousText: String = ""
        /**
         * Last text written by the formatter; a repeat of the same non-empty result is neither
         * written nor reported again.
         */
        private var previousFormattedText: String = ""
        /**
         * Keeps the first formatted write from being reported, since that write comes from the
         * bind's setText.
         */
        private var isInitialUpdate = true

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        override fun afterTextChanged(s: Editable) {
            val text = s.toString()

            // A new converter is built for each change, using the holder's locale.
            val converter = StringConverter(locale)
            try {
                when (setting.keyboardTypeEnum) {
                    KeyboardTypeEnum.MULTILINE_TEXT, KeyboardTypeEnum.TEXT -> mPresenter.settingValueChanged(
                        setting.getUniqueMobileSettingId(),
                        s.toString()
                    )
                    KeyboardTypeEnum.INTEGER_NUMBER -> updateTextWithNumberFormat(text, converter)
                    KeyboardTypeEnum.CURRENCY -> updateTextWithCurrencyFormat(s, converter)
                    // Only the formatted number is reported; the field keeps what the user typed.
                    KeyboardTypeEnum.PHONE_NUMBER -> {
                        mPresenter.settingValueChanged(
                            setting.getUniqueMobileSettingId(),
                            converter.getFormattedPhoneNumber(s.toString())
                        )
                    }
                }
            } catch (e: NumberFormatException) {
                BaseLogger.pi("NumberFormatException while trying to parse and format a number from \"$text\"")
                // Puts the pre-edit text back with the watcher detached, so the bad input
                // disappears and nothing is reported.
                setEditTextText(previousText)
            }
        }

        private fun updateTextWithCurrencyFormat(editable: Editable, converter: StringConverter) {
            // A jump of more than one character into an empty field counts as a paste and is
            // parsed as a decimal amount: "12.5" becomes "$12.50" in en-US. Otherwise every digit
            // is read as minor units, so typing 1, 2, 3 gives "$0.01", "$0.12", "$1.23".
            val formattedText = if ((editable.length - previousText.length) > 1 && previousText.isEmpty()) {
                converter.getFormattedCurrencyStringPaste(editable.toString())
            } else {
                converter.getFormattedCurrencyString(editable.toString())
            }
            // The reported value keeps its decimal point: "$1,234.56" yields "1234.56".
            val unformattedValue = converter.getRemovedSymbolsStringWithDecimal(formattedText)
            updateTextWithFormattedText(formattedText, unformattedValue, true)
        }

        private fun updateTextWithNumberFormat(text: String, converter: StringConverter) {
            val formattedText = converter.getFormattedNumberIntegerString(text)
            // The reported value is the digits alone: "1,234" yields "1234".
            updateTextWithFormattedText(formattedText, converter.getRemovedSymbolsString(formattedText))
        }

        private fun updateTextWithFormattedText(formattedText: String, unformattedValue: String, moveCursorToEnd: Boolean = false) {
            // Skips writing and reporting when the result equals the last non-empty formatted
            // text.
            if (!(formattedText == previousFormattedText && previousFormattedText.isNotEmpty())) {
                setEditTextText(formattedText)
                if (moveCursorToEnd) {
                    binding.vehicleNameBet.setSelection(formattedText.length)
                }
                // Only the first formatted write in the watcher's lifetime goes unreported; every
                // later one sends the unformatted value.
                when (isInitialUpdate) {
                    true -> isInitialUpdate = false
                    false -> mPresenter.settingValueChanged(setting.getUniqueMobileSettingId(), unformattedValue)
                }
                previousFormattedText = formattedText
            }
        }

        private fun setEditTextText(text: String) {
            with(binding.vehicleNameBet) {
                // Detaching first keeps setText from re-entering afterTextChanged and formatting
                // its own output again.
                removeTextChangedListener(this@RecyclerViewEditTextWatcher)
                setText(text)
                setSelection(text.length)
                addTextChangedListener(this@RecyclerViewEditTextWatcher)
            }
        }
    }

    /**
     * Turns user input into locale-formatted currency, integer and phone number strings,
     * and strips the locale's formatting symbols back out.
     */
    class StringConverter(private val locale: Locale) {

        companion object {
            /**
             * Upper clamp for typed currency amounts, applied after the digits are shifted into
             * minor units.
             */
            private const val MAX_CURRENCY_VALUE = 999_999_999.99
        }

        fun getFormattedCurrencyString(text: String): String {

            val removedSymbolsString = getRemovedSymbolsString(text)
            val formatter = NumberFormat.getCurrencyInstance(locale)
            return if (removedSymbolsString.isNotEmpty()) {
                // maximumFractionDigits sets how far the digits are shifted; with two, "123"
                // becomes 1.23.
                val digits = formatter.maximumFractionDigits
                val doubleValue = removedSymbolsString.toDouble() / 10.0.pow(digits.toDouble())
                formatter.format(if (doubleValue > MAX_CURRENCY_VALUE) MAX_CURRENCY_VALUE else doubleValue)
            } else {
                ""
            }
        }

        fun getFormattedCurrencyStringPaste(text: String): String {
            val formattedText = getRemovedSymbolsStringWithDecimal(text)
            val formatter = NumberFormat.getCurrencyInstance(locale)
            var parse = ""
            if (formattedText.isNotEmpty()) {
                parse = formatter.format(formattedText.toDouble())
            }

            return parse
        }

        fun getFormattedNumberIntegerString(text: String): String {

            val numbersOnly = StringBuilder()

            // Letters are dropped; all other characters go on to the separator stripping.
            for (i in text.indices) {
                val c = text[i]
                if (!Character.isLetter(c)) {
                    numbersOnly.append(c)
                }
            }

            // replaceAfter keeps the text up to and including the first decimal separator, which
            // getRemovedSymbolsString then removes, so "1,234.5" becomes "1234" in en-US.
            val removedSymbolsString = getRemovedSymbolsString(
                numbersOnly
                    .toString()
                    .replaceAfter(DecimalFormatSymbols.getInstance(locale).decimalSeparator, "")
            )

            val formatter = NumberFormat.getNumberInstance(locale)

            return if (removedSymbolsString.isNotEmpty()) {
                // toInt throws NumberFormatException for values beyond Int range or for leftover
                // signs and symbols; the watcher catches it and restores the previous text.
                formatter.format(removedSymbolsString.toInt())
            } else {
                ""
            }
        }

        fun getFormattedPhoneNumber(text: String): String {
            val sb = StringBuilder()
            for (i in 0 until text.length) {
                val ch = text[i]
                if (Character.isDigit(ch)) {
                    sb.append(ch)
                }
            }
            val phone = sb.toString()
            // Exactly ten digits are grouped, so "1234567890" gives "(123) 456-7890"; any other
            // count comes back as bare digits.
            return if (phone.length == 10) {
                formatAsUSPhoneNumber(phone)
            } else {
                phone
            }
        }

        private fun formatAsUSPhoneNumber(phone: String): String {
            val firstSection = phone.substring(0, 3)
            val secondSection = phone.substring(3, 6)
            val thirdSection = phone.substring(6)
            return "($firstSection) $secondSection-$thirdSection"
        }

        fun getRemovedSymbolsString(text: String): String {
            val formatSymbols = DecimalFormatSymbols.getInstance(locale)
            val currencySymbol = formatSymbols.currencySymbol
            val decimalSeparator = formatSymbols.decimalSeparator
            val groupingSeparator = formatSymbols.groupingSeparator

            // The currency symbol and both separators sit in one regex character class together
            // with \s, so every occurrence of any of them is removed.
            return text.replace("[$currencySymbol$decimalSeparator$groupingSeparator\\s]".toRegex(), "")
        }

        fun getRemovedSymbolsStringWithDecimal(text: String): String {
            val formatSymbols = DecimalFormatSymbols.getInstance(locale)
            val currencySymbol = formatSymbols.currencySymbol
            val decimalSeparator = formatSymbols.decimalSeparator
            val groupingSeparator = formatSymbols.groupingSeparator

            val removedMinusDecimanSeparator =
                text.replace("[$currencySymbol$groupingSeparator\\s]".toRegex(), "")

            return removedMinusDecimanSeparator.replace("[$decimalSeparator\\s]".toRegex(), ".")
        }
    }
}
