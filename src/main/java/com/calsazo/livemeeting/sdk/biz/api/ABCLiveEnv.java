/*
 * Maps a global environment mode to the base addresses of two servers, the node API server and the
 * socket server. Callers set envMode before asking for a prefix, because each getter reads it on
 * every call.
 */
package com.calsazo.livemeeting.sdk.biz.api;

public class ABCLiveEnv {

    /**
     * Static and non-final, so setting it changes every later lookup in the process; it starts as
     * ONLINE.
     */
    public static EnvMode envMode = EnvMode.ONLINE;

    public enum EnvMode {
        INIT,
        TEST,
        ONLINE;
    }

    public static String getNodeApiServerPrefix(){

        String url;
        switch (envMode) {
            case INIT:
                url = "http://192.168.2.34:8199";
                break;
            case TEST:
                url = "http://livedev-test.sdk.example";
                break;
            case ONLINE:
                url = "https://live.sdk.example/";//线上直播环境
                break;
            default:
                url = "http://livedev.sdk.example/";
                break;
        }

        return url;
    }

    public static String getSocketIoServerPrefix() {

        String url;
        // INIT has no case here, so it falls to the default and gets the same address as TEST.
        switch (envMode) {
        case TEST:
            url = "http://dev2-test.sdk.example:9090";
            break;
        case ONLINE:
            url = "http://signal.sdk.example:9090";
            break;
        default:
            url = "http://dev2-test.sdk.example:9090";
            break;
        }

        return url;
    }
}
