/*
 * Five pen types, each carrying a fixed integer code from 1 to 5 that value() returns.
 */
package com.ld.xhbstu.mo;

public enum PenType {

    ABC_PEN(1),

    EQUIL_PEN(2),

    UG_PEN(3),

    NA_PEN(4),

    BRIDGE_PEN(5);

    int value;

    PenType(int value){
        this.value = value;
    }

    public int value(){
        return value;
    }
}
