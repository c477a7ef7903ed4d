// Stand-in for the robot pen library's scanner (cn.robotpen.pen.scan.RobotScannerCompat): no
// radio, so a scan finds nothing.
package cn.robotpen.pen.scan;

public class RobotScannerCompat {

    public RobotScannerCompat(RobotScanCallback callback) {
    }

    public void startScan() {
    }

    public void stopScan() {
    }
}
