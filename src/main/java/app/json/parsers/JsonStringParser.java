package app.json.parsers;

import android.util.JsonReader;

/**
 * Lets JsonReaders.parsePartFour be passed wherever a JsonParser is expected.
 */
public final class JsonParserAdapterD implements JsonReaders.JsonParser {

    public static final JsonParserAdapterD INSTANCE = new JsonParserAdapterD();

    /**
     * Always returns the one INSTANCE created at class load.
     */
    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return JsonReaders.parsePartFour(jsonReader);
    }
}
