package com.norletia.common.api.cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies of this run, in memory. A new cookie replaces one of the same name, domain and path.
 */
public class CookieCache {

    private final List<Cookie> cookies = new ArrayList<>();

    public synchronized void addAll(List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
    }

    /**
     * Drops the expired cookies and returns those that match url.
     */
    public synchronized List<Cookie> forUrl(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
