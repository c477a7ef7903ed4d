/*
 * Stand-in for Agora's old live API (io.agora.live.LivePublisherHandler): the publisher callbacks.
 */
package io.agora.live;

public abstract class LivePublisherHandler {
    public void onStreamUrlPublished(String url) {
    }

    public void onPublishStreamUrlFailed(String url, int error) {
    }

    public void onStreamUrlUnpublished(String url) {
    }

    public void onPublisherTranscodingUpdated(LivePublisher publisher) {
    }

    public void onStreamInjectedStatus(String url, int uid, int status) {
    }
}
