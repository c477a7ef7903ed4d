/*
 * An abstract socket.io client that subclasses specialise with their own events. connect(url,
 * roleType, options) closes any existing socket, settles the options, creates a new socket,
 * attaches five connection-lifecycle listeners, lets the subclass attach its own handlers through
 * registered(), and only then opens the connection. The socket, options, ids, token and
 * interactive flag are protected state shared with the subclass. close() shuts the socket, clears
 * the options and unregisters the instance from ABCEventBus.
 */
package com.norletia.core.socket;

import android.support.annotation.NonNull;

import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.listener.OnResponseEvent;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URI;

public abstract class BaseSocket {

    protected Gson gson;
    protected IO.Options mOpts;
    protected Socket mSocket;
    /**
     * Used only by createDefaultOptions: a 1000 ms retry delay, up to 30 retries and a 20000 ms
     * connect timeout.
     */
    protected int reconnectionDelay = 1000;
    protected int reconnectionAttempts = 30;
    protected int timeout = 20000;
    protected int sendTime = 200;

    @SocketType
    protected int socketType;


    protected OnResponseEvent mOnResponseEvent;
    protected String mRid;
    protected String mUid;
    protected String token;

    protected int mRoleType = 1;

    protected boolean isReconnect = false;
    protected boolean isInteractive = false;
    protected int mLiveType = 1;


    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Kept only in source and declares no members, so it marks socketType without limiting its
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SocketType {
    }


    public BaseSocket(String uid, String token, String rid, int liveType, OnResponseEvent onResponseEvent) {
        this.mUid = uid;
        this.mRid = rid;
        this.token = token;
        this.mLiveType = liveType;
        gson = new Gson();
        this.mOnResponseEvent = onResponseEvent;
        // getSocketType runs inside this constructor, before the subclass constructor body, so an
        // override must not read subclass fields.
        this.socketType = getSocketType();
    }

    public abstract int getSocketType();

    @NonNull
    private IO.Options createDefaultOptions() {
        IO.Options options = new IO.Options();
        // reconnectionDelayMax equals reconnectionDelay, so the delay does not grow: each of the
        // up to 30 retries waits 1000 ms.
        options.forceNew = false;
        options.reconnection = true;
        options.reconnectionAttempts = reconnectionAttempts;
        options.reconnectionDelay = reconnectionDelay;
        options.reconnectionDelayMax = reconnectionDelay;
        options.timeout = timeout;
        return options;
    }


    /**
     * Clearing mOpts means the next connect chooses its options again, and unregistering stops
     * event-bus delivery to subclass subscribers.
     */
    public void close() {
        if (this.mSocket != null) {
            this.mSocket.close();
        }
        this.mOpts = null;
        this.mSocket = null;

        ABCEventBus.getDefault().unregister(this);
    }

    public boolean isConnected() {
        // A missing socket counts as not connected.
        return mSocket != null ? mSocket.connected() : false;
    }


    /**
     * Reopens the socket that already exists without creating a new one; does nothing before the
     * first connect(url, ...).
     */
    public void connect() {
        if (mSocket != null) {
            mSocket.connect();
        }
    }


    public void connect(String url, int roleType, IO.Options options) {

        this.mRoleType = roleType;

        // close() also clears mOpts and unregisters from the event bus, so options from the
        // previous socket are not reused.
        if (mSocket != null) {
            this.close();
            mSocket = null;
        }

        // The options argument is used when given; otherwise defaults are built.
        if (mOpts == null) {
            if (options == null) {
                mOpts = createDefaultOptions();
            } else {
                mOpts = options;
            }
        }

        mSocket = IO.socket(URI.create(url), mOpts);
        // Listeners are attached before connect() so the connect event cannot fire before anything
        // is listening for it.
        registerSocketListeners();
        //注册事件，收发消息
        registered();


        mSocket.connect();

    }

    private void registerSocketListeners() {
        mSocket.on(Socket.EVENT_CONNECT, connectListener);
        mSocket.on(Socket.EVENT_RECONNECT_FAILED, reconnectFailedListener);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, connectTimeoutListener);
        mSocket.on(Socket.EVENT_RECONNECTING, reconnectingListener);
        mSocket.on(Socket.EVENT_DISCONNECT, disconnectListener);
    }


    /**
     * Each listener is created once per instance, holds this instance, and is attached to every
     * new socket that connect creates.
     */
    private Emitter.Listener disconnectListener = new DisconnectListener(this);

    Emitter.Listener connectListener = new ConnectListener(this);

    Emitter.Listener connectTimeoutListener = new ConnectTimeoutListener(this);

    Emitter.Listener reconnectingListener = new ReconnectingListener(this);

    Emitter.Listener reconnectFailedListener = new ReconnectFailedListener(this);

    /**
     * socket 链接成功
     *
     * @param args
     */
    public abstract void onConnection(Object... args);

    public abstract void release();

    /**
     * Called by connect after the lifecycle listeners are attached and before the socket opens;
     * subclasses attach their message handlers on mSocket here.
     */
    public abstract void registered();

    /**
     * 设置互动打开关闭
     *
     * @param isInteractive
     */
    public void setIsInteractive(boolean isInteractive) {
        // RoomSocket checks this flag and silently drops some requests while it is false.
        this.isInteractive = isInteractive;
    }
}
