// Stand-in for the ViseBle library's scan handle (com.vise.baseble.callback.scan.ScanCallback):
// holds the listener that a scan reports to.
package com.vise.baseble.callback.scan;

public class ScanCallback {
    protected IScanCallback scanCallback;

    public ScanCallback(IScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }
}
