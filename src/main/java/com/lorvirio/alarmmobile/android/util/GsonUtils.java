/*
 * Wraps Gson parsing of a JSON string into one object or a list, logging every failure and
 * returning null, an empty list or a partial list instead of throwing.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class GsonUtils {
    /**
     * raw must be a JSON object; an array, a primitive, malformed text or a Gson mapping error
     * logs the prefix, class name and raw value and returns null.
     */
    public static <T> T deserializeJson(Gson in, JsonParser parser, String raw, Class<T> clazz, String errorPrefix)
    {
        try
        {
            JsonObject src = parser.parse(raw).getAsJsonObject();
            return in.fromJson(src, clazz);
        }
        catch(Exception e)
        {
            BaseLogger.pe(errorPrefix + " could not parse " + clazz.getSimpleName() + " json field. value: " + raw);
            return null;
        }
    }

    public static <T> ArrayList<T> deserializeJsonArray(Gson in, JsonParser parser, String raw, Class<T> clazz)
    {
        // Uses an empty prefix, so the logged message begins with a space.
        return deserializeJsonArray(in, parser, raw, clazz, "");
    }

    public static <T> ArrayList<T> deserializeJsonArray(Gson in, JsonParser parser, String raw, Class<T> clazz, String errorPrefix)
    {
        // The list fills element by element, so if element n fails the n items already converted
        // are still returned.
        ArrayList<T> out = new ArrayList<>();

        try
        {
            // A top-level value that is not an array makes getAsJsonArray throw, which yields an
            // empty list.
            JsonArray src = parser.parse(raw).getAsJsonArray();
            for(int count = 0; count < src.size(); count++)
            {
                T toAdd = in.fromJson(src.get(count), clazz);
                out.add(toAdd);
            }
        }
        catch(Exception e)
        {
            BaseLogger.pe(errorPrefix + " could not parse " + clazz.getSimpleName() + " json field. value: " + raw);
        }

        return out;
    }
}
