// Stand-in for the robot pen library's service binding (cn.robotpen.pen.RobotPenService).
package cn.robotpen.pen;

import android.content.Context;
import android.content.ServiceConnection;

import cn.robotpen.pen.model.DeviceDescriptor;

public interface RobotPenService {
    void bindRobotPenService(Context context, ServiceConnection connection);

    void unBindRobotPenService(Context context, ServiceConnection connection);

    DeviceDescriptor getLastConnectDevice();
}
