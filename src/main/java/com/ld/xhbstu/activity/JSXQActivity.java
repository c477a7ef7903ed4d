package com.ld.xhbstu.activity;

/**
 * 教室详情: the classroom that a row of the classroom list opens. It reads the room the list
 * stored (roomID, roomIDDF, roomName, the room's flags) and shows the same tabs (discussion,
 * bulletin, homework, class review, micro-lessons) and live button as ClassRoomDetailActivity, so
 * it is that screen.
 */
public class JSXQActivity extends ClassRoomDetailActivity {
}
