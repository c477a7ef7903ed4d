/*
 * Method value a message tag declares; each room request shown here is tagged REQ.
 */
package com.norletia.core.action;

public enum ABCMethodType {
    REQ, RESP, ALL
}
