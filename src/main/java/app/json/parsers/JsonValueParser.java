package app.json.parsers;

import android.util.JsonReader;

/**
 * Has no instance fields, so the single shared INSTANCE can serve every caller.
 */
public final class JsonParserAdapterA implements JsonReaders.JsonParser {

    public static final JsonParserAdapterA INSTANCE = new JsonParserAdapterA();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // Hands the reader straight to JsonReaders.parsePartOne; this adapter adds no handling of
        // its own.
        return JsonReaders.parsePartOne(jsonReader);
    }
}
