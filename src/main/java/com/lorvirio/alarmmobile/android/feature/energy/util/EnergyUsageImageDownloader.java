package com.lorvirio.alarmmobile.android.feature.energy.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.energy.ui.layout.EnergyUsageView;
import com.lorvirio.alarmmobile.android.feature.energy.webservice.request.EnergyUsageImageRequest;
import com.lorvirio.alarmmobile.android.feature.energy.webservice.request.EnergyUsageImageRequestParams;
import com.lorvirio.alarmmobile.android.feature.energy.webservice.response.GetEnergyUsageImageResponse;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fetches chart images, keeps them as files in mCacheDir and delivers results through the
 * ModelDelegate callbacks to the most recently shown EnergyUsageView.
 */
public class EnergyUsageImageDownloader implements ModelDelegate {
   private static EnergyUsageImageDownloader sEnergyUsageImageDownloader;

   private final AlarmApplication mApplication = new AppInstanceHolder().getAppInstance();
   private final IRequestProcessor mRequestProcessor = new RequestProcessor();
   private final ArrayList<ImageView> mImageViewsWithPendingRequests = new ArrayList<ImageView>();

   private EnergyUsageView mEnergyUsageView;

   // Cache directory for the downloaded images
   private final File mCacheDir;

   /**
    * Created on first call; later calls return the same instance, so the cache directory and
    * pending list are shared.
    */
   public static EnergyUsageImageDownloader getInstance() {
      if (sEnergyUsageImageDownloader == null) {
         sEnergyUsageImageDownloader = new EnergyUsageImageDownloader();
      }

      return sEnergyUsageImageDownloader;
   }

   private EnergyUsageImageDownloader() {
      // Registering here is how finished image requests reach handleUpdate and doRequestFinished.
      mApplication.addModelDelegate(this);

      final String state = Environment.getExternalStorageState();
      // Only external storage gets its own subfolder; the fallback is the app cache directory
      // itself, so clearCache then deletes every file directly in that directory.
      if (state.equals(Environment.MEDIA_MOUNTED)) {
         BaseLogger.i(EnergyUsageImageDownloader.class.getSimpleName() + " will use external storage");
         mCacheDir = new File(mApplication.getContext().getExternalCacheDir(), "EnergyUsageImageCache");

      } else {
         BaseLogger.i(EnergyUsageImageDownloader.class.getSimpleName() + " will use application cache directory");
         mCacheDir = mApplication.getContext().getCacheDir();
      }

      // create cache directory if it doesn't exist
      if (!mCacheDir.exists()) {
         BaseLogger.i("Creating cache directory " + mCacheDir.getAbsolutePath());
         mCacheDir.mkdirs();
      }
   }

   /**
    * Retrieve data to create the chart.
    * Note: The height and width of the bitmap being created is always equal measured dimensions of the ImageView.
    * In rare cases these dimensions might change. To account for this situation, ImageView measurements are retrieved
    * each time a new request is initiated.
    * @param activity The activity calling it
    * @param energyUsageFeatureTypeId ID of the energy source type
    * @param energyUsageIntervalTypeId ID of the interval type
    * @param requestedStartDateObj The start date to use for bar 1
    * @param requestedStartDateObj2 The end date to use for bar 1
    * @param requestedStartDateObj3 The start date to use for bar 2 (may be null)
    * @param imageView The ImageView to render the bitmap onto
    * @param progressBar Show when the bitmap is loading and hide when it has loaded
    * @param energyUsageView The parent view (i.e. the view being updated with the bitmap)
    */
   public void displayImage(Activity activity, int energyUsageFeatureTypeId, int energyUsageIntervalTypeId,
         Calendar requestedStartDateObj, Calendar requestedStartDateObj2, Calendar requestedStartDateObj3,
         ImageView imageView, ProgressBar progressBar, EnergyUsageView energyUsageView) {
      // Cancels any earlier request tracked for this ImageView, so at most one stays in the
      // pending list per view.
      clearPendingRequests(imageView);

      GetEnergyUsageImageResponse cachedResponse;

      String startDate = BaseDateUtils.getGmtDateFormatted(requestedStartDateObj.getTime());
      String endDate = BaseDateUtils.getGmtDateFormatted(requestedStartDateObj2.getTime());
      String startDate2;
      if (null != requestedStartDateObj3) {
         startDate2 = BaseDateUtils.getGmtDateFormatted(requestedStartDateObj3.getTime());
      } else {
         // No value for chart2 startDate.  We'll pass null.
         startDate2 = null;
      }

      final TimeZone tz = TimeZone.getDefault();
      final String tzName = tz.getDisplayName(Locale.US);

      // The chart is requested at the ImageView's current measured size; before the first layout
      // pass both values are 0.
      final EnergyUsageImageRequestParams params = new EnergyUsageImageRequestParams(energyUsageFeatureTypeId,
            energyUsageIntervalTypeId, imageView.getMeasuredHeight(), imageView.getMeasuredWidth(), tzName,
            startDate, endDate, startDate2, mCacheDir, mApplication.getContext());

      // create the request
      final EnergyUsageImageRequest energyUsageImageRequest = new EnergyUsageImageRequest(params);

      cachedResponse = getCachedResponse(energyUsageImageRequest);

      // The latest view replaces any earlier one, so responses to older requests are also
      // delivered to this view.
      mEnergyUsageView = energyUsageView;

      // A cached entry with no legend or with empty bytes counts as a miss and is fetched again.
      if (cachedResponse == null || cachedResponse.getLegend() == null || cachedResponse.getRawBytes().length == 0) {
         energyUsageImageRequest.setCached(false);
         energyUsageImageRequest.setListener(new BaseModelRequestListener<GetEnergyUsageImageResponse>(energyUsageImageRequest, mApplication));

         // set tag so we can retrieve the request later
         imageView.setTag(energyUsageImageRequest);

         // add to list of ImageViews with pending requests
         mImageViewsWithPendingRequests.add(imageView);

         // queue the request
         mRequestProcessor.queueRequest(energyUsageImageRequest);

         // Show the progress bar while the image is loading
         if(progressBar != null) {
            activity.runOnUiThread((Runnable) () -> progressBar.setVisibility(View.VISIBLE));
         }
      } else {
         // This branch updates views directly, so it needs to run on the UI thread, unlike the
         // request branch above, which posts its change.
         final Bitmap bitmap = BitmapFactory.decodeByteArray(cachedResponse.getRawBytes(), 0, cachedResponse.getRawBytes().length);
         energyUsageView.updateGraphAndLegend(bitmap, cachedResponse.getLegend());

         // Hide the progress bar
         if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
         }
      }
   }

   ///////////////////////////////////////////////////////////////////////////
   // Cache methods
   ///////////////////////////////////////////////////////////////////////////

   /**
    * Determines if the passed request is already cached. If the file exists it will convert it into a
    * <code>GetEnergyUsageImageResponse</code>.
    *
    * @param request The request to find in the cache
    * @return <code>GetEnergyUsageImageResponse</code> or null if the file is not cached, or if it is older than 1 hour
    *         and was last modified before the end date of the request
    */
   private GetEnergyUsageImageResponse getCachedResponse(EnergyUsageImageRequest request) {
      // Check for existing cache file.
      File cacheFile = request.getCacheFile();

      // A missing file has lastModified 0, i.e. the 1970 epoch, which fails both checks below, so
      // a missing file gives null.
      Date lastModifiedDate = new Date(cacheFile.lastModified());
      Date now = new Date();

      // parse the end date of the request
      java.text.DateFormat requestParamsEndDateDateFormat = BaseDateUtils.GMT_DATE_FORMAT;
      Date requestParamsEndDate;
      try {
         // An end date that cannot be parsed counts as a cache miss.
         requestParamsEndDate = requestParamsEndDateDateFormat.parse(request.getEnergyUsageImageRequestParams().getEndDate());
      } catch (ParseException pe) {
         BaseLogger.e(pe.getMessage());
         return null;
      }

      // Example: at 14:30 the cutoff is 13:30; a file written at 13:45 is used, while one written
      // at 13:15 is used only if it was written after the requested end date.
      long previousClockHour = now.getTime() - DateUtils.HOUR_IN_MILLIS;

      if (lastModifiedDate.after(new Date(previousClockHour)) || (lastModifiedDate.after(requestParamsEndDate))) {
         try {
            FileInputStream inStream = new FileInputStream(cacheFile);

            // Marked cached before extraction; if extraction throws, null is returned and
            // displayImage sets cached back to false.
            request.setCached(true);

            return request.doExtractResponseDeprecated(inStream);

         } catch (Exception e) {
            // this shouldn't happen... but if it does we should handle it gracefully.
            BaseLogger.e(e.getMessage());
            // just return null and the caller will continue to regenerate the request
            return null;
         }
      }

      return null;
   }

   /**
    * Clears the cache of <code>GetEnergyUsageImageResponse</code>s.
    */
   public synchronized void clearCache() {
      // forget the pending requests
      mImageViewsWithPendingRequests.clear();

      // listFiles returns null when the directory does not exist or cannot be read.
      File[] cachedFiles = mCacheDir.listFiles();
      if (cachedFiles != null) {
         for (File cachedFile : cachedFiles) {
            cachedFile.delete();
         }
      }
   }

   /**
    * Cancels the queued requests of the given image view.
    *
    * @param imageView The image view we want to clear the pending request from.
    */
   private void clearPendingRequests(ImageView imageView) {
      BaseLogger.i("mImageViewsWithPendingRequests size=" + mImageViewsWithPendingRequests.size());

      for (int i = 0; i < mImageViewsWithPendingRequests.size(); i++) {
         ImageView nextImageView = mImageViewsWithPendingRequests.get(i);

         if (nextImageView == imageView) {
            // this is the one we want to cancel
            EnergyUsageImageRequest energyUsageImageRequest = (EnergyUsageImageRequest)nextImageView.getTag();
            nextImageView.setTag(null);

            BaseLogger.i("Canceling event=");

            // cancel the event
            energyUsageImageRequest.cancel();

            // remove from imageView list
            mImageViewsWithPendingRequests.remove(i);

            // remove shifts the next item into index i; stepping back keeps it from being skipped,
            // so duplicate entries for the view are all cancelled.
            i--;

            // don't break until all items have been visited - only want one, but make sure
            // this is easier to control if something bad does happen and two were queued up.
         }
      }
   }

   ///////////////////////////////////////////////////////////////////////////
   // Model Delegate
   ///////////////////////////////////////////////////////////////////////////

   @Override
   public boolean isUpdateRelevant(String requestClass) {
      return requestClass.equals(EnergyUsageImageRequest.class.getCanonicalName());
   }

   @Override
   public <T extends BaseResponse> void handleUpdate(final T response, final Bundle bundle) {
      if (response instanceof GetEnergyUsageImageResponse) {
         if (mEnergyUsageView != null) {
            // post runs the handling on the thread that owns the view; responses that arrive
            // before any view was given are dropped.
            mEnergyUsageView.post(() -> handleGetEnergyUsageImageResponse((GetEnergyUsageImageResponse) response));
         }
      }
   }

   @Override
   public void handlePollingStarted(Bundle bundle) {
      ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Energy", "Feature Screen", mApplication.getContext());
   }

   @Override
   public void doRequestFinished(Bundle bundle) {
      // Holds the canonical class name of the finished request, compared the same way as in
      // isUpdateRelevant.
      final String requestCanonicalName = bundle.getString("REQUEST_CLASS");

      if (requestCanonicalName.equals(EnergyUsageImageRequest.class.getCanonicalName())) {
         doEnergyUsageImageRequestFinished();
      }
   }

   /*   Triggered when an image request has finished, whether it succeeded or failed.
    *   Hides the progress bar so that it does not keep spinning after a failed request. */
   private void doEnergyUsageImageRequestFinished() {
      if (mEnergyUsageView != null) {
         // Hide the progress bar
         final ProgressBar progressBar = mEnergyUsageView.findViewById(R.id.progress_bar);
         if (progressBar != null) {
            progressBar.post(() -> progressBar.setVisibility(View.GONE));
         }
      }
   }

   @Override
   public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException httpEx) {
   }

   @Override
   public void onRetryDialogConfirmed(String requestClass) {
   }

   @Override
   public <T extends BaseRequest<?>> void handleNoConnection(T requestObject) {
      // default no action
   }

   @Override
   public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle bundle) {
   }

   @Override
   public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle bundle) {
   }

   private void handleGetEnergyUsageImageResponse(GetEnergyUsageImageResponse response) {
      BaseLogger.i("Got image from web service");

      // Only status 0 decodes the image; any other status just hides the progress bar and leaves
      // the previous graph and legend shown.
      if (response.getTokenStatus() == 0) {
         BaseLogger.i("Size in bytes=" + response.getRawBytes().length);

         final Bitmap bitmap = BitmapFactory.decodeByteArray(response.getRawBytes(), 0, response.getRawBytes().length);

         if (bitmap == null) {
            BaseLogger.e("Failed to decode byte array");

         } else if (mEnergyUsageView != null) {
            mEnergyUsageView.updateGraphAndLegend(bitmap, response.getLegend());
         }

         // The refresh timing event ends for every status 0 response, even when decoding failed.
         ADCAnalyticsUtilsActions.endTimeEventRefresh();

      } else if (mEnergyUsageView != null) {
         // Hide the progress bar
         final ProgressBar progressBar = mEnergyUsageView.findViewById(R.id.progress_bar);
         if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
         }
      }
   }
}
