/*
 * encode writes the cookie's fields into a JSON object and decode builds an HttpCookie back from
 * it; the two must use the same key names, and a change to one needs the same change in the other.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpCookie;

/**
 * Turns a cookie into a String for the preferences and back. The expiry is kept as an absolute
 * time, so a cookie read back later keeps only the lifetime it has left.
 */
public class SerializableCookie {

    public String encode(HttpCookie cookie) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            // putOpt skips a null domain or path; decode's optString with a null fallback then
            // gives null back.
            json.putOpt("domain", cookie.getDomain());
            json.putOpt("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("httponly", cookie.isHttpOnly());
            json.put("version", cookie.getVersion());
            // -1 marks a cookie that lasts for the session.
            json.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    public HttpCookie decode(String encoded) {
        try {
            JSONObject json = new JSONObject(encoded);
            // name and value are required; if either is missing, the JSONException is rethrown as
            // IllegalArgumentException.
            HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
            cookie.setDomain(json.optString("domain", null));
            cookie.setPath(json.optString("path", null));
            cookie.setSecure(json.optBoolean("secure"));
            cookie.setHttpOnly(json.optBoolean("httponly"));
            cookie.setVersion(json.optInt("version"));
            // A missing expiry falls back to -1, so the cookie reads back as a session cookie.
            long expiry = json.optLong("expiry", -1);
            // For example, an expiry 90 000 ms ahead gives a max age of 90; an expiry already
            // passed gives 0 rather than a negative age.
            cookie.setMaxAge(expiry < 0 ? -1 : Math.max(0, (expiry - System.currentTimeMillis()) / 1000));
            return cookie;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
