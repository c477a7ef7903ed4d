/*
 * Defines the gesture codes that ParseData stores in DevicePoint.type, and maps a code to its
 * name, returning an empty string for any other value.
 */
package com.norletia.pen.plugin.bridgepen;

public class DeviceType {

    public static final int DOWN = 1;

    public static final int MOVE = 2;

    public static final int HOVER = 3;
    public static final int UP = 4;

    public static String getDeviceTypeString(int deviceType) {
        switch (deviceType) {
            case UP:
                return "UP";
            case DOWN:
                return "DOWN";
            case MOVE:
                return "MOVE";
            case HOVER:
                return "HOVER";
        }
        return "";
    }


}
