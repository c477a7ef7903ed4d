// Stand-in for the robot pen library's service binding (cn.robotpen.pen.RobotPenServiceImpl).
// Binding hands over the one RobotRemoteService of the process on the main looper, as Android
// delivers onServiceConnected.
package cn.robotpen.pen;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import cn.robotpen.pen.model.DeviceDescriptor;

public class RobotPenServiceImpl implements RobotPenService {

    public RobotPenServiceImpl(Context context) {
    }

    @Override
    public void bindRobotPenService(final Context context, final ServiceConnection connection) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connection.onServiceConnected(new ComponentName(context, RobotRemoteService.class),
                        RobotRemoteService.getInstance());
            }
        });
    }

    @Override
    public void unBindRobotPenService(Context context, ServiceConnection connection) {
    }

    @Override
    public DeviceDescriptor getLastConnectDevice() {
        RobotRemoteService service = RobotRemoteService.getInstance();
        return service.lastAddress == null ? null : new DeviceDescriptor(service.lastName, service.lastAddress);
    }
}
