/*
 * Turns a daily-summary JSON string into a DSResponse by streaming through it with one Moshi
 * JsonReader. parse finds the playlist, parsePlaylist reads its fields and passes the events array
 * to parseEvents, parseEvents calls parseEvent for each element, and parseEvent sends animJson to
 * parseAnimJson. Because every method shares the reader, each must leave it just past the value it
 * read. That is why nulls and unknown names are consumed rather than ignored. Thumbnails are
 * decoded through DsEventMapper as events are read.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.model.DSPlaylist;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DSResponseParser {

    private final DsEventMapper eventMapper;
    private final JsonReaderFactory jsonReaderFactory;

    public DSResponseParser(DsEventMapper eventMapper, JsonReaderFactory jsonReaderFactory) {
        this.eventMapper = eventMapper;
        this.jsonReaderFactory = jsonReaderFactory;
    }

    /**
     * The member named "playlist" in any letter case is parsed wherever it stands; other members
     * are skipped. A null playlist leaves the response without one rather than failing.
     */
    public DSResponse parse(String jsonString) throws IOException {
        DSResponse dsResponse = new DSResponse();

        JsonReader reader = jsonReaderFactory.createJsonReaderForString(jsonString);
        reader.beginObject();
        while (reader.hasNext()) {
            // nextName is consumed for every member. For other names the peek is skipped by
            // short-circuit, and the else branch skips the value, which also covers a null
            // playlist. If playlist appears twice, the last non-null one wins.
            if ("playlist".equalsIgnoreCase(reader.nextName()) && reader.peek() != JsonReader.Token.NULL) {
                dsResponse.setPlaylist(parsePlaylist(reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        reader.close();

        return dsResponse;
    }

    /**
     * Unlike the top level, names here match case-sensitively, so "DayStr" falls to the default
     * branch and is skipped.
     */
    DSPlaylist parsePlaylist(JsonReader reader) throws IOException {
        DSPlaylist playlist = new DSPlaylist();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            // A null member is consumed with nextNull and its setter is never called.
            JsonReader.Token token = reader.peek();
            if (token == JsonReader.Token.NULL) {
                BaseLogger.d("The attribute " + name + " is null");
                reader.nextNull();
                continue;
            }

            switch (name) {
                case "dayStr":
                    playlist.setDayStr(reader.nextString());
                    break;
                case "dayOffset":
                    playlist.setDayOffset(reader.nextInt());
                    break;
                case "events":
                    playlist.setEvents(parseEvents(reader));
                    break;
                default:
                    BaseLogger.d("Unknown attribute " + name);
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        return playlist;
    }

    /**
     * Events keep array order, but one is kept only if parseAnimJson produced a composition. A
     * missing, null or unloadable animJson drops the event, so an array of only such events yields
     * an empty list.
     */
    List<DSEvent> parseEvents(JsonReader reader) throws IOException {
        List<DSEvent> events = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            DSEvent event = parseEvent(reader);
            if (event.getAnimJson() != null) {
                events.add(event);
            }
        }
        reader.endArray();
        return events;
    }

    DSEvent parseEvent(JsonReader reader) throws IOException {
        DSEvent event = new DSEvent();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            JsonReader.Token token = reader.peek();
            if (token == JsonReader.Token.NULL) {
                BaseLogger.d("The attribute " + name + " is null");
                reader.nextNull();
                continue;
            }

            switch (name) {
                case "animJson":
                    event.setAnimJson(parseAnimJson(reader));
                    break;
                case "eventTs":
                    event.setEventTs(reader.nextLong());
                    break;
                case "id":
                    event.setId(reader.nextString());
                    break;
                case "type":
                    event.setType(reader.nextString());
                    break;
                case "thumbUrl":
                    // The raw URL is stored and also decoded right away on the parsing thread.
                    // Anything other than a data:image URL gives a null bitmap.
                    String thumbUrl = reader.nextString();
                    event.setThumbUrl(thumbUrl);
                    // FIXME background thread ?
                    event.setThumbBitmap(eventMapper.decodeThumbUrl(thumbUrl));
                    break;
                case "mediaUrl":
                    event.setMediaUrl(reader.nextString());
                    break;
                case "mediaStartTs":
                    event.setMediaStartTs(reader.nextInt());
                    break;
                case "mediaEndTs":
                    event.setMediaEndTs(reader.nextInt());
                    break;
                default:
                    BaseLogger.d("Unknown attribute " + name);
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        return event;
    }

    /**
     * readJsonValue consumes the whole value into maps, lists and scalars. The Object adapter
     * writes these back as a JSON string for Lottie's string-based factory. Since the reader has
     * already passed the value, a failed load still leaves it on the next member. Load failures
     * and IOExceptions both end in null, which makes parseEvents drop the event.
     */
    LottieComposition parseAnimJson(JsonReader reader) {
        try {
            Object value = reader.readJsonValue();
            JsonAdapter<Object> jsonAdapter = new Moshi.Builder().build().adapter(Object.class);
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonStringSync(jsonAdapter.toJson(value), null);
            if (result.getValue() != null) {
                return result.getValue();
            } else {
                BaseLogger.w(result.getException(), "Could not load animJson");
            }
        } catch (IOException e) {
            BaseLogger.w(e, "Could not parse animJson");
        }
        return null;
    }
}
