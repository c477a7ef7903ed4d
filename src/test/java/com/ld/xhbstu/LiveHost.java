package com.ld.xhbstu;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.biz.core.ABCElement;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.ABCWhiteboardFragment;
import com.google.gson.Gson;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.core.event.room.req.SendMsgRequest;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.pdf.PDFPlugin;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.socket.client.IO;
import io.socket.client.Socket;
import stubserver.RoomSocketStub;
import stubserver.StubServers;
import stubserver.WhiteboardSocketStub;

import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The other side of a live class, which the app has not, played by the start command: a teacher
 * logged in to a room on the room socket stand-in, with a board of the SDK's own
 * (ABCWhiteboardFragment, role 2) on the whiteboard socket stand-in. It tells what it hears in the
 * room's chat and what its board holds.
 */
public final class LiveHost {
    static final String UID = "t1";
    private static final Gson GSON = new Gson();

    private final Socket room;
    private final ABCWhiteboardFragment board;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private int told;
    private String lastBoard = "";

    public LiveHost(String rid, String name) throws Exception {
        room = IO.socket("http://" + StubServers.address() + ":" + RoomSocketStub.PORT);
        room.on(Socket.EVENT_CONNECT, args -> {
            LoginRequest login = new LoginRequest();
            login.rid = rid;
            login.uid = UID;
            login.uname = name;
            login.roleType = 2;
            room.emit(event(LoginRequest.class), GSON.toJson(login));
        });
        room.on(event(SendMsgResponse.class), args -> {
            for (SendMsgResponse.MsgModel msg : GSON.fromJson(String.valueOf(args[0]), SendMsgResponse.class).msgs) {
                heard.add(msg.userName + ": " + msg.msg);
            }
        });
        room.connect();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ABCLiveSDK.getInstance(activity).registerPDFPlugin(PDFPlugin.class);
        // the teacher's device shows the board in landscape, as the live-class screens do
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        FrameLayout screen = new FrameLayout(activity);
        screen.setId(View.generateViewId());
        activity.setContentView(screen, new ViewGroup.LayoutParams(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels)));
        board = ABCWhiteboardFragment.getInstance(2, 1920, 1080, null);
        activity.getFragmentManager().beginTransaction().add(screen.getId(), board).commitNow();
        // its layers keep bitmaps of their own, apart from the app's: the SDK caches a layer's bitmap
        // by the layer's name for the one board of a device (BitmapLayer.initLayer), and the host runs here
        ViewGroup layers = board.getView().findViewById(com.norletia.live.wb.R.id.control_view);
        for (int i = 0; i < layers.getChildCount(); i++) {
            ReflectionHelpers.setField(layers.getChildAt(i), "cacheKey", "HOST_LAYER_" + i);
        }
        board.initWhiteBoardAdapter("token", UID, rid, 2, 2);
        board.getWhiteBoardDrive().connect(WhiteboardSocketStub.start(), 2, null);
        await(() -> RoomSocketStub.onlineUsers(rid).size() > 0 && board.getCurWBIdDetail() != null && !board.isLoading());
    }

    void say(String text) {
        SendMsgRequest msg = new SendMsgRequest();
        msg.fuid = UID;
        msg.msg = text;
        room.emit(event(SendMsgRequest.class), GSON.toJson(msg));
    }

    /** Opens a PDF of the given number of pages on its board and shows it to the room. */
    void showPdf(int pages) throws Exception {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 3).append(" 0 R ");
        }
        pdf.append("] /Count ").append(pages).append(" /MediaBox [0 0 595 842] >> endobj\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R >> endobj\n");
        }
        final byte[] bytes = pdf.append("%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1);
        StubServers.handle("/docs/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        File local = File.createTempFile("lesson", ".pdf");
        Files.write(local.toPath(), bytes);
        String url = "http://" + StubServers.address() + "/docs/lesson.pdf";
        final int[] count = {0};
        board.loadLocalPdf(url, local.getPath(), n -> count[0] = n);
        await(() -> count[0] != 0);
        board.sendAddPDF(url, 0, count[0]);
    }

    public ABCWhiteboardFragment board() {
        return board;
    }

    public void leave() {
        room.disconnect();
        board.getWhiteBoardDrive().close();
        board.getActivity().finish();
    }

    /** The chat lines heard since the last call, and its board when that has changed. */
    List<String> news() {
        List<String> lines = new ArrayList<>();
        for (; told < heard.size(); told++) {
            lines.add("host hears: " + heard.get(told));
        }
        String now = describe(board);
        if (!now.equals(lastBoard)) {
            lines.add("host board: " + now);
            lastBoard = now;
        }
        return lines;
    }

    /** A board's page, its document and who drew the elements on the page. */
    static String describe(ABCWhiteboardFragment board) {
        TreeSet<String> by = new TreeSet<>();
        List<ABCElement> elements = board.getCurPageElements();
        for (ABCElement element : elements) {
            by.add(element.uid);
        }
        return "page " + (board.getCurWBPage() + 1) + "/" + board.getTotalWBPage() + (board.isPDFMode() ? ", PDF" : "")
                + ", " + elements.size() + " element(s)" + (by.isEmpty() ? "" : " by " + String.join(", ", by));
    }

    private static String event(Class<?> type) {
        return type.getAnnotation(ABCSystemActionTag.class).actionName();
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("timed out");
            }
            shadowMainLooper().idle();
            SystemClock.sleep(20);
        }
    }
}
