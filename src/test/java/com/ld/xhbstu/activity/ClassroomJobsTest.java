/*
 * Drives the classroom screens under Robolectric, with native graphics and a tall 360 by 1600 dp
 * xhdpi screen, against BackendStub, which is started before each test. Most flows first log in
 * through the launcher and log-in screens and then follow each requested activity with next().
 * Other screens are built directly with start(). Lists are read by walking the shown view tree for
 * an id, so hidden views never count. Other users are set up by calling the stub directly over
 * HTTP, and their uid and token are cut out of the JSON reply with regexes.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ld.xhbstu.activity.Wait.waitFor;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Classroom flows from the app's start against the backend stand-in, and their rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class ClassroomJobsTest {
    /**
     * Room numbers on the stub: the seeded student starts in MATH and can join PHYSICS.
     */
    private static final String MATH = "601003";
    private static final String PHYSICS = "601004";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How many toasts toast() has already consumed. applyRepliesActOnTheirOwnRows reads the count
     * without moving it.
     */
    private int toasts;

    @Before
    public void setUp() {
        BackendStub.start();
    }

    @Test
    public void myClassroomsAfterLogIn() throws Exception {
        Activity home = logIn();
        // The room list fills after a request, so the test waits for MATH before it reads the name
        // and the count title.
        waitFor(() -> texts(home, R.id.tv_classroomnum).contains(MATH));
        assertEquals("（初二(3)班数学）", texts(home, R.id.tv_classroomname).get(0));
        assertEquals("教室(1)", text(home, R.id.tv_classrooms));
        // Logging in also stores the wait time the stub gives and a live token with the prefix
        // abc.
        assertEquals("10", Utils.getValue(app, "StuAwaitTime"));
        assertTrue(Utils.getValue(app, "ABCTOKEN").startsWith("abc"));
    }

    @Test
    public void joinRenameAndRemoveAClassroom() throws Exception {
        Activity home = logIn();
        waitFor(() -> texts(home, R.id.tv_classroomnum).contains(MATH));
        home.findViewById(R.id.rl_title_add).performClick();
        // The join form is a popup window, and its red button submits it.
        View add = popup();
        // An empty room number is refused first, then an unknown number by the server, and then
        // PHYSICS is joined and shows up in the list.
        add.findViewById(R.id.bt_red).performClick();
        assertEquals("请输入教室号！", toast());
        type(add, R.id.et_classroom_num, "999999");
        add.findViewById(R.id.bt_red).performClick();
        assertEquals("教室号不存在", toast());
        type(add, R.id.et_classroom_num, PHYSICS);
        add.findViewById(R.id.bt_red).performClick();
        assertEquals("加入教室成功", toast());
        waitFor(() -> texts(home, R.id.tv_classroomnum).contains(PHYSICS));
        assertEquals("教室(2)", text(home, R.id.tv_classrooms));

        // The swipe menu: rename is the first item, delete the second. An empty name is refused.
        menuItem(home, 1, "修改名称").performClick();
        View rename = popup();
        // Saving while the name is still empty must leave the popup open. After a short wait only
        // that is checked, and no toast is read.
        rename.findViewById(R.id.rl_bc).performClick();
        Thread.sleep(300);
        shadowMainLooper().idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        type(rename, R.id.et_class_name, "物理实验班");
        rename.findViewById(R.id.rl_bc).performClick();
        assertEquals("修改成功", toast());
        waitFor(() -> texts(home, R.id.tv_classroomname).contains("（物理实验班）"));

        menuItem(home, 1, "删除").performClick();
        // Deleting asks for confirmation before leaving the room.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        assertEquals("已退出教室", toast());
        waitFor(() -> "教室(1)".equals(text(home, R.id.tv_classrooms)));
        // Only MATH is left.
        assertEquals(List.of(MATH), texts(home, R.id.tv_classroomnum));
    }

    @Test
    public void openAClassroomWithItsTabs() throws Exception {
        Activity home = logIn();
        waitFor(() -> texts(home, R.id.tv_classroomnum).contains(MATH));
        // Tapping the first room opens its detail screen and finishes the home screen.
        home.findViewById(R.id.ll_item).performClick();
        Activity room = next(JSXQActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(MATH, text(room, R.id.tv_cr_num));
        assertEquals("初二(3)班数学", text(room, R.id.tv_cr_name));
        room.findViewById(R.id.rl_gbl).performClick();
        // The bulletin tab loads two posts, and the test expects the given text first.
        waitFor(() -> texts(room, R.id.tv_bbc_text).size() == 2);
        assertEquals("下周一交第二章练习册。", texts(room, R.id.tv_bbc_text).get(0));

        // A room's micro-lesson and replay go to the favourites that the two tabs show.
        Activity lessons = start(ClassroomWeiKeActivity.class);
        waitFor(() -> texts(lessons, R.id.tv_video_name).size() == 2);
        favourite(lessons, "全等三角形的判定");
        Activity replays = start(KTHGActivity.class);
        waitFor(() -> texts(replays, R.id.tv_video_name).size() == 2);
        favourite(replays, "第二章复习课");

        room.findViewById(R.id.rl_wk).performClick();
        // The classroom screen's lesson tab then lists the lesson that was favourited.
        waitFor(() -> texts(room, R.id.tv_video_name).contains("全等三角形的判定"));
        // Its popup opens on the classroom screen too (it used to look for the favourites screen's root).
        view(room, R.id.iv_delete_video).performClick();
        assertTrue(popup().findViewById(R.id.rl_sc).isShown());
        // Dismissed before the replay tab opens its own popup.
        shadowOf(app).getLatestPopupWindow().dismiss();
        room.findViewById(R.id.rl_kthg).performClick();
        waitFor(() -> texts(room, R.id.tv_video_name).contains("第二章复习课"));
        view(room, R.id.iv_delete_video).performClick();
        assertTrue(popup().findViewById(R.id.rl_sc).isShown());
        shadowOf(app).getLatestPopupWindow().dismiss();

        // Featured videos: a tap plays the video and hands on its id, which the player counts.
        Activity featured = start(CaseStudyActivity.class);
        // Returning null keeps waitFor polling until the grid holds both featured videos.
        GridView grid = waitFor(() -> {
            GridView g = ((PullToRefreshGridView) featured.findViewById(R.id.gv_casevideo)).getRefreshableView();
            return g.getCount() == 2 ? g : null;
        });
        // Clicking the first cell asks for the player. Its intent is only checked and is never
        // built.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent play = started(WeiKeVideoPlayerActivity.class);
        // The play URL is the engine URL plus video/, the CID and .mp4, e.g. CID 7 gives ENGINE +
        // video/7.mp4.
        assertEquals(BackendStub.ENGINE + "video/" + play.getStringExtra("CID") + ".mp4", play.getStringExtra("Vurl"));
    }

    @Test
    public void classmates() throws Exception {
        Activity home = logIn();
        waitFor(() -> texts(home, R.id.tv_classroomnum).contains(MATH));
        home.findViewById(R.id.ll_item).performClick();
        Activity room = next(JSXQActivity.class);
        // The classmates tab opens the student list of this room.
        room.findViewById(R.id.rl_bjcy).performClick();
        Activity students = next(StudentsActivity.class);
        waitFor(() -> texts(students, R.id.tv_student_name).contains("张华"));
        // Student ids are shown with an ID: prefix, and the first row must be the seeded
        // classmate.
        assertEquals("ID:101005", texts(students, R.id.tv_student_id).get(0));
        // The first shown row opens that classmate's page, which carries the same name and ID.
        view(students, R.id.ll_item).performClick();
        Activity friend = next(FriendsMessageActivity.class);
        assertEquals("张华", text(friend, R.id.tv_friend_name));
        assertEquals("ID:101005", text(friend, R.id.tv_friend_id));
    }

    @Test
    public void olderClassroomScreens() throws Exception {
        logIn();
        // ClassRoomActivity, with its own add button and a delete text on each row.
        Activity list = start(ClassRoomActivity.class);
        waitFor(() -> texts(list, R.id.tv_classroomnum).contains(MATH));
        list.findViewById(R.id.rl_add3).performClick();
        View add = popup();
        add.findViewById(R.id.bt_red).performClick();
        assertEquals("请输入教室号！", toast());
        type(add, R.id.et_classroom_num, PHYSICS);
        add.findViewById(R.id.bt_red).performClick();
        assertEquals("加入教室成功", toast());
        waitFor(() -> texts(list, R.id.tv_classroomnum).size() == 2);
        // The second row's delete text leaves the room that was just joined.
        view(list, R.id.tv_scjs, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        assertEquals("已退出教室", toast());
        view(list, R.id.ll_item).performClick();
        Activity detail = next(ClassRoomDetailActivity.class);
        // Opening the detail screen shows a toast with empty text. Consuming it here keeps later
        // toast checks in step.
        assertEquals("", toast());
        assertEquals(MATH, text(detail, R.id.tv_cr_num));

        // Join requests: two sent through the backend, one agreed, one deleted by the swipe menu.
        String me = "101002";
        // Two other seeded accounts log in to the stub directly, and each sends a friend request
        // to this student's ID, 101002.
        for (String[] account : new String[][]{{"13900000003", "study03"}, {"13900000001", "teach01"}}) {
            String[] session = backendLogIn(account[0], account[1]);
            backend("AddedFriend.ashx?uid=" + session[0] + "&Token=" + session[1] + "&StudID=" + me + "&msg=hi");
        }
        Activity apply = start(ApplyActivity.class);
        waitFor(() -> texts(apply, R.id.tv_applyitem_name).size() == 2);
        assertEquals(List.of("王老师", "张华"), texts(apply, R.id.tv_applyitem_name));
        // Agrees to the second row and then deletes the first through its swipe menu. The agreed
        // row stays and shows its added mark.
        view(apply, R.id.bt_applyitem_agree, 1).performClick();
        assertEquals("已同意", toast());
        waitFor(() -> view(apply, R.id.tv_applyitem_yjr).isShown());
        menuItem(apply, 0, "删除").performClick();
        assertEquals("已删除", toast());
        waitFor(() -> texts(apply, R.id.tv_applyitem_name).size() == 1);
        assertEquals(List.of("张华"), texts(apply, R.id.tv_applyitem_name));

        // The study screen's pen tools: a colour picked is the one marked.
        Activity study = start(StudyActivity.class);
        study.findViewById(R.id.iv_show).performClick();
        View tools = popup();
        // The show button is hidden while the tools popup is open.
        assertEquals(View.GONE, study.findViewById(R.id.iv_show).getVisibility());
        tools.findViewById(R.id.tv_tool_color).performClick();
        View colours = popup();
        colours.findViewById(R.id.rl_pencolor_red).performClick();
        // Picking red marks red and unmarks black.
        assertEquals(View.VISIBLE, colours.findViewById(R.id.iv_check_red).getVisibility());
        assertEquals(View.GONE, colours.findViewById(R.id.iv_check_black).getVisibility());
        tools.findViewById(R.id.rl_gone).performClick();
        assertEquals(View.VISIBLE, study.findViewById(R.id.iv_show).getVisibility());
        // Closed by the back key or a touch outside, the popup gives the show button back too.
        study.findViewById(R.id.iv_show).performClick();
        // The popup is dismissed directly, as the back key or a touch outside would do.
        popup();
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertEquals(View.VISIBLE, study.findViewById(R.id.iv_show).getVisibility());
    }

    /** Join requests: an agree and a delete both sent before either reply; each reply acts on its own row. */
    @Test
    public void applyRepliesActOnTheirOwnRows() throws Exception {
        // A fresh user with two new requesters, so the test does not depend on any seeded
        // requests.
        String[] me = register("13720001000");
        // Cuts the UserID digits out of the reply. The regex spans the whole reply, so if the
        // field is missing the reply comes back unchanged.
        String myId = backend("GetMyInfo.ashx?t=0&uid=" + me[0] + "&Token=" + me[1]).replaceAll(".*\"UserID\":\"(\\d+)\".*", "$1");
        for (String phone : new String[]{"13720001001", "13720001002"}) {
            String[] session = register(phone);
            backend("AddedFriend.ashx?uid=" + session[0] + "&Token=" + session[1] + "&StudID=" + myId + "&msg=hi");
        }
        logIn("13720001000", "secret1");
        Activity apply = start(ApplyActivity.class);
        waitFor(() -> texts(apply, R.id.tv_applyitem_name).size() == 2);
        assertEquals(List.of("学生1002", "学生1001"), texts(apply, R.id.tv_applyitem_name));
        // Finding the delete item opens row 1's menu first, so both clicks can then be sent back
        // to back, before any reply.
        View delete = menuItem(apply, 1, "删除");
        view(apply, R.id.bt_applyitem_agree, 0).performClick();
        delete.performClick();
        // Waits for both replies by their two toasts without going through toast(), so the count
        // is not moved.
        waitFor(() -> ShadowToast.shownToastCount() >= toasts + 2);
        waitFor(() -> texts(apply, R.id.tv_applyitem_name).size() == 1);
        // Row 1, the deleted one, is gone, and row 0, the agreed one, is still there and shows the
        // added mark.
        assertEquals(List.of("学生1002"), texts(apply, R.id.tv_applyitem_name));
        assertTrue(view(apply, R.id.tv_applyitem_yjr).isShown());
    }

    /** The rules: the room flags that show the tab badges, and paging by Count. */
    @Test
    public void badgesFollowTheRoomFlagsAndListsPageByCount() throws Exception {
        // The classmate, who has not yet read the bulletins nor seen the lessons.
        Activity home = logIn("13900000003", "study03");
        waitFor(() -> texts(home, R.id.tv_classroomnum).contains(MATH));
        home.findViewById(R.id.ll_item).performClick();
        Activity room = next(JSXQActivity.class);
        // Opening the room stores its news flag, 1 for this classmate.
        assertEquals("1", Utils.getValue(app, "NewsFlag"));
        Activity stu = start(StuClassroomActivity.class);
        ((StuClassroomActivity) stu).setClassroomDetailFragment();
        // setClassroomDetailFragment is called directly to show the room's detail fragment, and
        // the idle lets its badges take their state.
        shadowMainLooper().idle();
        assertEquals(View.VISIBLE, stu.findViewById(R.id.iv_bbc_point).getVisibility());
        assertEquals(View.GONE, stu.findViewById(R.id.iv_talk_point).getVisibility());
        assertEquals(View.VISIBLE, stu.findViewById(R.id.iv_weike_point).getVisibility());
        // Reading the bulletin board clears its badge.
        room.findViewById(R.id.rl_gbl).performClick();
        waitFor(() -> texts(room, R.id.tv_bbc_text).size() == 2);
        // A new StuClassroomActivity reads the flags again, now with the bulletin badge cleared.
        stu = start(StuClassroomActivity.class);
        ((StuClassroomActivity) stu).setClassroomDetailFragment();
        shadowMainLooper().idle();
        assertEquals(View.GONE, stu.findViewById(R.id.iv_bbc_point).getVisibility());
        // The same fragment's menu renames the room.
        stu.findViewById(R.id.rl_xl11).performClick();
        // The menu popup's rename row opens a second popup that holds the name field.
        popup().findViewById(R.id.rl_xgbz).performClick();
        View rename = popup();
        type(rename, R.id.et_class_name, "数学提高班");
        rename.findViewById(R.id.bt_change).performClick();
        assertEquals("修改成功", toast());
        // The new name shows at once in brackets in the fragment's title.
        assertEquals("（数学提高班）", text(stu, R.id.tv_classroom_name));

        // Two lessons and two replays: one page each, so a pull-up asks for no more.
        Activity lessons = start(ClassroomWeiKeActivity.class);
        waitFor(() -> texts(lessons, R.id.tv_video_name).size() == 2);
        // Two items fill less than one page, so a pull-up gets the no-more toast and the list
        // keeps its two items.
        pullUp(lessons, R.id.gv_casevideo);
        assertEquals("没有更多了！", toast());
        Activity replays = start(KTHGActivity.class);
        waitFor(() -> texts(replays, R.id.tv_video_name).size() == 2);
        pullUp(replays, R.id.gv_kthg);
        assertEquals("没有更多了！", toast());
        assertEquals(2, texts(replays, R.id.tv_video_name).size());

        // 18 classmates: a first page of 15; scrolling to its end loads the second and last page.
        for (int i = 0; i < 17; i++) {
            // Phones run from 13710001000 to 13710001016, e.g. i = 3 gives 1371000 followed by
            // 1003.
            String phone = "1371000" + (1000 + i);
            backend("GetVerifyCode.ashx?phone=" + phone);
            String[] session = session(backend("Reg.ashx?city=&pwd=secret1&phone=" + phone + "&vCode=" + BackendStub.lastCode()));
            backend("AddedRoom.ashx?t=0&uid=" + session[0] + "&Token=" + session[1] + "&roomIDDF=" + MATH);
        }
        Activity students = start(StudentsActivity.class);
        SwipeMenuRecyclerView rows = students.findViewById(R.id.ycl);
        // The row count at first load, at least 15, is kept as the size of the first page.
        int firstPage = waitFor(() -> rows.getAdapter().getItemCount() >= 15 ? rows.getAdapter().getItemCount() : null);
        rows.smoothScrollToPosition(firstPage - 1);
        // Three more rows come with the second page, which makes 18.
        waitFor(() -> rows.getAdapter().getItemCount() == firstPage + 3);
        // Scrolled to the end again, the footer says there is no more, not that there is no data.
        rows.smoothScrollToPosition(firstPage + 2);
        // The footer view is a private field of the list, so it is read by reflection.
        View more = org.robolectric.util.ReflectionHelpers.getField(rows, "mLoadMoreView");
        TextView footer = more.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.tv_load_more_message);
        waitFor(() -> app.getString(com.yanzhenjie.recyclerview.swipe.R.string.recycler_swipe_more_not)
                .equals(footer.getText().toString()));
    }

    private Activity logIn() throws Exception {
        // The seeded student account.
        return logIn("13900000002", "study02");
    }

    private Activity logIn(String phone, String pwd) throws Exception {
        // Starts from the launcher activity, as a user would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.rl_login).performClick();
        Activity login = next(LoginActivity.class);
        // type() takes a root view, so the window's decor view is passed.
        type(login.getWindow().getDecorView(), R.id.et_pho_login, phone);
        type(login.getWindow().getDecorView(), R.id.et_enter_key, pwd);
        login.findViewById(R.id.bt_login).performClick();
        Activity home = next(StuClassroomActivity.class);
        assertEquals("登录成功", toast());
        return home;
    }

    private void favourite(Activity screen, String title) throws Exception {
        // The row index of the title among the shown titles picks the menu icon. A missing title
        // gives index -1, and the list lookup then throws.
        view(screen, R.id.iv_delete_video, texts(screen, R.id.tv_video_name).indexOf(title)).performClick();
        popup().findViewById(R.id.rl_shoucang).performClick();
        assertEquals("收藏成功", toast());
    }

    /** Drags the pull-to-refresh view up from its bottom, past its release distance. */
    private static void pullUp(Activity screen, int id) {
        View view = screen.findViewById(id);
        // Starts 5 px above the bottom so that the touch lands inside the view.
        float bottom = view.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, bottom, 0));
        // A small first move and then a long one, 400 px in all, with the finger lifted at the end
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, bottom - 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, bottom - 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, bottom - 400, 0));
    }

    /** The swipe menu item with this text on the row at position (the menu is opened first, as a swipe does). */
    private static View menuItem(Activity screen, int position, String text) throws Exception {
        SwipeMenuRecyclerView list = screen.findViewById(R.id.ycl);
        // Opens the menu by position rather than by gesture, and 500 ms of looper time lets its
        // animation run.
        list.smoothOpenRightMenu(position);
        shadowMainLooper().idleFor(Duration.ofMillis(500));
        // If the row at that position is not laid out, findViewHolderForAdapterPosition gives null
        // and this line throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // What a frame would do: the menu's scroll moves on to its end.
        row.computeScroll();
        List<View> found = new ArrayList<>();
        collect(row, text, found);
        // Returns the parent of the first matching text. A text that is not found makes
        // found.get(0) throw.
        return ((View) found.get(0).getParent());
    }

    private static void collect(View view, String text, List<View> found) {
        // contentEquals compares the CharSequence itself, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    private Activity start(Class<? extends Activity> type) {
        // An explicit intent builds the screen directly, apart from the app's own navigation.
        return Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
    }

    /** Waits for the next activity the app asks for, checks it and starts it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private Intent started(Class<? extends Activity> type) throws Exception {
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View popup() throws Exception {
        // Waits until there is a popup, requires the latest one to be showing and gives its
        // content view for finding fields.
        PopupWindow popup = waitFor(() -> shadowOf(app).getLatestPopupWindow());
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views with this id, in layout order. */
    private static List<String> texts(Activity screen, int id) {
        List<View> views = new ArrayList<>();
        // Walking from the decor view collects every shown view with the id, including list rows,
        // where findViewById would stop at the first.
        views(screen.getWindow().getDecorView(), id, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static View view(Activity screen, int id) {
        return view(screen, id, 0);
    }

    private static View view(Activity screen, int id, int n) {
        List<View> views = new ArrayList<>();
        views(screen.getWindow().getDecorView(), id, views);
        // Throws when fewer than n + 1 shown views carry the id.
        return views.get(n);
    }

    private static void views(View view, int id, List<View> found) {
        // Hidden branches are skipped whole, so views in hidden tabs or pages never count.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Registers a new user with a text message's code; gives {uid, token}. */
    private static String[] register(String phone) throws Exception {
        backend("GetVerifyCode.ashx?phone=" + phone);
        // The code is read back from the stub, which keeps the last one it issued.
        return session(backend("Reg.ashx?city=&pwd=secret1&phone=" + phone + "&vCode=" + BackendStub.lastCode()));
    }

    /** Logs in to the backend directly (another user); gives {uid, token}. */
    private static String[] backendLogIn(String phone, String pwd) throws Exception {
        return session(backend("login.ashx?t=0&phone=" + phone + "&pwd=" + pwd));
    }

    private static String[] session(String reply) {
        // Both regexes span the whole reply, e.g. {"UID":"1005","Token":"abc12"} gives {"1005",
        // "abc12"}. A missing field leaves the whole reply in its place.
        return new String[]{reply.replaceAll(".*\"UID\":\"(\\d+)\".*", "$1"), reply.replaceAll(".*\"Token\":\"(\\w+)\".*", "$1")};
    }

    private static String backend(String call) throws Exception {
        try (InputStream in = new URL(BackendStub.ENGINE + call).openStream()) {
            // The \A delimiter makes the whole stream a single token, so the reply is read in full
            // as UTF-8.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Waits for the next toast and gives its text. */
    private String toast() throws Exception {
        // If more than one toast came since the last call, only the latest is returned.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        toasts = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }
}
