package app.json.parsers;

import android.util.JsonReader;

/**
 * Wraps JsonReaders.parsePartSeven as a JsonParser; holds no fields, so INSTANCE is shared.
 */
public final class JsonParserAdapterG implements JsonReaders.JsonParser {
    public static final JsonParserAdapterG INSTANCE = new JsonParserAdapterG();
    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }
    @Override
    public Object parse(JsonReader jsonReader) {
        // Delegates entirely, so changes to parsing belong in JsonReaders.parsePartSeven.
        return JsonReaders.parsePartSeven(jsonReader);
    }
}
