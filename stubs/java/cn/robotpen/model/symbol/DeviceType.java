// Stand-in for the robot pen library's pen models (cn.robotpen.model.symbol.DeviceType): the one
// model the tree names.
package cn.robotpen.model.symbol;

public enum DeviceType {
    P1(1);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) return type;
        }
        return null;
    }
}
