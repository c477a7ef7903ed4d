/*
 * Callback contract for a pen service: connection state, live pen positions, offline note syncing
 * with progress, key events, firmware update progress and service errors. RobotPenDataCallBack
 * calls only the first two of these methods.
 */
package com.norletia.sdk.pen;

/**
 * 笔服务的数据回调
 */
public interface OnDataCallback {

    void onStateChanged(int state, String address);

    void onPenPositionChanged(int deviceId, int x, int y, int press, byte state);

    void onOffLineNoteHeadReceived(String head);

    void onOffLineNoteSyncFinished(String fileName, byte[] data);

    void onSyncProgress(String fileName, int progress, int total);

    void onPenServiceError(String msg);

    void onRobotKeyEvent(int keyCode);

    void onUpdateFirmwareFinished();

    void onUpdateFirmwareProgress(int progress, int total, String info);
}
