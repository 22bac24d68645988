/*
 * Wraps Google sign-in as a process-wide singleton whose helper and provider fields are lateinit,
 * so init must run before any method that uses them, or Kotlin throws
 * UninitializedPropertyAccessException. Sign-in screens are launched either through
 * GoogleSignInHolderActivity or directly from the helper's intent. getGoogleSignInTokenAsync tries
 * a silent sign-in and waits on a ConcreteFuture for an ID token. Failed sign-in status codes
 * become string resources that are pushed to each registered GoogleSignInManagerErrorListener.
 * init, the account queries, sign-out and startGoogleSignInActivity are synchronized on the
 * object; the token request, startGoogleSignIn and listener registration are not.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager

import android.app.Application
import android.content.Intent

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.GoogleSignInHolderActivity
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.google.android.gms.common.api.ApiException

import java.util.concurrent.TimeUnit

import net.java.truelicense.obfuscate.ObfuscatedString

object GoogleSignInManager: IGoogleSignInManager {

    private lateinit var googleSignInManagerHelper: GoogleSignInManagerHelper
    private lateinit var googleManagerDependencyProvider: GoogleManagerDependencyProvider

    val prodClientId: String = ObfuscatedString(longArrayOf(-274117235249183803L, -3653540521550479516L,
            -446708815007333069L, 216078317563847928L, -4834092732743912135L, 841245728249469304L,
            -3705176896350090114L, 1169135467325790087L, 3604382660488717646L, 717051307869710082L)).toString()

    /**
     * Calling init again replaces both dependencies, and the helper is rebuilt from the new
     * provider.
     */
    @Synchronized
    fun init(application: Application, googleManagerDependencyProvider: GoogleManagerDependencyProvider) {
        this.googleManagerDependencyProvider = googleManagerDependencyProvider
        googleSignInManagerHelper = googleManagerDependencyProvider.providesGoogleSignInManagerHelper(application)
    }

    /**
     * Listeners are kept in a HashSet, so a listener registered twice is still notified only once
     * per error.
     */
    private val listeners = HashSet<GoogleSignInManagerErrorListener>()

    override fun registerAsGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        this.listeners.add(listener)
    }

    override fun unregisterFromGoogleManagerListener(listener: GoogleSignInManagerErrorListener) {
        this.listeners.remove(listener)
    }

    @Synchronized
    fun startGoogleSignInActivity(activity: BaseAlarmFragmentActivity, clientId: String){
        // Launches the holder activity only when no account is signed in; otherwise it only logs
        // an error. The result comes back to the caller's onActivityResult with request code 777.
        if(!isSignedIntoGoogleAccount()){
            val intent = Intent(activity, GoogleSignInHolderActivity::class.java )
            intent.putExtra("CLIENT_ID", clientId)
            activity.startActivityForResult(intent, 777)
        } else {
            BaseLogger.e("Invalid use of startGoogleSignInActivity, we already have a signed in user")
        }
    }

    /**
     * Unlike startGoogleSignInActivity, this starts Google's sign-in intent directly with request
     * code 234 and does not check for an already signed-in account.
     */
    fun startGoogleSignIn(activity: BaseActivity, clientId: String) {
        val intent = googleSignInManagerHelper.getGoogleSignInIntent(clientId)
        activity.startActivityForResult(intent, 234)
    }

    /**
     * Returns an ID token or an empty string, never null: the result is empty for a null clientId,
     * for a sign-in that fails with ApiException, or when the future yields null.
     */
    override fun getGoogleSignInTokenAsync(clientId: String?): String {
        var token: String? = ""
        clientId?.let {id ->

            var googleSignInClientSignIn = googleSignInManagerHelper.silentSignInToGoogle(id)
            val requestFuture = googleManagerDependencyProvider.provideConcreteFuture()

            // The silent sign-in Task can already be complete and successful, and in that case the
            // token is returned at once without touching the future.
            if(googleSignInClientSignIn.isSuccessful){
                //They were already sign in so everything is grand, we do not need to request a new google token
                return googleSignInClientSignIn.result?.idToken ?: ""
            } else {
                // On success the listener stores the account's token; on ApiException it passes
                // the status code to handleApiExceptionCode, so listeners can show a message, and
                // then stores an empty string.
                googleSignInClientSignIn.addOnCompleteListener {
                    try {
                        val googleSignInAccount =
                            it.getResult(ApiException::class.java)
                        requestFuture.setValue(googleSignInAccount?.idToken ?: "")
                    } catch (e: ApiException) {
                        BaseLogger.e("There was an error signing into google with exception: " + e + " and status code ${e.statusCode}")
                        handleApiExceptionCode(e.statusCode)
                        requestFuture.setValue("")
                    }
                }
            }

            // Blocks the calling thread for up to 30 seconds. A Task listener added without an
            // executor runs on the main thread, so the future can only be filled in time when this
            // method is called from another thread.
            token = requestFuture.get(30, TimeUnit.SECONDS)
            return token ?: ""
        } ?: run {
            BaseLogger.w("Cannot get google sign-in token as the clientId is null.")
            return ""
        }
    }

    /**
     * Code 4 keeps messageId at -1, so a sign-in-required status reaches no listener, while any
     * code not listed gets the generic message. For example, 12501 sends gsi_sign_in_cancelled to
     * each listener.
     */
    fun handleApiExceptionCode(code: Int){
        var messageId = -1

        when(code){
            7 -> {
                //NETWORK_ERROR
                messageId = R.string.generic_dialog_network_error
            } 5 ->  {
                //INVALID_ACCOUNT
                messageId = R.string.gsi_invalid_account
            } 4 -> {
                //SIGN_IN_REQUIRED
                messageId = -1
            } 12500 -> {
                //SIGN_IN_FAILED
                messageId = R.string.gsi_sign_in_failed
            } 12501 -> {
                //SIGN_IN_CANCELED
                messageId = R.string.gsi_sign_in_cancelled
            } 12502 -> {
                //SIGN_IN_IN_PROGRESS
                messageId = R.string.gsi_sign_in_in_progress
            } else -> {
                //Anything we are not covering
                messageId = R.string.gsi_generic_error
            }
        }

        if(messageId != -1){
            //Tell our listeners to tell the user about this error
            listeners.forEach {
                it.showGoogleSignInErrorMessage(messageId)
            }
        }
    }

    @Synchronized
    override fun clearGoogleSignInToken(){
        BaseLogger.d("Clearing the google sign in token in GoogleSignInManager")
        // The Task returned by signOutFromGoogle is not awaited, so sign-out may still be in
        // progress when this method returns.
        googleSignInManagerHelper.signOutFromGoogle()
    }

    @Synchronized
    override fun isSignedIntoGoogleAccount(): Boolean{
        return googleSignInManagerHelper.isSignedIntoGoogleAccount()
    }

    @Synchronized
    override fun getLastSignedInAccountEmail(): String {
        return googleSignInManagerHelper.getLastSignedInAccountEmail()
    }
}
