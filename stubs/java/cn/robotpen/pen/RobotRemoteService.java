// Stand-in for the robot pen service app (cn.robotpen.pen) and the pen it links to: connecting
// to an address links that pen and reports state 6; a test plays the pen's strokes with
// penPosition, which the service passes to every registered callback.
package cn.robotpen.pen;

import android.os.RemoteException;

import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.model.RobotDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RobotRemoteService extends IRemoteRobotService.Stub {
    private static final RobotRemoteService instance = new RobotRemoteService();
    private final List<IRemoteRobotServiceCallback> callbacks = new CopyOnWriteArrayList<>();
    private RobotDevice device;
    String lastName;
    String lastAddress;

    public static RobotRemoteService getInstance() {
        return instance;
    }

    @Override
    public byte getCurrentMode() {
        return 0;
    }

    @Override
    public void exitSyncMode() {
    }

    @Override
    public void exitOTA() {
    }

    @Override
    public void registCallback(IRemoteRobotServiceCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unRegistCallback(IRemoteRobotServiceCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public RobotDevice getConnectedDevice() {
        return device;
    }

    /**
     * Links at once, with no radio, reporting state 6 to each callback on the calling thread and
     * returning true; the real service connects over Bluetooth.
     */
    @Override
    public boolean connectDevice(String address) throws RemoteException {
        device = new RobotDevice("RobotPen", address, DeviceType.P1.getValue());
        lastName = device.getName();
        lastAddress = address;
        for (IRemoteRobotServiceCallback callback : callbacks) {
            callback.onStateChanged(6, address);
        }
        return true;
    }

    @Override
    public void disconnectDevice() {
        if (device != null) {
            String address = device.getAddress();
            device = null;
            for (IRemoteRobotServiceCallback callback : callbacks) {
                callback.onStateChanged(0, address);
            }
        }
    }

    public void penPosition(int x, int y, int pressure, byte state) {
        for (IRemoteRobotServiceCallback callback : callbacks) {
            callback.onPenPositionChanged(device.getDeviceVersion(), x, y, pressure, state);
        }
    }
}
