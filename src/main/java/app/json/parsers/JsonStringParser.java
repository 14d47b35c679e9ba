/*
 * Adapts string reading to JsonParser. parse returns the string unchanged and throws for any other
 * token, numbers included, because parseString refuses them.
 */
package app.json.parsers;

import android.util.JsonReader;

/**
 * Lets JsonReaders.parseString be passed wherever a JsonParser is expected.
 */
public final class JsonStringParser implements JsonReaders.JsonParser {

    public static final JsonStringParser INSTANCE = new JsonStringParser();

    /**
     * Always returns the one INSTANCE created at class load.
     */
    public static JsonReaders.JsonParser getInstance() {
        return INSTANCE;
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return JsonReaders.parseString(jsonReader);
    }
}
