package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.wbkit.proto.WbProto3;

/**
 * 直播的白板对象
 */
public final class ABCWhiteboardFragment extends ABCBaseFragment {

	/**
	 * 创建一个白板实例
	 */
	public static ABCWhiteboardFragment getInstance(int role, int paper_width, int paper_height, WBInterface listener) {
		// Role and paper size travel in the arguments Bundle, so the framework restores them if it
		// recreates the fragment. The listener is attached directly and is not part of that state.
		ABCWhiteboardFragment instance = new ABCWhiteboardFragment();
		Bundle args = new Bundle();
		args.putInt("role", role);
		args.putInt("role", role);
		args.putInt("paper_width", paper_width);
		args.putInt("paper_height", paper_height);
		instance.setArguments(args);
		instance.attachWhiteBoard(listener);
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 将这个实例所属的白板共享
	 * 
	 * @param uid
	 */
	public void shareUserWB(String uid) {
		if (wbSession != null) {
			wbSession.shareWbData(uid);
		}
	}

	/**
	 * 取消共享白板
	 * 
	 * @param uid
	 */
	public void unShareUserWB(String uid) {
		if (wbSession != null) 
			wbSession.shareWbData("0");
	}

	/**
	 * 将画面切换到共享的白板
	 */
	public void changeToShareWb(boolean isRetry) {
		if (wbSession != null) {
			// Local pages and image state are dropped, the shared board becomes current (a first
			// change also asks the room to watch it), and its full data is requested.
			clearNoSend();
			currentWbId = wbSession.getShareWBData(!isRetry);
			wbSession.requestAllWbData(currentWbId);
		}
	}

	public void followWatchChange() {
		clearNoSend();
		currentWbId = wbSession.followWatchChange();
		wbSession.requestAllWbData(currentWbId);
	}

	/**
	 * 将画面切换到自己的白板
	 */
	public void changeToMineWb(boolean isRetry) {
		if (wbSession != null) {
			clearNoSend();
			currentWbId = wbSession.getMineWbData(!isRetry);
			wbSession.requestAllWbData(currentWbId);
		}
	}

	/**
	 * 重置PDF文档状态
	 */
	public void resetPDF() {
		
		// The reset command is sent for the current page before local state is cleared, so the
		// page index is read first.
		sendResetCommand(getCurWBPage());
		setImageMode();
		lastImageData = null;
		clearPages();
		clearWhiteboard();
	}

	/**
	 * 加载本地PDF文档
	 *
	 * @param NetUrl    文档的网络地址
	 * @param local_url 文档的本地路径
	 * @param listener  加载回调
	 */
	public void loadLocalPdf(String NetUrl,String local_url, OnPdfLoadCallBack listener) {

		// Viewport, PDF paths and PDF mode are set before local pages are cleared and the reset is
		// sent. Page 0 is rendered at once, and the page count is requested last.
		wbController.resetViewport();
		setPdfPaths(NetUrl,ABCUtils.getCacheDirFromPath(NetUrl));
		enablePdfMode();
		localPdfPath = local_url;
		setDownloadPath(local_url,NetUrl);
		clearPages();
		clearWhiteboard();
		sendResetCommand(getCurWBPage());
		lastImageData = null;

		renderPdfPage(local_url,0);
		requestPageCount(NetUrl,local_url,listener);
	}

	/**
	 * 清空当前屏幕
	 */
	public void userClickClearScreen() {

		// The page is created if it is missing, so the clear always has a page to record on. The
		// clean command carries the same index.
		int index = getCurWBPage();
		ABCPage page = pages.get(index);
		if (page == null) {
			page = new ABCPage();
			pages.put(index, page);
		}
		page.clearElements();// 清除本页的所有内容
		page.setLecture(null);// 本页没有课元素
		lastImageData = null;
		clearPic();
		clearDrawing();
		sendCleanCommand(getGapRecTime(), index);
	}

	/**
	 *  clearWhiteboard()
	 *	clearPages()
	 *	lastImageData = null;
	 */
	public void clearNoSend() {
		clearWhiteboard();
		clearPages();
		lastImageData = null;
	}

	/**
	 * 开启翻页
	 * 
	 * @param canChangePage
	 */
	public void setCanChangePage(boolean canChangePage) {
		// Page turning is controlled by the presenter flag.
		presenter = canChangePage;
	}

	/**
	 * 读取图片文件的宽高
	 *
	 * @param path 图片路径
	 * @return {宽, 高}
	 */
	public int[] calSize(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Only the file header is read and no bitmap is allocated. If the file cannot be decoded,
		// outWidth and outHeight are -1.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		return new int[] { width, height };
	}

	/**
	 * 发送图片到白板
	 *
	 * @param new_url  图片服务器地址
	 * @param pic_path 图片路径
	 * @param width    图片宽
	 * @param height   图片高
	 * @param page_no  第几页
	 * @param wbId     白板id
	 */
	public void sendPhotoImageForUrl(String new_url, String pic_path, int width, int height, int page_no, String wbId) {

		// pos holds {x, y, w, h} for the image in whiteboard coordinates.
		float[] pos = BitmapUtil.getPicArea(width,height);// 图片在白板中的位置
		// 构造图片消息
		WbProto3.WLImage.Builder build = WbProto3.WLImage.newBuilder();
		build.setUri(new_url);// 设置新图片地址
		WbProto3.WLRect.Builder rect = WbProto3.WLRect.newBuilder();
		// 设置图片的位置
		rect.setX(pos[0]);
		rect.setY(pos[1]);
		rect.setW(pos[2]);
		rect.setH(pos[3]);
		build.setRect(rect.build());

		// The download path is recorded even when new_url is empty. The image message is sent only
		// for a non-empty url.
		setDownloadPath(pic_path,new_url);// 设置需要下载到本地的文件夹
		if (!TextUtils.isEmpty(new_url)) {
			sendPhotoImage(build.build(), new_url, page_no, wbId);
		}
	}

	/**
	 * 添加图片
	 * @param pic_path 图片路径
	 * @param width
	 * @param height
	 * @param page_no 页码
	 */
	public void userAddImage(String pic_path, int width, int height, int page_no) {

		float[] pos = BitmapUtil.getPicArea(width, height);// 图片在白板中的位置
		WBImageModel model = new WBImageModel();
		model.x = pos[0];
		model.y = pos[1];
		model.width = pos[2];
		model.height = pos[3];
		model.local_url = pic_path;
		model.index = page_no;
		model.uid = localUid;
		// The image is drawn locally and stored on its page. Nothing is sent to other users here.
		drawImage(model);
		addImageToPage(model);
	}

	/**
	 * 截取当前白板画面
	 * @param path 保存路径
	 * @param listener
	 */
	public void getScreenShot(final String path, final WBInterface listener)
	{
		// This must be called while the fragment is attached, because getActivity() is null once
		// it is detached.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.getScreenShot(path, listener);
			}
		});
	}
	//是否可以绘画
	public void setEnabled(boolean enabled) {
		wbController.setEnabled(enabled);
	}

	/**
	 * 设置画笔颜色与粗细，颜色为0时工具类型为5
	 * @param colorIndex 颜色序号
	 * @param widthIndex 粗细序号
	 */
	public void setToolType(int colorIndex,int widthIndex) {
		int mColor = BitmapUtil.getAndroidColorByIndex(colorIndex);
		// Width indexes start at 1 here, so widthIndex 0 gives width 1. Color 0 selects tool type
		// 5, and any other color selects type 0.
		wbController.setToolType(mColor, 1 + widthIndex, mColor == 0 ? 5 : 0);
	}

	/**
	 * 设置可以绘画区域
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setPenRegion(final float left, final float top, final float right, final float bottom)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.setPenRegion(left, top, right, bottom);
			}
		});
	}

	/**
	 * 在UI线程上转发按下事件
	 * @param x
	 * @param y
	 * @param pressure
	 */
	public void doMouseDown(final float x, final float y, final float pressure)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doMouseDown(x, y, pressure);
			}
		});
	}

	//在UI线程上转发拖动事件
	public void doMouseDragged(final float x, final float y, final float pressure)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doMouseDragged(x, y, pressure);
			}
		});
	}

	//在UI线程上转发抬起事件
	public void doMouseUp(final float x, final float y, final float pressure)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doMouseUp(x, y, pressure);
			}
		});
	}

	//在UI线程上转发悬停事件
	public void doHangDraw(final float x, final float y)
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				wbController.doHangDraw(x, y);
			}
		});
	}
}
