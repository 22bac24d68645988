/*
 * Persists branding in one private SharedPreferences file through helper methods inherited from
 * BasePreferencesAdapter, with one preference key per value. Logos are stored as hex strings and
 * decoded to byte arrays on first read. They are then cached in memory with a loaded flag per
 * logo, so later reads skip the lookup and decoding, and each set or clear writes the preference
 * and updates the cache together. Colours, hash code, dealer data and messages are read straight
 * from preferences on every call. Most methods are synchronized on the instance so a cache field
 * and its flag change together.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.StringUtils;

public class BrandingPreferencesAdapter extends BasePreferencesAdapter implements BrandingAdapter {

    private static final String BRANDING_FOOTER_LOGO_KEY = "BRANDING_FOOTER_LOGO_KEY";

    private static final String BRANDING_HEADER_LOGO_KEY = "BRANDING_HEADER_LOGO_KEY";

    private static final String BRANDING_HEADER_LOGO_DARK_KEY = "BRANDING_HEADER_LOGO_DARK_KEY";

    private static final String BRANDING_LOGIN_LOGO_KEY = "BRANDING_LOGIN_LOGO_KEY";

    private static final String BRANDING_LEGAL_AGREEMENTS_MESSAGE_KEY = "BRANDING_LEGAL_AGREEMENTS_MESSAGE_KEY";

    private static final String BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE_KEY = "BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE_KEY";

    private static final String BRANDING_DEALER_ID_KEY = "BRANDING_DEALER_ID_KEY";

    private static final String BRANDING_DEALER_NAME_KEY = "BRANDING_DEALER_NAME_KEY";

    private static final String BRANDING_HASH_CODE_KEY = "BRANDING_HASH_CODE_KEY";

    private static final String BRANDING_IS_COMMERCIAL = "BRANDING_IS_COMMERCIAL";

    private static final String BRANDING_PRIMARY_COLOR_KEY = "BRANDING_PRIMARY_COLOR_KEY";
    private static final String BRANDING_PRIMARY_COLOR_DARK_KEY = "BRANDING_PRIMARY_COLOR_DARK_KEY";

    private static final String BRANDING_ACCENT_COLOR_KEY = "BRANDING_ACCENT_COLOR_KEY";
    private static final String BRANDING_ACCENT_COLOR_DARK_KEY = "BRANDING_ACCENT_COLOR_DARK_KEY";

    private static final String BRANDING_ACTION_COLOR_KEY = "BRANDING_ACTION_COLOR_KEY";
    private static final String BRANDING_ACTION_COLOR_DARK_KEY = "BRANDING_ACTION_COLOR_DARK_KEY";

    private static final String BRANDING_PRIMARY_COLOR_HIGHCONTRAST_KEY = "BRANDING_PRIMARY_COLOR_HIGHCONTRAST_KEY";
    private static final String BRANDING_PRIMARY_COLOR_DARK_HIGHCONTRAST_KEY = "BRANDING_PRIMARY_COLOR_DARK_HIGHCONTRAST_KEY";

    private static final String BRANDING_ACCENT_COLOR_HIGHCONTRAST_KEY = "BRANDING_ACCENT_COLOR_HIGHCONTRAST_KEY";
    private static final String BRANDING_ACCENT_COLOR_DARK_HIGHCONTRAST_KEY = "BRANDING_ACCENT_COLOR_DARK_HIGHCONTRAST_KEY";

    private static final String BRANDING_ACTION_COLOR_HIGHCONTRAST_KEY = "BRANDING_ACTION_COLOR_HIGHCONTRAST_KEY";
    private static final String BRANDING_ACTION_COLOR_DARK_HIGHCONTRAST_KEY = "BRANDING_ACTION_COLOR_DARK_HIGHCONTRAST_KEY";

    private static final String BRANDING_TOOLBAR_TEXT_COLOR_KEY = "BRANDING_TOOLBAR_TEXT_COLOR_KEY";

    private static final String BRANDING_POWERED_BY_FOOTER_STATE = "BRANDING_POWERED_BY_FOOTER_STATE";

    /**
     * Decoded footer logo; null both before the first load and when no logo is stored, so
     * mFooterLogoLoaded rather than nullness tells the two cases apart.
     */
    private byte[] mFooterLogo;

    /**
     * Set to true by any get, set or clear of the footer logo. Once true, getFooterLogo never
     * reads preferences again for the life of this instance.
     */
    private boolean mFooterLogoLoaded = false;

    /**
     * The header, dark header and login logos each use the same cache-and-flag pair as the footer
     * logo, under their own keys.
     */
    private byte[] mHeaderLogo;

    private boolean mHeaderLogoLoaded = false;

    private byte[] mHeaderLogoDark;

    private boolean mHeaderLogoDarkLoaded = false;

    private byte[] mLoginLogo;

    private boolean mLoginLogoLoaded = false;

    /**
     * Every instance opens the same preference file name in private mode. Instances therefore
     * share stored values, but each keeps its own logo caches.
     */
    public BrandingPreferencesAdapter(Context context) {
        super(context.getSharedPreferences("BRANDING_PREFERENCE_KEY",
                Context.MODE_PRIVATE));
    }

    @Override
    public synchronized byte[] getFooterLogo() {
        // Loads at most once. A missing or empty stored string leaves the cache null, and the flag
        // is set either way so an absent logo is not looked up on every call.
        if (!mFooterLogoLoaded) {
            String logoString = getString(BRANDING_FOOTER_LOGO_KEY, null);
            if (StringUtils.isNullOrEmpty(logoString)) {
                mFooterLogo = null;
            } else {
                // The stored value is the hex form written by setFooterLogo; fromHex turns it back
                // into bytes.
                mFooterLogo = StringUtils.fromHex(logoString);
            }
            mFooterLogoLoaded = true;
        }
        return mFooterLogo;
    }

    @Override
    public synchronized void setFooterLogo(byte[] logo) {
        // Writes the preference first, then caches the caller's array itself, so the cache and the
        // stored value agree without a reload.
        putString(BRANDING_FOOTER_LOGO_KEY,
                StringUtils.toHex(logo));
        mFooterLogo = logo;
        mFooterLogoLoaded = true;
    }

    @Override
    public synchronized void clearFooterLogo() {
        // Removes the key and marks the cache as loaded with null, so the next get returns null
        // without reading preferences.
        remove(BRANDING_FOOTER_LOGO_KEY);
        mFooterLogo = null;
        mFooterLogoLoaded = true;
    }

    @Override
    public synchronized byte[] getHeaderLogo() {
        // Same lazy load as getFooterLogo, under the header logo key.
        if (!mHeaderLogoLoaded) {
            String logoString = getString(BRANDING_HEADER_LOGO_KEY, null);
            if (StringUtils.isNullOrEmpty(logoString)) {
                mHeaderLogo = null;
            } else {
                mHeaderLogo = StringUtils.fromHex(logoString);
            }
            mHeaderLogoLoaded = true;
        }
        return mHeaderLogo;
    }

    @Override
    public synchronized byte[] getHeaderLogoDark() {
        // Same lazy load as getFooterLogo, under the dark header logo key, which is independent of
        // the plain header logo.
        if (!mHeaderLogoDarkLoaded) {
            String logoString = getString(BRANDING_HEADER_LOGO_DARK_KEY, null);
            if (StringUtils.isNullOrEmpty(logoString)) {
                mHeaderLogoDark = null;
            } else {
                mHeaderLogoDark = StringUtils.fromHex(logoString);
            }
            mHeaderLogoDarkLoaded = true;
        }
        return mHeaderLogoDark;
    }

    @Override
    public synchronized void setHeaderLogo(byte[] logo) {
        // Keeps the cache and the stored hex string in step, as setFooterLogo does.
        putString(BRANDING_HEADER_LOGO_KEY,
                StringUtils.toHex(logo));
        mHeaderLogo = logo;
        mHeaderLogoLoaded = true;
    }

    @Override
    public synchronized void setHeaderLogoDark(byte[] logo) {
        // Touches only the dark variant; the plain header logo and its cache are left as they are.
        putString(BRANDING_HEADER_LOGO_DARK_KEY, StringUtils.toHex(logo));
        mHeaderLogoDark = logo;
        mHeaderLogoDarkLoaded = true;
    }

    @Override
    public synchronized void clearHeaderLogo() {
        // Same as clearFooterLogo; the dark header logo is not cleared here.
        remove(BRANDING_HEADER_LOGO_KEY);
        mHeaderLogo = null;
        mHeaderLogoLoaded = true;
    }

    @Override
    public synchronized void clearHeaderLogoDark() {
        // Clears only the dark variant and marks its cache as loaded with null.
        remove(BRANDING_HEADER_LOGO_DARK_KEY);
        mHeaderLogoDark = null;
        mHeaderLogoDarkLoaded = true;
    }

    @Override
    public synchronized byte[] getLoginLogo() {
        // Same lazy load as getFooterLogo, under the login logo key.
        if (!mLoginLogoLoaded) {
            String logoString = getString(BRANDING_LOGIN_LOGO_KEY, null);
            if (StringUtils.isNullOrEmpty(logoString)) {
                mLoginLogo = null;
            } else {
                mLoginLogo = StringUtils.fromHex(logoString);
            }
            mLoginLogoLoaded = true;
        }
        return mLoginLogo;
    }

    @Override
    public synchronized void setLoginLogo(byte[] logo) {
        // Keeps the login logo cache and its preference in step.
        putString(BRANDING_LOGIN_LOGO_KEY,
                StringUtils.toHex(logo));
        mLoginLogo = logo;
        mLoginLogoLoaded = true;
    }

    @Override
    public synchronized void clearLoginLogo() {
        // After this call getLoginLogo returns null without reading preferences.
        remove(BRANDING_LOGIN_LOGO_KEY);
        mLoginLogo = null;
        mLoginLogoLoaded = true;
    }

    @Override
    public synchronized String getLegalAgreementsMessage() {
        // Not cached: every call reads the preference, with null as the default when nothing was
        // stored.
        return getString(BRANDING_LEGAL_AGREEMENTS_MESSAGE_KEY, null);
    }

    @Override
    public synchronized void setLegalAgreementsMessage(String legalAgreementsMessage) {
        putString(BRANDING_LEGAL_AGREEMENTS_MESSAGE_KEY, legalAgreementsMessage);
    }

    @Override
    public synchronized String getInsufficientServicePlanMessage() {
        // Like the legal agreements message, this is read fresh on every call with a null default.
        return getString(BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE_KEY, null);
    }

    @Override
    public synchronized void setInsufficientServicePlanMessage(String insufficientServicePlanMessage) {
        putString(BRANDING_INSUFFICIENT_SERVICE_PLAN_MESSAGE_KEY, insufficientServicePlanMessage);
    }

    @Override
    public synchronized void setDealerId(int dealerId) {
        // Stored as an int under its own key; this class has no matching getter.
        putInt(BRANDING_DEALER_ID_KEY, dealerId);
    }

    @Override
    public synchronized void setDealerName(String dealerName) {
        putString(BRANDING_DEALER_NAME_KEY, dealerName);
    }

    @Override
    public synchronized String getDealerName() {
        // Defaults to an empty string rather than null, unlike the two message getters.
        return getString(BRANDING_DEALER_NAME_KEY, "");
    }

    @Override
    public synchronized int getHashCode() {
        // Passes -1 as the default for a missing key, so a stored -1 cannot be told apart from no
        // stored value.
        return getInt(BRANDING_HASH_CODE_KEY, -1);
    }

    @Override
    public synchronized void setHashCode(int hashCode) {
        putInt(BRANDING_HASH_CODE_KEY, hashCode);
    }


    @Override
    public synchronized void setPrimaryColor(int primaryColor) {
        // Each colour variant has its own key, so normal, dark and high-contrast values are stored
        // independently and setting one leaves the others unchanged.
        putInt(BRANDING_PRIMARY_COLOR_KEY, primaryColor);
    }

    @Override
    public synchronized void setPrimaryColorDark(int primaryColorDark) {
        putInt(BRANDING_PRIMARY_COLOR_DARK_KEY, primaryColorDark);
    }

    @Override
    public synchronized void setPrimaryColorHighContrast(int primaryColor) {
        // High-contrast values are written under separate keys; this class offers no getter for
        // them.
        putInt(BRANDING_PRIMARY_COLOR_HIGHCONTRAST_KEY, primaryColor);
    }

    @Override
    public synchronized void setPrimaryColorDarkHighContrast(int primaryColorDark) {
        putInt(BRANDING_PRIMARY_COLOR_DARK_HIGHCONTRAST_KEY, primaryColorDark);
    }

    @Override
    public synchronized int getPrimaryColor() {
       // Like every colour getter here, returns -1 when the key is missing, so a stored -1 looks
       // the same as an unset colour.
       return getInt(BRANDING_PRIMARY_COLOR_KEY, -1);
    }

    @Override
    public synchronized int getPrimaryColorDark() {
        return getInt(BRANDING_PRIMARY_COLOR_DARK_KEY, -1);
    }


    @Override
    public synchronized void setAccentColor(int accentColor) {
        // Same per-key storage as the primary colours.
        putInt(BRANDING_ACCENT_COLOR_KEY, accentColor);
    }

    @Override
    public synchronized void setAccentColorDark(int accentColorDark) {
        putInt(BRANDING_ACCENT_COLOR_DARK_KEY, accentColorDark);
    }

    @Override
    public synchronized void setAccentColorHighContrast(int accentColor) {
        putInt(BRANDING_ACCENT_COLOR_HIGHCONTRAST_KEY, accentColor);
    }

    @Override
    public synchronized void setAccentColorDarkHighContrast(int accentColorDark) {
        putInt(BRANDING_ACCENT_COLOR_DARK_HIGHCONTRAST_KEY, accentColorDark);
    }

    @Override
    public synchronized int getAccentColor() {
        // Returns -1 when the key is missing, as the primary colour getters do.
        return getInt(BRANDING_ACCENT_COLOR_KEY, -1);
    }

    @Override
    public synchronized int getAccentColorDark() {
        return getInt(BRANDING_ACCENT_COLOR_DARK_KEY, -1);
    }


    @Override
    public synchronized void setActionColor(int actionColor) {
        // Same per-key storage as the primary and accent colours.
        putInt(BRANDING_ACTION_COLOR_KEY, actionColor);
    }

    @Override
    public synchronized void setActionColorDark(int actionColorDark) {
        putInt(BRANDING_ACTION_COLOR_DARK_KEY, actionColorDark);
    }

    @Override
    public synchronized void setActionColorHighContrast(int actionColor) {
        putInt(BRANDING_ACTION_COLOR_HIGHCONTRAST_KEY, actionColor);
    }

    @Override
    public synchronized void setActionColorDarkHighContrast(int actionColorDark) {
        putInt(BRANDING_ACTION_COLOR_DARK_HIGHCONTRAST_KEY, actionColorDark);
    }

    @Override
    public synchronized int getActionColor() {
        // Returns -1 when the key is missing, as the other colour getters do.
        return getInt(BRANDING_ACTION_COLOR_KEY, -1);
    }

    @Override
    public synchronized int getActionColorDark() {
        return getInt(BRANDING_ACTION_COLOR_DARK_KEY, -1);
    }


    @Override
    public synchronized void setToolbarTextColor(int toolbarTextColor) {
        // The toolbar text colour has a single key, with no dark or high-contrast variant.
        putInt(BRANDING_TOOLBAR_TEXT_COLOR_KEY, toolbarTextColor);
    }


    @Override
    public synchronized int getToolbarTextColor() {
        // Returns -1 when the key is missing, as the other colour getters do.
        return getInt(BRANDING_TOOLBAR_TEXT_COLOR_KEY, -1);
    }


    @Override
    public synchronized PoweredByFooterState getPoweredByFooterState() {
        // A missing key reads as 0, which Converter.fromInt maps to a state. The ints written by
        // setPoweredByFooterState must be values fromInt accepts.
        return PoweredByFooterState.Converter.fromInt(getInt(BRANDING_POWERED_BY_FOOTER_STATE, 0));
    }

    @Override
    public void setIsCommercial(boolean isCommercial) {
        // Unlike the other methods this one is not synchronized; it only writes a preference and
        // touches no cached field. No getter reads this key back.
        putBoolean(BRANDING_IS_COMMERCIAL, isCommercial);
    }



    @Override
    public synchronized void setPoweredByFooterState(PoweredByFooterState state ) {
        // Stores the enum's int value rather than its name, so the getter needs fromInt to map it
        // back. A null state throws a NullPointerException here before anything is written.
        putInt(BRANDING_POWERED_BY_FOOTER_STATE, state.getValue());
    }


}
