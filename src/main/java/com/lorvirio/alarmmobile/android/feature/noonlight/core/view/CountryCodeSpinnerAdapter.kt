/*
 * Adapts a list of CountryInfoItem for a spinner. The closed spinner shows country code with phone
 * prefix, and the drop-down rows show country name with prefix. Both use the same format string
 * and the same row layout. The lookup below turns a country code back into a list position so a
 * caller can preselect it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CountryCodeSpinnerItemBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

class CountryCodeSpinnerAdapter(context: Context, private val items: List<CountryInfoItem>) :
    ArrayAdapter<CountryInfoItem>(
        context, R.layout.country_code_spinner_item, items
    ) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val bindingView = getViewBinding(convertView, parent.context)
        bindingView.countryCodeItem.text = context.getString(
            R.string.safety_button_country_code_spinner_item,
            items[position].countryCode,
            items[position].phonePrefix
        )
        return bindingView.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val bindingView = getViewBinding(convertView, parent.context)
        bindingView.countryCodeItem.text = parent.context.getString(
            R.string.safety_button_country_code_spinner_item,
            items[position].countryName,
            items[position].phonePrefix
        )
        return bindingView.root
    }

    /**
     * Scans in list order and returns the position of the first item whose countryCode matches. It
     * returns -1 when none match or the list is empty; for example, items [US, CA] with "CA" give
     * 1.
     */
    fun getItemIndexForSelectedCountryCode(countryCode: String): Int {
        var index: Int = 0
        for (item in items) {
            if (item.countryCode == countryCode) {
                return index
            }
            index++
        }
        return -1
    }

    private fun getViewBinding(view: View?, context: Context): CountryCodeSpinnerItemBinding {
        // Binds to the recycled row when one is passed, otherwise inflates a new row without a
        // parent.
        val bindingView = view?.let { CountryCodeSpinnerItemBinding.bind(view) } ?: run {
            CountryCodeSpinnerItemBinding.inflate(
                LayoutInflater.from(context)
            )
        }
        return bindingView
    }
}
