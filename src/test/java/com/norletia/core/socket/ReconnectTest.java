/*
 * Calls ConnectListener and ReconnectingListener directly on a RoomSocket and records the action
 * of each ABCConnectEvent that ABCEventBus delivers to onConnectEvent. The expected sequence is 0
 * for the first connect, 2 for reconnecting, and 3 for a connect after reconnecting, which shows
 * that the reconnecting listener sets the socket's isReconnect flag.
 */
package com.norletia.core.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.bus.ThreadMode;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReconnectTest {

    private final List<Integer> actions = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ABCConnectEvent event) {
        actions.add(event.action);
    }

    /** Once socket.io has been reconnecting, the socket is flagged and its next connect is a reconnect. */
    @Test
    public void connectAfterReconnectingIsAReconnect() {
        ABCEventBus.getDefault().register(this);
        RoomSocket socket = new RoomSocket("u1", "t", "r1", 2, 0, null);

        new ConnectListener(socket).call();
        new ReconnectingListener(socket).call();
        assertTrue(socket.isReconnect);
        new ConnectListener(socket).call();

        assertEquals("[0, 2, 3]", actions.toString());
        // Unregisters so that the default bus, shared by all tests, stops delivering events to
        // this instance.
        ABCEventBus.getDefault().unregister(this);
        socket.close();
    }
}
