/*
 * Shows a form for entering a Wi-Fi network's SSID, security type and passphrase, and sends every
 * edit, spinner choice, keyboard action and button press to a presenter built from the properties
 * passed in the arguments. The presenter answers through the WiFiConnectView methods: it reveals
 * fields, focuses them and shows the keyboard, toggles the Connect button, sets the toolbar title
 * and closes the screen. Closing always stores an int under "RESULT_KEY_WIFI_CONNECT" before
 * finishing: either 1923 together with the saved properties, or 0 alone. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentWifiConnectBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConnectStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConnectPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConnectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkSecurityType
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class WiFiConnectFragment : AlarmMvpFragment<AlarmNoClient, WiFiConnectView, WiFiConnectPresenter>(), WiFiConnectView {

    companion object {
        /**
         * Puts the properties into the arguments under the same key that createPresenter reads, so
         * they stay with the fragment's arguments Bundle.
         */
        fun newInstance(wiFiNetworkProperties: WiFiNetworkProperties): WiFiConnectFragment {
            val fragment = WiFiConnectFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_WIFI_NETWORK_PROPERTIES", wiFiNetworkProperties)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every view callback reaches it through a
     * safe call, so presenter calls that arrive while no view exists do nothing.
     */
    private var viewBinding: FragmentWifiConnectBinding? = null

    override fun createPresenter(): WiFiConnectPresenterImpl {
        // If there are no arguments or the key is absent, the presenter starts from a default
        // WiFiNetworkProperties().
        return WiFiConnectPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            arguments?.let { BundleCompat.getParcelable(it, "EXTRA_WIFI_NETWORK_PROPERTIES", WiFiNetworkProperties::class.java) } ?: WiFiNetworkProperties(),
            WiFiConnectStrings(getString(R.string.wifi_config_label_add_network))
        )
    }

    /**
     * The custom getter builds a new watcher on each read; onViewCreated reads it once, so one
     * watcher is attached. Each keystroke sends the full current SSID text, not just the change.
     */
    private val ssidTextWatcher : TextWatcher get() = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onSSIDTextChanged(sequence.toString())
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    /**
     * Same pattern as the SSID watcher: each change sends the whole passphrase text.
     */
    private val passwordTextWatcher : TextWatcher get() = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onPassphraseTextChanged(sequence.toString())
        }

        override fun afterTextChanged(s: Editable?) { }
    }

    /**
     * Shared by the SSID and password fields; like the watchers, each read of this property
     * creates a new listener.
     */
    private val onEditorActionListener : TextView.OnEditorActionListener get() = object : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

            // && binds tighter than ||, so this reads as (non-null Enter key event) or IME Done;
            // either case is consumed by returning true.
            if(event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.onClickKeyboardEnterOrDone()
                return true
            }

            // Next is passed to the presenter, but false is returned, so the framework still
            // carries out its own Next handling.
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                presenter.onClickKeyboardNext()
            }

            return false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentWifiConnectBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.apply {
            // button actions for cancel
            btnCancel.setOnClickListener {
                presenter.onClickActionCancel()
            }

            // ssid edit text view
            ssidText.addTextChangedListener(ssidTextWatcher)
            ssidText.setOnEditorActionListener(onEditorActionListener)

            // security spinner adapter
            val securityTypes = WiFiNetworkSecurityType.Converter.toList().map { getString(it) }
            val securitySpinnerAdapter = BrandedSpinnerAdapter(alarmApplication.brandingManager, securitySpinner, securityTypes)
            securitySpinner.adapter = securitySpinnerAdapter
            securitySpinner.setSelection(0)
            securitySpinner.onItemSelectedListener = securitySelectedListener

            // password text related item
            passwordText.addTextChangedListener(passwordTextWatcher)
            passwordText.setOnEditorActionListener(onEditorActionListener)

            // button actions for connect
            btnConnect.setEnabledAndAlpha(false)
            btnConnect.setOnClickListener {
                presenter.onClickActionConnect()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any later view calls then do
        // nothing.
        viewBinding = null
    }

    override fun savePropertiesAndCloseView(wiFiNetworkProperties: WiFiNetworkProperties) {
        val result = Bundle()
        // The int under this key lets the result listener tell a save (1923, with properties) from
        // a cancel (0, from closeView).
        result.putInt("RESULT_KEY_WIFI_CONNECT", 1923)
        result.putParcelable("EXTRA_WIFI_NETWORK_PROPERTIES", wiFiNetworkProperties)
        setFragmentResults(result)

        finishFragment()
    }

    override fun closeView() {
        val result = Bundle()
        result.putInt("RESULT_KEY_WIFI_CONNECT", 0)
        setFragmentResults(result)

        finishFragment()
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * Hides the keyboard and reports the cancel result; returning true marks the back press as
     * handled.
     */
    override fun handleBackArrow(): Boolean {
        hideKeyboard()
        closeView()

        return true
    }

    /**
     * No title text comes from here; visible text is supplied through updateToolbarTitle.
     */
    override fun getTitleString(): String {
        return ""
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Does nothing if the host activity does not implement WiFiConfigurationBaseView.
     */
    override fun updateToolbarTitle(title: String) {
        (activity as? WiFiConfigurationBaseView)?.updateToolbarTitle(title)
    }

    override fun enableConnectButton() {
        viewBinding?.let {
            it.btnConnect?.setEnabledAndAlpha(true)
        }
    }

    override fun disableConnectButton() {
        viewBinding?.let {
            it.btnConnect?.setEnabledAndAlpha(false)
        }
    }

    override fun hideKeyboard() {
        // Posted so it runs after the work already queued on the view, and it uses the root's
        // window token; if there is no binding, nothing happens.
        viewBinding?.root?.let { root ->
            root.post {
                (root.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(root.windowToken, 0)
            }
        }
    }

    override fun showSsidViewAndKeyboard() {
        viewBinding?.apply {
            ssidLabel.visibility = View.VISIBLE
            ssidInputLayout.visibility = View.VISIBLE
            ssidText.apply {
                // Posted so it runs after the visibility change has been processed; showSoftInput
                // acts on the focused view, so requestFocus comes first, and SHOW_IMPLICIT marks
                // the request as one the user did not explicitly make.
                post {
                    requestFocus()
                    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    override fun showSecurityView() {
        viewBinding?.apply {
            securityLabel.visibility = View.VISIBLE
            securitySpinnerFrame.visibility = View.VISIBLE
        }
    }

    override fun showPassphraseViewAndKeyboard() {
        viewBinding?.apply {
            passwordLabel.visibility = View.VISIBLE
            passwordInputLayout.visibility = View.VISIBLE
            passwordText.apply {
                // Same posted sequence as the SSID field: focus first, then show the keyboard.
                post {
                    requestFocus()
                    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    override fun hidePassphraseView() {
        viewBinding?.let {
            // GONE rather than INVISIBLE, so the hidden label and field take no layout space.
            it.passwordLabel.visibility = View.GONE
            it.passwordInputLayout.visibility = View.GONE
        }
    }

    /**
     * Created at construction, before onViewCreated attaches it. It sends the selected label text;
     * if the binding is gone, selectedItem is null and toString() yields the string "null".
     */
    private val securitySelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onSecurityItemSelected(viewBinding?.securitySpinner?.selectedItem.toString())
            }

            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
}
