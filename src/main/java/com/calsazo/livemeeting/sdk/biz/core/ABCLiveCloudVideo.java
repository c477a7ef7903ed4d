/*
 * Media side of a room session, built by one of two factories. createLiving wraps a living core
 * that, once setAddress gives the push and play URLs, starts the stream in the video layout and
 * announces its start or failure. createInteractive wraps an RTC core that joins the channel once
 * setRoom and the session token have both arrived, and with media on shows the local camera and
 * announces audio and video. Each public method checks which core exists, so calls meant for the
 * other kind do nothing. Notices to the room go through the callback the session registers.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.norletia.core.define.StreamType;
import com.norletia.core.listener.pub.ABCICloudVideo;
import com.norletia.core.listener.pub.ABCICoreManagerCallBack;
import com.norletia.open.api.model.ABCUserMo;

/**
 * 音视频: the media side of a room session. A live class (createLiving) pushes (the host) or plays
 * its RTMP stream once the session gives the addresses; an interactive class (createInteractive)
 * joins the room's RTC channel once the session gives the RTC token, and with media on shows and
 * announces its own camera and microphone.
 */
public class ABCLiveCloudVideo implements ABCICloudVideo {

    /**
     * Handed on to the living core; an interactive video ignores it.
     */
    public interface OnPushStatusListener {
        void onNetStatus(int status);

        void onPushStatus(int status);
    }

    private final Context context;
    private final FrameLayout videoLayout;
    /**
     * Exactly one of the two cores is set, depending on the factory used.
     */
    private ABCLivingCoreImpl livingCore;
    private ABCRtcInteractiveCore interactiveCore;
    private boolean openMedia;
    /**
     * Set by the session; until then every stream notice is skipped.
     */
    private ABCICoreManagerCallBack callBack;
    /**
     * Channel, user and token must all be set before join does anything.
     */
    private String channelId;
    private String uid;
    private String token;

    private ABCLiveCloudVideo(Context context, FrameLayout videoLayout) {
        this.context = context;
        this.videoLayout = videoLayout;
    }

    public static ABCLiveCloudVideo createLiving(Context context, FrameLayout videoLayout, int roleType) {
        final ABCLiveCloudVideo video = new ABCLiveCloudVideo(context, videoLayout);
        video.livingCore = new ABCLivingCoreImpl(context, roleType);
        video.livingCore.setLivingStatusListener(new ABCCameraLivingView.LivingStartListener() {
            @Override
            public void startSuccess() {
                // A successful start announces a video stream; a failed one sends a stream-down
                // notice.
                if (video.callBack != null) video.callBack.sendSpeakerStreamNotify(StreamType.VIDEO.value());
            }

            @Override
            public void startError(int error) {
                if (video.callBack != null) video.callBack.sendDownStreamNotify(StreamType.VIDEO.value());
            }
        });
        return video;
    }

    public static ABCLiveCloudVideo createInteractive(Context context, FrameLayout videoLayout, boolean openMedia) {
        final ABCLiveCloudVideo video = new ABCLiveCloudVideo(context, videoLayout);
        video.openMedia = openMedia;
        video.interactiveCore = (ABCRtcInteractiveCore) InteractiveCoreUtil.createRtcInteractiveCore(context,
                new ABCRtcInteractiveCore.ABCRtcInteractiveListener() {
                    @Override
                    public void onTokenExpired() {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onJoinRoomSuccess() {
                        // Joining only shows local media when openMedia was requested at creation.
                        video.onJoined();
                    }
                });
        return video;
    }

    /**
     * The RTC channel (the room id) and the user of an interactive class; the channel is joined
     * once both these and the token are known.
     */
    public void setRoom(String channelId, String uid) {
        this.channelId = channelId;
        this.uid = uid;
        // Join is tried from both setRoom and the token callback, so whichever arrives last starts
        // it. Example: the screen calls setRoom before the session has a token, so nothing
        // happens; the token then arrives and the join runs.
        join();
    }

    public void setPlayLivingListener(ABCPlayLivingListener listener) {
        if (livingCore != null) livingCore.setPlayLivingListener(listener);
    }

    public void setPushStatusListener(OnPushStatusListener listener) {
        if (livingCore != null) livingCore.setPushStatusListener(listener);
    }

    /**
     * Ends the push or the play and tells the room the stream is down.
     */
    public void stopLiving() {
        if (livingCore != null) {
            livingCore.closeVideoStream(videoLayout, 0);
            // The down notice goes out only for a living video with a registered callback.
            if (callBack != null) callBack.sendDownStreamNotify(StreamType.VIDEO.value());
        }
    }

    @Override
    public void registeredCallBack(ABCICoreManagerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void release() {
        if (livingCore != null) {
            livingCore.release();
        }
        if (interactiveCore != null) {
            // Leaves the channel before releasing the engine, passing the channel id as the leave
            // argument.
            interactiveCore.leaveChannel(channelId);
            interactiveCore.release();
        }
    }

    @Override
    public void onInitICloudVideoToken(String appid, String token) {
        if (interactiveCore != null) {
            // The engine is set up with the app id before any join; a living video ignores the
            // token.
            interactiveCore.init(appid);
            this.token = token;
            join();
        }
    }

    @Override
    public void setAddress(String pushUrl, String playUrl) {
        if (livingCore != null) {
            // The preview layout is set before the addresses, and living starts only after both.
            livingCore.setPreView(videoLayout);
            livingCore.setAddress(pushUrl, playUrl);
            livingCore.startLiving();
        }
    }

    @Override
    public void playAudioStream(ABCUserMo userMo) {
        // Remote audio changes are skipped until the core has a worker thread.
        if (interactiveCore != null && interactiveCore.getWorkerThread() != null) {
            interactiveCore.muteRemoteAudioStream(userMo.uid, false);
        }
    }

    @Override
    public void closeAudioStream(ABCUserMo userMo) {
        if (interactiveCore != null && interactiveCore.getWorkerThread() != null) {
            interactiveCore.muteRemoteAudioStream(userMo.uid, true);
        }
    }

    private void join() {
        // Does nothing for a living video or while channel, user or token is still missing.
        if (interactiveCore != null && token != null && channelId != null && uid != null) {
            interactiveCore.joinChannel(channelId, token, uid);
        }
    }

    private void onJoined() {
        // With media off (the student case), nothing local is shown or announced.
        if (!openMedia) {
            return;
        }
        SurfaceView local = InteractiveCoreUtil.createRendererView(context);
        // The local camera view fills the whole video layout.
        videoLayout.addView(local, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        interactiveCore.setupLocalVideo(local);
        interactiveCore.startPreview();
        if (callBack != null) {
            // Announces the local audio stream, then the video stream, to the room.
            callBack.sendSpeakerStreamNotify(StreamType.AUDIO.value());
            callBack.sendSpeakerStreamNotify(StreamType.VIDEO.value());
        }
    }
}
