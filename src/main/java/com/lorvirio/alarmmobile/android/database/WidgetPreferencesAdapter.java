/*
 * Stores App Widget scene records in one private SharedPreferences file through
 * BasePreferencesAdapter, and reads them back. Each widget has two entries: its decimal id in the
 * string set under "appWidgetIds", and a key equal to that id holding an 11-position JSON array of
 * scene fields. Writes go through addWidgetIdToSet and then addWidgetAssociations, which
 * serializes the fields with getJSONArray. getWidgetMap decodes every per-widget key with
 * getSceneWidgetFromJson. Every public method runs under one static lock, so the id set and the
 * JSON entries change together.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.businessobject.SceneWidget;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetLayoutEnum;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetStateEnum;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Provides methods for interacting with the shared preferences for App Widgets.
 */
public class WidgetPreferencesAdapter {

    /**
     * Static, so every instance of this adapter, whatever Context built it, locks the same
     * monitor. The id set is rewritten by reading it, changing it and putting it back, and two
     * writers that interleave could each store a set missing the other's change.
     */
    private static final Object WIDGET_SHARED_PREFS_LOCK = new Object();

    /**
     * This key shares the file with the per-widget keys, which is why getWidgetMap has to skip it.
     */
    private static final String APP_WIDGET_IDS_KEY = "appWidgetIds";

    private final BasePreferencesAdapter mWidgetPreferencesAdapter;

    public WidgetPreferencesAdapter(final Context context) {

        // All widget data lives in this one file, and each per-widget entry is keyed by the
        // decimal widget id, e.g. "42".
        final SharedPreferences prefs = context.getSharedPreferences("WIDGET_PREFERENCE_KEY", Context.MODE_PRIVATE);

        mWidgetPreferencesAdapter = new BasePreferencesAdapter(prefs);
    }

    /**
     * An absent key yields the empty default set and a zero-length array. The ids come back in
     * HashSet iteration order, so callers must not rely on any ordering.
     */
    public int[] getWidgetIds() {
        synchronized (WIDGET_SHARED_PREFS_LOCK) {
            final Set<String> ids = mWidgetPreferencesAdapter.getStringSet(APP_WIDGET_IDS_KEY, new HashSet<>());

            int i = 0;

            final int[] widgetIds = new int[ids.size()];

            if (!ids.isEmpty()) {
                for (final String id : ids) {
                    // This class adds entries only as String.valueOf(int), so each one parses back
                    // to the int that was stored.
                    widgetIds[i++] = Integer.parseInt(id);
                }
            }

            return widgetIds;
        }
    }

    /**
     * Map keys serve only for lookup; the id written is each SceneWidget's own getWidgetId().
     * Every value must be non-null, and so must its state and layout, because getJSONArray calls
     * getValue() on both. The whole batch runs under a single hold of the lock.
     */
    public void updateWidgets(Map<Integer, SceneWidget> widgetIdsToWidgetMap) {
        synchronized (WIDGET_SHARED_PREFS_LOCK) {
            for (Integer widgetId : widgetIdsToWidgetMap.keySet()) {
                SceneWidget sceneWidget = widgetIdsToWidgetMap.get(widgetId);
                addWidgetIdToSet(sceneWidget.getWidgetId());
                addWidgetAssociations(sceneWidget.getWidgetId(), sceneWidget.getCustomerId(), sceneWidget.getUnitDescription(),
                                      sceneWidget.getSceneId(), sceneWidget.getSceneType(), sceneWidget.getImage(),
                                      sceneWidget.getImageColor(), sceneWidget.getImageDarkModeColor(), sceneWidget.getSceneName(),
                                      sceneWidget.getState(), sceneWidget.getLayout());
            }
        }
    }

    /**
     * Walks every key in the file rather than the id set. Any key other than appWidgetIds must
     * therefore be a decimal id, or Integer.parseInt throws NumberFormatException. An id that is
     * in the set but has no JSON entry is not returned.
     */
    public Map<Integer, SceneWidget> getWidgetMap() {
        synchronized (WIDGET_SHARED_PREFS_LOCK) {
            Map<Integer, SceneWidget> widgetsById = new HashMap<>();
            Set<String> widgetIds = mWidgetPreferencesAdapter.getKeySet();
            for (String id : widgetIds) {
                if (!id.equals(APP_WIDGET_IDS_KEY)) {
                    widgetsById.put(Integer.parseInt(id), getWidgetForId(id));
                }
            }
            return widgetsById;
        }
    }

    /**
     * A missing key falls back to "", which JSONArray rejects, so the caller gets a blank
     * SceneWidget and a logged error instead of null.
     */
    @NonNull
    private SceneWidget getWidgetForId(String widgetId) {
        return getSceneWidgetFromJson(mWidgetPreferencesAdapter.getString(widgetId, ""));
    }

    /**
     * Reads the layout written by getJSONArray by position: 0 customer id, 1 unit description, 2
     * image, 3 image colour, 4 scene name, 5 scene id, 6 state, 7 scene type, 8 widget id, 9
     * layout and 10 dark-mode colour. On a JSONException, fields already set keep their values and
     * the partly filled object is still returned.
     */
    private SceneWidget getSceneWidgetFromJson(String jsonStringArray) {
        SceneWidget sceneWidget = new SceneWidget();
        try {
            JSONArray sceneProperties = new JSONArray(jsonStringArray);
            sceneWidget.setCustomerId(sceneProperties.getInt(0));
            sceneWidget.setImage(sceneProperties.getString(2));
            sceneWidget.setImageColor(sceneProperties.getString(3));
            sceneWidget.setSceneId(sceneProperties.getLong(5));
            sceneWidget.setSceneName(sceneProperties.getString(4));
            sceneWidget.setUnitDescription(sceneProperties.getString(1));
            sceneWidget.setSceneType(sceneProperties.getInt(7));
            sceneWidget.setState(sceneProperties.getInt(6));
            sceneWidget.setWidgetId(sceneProperties.getInt(8));
            // optInt falls back to TWO_BY_ONE's value when position 9 is absent or not an int.
            sceneWidget.setLayout(sceneProperties.optInt(9, SceneWidgetLayoutEnum.TWO_BY_ONE.getValue()));
            // This is read last, so a 10-entry array sets every other field before this getString
            // throws and the error is logged.
            sceneWidget.setImageDarkModeColor(sceneProperties.getString(10));

        } catch (JSONException e) {
            BaseLogger.e(e, "Error getting scene info");
        }
        return sceneWidget;
    }

    /**
     * Returns a SceneWidget built from the arguments themselves, not one read back from storage.
     * sceneState and layout must be non-null.
     */
    public SceneWidget addWidgetIdToSharedPreferences(int widgetId, int customerId, String unitDescription, long sceneId, int sceneType,
                                                      String image, String iconColor, String imageDarkModeColor,
                                                      String sceneName, SceneWidgetStateEnum sceneState, SceneWidgetLayoutEnum layout) {
        synchronized (WIDGET_SHARED_PREFS_LOCK) {
            addWidgetIdToSet(widgetId);
            addWidgetAssociations(widgetId, customerId, unitDescription, sceneId, sceneType, image, iconColor, imageDarkModeColor,
                                  sceneName, sceneState, layout);

            return createSceneWidget(widgetId, customerId, sceneId, sceneType, unitDescription,
                                     image, iconColor, imageDarkModeColor, sceneName, sceneState,
                                     layout);
        }
    }

    /**
     * State is stored as its int value, while layout is passed on as the enum.
     */
    private SceneWidget createSceneWidget(int widgetId, int customerId, long sceneId, int sceneType, String unitDescription,
                                          String image, String iconColor, String imageDarkModeColor,
                                          String sceneName, SceneWidgetStateEnum sceneState,
                                          SceneWidgetLayoutEnum layout) {
        SceneWidget sceneWidget = new SceneWidget();
        sceneWidget.setCustomerId(customerId);
        sceneWidget.setSceneId(sceneId);
        sceneWidget.setImage(image);
        sceneWidget.setImageColor(iconColor);
        sceneWidget.setImageDarkModeColor(imageDarkModeColor);
        sceneWidget.setSceneName(sceneName);
        sceneWidget.setUnitDescription(unitDescription);
        sceneWidget.setState(sceneState.getValue());
        sceneWidget.setWidgetId(widgetId);
        sceneWidget.setSceneType(sceneType);
        sceneWidget.setLayout(layout);
        return sceneWidget;
    }

    /**
     * Adding an id that is already present leaves the set unchanged.
     */
    private void addWidgetIdToSet(int id) {
        Set<String> ids = mWidgetPreferencesAdapter.getStringSet(APP_WIDGET_IDS_KEY, new HashSet<>());
        ids.add(String.valueOf(id));
        mWidgetPreferencesAdapter.putStringSet(APP_WIDGET_IDS_KEY, ids);
    }

    /**
     * Overwrites any earlier entry for the same id, so re-adding a widget replaces its scene data.
     */
    private void addWidgetAssociations(int id, int customerId, String unitDescription, long sceneId, int sceneType, String image,
                                       String iconColor, String darkModeColorHolder, String sceneName,
                                       SceneWidgetStateEnum sceneState, SceneWidgetLayoutEnum layout) {

        String jsonValues = getJSONArray(id, customerId, unitDescription, sceneId, sceneType, image, iconColor, darkModeColorHolder,
                                         sceneName, sceneState, layout);
        mWidgetPreferencesAdapter.putString(String.valueOf(id), jsonValues);
    }

    /**
     * put(index, value) pads the array with nulls up to the index, so the out-of-order writes
     * still fill positions 0 to 10. For example, after positions 0 and 1 the length is 2; put(5)
     * grows it to 6, and the later puts at 2, 3 and 4 replace the padding.
     */
    private String getJSONArray(int id, int customerId, String unitDescription, long sceneId, int sceneType, String image,
                                String iconColor, String darkModeColorHolder, String sceneName,
                                SceneWidgetStateEnum sceneState, SceneWidgetLayoutEnum layout) {
        JSONArray values = new JSONArray();
        try {
            values.put(0, customerId);
            values.put(1, unitDescription);
            values.put(5, sceneId);
            values.put(2, image);
            values.put(3, iconColor);
            values.put(4, sceneName);
            values.put(7, sceneType);
            values.put(6, sceneState.getValue());
            values.put(8, id);
            values.put(9, layout.getValue());
            values.put(10, darkModeColorHolder);
        } catch (JSONException e) {
            // The partly built array is still returned and stored.
            BaseLogger.e(e, "Error setting scene info for widgetId: " + id);
        }
        return values.toString();
    }

    /**
     * Both removals happen under one hold of the lock, so readers in this class never see the id
     * removed from the set while its JSON entry is still present. Removing an id that is not in
     * the set leaves the set unchanged.
     */
    public void removeWidgetIdFromSharedPreferences(int id) {
        synchronized (WIDGET_SHARED_PREFS_LOCK) {
            removeWidgetIdFromSet(id);
            removeWidgetIdAssociations(id);
        }
    }

    private void removeWidgetIdFromSet(int id) {
        Set<String> ids = mWidgetPreferencesAdapter.getStringSet(APP_WIDGET_IDS_KEY, new HashSet<>());
        ids.remove(String.valueOf(id));
        mWidgetPreferencesAdapter.putStringSet(APP_WIDGET_IDS_KEY, ids);
    }

    private void removeWidgetIdAssociations(int id) {
        mWidgetPreferencesAdapter.remove(String.valueOf(id));
    }

}
