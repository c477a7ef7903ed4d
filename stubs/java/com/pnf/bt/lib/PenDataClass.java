// Stand-in for the PNF (Equil) pen library's sample (com.pnf.bt.lib.PenDataClass): raw position,
// which station receiver side heard it, pressure, and status 1 down, 2 move, 3 up, 4 hover.
package com.pnf.bt.lib;

import android.graphics.PointF;

public class PenDataClass {
    public PointF ptRaw;
    public boolean bRight;
    public int pressure;
    public int PenStatus;

    public PenDataClass(float x, float y, int pressure, int penStatus) {
        this.ptRaw = new PointF(x, y);
        this.pressure = pressure;
        this.PenStatus = penStatus;
    }
}
