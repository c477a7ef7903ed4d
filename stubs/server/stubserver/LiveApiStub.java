/*
 * Stand-in for the live open API (com.norletia.open.api.LiveApiServer), which cannot be had here:
 * a room's socket addresses point at this machine (the room socket stand-in on port 9090, the
 * whiteboard socket on 9091), the online users are those logged in to the room socket stand-in,
 * and a room has no records. Every answer reports success.
 */
package stubserver;

import com.google.gson.Gson;
import com.norletia.open.api.model.ABCUserMo;
import com.norletia.open.api.resp.ABCAgoraTokenResp;
import com.norletia.open.api.resp.BaseResponse;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.open.api.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveApiStub {
    public static final int WB_PORT = 9091;

    private static final Gson GSON = new Gson();

    private LiveApiStub() {
    }

    /** Registers the open API's paths, then starts the HTTP servers and the room socket stand-in. */
    public static synchronized void start() {
        StubServers.handle("/api/roomstream/getStreamsAndAgoraInfo", exchange -> {
            String rid = form(exchange).get("room_id");
            StreamsAndAgoraInfoResp resp = new StreamsAndAgoraInfoResp();
            resp.data = new StreamsAndAgoraInfoResp.DataBean();
            resp.data.streamInfo = new StreamsAndAgoraInfoResp.DataBean.StreamInfoBean();
            resp.data.streamInfo.signal = address("http://" + StubServers.address() + ":" + RoomSocketStub.PORT);
            resp.data.streamInfo.wb = address("http://" + StubServers.address() + ":" + WB_PORT);
            resp.data.streamInfo.rtmp_push2 = address("rtmp://" + StubServers.address() + "/live/" + rid);
            resp.data.streamInfo.rtmp_play = address("rtmp://" + StubServers.address() + "/live/" + rid);
            resp.data.agoraInfo = new StreamsAndAgoraInfoResp.DataBean.AgoraInfoBean();
            // The Agora app id is a fixed placeholder and the token is only the room id after a
            // fixed prefix, so an Agora client cannot join a channel with them. A real app id and
            // a token signed for the channel would be needed.
            resp.data.agoraInfo.agoraAppId = "stub-app";
            resp.data.agoraInfo.agoraToken = "stub-token-" + rid;
            reply(exchange, resp);
        });
        StubServers.handle("/api/liveroom/getOnlineUsers", exchange -> {
            Map<String, String> form = form(exchange);
            int pageNo = Integer.parseInt(form.get("pageNo"));
            int pageSize = Integer.parseInt(form.get("pageSize"));
            OnlineUserListResp resp = new OnlineUserListResp();
            resp.data = new OnlineUserListResp.DataBean();
            resp.data.list = new ArrayList<>();
            List<ABCUserMo> users = RoomSocketStub.onlineUsers(form.get("room_id"));
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < users.size() && i < pageNo * pageSize; i++) {
                resp.data.list.add(users.get(i));
            }
            resp.data.count = users.size();
            reply(exchange, resp);
        });
        StubServers.handle("/api/agora/getToken", exchange -> {
            ABCAgoraTokenResp resp = new ABCAgoraTokenResp();
            resp.data = new ABCAgoraTokenResp.DataBean();
            // As with the streams answer, the app id and token are fixed strings built from the
            // room id, not credentials that Agora accepts.
            resp.data.agoraAppId = "stub-app";
            resp.data.agoraToken = "stub-token-" + form(exchange).get("room_id");
            reply(exchange, resp);
        });
        StubServers.handle("/api/wbRecordResource/listByRoomId", exchange -> {
            RoomWBPacketResp resp = new RoomWBPacketResp();
            resp.data = new ArrayList<>();
            reply(exchange, resp);
        });
        StubServers.start();
        RoomSocketStub.start();
        WhiteboardSocketStub.start();
    }

    private static RtmpStreamResp.AddressBean address(String host) {
        RtmpStreamResp.AddressBean address = new RtmpStreamResp.AddressBean();
        address.host = host;
        return address;
    }

    private static void reply(HttpExchange exchange, BaseResponse resp) throws IOException {
        resp.success = true;
        resp.status = 200;
        resp.timestamp = System.currentTimeMillis();
        StubServers.reply(exchange, 200, "application/json", GSON.toJson(resp));
    }

    /** The url-encoded form of a request body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
