/*
 * Exercises the cookie store that keeps the session between client builds, and the JSON readers
 * that turn text into maps, lists, strings, longs, doubles, booleans and nulls. The cookie tests
 * sign in through the shared base class, then set ApiClient.cookieHandler to null so the next call
 * builds its client anew, and read the result from the status of one agent request. All the JSON
 * tests go through parse, which puts the text inside an array and steps into it, so each kind
 * reader sees exactly one value as its next token.
 */
package com.nxtdigital.cmsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.activation.net.ApiClient;
import app.activation.net.ApiService;
import app.json.parsers.JsonArrayParser;
import app.json.parsers.JsonBooleanParser;
import app.json.parsers.JsonNullParser;
import app.json.parsers.JsonNumberParser;
import app.json.parsers.JsonObjectParser;
import app.json.parsers.JsonReaders;
import app.json.parsers.JsonStringParser;
import app.json.parsers.JsonValueParser;
import app.model.PersistentCookieStore;

/** The persistent cookie store and the JSON readers. */
public class LibraryTest extends AppTestBase {

    /**
     * Builds a Retrofit client from the app, calls the agent endpoint synchronously and keeps only
     * the HTTP status, so a test can tell 200 (session accepted) from 401 (no usable session).
     */
    private int agentCallStatus() throws IOException {
        return ApiClient.buildRetrofit(app).create(ApiService.class).getAgent().execute().code();
    }

    @Test
    public void sessionCookieOutlivesTheClientUntilItExpires() throws IOException {
        signIn();
        ApiClient.cookieHandler = null;  // a new process builds its client from the preferences
        assertEquals(200, agentCallStatus());

        PersistentCookieStore store = new PersistentCookieStore(app);
        // The one cookie the sign-in stored; its max age is set to zero and it is stored again
        // under the stub's base URL, and a zero max age marks an HttpCookie as expired, so the
        // rebuilt client has no session to send.
        HttpCookie session = store.getCookies().get(0);
        session.setMaxAge(0);
        store.add(URI.create(stub.baseUrl()), session);
        // Cleared again so the next call builds a client over the changed store instead of reusing
        // the one that still holds the live cookie.
        ApiClient.cookieHandler = null;
        assertEquals(401, agentCallStatus());
    }

    @Test
    public void storedCookieGoesOnlyToItsDomainAndPath() {
        // Cookie for domain example.com and path /cms: the checks below show that deeper paths and
        // the subdomain api.example.com match, while /cmsx (no slash after the prefix) and
        // badexample.com (no dot before the suffix) get nothing.
        HttpCookie cookie = new HttpCookie("SESSION", "abc");
        cookie.setDomain("example.com");
        cookie.setPath("/cms");
        new PersistentCookieStore(app).add(URI.create("http://example.com/cms/agent/v1/login"), cookie);
        // A second store built from the same app shows the cookie was kept beyond the instance
        // that added it.
        PersistentCookieStore reloaded = new PersistentCookieStore(app);
        assertEquals(List.of(cookie), reloaded.get(URI.create("http://example.com/cms/agent/v1/agent")));
        assertEquals(List.of(cookie), reloaded.get(URI.create("http://api.example.com/cms")));
        assertEquals(List.of(), reloaded.get(URI.create("http://example.com/cmsx")));
        assertEquals(List.of(), reloaded.get(URI.create("http://badexample.com/cms")));
    }

    /** Reads the value as the first element of an array (a strict reader takes no bare value at the top). */
    private static Object parse(JsonReaders.JsonParser parser, String json) {
        // For json "7" the reader gets "[7]", and beginArray consumes the bracket so the parser's
        // next token is the value; the closing bracket is never read.
        JsonReader reader = new JsonReader(new StringReader("[" + json + "]"));
        try {
            reader.beginArray();
        } catch (IOException e) {
            // Rethrown unchecked so callers and assertThrows lambdas need not declare IOException.
            throw new UncheckedIOException(e);
        }
        return parser.parse(reader);
    }

    @Test
    public void anyValueReadsANestedDocument() {
        // HashMap and Arrays.asList are used because Map.of and List.of reject the null values
        // this document contains.
        Map<String, Object> branch = new HashMap<>();
        branch.put("headendid", "HE01");
        branch.put("open", true);
        Map<String, Object> expected = new HashMap<>();
        expected.put("agentid", "AG1001");
        // Whole numbers come back as Long and fractions as Double, so 50000L and 1250.5 must have
        // those boxed types for equals to pass.
        expected.put("collectionlimit", 50000L);
        expected.put("totalamount", 1250.5);
        expected.put("reason", null);
        expected.put("branchlist", Arrays.asList(branch, "B2", null));
        assertEquals(expected, parse(JsonValueParser.getInstance(),
                "{\"agentid\":\"AG1001\",\"collectionlimit\":50000,\"totalamount\":1250.5,\"reason\":null,"
                        + "\"branchlist\":[{\"headendid\":\"HE01\",\"open\":true},\"B2\",null]}"));
    }

    @Test
    public void eachKindReaderTakesItsKindAndRefusesAnother() {
        assertEquals(Map.of("a", 1L), parse(JsonObjectParser.getInstance(), "{\"a\":1}"));
        assertEquals(List.of("x", false), parse(JsonArrayParser.getInstance(), "[\"x\",false]"));
        assertEquals("100001", parse(JsonStringParser.getInstance(), "\"100001\""));
        assertEquals(7L, parse(JsonNumberParser.getInstance(), "7"));
        assertEquals(true, parse(JsonBooleanParser.getInstance(), "true"));
        assertEquals(null, parse(JsonNullParser.getInstance(), "null"));

        // The same texts given to the wrong kind reader must raise IllegalStateException even
        // where the content would convert, such as the bare 100001 to the string reader or the
        // quoted "7" to the number reader.
        assertThrows(IllegalStateException.class, () -> parse(JsonObjectParser.getInstance(), "[1]"));
        assertThrows(IllegalStateException.class, () -> parse(JsonArrayParser.getInstance(), "{}"));
        assertThrows(IllegalStateException.class, () -> parse(JsonStringParser.getInstance(), "100001"));
        assertThrows(IllegalStateException.class, () -> parse(JsonNumberParser.getInstance(), "\"7\""));
        assertThrows(IllegalStateException.class, () -> parse(JsonBooleanParser.getInstance(), "\"true\""));
        assertThrows(IllegalStateException.class, () -> parse(JsonNullParser.getInstance(), "0"));
    }

    @Test
    public void wholeNumbersThatFitAreLongsAndOthersDoubles() {
        // 9223372036854775808 is Long.MAX_VALUE plus one, so it does not fit a long and comes back
        // as a double; 1e3 is whole in value but still comes back as the double 1000.0.
        assertEquals(Arrays.asList(5000L, -3L, 1.5, 1000.0, 9.223372036854775808E18),
                parse(JsonArrayParser.getInstance(), "[5000,-3,1.5,1e3,9223372036854775808]"));
    }

    @Test
    public void brokenTextThrowsAReadError() {
        // Truncated input and a missing colon are syntax errors, surfaced as UncheckedIOException
        // rather than the IllegalStateException used for a kind mismatch.
        assertThrows(UncheckedIOException.class, () -> parse(JsonValueParser.getInstance(), "{\"a\":"));
        assertThrows(UncheckedIOException.class, () -> parse(JsonValueParser.getInstance(), "{\"a\" 1}"));
    }
}
