package app.json.parsers;

import android.util.JsonReader;

/**
 * Holds no state, so getInstance always returns the same reusable INSTANCE.
 */
public final class JsonParserAdapterC implements JsonReaders.JsonParser {

    public static final JsonParserAdapterC INSTANCE = new JsonParserAdapterC();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // Only forwards to JsonReaders.parsePartThree; parsing behaviour lives entirely there.
        return JsonReaders.parsePartThree(jsonReader);
    }
}
