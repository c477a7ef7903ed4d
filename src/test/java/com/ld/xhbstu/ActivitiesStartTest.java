/*
 * Reads the activity list for package com.ld.xhbstu from the package manager and builds one Intent
 * per entry from a shared set of extras. That set includes a RoomMo under ABCLiveUIHelp.ROOM.
 * BackendStub and LiveApiStub are started before any Activity. Each failure is collected as a line
 * of text instead of stopping the loop, so one run reports every Activity that fails.
 */
package com.ld.xhbstu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.abc.live.ABCLiveUIHelp;
import com.norletia.open.api.model.RoomMo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendStub;
import stubserver.LiveApiStub;

/**
 * Every Activity that the manifest declares starts (create, start, resume) with its layout, given
 * the extras that its callers hand on.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    @Test
    public void everyDeclaredActivityStarts() throws Exception {
        BackendStub.start();
        LiveApiStub.start();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.ld.xhbstu", PackageManager.GET_ACTIVITIES).activities;
        // The RoomMo passed under ABCLiveUIHelp.ROOM uses "601003" as both id and name, with
        // live_type 1.
        RoomMo room = new RoomMo();
        room.room_id = "601003";
        room.name = "601003";
        room.live_type = 1;
        Intent extras = new Intent()
                .putExtra("Vurl", "http://www.edu-service.example/api/s20/video.mp4").putExtra("CID", "1")
                .putExtra("STARTPWD", "1").putExtra("LimitedTC", "30")
                .putExtra("UserMessage", "{\"NickName\":\"Li\",\"IDForDF\":\"101002\"}")
                .putExtra(ABCLiveUIHelp.ROOM, room);
        // Comparing with "" makes the assert message list every failing class with its exception.
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : activities) {
            try {
                // Copies the shared extras into a fresh Intent for each Activity and targets it by
                // class name within the application.
                Intent intent = new Intent(extras).setClassName(RuntimeEnvironment.getApplication(), info.name);
                // asSubclass throws ClassCastException when a declared name is not an Activity;
                // that failure is caught and recorded like the others.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable e) {
                failed.append(info.name).append(": ").append(e).append('\n');
            }
        }
        assertEquals("", failed.toString());
    }
}
