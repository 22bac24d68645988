package com.lorvirio.alarmmobile.common.dashboardcard.delegate;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.Set;

/**
 * Handles the logic of one dashboard card that outlives the card's view: the dashboard forwards
 * responses, dialog and activity results to it. Every callback does nothing unless overridden.
 */
public abstract class DashboardCardDelegate
{
  /**
   * Set when the card's data should be requested again the next time its view is attached.
   */
  private boolean mShouldUpdateWhenCardIsAttached;

  /**
   * @return The canonical names of the request classes whose responses this card handles.
   */
  public abstract Set<String> getRelevantRequests();

  /**
   * @param requestClass The canonical name of a request class, or null.
   * @return True if a response to that request is handled by this card.
   */
  public boolean isUpdateRelevant(final String requestClass) {
    return getRelevantRequests().contains(requestClass);
  }

  public boolean getShouldUpdateWhenCardIsAttached() {
    return mShouldUpdateWhenCardIsAttached;
  }

  public void setShouldUpdateWhenCardIsAttached(final boolean shouldUpdateWhenCardIsAttached) {
    mShouldUpdateWhenCardIsAttached = shouldUpdateWhenCardIsAttached;
  }

  /**
   * The card's layout while it is attached to the dashboard, else null.
   */
  private AlarmCardLayout<?> mCardLayout;

  public AlarmCardLayout<?> getCardLayout() {
    return mCardLayout;
  }

  public void onDashboardCardAttached(final AlarmCardLayout<?> cardLayout) {
    mCardLayout = cardLayout;
  }

  public void onDashboardCardDetached() {
    mCardLayout = null;
  }

  public <T extends BaseResponse> void doHandleUpdate(final T response, final Bundle extraData) {}

  public void doHandlePollingStarted(final Bundle extraData) {}

  public <T extends BaseResponse> void doUberPollingSucceeded(final T response, final Bundle extraData) {}

  public void onDialogFinished(final int requestCode, final int resultCode, final Intent data, final String targetCard) {}

  public void onWebViewResult(final WebViewAppCodeEnum appCode, final String appMessage, final String cardType) {}

  public void onActivityResultReceived(final ActivityResult activityResult) {}

  public void onNestedActivityResult(final int requestCode, final int resultCode, final Intent data) {}

  public void onNestedRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {}

  public void onDashboardRefresh() {}
}
