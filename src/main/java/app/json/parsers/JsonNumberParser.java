package app.json.parsers;

import android.util.JsonReader;

/**
 * Stateless adapter over JsonReaders.parsePartFive; one shared INSTANCE is enough.
 */
public final class JsonParserAdapterE implements JsonReaders.JsonParser {

    public static final JsonParserAdapterE INSTANCE = new JsonParserAdapterE();

    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        // Reader position and errors are whatever JsonReaders.parsePartFive leaves behind.
        return JsonReaders.parsePartFive(jsonReader);
    }
}
