// Stand-in for the robot pen library's record of the last pen (cn.robotpen.pen.model.DeviceDescriptor).
package cn.robotpen.pen.model;

public class DeviceDescriptor {
    private final String deviceName;
    private final String mac;

    public DeviceDescriptor(String deviceName, String mac) {
        this.deviceName = deviceName;
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }
}
