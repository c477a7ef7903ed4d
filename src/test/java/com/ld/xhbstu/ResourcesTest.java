/*
 * Loads the app's compiled resources and manifest under Robolectric with a plain Application. The
 * first test inflates the log-in layout and checks the widget type behind each bound id and the
 * button's text. The second inflates every file under src/main/res/layout, looking up the R.layout
 * field of the same name by reflection, and gathers every failure into one message. The third asks
 * FileProvider for a URI under each of two authorities. The layout path is relative, so the test
 * must run with the module directory as its working directory.
 */
package com.ld.xhbstu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The compiled resources and the manifest load: a screen's layout inflates with the view types that
 * its ButterKnife binder casts to, and the one FileProvider serves both authorities the screens use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void loginLayoutHoldsTheBoundViews() {
        Context context = RuntimeEnvironment.getApplication();
        // A new FrameLayout as parent with attachToRoot false gives the layout's own root, with
        // its layout params resolved, without adding it anywhere.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_login, new FrameLayout(context), false);
        assertTrue(root instanceof LinearLayout);
        assertEquals(R.id.activity_login, root.getId());
        assertTrue(root.findViewById(R.id.et_pho_login) instanceof EditText);
        assertTrue(root.findViewById(R.id.et_enter_key) instanceof EditText);
        assertTrue(root.findViewById(R.id.tv_wjmm) instanceof TextView);
        // The cast to Button makes the test fail if bt_login is some other widget, so this line
        // checks the view's type as well as its text.
        assertEquals("登录", ((Button) root.findViewById(R.id.bt_login)).getText().toString());
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder failed = new StringBuilder();
        for (String file : new File("src/main/res/layout").list()) {
            // Removes the four-character suffix, e.g. activity_login.xml gives activity_login. A
            // file with no matching R.layout field makes getField throw NoSuchFieldException,
            // which is not caught here and fails the whole test.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                LayoutInflater.from(context).inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // The cause is reported when there is one, so the message names the underlying
                // error rather than only its wrapper.
                failed.append(name).append(": ").append(e.getCause() != null ? e.getCause() : e).append('\n');
            }
        }
        // Comparing with an empty string puts every failing layout and its error in a single
        // assertion message instead of stopping at the first.
        assertEquals("", failed.toString());
    }

    @Test
    public void fileProviderServesBothAuthorities() {
        Context context = RuntimeEnvironment.getApplication();
        // The file does not need to exist, because getUriForFile only maps the path to a root
        // configured for the authority.
        File file = new File(context.getExternalCacheDir(), "image.jpg");
        for (String authority : new String[]{"com.ld.xhbstu.ABCFileProvider", "com.whiteboard.student.ABCFileProvider"}) {
            // getUriForFile throws if the authority has no provider or if none of its roots holds
            // the file, so reaching the assertion already proves that both authorities resolve.
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            assertEquals(authority, uri.getAuthority());
        }
    }
}
