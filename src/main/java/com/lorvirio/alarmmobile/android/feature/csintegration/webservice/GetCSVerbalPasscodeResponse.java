package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Response holding the customer's central station verbal passcode, the instructions shown above
 * the passcode fields and the allowed passcode lengths.
 */
public class GetCSVerbalPasscodeResponse extends BaseCentralStationResponse {
    private ArrayList<String> mInstructions;
    private String mPasscode;
    private int mMinPremisePasscodeLength;
    private int mMaxPremisePasscodeLength;

    public ArrayList<String> getInstructions() {
        return mInstructions;
    }

    /**
     * Takes one semicolon-separated string, one instruction each; null or "" gives an empty list.
     */
    public void setInstructions(String instructions) {
        if (instructions != null && !instructions.equals("")) {
            mInstructions = new ArrayList<String>(Arrays.asList(instructions.split(";")));
        } else {
            mInstructions = new ArrayList<String>();
        }
    }

    public String getPasscode() {
        return mPasscode;
    }

    public void setPasscode(String passcode) {
        this.mPasscode = passcode;
    }

    public int getMinPremisePasscodeLength() {
        return mMinPremisePasscodeLength;
    }

    public void setMinPremisePasscodeLength(int minPremisePasscodeLength) {
        this.mMinPremisePasscodeLength = minPremisePasscodeLength;
    }

    public int getMaxPremisePasscodeLength() {
        return mMaxPremisePasscodeLength;
    }

    public void setMaxPremisePasscodeLength(int maxPremisePasscodeLength) {
        this.mMaxPremisePasscodeLength = maxPremisePasscodeLength;
    }
}
