/*
 * Checks announcements between a pushing and a playing ABCLiveCloudVideo. The host (role 2)
 * records its stream notices through the core callback, and the watcher (role 1) records its play
 * states. Both get the same address pair. After one pass of the main looper, the host must have
 * announced a video stream exactly once and the watcher must report play only. Stopping the host
 * must then add the matching down notice.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norletia.core.define.StreamType;
import com.norletia.core.listener.pub.ABCICoreManagerCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ABCLiveCloudVideoTest {

    @Test
    public void hostPushAnnouncesItsStreamAndWatcherPlays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Entries read "up <type>" or "down <type>", so the order of notices can be compared as
        // one string.
        final List<String> room = new ArrayList<>();
        ABCLiveCloudVideo host = ABCLiveCloudVideo.createLiving(activity, new FrameLayout(activity), 2);
        host.registeredCallBack(new ABCICoreManagerCallBack() {
            @Override
            public void sendDownStreamNotify(int streamType) {
                room.add("down " + streamType);
            }

            @Override
            public void sendSpeakerStreamNotify(int streamType) {
                room.add("up " + streamType);
            }
        });
        ABCLiveCloudVideo watcher = ABCLiveCloudVideo.createLiving(activity, new FrameLayout(activity), 1);
        final List<String> played = new ArrayList<>();
        watcher.setPlayLivingListener(new ABCPlayLivingListener() {
            @Override
            public void onPlayEnd() {
                played.add("end");
            }

            @Override
            public void onVideoLoading() {
                played.add("loading");
            }

            @Override
            public void onVideoPlay() {
                played.add("play");
            }
        });

        // Host and watcher get the identical pair of RTMP addresses; the first one also carries
        // the room id as a query parameter.
        host.setAddress("rtmp://media.example/live/r1?roomId=r1", "rtmp://media.example/live/r1");
        watcher.setAddress("rtmp://media.example/live/r1?roomId=r1", "rtmp://media.example/live/r1");
        // Runs pending main-looper work, so anything the setAddress calls posted has happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing the whole list rules out a second up notice or an early down notice; the same
        // holds for the watcher's single "play".
        assertEquals("[up " + StreamType.VIDEO.value() + "]", room.toString());
        assertEquals("[play]", played.toString());
        host.stopLiving();
        // Index 1 means the down notice must directly follow the single up notice, with the same
        // stream type.
        assertEquals("down " + StreamType.VIDEO.value(), room.get(1));
    }
}
