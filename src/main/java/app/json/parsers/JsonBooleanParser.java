package app.json.parsers;

import android.util.JsonReader;

/**
 * Wraps JsonReaders.parsePartSix as a JsonParser; holds no fields, so INSTANCE is shared.
 */
public final class JsonParserAdapterF implements JsonReaders.JsonParser {
    public static final JsonParserAdapterF INSTANCE = new JsonParserAdapterF();
    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }
    @Override
    public Object parse(JsonReader jsonReader) {
        // The parsed value is returned unchanged.
        return JsonReaders.parsePartSix(jsonReader);
    }
}
