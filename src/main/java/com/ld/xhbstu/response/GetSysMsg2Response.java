package com.ld.xhbstu.response;

/**
 * Reply of GetSysMsg.ashx with t=2 (spending records): the same fields as the t=1 reply.
 */
public class GetSysMsg2Response extends GetSysMsg1Response {
}
