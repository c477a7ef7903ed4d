/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.TXLivePlayConfig): the play settings.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
