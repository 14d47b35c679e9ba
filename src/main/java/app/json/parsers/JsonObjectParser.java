package app.json.parsers;

import android.util.JsonReader;

/**
 * Stateless wrapper exposing JsonReaders.parsePartTwo through the JsonParser interface; share
 * INSTANCE freely.
 */
public final class JsonParserAdapterB implements JsonReaders.JsonParser {

    public static final JsonParserAdapterB INSTANCE = new JsonParserAdapterB();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // The result and any exception come unchanged from JsonReaders.parsePartTwo.
        return JsonReaders.parsePartTwo(jsonReader);
    }
}
