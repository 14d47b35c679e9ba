/*
 * Implements java.net.CookieStore with an in-memory map from URI to a set of cookies, mirrored
 * into a private SharedPreferences file so cookies survive restarts. Each cookie is saved under
 * the key uri|name, with its serialized form as the value, and loadCookies rebuilds the map from
 * those keys when the store is constructed. add files each cookie under a URI built from the
 * cookie's own domain and path. Lookups match stored hosts and paths against the request URI, and
 * any expired cookies they find are purged from both the map and the preferences.
 */
package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {

    public static final String TAG = PersistentCookieStore.class.getSimpleName();
    /**
     * Keyed by the normalized URI that each cookie was added under; one stored cookie can be
     * reached from many request URIs through domain and path matching.
     */
    public Map<URI, Set<HttpCookie>> cookies;
    public SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookieStore",
                Context.MODE_PRIVATE);
        loadCookies();
    }

    public static URI normalizeUri(URI uri, HttpCookie cookie) {
        URI newUri = uri;
        if (cookie.getDomain() != null) {
            String domain = cookie.getDomain();
            if (domain.charAt(0) == '.') {
                domain = domain.substring(1);
            }
            try {
                String scheme = uri.getScheme() == null ? "http" : uri
                        .getScheme();
                String path = cookie.getPath() == null ? "/" : cookie.getPath();
                newUri = new URI(scheme, domain, path, null);
            } catch (URISyntaxException e) {
                Log.w(TAG, e);
            }
        }
        return newUri;
    }

    /**
     * Replaces the whole map, so a second call discards the in-memory state and reloads everything
     * from the preferences.
     */
    public final void loadCookies() {
        cookies = new HashMap<URI, Set<HttpCookie>>();

        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The limit of 2 splits at the first '|' only: the part before it is the URI, and any
            // later '|' stays in the second part.
            String[] uriAndCookieName = entry.getKey().split("\\|", 2);

            try {
                URI uri = new URI(uriAndCookieName[0]);
                // The cast requires every stored value to be a string, as saveCookie writes it; an
                // entry whose URI part is malformed is logged and skipped.
                String serializedCookie = (String) entry.getValue();
                HttpCookie cookie = new SerializableCookie().decode(serializedCookie);

                Set<HttpCookie> set = cookies.get(uri);
                if (set == null) {
                    set = new HashSet<HttpCookie>();
                    cookies.put(uri, set);
                }
                set.add(cookie);

            } catch (URISyntaxException e) {
                Log.w(TAG, e);
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {

        // Normalizing first means that cookies carrying the same domain attribute share one set,
        // whichever host they arrived from.
        uri = normalizeUri(uri, cookie);

        Set<HttpCookie> set = cookies.get(uri);
        if (set == null) {
            set = new HashSet<HttpCookie>();
            cookies.put(uri, set);
        }
        // Remove any cookies with the same name if already in store
        set.remove(cookie);
        // HashSet.add keeps an element that is already present, so the remove above is what lets
        // the new value and expiry replace a cookie with the same name, domain and path.
        set.add(cookie);

        // The preferences key overwrites any earlier copy saved for this URI and cookie name.
        saveCookie(uri, cookie);
    }

    public final void saveCookie(URI uri, HttpCookie cookie) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(uri.toString() + "|" + cookie.getName(),
                new SerializableCookie().encode(cookie));
        // apply writes to disk in the background; the map was already updated, so reads in this
        // process see the change at once.
        editor.apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        // Matches by domain and path instead of an exact key lookup, and may drop expired cookies
        // from the store as a side effect.
        return getCookiesFor(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> list = new ArrayList<HttpCookie>();
        for (URI uri : cookies.keySet()) {
            // A cookie under a broader URI also matches the narrower one; it is listed once.
            for (HttpCookie cookie : getCookiesFor(uri))
                if (!list.contains(cookie)) list.add(cookie);
        }
        return list;
    }

    @Override
    public synchronized List<URI> getURIs() {
        // Returns a copy, so callers cannot alter the map's keys through it.
        return new ArrayList<URI>(cookies.keySet());
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {

        boolean cookieRemoved = false;

        Set<HttpCookie> cookiesForUri = cookies.get(uri);
        if (cookiesForUri != null && cookiesForUri.remove(cookie)) {
            cookieRemoved = true;
        }
        if (cookieRemoved) {
            // The preferences are touched only when the in-memory set actually held the cookie.
            removeCookie(uri, cookie);
        }

        return cookieRemoved;
    }

    @Override
    public synchronized boolean removeAll() {
        // Always returns true, even when the store was already empty.
        cookies.clear();
        clearPrefs();
        return true;
    }

    /**
     * path1 is the stored path and path2 the request path. /api matches /api and /api/v1 but not
     * /apix, and a stored path ending in '/' matches every path that starts with it.
     */
    public final boolean pathMatches(String path1, String path2) {
        return (path2.equals(path1))
                || (path2.startsWith(path1) && path1.charAt(path1.length() - 1) == '/')
                || (path2.startsWith(path1) && path2.substring(path1.length()).charAt(0) == '/');
    }

    public final void clearPrefs() {
        prefs.edit().clear().apply();
    }

    /**
     * Gathers every set whose stored host domain-matches and whose stored path prefix-matches the
     * request URI. The list can hold the same cookie twice if it sits under two stored URIs, for
     * example ones that differ only in scheme.
     */
    public final List<HttpCookie> getCookiesFor(URI uri) {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (URI storeUri : cookies.keySet()) {
            // Check if domain matches
            if (domainMatches(storeUri.getHost(), uri.getHost())) {

                // Check if paths match
                if (pathMatches(storeUri.getPath(), uri.getPath())) {
                    Set<HttpCookie> cookiesForUri = cookies.get(storeUri);
                    result.addAll(cookiesForUri);
                }
            }
        }

        // Filter out expired cookies
        if (!result.isEmpty()) {

            // Expired cookies leave the returned list through the iterator, and are then purged
            // from the map and the preferences in a single editor batch.
            List<HttpCookie> cookiesToExpire = new ArrayList<HttpCookie>();

            Iterator<HttpCookie> i = result.iterator();
            while (i.hasNext()) {
                HttpCookie cookie = i.next();
                if (cookie != null && cookie.hasExpired()) {
                    cookiesToExpire.add(cookie);
                    i.remove();
                }
            }
            if (!cookiesToExpire.isEmpty()) {
                removeExpired(uri, cookiesToExpire);
            }
        }
        return result;
    }

    public final boolean domainMatches(String domain, String host) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * The parameter shadows the field, hence this.cookies for the map. All removals share one
     * editor and are applied once, and each key is rebuilt exactly as saveCookie forms it.
     */
    public final void removeExpired(URI uri, List<HttpCookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (HttpCookie cookie : cookies) {
            // Removed under the store URI that holds it, which may differ from the request URI.
            for (Map.Entry<URI, Set<HttpCookie>> entry : this.cookies.entrySet()) {
                if (entry.getValue().remove(cookie))
                    editor.remove(entry.getKey().toString() + "|" + cookie.getName());
            }
        }
        editor.apply();
    }

    public final void removeCookie(URI uri, HttpCookie cookie) {

        SharedPreferences.Editor editor = prefs.edit();
        // The key must match the one saveCookie built, so the URI passed in has to be the
        // normalized store key, not the request URI.
        editor.remove(uri.toString() + "|" + cookie.getName());
        editor.apply();
    }
}
