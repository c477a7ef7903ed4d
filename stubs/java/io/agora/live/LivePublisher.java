/*
 * Stand-in for Agora's old live API (io.agora.live.LivePublisher): publishing to the added stream
 * URLs reports each as published.
 */
package io.agora.live;

import java.util.ArrayList;
import java.util.List;

public class LivePublisher {
    private final LivePublisherHandler handler;
    private final List<String> urls = new ArrayList<>();

    public LivePublisher(LiveEngine engine, LivePublisherHandler handler) {
        this.handler = handler;
    }

    public int addStreamUrl(String url, boolean transcodingEnabled) {
        urls.add(url);
        return 0;
    }

    public int publish() {
        for (String url : urls) {
            if (handler != null) {
                handler.onStreamUrlPublished(url);
            }
        }
        return 0;
    }
}
