/*
 * Static builders for the login requests, so callers only supply the fields that differ between
 * login kinds. BaseLoginRequestProperties gathers the shared device and app details once per call
 * from VersionUtils, BaseVersionUtils, Utils and the app instance. Each factory method then copies
 * those fields, in the order the target constructor expects, next to the caller's own arguments.
 * The two LoginWithSessionRequest builders skip that holder and read the same sources directly.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.api.SessionInfoAdapter;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

public class RequestFactory
{
    /**
     * Snapshot of device and app details shared by the login builders. Each field is final and is
     * read once in the constructor, so an instance reflects device state at the moment it was
     * created.
     */
    static class BaseLoginRequestProperties
    {
        protected final String mobileDeviceUid;
        protected final String mobileDeviceOsVersion;
        protected final String mobileDeviceModel;
        protected final int mobileDeviceType;
        protected final int applicationBuildNumber;
        protected final String culture;
        protected final String haiku;
        protected final String twoFactorId;
        protected final String buildString;
        protected final String manufacturer;
        protected final DeviceFlavorEnum deviceFlavorEnum;
        /**
         * Taken from Utils.isAlarmModeEnabled at construction, so it follows the current
         * alarm-mode setting rather than a caller argument.
         */
        protected final boolean includeAlarmModeEventsFilter;


        /**
         * Reads every value eagerly. The device type needs an Android context, which comes from
         * the global app instance via AppInstanceHolder rather than from sessionInfoAdapter.
         */
        BaseLoginRequestProperties(final SessionInfoAdapter sessionInfoAdapter, final int appBuildNumber, final String culture, final DeviceFlavorEnum deviceFlavorEnum)
        {
            mobileDeviceUid = VersionUtils.getDeviceUid(sessionInfoAdapter);
            mobileDeviceOsVersion = BaseVersionUtils.getSdk();
            mobileDeviceModel = BaseVersionUtils.getModel();
            mobileDeviceType = BaseVersionUtils.getMobileDeviceType(new AppInstanceHolder().getAppInstance().getContext());
            applicationBuildNumber = appBuildNumber;
            this.culture = culture;
            haiku = VersionUtils.getHaiku();
            // The device uid and this two-factor id are the only values here that depend on
            // sessionInfoAdapter.
            twoFactorId = VersionUtils.getTfaUid(sessionInfoAdapter);
            buildString = VersionUtils.getBuildString();
            manufacturer = BaseVersionUtils.getManufacturer();
            this.deviceFlavorEnum = deviceFlavorEnum;
            includeAlarmModeEventsFilter = Utils.isAlarmModeEnabled();
        }

        /**
         * Convenience form that detects the device flavor from the app context instead of taking
         * it from the caller. The four-argument form is used when a flavor is forced.
         */
        BaseLoginRequestProperties(final SessionInfoAdapter sessionInfoAdapter, final int appBuildNumber, final String culture)
        {
            this(sessionInfoAdapter, appBuildNumber, culture, VersionUtils.getDeviceFlavorEnum(new AppInstanceHolder().getAppInstance().getContext()));
        }

    }

	/**
	 * Builds a seamless login. The shared details come from the app's session info adapter, and
	 * the token and the camera-id flag are the only caller-specific values.
	 */
	public static SeamlessLoginNewRequest createSeamlessLoginRequest(final AlarmApplication app, final int requestId, final String culture, final String seamlessLoginToken, final boolean includeCameraIDs)
	{
        final BaseLoginRequestProperties baseProperties = new BaseLoginRequestProperties(app.getSessionInfoAdapter(), requestId, culture);
		
		return new SeamlessLoginNewRequest(
				baseProperties.mobileDeviceUid, 
				baseProperties.mobileDeviceOsVersion, baseProperties.mobileDeviceModel, baseProperties.mobileDeviceType, 
				baseProperties.applicationBuildNumber, baseProperties.culture, baseProperties.haiku, 
				baseProperties.twoFactorId, seamlessLoginToken, baseProperties.buildString, baseProperties.manufacturer, 
                baseProperties.deviceFlavorEnum, baseProperties.includeAlarmModeEventsFilter, includeCameraIDs);
	}
	
	/**
	 * Builds a username and password login. Apart from the shared device details, every include
	 * flag and the admin panel type are passed through unchanged to UberLoginNewRequest.
	 */
	public static UberLoginNewRequest createUberLoginRequest(final AlarmApplication app, final int requestId, 
			final String culture, final String username, final String password, final boolean includeFullSystemIDs, 
			final int adminPanelType, final boolean includePushSettings, final boolean includeDashboard, 
			final boolean includeDealerBranding, final boolean includeStateProvinceData, final boolean includeCameraIDs)
	{
        final BaseLoginRequestProperties baseProperties = new BaseLoginRequestProperties(app.getSessionInfoAdapter(), requestId, culture);
		
		return new UberLoginNewRequest(
				baseProperties.mobileDeviceUid, baseProperties.mobileDeviceOsVersion, baseProperties.mobileDeviceModel, 
				baseProperties.mobileDeviceType, baseProperties.applicationBuildNumber, baseProperties.culture, 
				baseProperties.haiku, baseProperties.twoFactorId, username, password, includeFullSystemIDs, baseProperties.buildString, 
				baseProperties.manufacturer, adminPanelType, includePushSettings, includeDashboard, 
				includeDealerBranding, includeStateProvinceData, baseProperties.deviceFlavorEnum, baseProperties.includeAlarmModeEventsFilter, includeCameraIDs);
	}
	
	public static UberSeamlessLoginNewRequest createUberSeamlessLoginRequest(final AlarmApplication app, 
			final int requestId, final String culture, final String seamlessLoginToken, final int adminPanelType, 
			final boolean includePushSettings, final boolean includeDashboard, final boolean includeDealerBranding, 
			final boolean includeFullSystemIDs, final boolean includePanelSettings, final String customerUrl)
	{
		// Delegates with a null device flavor, which makes the other overload fall back to the
		// flavor detected from the app context.
		return createUberSeamlessLoginRequest(app.getSessionInfoAdapter(), requestId, culture, seamlessLoginToken, adminPanelType, includePushSettings, includeDashboard, includeDealerBranding, includeFullSystemIDs, null, includePanelSettings, customerUrl);
	}

    /**
     * Takes a SessionInfoAdapter directly, so it can be used where no AlarmApplication is at hand.
     */
    public static UberSeamlessLoginNewRequest createUberSeamlessLoginRequest(final SessionInfoAdapter sessionInfoAdapter,
                                                                             final int requestId, final String culture, final String seamlessLoginToken, final int adminPanelType,
                                                                             final boolean includePushSettings, final boolean includeDashboard, final boolean includeDealerBranding,
                                                                             final boolean includeFullSystemIDs, final DeviceFlavorEnum desiredDeviceFlavor, final boolean includePanelSettings, final String customerUrl)
    {
        final BaseLoginRequestProperties baseProperties;
        // A null desiredDeviceFlavor means use the detected flavor. Any other value overrides
        // detection, so passing a specific DeviceFlavorEnum constant sends that flavor whatever
        // the device would report.
        if (desiredDeviceFlavor == null)
            baseProperties = new BaseLoginRequestProperties(sessionInfoAdapter, requestId, culture);
        else
            baseProperties = new BaseLoginRequestProperties(sessionInfoAdapter, requestId, culture, desiredDeviceFlavor);

        return new UberSeamlessLoginNewRequest(
                baseProperties.mobileDeviceUid, baseProperties.mobileDeviceOsVersion, baseProperties.mobileDeviceModel,
                baseProperties.mobileDeviceType, baseProperties.applicationBuildNumber, baseProperties.culture, baseProperties.haiku,
                baseProperties.twoFactorId, seamlessLoginToken, baseProperties.buildString, baseProperties.manufacturer,
                adminPanelType, includePushSettings, includeDashboard, includeDealerBranding, includeFullSystemIDs,
                baseProperties.deviceFlavorEnum, baseProperties.includeAlarmModeEventsFilter, includePanelSettings, customerUrl);
    }
	
	/**
	 * Builds a login-as request aimed at the given dealer organization id, reusing the shared
	 * device details plus the panel-settings and full-system-id flags.
	 */
	public static LoginAsLoginRequest createLoginAsLoginRequest(final AlarmApplication app, 
			final int requestId, final String culture, final String targetDealerOrgId, final int adminPanelType, 
			final boolean includePanelSettings, final boolean includeFullSystemIds)
	{
        final BaseLoginRequestProperties baseProperties = new BaseLoginRequestProperties(app.getSessionInfoAdapter(), requestId, culture);
		
		return new LoginAsLoginRequest(baseProperties.mobileDeviceUid, baseProperties.mobileDeviceOsVersion, baseProperties.mobileDeviceModel, baseProperties.mobileDeviceType, 
				baseProperties.applicationBuildNumber, baseProperties.culture, baseProperties.haiku, baseProperties.twoFactorId, targetDealerOrgId, 
				baseProperties.buildString, baseProperties.manufacturer, adminPanelType, includePanelSettings, baseProperties.deviceFlavorEnum,
                baseProperties.includeAlarmModeEventsFilter, includeFullSystemIds);
	}
	
	/**
	 * Unlike the other builders, this one does not use BaseLoginRequestProperties. It reads the
	 * device values directly, takes the device uid from the app itself and adds a language id. It
	 * passes no two-factor id, device flavor or application build number.
	 */
	public static LoginWithSessionRequest createLoginWithSessionRequest(final AlarmApplication app, 
			final int requestId, final int langId, final String culture, final String sessionId)
	{	
		return new LoginWithSessionRequest(requestId, VersionUtils.getDeviceUid(app), BaseVersionUtils.getSdk(), BaseVersionUtils.getModel(), 
				BaseVersionUtils.getMobileDeviceType(app.getContext()), langId, culture, VersionUtils.getHaiku(), sessionId, VersionUtils.getBuildString(),
                BaseVersionUtils.getManufacturer(), Utils.isAlarmModeEnabled());
	}

    /**
     * Builds the same request as the overload above, but takes the device uid from a session info
     * adapter and the device-type context from the global app instance.
     */
    public static LoginWithSessionRequest createLoginWithSessionRequest(final SessionInfoAdapter sessionInfoAdapter,
                                                                        final int requestId, final int langId, final String culture, final String sessionId)
    {
        return new LoginWithSessionRequest(requestId, VersionUtils.getDeviceUid(sessionInfoAdapter), BaseVersionUtils.getSdk(), BaseVersionUtils.getModel(),
                BaseVersionUtils.getMobileDeviceType(new AppInstanceHolder().getAppInstance().getContext()), langId, culture, VersionUtils.getHaiku(), sessionId, VersionUtils.getBuildString(),
                BaseVersionUtils.getManufacturer(), Utils.isAlarmModeEnabled());
    }

	/**
	 * Builds a login from a welcome letter code. Along with the shared device details it passes
	 * the email to verify, a mobile phone number and whether two-factor details should be
	 * included.
	 */
	public static LoginFromWelcomeLetterRequest createLoginFromWelcomeLetterRequest(final AlarmApplication app, 
			final int requestId, final String culture, final String welcomeLetterCode, final String verifyEmail,
			final String mobilePhoneNumber, final boolean includeTfaInfo)
	{
        final BaseLoginRequestProperties baseProperties = new BaseLoginRequestProperties(app.getSessionInfoAdapter(), requestId, culture);
		
		return new LoginFromWelcomeLetterRequest(
				baseProperties.mobileDeviceUid, baseProperties.mobileDeviceOsVersion, baseProperties.mobileDeviceModel, 
				baseProperties.mobileDeviceType, baseProperties.applicationBuildNumber, baseProperties.culture, baseProperties.haiku,
                baseProperties.twoFactorId, baseProperties.buildString, baseProperties.manufacturer,
				welcomeLetterCode, verifyEmail, mobilePhoneNumber, baseProperties.deviceFlavorEnum, baseProperties.includeAlarmModeEventsFilter,
				includeTfaInfo);
	}

}
