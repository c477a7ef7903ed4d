/*
 * Callback contract receiving a Notification holding a key, three ints and two objects, returning
 * a boolean.
 */
package com.ld.xhbstu.receiver;

public interface NotificationListener {
    boolean onNotification(Notification param);


    class Notification {
        public String key;
        public int arg;
        public Object object1;
        public Object object;
        public int arg1;
        public int arg2;
        public Notification() {}

    }
}
