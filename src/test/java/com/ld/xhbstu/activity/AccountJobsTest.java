/*
 * Drives the student app's start, log-in, sign-up, password and account-binding screens under
 * Robolectric against BackendStub, which is started before each test. The app never really starts
 * screens here. started() takes the next intent the app asked for and checks its target class, and
 * next() then builds and sets up that activity, so each flow is a chain of clicks and next()
 * calls. toast() consumes every toast shown since its last call and returns the latest one.
 * waitFor idles the main looper between short sleeps so that replies from the stub's threads get
 * delivered.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.ld.xhbstu.R;
import com.ld.xhbstu.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import stubserver.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Start and account flows from the app's start against the backend stand-in, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A seeded account on the stub; the tests below expect its user id to be 1002.
     */
    private static final String PHONE = "13900000002";
    private static final String PWD = "study02";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How many toasts toast() has already consumed. It starts at zero for each test because
     * Robolectric resets ShadowToast between tests.
     */
    private int toasts;

    @Before
    public void setUp() {
        // Every screen under test calls the backend, so the stub must be running before any
        // activity is built.
        BackendStub.start();
    }

    @Test
    public void launchForwardsAStoredLoginOrOffersANewerVersion() throws Exception {
        // With no stored UID, the launch stays on the start screen and starts nothing.
        Activity main = launch();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A stored UID counts as logged in, so the next launch forwards to the classroom screen
        // and finishes itself.
        Utils.putValue(app, "UID", "1002");
        main = launch();
        started(StuClassroomActivity.class);
        assertTrue(main.isFinishing());
        // Login tapped before the version reply: the closed screen forwards nowhere when it comes.
        ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).create();
        // The tap goes straight to onClick: ButterKnife re-enables clicks through a post, which a
        // view that was never attached keeps forever.
        early.get().onClick(early.get().findViewById(R.id.rl_login));
        // The screen is destroyed before its version reply arrives. The tap has already asked for
        // the log-in screen, and the late reply must ask for nothing more.
        early.destroy();
        started(LoginActivity.class);
        // The sleep and the idle give the version reply time to arrive and be handled, so the null
        // check below really covers it.
        Thread.sleep(500);
        shadowMainLooper().idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // With no active network, MainActivity is already finishing once setup is done.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Takes the classroom start the test expects next, so the version check below begins with
        // an empty queue.
        started(StuClassroomActivity.class);

        // An older app than the server's version 1: the update dialog, whose confirm opens the download.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        main = launch();
        // The dialog only shows once the version reply is handled, so it is polled for rather than
        // read at once.
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        assertEquals("检测到新版本，是否更新!", ((TextView) dialog.findViewById(R.id.tv_body)).getText().toString());
        // While the dialog waits for an answer nothing is started, even though a UID is stored.
        assertNull(shadowOf(app).getNextStartedActivity());
        dialog.findViewById(R.id.rl_confirm).performClick();
        // Confirming asks for an intent whose data is the engine URL plus page/download, and the
        // start screen then finishes.
        assertEquals(BackendStub.ENGINE + "page/download", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logInByPhoneOrIdWithTheLengthRules() throws Exception {
        launch().findViewById(R.id.rl_login).performClick();
        Activity login = next(LoginActivity.class);
        // Each row holds an account, a password and the expected toast. Five and twelve digits
        // fail the account rule, and an empty password or one shorter than six characters fails
        // the password rule.
        String[][] mistakes = {{"12345", PWD, "请输入正确的手机号或ID号"}, {"139000000021", PWD, "请输入正确的手机号或ID号"},
                {PHONE, "12345", "密码至少为6位!"}, {"101002", "", "请输入密码!"}, {"101002", "12345", "密码至少为6位!"}};
        for (String[] mistake : mistakes) {
            type(login, R.id.et_pho_login, mistake[0]);
            type(login, R.id.et_enter_key, mistake[1]);
            login.findViewById(R.id.bt_login).performClick();
            // The assertion message names the account and password pair, so a failing row can be
            // found.
            assertEquals(mistake[0] + "/" + mistake[1], mistake[2], toast());
        }
        // An ID (6-10) goes to the server as well; flag "1" keeps the screen and shows the reason.
        type(login, R.id.et_pho_login, "101002");
        type(login, R.id.et_enter_key, "wrong99");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("密码错误", toast());
        // A refused log-in stores no UID and starts no screen.
        assertEquals("", Utils.getValue(app, "UID"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A good log-in stores the three values that the classroom screens and later tests read:
        // the user id, a session token longer than eight characters and a live token starting with
        // abc.
        logIn(login, PHONE, PWD);
        assertEquals("1002", Utils.getValue(app, "UID"));
        assertTrue(Utils.getValue(app, "TOKEN").length() > 8);
        assertTrue(Utils.getValue(app, "ABCTOKEN").startsWith("abc"));
    }

    @Test
    public void registerWithACode() throws Exception {
        launch().findViewById(R.id.rl_signin).performClick();
        Activity signIn = next(SignInActivity.class);
        assertEquals("注册", ((TextView) signIn.findViewById(R.id.tv_signin)).getText().toString());
        // The code button checks the phone first, and a ten-digit number gets the phone-number
        // error toast.
        type(signIn, R.id.et_phone, "1380013800");
        signIn.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", toast());
        // A random new number, so that runs repeated against the same stub do not hit an account
        // that is already registered.
        String phone = newPhone();
        String code = sendCode(signIn, R.id.et_phone, R.id.tv_get_code, phone);
        type(signIn, R.id.et_password, "secret1");
        // Chooses a code that differs from the one sent whatever the stub generated, so the
        // wrong-code path is always taken.
        type(signIn, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        signIn.findViewById(R.id.bt_signin).performClick();
        assertEquals("验证码错误", toast());
        // The code is still the wrong one here, yet the length error is shown, so the password
        // length is checked before the code.
        type(signIn, R.id.et_password, "12345");
        signIn.findViewById(R.id.bt_signin).performClick();
        assertEquals("密码不能低于6位数", toast());

        type(signIn, R.id.et_code, code);
        type(signIn, R.id.et_password, "secret1");
        signIn.findViewById(R.id.bt_signin).performClick();
        // The toast is read after the classroom screen starts; toast() still finds it because it
        // compares against a running count.
        next(StuClassroomActivity.class);
        assertEquals("注册成功", toast());
        // New accounts get ids above the seeded 1002.
        assertTrue(Integer.parseInt(Utils.getValue(app, "UID")) > 1002);
        assertTrue(Utils.getValue(app, "ABCTOKEN").startsWith("abc"));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        launch().findViewById(R.id.rl_login).performClick();
        // The forgotten-password link opens SignInActivity in its reset mode, which the test tells
        // apart by the title.
        next(LoginActivity.class).findViewById(R.id.tv_wjmm).performClick();
        Activity signIn = next(SignInActivity.class);
        assertEquals("重置密码", ((TextView) signIn.findViewById(R.id.tv_signin)).getText().toString());
        String code = sendCode(signIn, R.id.et_phone, R.id.tv_get_code, PHONE);
        type(signIn, R.id.et_code, code);
        type(signIn, R.id.et_password, PWD);
        signIn.findViewById(R.id.bt_signin).performClick();
        next(StuClassroomActivity.class);
        assertEquals("1002", Utils.getValue(app, "UID"));
        // The reset stores no live token; the classroom screen stores it under the key its readers use.
        waitFor(() -> !Utils.getValue(app, "ABCTOKEN").isEmpty());

        // ResetPassWordActivity started directly, route "1" (logged out).
        Activity reset = Robolectric.buildActivity(ResetPassWordActivity.class,
                new Intent(app, ResetPassWordActivity.class).putExtra("STARTPWD", "1")).setup().get();
        // A number starting with 2 fails the reset screen's phone check.
        type(reset, R.id.et_reset_phone, "23900000002");
        reset.findViewById(R.id.bt_qr).performClick();
        assertEquals("请输入正确手机号码!", toast());
        code = sendCode(reset, R.id.et_reset_phone, R.id.tv_reset_get_code, PHONE);
        type(reset, R.id.et_reset_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_reset_password, PWD);
        reset.findViewById(R.id.bt_qr).performClick();
        assertEquals("验证码错误", toast());
        type(reset, R.id.et_reset_code, code);
        reset.findViewById(R.id.bt_qr).performClick();
        next(StuClassroomActivity.class);
        // A good reset both asks for the classroom screen and finishes the reset screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void lookAroundAsAGuestThenLogOut() throws Exception {
        launch().findViewById(R.id.rl_login).performClick();
        // tv_go enters without an account, so no UID is stored.
        next(LoginActivity.class).findViewById(R.id.tv_go).performClick();
        Activity home = next(StuClassroomActivity.class);
        // The tabs' requests go out with an empty uid; the backend's "please log in" shows nothing.
        home.findViewById(R.id.rl_xx).performClick();
        // The one-second sleep lets the tab's request reach the stub and come back; its reply must
        // show no toast.
        Thread.sleep(1000);
        shadowMainLooper().idle();
        assertEquals(0, ShadowToast.shownToastCount());
        home.findViewById(R.id.rl_classroom).performClick();
        shadowMainLooper().idle();
        // As a guest, adding a classroom asks the user to log in first, and confirming opens the
        // log-in screen.
        home.findViewById(R.id.rl_title_add).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请先登录后再操作。", ((TextView) ask.findViewById(R.id.tv_body)).getText().toString());
        ask.findViewById(R.id.rl_confirm).performClick();
        Activity login = next(LoginActivity.class);

        // Log in, then Mine -> Settings -> log out.
        home = logIn(login, PHONE, PWD);
        home.findViewById(R.id.rl_mine).performClick();
        shadowMainLooper().idle();
        home.findViewById(R.id.rl_setting).performClick();
        // rl_tcdl is the log-out row. Its confirm dialog returns to log-in and clears the UID.
        next(SettingsActivity.class).findViewById(R.id.rl_tcdl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        next(LoginActivity.class);
        assertEquals("", Utils.getValue(app, "UID"));
    }

    @Test
    public void bindAccountsAndSetThePassword() throws Exception {
        launch().findViewById(R.id.rl_login).performClick();
        Activity home = logIn(next(LoginActivity.class), PHONE, PWD);
        home.findViewById(R.id.rl_mine).performClick();
        shadowMainLooper().idle();
        home.findViewById(R.id.rl_setting).performClick();
        next(SettingsActivity.class).findViewById(R.id.rl_zhbd).performClick();
        Activity bdzh = next(BDZHActivity.class);
        TextView wx = bdzh.findViewById(R.id.tv_wx);
        // The binding state arrives with a request, so the text is polled until the seeded account
        // shows as bound.
        waitFor(() -> "已绑定".equals(wx.getText().toString()));
        // The phone number is masked to its first three and last four digits, e.g. 13900000002
        // gives 139****0002.
        assertEquals("139****0002", ((TextView) bdzh.findViewById(R.id.tv_phone)).getText().toString());
        bdzh.findViewById(R.id.rl_wx).performClick();
        // The unbind choice sits in a popup window, and the request goes out only after its dialog
        // is confirmed.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jcbd_wx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        assertEquals("解绑成功", toast());
        waitFor(() -> "未绑定".equals(wx.getText().toString()));
        // The phone is now the only binding: unbinding it is refused before any request.
        bdzh.findViewById(R.id.rl_phone).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jcbd_phone).performClick();
        assertEquals("至少要保留一个绑定方式",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_body)).getText().toString());

        // A new account (so the seeded one keeps its phone and password) binds another phone.
        Utils.putValue(app, "UID", "");
        // With the UID cleared, the launch stays on the start screen, so its sign-up button can be
        // used.
        launch().findViewById(R.id.rl_signin).performClick();
        Activity signIn = next(SignInActivity.class);
        type(signIn, R.id.et_code, sendCode(signIn, R.id.et_phone, R.id.tv_get_code, newPhone()));
        type(signIn, R.id.et_password, "secret1");
        signIn.findViewById(R.id.bt_signin).performClick();
        next(StuClassroomActivity.class);
        assertEquals("注册成功", toast());
        // Bind another phone (BindingPhoneActivity, started directly).
        Activity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        // Another fresh number, so the bind adds a phone that no account holds yet.
        String other = newPhone();
        type(bind, R.id.et_binding_code, sendCode(bind, R.id.et_binding_phone, R.id.tv_binding_get_code, other));
        type(bind, R.id.et_binding_password, "secret1");
        bind.findViewById(R.id.bt_binding_qr).performClick();
        next(StuClassroomActivity.class);
        assertEquals("绑定成功", toast());
        Activity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        TextView phone = safe.findViewById(R.id.tv_accountsafe_phone);
        // Only the tail from index 7, the last four of the eleven digits, is compared, and it is
        // polled because the screen loads it by request.
        waitFor(() -> phone.getText().toString().endsWith(other.substring(7)));

        // Set a password: mismatch, then the server's flag "1" (one is set already).
        Activity set = Robolectric.buildActivity(SetLoginPwdActivity.class).setup().get();
        type(set, R.id.et_enterpwd, "secret2");
        type(set, R.id.et_enterpwd_agen, "secret3");
        set.findViewById(R.id.bt_setpwd_qr).performClick();
        // The two fields differ, so the match rule refuses before anything else.
        assertEquals("密码输入不一致", toast());
        type(set, R.id.et_enterpwd_agen, "secret2");
        set.findViewById(R.id.bt_setpwd_qr).performClick();
        assertEquals("已设置过登录密码", toast());
        // A refused set starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Change it: short, wrong old password, then done -> log in again with the new one.
        Activity edit = Robolectric.buildActivity(EditedLoginPwdActivity.class).setup().get();
        // The old password here is right, so only the length rule can be the reason for the
        // refusal.
        type(edit, R.id.et_enter_oldpwd, "secret1");
        type(edit, R.id.et_enter_newpwd, "12345");
        edit.findViewById(R.id.bt_editedpwd_qr).performClick();
        assertEquals("新密码不能低于6位数", toast());
        type(edit, R.id.et_enter_oldpwd, "secret9");
        type(edit, R.id.et_enter_newpwd, "secret2");
        edit.findViewById(R.id.bt_editedpwd_qr).performClick();
        // A wrong old password with a valid new one is refused by the server, and the app shows
        // the reply as a toast.
        assertEquals("原密码错误", toast());
        type(edit, R.id.et_enter_oldpwd, "secret1");
        edit.findViewById(R.id.bt_editedpwd_qr).performClick();
        assertEquals("密码设置成功", toast());
        // The change sends the user back to log-in, where the old password no longer works and the
        // new one does.
        logIn(next(LoginActivity.class), other, "secret2");

        // Forgotten while logged in: ResetPassWordActivity route "2", then log in with the reset one.
        Robolectric.buildActivity(EditedLoginPwdActivity.class).setup().get().findViewById(R.id.tv_edited_wjmm).performClick();
        Activity reset = next(ResetPassWordActivity.class);
        type(reset, R.id.et_reset_code, sendCode(reset, R.id.et_reset_phone, R.id.tv_reset_get_code, other));
        type(reset, R.id.et_reset_password, "secret3");
        // A reset while logged in ends on the log-in screen, not on the classroom screen.
        reset.findViewById(R.id.bt_qr).performClick();
        Activity login = next(LoginActivity.class);
        assertEquals("密码已重置", toast());
        logIn(login, other, "secret3");
    }

    @Test
    public void anExpiredTokenGoesBackToLogIn() throws Exception {
        Utils.putValue(app, "UID", "1002");
        // A token the stub does not know, so the classroom screen's first request comes back as
        // expired.
        Utils.putValue(app, "TOKEN", "stale");
        // Setup alone sends that request. The activity is not kept, since only its effects are
        // checked.
        Robolectric.buildActivity(StuClassroomActivity.class).setup();
        next(LoginActivity.class);
        assertEquals("登录已过期，请重新登录", toast());
        // The expired reply also clears the stored UID.
        assertEquals("", Utils.getValue(app, "UID"));
    }

    /** The app as Android starts it: the manifest's launcher activity. */
    private Activity launch() throws Exception {
        // The launcher intent comes from the manifest, so the assertion below fails if the
        // manifest names a different launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The short sleep and the idle let the version reply arrive and be handled before the
        // caller looks at the screen.
        Thread.sleep(300);
        shadowMainLooper().idle();
        return main;
    }

    /**
     * Fills in and submits the log-in form, then checks the three marks of success: the classroom
     * screen starts, the success toast shows and the log-in screen finishes.
     */
    private Activity logIn(Activity login, String account, String pwd) throws Exception {
        type(login, R.id.et_pho_login, account);
        type(login, R.id.et_enter_key, pwd);
        login.findViewById(R.id.bt_login).performClick();
        Activity home = next(StuClassroomActivity.class);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        return home;
    }

    /**
     * Asks for a code on any code screen; each screen passes its own phone field and button ids.
     * The code is read back from the stub, which keeps the last one it issued.
     */
    private String sendCode(Activity screen, int phoneField, int button, String phone) throws Exception {
        type(screen, phoneField, phone);
        screen.findViewById(button).performClick();
        assertEquals("验证码已发送", toast());
        return BackendStub.lastCode();
    }

    private static String newPhone() {
        // The number is 137 followed by eight zero-padded digits, e.g. a random value of 0.5 gives
        // 50000000 and so 13750000000.
        return String.format("137%08d", (int) (Math.random() * 1e8));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Waits for the next activity the app asks for, checks it and starts it. */
    private Activity next(Class<? extends Activity> type) throws Exception {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started intent is checked
     * once, in order.
     */
    private Intent started(Class<? extends Activity> type) throws Exception {
        Intent intent = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for the next toast and gives its text. */
    private String toast() throws Exception {
        // If more than one toast came since the last call, the latest is returned and the others
        // are skipped.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        toasts = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main thread until the network reply gives a value (not null, not false). */
    private static <T> T waitFor(Supplier<T> value) throws Exception {
        // 1500 rounds of about 20 ms make the 30 s limit named in the failure message.
        for (int i = 0; i < 1500; i++) {
            shadowMainLooper().idle();
            T t = value.get();
            // A Boolean only counts when it is true, so the same helper waits both on conditions
            // and on values that start out null.
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(20);
        }
        fail("no reply in 30 s");
        // fail throws, so this line is never reached; it is there only because the method must
        // return a value.
        return null;
    }
}
