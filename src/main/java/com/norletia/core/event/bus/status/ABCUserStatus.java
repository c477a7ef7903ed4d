package com.norletia.core.event.bus.status;

/**
 * User event codes: 3 to 21 (mic, hand-up, invite, chat and speak rights) and 265 (user info).
 */
public class ABCUserStatus {

    public static boolean isUserStatus(int status) {
        return (status >= 3 && status <= 21) || status == 265;
    }
}
