/*
 * Stand-in for Cloud Firestore (its server cannot be had here): a small working replacement that
 * reads each collection from the JSON file <collection>.json, an array of documents, in the folder
 * named by the system property firestore.dir.
 */
package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;

public class QueryDocumentSnapshot {
    private final JSONObject data;

    QueryDocumentSnapshot(JSONObject data) {
        this.data = data;
    }

    /**
     * Creates the bean with its no-argument constructor and passes each field to the setter of
     * the same name (field timeStamp to setTimeStamp); fields without a setter are skipped.
     */
    public <T> T toObject(Class<T> valueType) {
        try {
            T object = valueType.getConstructor().newInstance();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                for (Method method : valueType.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterTypes().length == 1) {
                        method.invoke(object, convert(data.get(key), method.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new RuntimeException("Could not deserialize object of " + valueType.getName(), e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) return null;
        // Longs beyond int range are truncated here, where Firestore throws.
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        if (type == boolean.class || type == Boolean.class) return value;
        // Values of any other type become their string form, where Firestore throws.
        return String.valueOf(value);
    }
}
