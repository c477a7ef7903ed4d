/*
 * Saves a bitmap through ScreenshotTaker.doScreenShot on a background thread and reports the
 * outcome to the listener on the UI thread. The work runs in doInBackground, and onPostExecute
 * passes the boolean result to notifyResult.
 */
package com.calsazo.livemeeting.sdk;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ScreenShotTask extends AsyncTask<Void,Void,Boolean>{
    private Bitmap bitmap;
    private int pageIndex;
    private OnScreenShotLinstener listener;
    private String filePath;
    public interface OnScreenShotLinstener{
        public void onScreenShotComplete();
        public void onScreenShotError();
    }

    public ScreenShotTask( Bitmap bitmap, int pageindex,String filePath,OnScreenShotLinstener onScreenShotLinstener) {
        this.pageIndex = pageindex;
        this.bitmap = bitmap;
        this.filePath = filePath;
        this.listener = onScreenShotLinstener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return  saveScreenShot(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        notifyResult(aBoolean);
    }
    /**
     * A cancelled task skips onPostExecute and this override is empty, so the listener is never
     * called after cancel.
     */
    @Override
    protected void onCancelled() {

    }
    protected Boolean saveScreenShot(Void... params){
        return ScreenshotTaker.doScreenShot(bitmap,filePath);
    }
    /**
     * The listener may be null; the save still happens, but no one is told the outcome.
     */
    protected void notifyResult(Boolean result){
        if(!result) {
            if(listener != null)
            listener.onScreenShotError();
        }else{
            if(listener != null)
            listener.onScreenShotComplete();
        }
    }
}
