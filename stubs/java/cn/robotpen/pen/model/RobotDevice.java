// Stand-in for the robot pen library's linked pen (cn.robotpen.pen.model.RobotDevice).
package cn.robotpen.pen.model;

public class RobotDevice {
    private final String name;
    private final String address;
    private final int deviceVersion;

    public RobotDevice(String name, String address, int deviceVersion) {
        this.name = name;
        this.address = address;
        this.deviceVersion = deviceVersion;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
