/*
 * Abstract Android Fragment that hosts a shared whiteboard: it opens an ABCWhiteBoardSession,
 * takes strokes, images, PDF pages and page commands from other users, stores them per page in the
 * pages map and hands drawing to an ABCWBController on the UI thread. onCreate reads the paper
 * size into Constants and loads the PDF plugin and message classes. onCreateView builds the layers
 * and, on the first global layout, fits the page to the view; the sketch's size callback then
 * creates the controller. Page changes run as a loop: send ACTIVE_PAGE, show the loading state,
 * request a sync, then rebuild the page in onWhiteboardSyncEnd and reloadPage. Most page and
 * drawing methods use wbSession and wbController without null checks, so initWhiteBoardAdapter and
 * the first onViewSizeChanged must run before them.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.norletia.core.listener.pub.WhiteBoardAdapter;
import com.norletia.core.listener.pub.pdf.ABCIPDFPlugin;
import com.norletia.core.listener.pub.pdf.ABCResultPDFCallBack;
import com.norletia.core.listener.pub.pdf.OnBitmapLoadedListener;
import com.norletia.core.socket.BaseSocket;
import com.norletia.live.wb.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKERLIST_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKER_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_DOC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_PAGE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_SYNC_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKERLIST_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_COWORKER_SYNC;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_DOC_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_LIST_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_END_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_MULTI_SYNC_PAGE_RESPONSE;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWICTH_WBSHARE_REQUEST;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.SWITCH_WBSHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_NOTIFY;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.WHITEBOARD_SHARE_REQUEST;
import com.calsazo.livemeeting.sdk.domain.ABCWhiteBoardSession;
import com.calsazo.livemeeting.sdk.domain.OnWhiteboardListener;
import com.calsazo.livemeeting.sdk.domain.model.ABCCMDData;
import com.calsazo.livemeeting.sdk.domain.model.ABCImageData;
import com.calsazo.livemeeting.sdk.domain.model.ABCLaserData;
import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.calsazo.livemeeting.sdk.util.ClassRoomDownloadUtil;
import com.calsazo.livemeeting.sdk.wb.WBEvent;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.wbkit.proto.WbProto3;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.norletia.common.util.util.ABCBaseFileUtils;
import org.norletia.common.util.util.ALog;
import org.norletia.common.util.util.FileCacheUtil;

/**
 * 电子白板核心类。
 * Presenter：展示电子白板
 */
public abstract class ABCBaseFragment extends Fragment implements WhiteBoardAdapter,
        OnViewSizeChangedListener, OnWhiteboardListener, WBEvent {

    public final static String TAG = "ABCBaseFragment";
    /**
     * Created once in initPlugins and released in onDestroy; serves cache lookups and downloads
     * for both images (type 0) and PDFs (type 1).
     */
    private ClassRoomDownloadUtil downloadUtil;
    protected KProgressHUD loadingDialog;
    /**
     * True from requestChangeScreen until reloadPage finishes a page change; changeScreen,
     * addWbPage and requestChangeScreen do nothing while it is set.
     */
    protected boolean loading = false;
    /**
     * Local file of the current PDF, taken either from the download cache or from the download
     * callback in loadPdf.
     */
    protected String localPdfPath = null;
    /**
     * Remote PDF URI and its cache directory name, both set by setPdfPaths; renderPdfPage returns
     * early unless both are non-empty.
     */
    protected String pdfPath;
    protected String cachePath;
    protected String lastUserId;
    private ABCIPDFPlugin pdfPlugin;
    protected BackgroundLayer backgroundLayer;
    protected PicLayer picLayer;
    /**
     * 0 is image mode and 1 is PDF mode; isPDFMode, enablePdfMode and setImageMode are the only
     * readers and writers of these values.
     */
    protected int displayMode = 0;
    private RelativeLayout rootLayout;

    protected ABCPdfData currentPdfData = null;
    protected ABCImageData lastImageData = null;
    /**
     * Page contents keyed by page number. A missing key or a null value both mean "nothing stored
     * yet", and the add and read helpers create an empty ABCPage on demand.
     */
    protected HashMap<Integer, ABCPage> pages = new HashMap<Integer, ABCPage>();

    private ABCControlView controlView;
    private ABCBaseSketch sketch;
    /**
     * The scale, displayScale, fitScale and margin fields are all filled together by
     * fitPageToScreen from the measured view size.
     */
    private float scale = 1;
    private float displayScale;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set by readPaperSize (true when paper width is not larger than its height); it picks which
     * computed margin goes on the sides and is passed to the controller.
     */
    private boolean portrait = false;
    /**
     * Gates the one-time sizing in onGlobalLayout, which clears it after the first pass.
     */
    public boolean initLayout = true;
    private float marginTop;
    private float marginLeft;
    private float fitScale;
    private int paperWidth;
    private int paperHeight;

    protected ABCWhiteBoardSession wbSession;
    protected String localUid;
    /**
     * True only for roleType 2; only a presenter's flings turn pages.
     */
    protected boolean presenter = false;
    /**
     * Stroke that live segments are appended to; a HEAD or BOTH segment replaces it with a new
     * stroke, and until the first such segment arrives other segments are not stored.
     */
    private ABCLineStroke currentStroke = null;

    private View.OnClickListener contextClickListener;

    protected WBInterface wbInterface;

    /**
     * "0" means no board chosen yet; onInitWb replaces it only while it still holds "0". It tags
     * every command sent and selects the board detail used for page numbers.
     */
    protected String currentWbId = "0";
    protected int roleType;

    /**
     * Package-private, so only subclasses in this package can be created.
     */
    ABCBaseFragment() {
    }

    @Override
    public void initWhiteBoardAdapter(String token, String uid, String rid, int roomType, int roleType) {
        if (wbSession == null) {
            localUid = uid;
            this.roleType = roleType;
            if (roleType == 2) {
                presenter = true;
            } else {
                presenter = false;
            }
            wbSession = new ABCWhiteBoardSession(getActivity(), token, uid, rid, roomType, roleType);
            wbSession.setOnWhiteboardListener(this);
        }
    }

    @Override
    public BaseSocket getWhiteBoardDrive() {
        // Returns null until initWhiteBoardAdapter has created the session.
        return (wbSession != null) ? wbSession.getWhiteBoardDrive() : null;
    }

    /**
     * Null until the sketch first reports its size through onViewSizeChanged; most drawing helpers
     * dereference it directly.
     */
    protected ABCWBController wbController;

    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        // The paper size must be in Constants before the first layout, since fitPageToScreen and
        // isOutOfBounds read it.
        readPaperSize();
        initPlugins();
    }


    private void initPlugins() {
        // The plugin class is built by reflection and needs a public constructor taking a Context;
        // on any failure the error is logged and pdfPlugin stays null, which makes decodePdf and
        // requestPageCount do nothing.
        Class<? extends ABCBasePDFPush> pdfClass = ABCLiveSDK.getInstance(getActivity()).getPDFPlugin();
        if (pdfClass != null) {
            try {
                Constructor<? extends ABCBasePDFPush> constructor = pdfClass.getConstructor(Context.class);
                pdfPlugin = constructor.newInstance(getActivity());
            } catch (Exception e) {
                ALog.e(e);
            }
        }
        // Registers the share and multi-user sync message classes with the SDK.
        ABCLiveSDK.regsterSystemAction(SWICTH_WBSHARE_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(SWITCH_WBSHARE_NOTIFY.class);
        ABCLiveSDK.regsterSystemAction(WHITEBOARD_SHARE_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WHITEBOARD_SHARE_NOTIFY.class);

        //多人白板控制
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKER_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKERLIST_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_DOC_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_PAGE_REQUEST.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_REQUEST.class);

        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKER_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKER_SYNC.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKERLIST_SYNC.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_DOC_END_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_DOC_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_LIST_NOTIFY.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_NOTIFY.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_PAGE_END_RESPONSE.class);
        ABCLiveSDK.regsterSystemAction(WB_MULTI_SYNC_PAGE_RESPONSE.class);

        if (pdfPlugin != null) {
            pdfPlugin.init();
        }
        if (downloadUtil == null) downloadUtil = new ClassRoomDownloadUtil(getActivity());
    }

    /**
     * Works in landscape terms: the file's width is the paper's long side and the view's width is
     * its long side, whatever the orientation. Example with 1080x1920 paper: a 2400x1080 view
     * gives ratios 1.78 vs 2.22, so height fits, scale = 1080/1080 = 1 and marginLeft = (2400 -
     * 1920) / 2 = 240; a 1920x1200 view gives 1.78 >= 1.6, so width fits, scale = 1 and marginTop
     * = (1200 - 1080) / 2 = 60.
     */
    protected void fitPageToScreen() {
        float fileWidth = Constants.STANDARD_HEIGHT;
        float fileHeight = Constants.STANDARD_WIDTH;
        float displayWidth = viewWidth < viewHeight ? viewHeight : viewWidth;
        float displayHeight = viewWidth < viewHeight ? viewWidth : viewHeight;
        float fileRatio = (float) fileWidth / fileHeight;
        float displayRatio = (float) displayWidth / displayHeight;
        if (fileRatio >= displayRatio) {
            scale = (float) displayWidth / (float) fileWidth;
            displayScale = scale;
            fitScale = scale;
            marginTop = Math.abs((displayHeight - (scale * fileHeight)) * 0.5f);
            marginLeft = 0;
        } else {
            scale = (float) displayHeight / (float) fileHeight;
            displayScale = scale;
            fitScale = scale;
            marginTop = 0;
            marginLeft = Math.abs((displayWidth - (scale * fileWidth)) * 0.5f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root takes no layout params from the container.
        rootLayout = (RelativeLayout) inflater
                .inflate(R.layout.abc_interactive_main, null);
        controlView = (ABCControlView) rootLayout.findViewById(R.id.control_view);
        backgroundLayer = (BackgroundLayer) rootLayout.findViewById(R.id.abc_background_layer);
        picLayer = (PicLayer) rootLayout.findViewById(R.id.abc_picLayer);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The SDK flag chooses the sketch class; both are added full size and centered inside the
        // control view.
        if (ABCLiveSDK.isVelsarex) {
            sketch = new ABCVelsarexSketch(getActivity(), null);
            controlView.addView(sketch, params);
        } else {
            sketch = new ABCSketch(getActivity(), null);
            controlView.addView(sketch, params);
        }
        // The sketch reports its size back to onViewSizeChanged, which is where the controller is
        // created.
        sketch.setOnViewSizeChangedListener(this);
        ViewTreeObserver vto = controlView.getViewTreeObserver();
        // Runs once, after the control view is first measured, because the margins need real view
        // sizes.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {

                if (initLayout) {
                    viewWidth = controlView.getMeasuredWidth();
                    viewHeight = controlView.getMeasuredHeight();
                    fitPageToScreen();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) controlView
                            .getLayoutParams();
                    // fitPageToScreen's margins are in landscape terms, so in portrait they swap
                    // axes. Example: a 1080x2400 portrait view gives marginLeft 240 and marginTop
                    // 0, so temp = 0 is used for left/right and temp2 = 240 for top/bottom.
                    int temp = (int) ((portrait) ? marginTop : marginLeft);
                    int temp2 = (int) ((portrait) ? marginLeft : marginTop);
                    lp.setMargins(temp, temp2, temp, temp2);
                    initLayout = false;
                    // Removing the listener keeps later layouts from resizing the layers again.
                    controlView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Inner drawing size after margins on both sides; in the portrait example this
                    // is 1080 x (2400 - 480) = 1080 x 1920.
                    int w = viewWidth - temp * 2;
                    int h = viewHeight - temp2 * 2;

                    // 初始化画笔，画布,图层
                    sketch.setViewSize(w, h);
                    backgroundLayer.setViewSize(w, h);
                    picLayer.setViewSize(w, h);
                    // Needed so the new margins on controlView take effect.
                    controlView.requestLayout();

                    // 云阅专用！！！！！！！！！！
                    if (sketch instanceof ABCVelsarexSketch) {
                        // The Velsarex rectangle uses the screen size in pixels, not the view size,
                        // inset by the same margins.
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int screenWidth = dm.widthPixels;
                        int screenHeight = dm.heightPixels;
                        ((ABCVelsarexSketch) sketch).setCinRect(new Rect(temp, temp2, screenWidth - temp, screenHeight - temp2));
                    }

                    // 通知白板加载OK
                    onFragmentCreated();
                }
            }
        });
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        // Releases the session, controller and downloader; the plugin reference is only dropped
        // here.
        if (wbSession != null) wbSession.release();
        if (wbController != null) wbController.release();
        pdfPlugin = null;
        if (downloadUtil != null) downloadUtil.release();
        super.onDestroy();
    }

    /**
     * Without arguments nothing changes: Constants keep their values and portrait stays false.
     * Missing keys default to 1080x1920. STANDARD_WIDTH always gets the short side and
     * STANDARD_HEIGHT the long side; Constants are static, so the last fragment created sets them
     * for all.
     */
    private void readPaperSize() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            paperWidth = bundle.getInt("paper_width", 1080);
            paperHeight = bundle.getInt("paper_height", 1920);
            Constants.STANDARD_WIDTH = paperWidth < paperHeight ? paperWidth : paperHeight;
            Constants.STANDARD_HEIGHT = paperWidth < paperHeight ? paperHeight : paperWidth;
            // Equal width and height count as portrait.
            if (paperWidth > paperHeight)
                portrait = false;
            else
                portrait = true;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPDFMode() {
        return displayMode == 1;
    }

    /**
     * The host's callback interface; every use is null-checked, so it may be attached late or not
     * at all.
     */
    public void attachWhiteBoard(WBInterface pInterface) {
        this.wbInterface = pInterface;
    }

    public void onFragmentCreated() {
        if (wbInterface != null) wbInterface.onFragmentCreated();
    }

    /**
     * Final step of a page change, run on the UI thread: re-render the PDF for the current page in
     * PDF mode, update the page text, redraw from the pages map, clear the loading state, then
     * re-show the last synced image. The image goes through loadImage and showImage, so it is
     * drawn only if pageindex is still the current page.
     */
    protected void reloadPage(final int pageindex) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (displayMode == 1) {
                        loadPdf(pdfPath, getCurWBPage());
                    }
                    notifyPageText(getCurWBPage(), getTotalWBPage());
                    wbController.changeDrawScreen();
                    setLoading(false);
                    if (lastImageData != null) {
                        ALog.d("lastImageData " + lastImageData.url);
                        loadImage(lastImageData, pageindex, lastUserId);
                    } else {
                        ALog.d("lastIamgeData null");
                    }
                }
            });
        }
    }

    /**
     * Posts to the UI thread and skips the call if the activity is gone or finishing.
     */
    private void notifyPageText(final int currentPage, final int totalPage) {
        ALog.d("onPageTxt " + currentPage + "totalPage " + totalPage);
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wbInterface != null) {
                        wbInterface.onPageTxt(currentPage, totalPage);
                    }
                }
            });
        }
    }

    /**
     * The current page count is used as the new page number, so with 3 pages the ACTIVE_PAGE
     * command and the sync both target page 3. The command goes to other users first, then the
     * local loading state starts, and the sync reply finishes the change in onWhiteboardSyncEnd.
     */
    public void addWbPage() {
        if (!loading) {
            int index = getCurWBPage();
            sendActivePageCommand(getTotalWBPage(), (int) getGapRecTime());
            requestChangeScreen(index);
            syncWbPage(getTotalWBPage());

            ALog.e("addWbPage", "Utils.getUsePage" + getTotalWBPage() + " index " + index);
        }
    }

    public void setImageMode() {
        displayMode = 0;
    }

    /**
     * Images whose uid matches localUid are this client's own echoes and are skipped.
     */
    @Override
    public void onWbImageData(ABCImageData imageData) {
        if (imageData != null && !TextUtils.equals(imageData.uid, localUid)) {
            loadImage(imageData, imageData.pageNo, imageData.uid);
        }
    }


    @Override
    public void onWbPdfLoad(ABCPdfData pdfData) {
        ALog.d("onWbPdfLoad pdfData");
        if (pdfData != null && !TextUtils.equals(pdfData.uid, localUid)) {
            wbController.resetViewport();
            ALog.d("onWbPdfLoad " + pdfData.uri);
            enablePdfMode();
            clearPages();
            clearWhiteboard();
            loadPdf(pdfData.uri, pdfData.pageNo);
        }
        notifyPageText(getCurWBPage(), getTotalWBPage());
    }

    @Override
    public void onWbCMDLoad(ABCCMDData abccmdData) {
        ALog.d("onWbCmdLoad" + (abccmdData != null ? abccmdData.type : null));
        if (abccmdData != null && !TextUtils.equals(abccmdData.uid, localUid)) {
            if (abccmdData.type == ABCCMDData.ABCCMDType.ACTIVE_PAGE) {
                // A remote page switch: reset the viewport, enter the loading state, and request
                // the new page's contents from the server.
                int to = abccmdData.pageNo;
                wbController.resetViewport();
                requestChangeScreen(to);
                syncWbPage(to);
            } else if (abccmdData.type == ABCCMDData.ABCCMDType.CLEAN) {
                // CLEAN removes pictures and strokes but keeps the display mode and the PDF view.
                wbController.resetViewport();
                clearPicAndDrawing();
                clearPages();
                lastImageData = null;
                notifyPageText(getCurWBPage(), getTotalWBPage());
            } else if (abccmdData.type == ABCCMDData.ABCCMDType.RESET) {
                // RESET also returns to image mode and clears the whole whiteboard, including any
                // PDF page.
                wbController.resetViewport();
                setImageMode();
                clearWhiteboard();
                clearPages();
                lastImageData = null;
                notifyPageText(getCurWBPage(), getTotalWBPage());
            }
        }
    }

    @Override
    public void onWbSegmentData(ABCSegmentData segmentData) {
        // Any arriving stroke turns the laser pointer off. No uid check is done here, and isHost
        // false means the segment is also drawn.
        if (wbController != null) wbController.setLaserEnabled(false);
        addSegmentToPage(segmentData, false);
    }

    @Override
    public void onParseError(Exception e) {
        // do nothing
    }

    @Override
    public void onWBLaserData(final ABCLaserData data) {
        // Posted to the UI thread; the coordinates go to the controller unchanged.
        if(getActivity()!=null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (wbController != null) {
                        wbController.setLaserEnabled(true);
                        wbController.setLaserPos(data.x , data.y );
                    }
                }
            });
        }
    }

    @Override
    public boolean canCallBack(final String wbID) {
        ALog.d("SDBUG", "canCallBack curWbId ", currentWbId);
        return TextUtils.equals(currentWbId, wbID);
    }

    @Override
    public void onWhiteboardSyncEnd(final String wbID, final int pageindex, List<ABCWBBaseData> wb) {
        if (wb != null) {
            ALog.d("onWhiteboardSyncEnd wbId " + wbID + " pageindex " + pageindex + " wb.size= " + wb.size());
        } else {
            ALog.d("onWhiteboardSyncEnd wbId " + wbID + " pageindex " + pageindex + " wb.size= null");
        }
        lastImageData = null;
        if (wb != null) {
            // Stored content for this page is discarded first; the null entry makes the first
            // segment create a fresh ABCPage.
            pages.put(pageindex, null);
            // A local stroke holder is used, so rebuilding from the list does not disturb
            // currentStroke used by live segments.
            ABCLineStroke tempLineStroke = null;
            for (int i = 0; i < wb.size(); i++) {
                ABCWBBaseData baseData = wb.get(i);
                if (baseData instanceof ABCSegmentData) {
                    ABCSegmentData data = (ABCSegmentData) baseData;
                    ABCPage renderPage = pages.get(pageindex);
                    if (renderPage == null) {
                        renderPage = new ABCPage();
                        pages.put(pageindex, renderPage);
                    }
                    // HEAD or BOTH starts a new stroke; later segments add to it, and segments
                    // before any head are skipped. Example: HEAD, MIDDLE, TAIL, HEAD gives two
                    // strokes, the first with three segments.
                    if (data.position == WbProto3.WLBezierSegment.Type.HEAD
                            || data.position == WbProto3.WLBezierSegment.Type.BOTH) {
                        tempLineStroke = new ABCLineStroke(data.color, data.size, data.uid);
                        renderPage.addElement(tempLineStroke);
                    }
                    if (tempLineStroke != null) {
                        tempLineStroke.addSegment(data);
                    }
                } else if (baseData instanceof ABCImageData) {
                    // Only the last image in the list is kept; reloadPage loads it after the
                    // strokes are rebuilt.
                    lastUserId = baseData.uid;
                    lastImageData = (ABCImageData) baseData;
                    if (lastImageData != null) {
                        ALog.d("ABCImageData " + lastImageData.url);
                    } else {
                        ALog.d("ABCImageData " + "null");
                    }
                } else if (baseData instanceof ABCCMDData) {
                    ABCCMDData abccmdData = (ABCCMDData) baseData;
                    // CLEAN and RESET entries clear the page named by the command, which may
                    // differ from pageindex, and drop any image collected so far.
                    if (abccmdData.type == ABCCMDData.ABCCMDType.CLEAN) {
                        ABCPage abcPage = pages.get(abccmdData.pageNo);
                        if (abcPage != null) {
                            abcPage.clearElements();
                        }
                        lastImageData = null;
                    } else if (abccmdData.type == ABCCMDData.ABCCMDType.RESET) {
                        lastImageData = null;
                        ABCPage abcPage = pages.get(abccmdData.pageNo);
                        if (abcPage != null) {
                            abcPage.clearElements();
                        }
                    }

                }
            }
        }
        reloadPage(pageindex);
    }


    @Override
    public void onProcessWBDocEnd(String wbID, ABCPdfData pdfData) {
        ALog.d("onProcessWBDocEnd", " " + (pdfData == null));
        currentPdfData = pdfData;
        if (pdfData == null) {
            setImageMode();
        } else {
            setPdfPaths(pdfData.uri, ABCUtils.getCacheDirFromPath(pdfData.uri));
            enablePdfMode();
        }
    }

    @Override
    public void onInitWb(ABCWBDetailMo witchWB, ABCWBDetailMo mineWB) {
        if (mineWB != null) {
            ALog.d("share", "onInitWb mindeWb.wbID=" + mineWB.wbID + " mineWB.curPag" + mineWB.curPage);
            if (TextUtils.equals(currentWbId, "0")) {
                currentWbId = witchWB.wbID;
            }
            if (wbController != null) {
                wbController.clearWhiteboard();
                wbController.clearPdfView();
                wbController.clearPic();
            }
            notifyPageText(getCurWBPage(), getTotalWBPage());

        }

    }

    @Override
    public void onShareChange(ABCWBDetailMo detailMo, boolean isInit) {
        if (wbInterface != null && detailMo != null)
            wbInterface.onWbShared(detailMo.wbID, isInit);
    }

    @Override
    public void onShareStop(ABCWBDetailMo detailMo) {
        if (wbInterface != null && detailMo != null)
            wbInterface.onWBUnShared(detailMo.wbID);
    }

    /**
     * Live path for one stroke segment. The segment is dropped if any of its four control points
     * is off the paper. Otherwise it is stored on its own pageNo, not necessarily the current
     * page. isHost true means the local user drew it and it is already on screen, so it is only
     * stored.
     */
    public void addSegmentToPage(ABCSegmentData segmentData, boolean isHost) {
        if (segmentData != null) {
            WbProto3.WLTouchPoint startPoint = segmentData.start;
            WbProto3.WLTouchPoint inPoint = segmentData.inHandle;
            WbProto3.WLTouchPoint outPoint = segmentData.outHandle;
            WbProto3.WLTouchPoint endPoint = segmentData.end;
            if (isOutOfBounds(startPoint) ||
                    isOutOfBounds(inPoint) ||
                    isOutOfBounds(outPoint) ||
                    isOutOfBounds(endPoint)) return;
            ABCPage renderPage = pages.get(segmentData.pageNo);
            if (renderPage == null) {
                renderPage = new ABCPage();
                pages.put(segmentData.pageNo, renderPage);
            }
            if (segmentData.position == WbProto3.WLBezierSegment.Type.HEAD
                    || segmentData.position == WbProto3.WLBezierSegment.Type.BOTH) {
                currentStroke = new ABCLineStroke(segmentData.color, segmentData.size, segmentData.uid);
                renderPage.addElement(currentStroke);
            }
            if (currentStroke != null) {
                currentStroke.addSegment(segmentData);
            }
            if (!isHost) drawSegment(segmentData);
        }
    }

    /**
     * Points use landscape paper coordinates with inclusive bounds. Example with 1080x1920 paper:
     * x may be 0..1920 and y 0..1080, so (1921, 5) is rejected.
     */
    private boolean isOutOfBounds(WbProto3.WLTouchPoint point) {
        return point.getX() < 0 || point.getX() > Constants.STANDARD_HEIGHT || point.getY() < 0 || point.getY() > Constants.STANDARD_WIDTH;
    }

    /**
     * The board id is captured before any download, so if the user switches boards before it
     * finishes, showImage drops the image. A cached file is shown at once; a download failure is
     * only logged.
     */
    protected void loadImage(final ABCImageData image, final int index, final String userId) {
        if (image != null) {
            ALog.d("downloadImage" + image.url);
            final String localUrl = downloadUtil.getCacheDis(image.url);
            final String wbId = getCurWBId();
            if(ABCBaseFileUtils.isExist(localUrl)){
                showImage(image, index, localUrl, userId, wbId);
            }else{
                downloadUtil.downLoadNet(0, image.url, new ClassRoomDownloadUtil.OnDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(String uri, final String path) {
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showImage(image, index, path, userId, wbId);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDownLoadFail() {
                        ALog.d("onDownloadFail");
                    }
                });
            }

        }
    }

    /**
     * getPicArea turns the image's width and height into x, y, width and height; the image is
     * stored as the page's lecture texture and then drawn.
     */
    private void showImage(ABCImageData image, int pageNo, String localPath, String uid, String wbId) {
        if (isCurrentPage(pageNo, wbId)) {
            ALog.d("addImageWithParams ");
            float[] params = BitmapUtil.getPicArea(image.rect.getW(), image.rect.getH());
            WBImageModel wbImageModel = new WBImageModel();
            wbImageModel.x = params[0];
            wbImageModel.y = params[1];
            wbImageModel.width = params[2];
            wbImageModel.height = params[3];
            wbImageModel.local_url = localPath;
            wbImageModel.index = pageNo;
            wbImageModel.uid = uid;
            addImageToPage(wbImageModel);
            drawImage(wbImageModel);
        }
    }

    protected boolean isCurrentPage(int pageNo, String wbId) {
        return pageNo == getCurWBPage() && TextUtils.equals(getCurWBId(), wbId);
    }

    protected void enablePdfMode() {
        displayMode = 1;
    }

    /**
     * Posted to the UI thread without a null check on getActivity.
     */
    protected void drawImage(final WBImageModel image) {
        if (image != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wbController.drawImage(image);
                }
            });
        }
    }

    /**
     * Stores the image on the page given by image.index, creating the page if needed.
     */
    protected void addImageToPage(WBImageModel image) {
        ABCPage page = pages.get(image.index);
        if (page == null) {
            page = new ABCPage();
            pages.put(image.index, page);
        }
        ABCBitmapTexture abcBitmapTexture = new ABCBitmapTexture(image.uid);
        abcBitmapTexture.setImage(image);
        page.setLecture(abcBitmapTexture);
    }

    /**
     * Builds a CLEAN command for pageId on the current board from the local user and sends it
     * through the session.
     */
    protected void sendCleanCommand(long timeStamp, int pageId) {
        ABCCMDData data = new ABCCMDData(pageId, currentWbId, localUid);
        data.type = ABCCMDData.ABCCMDType.CLEAN;
        sendWBCommand(data);
    }

    /**
     * Same as sendCleanCommand but with RESET, which receivers treat as a full board reset.
     */
    protected void sendResetCommand(int pageId) {
        ABCCMDData data = new ABCCMDData(pageId, currentWbId, localUid);
        data.type = ABCCMDData.ABCCMDType.RESET;
        sendWBCommand(data);
    }

    /**
     * Tells other users to switch to page to; receivers handle it in onWbCMDLoad.
     */
    private void sendActivePageCommand(int to, int timeStamp) {
        ALog.d("PAGEDEBUG", " to " + to);
        ABCCMDData data = new ABCCMDData(to, currentWbId, localUid);
        data.type = ABCCMDData.ABCCMDType.ACTIVE_PAGE;
        sendWBCommand(data);
    }

    /**
     * The PDF is announced on the current page with its total page count.
     */
    public void sendAddPDF(String url, long timeStamp, int totalpage) {
        ABCPdfData data = new ABCPdfData(getCurWBPage(), currentWbId, localUid);
        data.totalPage = totalpage;
        data.uri = url;
        sendWBCommand(data);
    }

    public void sendPhotoImage(WbProto3.WLImage wlImage, String url, int pageNo, String wbId) {
        ALog.d("sendPhotoImage pageNo " + pageNo + " wbId " + wbId + " url " + url);
        // The image is tagged with currentWbId and the local uid; the wbId argument appears only
        // in the log line.
        ABCImageData data = new ABCImageData(pageNo, currentWbId, localUid);
        data.orientation = wlImage.getOrientationValue();
        data.url = url;
        data.rect = wlImage.getRect();
        data.alpha = wlImage.getAlpha();
        sendWBCommand(data);
    }

    /**
     * Does nothing before initWhiteBoardAdapter has created the session.
     */
    public void sendWBCommand(ABCWBBaseData data) {
        if (wbSession != null) {
            ALog.d("SDBUG", "sendWBCommand wbid", currentWbId);
            wbSession.sendDrawing(data);
        }
    }

    /**
     * Forward is always allowed; backward only above page 0, so page numbers never go negative.
     * Example: from page 0 backward does nothing, from page 2 forward targets page 3. No upper
     * bound is checked here.
     */
    public void changeScreen(boolean forward) {
        if (!isLoading()) {
            int index = getCurWBPage();
            if (forward || index > 0) {
                index = forward ? (index + 1) : (index - 1);

                sendActivePageCommand(index, (int) getGapRecTime());
                requestChangeScreen(index);
                syncWbPage(index);
            }
        }
    }

    /*自助同步接口*/
    private void syncWbPage(int pageindex) {
       if(wbSession != null) wbSession.requestSyncWB(currentWbId,pageindex);
    }

    /**
     * Creates an empty page when none exists, so after the call the current page always has an
     * entry.
     */
    public ArrayList<ABCElement> getCurPageElements() {
        ABCPage currentPage = pages.get(getCurWBPage());
        if (currentPage == null) {
            currentPage = new ABCPage();
            pages.put(getCurWBPage(), currentPage);
        }
        return currentPage.getElements();
    }

    public void addElement(ABCElement element) {
        ABCPage currentPage = pages.get(getCurWBPage());
        if (currentPage == null) {
            currentPage = new ABCPage();
            pages.put(getCurWBPage(), currentPage);
        }
        currentPage.addElement(element);
    }

    /**
     * A non-empty cache path is rendered at once. After a download, the page rendered is the
     * current one at that moment, not pageindex, so a page change during the download is honored.
     * Download failures are ignored.
     */
    protected void loadPdf(final String uri, final int pageindex) {
        String cacheDis = downloadUtil.getCacheDis(uri);
       ALog.d("cacheDis", "cacheDis " + cacheDis + " uri " + uri);
        if (!TextUtils.isEmpty(cacheDis)) {
            localPdfPath = cacheDis;
            setPdfPaths(uri, ABCUtils.getCacheDirFromPath(uri));
            renderPdfPage(localPdfPath, pageindex);
        } else {
            downloadUtil.downLoadNet(1, uri, new ClassRoomDownloadUtil.OnDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(String uri, String path) {
                    ALog.d("onDownloadSuccess " + uri + " path " + path);
                    localPdfPath = path;
                    setPdfPaths(uri, ABCUtils.getCacheDirFromPath(uri));
                    setDownloadPath(localPdfPath, uri);
                    renderPdfPage(localPdfPath, getCurWBPage());
                }

                @Override
                public void onDownLoadFail() {

                }
            });
        }
    }

    @TargetApi(11)
    protected void renderPdfPage(final String pdfPath, int pageIdx) {
        if (!isPDFMode() || TextUtils.isEmpty(this.pdfPath) || TextUtils.isEmpty(this.cachePath))
            return;
        releasePdfPlugin();
        clearPdfView();
        final String pageUrl = this.pdfPath;
        final String fileName = "pdf_cache_" + pageIdx + ".cache";
        Activity activity = getActivity();
        File cacheDir = FileCacheUtil.getCacheDirectory(activity, this.cachePath);

        if (cacheDir != null) {
            File file = new File(cacheDir, fileName);
            if (!file.exists()) {
                decodePdf(pageUrl, pdfPath, pageIdx, file.getAbsolutePath());
            } else {
                if (activity == null) return;
                float[] params = BitmapUtil.getBitmapCenterParams(activity, file.getAbsolutePath(), false);
                WBImageModel wbImageModel = new WBImageModel();
                wbImageModel.x = params[0];
                wbImageModel.y = params[1];
                wbImageModel.width = params[2];
                wbImageModel.height = params[3];
                wbImageModel.local_url = file.getAbsolutePath();
                wbImageModel.index = pageIdx;
                addPdfImage(wbImageModel);
            }
        }
    }

    /**
     * Renders only page indexes inside the document. Example: with 5 pages, indexes 0..4 pass and
     * 5 fails the pageIdx + 1 <= count check. On error an empty download path is recorded for the
     * URI, the failure is logged with code 0, and the plugin is released.
     */
    private void decodePdf(final String pdfUrl, final String pdfPath, final int pageIdx, final String fileName) {
        if (pdfPlugin != null) {
            pdfPlugin.decodePdf(pdfPath, "", new ABCResultPDFCallBack() {
                @Override
                public void onLoadPDFComplete(ABCIPDFPlugin plugin) {
                    int totalPDFPage = plugin.getPageCount();
                    if (totalPDFPage >= 0 && pageIdx + 1 <= totalPDFPage) {
                        renderPageToFile(pageIdx, fileName);
                    }
                }

                @Override
                public void onLoadError(Throwable t) {
                    setDownloadPath("", pdfUrl);
                    if (wbInterface != null && t != null) {
                        wbInterface.onLog(0, t.getMessage(), pdfPath, fileName);
                    }
                    releasePdfPlugin();
                }
            });
        }
    }

    /**
     * Renders the whole page (rect 0..1) into the cache file. Pages taller than wide keep height
     * 1920 and scale the width; others keep width 1080 and scale the height. Example: 842x595
     * gives ratio 1.415, so 1080x763. A zero page width skips the render.
     */
    private void renderPageToFile(final int pageIdx, String fileName) {
        pdfPlugin.openPage(pageIdx);

        int pageWidth = pdfPlugin.getPageWidth(pageIdx);
        int pageHeight = pdfPlugin.getPageHeight(pageIdx);
        if (pageWidth != 0 && getActivity() != null) {
            int sw = 1080;
            int sh = 1920;
            float ratio = (float) pageWidth / (float) pageHeight;
            if (ratio < 1.f) {
                sw = (int) (sh * ratio);
            } else {
                sh = (int) (sw / ratio);
            }
            pdfPlugin.addRenderingTask(pageIdx, pageIdx, sw, sh, new RectF(0, 0, 1, 1), false, 0, false, false, fileName, new OnBitmapLoadedListener() {
                @Override
                public void onBitmapLoadedComplete(String filePath) {
                    onPdfBitmapReady(filePath, pageIdx);
                }

                @Override
                public void onBitmapLoadedError(Exception e) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                releasePdfPlugin();
                            }
                        });
                }
            });

        }
    }

    /**
     * Places the rendered file centered through the controller, then releases the plugin on the UI
     * thread; nothing happens if the activity is gone.
     */
    private void onPdfBitmapReady(final String filePath, int pageIdx) {
        Activity activity = getActivity();
        if (activity != null) {
            float[] params = BitmapUtil.getBitmapCenterParams(activity, filePath, false);
            WBImageModel wbImageModel = new WBImageModel();
            wbImageModel.x = params[0];
            wbImageModel.y = params[1];
            wbImageModel.width = params[2];
            wbImageModel.height = params[3];
            wbImageModel.local_url = filePath;
            wbImageModel.index = pageIdx;
            addPdfImage(wbImageModel);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    releasePdfPlugin();
                }
            });
        }
    }

    protected void setPdfPaths(String pdfPath, String cachePath) {
        this.pdfPath = pdfPath;
        this.cachePath = cachePath;
    }

    @TargetApi(3)
    private void releasePdfPlugin() {
        if (pdfPlugin != null) {
            pdfPlugin.release();
        }
    }

    /**
     * Decodes only to read the page count, then releases the plugin. On error it logs with code 1
     * and reports -1. With no plugin the callback is never called.
     */
    protected void requestPageCount(final String urlPath, final String pdfPath, final OnPdfLoadCallBack callBack) {
        if (pdfPlugin != null) {
            pdfPlugin.decodePdf(pdfPath, "", new ABCResultPDFCallBack() {
                @Override
                public void onLoadPDFComplete(ABCIPDFPlugin plugin) {
                    int totalPDFPage = plugin.getPageCount();
                    releasePdfPlugin();
                    if (callBack != null) callBack.onPdfPageCount(totalPDFPage);
                }

                @Override
                public void onLoadError(Throwable t) {
                    setDownloadPath("", urlPath);
                    if (wbInterface != null) {
                        wbInterface.onLog(1, t.getMessage(), pdfPath);
                    }
                    releasePdfPlugin();
                    if (callBack != null) {
                        callBack.onPdfPageCount(-1);
                    }
                }
            });
        }
    }

    protected void setDownloadPath(String path, String uri) {
        if (downloadUtil != null) downloadUtil.setDownLoadPath(path, uri);
    }

    /**
     * Called directly, not posted to the UI thread, and requires wbController to exist.
     */
    protected void drawSegment(ABCSegmentData segmentData) {
        wbController.drawSegment(segmentData);
    }

    /**
     * The dialog is created once and reused; showing it when it already exists dismisses it first
     * and then shows it again.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            if (loadingDialog != null) loadingDialog.dismiss();
            else
                loadingDialog = ABCLiveSDK.getDefaultLoadingDialog(getActivity(), true, "");
            loadingDialog.show();
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    /**
     * Posted to the UI thread without a null check on getActivity.
     */
    protected void addPdfImage(final WBImageModel model) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.addPDFImage(model);
            }
        });
    }

    public long getGapRecTime() {
        return wbController.getGapRecTime();
    }

    /**
     * Starts the loading state and asks the controller to prepare a screen change; reloadPage
     * clears the state once the sync reply arrives. A second request while loading is ignored.
     */
    protected void requestChangeScreen(final int pageindex) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoading()) {
                    setLoading(true);
                    wbController.requestChangeDrawScreen();
                }
            }
        });
    }

    protected void clearPages() {
        this.pages.clear();
    }

    /**
     * Each of these controller calls is posted to the UI thread, and getActivity must be non-null.
     */
    public void resetTouchUp(final int x, final int y) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.resetTouchUp(x, y);
            }
        });
    }

    protected void clearPdfView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearPdfView();
            }
        });
    }

    protected void clearDrawing() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearDrawing();
            }
        });
    }

    protected void clearPic() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearPic();
            }
        });
    }

    /**
     * Both clears run in one posted task; used for CLEAN, which leaves the PDF view in place.
     */
    protected void clearPicAndDrawing() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearPic();
                wbController.clearDrawing();
            }
        });
    }

    /**
     * Clears everything including the PDF page; used for RESET and remote PDF loads.
     */
    protected void clearWhiteboard() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wbController.clearWhiteboard();
            }
        });
    }

    @Override
    public void onWatchChange(ABCWBDetailMo changeWbDetail) {
        if (wbInterface != null) wbInterface.onWatchChange(changeWbDetail.wbID);
    }

    @Override
    public void onWBPageChange(ABCWBDetailMo abcwbDetailMo) {
        ALog.d("onWBPageChange", "changeWbDetail.wbID,pageindex,pagecount ", abcwbDetailMo.wbID, abcwbDetailMo.curPage, abcwbDetailMo.pageCount);
        if (downloadUtil != null) {
            downloadUtil.disMissDialog();
          }
        if (wbInterface != null) wbInterface.onPageChanged(0,abcwbDetailMo.curPage,abcwbDetailMo.pageCount, 0);
    }

    @Override
    public void onFling(final float velocityX, final float velocityY) {
        if (presenter) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Math.abs(velocityX) > controlView.getWidth() / 2
                            && Math.abs(velocityY) < controlView.getHeight() / 4) {
                        if (velocityX > 0) {
                            changeScreen(true);
                        } else {
                            changeScreen(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewSizeChanged(int w, int h) {
        if (wbController == null) {
            wbController = new ABCWBController(this, sketch, backgroundLayer, picLayer, portrait, this);
        }
        wbController.setSize(w, h);
        controlView.setWBController(wbController);
    }

    public void setOnContextClick(View.OnClickListener listener) {
        this.contextClickListener = listener;
    }

    @Override
    public void onClick() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (contextClickListener != null) {
                    contextClickListener.onClick(controlView);
                }
            }
        });
    }

    public ABCWBDetailMo getCurWBIdDetail() {
        // Requires the session; the detail comes from currentWbId and may be null.
        return wbSession.getWhiteboardDetail(currentWbId);
    }

    public int getCurWBPage() {
        // Returns page 0 when the session has no detail for the current board; getTotalWBPage
        // returns a count of 0 in the same case.
        ABCWBDetailMo mo = wbSession.getWhiteboardDetail(currentWbId);
        return mo == null ? 0 : mo.curPage;
    }

    public int getTotalWBPage() {
        ABCWBDetailMo mo = wbSession.getWhiteboardDetail(currentWbId);
        return mo == null ? 0 : mo.pageCount;
    }

    public String getCurWBId() {
        return this.currentWbId;
    }

    public String getUid() {
        return localUid;
    }

    /**
     * Receives the PDF's page count, or -1 when decoding failed.
     */
    public interface OnPdfLoadCallBack {
        void onPdfPageCount(int count);
    }

}
