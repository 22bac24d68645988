/*
 * Static helpers for the audio feature, with no state of their own. Some read the cached audio
 * controllers response and copy its zones, sources and favorites into caller-owned lists, or use
 * it to choose between the playback and provisioning fragments. Others find a zone's source by
 * controller device ID plus remote source ID, and build UI values from that zone and source: the
 * zone selector label, the play/pause/stop glyph with its matching TalkBack string, and favorite
 * text and images. The rest ask the application's polling manager whether audio controller
 * refreshes or audio commands are being polled.
 */
package com.lorvirio.alarmmobile.feature.audio.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioPlaybackFragment;
import com.lorvirio.alarmmobile.feature.audio.ui.fragment.AudioProvisioningFragment;
import com.lorvirio.alarmmobile.feature.audio.ui.presentable.AudioDefaultImageEnumPresentable;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils;
import com.lorvirio.alarmmobile.util.images.ImageLoader;
import com.lorvirio.alarmmobile.util.images.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class AudioUtils {

    /**
     * Package names handed to PlayStoreLaunchUtils by launchSecondaryApp; the same Sonos package
     * serves two connection types.
     */
    private static final String LEGRAND_PACKAGE_NAME = "us.legrand.android";
    private static final String SONOS_PACKAGE_NAME = "com.sonos.acr";

    /**
     * Maps the connection type to a package name and asks PlayStoreLaunchUtils to open that app or
     * show its store page. Any type other than the three listed cases only logs an error and
     * launches nothing. A null connectionType throws NullPointerException at the enum switch.
     */
    public static void launchSecondaryApp(Context context, AudioConnectionTypeEnum connectionType) {

        switch (connectionType){
            case LEGRAND:{
                PlayStoreLaunchUtils.attemptApplicationLaunchOrShowStorePage(LEGRAND_PACKAGE_NAME, context);
                break;
            }
            case SONOS:
            case SONOS_CLOUD:{
                PlayStoreLaunchUtils.attemptApplicationLaunchOrShowStorePage(SONOS_PACKAGE_NAME, context);
                break;
            }
            default:{
                BaseLogger.e("Unknown connection type");
            }
        }
    }

    /**
     * Retrieve the source associated with the given zone from the supplied list. Note that the source
     * is not directly contained in the zone; we must check the controllerDeviceId and the remoteSourceId.
     *
     * @param sources Full list of available sources
     * @param controllerDeviceId Controller device ID for given zone
     * @param remoteSourceId Remote source ID for given zone
     * @return AudioSourceItem if found, null otherwise
     */
    public static AudioSourceItem getSource(List<AudioSourceItem> sources, int controllerDeviceId, String remoteSourceId) {
        // Stays null unless a match is found, so a null or empty list, or a null remoteSourceId,
        // gives null to the caller.
        AudioSourceItem matchingSource = null;

        // The null check on remoteSourceId comes first because the loop calls equals on it.
        if (sources != null && !sources.isEmpty() && remoteSourceId != null) {
            for (AudioSourceItem audioSourceItem : sources) {
                // Both keys must match, and the first match wins; later duplicates are never
                // returned. For example, with sources (controller 5, "A") and (controller 7, "A"),
                // asking for 7 and "A" returns the second item.
                if (controllerDeviceId == audioSourceItem.getControllerDeviceId() &&
                        remoteSourceId.equals(audioSourceItem.getRemoteSourceId())) {
                    matchingSource = audioSourceItem;
                    break;
                }
            }
        }

        return matchingSource;
    }

    /**
     * True only when the zone is powered and points at the same controller device ID and remote
     * source ID as the source. Neither argument may be null, and the zone's remote source ID must
     * be non-null because equals is called on it.
     */
    public static boolean zoneIsPlayingSource(AudioZoneItem zoneToPlay, AudioSourceItem source) {
        return zoneToPlay.isPowered() &&
                zoneToPlay.getControllerDeviceId() == source.getControllerDeviceId() &&
                zoneToPlay.getRemoteSourceId().equals(source.getRemoteSourceId());
    }

    /**
     * Returns AudioPlaybackFragment only when the polling manager is not still initializing the
     * audio controllers and at least one cached controller has a zone. Otherwise it returns
     * AudioProvisioningFragment, including when nothing is cached yet.
     */
    public static AlarmFragment getAudioFragmentToLaunch(AlarmApplication mApp) {
        GetAudioControllersResponse audioControllersResponse = mApp.getCachedResponse(GetAudioControllersResponse.class);

        boolean isInitializing = mApp.getUberPollingManager().isInitializingAudioControllers();
        if (!isInitializing && audioControllersResponseHasZone(audioControllersResponse)) {
            for (AudioControllerItem audioControllerItem : audioControllersResponse.getAudioControllersList()) {
                if (!audioControllerItem.getZones().isEmpty()) {
                    return new AudioPlaybackFragment();
                }
            }
        }

        return new AudioProvisioningFragment();
    }

    /**
     * A null response or an empty controller list gives false. Otherwise the method returns true
     * at the first controller whose zone list is not empty.
     */
    public static boolean audioControllersResponseHasZone(GetAudioControllersResponse audioControllersResponse) {
        if (audioControllersResponse != null && !audioControllersResponse.getAudioControllersList().isEmpty()) {
            for (AudioControllerItem audioControllerItem : audioControllersResponse.getAudioControllersList()) {
                if (!audioControllerItem.getZones().isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Refills the caller's lists in place rather than returning new ones. Each non-null list is
     * cleared, then filled with the zones, sources and favorites of every controller in response
     * order. For example, controllers with 2 and 3 zones leave 5 zones in the list. A null list is
     * skipped.
     */
    public static void initResponse(GetAudioControllersResponse getAudioControllersResponse,
                                    List<AudioSourceItem> sources,
                                    List<AudioZoneItem> zones,
                                    List<AudioFavoriteItem> favorites) {
        // When the response is null or has no controllers, the lists are not cleared, so whatever
        // they held before stays.
        if (getAudioControllersResponse != null && !getAudioControllersResponse.getAudioControllersList().isEmpty()) {
            if (sources != null) {
                sources.clear();
            }
            if (zones != null) {
                zones.clear();
            }
            if (favorites != null) {
                favorites.clear();
            }

            for (AudioControllerItem controllerItem : getAudioControllersResponse.getAudioControllersList()) {
                if (zones != null) {
                    zones.addAll(controllerItem.getZones());
                }
                if (sources != null) {
                    sources.addAll(controllerItem.getSources());
                }
                if (favorites != null) {
                    favorites.addAll(controllerItem.getFavorites());
                }
            }

        }
    }

    public static boolean isRefreshingAudioControllers(AlarmApplication app) {
        return app.getUberPollingManager().isRefreshingAudioControllers();
    }

    /**
     * The label comes from the source name when the source supports the rooms screen. Otherwise it
     * comes from the zone, and with neither it falls back to the unknown string.
     */
    public static String getZoneSelectorText(Context context, AudioSourceItem source, AudioZoneItem zone, int numberOfPoweredZones) {
        if (source != null && source.supportsRoomsScreen()) {
            return source.getName();
        } else if (zone != null) {
            // An unpowered zone, or a powered one that is the only powered zone, shows just its
            // own name.
            if (!zone.isPowered() || (zone.isPowered() && numberOfPoweredZones <= 1)) {
                return zone.getName();
            } else {
                // The format string gets the zone name and the count of the other powered zones.
                // For example, 3 powered zones pass the zone name and 2.
                return String.format(context.getString(R.string.audio_source_multiple_zones), zone.getName(), numberOfPoweredZones - 1);
            }
        } else {
            return context.getString(R.string.audio_unknown);
        }
    }

    /**
     * Each view argument may be null and is then skipped, but favorite must not be null. Only the
     * text views that end up holding text are collected for the delayed selection.
     */
    public static void updateSourceFavoriteView(Context context, AudioSourceFavoriteItem favorite, TextView name, TextView contentCreator, ImageView image, boolean postSelectTexts) {
        List<TextView> textViews = new ArrayList<>(2);

        if (image != null) {
            loadImage(context, favorite, image);
        }
        if (name != null) {
            // An empty display name is replaced by the unknown string, so the name view is always
            // filled and always collected.
            if (StringUtils.isNullOrEmpty(favorite.getDisplayName())) {
                name.setText(R.string.audio_unknown);
            } else {
                name.setText(favorite.getDisplayName());
            }

            textViews.add(name);
        }

        if (contentCreator != null) {
            // An empty content creator hides the view and leaves it out of the selection list. A
            // non-empty one makes the view visible again, since the same view may have been hidden
            // by an earlier call.
            if (StringUtils.isNullOrEmpty(favorite.getContentCreator())) {
                contentCreator.setVisibility(View.GONE);
            } else {
                contentCreator.setVisibility(View.VISIBLE);
                contentCreator.setText(favorite.getContentCreator());
                textViews.add(contentCreator);
            }
        }

        if (postSelectTexts) {
            // The array holds zero, one or two views, depending on which views were passed and
            // whether the content creator was shown.
            ViewUtils.postSelectOnTextViews(1000L, textViews.toArray(new TextView[textViews.size()]));
        }
    }

    /**
     * Takes the URL from the favorite and resolves its default image through
     * AudioDefaultImageEnumPresentable, then uses the URL-based overload.
     */
    public static void loadImage(Context context, AudioSourceFavoriteItem favorite, ImageView... desiredImageViews) {
        loadImage(context, favorite.getDisplayImageUrl(), AudioDefaultImageEnumPresentable.getDefaultImageRes(favorite.getDefaultImageRes()), desiredImageViews);
    }

    /**
     * A null varargs array does nothing. An empty URL sets the default resource on every view
     * directly, with no download.
     */
    public static void loadImage(Context context, String displayImageUrl, int defaultImageRes, ImageView... desiredImageViews) {
        // Load image
        if (desiredImageViews != null) {
            if (StringUtils.isNullOrEmpty(displayImageUrl)) {
                for (ImageView desiredImageView : desiredImageViews) {
                    desiredImageView.setImageResource(defaultImageRes);
                }
            } else {
                // A single loader is configured once and reused for every view. It shows the
                // gradient placeholder while loading and the default image on error.
                ImageLoader.DrawableImageLoader imageLoader = ImageUrl.getGenericThumbnailUrl(displayImageUrl, true)
                        .downloadDrawableWith(context)
                        .placeholder(R.drawable.audio_gradient_background)
                        .error(defaultImageRes)
                        .crossFade();
                for (ImageView desiredImageView : desiredImageViews) {
                    // Each view is cleared through ImageLoader before the new load is started into
                    // it.
                    ImageLoader.clear(context, desiredImageView);
                    imageLoader.into(desiredImageView);
                }
            }
        }
    }

    public static boolean isShortPollingAudioControllers(AlarmApplication app) {
        return app.getUberPollingManager().isShortPollingAudioControllers();
    }

    /**
     * True while any one of the five audio command polls (play/pause, volume, mute, favorite
     * activation, source change) is running.
     */
    public static boolean isPollingForAudioCommand(AlarmApplication app) {
        return app.getUberPollingManager().isPollingPlayPauseAudioSource() ||
                app.getUberPollingManager().isPollingVolumeZone() ||
                app.getUberPollingManager().isPollingMuteUnmuteZone() ||
                app.getUberPollingManager().isPollingActivateFavorite() ||
                app.getUberPollingManager().isPollingChangeAudioSource();
    }

    /**
     * A powered zone with a playing source gets pause if the source can pause, otherwise stop if
     * it can stop. If it can do neither, an error is logged and pause is used. Any other state
     * gets play.
     */
    public static int getPlayStateControlGlyph(AudioZoneItem zoneToPlay, AudioSourceItem sourceToPlay) {
        if (zoneToPlay.isPowered() && sourceToPlay.isPlaying()) {
            if (sourceToPlay.canPause()) {
                return com.lorvirio.alarmmobile.commonui.R.drawable.icn_pause;
            } else if (sourceToPlay.canStop()) {
                return com.lorvirio.alarmmobile.commonui.R.drawable.icn_stop;
            } else {
                BaseLogger.e("Invalid playback properties for audio source");
                return com.lorvirio.alarmmobile.commonui.R.drawable.icn_pause;
            }
        } else {
            return com.lorvirio.alarmmobile.commonui.R.drawable.icn_play;
        }
    }

    /**
     * Follows the same branches as getPlayStateControlGlyph, so the spoken description matches the
     * glyph shown, including the pause fallback. This method logs nothing in that fallback.
     */
    public static int getPlayPauseContainerTalkBackDescription(AudioZoneItem zoneToPlay, AudioSourceItem sourceToPlay) {
        if (zoneToPlay.isPowered() && sourceToPlay.isPlaying()) {
            if (sourceToPlay.canPause()) {
                return R.string.audio_pause;
            } else if (sourceToPlay.canStop()) {
                return R.string.audio_stop;
            } else {
                return R.string.audio_pause;
            }
        } else {
            return R.string.audio_play;
        }
    }
}
