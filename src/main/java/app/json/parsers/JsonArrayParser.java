/*
 * Adapts JsonReaders.parseArray to the JsonParser interface, so reading an array can be chosen and
 * passed around as a value. parse returns a List of the nested values.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Holds no state, so getInstance always returns the same reusable INSTANCE.
 */
public final class JsonArrayParser implements JsonReaders.JsonParser {

    public static final JsonArrayParser INSTANCE = new JsonArrayParser();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // Only forwards to JsonReaders.parseArray; parsing behaviour lives entirely there.
        return JsonReaders.parseArray(jsonReader);
    }
}
