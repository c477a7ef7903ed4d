/*
 * Maps the global, mutable envMode (TEST unless reassigned) to the base URL that API clients read.
 */
package com.norletia.open.api;

public class ABCLiveEnv {

    public static EnvMode envMode = EnvMode.TEST;


    public enum EnvMode {
        INIT, TEST, ONLINE
    }

    public static String getNodeApiServerPrefix() {
        switch (envMode) {
            case INIT:
                return "http://open-test.service.example";
            case TEST:
                return "http://192.168.2.11:8080";
            case ONLINE:
                return "https://open.service.example/";
        }
        // Reached by no constant, since each case returns.
        return "https://open.service.example/";
    }
}
