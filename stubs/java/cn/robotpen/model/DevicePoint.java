// Stand-in for the robot pen library's writing-area sizes (cn.robotpen.model.DevicePoint), in pen
// units; an unknown model has no area.
package cn.robotpen.model;

import cn.robotpen.model.symbol.DeviceType;

public class DevicePoint {
    private static final int P1_WIDTH = 22600;
    private static final int P1_HEIGHT = 16650;

    public static int getWidth(DeviceType type, boolean isHorizontal) {
        return type == DeviceType.P1 ? P1_WIDTH : 0;
    }

    public static int getHeight(DeviceType type, boolean isHorizontal) {
        return type == DeviceType.P1 ? P1_HEIGHT : 0;
    }
}
