// Stand-in for the Neo smartpen SDK's dot listener (kr.neolab.sdk.pen.penmsg.IPenDotListener).
package kr.neolab.sdk.pen.penmsg;

import kr.neolab.sdk.ink.structure.Dot;

public interface IPenDotListener {
    void onReceiveDot(Dot dot);
}
