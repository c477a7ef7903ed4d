// Stand-in for the Neo smartpen SDK's dot kinds (kr.neolab.sdk.ink.structure.DotType).
package kr.neolab.sdk.ink.structure;

public enum DotType {
    PEN_ACTION_DOWN, PEN_ACTION_MOVE, PEN_ACTION_UP;

    public static boolean isPenActionDown(int type) {
        return type == PEN_ACTION_DOWN.ordinal();
    }

    public static boolean isPenActionMove(int type) {
        return type == PEN_ACTION_MOVE.ordinal();
    }

    public static boolean isPenActionUp(int type) {
        return type == PEN_ACTION_UP.ordinal();
    }
}
