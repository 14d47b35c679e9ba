/*
 * Adapts null reading to JsonParser. After it consumes a JSON null, parse always returns null, so
 * a caller cannot tell this parser apart by its result.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Wraps JsonReaders.parseNull as a JsonParser; holds no fields, so INSTANCE is shared.
 */
public final class JsonNullParser implements JsonReaders.JsonParser {
    public static final JsonNullParser INSTANCE = new JsonNullParser();
    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }
    @Override
    public Object parse(JsonReader jsonReader) {
        // Delegates entirely, so changes to parsing belong in JsonReaders.parseNull.
        return JsonReaders.parseNull(jsonReader);
    }
}
