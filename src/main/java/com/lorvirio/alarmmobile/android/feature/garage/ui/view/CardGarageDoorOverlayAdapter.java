/*
 * Supplies the card overlay for one garage door, built from a name, a state code and a device id
 * that stay fixed for the adapter's lifetime. The state decides which buttons getCardButtons
 * offers. buttonAtPositionClicked maps a clicked position back to a requested state, so it depends
 * on the button order getCardButtons produces. Title and button clicks go to the listener set
 * through setGarageDoorOverlayClickListener.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlay;
import com.lorvirio.alarmmobile.commonui.view.card.CardOverlayAdapter;

import java.util.ArrayList;

public class CardGarageDoorOverlayAdapter extends CardOverlayAdapter
{
    private final CharSequence mGarageDoorName;
    private final int mGarageDoorState;
    private final int mGarageDeviceId;

    /**
     * This listener is optional and may be set after construction; while it is null, title and
     * button clicks are ignored.
     */
    private GarageDoorOverlayClickListener mListener;

    public CardGarageDoorOverlayAdapter(CardOverlay cardOverlay, Context context, CharSequence garageDoorName, int garageDoorState, int garageDeviceId){
        super(cardOverlay, context);
        mGarageDoorName = garageDoorName;
        mGarageDoorState = garageDoorState;
        mGarageDeviceId = garageDeviceId;
    }

    public void setGarageDoorOverlayClickListener(GarageDoorOverlayClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public ArrayList<CardCheckBox> getCardCheckBoxes()
    {
        return null;
    }

    @Override
    public ArrayList<CardButton> getCardButtons()
    {
        ArrayList<CardButton> retBtns = new ArrayList<>();

        // Only states 1000001, 0, 3 and 2 add buttons, and any other state returns an empty list.
        // In state 1000001, Open is added before Close, so it is at position 0, and
        // buttonAtPositionClicked relies on that position.
        switch (mGarageDoorState)
        {
            case 1000001:
            {
                retBtns.add(new CardButton(getString(R.string.open_command), getColor(R.color.garage_open),
                        GlyphConstants.GARAGE_OPEN));
                retBtns.add(new CardButton(getString(R.string.close), getColor(R.color.garage_closed),
                        GlyphConstants.GARAGE_CLOSED));
                break;
            }
            case 0:
            case 3:
            {
                retBtns.add(new CardButton(getString(R.string.close), getColor(R.color.garage_closed),
                        GlyphConstants.GARAGE_CLOSED));
                break;
            }
            case 2:
            {
                retBtns.add(new CardButton(getString(R.string.open_command), getColor(R.color.garage_open),
                        GlyphConstants.GARAGE_OPEN));
                break;
            }
        }

        return retBtns;
    }

    @Override
    public CharSequence getTitleText()
    {
        return mGarageDoorName;
    }

    @Override
    public CharSequence getContentDescription()
    {
        // If the door name is null, Java string concatenation renders it as the text null before
        // the newline and the accessibility hint.
        return getTitleText() + "\n" + getString(R.string.accessibility_garage_door_options);
    }

    @Override
    public boolean isDeviceInMalfunction()
    {
        return false;
    }

    @Override
    public String getDeviceMalfunctionText()
    {
        return "";
    }

    @Override
    public void buttonTitleClicked()
    {
        // With no listener set, a title click has no effect.
        if(mListener != null)
        {
            mListener.onOverlayTitleClick();
        }
    }

    @Override
    public void buttonAtPositionClicked(int buttonPosition)
    {
        if(mListener != null)
        {
            // The requested state depends on the current state, and on buttonPosition for state 1000001.
            // Current state 2, or the Open button at position 0 in state 1000001, requests 3; everything else requests 2.
            int desiredState = (mGarageDoorState == 2 || (mGarageDoorState == 1000001 && buttonPosition == 0)) ?
                                3 : 2;

            // The device id and name given at construction are passed with the computed state, so
            // the receiver needs no reference back to the adapter.
            mListener.onOverlayGarageDoorButtonClick(mGarageDeviceId, desiredState, mGarageDoorName);
        }
    }

    public interface GarageDoorOverlayClickListener
    {
        void onOverlayTitleClick();

        void onOverlayGarageDoorButtonClick(int garageDeviceId, int garageDoorState, CharSequence garageDoorName);
    }
}
