// Stand-in for the robot pen service's callback interface (cn.robotpen.pen, AIDL): what the
// service reports to a registered client.
package cn.robotpen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteRobotServiceCallback extends IInterface {
    void onStateChanged(int state, String address);

    void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state);

    abstract class Stub extends Binder implements IRemoteRobotServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
