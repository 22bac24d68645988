/*
 * Multi-state dashboard tile for a shade, with open and close buttons and, for multilevel shades,
 * a seek bar. Status can be overridden locally through setDeviceStatus, otherwise the base class
 * supplies it. The level shown is 0 at status 2, else the desired level while polling or the
 * item's stored level. The seek bar follows that level until a value is set explicitly. Each
 * button takes the current status's colours when it matches that status, else fixed resource
 * tuples 3 and 2. It has no dialog fragment.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.Objects;
import java.util.Set;

public class ShadePresentable extends MultiStateItemPresentable<ShadeItem,BaseResourcesCollection>
{
    private final UberPollingManager uberPollingManager;
    private Integer mDeviceStatus;
    private Integer mSeekBarValue;
    private final String mShadeLevelPercentage;
    private final String mPositiveButtonContentDescription;
    private final String mNegativeButtonContentDescription;

    public ShadePresentable(int id,
                            UberPollingManager uberPollingManager,
                            ShadeItem shadeItem,
                            Context context,
                            PresentableParams params)
    {
        super(id,
              params.getHasWritePermission(),
              params.getOnClickBehavior(),
              params.getOnLongClickBehavior(),
              params.getOnDialogFinishedBehavior(),
              shadeItem,
              params.getResources(),
              params.isEditable());
        this.uberPollingManager = uberPollingManager;
        // A format string resolved once; getDeviceStatusDescription fills it with the display
        // level.
        this.mShadeLevelPercentage = context.getString(R.string.seekbar_label);
        mPositiveButtonContentDescription = context.getString(R.string.open_command);
        mNegativeButtonContentDescription = context.getString(R.string.close);
    }

    @Override
    protected Integer getDesiredState()
    {
        return uberPollingManager.getDesiredShadeState(getId());
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        return uberPollingManager.getPollingShadesIds();
    }

    @Override
    public int getPresentableType()
    {
        return 1;
    }

    public int getBackgroundResId()
    {
        return getStatusResTuple().getBackground();
    }

    @Override
    public String getDeviceStatusDescription()
    {
        // Adds a level line only for multilevel shades at status 3. For example, with level 40 it
        // returns the base text, a newline, then the label formatted with 40.
        if(mItem.getSupportsMultilevel() && getDeviceStatus() == 3)
        {
            StringBuilder contentDescription = new StringBuilder(super.getDeviceStatusDescription())
                    .append("\n");
            contentDescription.append(String.format(mShadeLevelPercentage, getDisplayShadeLevel()));
            return contentDescription.toString();
        }
        else
        {
            return super.getDeviceStatusDescription();
        }
    }

    @Override
    public Integer getDeviceStatus()
    {
        // Once setDeviceStatus is called, the override wins for the life of this object; nothing
        // here resets it to null.
        if (mDeviceStatus != null)
        {
            return mDeviceStatus;
        }
        return super.getDeviceStatus();
    }

    public void setDeviceStatus(int newStatus)
    {
        mDeviceStatus = newStatus;
    }

    public boolean hasSeekBar()
    {
        return mItem.getSupportsMultilevel();
    }

    public int getLastOpenLevel()
    {
        // While polling, the requested level is shown so the tile matches the command, not the
        // last reported level; the lookup uses mItem.getItemId().
        if (isDevicePolling())
        {
            return uberPollingManager.getDesiredShadeLevel(mItem.getItemId());
        }
        else
        {
            return mItem.getShadeLevel();
        }
    }

    public int getDisplayShadeLevel()
    {
        // Status 2 forces 0 even if a level is stored: status 2 with level 60 gives 0, while
        // status 3 with level 60 gives 60.
        return getDeviceStatus() == 2 ? 0 : getLastOpenLevel();
    }

    // Seekbar graphical value
    public int getSeekBarValue()
    {
        // Until setSeekBarValue is called, the seek bar follows the display level; after that it
        // stays at the set value.
        return mSeekBarValue == null ? getDisplayShadeLevel() : mSeekBarValue;
    }

    public void setSeekBarValue(int seekVal)
    {
        mSeekBarValue = seekVal;
    }

    public int getPositiveButtonGlyphColor()
    {
        // At status 3 the positive button takes the current status's secondary colour; at any
        // other status it uses tuple 3's colour, the same rule the negative button applies to
        // status 2.
        return getDeviceStatus() == 3 ? getDeviceStatusSecondaryColor()
                : mResources.getResTuple(3).getColor();
    }

    public int getPositiveButtonBackgroundResource()
    {
        return getDeviceStatus() == 3 ? getBackgroundResId()
                : mResources.getResTuple(3).getSecondaryBackground();
    }

    public String getPositiveButtonContentDescription()
    {
        // Joins the command word and the device description with one space, for example the open
        // command string followed by the shade's name.
        return String.format("%1$s %2$s", mPositiveButtonContentDescription, getDeviceDescription());
    }

    public int getNegativeButtonGlyphColor()
    {
        return getDeviceStatus() == 2 ? getDeviceStatusSecondaryColor()
                : mResources.getResTuple(2).getColor();
    }

    public int getNegativeButtonBackgroundResource()
    {
        return getDeviceStatus() == 2 ? getBackgroundResId()
                : mResources.getResTuple(2).getSecondaryBackground();
    }

    public String getNegativeButtonContentDescription()
    {
        return String.format("%1$s %2$s", mNegativeButtonContentDescription, getDeviceDescription());
    }

    @Override
    public boolean equals(Object o){
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        ShadePresentable that = (ShadePresentable) o;
        // Equality uses the item, the label format and the two local overrides; the id, button
        // descriptions and polling manager are ignored, and hashCode uses the same four fields so
        // the two stay consistent.
        return Objects.equals(mItem, that.mItem)
                && Objects.equals(mShadeLevelPercentage, that.mShadeLevelPercentage)
                && Objects.equals(mDeviceStatus, that.mDeviceStatus)
                && Objects.equals(mSeekBarValue, that.mSeekBarValue);
    }

    @Override
    public int hashCode(){
        return Objects.hash(mItem, mShadeLevelPercentage, mDeviceStatus, mSeekBarValue);
    }

    @Override
    public DialogFragment getDialogFragment(int presentablePosition, String tag)
    {
        // Always null, so callers must handle a shade tile that opens no dialog.
        return null;
    }
}
