/*
 * Declares storage for dealer branding: footer, header and login logos plus a dark header logo as
 * byte arrays, two message strings, dealer identity, a stored hash code, and colour ints for
 * primary, accent, action and toolbar text, with dark and high-contrast variants. Each logo has
 * get, set and clear methods. The high-contrast colours, dealer id and commercial flag have
 * setters only, so callers can store them but cannot read them back through this interface.
 */
package com.lorvirio.alarmmobile.android.database;

import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState;

public interface BrandingAdapter {

    byte[] getFooterLogo();

    void setFooterLogo(byte[] logo);

    void clearFooterLogo();

    byte[] getHeaderLogo();

    byte[] getHeaderLogoDark();

    void setHeaderLogo(byte[] logo);

    void setHeaderLogoDark(byte[] logo);

    void clearHeaderLogo();

    void clearHeaderLogoDark();

    byte[] getLoginLogo();

    void setLoginLogo(byte[] logo);

    void clearLoginLogo();

    String getLegalAgreementsMessage();

    void setLegalAgreementsMessage(String message);

    String getInsufficientServicePlanMessage();

    void setInsufficientServicePlanMessage(String message);

    void setDealerId(int dealerId);

    void setDealerName(String dealerName);

    String getDealerName();

    /**
     * Paired with setHashCode; the interface only stores and returns the number and does not
     * compute it.
     */
    int getHashCode();

    void setHashCode(int hashCode);

    void setPrimaryColor(int color);

    void setPrimaryColorDark(int color);

    void setPrimaryColorHighContrast(int color);

    void setPrimaryColorDarkHighContrast(int color);

    int getPrimaryColor();

    int getPrimaryColorDark();

    void setAccentColor(int color);

    void setAccentColorDark(int color);

    void setAccentColorHighContrast(int color);

    void setAccentColorDarkHighContrast(int color);

    int getAccentColor();

    int getAccentColorDark();

    void setActionColor(int color);

    void setActionColorDark(int color);

    void setActionColorHighContrast(int color);

    void setActionColorDarkHighContrast(int color);

    int getActionColor();

    int getActionColorDark();

    void setToolbarTextColor(int color);

    int getToolbarTextColor();

    /**
     * The footer state is the only value passed as an enum rather than a primitive, string or byte
     * array.
     */
    PoweredByFooterState getPoweredByFooterState();

    void setIsCommercial(boolean isCommercial);

    void setPoweredByFooterState(PoweredByFooterState state);
}
