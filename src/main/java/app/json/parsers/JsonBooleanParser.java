/*
 * Adapts boolean reading to JsonParser. parse returns a Boolean boxed as an Object, and a token of
 * any other kind makes the reader throw.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Wraps JsonReaders.parseBoolean as a JsonParser; holds no fields, so INSTANCE is shared.
 */
public final class JsonBooleanParser implements JsonReaders.JsonParser {
    public static final JsonBooleanParser INSTANCE = new JsonBooleanParser();
    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }
    @Override
    public Object parse(JsonReader jsonReader) {
        // The parsed value is returned unchanged.
        return JsonReaders.parseBoolean(jsonReader);
    }
}
