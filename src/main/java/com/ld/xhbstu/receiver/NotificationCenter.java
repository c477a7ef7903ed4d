/*
 * Keeps one shared registry of listener lists keyed by string. Every method locks the instance, so
 * registration from several threads stays consistent.
 */
package com.ld.xhbstu.receiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's listeners for in-app notifications, by NotificationKey.
 */
public class NotificationCenter {

    public static final NotificationCenter defaultCenter = new NotificationCenter();

    private final Map<String, List<NotificationListener>> listeners = new HashMap<>();

    public synchronized void addListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        // contains uses equals, so a listener added twice under one key is kept once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list != null) {
            // An unknown key or listener is ignored; a list left empty stays in the map.
            list.remove(listener);
        }
    }
}
