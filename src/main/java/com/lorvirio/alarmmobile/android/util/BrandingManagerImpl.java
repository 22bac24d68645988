/*
 * Resolves the app's branding colors and logos from dealer values kept behind a BrandingAdapter,
 * falling back to the app's color resources when no dealer value applies. Each themed color getter
 * reads the dark theme from the given context, returns the dark dealer value in dark theme or the
 * light dealer value otherwise, and uses the resource default when that value is -1 or dealer
 * branding is turned off. The toolbar color is replaced by the alarm color while the
 * AlarmStatusProvider reports an alarm, and the notification bar, refresh and spinner colors are
 * derived from these getters. The setters and clear methods write straight through to the adapter,
 * so later getter calls see the new values. A null context passed to a getter is replaced by the
 * context given at construction.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.database.BrandingAdapter;
import com.lorvirio.alarmmobile.android.database.BrandingPreferencesAdapter;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState;
import com.lorvirio.alarmmobile.branding.manager.BrandingManager;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider;
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus;
import com.lorvirio.alarmmobile.util.images.BitmapUtilsKt;

public class BrandingManagerImpl implements BrandingManager
{
    /**
     * Fallback context for null arguments; the toolbar, toolbar text and header logo methods read
     * the dark theme from this context, not from the one passed in.
     */
    private final Context mContext;
    private final BrandingAdapter mBrandingAdapter;
    private final AlarmApplication mApplication;
    private final AlarmStatusProvider mAlarmStatusProvider;
    /**
     * When false, every haveDealer check returns false, so all colors come from resources, while
     * logos, names and messages are still read from the adapter.
     */
    private final boolean mUseDealerSiteBranding;

    public BrandingManagerImpl(Context context, AlarmApplication application)
    {
        // Default wiring: a preferences-backed adapter, the shared application alarm status, and
        // dealer branding turned on.
        this(context, application, new BrandingPreferencesAdapter(context), ApplicationAlarmStatus.INSTANCE, true);
    }

    public BrandingManagerImpl(Context context,
                               AlarmApplication application,
                               BrandingAdapter brandingAdapter,
                               AlarmStatusProvider alarmStatusProvider,
                               boolean useDealerSiteBranding)
    {
        mContext = context;
        mBrandingAdapter = brandingAdapter;
        mApplication = application;
        mAlarmStatusProvider = alarmStatusProvider;
        mUseDealerSiteBranding = useDealerSiteBranding;
    }

    @Override
    public boolean hasCustomBrandingColor(Context context)
    {
        // -1 as an int is 0xFFFFFFFF, opaque white. So this is false only when the resolved color
        // is opaque white, and it can be true even when no dealer color is stored and the resource
        // default is used.
        return this.getBrandingColor(context) != -1;
    }

    private boolean haveDealerBrandingPrimaryColor()
    {
        // A stored value of -1 counts as no dealer color. The raw stored value is tested before
        // its alpha is forced. The other haveDealer checks follow the same rule for their own
        // colors.
        return mUseDealerSiteBranding && mBrandingAdapter.getPrimaryColor() != -1;
    }

    private boolean haveDealerBrandingPrimaryColorDark()
    {
        return mUseDealerSiteBranding && mBrandingAdapter.getPrimaryColorDark() != -1;
    }

    private boolean haveDealerBrandingAccentColor()
    {
        return mUseDealerSiteBranding && mBrandingAdapter.getAccentColor() != -1;
    }

    private boolean haveDealerBrandingAccentColorDark()
    {
        return mUseDealerSiteBranding && mBrandingAdapter.getAccentColorDark() != -1;
    }

    private boolean haveDealerBrandingActionColor()
    {
        return mUseDealerSiteBranding && mBrandingAdapter.getActionColor() != -1;
    }

    private boolean haveDealerBrandingActionColorDark()
    {
        return mUseDealerSiteBranding && mBrandingAdapter.getActionColorDark() != -1;
    }

    private boolean haveDealerToolbarTextColor()
    {
        return mUseDealerSiteBranding && mBrandingAdapter.getToolbarTextColor() != -1;
    }

    private int getDealerBrandingPrimaryColor()
    {
        // ORing with 0xFF000000 sets the alpha byte to fully opaque, so a stored 0x336699 becomes
        // 0xFF336699 and an already opaque value stays the same. The other dealer color getters do
        // the same.
        return 0xFF000000 | mBrandingAdapter.getPrimaryColor();
    }

    private int getDealerBrandingPrimaryColorDark()
    {
        return 0xFF000000 | mBrandingAdapter.getPrimaryColorDark();
    }

    private int getDealerBrandingAccentColor()
    {
        return 0xFF000000 | mBrandingAdapter.getAccentColor();
    }

    private int getDealerBrandingAccentColorDark()
    {
        return 0xFF000000 | mBrandingAdapter.getAccentColorDark();
    }

    private int getDealerBrandingActionColor()
    {
        return 0xFF000000 | mBrandingAdapter.getActionColor();
    }

    private int getDealerBrandingActionColorDark()
    {
        return 0xFF000000 | mBrandingAdapter.getActionColorDark();
    }

    @Override
    public int getRefreshColor(Context context)
    {
        // Lets callers that have no context get a color.
        if (context == null)
        {
            context = mContext;
        }

        // The refresh color is the accent color, so it follows the same theme and dealer rules.
        return this.getAccentColor(context);
    }

    @Override
    public int getNotificationBarColor(Context context)
    {
        // Mirrors the toolbar color, including its red alarm override.
        return getToolbarColor(context);
    }

    @Override
    public int getBrandingColor(Context context)
    {
        if (context == null)
        {
            context = mContext;
        }

        //check for dark theme
        boolean darkThemeActive = DarkThemeUtils.isDarkThemeActive(context.getResources());
        // Dark theme only uses the dark dealer color. If only a light dealer color is stored, dark
        // theme gets the resource default, not the light dealer color.
        if (darkThemeActive && haveDealerBrandingPrimaryColorDark())
        {
            return getDealerBrandingPrimaryColorDark();
        }

        //normal theme check for dealer branding
        if (!darkThemeActive && haveDealerBrandingPrimaryColor())
        {
            return getDealerBrandingPrimaryColor();
        }

        //other value hasn't been set, use default
        return getCustomAppPrimaryColor(context);
    }

    @Override
    public int getAccentColor()
    {
        return this.getAccentColor(mContext);
    }

    @Override
    public int getAccentColor(Context context)
    {
        if (context == null)
        {
            context = mContext;
        }

        //check for dark theme
        boolean darkThemeActive = DarkThemeUtils.isDarkThemeActive(context.getResources());
        // Same dark, light and default order as getBrandingColor, applied to the accent values.
        if (darkThemeActive && haveDealerBrandingAccentColorDark())
        {
            return getDealerBrandingAccentColorDark();
        }

        //normal theme check for dealer branding
        if (!darkThemeActive && haveDealerBrandingAccentColor())
        {
            return getDealerBrandingAccentColor();
        }

        //other value hasn't been set, use default
        return getCustomAppAccentColor(context);
    }

    @Override
    public int getActionColor()
    {
        return this.getActionColor(mContext);
    }

    @Override
    public int getActionColor(Context context)
    {
        if (context == null)
        {
            context = mContext;
        }

        //check for dark theme
        boolean darkThemeActive = DarkThemeUtils.isDarkThemeActive(context.getResources());
        // Same dark, light and default order as getBrandingColor, applied to the action values.
        if (darkThemeActive && haveDealerBrandingActionColorDark())
        {
            return getDealerBrandingActionColorDark();
        }

        //normal theme check for dealer branding
        if (!darkThemeActive && haveDealerBrandingActionColor())
        {
            return getDealerBrandingActionColor();
        }

        //other value hasn't been set, use default
        return getCustomAppActionColor(context);
    }

    @Override
    public int getToolbarColor(Context context)
    {
        if (context == null)
        {
            context = mContext;
        }

        // The alarm state is checked first, so it wins over dealer branding and theme.
        if (mAlarmStatusProvider.isInAlarm())
        {
            return ContextCompat.getColor(context, R.color.card_bar_alarm_color);
        }
        else if(haveDealerBrandingPrimaryColor())
        {
            // dealer branding is only applied to the toolbar outside of dark theme
            if (!DarkThemeUtils.isDarkThemeActive(mContext.getResources()))
            {
                // The theme check above uses mContext, and getBrandingColor checks it again with
                // the passed context. When both report the light theme, this returns the light
                // dealer primary color.
                return getBrandingColor(context);
            }
            else
            {
                // In dark theme a stored dealer primary color gives the plain toolbar resource,
                // not the dark dealer primary color.
                return ContextCompat.getColor(context, R.color.toolbar_color);
            }
        }
        else
        {
            // Used when there is no alarm and no dealer primary color, or when dealer branding is
            // off.
            return getToolBarColorFromResources(context);
        }
    }

    @Override
    public Bitmap getResizedToolbarLogo(int resizeWidth)
    {
        // The logo comes from getHeaderLogo, so the dark variant is used when dark theme is active
        // and a dark logo is stored.
        return BitmapUtilsKt.createResizedLogoBitmap(getHeaderLogo(), resizeWidth);
    }

    @Override
    public int getSpinnerSwipeColor(Context context)
    {
        if (context == null)
        {
            context = mContext;
        }

        // The highlight resource is used unchanged unless it equals BrandingUtils.unsetColor. In
        // that case a shade is derived from the toolbar color, alarm color included. Passing false
        // lets very dark toolbars be lightened instead of darkened.
        return BrandingUtils.getDarkerOrLighterColor(getToolbarColor(context), getToolbarHighlightColor(context),
            false);
    }

    private int getCustomAppPrimaryColor(Context context)
    {
        return ContextCompat.getColor(context, R.color.branding_primary);
    }

    private int getCustomAppAccentColor(Context context)
    {
        return ContextCompat.getColor(context, R.color.branding_accent);
    }

    private int getCustomAppActionColor(Context context)
    {
        return ContextCompat.getColor(context, R.color.branding_action);
    }

    private int getToolbarHighlightColor(Context context)
    {
        return ContextCompat.getColor(context, R.color.branding_toolbar_highlight);
    }

    private int getToolBarColorFromResources(Context context)
    {
        return ContextCompat.getColor(context, R.color.toolbar_color);
    }

	@Override
    public int getToolbarTextColor(Context context)
    {
        if (context == null)
        {
            context = mContext;
        }

        // The dealer text color applies only outside dark theme, judged from mContext, and is made
        // opaque like the other dealer colors.
        if (haveDealerToolbarTextColor() && !DarkThemeUtils.isDarkThemeActive(mContext.getResources()))
            return 0xFF000000 | mBrandingAdapter.getToolbarTextColor();
        else
            return ContextCompat.getColor(context, R.color.action_bar_icon_color);
    }

    @Override
    public String getDealerName()
    {
        return mBrandingAdapter.getDealerName();
    }

    @Override
    public boolean hasHeaderLogo()
    {
        // Only null is tested, so a stored empty array counts as a logo.
        return mBrandingAdapter.getHeaderLogo() != null;
    }

    public boolean hasHeaderLogoDark()
    {
        return mBrandingAdapter.getHeaderLogoDark() != null;
    }

    @Override
    public byte[] getHeaderLogo()
    {
        // The light logo is returned when the theme is light or no dark logo is stored, and it may
        // itself be null.
        if (DarkThemeUtils.isDarkThemeActive(mContext.getResources()) && hasHeaderLogoDark())
        {
            return mBrandingAdapter.getHeaderLogoDark();
        }
        else
        {
            return mBrandingAdapter.getHeaderLogo();
        }
    }

    @Override
    public byte[] getFooterLogo()
    {
        return mBrandingAdapter.getFooterLogo();
    }

    @Override
    public byte[] getLoginLogo()
    {
        return mBrandingAdapter.getLoginLogo();
    }

    @Override
    public int getHashCode()
    {
        return mBrandingAdapter.getHashCode();
    }

    @Override
    public String getInsufficientServicePlanMessage()
    {
        return mBrandingAdapter.getInsufficientServicePlanMessage();
    }

    @Override
    public String getLegalAgreementsMessage()
    {
        return mBrandingAdapter.getLegalAgreementsMessage();
    }

    @Override
    public PoweredByFooterState getPoweredByFooterState()
    {
        return mBrandingAdapter.getPoweredByFooterState();
    }

    @Override
    public void setDealerId(int dealerId)
    {
        // Like every setter below, this writes the value to the adapter unchecked.
        mBrandingAdapter.setDealerId(dealerId);
    }

    @Override
    public void setDealerName(String dealerName)
    {
        mBrandingAdapter.setDealerName(dealerName);
    }

    @Override
    public void setPrimaryColor(int color)
    {
        // Storing -1 makes the haveDealer checks treat the primary color as absent, so the getters
        // fall back to resources.
        mBrandingAdapter.setPrimaryColor(color);
    }

    @Override
    public void setPrimaryColorDark(int color)
    {
        mBrandingAdapter.setPrimaryColorDark(color);
    }

    @Override
    public void setPrimaryColorHighContrast(int color)
    {
        mBrandingAdapter.setPrimaryColorHighContrast(color);
    }

    @Override
    public void setPrimaryColorDarkHighContrast(int color)
    {
        mBrandingAdapter.setPrimaryColorDarkHighContrast(color);
    }

    @Override
    public void setAccentColor(int color)
    {
        mBrandingAdapter.setAccentColor(color);
    }

    @Override
    public void setAccentColorDark(int color)
    {
        mBrandingAdapter.setAccentColorDark(color);
    }

    @Override
    public void setAccentColorHighContrast(int color)
    {
        mBrandingAdapter.setAccentColorHighContrast(color);
    }

    @Override
    public void setAccentColorDarkHighContrast(int color)
    {
        mBrandingAdapter.setAccentColorDarkHighContrast(color);
    }

    @Override
    public void setActionColor(int color)
    {
        mBrandingAdapter.setActionColor(color);
    }

    @Override
    public void setActionColorDark(int color)
    {
        mBrandingAdapter.setActionColorDark(color);
    }

    @Override
    public void setActionColorHighContrast(int color)
    {
        mBrandingAdapter.setActionColorHighContrast(color);
    }

    @Override
    public void setActionColorDarkHighContrast(int color)
    {
        mBrandingAdapter.setActionColorDarkHighContrast(color);
    }

    @Override
    public void setLoginLogo(byte[] loginLogo)
    {
        mBrandingAdapter.setLoginLogo(loginLogo);
    }

    @Override
    public void setHeaderLogo(byte[] headerLogo)
    {
        mBrandingAdapter.setHeaderLogo(headerLogo);
    }

    @Override
    public void setHeaderLogoDark(byte[] headerLogo)
    {
        mBrandingAdapter.setHeaderLogoDark(headerLogo);
    }

    @Override
    public void setFooterLogo(byte[] footerLogo)
    {
        mBrandingAdapter.setFooterLogo(footerLogo);
    }

    @Override
    public void setHashCode(int hashCode)
    {
        mBrandingAdapter.setHashCode(hashCode);
    }

    @Override
    public void setInsufficientServicePlanMessage(String ispMessage)
    {
        mBrandingAdapter.setInsufficientServicePlanMessage(ispMessage);
    }

    @Override
    public void setLegalAgreementsMessage(String legalMessage)
    {
        mBrandingAdapter.setLegalAgreementsMessage(legalMessage);
    }

    @Override
    public void setToolbarTextColor(int color)
    {
        mBrandingAdapter.setToolbarTextColor(color);
    }

    @Override
    public void setPoweredByFooterState(PoweredByFooterState poweredByFooterState)
    {
        mBrandingAdapter.setPoweredByFooterState(poweredByFooterState);
    }

    @Override
    public void setCommercial(boolean isPartnerDealer)
    {
        mBrandingAdapter.setIsCommercial(isPartnerDealer);
    }

    @Override
    public void clearLoginLogo()
    {
        // The clear methods are handed to the adapter. After clearHeaderLogo, hasHeaderLogo
        // reports whatever the adapter then returns for the header logo.
        mBrandingAdapter.clearLoginLogo();
    }

    @Override
    public void clearHeaderLogo()
    {
        mBrandingAdapter.clearHeaderLogo();
    }

    @Override
    public void clearHeaderLogoDark()
    {
        mBrandingAdapter.clearHeaderLogoDark();
    }

    @Override
    public void clearFooterLogo()
    {
        mBrandingAdapter.clearFooterLogo();
    }
}
