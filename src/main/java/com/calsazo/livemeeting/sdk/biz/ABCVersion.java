/*
 * Exposes the SDK version as an integer code and a display name.
 */
package com.calsazo.livemeeting.sdk.biz;

public class ABCVersion {

    public static final int VERSION_CODE = 1;


    public static final String VERSION_NAME = "1.4.7";
}
