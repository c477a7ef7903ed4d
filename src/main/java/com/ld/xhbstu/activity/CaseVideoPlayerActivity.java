package com.ld.xhbstu.activity;

/**
 * Plays a favourite or classroom video. It takes the same extras as WeiKeVideoPlayerActivity
 * ("Vurl" to play, "CID" to count the view) and does the same, so it is that screen.
 */
public class CaseVideoPlayerActivity extends WeiKeVideoPlayerActivity {
}
