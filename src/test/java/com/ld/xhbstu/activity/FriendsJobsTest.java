/*
 * Drives the student app's friend, chat, invitation and notice screens under Robolectric against
 * BackendStub, one flow per test. Each test registers or logs in through the real sign-in screens,
 * clicks views and then polls with until, because backend answers arrive on other threads while
 * the main looper only runs when idled. Screen changes are followed by reading the started Intent
 * from the application shadow and building that activity with follow. The tests depend on one
 * another's backend data, so their name order is part of the contract.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friend flows against the backend stand-in, whose state lasts through the class: so the tests run in
 * name order. A (registered here) asks the seeded student B (李明) to be friends, C does too, B
 * agrees, remarks and deletes, A invites B to a small class, and both talk in the discussion.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h1600dp")
public class FriendsJobsTest {
    /**
     * A is registered in a_addFriend and C in b_requests, while B must already exist in the
     * backend; login picks B's password separately from the one register sets for the others.
     */
    private static final String A = "13800138101", B = "13900000002", C = "13800138102";
    /**
     * Shared by the helpers both for the preferences read and written through Utils and for
     * shadowOf, which exposes started activities and popup windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Runs before every test, yet later tests expect the users, friendships and messages made
        // by earlier ones, so backend state must outlive these calls.
        BackendStub.start();
    }

    @Test
    public void a_addFriend() throws Exception {
        register(A);
        AddFriendActivity add = Robolectric.setupActivity(AddFriendActivity.class);
        EditText key = add.findViewById(R.id.et_ss_friend);
        // Searching with an empty key must only toast and never reach the backend.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("ID号/手机号不能为空！", ShadowToast.getTextOfLatestToast());
        key.setText(B);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = add.findViewById(R.id.lv_ss_friends);
        // The search answer arrives on a network thread, so the list has no adapter until it is
        // handled.
        until(() -> found.getAdapter() != null);
        // Clicking row 0 through performItemClick runs the list's item listener, which starts
        // UserMessageActivity for the found user.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        UserMessageActivity user = follow(UserMessageActivity.class);
        assertEquals("13900000002", text(user, R.id.tv_user_phone));
        user.findViewById(R.id.bt_add_friend).performClick();
        FriendVerifyActivity verify = follow(FriendVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.et_verify_text)).setText("我是A");
        verify.findViewById(R.id.tv_verify_send).performClick();
        until(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** B agrees to the requests of A and C (the flag turns the agree button into "已加入"), then deletes one. */
    @Test
    public void b_requests() throws Exception {
        // C needs its own account and UID before it can send B a request.
        register(C);
        // C sends B (ID 101002) a request with an empty message, which is still sent.
        FriendVerifyActivity verify = Robolectric.buildActivity(FriendVerifyActivity.class,
                new Intent().putExtra("UserID", "101002")).setup().get();
        verify.findViewById(R.id.tv_verify_send).performClick();
        until(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        StuClassroomActivity home = login(B);
        home.findViewById(R.id.rl_xx).performClick();
        // The badge reaches 2 only once both the request from A and the one from C have been
        // loaded.
        until(() -> "2".equals(text(home, R.id.bt_tz_num)));
        home.findViewById(R.id.ll_tz).performClick();
        InformActivity inform = follow(InformActivity.class);
        RecyclerView list = inform.findViewById(R.id.ycl);
        until(() -> rows(list).size() == 2);
        for (int i = 0; i < 2; i++) {
            // Copied into an effectively final local so the until lambda below can capture it.
            int row = i;
            assertEquals(View.VISIBLE, rows(list).get(row).findViewById(R.id.bt_applyitem_agree).getVisibility());
            rows(list).get(row).findViewById(R.id.bt_applyitem_agree).performClick();
            // The agree click both toasts and swaps the button for the joined label; waiting on
            // both makes sure the row has been rebound.
            until(() -> "已同意".equals(ShadowToast.getTextOfLatestToast())
                    && rows(list).get(row).findViewById(R.id.tv_applyitem_yjr).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, rows(list).get(row).findViewById(R.id.bt_applyitem_agree).getVisibility());
            // Without this reset, the second pass could be satisfied at once by the first pass's
            // toast.
            ShadowToast.reset();
        }
        // Deleting the request row leaves one request in the list.
        swipeDelete(rows(list).get(0));
        until(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()) && rows(list).size() == 1);
    }

    /** B's friends: the teachers apart, friends sorted by pinyin with a letter where it changes; a remark, a delete. */
    @Test
    public void c_friends() throws Exception {
        login(B).findViewById(R.id.rl_stu).performClick();
        MyFriendsActivity friends = follow(MyFriendsActivity.class);
        RecyclerView teachers = friends.findViewById(R.id.ycl);
        RecyclerView students = friends.findViewById(R.id.listview);
        // Teachers and students sit in separate lists, and waiting on the students' list ensures
        // both have loaded.
        until(() -> rows(students).size() == 2);
        assertEquals("王老师", text(rows(teachers).get(0), R.id.tv_user_name));
        assertEquals("学生8101", text(rows(students).get(0), R.id.tv_friend_name));
        rows(students).get(1).findViewById(R.id.ll_all_item).performClick();
        FriendsMessageActivity friend = follow(FriendsMessageActivity.class);
        friend.findViewById(R.id.tv_friend_bz).performClick();
        // The remark editor is a PopupWindow rather than an activity, so it is read from the
        // application shadow's latest popup.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.bt_change).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_name)).setText("王五");
        pop.findViewById(R.id.bt_change).performClick();
        until(() -> "备注成功".equals(ShadowToast.getTextOfLatestToast()));
        friend.findViewById(R.id.rl_friend_message_back).performClick();
        // The back button starts a new friends list, and follow picks up that Intent.
        MyFriendsActivity again = follow(MyFriendsActivity.class);
        RecyclerView sorted = again.findViewById(R.id.listview);
        until(() -> rows(sorted).size() == 2);
        // After the remark the friend sorts by the new name, so W comes before X and each row
        // shows its own letter because the initial changes.
        assertEquals("王五", text(rows(sorted).get(0), R.id.tv_friend_name));
        assertEquals("W", text(rows(sorted).get(0), R.id.tv_first_letter));
        assertEquals("X", text(rows(sorted).get(1), R.id.tv_first_letter));
        swipeDelete(rows(sorted).get(0));
        // The swipe delete only opens a confirmation dialog, and the friend is removed only after
        // its confirm view is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(sorted).size() == 1);
        assertEquals("学生8101", text(rows(sorted).get(0), R.id.tv_friend_name));
    }

    /** The discussion: an empty message is not sent; 21 messages make two pages, the older pulled down on top. */
    @Test
    public void d_chat() throws Exception {
        login(A);
        // Clears toasts left by login so the null check below covers only the empty send.
        ShadowToast.reset();
        XSBTDLTActivity chat = Robolectric.setupActivity(XSBTDLTActivity.class);
        // The send button is found by its label in the whole window, since the input view builds
        // it itself.
        View send = find(chat.getWindow().getDecorView(), "发送");
        send.performClick();
        // One round of until lets any answer to the empty send be handled before the check.
        until(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 21; i++) {
            ShadowToast.reset();
            edit(chat).setText("第" + i + "条");
            send.performClick();
            // Each message is awaited before the next one, so the backend stores them in order 1
            // to 21.
            until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // A fresh activity loads only the first page; with 20 items it holds the newest, numbers 2
        // to 21, so the top row is number 2.
        XSBTDLTActivity again = Robolectric.setupActivity(XSBTDLTActivity.class);
        ListView list = ((PullToRefreshListView) again.findViewById(R.id.lv_xsbtdlt)).getRefreshableView();
        until(() -> list.getCount() == 20);
        assertEquals("第2条", chatText(list, 0));
        // The list must be scrolled to its top for the pull gesture to count as a refresh rather
        // than a scroll.
        list.setSelection(0);
        until(() -> true);
        pullDown(again.findViewById(R.id.lv_xsbtdlt));
        // The older page adds only message 1, which goes on top, making 21 rows with number 21
        // last.
        until(() -> list.getCount() == 21);
        assertEquals("第1条", chatText(list, 0));
        assertEquals("第21条", chatText(list, 20));
    }

    /** A invites B to a small class from B's page (where B's classroom shows); B's messages tab offers it. */
    @Test
    public void e_invitation() throws Exception {
        login(A).findViewById(R.id.rl_stu).performClick();
        MyFriendsActivity friends = follow(MyFriendsActivity.class);
        RecyclerView students = friends.findViewById(R.id.listview);
        // After c_friends deleted B's other friend, A is left with B as the only student friend.
        until(() -> rows(students).size() == 1);
        rows(students).get(0).findViewById(R.id.ll_all_item).performClick();
        FriendsMessageActivity friend = follow(FriendsMessageActivity.class);
        ListView rooms = friend.findViewById(R.id.lv_fri_classroom);
        until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 1);
        assertEquals("初二(3)班数学", text(rooms.getAdapter().getView(0, null, rooms), R.id.tv_name));
        // The invite both toasts and starts the live classroom activity, which started asserts
        // below.
        friend.findViewById(R.id.bt_xkt).performClick();
        until(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        started(XHBTeaLiveActivity.class);
        StuClassroomActivity home = login(B);
        home.findViewById(R.id.rl_xx).performClick();
        // Opening the messages tab swaps in its layout, and its views exist only after that.
        until(() -> home.findViewById(R.id.ll_tz) != null);
        RecyclerView invitations = home.findViewById(R.id.ycl);
        until(() -> rows(invitations).size() == 1);
        assertEquals("学生8101", text(rows(invitations).get(0), R.id.tv_user_name));
        rows(invitations).get(0).findViewById(R.id.bt_go).performClick();
        // The go button records the small-class flag in preferences before starting the meeting.
        assertEquals("isXKT", Utils.getValue(app, "ISXKT"));
        started(MeetingActivity.class);
    }

    /** The notice badge, the notices list, a notice's page; reading them clears the badge. */
    @Test
    public void f_notices() throws Exception {
        StuClassroomActivity home = login(A);
        home.findViewById(R.id.rl_xx).performClick();
        // A's notice badge counts one unread notice.
        until(() -> "1".equals(text(home, R.id.bt_xtxx_num)));
        home.findViewById(R.id.ll_xtxx).performClick();
        SystemInfoActivity notices = follow(SystemInfoActivity.class);
        RecyclerView list = notices.findViewById(R.id.ycl);
        until(() -> rows(list).size() == 1);
        rows(list).get(0).findViewById(R.id.ll_all_item).performClick();
        SystemInfoDetailActivity page = follow(SystemInfoDetailActivity.class);
        // The detail page loads the notice by id in a WebView, checked through the shadow's last
        // loaded URL.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_system_info)).getLastLoadedUrl().contains("page/notice?id="));
        // A fresh login rebuilds the home screen so the badge is fetched again after the notice
        // was read.
        StuClassroomActivity back = login(A);
        back.findViewById(R.id.rl_xx).performClick();
        until(() -> back.findViewById(R.id.bt_xtxx_num).getVisibility() == View.GONE);
    }

    private static EditText edit(Activity activity) {
        // The chat input's text field sits inside ChatInputView and has no id of its own in the
        // activity.
        return ((ChatInputView) activity.findViewById(R.id.chat_input)).getInputView();
    }

    private static String chatText(ListView list, int position) {
        // Builds the row from the adapter with no recycled view, so positions that are not on
        // screen can be read too.
        return text(list.getAdapter().getView(position, null, list), R.id.tv_item_text);
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View view) {
        // All four events share down time t, 50 ms apart, dragging from y 100 to 600, a 500 px
        // pull, before release.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private void register(String phone) throws Exception {
        // Written before the sign-in activity is built, so the screen is created with this
        // preference already set.
        Utils.putValue(app, "SignInTitle", "2");
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.et_phone)).setText(phone);
        signIn.findViewById(R.id.tv_get_code).performClick();
        // The code is read only after BackendStub's SMS record shows an entry for this phone, so
        // lastCode belongs to this request.
        until(() -> String.valueOf(BackendStub.sms()).contains(phone + ": "));
        ((EditText) signIn.findViewById(R.id.et_code)).setText(BackendStub.lastCode());
        ((EditText) signIn.findViewById(R.id.et_password)).setText("secret1");
        signIn.findViewById(R.id.bt_signin).performClick();
        // A non-empty UID in preferences is the sign that the account was created and signed in.
        until(() -> !TextUtils.isEmpty(Utils.getValue(app, "UID")));
    }

    private StuClassroomActivity login(String phone) throws Exception {
        // Clearing the UID first keeps the wait below from passing on the previous user's UID.
        Utils.putValue(app, "UID", "");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_pho_login)).setText(phone);
        ((EditText) login.findViewById(R.id.et_enter_key)).setText(phone.equals(B) ? "study02" : "secret1");
        login.findViewById(R.id.bt_login).performClick();
        until(() -> !TextUtils.isEmpty(Utils.getValue(app, "UID")));
        return follow(StuClassroomActivity.class);
    }

    /** Builds the last started activity of this type, as Android would. */
    private <T extends Activity> T follow(Class<T> type) throws Exception {
        // setup takes the activity through create, start and resume using the Intent the app
        // really started, so its extras arrive as in the app.
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        // Lets work posted during setup run before the caller inspects the views.
        until(() -> true);
        return activity;
    }

    /** The last started activity of this type; the started ones are dropped. */
    private Intent started(Class<?> type) {
        Intent next;
        Intent last = null;
        // Drains the whole queue and keeps the last match. For example, with Login, Home, Home
        // queued for Home, it returns the second Home and leaves the queue empty, so earlier
        // starts cannot be returned later.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                last = next;
            }
        }
        assertTrue(type.getSimpleName() + " not started", last != null);
        return last;
    }

    /** Opens a swipe-menu row's menu as a left swipe would and clicks its delete item. */
    private void swipeDelete(View row) throws Exception {
        // The given view is inside the row, so parents are climbed until the SwipeMenuLayout that
        // owns the menu is reached.
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        SwipeMenuLayout layout = (SwipeMenuLayout) row;
        layout.smoothOpenRightMenu();
        until(() -> {
            // The smooth open is driven by a scroller that advances only in computeScroll, which
            // nothing draws here, so each poll steps it by hand.
            layout.computeScroll();
            return layout.isMenuOpen();
        });
        View item = find(row, "删除");
        // The menu's text view is not the click target, so parents are climbed to the first
        // clickable one.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static View find(View view, String text) {
        // Searches depth first in child order and returns the first view whose whole text matches,
        // or null when there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A list's rows, without its load-more footer. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The load-more footer is a child like the rows, and without this check it would
            // inflate the row counts.
            if (!(list.getChildAt(i) instanceof SwipeMenuRecyclerView.LoadMoreView)) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main thread until the condition holds; the network answers on its own threads. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Each round idles the main looper for 20 ms, checks the condition and then sleeps 20 ms
        // for network threads. 1500 rounds give at least 60 s before the final assert.
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Checks one last time and reports the latest toast, which usually shows why a flow
        // stalled.
        assertTrue("timed out; last toast " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
