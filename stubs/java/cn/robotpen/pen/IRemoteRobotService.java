// Stand-in for the robot pen service's remote interface (cn.robotpen.pen.IRemoteRobotService, an
// AIDL interface). Stub.asInterface gives back the local service object that the binder is.
package cn.robotpen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.robotpen.pen.model.RobotDevice;

public interface IRemoteRobotService extends IInterface {
    byte getCurrentMode() throws RemoteException;

    void exitSyncMode() throws RemoteException;

    void exitOTA() throws RemoteException;

    void registCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    void unRegistCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteRobotService {
        public static IRemoteRobotService asInterface(IBinder binder) {
            return (IRemoteRobotService) binder;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
