/*
 * Keeps the stored records of home-screen scene widgets in step with account and scene events, and
 * redraws them on request. The state-changing methods each read the whole widget map from
 * WidgetPreferencesAdapter, edit the matching SceneWidget objects (state, scene data or layout),
 * then pass the entire map, unchanged entries included, to updateWidgets. addWidget and
 * deleteWidgets instead add or remove single entries by id. refreshWidgets is the only method that
 * draws; it hands each stored widget and the account-setup flag to WidgetUtils.updateWidgetUi.
 * userLoggedOut and restoreWidgets leave SCENE_DELETED widgets as they are.
 */
package com.lorvirio.alarmmobile.android.manager;

import android.content.Context;

import com.lorvirio.alarmmobile.android.businessobject.SceneWidget;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetLayoutEnum;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetStateEnum;
import com.lorvirio.alarmmobile.android.database.AccountSetupPreferencesAdapter;
import com.lorvirio.alarmmobile.android.database.WidgetPreferencesAdapter;
import com.lorvirio.alarmmobile.android.util.WidgetUtils;

import java.util.Map;
import java.util.Set;

public class WidgetManager {
    private Context mContext;
    /**
     * Every method except getWidgetLayout reads or writes widget records through this adapter.
     */
    private final WidgetPreferencesAdapter mWidgetPreferencesAdapter;
    private AccountSetupPreferencesAdapter mAccountSetupPreferencesAdapter;

    public WidgetManager(Context context) {
        mContext = context;
        mWidgetPreferencesAdapter = new WidgetPreferencesAdapter(mContext);
        mAccountSetupPreferencesAdapter = new AccountSetupPreferencesAdapter(mContext);
    }

    /**
     * Parameters reach the adapter in a different order: widgetCustomerDBId moves to third, and
     * sceneIcon goes before sceneIconColor. Check that order when editing either signature. A new
     * widget always starts ACTIVE with the ONE_BY_ONE layout.
     */
    public void addWidget(int widgetId, int sceneWidgetCustomerId, long sceneId, int sceneType, String sceneIconColor, String sceneName, String sceneIcon, String sceneIconNightModeColor, String widgetCustomerDBId) {
        mWidgetPreferencesAdapter.addWidgetIdToSharedPreferences(
                widgetId, sceneWidgetCustomerId, widgetCustomerDBId,sceneId, sceneType,
                sceneIcon, sceneIconColor, sceneName, sceneIconNightModeColor, SceneWidgetStateEnum.ACTIVE,
                SceneWidgetLayoutEnum.ONE_BY_ONE);
    }

    public void refreshWidgets(int[] widgetIds) {
        Map<Integer, SceneWidget> widgetMap = mWidgetPreferencesAdapter.getWidgetMap();
        // The flag is read once and shared by every widget redrawn in this call.
        Boolean isAccountSetupInProgress = mAccountSetupPreferencesAdapter.getAccountSetupInProgress();

        for (Integer widgetId : widgetIds) {
            // Ids with no stored record are skipped, so an unknown id or an empty array draws
            // nothing.
            if (widgetMap.get(widgetId) != null) {
                WidgetUtils.updateWidgetUi(mContext, widgetMap.get(widgetId), isAccountSetupInProgress);
            }
        }
    }

    public void userLoggedOut() {
        Map<Integer, SceneWidget> widgetMap = mWidgetPreferencesAdapter.getWidgetMap();
        for (Integer key : widgetMap.keySet()) {
            // Deleted-scene widgets keep SCENE_DELETED; every other state, ACTIVE included,
            // becomes LOGGED_OUT_OF_ACCOUNT.
            if (widgetMap.get(key).getState() != SceneWidgetStateEnum.SCENE_DELETED) {
                widgetMap.get(key).setState(SceneWidgetStateEnum.LOGGED_OUT_OF_ACCOUNT);
            }
        }
        mWidgetPreferencesAdapter.updateWidgets(widgetMap);
    }

    public void sceneDeleted(long sceneDeletedId, int customerDBId) {
        Map<Integer, SceneWidget> widgetMap = mWidgetPreferencesAdapter.getWidgetMap();
        for (Integer key : widgetMap.keySet()) {
            SceneWidget widget = widgetMap.get(key);
            // A widget matches only when both the scene id and the customer id agree. The same
            // scene id under another customer is left alone.
            if (widget.getSceneId() == sceneDeletedId && widget.getCustomerId() == customerDBId) {
                widget.setState(SceneWidgetStateEnum.SCENE_DELETED);
                // The loop stops at the first match, so only one widget per call is marked. If
                // none match, the map is passed back unchanged.
                break;
            }
        }
        mWidgetPreferencesAdapter.updateWidgets(widgetMap);
    }

    public void deleteWidgets(int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            mWidgetPreferencesAdapter.removeWidgetIdFromSharedPreferences(appWidgetIds[i]);
        }
    }

    /**
     * Widgets whose customer id is in customerDBIds become ACTIVE and all other non-deleted
     * widgets become LOGGED_OUT_OF_ACCOUNT. An empty set therefore logs every non-deleted widget
     * out.
     */
    public void restoreWidgets(Set<Integer> customerDBIds) {
        Map<Integer, SceneWidget> widgetMap = mWidgetPreferencesAdapter.getWidgetMap();

        for (Integer key : widgetMap.keySet()) {
            SceneWidget widget = widgetMap.get(key);
            if (widget.getState() != SceneWidgetStateEnum.SCENE_DELETED) {
                if (customerDBIds.contains(widget.getCustomerId())) {
                    widget.setState(SceneWidgetStateEnum.ACTIVE);
                } else {
                    widget.setState(SceneWidgetStateEnum.LOGGED_OUT_OF_ACCOUNT);
                }
            }
        }
        mWidgetPreferencesAdapter.updateWidgets(widgetMap);
    }

    public void updateScene(int customerDBId, long sceneId, String sceneName, String sceneIcon, String sceneIconColor, String sceneIconNightModeColor) {
        Map<Integer, SceneWidget> widgetMap = mWidgetPreferencesAdapter.getWidgetMap();
        for (Integer key : widgetMap.keySet()) {
            SceneWidget widget = widgetMap.get(key);
            // The same customer-and-scene match as sceneDeleted, and again only the first matching
            // widget is updated before the break.
            if (widget.getCustomerId() == customerDBId && widget.getSceneId() == sceneId) {
                widget.setSceneName(sceneName);
                widget.setImage(sceneIcon);
                widget.setImageColor(sceneIconColor);
                widget.setImageDarkModeColor(sceneIconNightModeColor);
                break;
            }
        }
        mWidgetPreferencesAdapter.updateWidgets(widgetMap);
    }

    public void widgetResized(int widgetId, int cellSize) {
        SceneWidgetLayoutEnum widgetLayout = getWidgetLayout(cellSize);
        Map<Integer, SceneWidget> widgetMap = mWidgetPreferencesAdapter.getWidgetMap();
        for (Integer key : widgetMap.keySet()) {
            SceneWidget widget = widgetMap.get(key);
            // The match is on the widget's own stored id rather than the map key. If no widget
            // matches, the map is still passed to updateWidgets unchanged.
            if (widget.getWidgetId() == widgetId) {
                widget.setLayout(widgetLayout);
                break;
            }
        }

        mWidgetPreferencesAdapter.updateWidgets(widgetMap);
    }

    private SceneWidgetLayoutEnum getWidgetLayout(int cellSize) {
        // Sizes from 0 through 112 inclusive give ONE_BY_ONE. Anything else gives TWO_BY_ONE,
        // including negative values, e.g. 112 gives ONE_BY_ONE while 113 and -1 both give
        // TWO_BY_ONE.
        if (cellSize >= 0 && cellSize <= 112) {
            return SceneWidgetLayoutEnum.ONE_BY_ONE;
        }
        return SceneWidgetLayoutEnum.TWO_BY_ONE;
    }

}
