/*
 * Stand-in for Agora's old live API (io.agora.live.LiveStats): the statistics a report carries.
 */
package io.agora.live;

public class LiveStats {
}
