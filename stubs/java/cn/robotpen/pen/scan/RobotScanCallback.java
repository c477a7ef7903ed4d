// Stand-in for the robot pen library's scan listener (cn.robotpen.pen.scan.RobotScanCallback).
package cn.robotpen.pen.scan;

import android.bluetooth.BluetoothDevice;

public abstract class RobotScanCallback {
    public abstract void onResult(BluetoothDevice device, int rssi, boolean isPaired);

    public abstract void onFailed(int errorCode);
}
