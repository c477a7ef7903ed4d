/*
 * Shared compile-time settings for the meeting SDK: mode codes, pen shapes, palette indices, ARGB
 * colours, stroke widths, directory and file names, and bundle keys. Other classes compare ints
 * against these codes and build paths from the names, so changing a value changes every caller.
 * Only STANDARD_WIDTH and STANDARD_HEIGHT are mutable.
 */
package com.calsazo.livemeeting.sdk;

public class Constants {
    public static final String RECORDER_TEMP_VIDEO = "recorderVideo"; //录制视频储存目录
    public static final int ERROR_LOAD_PDF = 0; //打开PDF失败
    public static final int ERROR_LOAD_PDF_NUM = 1; //打开PDF过多


    /**
     * Because LOG is a compile-time constant false, blocks guarded by it are dropped from the
     * compiled code.
     */
    public static final boolean LOG = false;

    public static final String SENDER = "0";

    public static final int APPTYPE_PAD = 0;
    public static final int APPTYPE_PHONE = 1;

    public static final String APPTYPE = "appType";
    public static final String ROLE = "role";


    public static final String TEMP_VIDEO = "tempVideo";
    public static final String VIDEO_DIR = "Video";


    /**
     * 录制与播放模式
     */
    public static final int WB_REC = 0;
    /**
     * WB_PLAY and PDF_MODE both equal 1, so a mode int alone cannot tell them apart and a switch
     * cannot list both as cases.
     */
    public static final int WB_PLAY = 1;
    public static final int PDF_MODE = 1;
    public static final int AUDIO_REC = 2;
    public static final int AUDIO_PLAY = 3;
    /**
     * The mode codes elsewhere in this class are 0–5, 7 and 8; a new code must avoid these values
     * to stay distinct.
     */
    public static final int LOCAL_REC = 7;


    /**
     * 单次音频最大录制时长（毫秒）
     */
    public static final long AUDIO_TIME_TOTAL = 1000 * 60 * 60 * 24;
    public static final int REQUEST_CODE_TAKE_PHOTO = 666;
    /**
     * 默认画笔粗度
     */
    public static final float DEFAULT_STROKE_WIDTH = 6.0f;
    /**
     * 默认橡皮擦画笔粗度
     */
    public static final float DEFAULT_STROKE_WIDTH_ERASER = 32.0f;

    public static final int ERASER_COLOR = 0xfff7f7f7;
    public static final float ERASER_COLOR_20 = 1F;

    /**
     * Palette positions run 0–4 and POS_CLEAR uses -1, which lies outside both palette and
     * thickness ranges.
     */
    public static final int POS_BLACK = 0;
    public static final int POS_RED = 1;
    public static final int POS_BLUE = 2;
    public static final int POS_GREEN = 3;
    public static final int POS_YELLOW = 4;

    public static final int POS_THIN = 0;
    public static final int POS_MID = 1;
    public static final int POS_THICK = 2;
    public static final int POS_CLEAR = -1;

    /**
     * 画笔形状 圆
     */
    public static final int ROUND_PEN = 3;
    /**
     *画笔形状 铅笔
     */
    public static final int PENCIL = 1;
    /**
     *画笔形状 水笔
     */
    public static final int INK_PEN = 0;
    /**
     *画笔形状 刻笔
     */
    public static final int CHINESE_PEN = 2;
    /**
     *画笔形状 马克笔
     */
    public static final int MARKER_PEN = 4;
    /**
     *画笔形状 橡皮擦
     */
    public static final int ERASER = 5;

    /**
     * 白板临时目录
     */
    public static final String TEMP_WB_DIR = "tempWB";
    public static final String TEMP_WB_PNG_DIR = "tempWBPNG";
    /**
     * These are not final, so any assignment changes the reference size (portrait 1080 × 1920) for
     * every reader in the process.
     */
    public static float STANDARD_WIDTH = 1080;
    public static float STANDARD_HEIGHT = 1920;
    public static final int LASERPEN_DRAW_ICON = 0; // 激光笔图标

    /**
     * Colours are Android ARGB ints; the leading FF makes each fully opaque.
     */
    public static final int androidTomato = 0xFFf69679;
    public static final int androidDrakPink = 0xFFec008c;
    public static final int androidLimeGreen = 0xFF00904a;
    public static final int androidSeaBlue = 0xFF0b70ba;
    public static final int androidMidnightBlue = 0xFF002157;
    public static final int androidOriange = 0xFFff6600;
    public static final int androidGrassGreen = 0xFF007236;
    public static final int androidDashColor = 0xFFd7d7d7;
    public static final int androidPCTBlue = 0xFF0071bc;
    public static final int androidPCTYellow = 0xFFffbc11;
    public static final int androidPCTRed = 0xFFea1c24;
    public static final int androidPCTOrange = 0xFFfd8000;
    public static final int androidPCTGreen = 0xFF008f45;
    public static final int androidLightGray = 0xFF959595;
    public static final int androidBrightYellow = 0xFFffbd2d;
    public static final int androidPurple = 0xFF92278f;
    public static final int androidBrown = 0xFF603913;
    public static final int IMG_MODE = 0;
    /**
     * MP4 is declared below, so it must be named through the class; a simple-name forward
     * reference would not compile. Both are constants, so the result is "bisheng.mp4" whatever the
     * order.
     */
    public static final String MP4_SUFFIX_NAME = "bisheng" + Constants.MP4;
    public static final String MP4 = ".mp4";
    public static final String SCREENSHOT_SUFFIX_NAME = "screenshot.png";

    /**
     * 2 × 60 gives a 120-second countdown.
     */
    public static final int FINISH_WARN_SECONDS = 2 * 60; //结束提醒倒计时，单位秒

    public static final String SNAPSHOT_SUFFIX = ".png";

    public static final String PAPER_WIDTH = "paper_width";
    public static final String PAPER_HEIGHT = "paper_height";
    public static final String TEMP_ROOT = "tempRoot";
    public static final String BG_LAYER = "BG_LAYER";//背景层
    public static final String DRAWING_LAYER = "DRAWING_LAYER";//画笔画布层
    public static final String PIC_LAYER = "PIC_LAYER";//图片画板层
    public static final String SCREENSHOTS = "ScreenShots";//截图路径
    public static final int MAX_USER = 1;

    public static final int WB_PLAY2 = 5;
    public static final int WB_REC2 = 4;

    //观众端直播课堂
    public static final int STUDNET_LIVE = 8;
}
