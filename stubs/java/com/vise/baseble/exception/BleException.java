// Stand-in for the ViseBle library's error type (com.vise.baseble.exception.BleException).
package com.vise.baseble.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
