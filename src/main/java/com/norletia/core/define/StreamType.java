/*
 * Defines media stream kinds whose numeric values act as bit flags (audio 1, video 2, desktop 4),
 * so each combined constant equals the sum of its parts.
 */
package com.norletia.core.define;

public enum StreamType {
    /**
     * Only valueOf(int) produces NO_DEFINE, as its default for any code outside 0 to 7.
     */
    NO_DEFINE(-1),
    NONE(0),
    AUDIO(1),
    VIDEO(2),
    AUDIO_VIDEO(3),
    DESKTOP(4),
    AUDIO_DESKTOP(5),
    VIDEO_DESKTOP(6),
    AUDIO_VIDEO_DESKTOP(7);
    private int value = 0;

    StreamType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Maps a numeric code back to its constant; for example, 6 (2 + 4) yields VIDEO_DESKTOP, while
     * -1, 8 or any other code yields NO_DEFINE.
     */
    public static StreamType valueOf(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return AUDIO;
            case 2:
                return VIDEO;
            case 3:
                return AUDIO_VIDEO;
            case 4:
                return DESKTOP;
            case 5:
                return AUDIO_DESKTOP;
            case 6:
                return VIDEO_DESKTOP;
            case 7:
                return AUDIO_VIDEO_DESKTOP;
            default:
                return NO_DEFINE;

        }

    }


}
