/*
 * Stand-in for the live-class room server (socket.io), which cannot be had here: on port 9090 of
 * StubServers.address() it answers the room login and the stream and user lists, and relays chat,
 * hand-up, mic and share requests to the room. Event names are those of the @ABCSystemActionTag of
 * the room message classes. Users live in memory, per room, while their socket is connected.
 */
package stubserver;

import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWICTH_WBSHARE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWITCH_WBSHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_REQUEST;
import com.calsazo.livemeeting.sdk.model.StreamMo;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norletia.core.event.room.req.AccreditSpeakerRequest;
import com.norletia.core.event.room.req.ApplySpeakerRequest;
import com.norletia.core.event.room.req.FinishMeetingRequest;
import com.norletia.core.event.room.req.GetAttendeeListRequest;
import com.norletia.core.event.room.req.GetOnlineUsersReq;
import com.norletia.core.event.room.req.GetStreamListRequest;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.core.event.room.req.SendMsgRequest;
import com.norletia.core.event.room.resp.AccreditSpeakerResponse;
import com.norletia.core.event.room.resp.ApplySpeakerResponse;
import com.norletia.core.event.room.resp.FinishMeetingResponse;
import com.norletia.core.event.room.resp.GetOnlineUsersResp;
import com.norletia.core.event.room.resp.GetStreamListResponse;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.event.room.resp.UserJoinListResponseModel;
import com.norletia.core.event.room.resp.UserLeaveResponse;
import com.norletia.open.api.model.ABCUserMo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RoomSocketStub {
    public static final int PORT = 9090;

    private static final Gson GSON = new Gson();
    /** rid to the users logged in there, by socket session. */
    private static final Map<String, Map<UUID, ABCUserMo>> ROOMS = new LinkedHashMap<>();
    private static final Map<UUID, String> ROOM_OF = new LinkedHashMap<>();
    /** rid to its streams, by stream id. */
    private static final Map<String, Map<String, StreamMo>> STREAMS = new LinkedHashMap<>();
    private static SocketIOServer server;

    private RoomSocketStub() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Configuration config = new Configuration();
        config.setHostname(StubServers.address());
        config.setPort(PORT);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        on(LoginRequest.class, RoomSocketStub::login);
        on(GetStreamListRequest.class, (client, json) -> {
            GetStreamListResponse resp = new GetStreamListResponse();
            resp.streams = new ArrayList<>(streams(room(client)).values());
            send(client, resp);
        });
        on(GetOnlineUsersReq.class, (client, json) -> {
            GetOnlineUsersReq req = GSON.fromJson(json, GetOnlineUsersReq.class);
            GetOnlineUsersResp resp = new GetOnlineUsersResp();
            resp.tag = req.tag;
            resp.extTag = req.extTag;
            resp.userList = new ArrayList<>();
            List<String> ids = req.userIds == null ? Collections.<String>emptyList() : Arrays.asList(req.userIds.split(","));
            for (ABCUserMo user : onlineUsers(room(client))) {
                if (ids.contains(user.uid)) {
                    resp.userList.add(user);
                }
                if (user.uid.equals(req.fid)) {
                    resp.fUserMo = user;
                }
            }
            send(client, resp);
        });
        on(GetAttendeeListRequest.class, (client, json) -> {
            GetOnlineUsersResp resp = new GetOnlineUsersResp();
            resp.tag = 14;
            resp.userList = onlineUsers(room(client));
            send(client, resp);
        });
        on(SendMsgRequest.class, (client, json) -> {
            SendMsgRequest req = GSON.fromJson(json, SendMsgRequest.class);
            ABCUserMo from = user(client);
            SendMsgResponse.MsgModel msg = new SendMsgResponse.MsgModel();
            msg.result = 1;
            msg.fuid = req.fuid;
            msg.userName = from != null ? from.uname : null;
            msg.avatar = from != null ? from.avatar : null;
            msg.msg = req.msg;
            msg.time = System.currentTimeMillis();
            SendMsgResponse resp = new SendMsgResponse();
            resp.msgs = Collections.singletonList(msg);
            toOthers(client, resp);
        });
        on(SpeakerStreamNotify.class, (client, json) -> {
            SpeakerStreamNotify notify = GSON.fromJson(json, SpeakerStreamNotify.class);
            if (notify.flag == 1) {
                StreamMo stream = new StreamMo();
                stream.uid = notify.uid;
                stream.streamId = notify.streamId;
                stream.type = notify.type;
                stream.roleType = notify.roleType;
                streams(room(client)).put(notify.streamId, stream);
            } else {
                streams(room(client)).remove(notify.streamId);
            }
            toOthers(client, notify);
        });
        // Requests whose answer carries the same fields go to the whole room, sender included.
        relay(ApplySpeakerRequest.class, ApplySpeakerResponse.class);
        relay(AccreditSpeakerRequest.class, AccreditSpeakerResponse.class);
        relay(FinishMeetingRequest.class, FinishMeetingResponse.class);
        relay(WHITEBOARD_SHARE_REQUEST.class, WHITEBOARD_SHARE_NOTIFY.class);
        relay(SWICTH_WBSHARE_REQUEST.class, SWITCH_WBSHARE_NOTIFY.class);
        server.addDisconnectListener(RoomSocketStub::leave);
        server.start();
    }

    /** The users logged in to room rid, the host among them when a host has joined. */
    public static synchronized List<ABCUserMo> onlineUsers(String rid) {
        Map<UUID, ABCUserMo> users = ROOMS.get(rid);
        return users == null ? new ArrayList<ABCUserMo>() : new ArrayList<>(users.values());
    }

    private static synchronized void login(SocketIOClient client, String json) {
        LoginRequest req = GSON.fromJson(json, LoginRequest.class);
        ABCUserMo user = new ABCUserMo();
        user.uid = req.uid;
        user.uname = req.uname;
        user.avatar = req.avatarUrl;
        user.roleType = req.roleType;
        user.userExt = req.userExt;
        Map<UUID, ABCUserMo> users = ROOMS.get(req.rid);
        if (users == null) {
            users = new LinkedHashMap<>();
            ROOMS.put(req.rid, users);
        }
        users.put(client.getSessionId(), user);
        ROOM_OF.put(client.getSessionId(), req.rid);
        client.joinRoom(req.rid);

        LoginResponseModel resp = new LoginResponseModel();
        resp.result = 1;
        resp.userMo = user;
        resp.roleType = req.roleType;
        resp.userCount = users.size();
        List<String> speakers = new ArrayList<>();
        for (ABCUserMo u : users.values()) {
            if (u.ustatus == ABCUserMo.UP_MIC) {
                speakers.add(u.uid);
            }
        }
        resp.speakUserIds = speakers.toArray(new String[0]);
        send(client, resp);

        UserJoinListResponseModel join = new UserJoinListResponseModel();
        join.ids = Collections.singletonList(user.uid);
        join.userMo = user;
        join.onlineCount = users.size();
        toOthers(client, join);
    }

    /**
     * A host leaving is told with the user alone, which the room client reads as the host's status;
     * anyone else with the id list.
     */
    private static synchronized void leave(SocketIOClient client) {
        String rid = ROOM_OF.remove(client.getSessionId());
        if (rid == null) {
            return;
        }
        ABCUserMo user = ROOMS.get(rid).remove(client.getSessionId());
        UserLeaveResponse resp = new UserLeaveResponse();
        resp.userMo = user;
        resp.ids = user.roleType == ABCUserMo.HOST_TYPE ? null : Collections.singletonList(user.uid);
        resp.onlineCount = ROOMS.get(rid).size();
        server.getRoomOperations(rid).sendEvent(name(UserLeaveResponse.class), client, GSON.toJson(resp));
    }

    private static synchronized String room(SocketIOClient client) {
        return ROOM_OF.get(client.getSessionId());
    }

    private static synchronized ABCUserMo user(SocketIOClient client) {
        String rid = room(client);
        return rid == null ? null : ROOMS.get(rid).get(client.getSessionId());
    }

    public static synchronized Map<String, StreamMo> streams(String rid) {
        Map<String, StreamMo> streams = STREAMS.get(rid);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            STREAMS.put(rid, streams);
        }
        return streams;
    }

    private static void relay(Class<?> reqClass, Class<?> respClass) {
        final String respName = name(respClass);
        server.addEventListener(name(reqClass), String.class, ack((client, json) -> {
            JsonObject msg = GSON.fromJson(json, JsonObject.class);
            msg.addProperty("result", 1);
            if (!msg.has("fuid")) {
                msg.addProperty("fuid", msg.has("uid") ? msg.get("uid").getAsString() : null);
            }
            String rid = room(client);
            if (rid != null) {
                server.getRoomOperations(rid).sendEvent(respName, GSON.toJson(msg));
            }
        }));
    }

    private static void on(Class<?> reqClass, Handler handler) {
        server.addEventListener(name(reqClass), String.class, ack(handler));
    }

    /** Acks every request that asks for it, then handles it. */
    private static DataListener<String> ack(final Handler handler) {
        return (client, json, ackRequest) -> {
            if (ackRequest.isAckRequested()) {
                ackRequest.sendAckData("ok");
            }
            handler.handle(client, json);
        };
    }

    private static void send(SocketIOClient client, Object resp) {
        client.sendEvent(name(resp.getClass()), GSON.toJson(resp));
    }

    private static void toOthers(SocketIOClient client, Object resp) {
        String rid = room(client);
        if (rid != null) {
            server.getRoomOperations(rid).sendEvent(name(resp.getClass()), client, GSON.toJson(resp));
        }
    }

    private static String name(Class<?> clazz) {
        return clazz.getAnnotation(ABCSystemActionTag.class).actionName();
    }

    private interface Handler {
        void handle(SocketIOClient client, String json);
    }
}
