/*
 * Carries the results of refreshing login parameters on top of BaseResponse. These cover
 * legal-agreement acceptance, the default customer id, customer permissions, login info, an
 * account setup URL, the user engagement state, push geo devices, new user setup data, enterprise
 * properties and care receiver data. Each value is filled by its setter and returned unchanged by
 * its getter. Only some of the stored values have a getter here.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties;
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;

public class RefreshLoginParametersResponse extends BaseResponse {

    /**
     * False until setHasAcceptedLegalAgreements(true) runs. It is read through
     * hasAcceptedLegalAgreements, which has no get prefix.
     */
    private boolean mHasAcceptedLegalAgreements;
    private boolean mChallengeCodeRequired;
    private String mLegalAgreementMessage;
    private String mInsufficientServicePlanMessage;
    /**
     * Starts at 0 until setDefaultCustomerId runs, so a 0 here cannot be told apart from an unset
     * value.
     */
    private int mDefaultCustomerId;
    /**
     * setCustomerPermissions stores the caller's list itself, and getCustomerPermissions hands
     * back that same reference, so changes made through either side show in both. It is null until
     * set.
     */
    private ArrayList<CustomerPermissionItem> mCustomerPermissions;
    private CustomerLoginInfo mCustomerLoginInfo;
    private String mAccountSetupUrl;
    /**
     * Null until setUserEngagementStateEnum runs, so callers of the getter must handle a missing
     * state.
     */
    private UserEngagementStateEnum mUserEngagementStateEnum;
    /**
     * Shares the caller's list reference in the same way as the permissions list, and is likewise
     * null until set.
     */
    private ArrayList<PushGeoDevice> mPushGeoDevices;
    private NewUserSetupData mNewUserSetupData;
    private EnterpriseProperties mEnterpriseProperties;
    private AmbientCareReceiverData mAmbientCareReceiverData;

    private final int mCareReceiverRegisterStatus = 1;
    
    public boolean hasAcceptedLegalAgreements() {
        return mHasAcceptedLegalAgreements;
    }

    public int getDefaultCustomerId() {
        return mDefaultCustomerId;
    }

    public ArrayList<CustomerPermissionItem> getCustomerPermissions() {
        return mCustomerPermissions;
    }

    public CustomerLoginInfo getCustomerLoginInfo() {
        return mCustomerLoginInfo;
    }

    public String getAccountSetupUrl() {
        return mAccountSetupUrl;
    }

    public void setHasAcceptedLegalAgreements(boolean hasAcceptedLegalAgreements) {
        this.mHasAcceptedLegalAgreements = hasAcceptedLegalAgreements;
    }

    public void setChallengeCodeRequired(boolean challengeCodeRequired) {
        this.mChallengeCodeRequired = challengeCodeRequired;
    }

    public void setLegalAgreementMessage(String legalAgreementMessage) {
        this.mLegalAgreementMessage = legalAgreementMessage;
    }

    public void setInsufficientServicePlanMessage(String insufficientServicePlanMessage) {
        this.mInsufficientServicePlanMessage = insufficientServicePlanMessage;
    }

    public void setDefaultCustomerId(int defaultCustomerId) {
        this.mDefaultCustomerId = defaultCustomerId;
    }

    public void setCustomerPermissions(ArrayList<CustomerPermissionItem> customerPermissions) {
        this.mCustomerPermissions = customerPermissions;
    }

    public void setAccountSetupUrl(String accountSetupUrl) {
        mAccountSetupUrl = accountSetupUrl;
    }

    public void setCustomerLoginInfo(CustomerLoginInfo customerLoginInfo) {
        mCustomerLoginInfo = customerLoginInfo;
    }

    public UserEngagementStateEnum getUserEngagementStateEnum() {
        return mUserEngagementStateEnum;
    }

    public void setUserEngagementStateEnum(UserEngagementStateEnum userEngagementStateEnum) {
        mUserEngagementStateEnum = userEngagementStateEnum;
    }

    public ArrayList<PushGeoDevice> getPushGeoDevices() {
        return mPushGeoDevices;
    }

    public void setPushGeoDevices(ArrayList<PushGeoDevice> pushGeoDevices) {
        mPushGeoDevices = pushGeoDevices;
    }

    public NewUserSetupData getNewUserSetupData() {
        return mNewUserSetupData;
    }

    public void setNewUserSetupData(NewUserSetupData newUserSetupData) {
        mNewUserSetupData = newUserSetupData;
    }

    public EnterpriseProperties getEnterpriseProperties() {
        return mEnterpriseProperties;
    }

    public void setEnterpriseProperties(EnterpriseProperties enterpriseProperties) {
        mEnterpriseProperties = enterpriseProperties;
    }

    public AmbientCareReceiverData getAmbientCareReceiverData() {
        return mAmbientCareReceiverData;
    }

    public void setAmbientCareReceiverData(AmbientCareReceiverData ambientCareReceiverData) {
        mAmbientCareReceiverData = ambientCareReceiverData;
    }

 
}
