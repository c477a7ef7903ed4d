/*
 * Stand-in for Agora's old live API (io.agora.live.LiveChannelConfig): the channel options.
 */
package io.agora.live;

public class LiveChannelConfig {
    public boolean videoEnabled;
}
