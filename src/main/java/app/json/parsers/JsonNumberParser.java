/*
 * Adapts number reading to JsonParser. parse yields a Long for whole numbers that fit and a Double
 * for any other number, as JsonReaders.parseNumber decides.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Stateless adapter over JsonReaders.parseNumber; one shared INSTANCE is enough.
 */
public final class JsonNumberParser implements JsonReaders.JsonParser {

    public static final JsonNumberParser INSTANCE = new JsonNumberParser();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // Reader position and errors are whatever JsonReaders.parseNumber leaves behind.
        return JsonReaders.parseNumber(jsonReader);
    }
}
