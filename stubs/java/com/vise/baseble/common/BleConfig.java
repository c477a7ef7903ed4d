// Stand-in for the ViseBle library's settings (com.vise.baseble.common.BleConfig): accepts the
// settings; the stand-in has no timing to apply them to.
package com.vise.baseble.common;

public class BleConfig {
    private static final BleConfig instance = new BleConfig();

    public static BleConfig getInstance() {
        return instance;
    }

    public BleConfig setScanTimeout(int scanTimeout) {
        return this;
    }

    public BleConfig setConnectTimeout(int connectTimeout) {
        return this;
    }

    public BleConfig setOperateTimeout(int operateTimeout) {
        return this;
    }

    public BleConfig setConnectRetryCount(int count) {
        return this;
    }

    public BleConfig setConnectRetryInterval(int interval) {
        return this;
    }

    public BleConfig setOperateRetryCount(int count) {
        return this;
    }

    public BleConfig setOperateRetryInterval(int interval) {
        return this;
    }

    public BleConfig setMaxConnectCount(int count) {
        return this;
    }
}
