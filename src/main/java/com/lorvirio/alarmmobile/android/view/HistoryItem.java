/*
 * Wraps one event history entry for display in a history list, working out once, in the
 * constructor, the main, secondary and external glyphs and the row's click action. The constructor
 * picks the action from the event source, the event type id, the user's permissions and whether
 * the event has a linked video stream, and the video check runs last so it can replace an earlier
 * choice. A click either starts video viewing through the static redirect helpers or goes through
 * replaceFragmentIfNecessary, which prefers a listener registered per click type in a static map
 * shared by all instances and otherwise swaps in a detail fragment. The history drawer is toggled
 * after navigating.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties;
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.HistoryItemClickedListener;
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelperKt;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorUploadWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.VideoModalActivity;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.HistoryItemDialogBuilder;
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.webservice.response.DeviceItem;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;

public class HistoryItem {
    /**
     * Shared by all instances: it holds at most one listener per click type, filled and emptied
     * through the static add and remove methods, and a registered listener takes priority over the
     * fragment swap.
     */
    private static final EnumMap<HistoryItemClickType, HistoryItemClickedListener> sHistoryItemClickedListeners = new EnumMap<>(
        HistoryItemClickType.class);

    private final EventHistoryItem mEventHistoryItem;
    private final String mFormattedDate;
    private final Context mContext;
    private final HistoryItemDialogBuilder mHistoryItemDialogBuilder;
    private final DrawerController mDrawerController;
    private int mmGlyph;
    private int mmSecondaryGlyph;
    /**
     * Only assigned in the video-link branch; otherwise it keeps the int default of 0.
     */
    private int mmExternalGlyph;
    /**
     * Null means the row has no click action; a source or event-type branch may set it, and the
     * video-link branch can replace it.
     */
    private View.OnClickListener mmClickListener;

    public HistoryItem(EventHistoryItem eventHistoryItem,
                       String dateDescription,
                       Context context,
                       boolean formatAlarmEvents,
                       GetDeviceListResponse deviceListResponse,
                       HistoryItemDialogBuilder historyItemDialogBuilder,
                       DrawerController drawerController) {

        this.mEventHistoryItem = eventHistoryItem;
        this.mFormattedDate = dateDescription;
        this.mContext = context;
        this.mHistoryItemDialogBuilder = historyItemDialogBuilder;
        this.mDrawerController = drawerController;

        // The device type stays 0 when no device list is given or no device in it has the event's
        // device id; the first matching device wins.
        int deviceType = 0;
        if(deviceListResponse != null) {
            ArrayList<DeviceItem> deviceItems = deviceListResponse.getDeviceList();
            for(DeviceItem i : deviceItems) {
                if(i.getDeviceId() == eventHistoryItem.getDeviceId()) {
                    deviceType = i.getDeviceType();
                    break;
                }
            }
        }

        this.mmGlyph = GlyphConstants.NONE_GLYPH;
        this.mmSecondaryGlyph = GlyphConstants.NONE_GLYPH;
        this.mmClickListener = null;
        
        // One manager serves the permission checks here and is captured by the click lambdas. The
        // cancel-command and video lambdas read the selected customer id when clicked, while the
        // image case reads it now when building its bundle.
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();

        // When formatAlarmEvents is true nothing below runs: both glyphs stay NONE_GLYPH and the
        // click listener stays null.
        if(!formatAlarmEvents) {
            this.mmGlyph = HistoryHelperKt.getEventGlyph(this.mEventHistoryItem, deviceType);

            // Source "I" always gets the upload glyph, but the click, which opens the image dialog
            // for the correlated id, is attached only when the upload-write permission check
            // passes; with a null dialog builder the click does nothing.
            if (this.mEventHistoryItem.getEventSource() != null && this.mEventHistoryItem.getEventSource()
                                                                                         .equals("I")) {
                this.mmSecondaryGlyph = GlyphConstants.UPLOAD;

                if (multiSystemAccessManager.hasSufficientPermissions(new ImageSensorUploadWritePermissionChecker())) {
                    this.mmClickListener = v -> {
                        if (this.mHistoryItemDialogBuilder != null) {
                            this.mHistoryItemDialogBuilder.createDialogForImages(
                                getEventHistoryItem(), getEventHistoryItem().getCorrelatedId());
                        }
                    };
                }
            } else if ("C".equals(this.mEventHistoryItem.getEventSource())) {
                // Source "C" rows get a click action only while the command is CANCELABLE; the
                // event id goes into the extras under "EventID" for a registered listener, and a
                // CancelCommandFragment is built at click time for the fragment swap.
                if (this.mEventHistoryItem.getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE) {
                    this.mmSecondaryGlyph = GlyphConstants.CHEVRON_RIGHT;
                    this.mmClickListener = view -> {
                        Bundle bundleExtras = new Bundle();
                        bundleExtras.putLong("EventID", this.mEventHistoryItem.getEventId());

                        replaceFragmentIfNecessary(HistoryItemClickType.CANCEL_COMMAND, bundleExtras,
                                                   CancelCommandFragment.newInstance(
                                                       this.mEventHistoryItem.getEventId(), this.mEventHistoryItem.getDeviceDescription(), multiSystemAccessManager.getSelectedCustomerId())
                                                  );
                    };
                }
            } else {
                // Other sources are dispatched on event type id; ids without a case keep the
                // NONE_GLYPH secondary glyph and get no click action.
                switch (this.mEventHistoryItem.getEventTypeId()) {
                    case 99:
                         if (multiSystemAccessManager.hasSufficientPermissions(
                                new ImageSensorReadPermissionChecker())) {
                            this.mmSecondaryGlyph = GlyphConstants.MAGNIFYING_GLASS;
                            // The argument bundle is built once, at construction, and the same
                            // bundle goes both to a registered IMAGE listener and into the
                            // fragment, so the customer id and time zone id are fixed as of now.
                            Bundle bundleExtras = ImageSensorDetailsFragmentMvp.buildArgumentBundle(
                                this.mEventHistoryItem,
                                this.mContext,
                                multiSystemAccessManager.getSelectedCustomerId(),
                                AlarmDateUtils.getTimeZone().getID()
                            );

                            this.mmClickListener = v -> {
                                replaceFragmentIfNecessary(HistoryItemClickType.IMAGE, bundleExtras,
                                                           ImageSensorDetailsFragmentMvp.newInstance(
                                                               bundleExtras));
                            };
                        }
                        break;

                    // Type ids 71 and 76 share one handling: the saved-clip row is clickable only
                    // with the saved-clips permission and when the event is not marked deleted.
                    case 71:
                    case 76:
                        if (multiSystemAccessManager.hasSufficientPermissions(new ViewSavedClipsPermissionsChecker()) &&
                                !this.mEventHistoryItem.isDeleted()) {
                            this.mmSecondaryGlyph = GlyphConstants.CHEVRON_RIGHT;
                            this.mmClickListener = view -> {
                                Bundle bundleExtras = new Bundle();
                                // The correlated id becomes the single clip id, as a string, both
                                // in the CLIP_IDS extra and in the playback fragment's clip list.
                                ArrayList<String> clipIds = new ArrayList<>();
                                clipIds.add(String.valueOf(this.mEventHistoryItem.getCorrelatedId()));
                                bundleExtras.putStringArrayList("CLIP_IDS", clipIds);
                                SavedClipExoPlaybackFragment fragment = SavedClipExoPlaybackFragment.newInstance(
                                    clipIds, true, "Activity");
                                replaceFragmentIfNecessary(HistoryItemClickType.SAVED_CLIP, bundleExtras, fragment);
                            };
                        }
                        break;
                    default:
                        break;
                }
            }

            // A linked video stream replaces any click action and secondary glyph set above,
            // except when the command is CANCELABLE. For example, a "C" event with a stream type
            // other than NONE still opens CancelCommandFragment while it is cancelable.
            if (shouldDisplayLinkToVideoFeature() && this.mEventHistoryItem.getCommandStatus() != CancelableCommandStatusEnum.CANCELABLE) {
                ContinuousVideoDeviceEnum videoStreamType = this.mEventHistoryItem.getVideoStreamType();
                // The extra properties are built at click time with the customer id and time zone
                // id current at that moment.
                this.mmClickListener = (View view) -> redirectToVideoHandler(this.mEventHistoryItem,
                                                                            this.mContext,
                                                                            this.mDrawerController,
                        new ActivityHistoryExtraProperties(multiSystemAccessManager.getSelectedCustomerId(),
                                false, true, true, AlarmDateUtils.getTimeZone().getID())
                );

                this.mmSecondaryGlyph = GlyphConstants.CHEVRON_RIGHT;
                this.mmExternalGlyph = GlyphConstants.NONE_GLYPH;
                // The external glyph is shown only when the stream type is OPEN_EYE and a stream
                // link exists, the same case in which redirectToOpenEye can open the link.
                if(!StringUtils.isNullOrEmpty(this.mEventHistoryItem.getVideoStreamLink()) && videoStreamType == ContinuousVideoDeviceEnum.OPEN_EYE)
                    this.mmExternalGlyph = GlyphConstants.OPEN_EYE_LOGO;
            }
        }
    }


    /**
     * Passes NONE so that the stream type is taken from the event itself.
     */
    public static void redirectToVideoHandler(EventHistoryItemContract eventHistoryItem, Context context, DrawerController drawerController, ActivityHistoryExtraProperties extraProperties) {
        redirectToVideoHandler(eventHistoryItem, context, drawerController, ContinuousVideoDeviceEnum.NONE, extraProperties);
    }

    public static void redirectToVideoHandler(EventHistoryItemContract eventHistoryItem, Context context, DrawerController drawerController, ContinuousVideoDeviceEnum deviceType, ActivityHistoryExtraProperties extraProperties) {
        try {
            // NONE means no explicit type, so the event's own stream type is used. OPEN_EYE goes
            // to the external app, and every other type, including NONE read from the event, opens
            // the in-app recordings viewer.
            if(deviceType == ContinuousVideoDeviceEnum.NONE)
                deviceType = eventHistoryItem.getVideoStreamType();

            if(deviceType == ContinuousVideoDeviceEnum.OPEN_EYE)
                redirectToOpenEye(eventHistoryItem.getVideoStreamLink(), context, eventHistoryItem);
            else {
                redirectToRecordingsHandler(eventHistoryItem, eventHistoryItem.getDeviceId(), context, extraProperties);
            }

            // The drawer is toggled with animation after either redirect. Exceptions inside the
            // recordings handler are caught there, so only a failure on the external-app path or
            // in reading the stream type reaches the catch below, and it skips the toggle.
            if (drawerController != null) {
                drawerController.toggleHistoryDrawer(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void redirectToRecordingsHandler(EventHistoryItemContract eventHistoryItem, int deviceId, Context context, ActivityHistoryExtraProperties extraProperties) {
        try {
            // A missing event date falls back to the current time; an exception while parsing ends
            // in the catch below, so no activity is started.
            Date eventDate = eventHistoryItem.getEventDate() != null ? BaseDateUtils.GMT_PARSING_FORMAT.parse(eventHistoryItem.getEventDate()) : null;
            if(eventDate == null)
                eventDate = new Date();

            Intent intent = new Intent(context, VideoModalActivity.class);
            // A deviceId of 0 means the event's own device id is used. The camera id is passed as
            // a string and the play date as epoch milliseconds.
            intent.putExtra("SELECTED_CAMERA_IDENTIFIER", String.valueOf(deviceId == 0 ? eventHistoryItem.getDeviceId() : deviceId));
            intent.putExtra("SELECTED_CAMERA_PLAY_DATE", eventDate.getTime());
            intent.putExtra("EXTRA_PROPERTIES", extraProperties);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static void redirectToOpenEye(String vsl, Context context, EventHistoryItemContract eventHistoryItem) {
        // The stream link is opened in the external app with this package name; when no launch
        // intent is found for it, the user is sent to that app's store listing instead. An empty
        // or null link only logs a warning with the event date.
        String openEyePackage = "net.openeye.mobile";
        if (!StringUtils.isNullOrEmpty(vsl)) {
            Intent intent = IntentUtilsKt.createIntentForExternalApp(openEyePackage, context);

            if (intent == null) {
                PlayStoreLaunchUtils.goToPlayStore(openEyePackage, context);
            }else {
                // FLAG_ACTIVITY_NEW_TASK lets the launch work when the context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(vsl));
                context.startActivity(intent);
            }
        } else {
            BaseLogger.w("OpenEye VSL url is missing for history event at " + eventHistoryItem.getEventDate());
        }
    }

    /**
     * Called when a history item is clicked in the fragment/activity that created this HistoryItem.
     * 
     * If a listener is registered for this {@link HistoryItemClickType}, it is called.
     * Otherwise we check if the context is a {@link BaseAlarmFragmentActivity}, and if so we call the fragment swap method.
     * The history drawer is then toggled.
     * 
     * @param fragment Fragment that should load if no click listener is registered.
     */
    private void replaceFragmentIfNecessary(HistoryItemClickType clickType, Bundle bundleExtras, AlarmFragment fragment) {
        // A registered listener gets only the extras, and animate stays true. The fragment swap
        // path turns animation off. If neither applies, nothing navigates, but the drawer is still
        // toggled with animation.
        boolean animate = true;
        
        HistoryItemClickedListener listener = sHistoryItemClickedListeners.get(clickType);
        
        if (listener != null) {
            listener.onHistoryItemClicked(bundleExtras);
        }
        else if (this.mContext instanceof BaseAlarmFragmentActivity) {
            ((BaseAlarmFragmentActivity)this.mContext).replaceFragment(fragment);
            animate = false;
        }
        
        if (this.mDrawerController != null) {
            this.mDrawerController.toggleHistoryDrawer(animate);
        }
    }

    private boolean shouldDisplayLinkToVideoFeature() {
        // Any stream type other than NONE counts as a video link, whether or not a stream link
        // string is present.
        return this.mEventHistoryItem.getVideoStreamType() != ContinuousVideoDeviceEnum.NONE;
    }

    public EventHistoryItem getEventHistoryItem(){
        return this.mEventHistoryItem;
    }

    public int getGlyph() {
        return this.mmGlyph;
    }

    public int getSecondaryGlyph() {
        return this.mmSecondaryGlyph;
    }

    public int getExternalGlyph() {
        return this.mmExternalGlyph;
    }

    public View.OnClickListener getClickListener() { return this.mmClickListener; }

    public String getEventDescription() {
        return this.mEventHistoryItem.getEventDescription();
    }

    public String getEventDateFormatted() {
        return this.mFormattedDate;
    }

    /**
     * Adds a history click listener for a specific history item type.
     */
    public static void addOnHistoryItemClickListener(HistoryItemClickType historyItemClickType,
                                                     HistoryItemClickedListener onHistoryItemClickListener) {
        // Replaces any listener already registered for that type; the map is static, so the
        // listener applies to every HistoryItem until it is removed.
        HistoryItem.sHistoryItemClickedListeners.put(historyItemClickType, onHistoryItemClickListener);
    }
    
    /**
     * Removes a history click listener for a specific history item type.
     */
    public static void removeOnHistoryItemClickedListener(HistoryItemClickType historyItemClickType) {
        HistoryItem.sHistoryItemClickedListeners.remove(historyItemClickType);
    }

    /**
     * Each constant keys one fragment-opening click action in the listener map; the video redirect
     * uses none of them.
     */
    public enum HistoryItemClickType {
        SAVED_CLIP,
        IMAGE,
        CANCEL_COMMAND
    }
}
