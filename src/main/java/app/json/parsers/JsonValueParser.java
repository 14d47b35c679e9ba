/*
 * Adapts parseValue to JsonParser, so the caller gets any JSON value: a Map, List, String, Long or
 * Double, Boolean or null, nested to any depth.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Has no instance fields, so the single shared INSTANCE can serve every caller.
 */
public final class JsonValueParser implements JsonReaders.JsonParser {

    public static final JsonValueParser INSTANCE = new JsonValueParser();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // Hands the reader straight to JsonReaders.parseValue; this adapter adds no handling of
        // its own.
        return JsonReaders.parseValue(jsonReader);
    }
}
