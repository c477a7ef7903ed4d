/*
 * Drives the app's own screens from the launch intent through login into questions and answers,
 * video favourites, the profile, the help pages and the settings, against the backend stub. Each
 * test logs in, then opens screens either as the app asks for them (next) or directly (start,
 * show). It acts through helpers that click, idle the main looper and read text from the view
 * tree. Picture picking, cropping and uploads are answered through ShadowActivity's
 * activity-for-result requests. Several checks read activity and fragment fields by reflection, so
 * renaming those fields breaks the tests.
 */
package com.ld.xhbstu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;
import com.ld.xhbstu.fragment.AboutXHBFragment;
import com.ld.xhbstu.fragment.BindonAccountFragment;
import com.ld.xhbstu.fragment.MemberPayFragment;
import com.ld.xhbstu.fragment.SettingsFragment;
import com.ld.xhbstu.fragment.SystemInfoDetailFragment;
import com.ld.xhbstu.fragment.SystemInfoFragment;
import com.ld.xhbstu.fragment.XbMsgFragment;
import com.ld.xhbstu.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ld.xhbstu.activity.Wait.waitFor;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Question, video, profile and settings flows from the app's start against the backend stand-in, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MineJobsTest {
    /**
     * The test application, whose preferences, started activities and popups the helpers read and
     * change.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Toasts already taken by toast(); toast() waits for the shown count to pass this.
     */
    private int toasts;

    @Before
    public void setUp() {
        BackendStub.start();
        // Granted ahead of time so that picture picking and the avatar flow run without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void askAndAnswerWithPicturesPublicOrForTheTeacher() throws Exception {
        // openRoom stores the room that the Q&A screen reads, so QAActivity is started only
        // afterwards.
        openRoom(logIn());
        Activity qa = start(QAActivity.class);
        click(qa, R.id.rl_aq_add);
        Activity add = next(AddQAActivity.class);
        // Submitting with no text is refused with a toast, and the screen stays on AddQAActivity.
        click(add, R.id.bt_qrtj);
        assertEquals("请输入问题内容", toast());
        type(add, R.id.et_bbc_text, "一次函数的斜率怎么求？");
        // Both boxes are clicked, iv_check_all last, for the public question that the classmate
        // later sees.
        click(add, R.id.iv_check_tea);
        click(add, R.id.iv_check_all);
        click(add, R.id.bt_qrtj);
        // A successful question returns to a new QAActivity.
        qa = next(QAActivity.class);
        assertEquals("提问成功", toast());

        // Two pictures from the album: each goes to the fixed upload host, and the question joins them "|a|b|".
        click(qa, R.id.rl_aq_add);
        add = next(AddQAActivity.class);
        pickPictures(add, (GridView) add.findViewById(R.id.gv_uppic), "a", "b");
        // Submitted before the uploads end, the question waits for its pictures instead of going without them.
        type(add, R.id.et_bbc_text, "这题只问老师");
        click(add, R.id.bt_qrtj);
        assertEquals("图片上传中，请稍候", toast());
        Activity adding = add;
        // Waits for both uploads: "|a|b|" splits on | into "", a and b, because trailing empty
        // strings are dropped, so three parts mean two pictures; pendingUploads at 0 means none is
        // still running.
        waitFor(() -> ((String) field(adding, "upLoadPic")).split("\\|").length == 3
                && ((AtomicInteger) field(adding, "pendingUploads")).get() == 0);
        // The first picture's URL must begin with the backend's pics/ path; the second only has to
        // be non-blank.
        assertTrue(((String) field(add, "upLoadPic")).matches("\\|" + BackendStub.ENGINE + "pics/\\S+\\|\\S+\\|"));
        // The text is typed again and only the teacher box is clicked before the question is sent
        // again.
        type(add, R.id.et_bbc_text, "这题只问老师");
        click(add, R.id.iv_check_tea);
        click(add, R.id.bt_qrtj);
        qa = next(QAActivity.class);
        assertEquals("提问成功", toast());
        Activity list = qa;
        // Polls through text, which gives "" while no row exists.
        waitFor(() -> !text(list, R.id.tv_qaitem_text).isEmpty());
        // findViewById returns the first row in tree order, which here is the newest question.
        assertEquals("这题只问老师", text(qa, R.id.tv_qaitem_text));
        // pic2 shown and pic3 hidden mean that the question kept exactly its two pictures.
        assertEquals(View.VISIBLE, qa.findViewById(R.id.iv_qaitem_pic2).getVisibility());
        assertEquals(View.GONE, qa.findViewById(R.id.iv_qaitem_pic3).getVisibility());

        // A classmate in the room sees the public question but not the one for the teacher.
        Utils.putValue(app, "UID", "");
        openRoom(logIn("13900000003", "study03"));
        Activity seen = start(QAActivity.class);
        waitFor(() -> !texts(seen, R.id.tv_qaitem_text).isEmpty());
        assertTrue(texts(seen, R.id.tv_qaitem_text).contains("一次函数的斜率怎么求？"));
        assertFalse(texts(seen, R.id.tv_qaitem_text).contains("这题只问老师"));

        // The classmate answers: an empty answer is refused, a real one is counted.
        click(seen, R.id.rl_item);
        Activity detail = next(QADetailActivity.class);
        click(detail, R.id.iv_reply);
        // The answer form is a popup; an empty answer is refused before any upload.
        View reply = popup();
        click(reply, R.id.bt_reply_hf);
        assertEquals("请输入回答内容", toast());
        // Two pictures, the first deleted while they upload: the answer keeps the second alone.
        GridView pics = reply.findViewById(R.id.gv_reply_uppic);
        pickPictures(detail, pics, "c", "d");
        // Cell 0 opens the picker, so position 1 is the first picked picture, which is removed
        // once the dialog is confirmed.
        pics.performItemClick(null, 1, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        waitFor(() -> ((AtomicInteger) field(detail, "pendingUploads")).get() == 0);
        // "|d|" splits into "" and d, two parts, so the answer keeps only the second picture.
        assertEquals(2, ((String) field(detail, "upLoadPic")).split("\\|").length);
        ((TextView) reply.findViewById(R.id.et_bbc_text)).setText("用两点坐标相减再相除");
        click(reply, R.id.bt_reply_hf);
        assertEquals("回答成功", toast());
        // The detail screen's answer count becomes one.
        waitFor(() -> "共1条回答".equals(text(detail, R.id.tv_reply_num)));
    }

    @Test
    public void favouritesPlayAndDelete() throws Exception {
        openRoom(logIn());
        Activity lessons = start(ClassroomWeiKeActivity.class);
        // The room has two lesson videos; each is added to favourites through its own
        // iv_delete_video menu.
        waitFor(() -> texts(lessons, R.id.tv_video_name).size() == 2);
        for (int i = 0; i < 2; i++) {
            // views finds every row's button under the decor view, so i picks the row.
            click(views(lessons.getWindow().getDecorView(), R.id.iv_delete_video).get(i));
            click(popup(), R.id.rl_shoucang);
            assertEquals("收藏成功", toast());
        }
        Activity replays = start(KTHGActivity.class);
        waitFor(() -> texts(replays, R.id.tv_video_name).size() == 2);
        // The first replay's name is kept to compare with the replay tab of the favourites.
        String replay = texts(replays, R.id.tv_video_name).get(0);
        click(replays, R.id.iv_delete_video);
        click(popup(), R.id.rl_shoucang);
        assertEquals("收藏成功", toast());

        // Home is started directly and its mine tab opened to reach the favourites screen.
        Activity home = start(StuClassroomActivity.class);
        click(home, R.id.rl_mine);
        click(home, R.id.rl_wdsc);
        Activity mine = next(MyFavoritesActivity.class);
        waitFor(() -> texts(mine, R.id.tv_video_name).size() == 2);
        assertEquals("一次函数的图像", texts(mine, R.id.tv_video_name).get(0));

        // A favourite plays in CaseVideoPlayerActivity, which sends its id to smtViewedMClass.
        GridView grid = ((PullToRefreshGridView) mine.findViewById(R.id.gv_casevideo)).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity player = next(CaseVideoPlayerActivity.class);
        // The player's cid must be all digits, and its VideoView must play the Vurl extra that it
        // was started with.
        assertTrue(((String) field(player, "cid")).matches("\\d+"));
        assertEquals(player.getIntent().getStringExtra("Vurl"), shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoPath());

        // Deleting the first favourite goes through the popup's rl_sc and the confirm dialog;
        // afterwards the list holds only the other lesson.
        click(mine, R.id.iv_delete_video);
        click(popup(), R.id.rl_sc);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm));
        assertEquals("删除成功", toast());
        assertEquals(List.of("全等三角形的判定"), texts(mine, R.id.tv_video_name));
        click(mine, R.id.rl_kthg);
        // The replay tab lists the one replay added to favourites above.
        waitFor(() -> texts(mine, R.id.tv_video_name).equals(List.of(replay)));
    }

    @Test
    public void favouritesWithAnExpiredLoginAskToLogInAgain() throws Exception {
        logIn();
        // The real UID is kept so that it can be put back between the two checks.
        String uid = Utils.getValue(app, "UID");
        // The stored token went stale: each favourites tab gets flag 2 and sends the user to log in.
        Utils.putValue(app, "TOKEN", "stale");
        Activity mine = Robolectric.buildActivity(MyFavoritesActivity.class, new Intent(app, MyFavoritesActivity.class)).setup().get();
        next(LoginActivity.class);
        assertEquals("", Utils.getValue(app, "UID"));
        // Putting the UID back lets the second tab's failure show as the UID being cleared again.
        Utils.putValue(app, "UID", uid);
        click(mine, R.id.rl_kthg);
        waitFor(() -> Utils.getValue(app, "UID").isEmpty());
        // Read directly rather than through toast(), so the toast counter is left as it was.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileNicknameAvatarAndQrCode() throws Exception {
        Activity home = logIn();
        click(home, R.id.rl_mine);
        // Waits until the mine tab has loaded the name.
        waitFor(() -> !text(home, R.id.tv_mine_name).isEmpty());
        click(home, R.id.iv_mine_ewm);
        // The QR popup shows this account's id, 101002; dismissing it lets popup() below return
        // the nickname popup instead.
        assertEquals("101002", ((TextView) popup().findViewById(R.id.tv_user_id)).getText().toString());
        shadowOf(app).getLatestPopupWindow().dismiss();

        click(home, R.id.ll_userdata);
        Activity data = next(UserDataActivity.class);
        click(data, R.id.rl_user_name);
        View pop = popup();
        // An empty nickname is refused with a toast.
        click(pop, R.id.bt_change);
        assertEquals("昵称不能为空！", toast());
        ((TextView) pop.findViewById(R.id.et_name)).setText("小明同学");
        click(pop, R.id.bt_change);
        assertEquals("修改成功", toast());
        waitFor(() -> "小明同学".equals(text(data, R.id.tv_user_name)));

        // The avatar: album, crop, upload to the fixed host, then PicsSaved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(data, R.id.rl_user_tx);
        click(popup(), R.id.rl_xc);
        ShadowActivity shadow = shadowOf(data);
        // Answers the album request with the file URI of an 8x8 PNG.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("avatar"))));
        // No cropper runs, so the test writes the cropped picture itself to the cropImageUri path
        // that the activity chose, then answers the crop request with RESULT_OK.
        File crop = new File(((Uri) field(data, "cropImageUri")).getPath());
        copy(picture("cropped"), crop);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The toast shows that the upload and PicsSaved finished.
        assertEquals("头像已保存", toast());
    }

    @Test
    public void aboutServiceManualAndRechargeStaysUnpaid() throws Exception {
        Activity home = logIn();
        click(home, R.id.rl_mine);
        click(home, R.id.rl_kflx);
        Activity kefu = next(KeFuActivity.class);
        // The service page's URL must begin with the support site's address.
        assertTrue(shadowOf((WebView) kefu.findViewById(R.id.wv_kefu)).getLastLoadedUrl().startsWith("http://support.example/"));
        click(home, R.id.rl_sysm);
        Activity manual = next(InstructionsActivity.class);
        // The manual only has to load some URL.
        assertTrue(shadowOf((WebView) manual.findViewById(R.id.wv_instructions)).getLastLoadedUrl() != null);
        click(home, R.id.rl_setting);
        Activity settings = next(SettingsActivity.class);
        click(settings, R.id.rl_gyxhb);
        Activity about = next(AboutXHBActivity.class);
        // The about page loads only after its reply arrives, so the test waits for a URL before
        // comparing it.
        waitFor(() -> shadowOf((WebView) about.findViewById(R.id.wv_about_xhb)).getLastLoadedUrl());
        assertEquals(BackendStub.ENGINE + "page/about", shadowOf((WebView) about.findViewById(R.id.wv_about_xhb)).getLastLoadedUrl());

        // The recharge page comes from GetRechPageURL, and the stand-in leaves it unpaid.
        Activity pay = start(MemberPayActivity.class);
        String page = waitFor(() -> shadowOf((WebView) pay.findViewById(R.id.wv_member)).getLastLoadedUrl());
        // The recharge URL carries the logged-in UID.
        assertTrue(page.startsWith(BackendStub.ENGINE + "page/recharge?uid=" + Utils.getValue(app, "UID")));
        // The page itself, fetched over HTTP, reports the recharge as not completed.
        assertTrue(fetch(page).contains("充值未完成"));
        Activity coins = start(StuClassroomActivity.class);
        // Waits until the home list has a row before fragments are swapped into its container.
        waitFor(() -> coins.findViewById(R.id.ll_item));
        // The recharge fragment shows the same user's page.
        show(coins, new MemberPayFragment());
        String own = waitFor(() -> shadowOf((WebView) coins.findViewById(R.id.wv_member)).getLastLoadedUrl());
        assertTrue(own.startsWith(BackendStub.ENGINE + "page/recharge?uid=" + Utils.getValue(app, "UID")));
        show(coins, new XbMsgFragment());
        // The credit balance reads zero, since nothing was paid.
        waitFor(() -> "学分0".equals(text(coins, R.id.tv_xb_num)));
        // No recharge ever passes, so both records (GetSysMsg t=1, t=2) come back empty.
        for (int tab : new int[] {R.id.tv_czjl, R.id.tv_xfjl}) {
            // The first tab, tv_czjl, needs no click; only the second is clicked.
            if (tab == R.id.tv_xfjl) {
                click(coins, tab);
            }
            Fragment records = fragment(coins).getChildFragmentManager().findFragmentById(R.id.fl_xbjl);
            // mPage reaching 1 marks the first page as loaded; then the matching list, czjlList or
            // xfjlList, must be empty.
            waitFor(() -> (int) field(records, "mPage") == 1);
            assertEquals(0, ((List<?>) field(records, tab == R.id.tv_czjl ? "czjlList" : "xfjlList")).size());
        }
    }

    @Test
    public void settingsFragmentsStartedDirectly() throws Exception {
        Activity home = logIn();
        waitFor(() -> home.findViewById(R.id.ll_item));
        show(home, new SettingsFragment());
        // Back from the about page before its reply comes: the late reply neither crashes the app
        // (on Android, an error thrown in a reply ends it) nor leaves the spinner up.
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept and put back before the assertions; meanwhile anything
        // reported to this thread's handler is collected in crashes.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        home.findViewById(R.id.rl_gyxhb).performClick();
        // Runs the transaction at once so that the fragment check sees the about page.
        home.getFragmentManager().executePendingTransactions();
        assertTrue(fragment(home) instanceof AboutXHBFragment);
        ((StuClassroomActivity) home).setSettingsFragment();
        home.getFragmentManager().executePendingTransactions();
        // The sleep lets the late reply arrive, and idle delivers it while the collecting handler
        // is still installed.
        Thread.sleep(1000);
        shadowMainLooper().idle();
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(home, R.id.rl_zhbd);
        // The bound phone is masked, keeping its first three and last four digits: 13900000002
        // shows as 139****0002.
        waitFor(() -> "139****0002".equals(text(home, R.id.tv_user_phone)));
        assertTrue(fragment(home) instanceof BindonAccountFragment);

        show(home, new SystemInfoFragment());
        waitFor(() -> !texts(home, R.id.tv_systeminfo_title).isEmpty());
        // Opening an item shows SystemInfoDetailFragment; after rl_qa_back the fragment manager
        // must hold no such fragment at all.
        click(home, R.id.ll_all_item);
        assertTrue(fragment(home) instanceof SystemInfoDetailFragment);
        click(home, R.id.rl_qa_back);
        for (Fragment f : home.getFragmentManager().getFragments()) {
            assertFalse(f instanceof SystemInfoDetailFragment);
        }
    }

    // --- the app's start, log-in and the screens it asks for ---

    private Activity logIn() throws Exception {
        return logIn("13900000002", "study02");
    }

    private Activity logIn(String phone, String pwd) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowMainLooper().idle();
        // Drops whatever MainActivity started by itself, so next() sees the screen that the login
        // click asks for.
        shadowOf(app).clearNextStartedActivities();
        click(main, R.id.rl_login);
        Activity login = next(LoginActivity.class);
        type(login, R.id.et_pho_login, phone);
        type(login, R.id.et_enter_key, pwd);
        click(login, R.id.bt_login);
        Activity home = next(StuClassroomActivity.class);
        // The login toast is consumed here, so tests read only later toasts.
        assertEquals("登录成功", toast());
        return home;
    }

    /** Opens the first classroom of the list, which stores the room the Q&A and video screens read. */
    private Activity openRoom(Activity home) throws Exception {
        // Waits for the classroom list's first row, then opens it.
        waitFor(() -> home.findViewById(R.id.ll_item));
        click(home, R.id.ll_item);
        return next(JSXQActivity.class);
    }

    private Activity start(Class<? extends Activity> type) {
        // Started directly with an explicit intent; clearing the pending starts keeps a later
        // next() from taking anything this screen asked for while being created.
        Activity activity = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    private static void show(Activity host, Fragment fragment) {
        // Replaces the fragment in the home container and idles, so the commit runs before the
        // test looks up the fragment's views.
        host.getFragmentManager().beginTransaction().replace(R.id.fl_tea_classroom, fragment).commit();
        shadowMainLooper().idle();
    }

    private static Fragment fragment(Activity host) {
        return host.getFragmentManager().findFragmentById(R.id.fl_tea_classroom);
    }

    /**
     * Clicks grid cell 0 to open the picture source popup and chooses the album. It then answers
     * the picker request with a ClipData holding one file URI per name, as a multi-select picker
     * returns several pictures.
     */
    private void pickPictures(Activity screen, GridView grid, String... names) throws Exception {
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(popup(), R.id.rl_xc);
        ShadowActivity shadow = shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        android.content.ClipData clip = android.content.ClipData.newRawUri("", Uri.fromFile(picture(names[0])));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new android.content.ClipData.Item(Uri.fromFile(picture(names[i]))));
        }
        data.setClipData(clip);
        shadow.receiveResult(picker, Activity.RESULT_OK, data);
        // The picker request is already consumed; clearing drops any other pending start, so
        // next() is not misled.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Writes an 8x8 PNG to the cache folder under the name, overwriting an earlier file of the
     * same name.
     */
    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void copy(File from, File to) throws Exception {
        // Creates the crop target's folders first, since the path the app chose may not exist yet;
        // an existing file is replaced.
        to.getParentFile().mkdirs();
        java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Reads the whole reply as one string; unlike LiveJobsTest's backend, an empty reply gives "".
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Idles first, so a popup opened by the last click is shown before its content is taken.
     */
    private View popup() {
        shadowMainLooper().idle();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /**
     * Reads a private field by name through ReflectionHelpers, so the names used here must match
     * the activities' and fragments' fields.
     */
    private static Object field(Object object, String name) {
        return org.robolectric.util.ReflectionHelpers.getField(object, name);
    }

    /** Clicks, then lets the main thread run (ButterKnife takes one click a frame). */
    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    private static void click(View view) {
        view.performClick();
        shadowMainLooper().idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Gives "" while the view does not exist, so polling conditions can call it before a list has
     * rows.
     */
    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Collects the text of every view with the id under the decor view, so all rows of a list are
     * read, not just the first.
     */
    private static List<String> texts(Activity screen, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(screen.getWindow().getDecorView(), id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first with the parent before its children, so results follow the view tree's order.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Waits for the next activity the app asks for, checks it and starts it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        // Unlike LiveJobsTest's next, this one does not switch to landscape or keep the
        // controller.
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the next toast and gives its text. */
    private String toast() throws Exception {
        // The count is taken before the text is read, so each call waits for a newer toast.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        toasts = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }
}
