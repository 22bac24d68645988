/*
 * Keeps subtype and label registrations in two mirror maps and, when Gson asks for an adapter of
 * exactly the base type, returns one that dispatches to each subtype's ordinary adapter. Reading
 * parses the whole object, takes the label from the type field and uses that label's delegate;
 * writing uses the value's class to find both label and delegate. create copies the registrations,
 * so subtypes added later are not seen by adapters already built.
 */
package com.lorvirio.alarmmobile.android.feature.common.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets Gson read and write a list of a base type whose elements are of registered subtypes. Each
 * JSON object names its subtype by a label in the type field; an object that already holds that
 * field (as a field of the base type) keeps its own value, otherwise the label is added on write.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> baseType;
    private final String typeFieldName;
    /**
     * Both maps are updated together in registerSubtype, so each label maps to one subtype and
     * back.
     */
    private final Map<String, Class<? extends T>> subtypesByLabel = new LinkedHashMap<>();
    private final Map<Class<? extends T>, String> labelsBySubtype = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * A subtype or a label may be registered only once.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        // Checking both directions keeps the two maps exact inverses; for example, registering Car
        // as "car" and then Truck as "car" throws.
        if (subtypesByLabel.containsKey(label) || labelsBySubtype.containsKey(subtype)) {
            throw new IllegalArgumentException("subtype or label already registered: " + subtype + " / " + label);
        }
        subtypesByLabel.put(label, subtype);
        labelsBySubtype.put(subtype, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Exact raw-type match: fields declared as a subtype, or as a subclass of the base, get
        // Gson's usual adapters; returning null lets Gson try its other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> delegatesByLabel = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> delegatesBySubtype = new LinkedHashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : subtypesByLabel.entrySet()) {
            // getDelegateAdapter skips this factory, so the subtype's adapter is the one Gson
            // would build without it and cannot loop back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            delegatesByLabel.put(entry.getKey(), delegate);
            delegatesBySubtype.put(entry.getValue(), delegate);
        }

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole object is parsed first because the type field may come after the other
                // fields.
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                JsonElement labelElement = element.getAsJsonObject().get(typeFieldName);
                if (labelElement == null) {
                    throw new JsonParseException("no field " + typeFieldName + " to tell the subtype of " + baseType);
                }
                String label = labelElement.getAsString();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) delegatesByLabel.get(label);
                if (delegate == null) {
                    throw new JsonParseException("no subtype of " + baseType + " registered as " + label);
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Lookup is by exact class, so an instance of an unregistered subclass of a
                // registered subtype is rejected.
                Class<?> subtype = value.getClass();
                String label = labelsBySubtype.get(subtype);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) delegatesBySubtype.get(subtype);
                if (delegate == null) {
                    throw new JsonParseException(subtype.getName() + " is not registered as a subtype of " + baseType);
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // Example: Car registered as "car" with type field "kind" and no such Java field
                // writes {"kind":"car",...}; if Car has its own kind field, that value is kept
                // even when it differs.
                if (!object.has(typeFieldName)) {
                    object.add(typeFieldName, new JsonPrimitive(label));
                }
                Streams.write(object, out);
            }
        }.nullSafe();
    }
}
