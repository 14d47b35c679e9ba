/*
 * Adapts object reading to JsonParser. parse returns a LinkedHashMap from member names to nested
 * values, in the order the members appear in the input.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Stateless wrapper exposing JsonReaders.parseObject through the JsonParser interface; share
 * INSTANCE freely.
 */
public final class JsonObjectParser implements JsonReaders.JsonParser {

    public static final JsonObjectParser INSTANCE = new JsonObjectParser();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // The result and any exception come unchanged from JsonReaders.parseObject.
        return JsonReaders.parseObject(jsonReader);
    }
}
