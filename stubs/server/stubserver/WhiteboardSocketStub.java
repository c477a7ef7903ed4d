/*
 * Stand-in for the whiteboard socket server (socket.io, on port 9091 of the stub host), which can't
 * be had here. Like the real one it keeps, per room, board and page, the drawing commands its
 * members send (a page clear or a board reset drops what they clear), and each board's document;
 * it answers the whiteboard login with the boards' pages, the document and page syncs from what it
 * keeps, acks each drawing batch and relays it to the other members of the room.
 */
package stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class WhiteboardSocketStub {
    public static final int PORT = 9091;
    private static final String ROOM = "rid";
    private static SocketIOServer server;
    /** room -> board -> page -> commands, in the order they came. */
    private static final Map<String, Map<String, TreeMap<Integer, List<WbProto3.WLNewCommand>>>> pages = new HashMap<>();
    /** room -> board -> current page. */
    private static final Map<String, Map<String, Integer>> currentPages = new HashMap<>();
    /** room -> board -> the command that put the document on it. */
    private static final Map<String, Map<String, WbProto3.WLNewCommand>> documents = new HashMap<>();

    private WhiteboardSocketStub() {
    }

    /**
     * Starts the server once in this JVM (a system property marks it, as each Robolectric sandbox
     * loads this class anew); returns its URL.
     */
    public static synchronized String start() {
        if (server == null && System.getProperty("stubserver.whiteboard") == null) {
            Configuration config = new Configuration();
            config.setHostname(StubServers.address());
            config.setPort(PORT);
            config.getSocketConfig().setReuseAddress(true);
            server = new SocketIOServer(config);
            server.addEventListener("WB_CONNECT_REQUEST", String.class, WhiteboardSocketStub::connect);
            server.addEventListener("WB_MULTI_SYNC_DOC_REQUEST", String.class, WhiteboardSocketStub::syncDocument);
            server.addEventListener("WB_MULTI_SYNC_PAGE_REQUEST", String.class, WhiteboardSocketStub::syncPages);
            server.addEventListener("WB_MULTI_COWORKERLIST_REQUEST", byte[].class, WhiteboardSocketStub::drawing);
            server.start();
            System.setProperty("stubserver.whiteboard", "started");
        }
        return "http://" + StubServers.address() + ":" + PORT;
    }

    private static void connect(SocketIOClient client, String data, AckRequest ack) {
        JsonObject request = new JsonParser().parse(data).getAsJsonObject();
        String rid = request.get("rid").getAsString();
        client.set(ROOM, rid);
        client.joinRoom(rid);
        ack.sendAckData();
        Map<String, Object> response = new LinkedHashMap<>();
        synchronized (WhiteboardSocketStub.class) {
            response.put("currpage", currentPage(rid, "0"));
            response.put("totalpages", totalPages(rid, "0"));
            response.put("shared_whiteboard_id", "0");
            response.put("watched_whiteboaed_id", "0");
            response.put("shared_wb_currpage", currentPage(rid, "0"));
            response.put("shared_wb_totalpages", totalPages(rid, "0"));
            String own = request.get("roleType").getAsInt() == 2 ? "0" : request.get("uid").getAsString();
            response.put("user_wb_currpage", currentPage(rid, own));
            response.put("user_wb_totalpages", totalPages(rid, own));
        }
        client.sendEvent("WB_CONNECT_RESPONSE", response);
    }

    private static void syncDocument(SocketIOClient client, String data, AckRequest ack) {
        String rid = client.get(ROOM);
        String board = new JsonParser().parse(data).getAsJsonObject().get("whiteboardid").getAsString();
        ack.sendAckData();
        WbProto3.WLNewCommandList.Builder list = WbProto3.WLNewCommandList.newBuilder().setWhiteboardid(board);
        synchronized (WhiteboardSocketStub.class) {
            WbProto3.WLNewCommand document = documents.computeIfAbsent(rid, k -> new HashMap<>()).get(board);
            if (document != null) {
                list.addInfo(document);
            }
        }
        if (list.getInfoCount() > 0) {
            client.sendEvent("WB_MULTI_SYNC_DOC_RESPONSE", (Object) list.build().toByteArray());
        }
        JsonObject end = new JsonObject();
        end.addProperty("whiteboardid", board);
        client.sendEvent("WB_MULTI_SYNC_DOC_END_RESPONSE", end.toString());
    }

    private static void syncPages(SocketIOClient client, String data, AckRequest ack) {
        String rid = client.get(ROOM);
        JsonArray destUsers = new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("destUsers");
        ack.sendAckData();
        for (JsonElement dest : destUsers) {
            String board = dest.getAsJsonObject().get("whiteboardid").getAsString();
            int page = dest.getAsJsonObject().get("pageIndex").getAsInt();
            WbProto3.WLNewCommandList.Builder list = WbProto3.WLNewCommandList.newBuilder()
                    .setWhiteboardid(board).setPageindex(page);
            synchronized (WhiteboardSocketStub.class) {
                list.addAllInfo(board(rid, board).getOrDefault(page, new ArrayList<>()));
            }
            client.sendEvent("WB_MULTI_SYNC_PAGE_RESPONSE", (Object) list.build().toByteArray());
            JsonObject end = new JsonObject();
            end.addProperty("whiteboardid", board);
            end.addProperty("pageindex", page);
            client.sendEvent("WB_MULTI_SYNC_PAGE_END_RESPONSE", end.toString());
        }
    }

    private static void drawing(SocketIOClient client, byte[] data, AckRequest ack) throws Exception {
        String rid = client.get(ROOM);
        WbProto3.WLNewCommandList list = WbProto3.WLNewCommandList.parseFrom(data);
        synchronized (WhiteboardSocketStub.class) {
            for (WbProto3.WLNewCommand command : list.getInfoList()) {
                keep(rid, command);
            }
        }
        ack.sendAckData();
        server.getRoomOperations(rid).sendEvent("WB_MULTI_COWORKERLIST_SYNC", client, (Object) data);
    }

    private static void keep(String rid, WbProto3.WLNewCommand command) throws Exception {
        TreeMap<Integer, List<WbProto3.WLNewCommand>> board = board(rid, command.getWhiteboardid());
        int page = command.getPageindex();
        switch (command.getType()) {
            case CLEAR_PAGE:
                board.remove(page);
                break;
            case RESET_WB:
                board.clear();
                documents.computeIfAbsent(rid, k -> new HashMap<>()).remove(command.getWhiteboardid());
                currentPages.computeIfAbsent(rid, k -> new HashMap<>()).put(command.getWhiteboardid(), 0);
                break;
            case ACTIVE_PAGE:
                currentPages.computeIfAbsent(rid, k -> new HashMap<>()).put(command.getWhiteboardid(), page);
                board.computeIfAbsent(page, k -> new ArrayList<>());
                break;
            case CREATE_ELEMENT:
                if (WbProto3.WLCreateElement.parseFrom(command.getCommandData()).getType()
                        == WbProto3.WLCreateElement.Type.FILE) {
                    documents.computeIfAbsent(rid, k -> new HashMap<>()).put(command.getWhiteboardid(), command);
                } else {
                    board.computeIfAbsent(page, k -> new ArrayList<>()).add(command);
                }
                break;
            default:
                break;
        }
    }

    private static TreeMap<Integer, List<WbProto3.WLNewCommand>> board(String rid, String board) {
        return pages.computeIfAbsent(rid, k -> new HashMap<>()).computeIfAbsent(board, k -> new TreeMap<>());
    }

    private static int currentPage(String rid, String board) {
        return currentPages.computeIfAbsent(rid, k -> new HashMap<>()).getOrDefault(board, 0);
    }

    private static int totalPages(String rid, String board) {
        TreeMap<Integer, List<WbProto3.WLNewCommand>> pagesOfBoard = board(rid, board);
        int last = pagesOfBoard.isEmpty() ? 0 : pagesOfBoard.lastKey();
        return Math.max(last, currentPage(rid, board)) + 1;
    }
}
