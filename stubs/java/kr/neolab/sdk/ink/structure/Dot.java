// Stand-in for the Neo smartpen SDK's dot (kr.neolab.sdk.ink.structure.Dot).
package kr.neolab.sdk.ink.structure;

public class Dot {
    public int noteId;
    public int pageId;
    private final float x;
    private final float y;
    private final int pressure;
    private final int dotType;

    public Dot(int noteId, int pageId, float x, float y, int pressure, int dotType) {
        this.noteId = noteId;
        this.pageId = pageId;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.dotType = dotType;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getPressure() {
        return pressure;
    }

    public int getDotType() {
        return dotType;
    }
}
