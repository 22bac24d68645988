package com.lorvirio.alarmmobile.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.io.File;

/**
 * The PlayStoreLaunchUtils is a utility class responsible for intents to
 * open the play store and other utilities including intents for opening files in external
 * applications.
 */

public class PlayStoreLaunchUtils
{

  /**
   * Launches the application with the provided package name, or navigates to it on the Play Store
   * when it cannot be launched.
   *
   * @param fileManagerPackage the package name of the application.
   */
  public static void attemptApplicationLaunchOrShowStorePage(final String fileManagerPackage, final Context context) {
    final Intent intent = IntentUtilsKt.createIntentForExternalApp(fileManagerPackage, context);
    // Only a null intent leads to the store. An ActivityNotFoundException from startActivity
    // reaches the caller.
    if (intent != null) {
      context.startActivity(intent);
    } else {
      goToPlayStore(fileManagerPackage, context);
    }
  }
  /**
   * Navigates to the application on the Play Store with the provided package name.
   *
   * @param packageName the application to search for.
   * @param context the application context
   */
  public static void goToPlayStore(final String packageName, final Context context) {
    try {
      // The market: scheme is handled by an installed store app. Without one, the web listing is
      // opened instead, unguarded, so a second failure reaches the caller.
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName)));
    } catch (final ActivityNotFoundException exception) {
      BaseLogger.w(exception, "Failed to find app to interact with the file");
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  /**
   * Opens a Play Store search for apps matching the given keywords, which can offer several options
   * unlike {@link #goToPlayStore(String, Context)}.
   *
   * @param searchKeywords the keywords to search the play store for
   * @param context the application context
   */
  private static void goToPlayStoreSearchTerm(final String searchKeywords, final Context context) {
    final Uri playStoreUri = Uri.parse("http://play.google.com/store/search");
    // appendQueryParameter encodes the keywords, so "csv" produces search?q=csv&c=apps.
    Uri.Builder playSearchBuilder = playStoreUri.buildUpon().appendQueryParameter("q", searchKeywords).appendQueryParameter("c", "apps");

    context.startActivity(new Intent(Intent.ACTION_VIEW, playSearchBuilder.build()));
  }

  /**
   * Attempts to open the specified {@link File} and if no application is installed
   * to open the application, the user will be taken to the app store to download an application.
   *
   * @param file The file to open, where it encapsulates the file path and {@link FileUtilsKt#getFileExtension} to determine the type of the file.
   */
  public static void openFileOrPromptToInstallApp(final File file, final Context context) {
    try {
      // Only ActivityNotFoundException is handled. Other failures from building or starting the
      // intent propagate.
      final Intent openFileIntent = FileUtilsKt.getViewFileIntent(context, file);
      context.startActivity(openFileIntent);
    } catch (ActivityNotFoundException exception) {
      final String fileExtension = FileUtilsKt.getFileExtension(file);
      // The extension is compared exactly with lowercase "csv". CSV files get a store search,
      // because several apps can open them.
      if ("csv".equals(fileExtension)) {
        goToPlayStoreSearchTerm("csv", context);
      }
      else if (FileUtilsKt.isPdfExtension(fileExtension)) {
        goToPlayStore("com.adobe.reader", context);
      }
      else
      {
        // For other types the failure is only logged, and the user is shown nothing.
        BaseLogger.w(exception, "Failed to find app to open file via intent");
      }
    }
  }
}
