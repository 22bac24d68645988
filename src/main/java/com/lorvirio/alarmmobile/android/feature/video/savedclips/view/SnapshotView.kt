package com.lorvirio.alarmmobile.android.feature.video.savedclips.view

import android.content.Intent

import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SnapshotPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.io.File

/**
 * View interface responsible for handling the presentation of saved snapshot clips.
 * This interface provides methods to display snapshot-related UI components such as
 * image containers, snackbars, share screens, and permission request interactions.
 */
interface SnapshotView : AlarmView<SnapshotPresenter> {

    /**
     * Shows the snapshot details container.
     * This container displays metadata, description, and file details for the snapshot.
     */
    fun showSnapshotDetailsContainer()

    /**
     * Hides the snapshot details container.
     */
    fun hideSnapshotDetailsContainer()

    /**
     * Shows the snapshot menu buttons.
     * These buttons may include options for sharing, deleting, or viewing further details about the snapshot.
     */
    fun showMenuButtons()

    /**
     * Displays a Snackbar with a retry action.
     *
     * @param messageResourceId The resource ID of the Snackbar message.
     * @param actionResourceId The resource ID of the retry action button text.
     */
    fun showSnackbarWithRetryAction(
        @StringRes messageResourceId: Int,
        @StringRes actionResourceId: Int
    )

    /**
     * Shows a generic Snackbar with a single-line text message.
     *
     * @param messageResourceId Resource ID of the message.
     */
    fun showSnapshotMessageSnackbar(@StringRes messageResourceId: Int)

    /**
     * Displays a Snackbar with a message and an action to view the given file.
     *
     * @param messageResourceId Resource ID of the message.
     * @param actionResourceId Resource ID of the action button text.
     * @param destinationFile Destination file
     */
    fun showSnackbarMessageWithViewFileAction(
        @StringRes messageResourceId: Int,
        @StringRes actionResourceId: Int,
        destinationFile: File)

    /**
     * Launches an intent to display the application's settings screen.
     * This is useful for guiding users to manage permissions or app-specific settings.
     */
    fun launchApplicationSettings()

    /**
     * Fetches and displays a snapshot image from the provided URL.
     *
     * @param url The URL of the snapshot image to display.
     */
    fun fetchAndDisplaySnapshot(url: String)

    /**
     * Requests permission for downloading snapshot clips.
     */
    fun requestPermissionForDownload()

    /**
     * Starts an activity for sharing the snapshot via an intent.
     */
    fun startShareActivity(intent: Intent)

    /**
     * Shows a dialog asking the user to confirm deletion of the snapshot.
     */
    fun showDeleteDialog()

    /**
     * Shows a dialog allowing the user to edit the snapshot's description.
     *
     * @param currentDescription The current description, pre-filled in the dialog input.
     */
    fun showEditSnapshotDescriptionDialog(
        currentDescription: String
    )

    /**
     * Updates the snapshot description text in the UI.
     *
     * @param newDescription The updated description to display.
     */
    fun updateSnapshotDescription(newDescription: String)

    /**
     * Shows a Snackbar informing the user that the snapshot has been deleted,
     * then exits the screen.
     */
    fun showSnapshotDeletedSnackbarAndExit()

    /**
     * Displays a dialog informing the user that a required permission was denied permanently.
     * The dialog provides a button to open system settings so the user can manually grant the permission.
     */
    fun showPermissionDeniedDialog()

    /**
     * Initializes the main snapshot details UI using the provided snapshot information.
     * Also determines whether the snapshot can be edited or deleted.
     *
     * @param snapshot The snapshot object containing metadata such as description, date, and ID.
     * @param canEditAndDelete Whether edit and delete actions should be available for the snapshot.
     */
    fun initSnapshotDetails(snapshot: Snapshot, canEditAndDelete: Boolean)

}
