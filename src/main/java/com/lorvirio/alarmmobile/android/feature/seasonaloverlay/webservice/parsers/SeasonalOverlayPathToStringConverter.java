/*
 * Reduces parsed SeasonalOverlayPath objects to the path strings the response stores, keeping the
 * input order and dropping entries that have no usable path.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class SeasonalOverlayPathToStringConverter
{
    ArrayList<String> convertToStringList(List<SeasonalOverlayPath> seasonalOverlayPathList)
    {
        // The input list must not be null, since its size is read here; the capacity is the input
        // size even when some entries are dropped.
        ArrayList<String> seasonalOverlayPathStrings = new ArrayList<>(seasonalOverlayPathList.size());

        for (SeasonalOverlayPath seasonalOverlayPath : seasonalOverlayPathList)
        {
            // Entries whose path StringUtils.isNullOrEmpty flags are skipped, so ["a", "", null,
            // "b"] yields ["a", "b"].
            if (!StringUtils.isNullOrEmpty(seasonalOverlayPath.getPath()))
            {
                seasonalOverlayPathStrings.add(seasonalOverlayPath.getPath());
            }
        }

        return seasonalOverlayPathStrings;
    }
}
