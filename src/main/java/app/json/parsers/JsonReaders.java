/*
 * parseValue peeks at the next token and hands it to the matching typed method. parseObject and
 * parseArray call parseValue back for each member or element, so nesting is handled by recursion,
 * one stack frame per level. Each method leaves the reader just after the value it consumed, which
 * lets its caller read the next name or element. Checked IOExceptions are rethrown as
 * UncheckedIOException, so the methods fit JsonParser.parse, which declares no exceptions.
 */
package app.json.parsers;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value from an android.util.JsonReader. parseValue takes any value; the others
 * each take one kind: object (Map), array (List), string, number, boolean and null. Read errors
 * and values of another kind throw.
 */
public class JsonReaders {

    /**
     * Lets one typed reading method be passed around as an object; parse declares no checked
     * exception, so implementations must wrap IOException.
     */
    public interface JsonParser {
        Object parse(JsonReader jsonReader);
    }

    public static Object parseValue(JsonReader reader) {
        try {
            JsonToken token = reader.peek();
            switch (token) {
                case BEGIN_OBJECT:
                    return parseObject(reader);
                case BEGIN_ARRAY:
                    return parseArray(reader);
                case STRING:
                    return parseString(reader);
                case NUMBER:
                    return parseNumber(reader);
                case BOOLEAN:
                    return parseBoolean(reader);
                case NULL:
                    return parseNull(reader);
                // END_OBJECT, END_ARRAY, NAME and END_DOCUMENT are not values; meeting one here
                // means the reader is in the wrong place, for example past the last element.
                default:
                    throw new IllegalStateException("Expected a JSON value but was " + token);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Map<String, Object> parseObject(JsonReader reader) {
        try {
            // LinkedHashMap keeps members in input order; a duplicate name replaces the earlier
            // value but keeps that value's original position.
            Map<String, Object> map = new LinkedHashMap<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                map.put(name, parseValue(reader));
            }
            // endObject consumes the closing brace, leaving the reader ready for whatever follows
            // the object.
            reader.endObject();
            return map;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static List<Object> parseArray(JsonReader reader) {
        try {
            List<Object> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                list.add(parseValue(reader));
            }
            reader.endArray();
            return list;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String parseString(JsonReader reader) {
        try {
            // The check is needed because nextString would also accept a number and return its
            // text; without it, 5 would come back as "5".
            if (reader.peek() != JsonToken.STRING) {
                throw new IllegalStateException("Expected a string but was " + reader.peek());
            }
            return reader.nextString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Whole numbers that fit come back as Long, every other number as Double.
     */
    public static Number parseNumber(JsonReader reader) {
        try {
            if (reader.peek() != JsonToken.NUMBER) {
                throw new IllegalStateException("Expected a number but was " + reader.peek());
            }
            // nextString returns the number's literal text, so it can be parsed exactly instead of
            // through nextDouble.
            String text = reader.nextString();
            try {
                // For example, "42" becomes the Long 42, while "4.2", "1e3" and
                // "9223372036854775808" fail Long.parseLong and become Doubles.
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return Double.parseDouble(text);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Boolean parseBoolean(JsonReader reader) {
        try {
            // nextBoolean rejects any other token itself, so no peek check is needed here.
            return reader.nextBoolean();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Object parseNull(JsonReader reader) {
        try {
            // nextNull consumes the null token; a null return here therefore always means a JSON
            // null was read.
            reader.nextNull();
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
