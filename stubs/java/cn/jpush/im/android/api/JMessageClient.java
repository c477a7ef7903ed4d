// Stand-in for JMessage (cn.jpush.im.android.api.JMessageClient), an IM cloud that no registry
// serves: it keeps the notification flags it is given.
package cn.jpush.im.android.api;

public class JMessageClient {

    private static int notificationFlag;

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }
}
