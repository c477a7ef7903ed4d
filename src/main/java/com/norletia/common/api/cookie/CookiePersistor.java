/*
 * Saves persistent OkHttp cookies in a private SharedPreferences file and rebuilds them on load.
 * saveAll keys each cookie by scheme, domain, path and name, and stores the domain, a '|' and the
 * cookie's header text. loadAll splits the stored value at its first '|' and parses the rest
 * against an http URL on that domain.
 */
package com.norletia.common.api.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the persistent cookies in shared preferences, so they outlive the process.
 */
public class CookiePersistor {

    private final SharedPreferences preferences;

    public CookiePersistor(Context context) {
        this.preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String value = (String) entry.getValue();
            // Domains hold no '|', so the first one is the separator: "a.com|k=v; path=/" gives
            // domain "a.com" and header "k=v; path=/".
            String domain = value.substring(0, value.indexOf('|'));
            // Cookie.parse returns null for text that does not fit the URL; such entries are
            // skipped but stay stored.
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(domain).build(), value.substring(domain.length() + 1));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(List<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Session cookies are never written, and stored entries missing from the list are left
            // in place.
            if (cookie.persistent()) {
                editor.putString((cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name(),
                        cookie.domain() + "|" + cookie.toString());
            }
        }
        editor.apply();
    }
}
