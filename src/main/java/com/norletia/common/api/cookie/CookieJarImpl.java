package com.norletia.common.api.cookie;

import com.norletia.common.api.cache.CookieCache;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies of the API client: held in the cache, the persistent ones also stored by the persistor.
 */
public class CookieJarImpl implements CookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    public CookieJarImpl(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cache.forUrl(url);
    }
}
