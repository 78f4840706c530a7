/*
 * Gson deserializer for string-keyed maps. It walks the JSON tree itself, so each number gets its
 * own type instead of every number becoming Double.
 */
package com.gardalio.barcode.helper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON object into nested LinkedTreeMap and ArrayList values, where whole numbers stay
 * whole (101, not 101.0) and other numbers become Double.
 */
public class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return (Map<String, Object>) read(json);
    }

    private Object read(JsonElement in) {
        if (in.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement anArr : in.getAsJsonArray()) {
                list.add(read(anArr));
            }
            return list;
        } else if (in.isJsonObject()) {
            // LinkedTreeMap keeps the keys in JSON order, and it is also the type that
            // LoginActivity tests the "login" value against.
            Map<String, Object> map = new LinkedTreeMap<>();
            JsonObject obj = in.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        } else if (in.isJsonPrimitive()) {
            JsonPrimitive prim = in.getAsJsonPrimitive();
            if (prim.isBoolean()) {
                return prim.getAsBoolean();
            } else if (prim.isString()) {
                return prim.getAsString();
            } else if (prim.isNumber()) {
                Number num = prim.getAsNumber();
                // A number whose ceiling equals its truncated long value counts as whole. For 101,
                // ceil gives 101.0, which equals 101, so it returns Long 101. For 2.5, ceil gives
                // 3.0 against 2, so it returns Double 2.5.
                if (Math.ceil(num.doubleValue()) == num.longValue()) {
                    return num.longValue();
                }
                return num.doubleValue();
            }
        }
        // JSON null, and any element that matches none of the cases above, comes back as null.
        return null;
    }
}
