/*
 * Hosts a Google sign-in screen. The sign-in button starts sign-in through GoogleSignInManager
 * with a client id from the launching intent or the production default, and the not-now button
 * returns RESULT_CANCELED. A result for request code 234 is passed on as this activity's result,
 * and then the activity finishes.
 */
package com.lorvirio.alarmmobile.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.google.android.gms.common.SignInButton

class GoogleSignInHolderActivity : BaseActivity() {

    private var clientId = GoogleSignInManager.prodClientId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the production client id when the caller passes none.
        clientId = intent.getStringExtra(CLIENT_ID_KEY) ?: clientId

        setContentView(R.layout.google_sign_in_activity)

        val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
        signInButton.setOnClickListener {
            GoogleSignInManager.startGoogleSignIn(this, clientId)
        }

        findViewById<AlarmButton>(R.id.not_now).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // Replace the button's default label
        val signInButtonTextView = signInButton.getChildAt(0) as? TextView
        // If the first child is not a TextView, the button keeps its default label.
        signInButtonTextView?.text = getString(R.string.sign_in_with_google_lowercase)
    }

    companion object {
        internal const val CLIENT_ID_KEY = "CLIENT_ID"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored, and the activity stays open.
        if (requestCode == 234) {
            // let also runs when data is null, so the result code is still forwarded with null
            // data.
            data.let {
                setResult(resultCode, it)
                finish()
            }
        }
    }
}
