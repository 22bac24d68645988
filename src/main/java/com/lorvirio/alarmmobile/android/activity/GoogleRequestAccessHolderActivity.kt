/*
 * Shows a screen for joining a home in the Google Home app, driven by member and invite flags plus
 * structure, enterprise and email values from the launching intent. When neither flag is set, the
 * screen asks for new access and hides the go-to-home button. Otherwise, that button opens a
 * Google Home deep link built from those values. The finish button just closes the screen. The
 * lateinit fields are set in onCreate, and launchGoogleHomeAppLink reads them only from a listener
 * attached there.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.GoogleRequestAccessActivityBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity

class GoogleRequestAccessHolderActivity : BaseActivity() {

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = GoogleRequestAccessActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        isMember = intent.getBooleanExtra(BUNDLE_KEY_IS_MEMBER, false)
        isInvited = intent.getBooleanExtra(BUNDLE_KEY_IS_INVITED, false)
        // New access means neither flag is set. For example, isMember false and isInvited true
        // takes the invite branch.
        val isNewAccess = !isMember && !isInvited

        // A missing extra becomes an empty string, which later stops the deep link from launching.
        structureId = intent.getStringExtra(BUNDLE_KEY_STRUCTURE_ID) ?: ""
        enterpriseId = intent.getStringExtra(BUNDLE_KEY_ENTERPRISE_ID) ?: ""
        email = intent.getStringExtra(BUNDLE_KEY_EMAIL) ?: ""

        val title: String
        val subtext: String
        val buttonText: String
        val finishText: String
        val gotoHomeVisibility: Int
        if (isNewAccess) {
            title = getString(R.string.google_request_access_home_app_title)
            subtext = getString(R.string.google_request_access_subtext)
            buttonText = getString(R.string.google_button_finish)
            // Both branches use the same finish label. In the new-access branch the go-to-home
            // button also gets this label, but it stays hidden.
            finishText = getString(R.string.google_button_finish)
            gotoHomeVisibility = View.GONE
        } else {
            title = getString(R.string.google_accept_invite_home_app_title)
            subtext = getString(R.string.google_accept_invite_subtext)
            buttonText = getString(R.string.google_goto_home_app_text)
            finishText = getString(R.string.google_button_finish)
            gotoHomeVisibility = View.VISIBLE
        }
        binding.title.text = title
        binding.body.text = subtext

        binding.gotoHomeButton.text = buttonText
        binding.gotoHomeButton.visibility = gotoHomeVisibility
        binding.gotoHomeButton.setOnClickListener { launchGoogleHomeAppLink() }

        binding.finish.text = finishText
        binding.finish.setOnClickListener { finish() }
    }
    // endregion

    // region Private
    @Suppress("ImplicitDefaultLocale")
    private fun launchGoogleHomeAppLink() {
        // The deep link needs both ids. Without either one, the click only logs an error and
        // nothing opens.
        if (structureId.isEmpty() || enterpriseId.isEmpty()) {
            BaseLogger.e("launchGoogleHomeAppLink structureId or enterpriseId is empty")
            return
        }

        // The deeplink parameter's value is a path and query that is already percent-encoded (%2F
        // is /, %3F is ?, %3D is =, %26 is &). The email is encoded twice with @ left unescaped:
        // once as a value inside that inner query, and again so it stays intact inside the outer
        // deeplink parameter.
        val encodedLink = "https://madeby.google.com/home-app/?deeplink=" +
            "partner%2Finvite%2Freview%3F" +
            "obfuscated_structure_id%3D$structureId%26" +
            "enterprise_id%3D$enterpriseId%26" +
            "recipient%3D${Uri.encode(Uri.encode(email, "@"), "@")}"
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(encodedLink)
            // NEW_TASK is required because the intent is started from the application context
            // rather than from this activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        applicationContext.startActivity(intent)
    }

    // endregion

    private var isInvited = false
    private var isMember = false

    /**
     * Assigned once in onCreate, and empty when the intent lacks the extra.
     */
    private lateinit var structureId: String
    private lateinit var enterpriseId: String
    private lateinit var email: String

    companion object {
        const val BUNDLE_KEY_IS_MEMBER = "BUNDLE_KEY_IS_MEMBER"
        const val BUNDLE_KEY_IS_INVITED = "BUNDLE_KEY_IS_INVITED"
        const val BUNDLE_KEY_STRUCTURE_ID = "BUNDLE_KEY_STRUCTURE_ID"
        const val BUNDLE_KEY_ENTERPRISE_ID = "BUNDLE_KEY_ENTERPRISE_ID"
        const val BUNDLE_KEY_EMAIL = "BUNDLE_KEY_EMAIL"
    }
}
