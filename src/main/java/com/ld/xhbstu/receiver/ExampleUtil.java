package com.ld.xhbstu.receiver;

public class ExampleUtil {

    /**
     * True for null, an empty string or blanks only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
