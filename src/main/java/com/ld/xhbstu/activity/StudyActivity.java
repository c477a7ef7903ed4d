/*
 * Drives a screen that binds its layout's views, reads a saved user id, token and room id, and
 * reacts to two taps. The exit image sends those three values through HttpMethods and, depending
 * on the returned flag, opens ClassRoomDetailActivity or MainActivity and closes this screen. The
 * show image opens a full-screen tool popup whose thickness, colour and clear entries each open a
 * further popup anchored to vTool1 or vToolClear. ivShow is hidden while the tool popup is up and
 * shown again when it is dismissed. The inflater and bubble popup fields are shared and
 * overwritten by each popup that is built.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.ExitAVLiveResponse;
import com.ld.xhbstu.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class StudyActivity extends Activity {


    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.iv_sxt)
    ImageView ivSxt;
    @Bind(R.id.iv_yy)
    ImageView ivYy;
    @Bind(R.id.rl_xjt)
    RelativeLayout rlXjt;
    @Bind(R.id.rl_tool9)
    RelativeLayout rlTool9;
    @Bind(R.id.iv_stuout)
    ImageView ivStuout;
    @Bind(R.id.iv_stuhand)
    ImageView ivStuhand;
    @Bind(R.id.v_tool)
    View vTool;
    @Bind(R.id.v_tool1)
    View vTool1;
    @Bind(R.id.tv_page)
    TextView tvPage;
    @Bind(R.id.tv_allpage)
    TextView tvAllpage;
    @Bind(R.id.rl_page)
    RelativeLayout rlPage;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_page9)
    RelativeLayout rlPage9;
    @Bind(R.id.tv_time9)
    TextView tvTime9;
    @Bind(R.id.iv_show)
    ImageView ivShow;
    /**
     * Not handled by the view binder; it is looked up inside the tool popup each time that popup
     * opens.
     */
    private ImageView ivBlueTooth;
    @Bind(R.id.activity_study)
    RelativeLayout activityStudy;
    @Bind(R.id.v_tool_clear)
    View vToolClear;
    @Bind(R.id.iv_study_pic)
    ImageView ivStudyPic;
    /**
     * Hold the most recent clear-bubble popup; each tap on the clear entry replaces both.
     */
    private BubbleLayout bubbleLayout;
    private PopupWindow popupWindow;
    /**
     * Shared by every popup builder here and fetched again from the system service before each
     * inflate.
     */
    private LayoutInflater inflater;
    /**
     * Views inside the tool popup, reassigned on every showToolPopupWindow call. The nested
     * listeners read toolCX and toolColor through these fields, so they act on the latest tool
     * popup.
     */
    private RelativeLayout rlGone,toolPen,toolClear;
    private TextView toolColor,toolCX;
    /**
     * Session values are copied from Utils storage once in onCreate and passed unchanged to
     * exitAVLive. Later changes to the stored values are not seen by this screen.
     */
    private String uid;
    private String token;
    private String roomID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        // Must follow setContentView, because binding looks every bound id up in the content view
        // and throws if one is missing.
        ButterKnife.bind(this);
        // Keys are case-sensitive: "UID" and "TOKEN" are upper case while "roomID" is mixed case.
        // exitAVLive later overwrites "UID" under the same key.
        uid = Utils.getValue(StudyActivity.this, "UID");
        token = Utils.getValue(StudyActivity.this, "TOKEN");
        roomID = Utils.getValue(StudyActivity.this, "roomID");
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * All eight ids arrive here, but only iv_stuout and iv_show have a case. Adding behaviour for
     * another listed id needs only a new case, since its click is already routed to this method.
     */
    @OnClick({R.id.iv_sxt,R.id.iv_yy,R.id.rl_xjt,R.id.iv_stuout,R.id.iv_stuhand,R.id.iv_left,R.id.iv_right,R.id.iv_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stuout:
                exitAVLive(uid, roomID, token);
                break;
            //显示按钮
            case R.id.iv_show:

                showToolPopupWindow();

                break;
        }
    }

    //退出
    private void exitAVLive(String uid, String roomID, String Token) {
        // Request keys are "uid", "roomID" and "Token" with a capital T, which differ from the
        // storage keys used in onCreate. The map goes to HttpMethods together with the subscriber
        // at the end.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid",uid);
        map.put("roomID",roomID);
        map.put("Token",Token);
        // The subscriber decides what happens next. onError only shows a toast and leaves this
        // screen open, and onCompleted does nothing.
        Subscriber<ExitAVLiveResponse> subscriber = new Subscriber<ExitAVLiveResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(StudyActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ExitAVLiveResponse exitAVLiveResponse) {
                // Flag "0" returns to ClassRoomDetailActivity. Flag "2" overwrites the stored UID,
                // shows the server's desc and goes to MainActivity. Any other flag, including
                // null, matches neither equals check, so the user stays here with no message.
                String exitAVLiveFlag = exitAVLiveResponse.getFlag();
                String exitAVLiveDesc = exitAVLiveResponse.getDesc();
                if ("0".equals(exitAVLiveFlag)) {

                    Intent intent = new Intent(StudyActivity.this, ClassRoomDetailActivity.class);
                    startActivity(intent);
                    // Calling finish() after startActivity removes this screen from the back
                    // stack, so Back from the next screen does not return here.
                    finish();
                } else if ("2".equals(exitAVLiveFlag)) {

                    //跳到主页
                    Utils.putValue(StudyActivity.this, "UID", "");
                    Toast.makeText(StudyActivity.this, exitAVLiveDesc, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(StudyActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        };
        // This only starts the call. The subscriber runs later, when a response or error arrives,
        // so exitAVLive returns before any navigation happens.
        HttpMethods.getInstance().exitAVLive(subscriber,map);
    }

    /**
     * Builds a new tool popup on every call instead of reusing one, so all of its entry listeners
     * are created again each time. It fills the window (MATCH_PARENT both ways) and is anchored
     * below vTool.
     */
    private void showToolPopupWindow() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View toolPop = inflater.inflate(R.layout.pop_tool, null);
        final PopupWindow toolPopupWindow = new PopupWindow(toolPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolPopupWindow.setTouchable(true);
        toolPopupWindow.setFocusable(true);
        // A non-null background together with outside-touchable lets a touch outside the content
        // dismiss the popup. Focusable lets the popup receive key events such as Back.
        toolPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolPopupWindow.setOutsideTouchable(true);
        // Any dismissal, whether by Back, an outside touch or rlGone, makes ivShow visible again.
        toolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivShow.setVisibility(View.VISIBLE);
            }
        });
        toolPopupWindow.showAsDropDown(vTool);

        toolPen = (RelativeLayout) toolPop.findViewById(R.id.rl_tool_pen);
        toolCX = (TextView) toolPop.findViewById(R.id.tv_tool_cx);
        toolColor = (TextView) toolPop.findViewById(R.id.tv_tool_color);
        toolClear = (RelativeLayout) toolPop.findViewById(R.id.rl_clear);
        ivBlueTooth = (ImageView) toolPop.findViewById(R.id.iv_bluetooth);
        rlGone = (RelativeLayout) toolPop.findViewById(R.id.rl_gone);

        // Hidden while the popup is up. It becomes visible again whenever the popup is dismissed.
        ivShow.setVisibility(View.GONE);

        rlGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dismiss() fires the listener above, which also makes ivShow visible.
                toolPopupWindow.dismiss();
                ivShow.setVisibility(View.VISIBLE);
            }
        });




        // Opens the thickness popup. The ivCX and rlCX fields belong to this one listener object
        // and are overwritten on each tap, so after a second tap the row handlers change the
        // images of the newest thickness popup.
        toolCX.setOnClickListener(new View.OnClickListener() {
            private ImageView ivCX1,ivCX2,ivCX3;
            private ImageView ivCheckCX1,ivCheckCX2,ivCheckCX3;
            private RelativeLayout rlCX1,rlCX2,rlCX3;

            @Override
            public void onClick(View v) {
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View cxPop = inflater.inflate(R.layout.pop_pen_cx, null);
                // Sized to its content and anchored below vTool1; a new popup is created on every
                // tap.
                PopupWindow pencxPopupWindow = new PopupWindow(cxPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pencxPopupWindow.setTouchable(true);
                pencxPopupWindow.setFocusable(true);
                pencxPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pencxPopupWindow.setOutsideTouchable(true);
                pencxPopupWindow.showAsDropDown(vTool1);

                ivCX1 = (ImageView) cxPop.findViewById(R.id.iv_cx1);
                ivCX2 = (ImageView) cxPop.findViewById(R.id.iv_cx2);
                ivCX3 = (ImageView) cxPop.findViewById(R.id.iv_cx3);

                rlCX1 = (RelativeLayout) cxPop.findViewById(R.id.rl_cx1);
                rlCX2 = (RelativeLayout) cxPop.findViewById(R.id.rl_cx2);
                rlCX3 = (RelativeLayout) cxPop.findViewById(R.id.rl_cx3);

                // Each open marks thickness 1 as checked, whatever was picked before, because the
                // choice is held only in these images.
                ivCX1.setImageResource(R.drawable.checkcx1);
                // Highlights toolCX in #00aaff and greys toolColor to #333333. The colour entry
                // does the reverse, so the last-opened entry reads as active.
                toolCX.setTextColor(Color.parseColor("#00aaff"));
                toolColor.setTextColor(Color.parseColor("#333333"));

                // Each row shows the checked drawable on its own image and the plain drawable on
                // the other two, so exactly one of the three looks selected. For example, tapping
                // rlCX2 gives cx1, checkcx2, cx3.
                rlCX1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCX1.setImageResource(R.drawable.checkcx1);
                        ivCX2.setImageResource(R.drawable.cx2);
                        ivCX3.setImageResource(R.drawable.cx3);

                    }
                });

                rlCX2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCX1.setImageResource(R.drawable.cx1);
                        ivCX2.setImageResource(R.drawable.checkcx2);
                        ivCX3.setImageResource(R.drawable.cx3);

                    }
                });

                rlCX3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCX1.setImageResource(R.drawable.cx1);
                        ivCX2.setImageResource(R.drawable.cx2);
                        ivCX3.setImageResource(R.drawable.checkcx3);

                    }
                });
            }
        });

        // Opens the colour popup. As with thickness, these fields belong to this listener and are
        // pointed at the newest popup's views on each tap.
        toolColor.setOnClickListener(new View.OnClickListener() {

            private ImageView ivPenColorBlack,ivPenColorGreen,ivPenColorRed,ivPenColorYellow,inPenColorBlue;
            private ImageView ivCheckBlack,ivCheckBlue,ivCheckGreen,ivCheckRed,ivCheckYellow;
            private RelativeLayout rlPenColorBlack,rlPenColorBlue,rlPenColorGreen,rlPenColorRed,rlPenColorYellow;

            @Override
            public void onClick(View v) {
                inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View pcPop = inflater.inflate(R.layout.pop_pencolor, null);
                PopupWindow penColorPopupWindow = new PopupWindow(pcPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                penColorPopupWindow.setTouchable(true);
                penColorPopupWindow.setFocusable(true);
                penColorPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                penColorPopupWindow.setOutsideTouchable(true);
                penColorPopupWindow.showAsDropDown(vTool1);

                // Each colour has a swatch image, a check mark and a tappable row; the row
                // handlers below toggle the check marks.
                ivPenColorBlack = (ImageView) pcPop.findViewById(R.id.iv_pencolor_black);
                ivCheckBlack = (ImageView) pcPop.findViewById(R.id.iv_check_black);
                rlPenColorBlack = (RelativeLayout) pcPop.findViewById(R.id.rl_pencolor_black);

                inPenColorBlue = (ImageView) pcPop.findViewById(R.id.iv_pencolor_blue);
                ivCheckBlue = (ImageView) pcPop.findViewById(R.id.iv_check_blue);
                rlPenColorBlue = (RelativeLayout) pcPop.findViewById(R.id.rl_pencolor_blue);

                ivPenColorGreen = (ImageView) pcPop.findViewById(R.id.iv_pencolor_green);
                ivCheckGreen = (ImageView) pcPop.findViewById(R.id.iv_check_green);
                rlPenColorGreen = (RelativeLayout) pcPop.findViewById(R.id.rl_pencolor_green);

                ivPenColorRed = (ImageView) pcPop.findViewById(R.id.iv_pencolor_red);
                ivCheckRed = (ImageView) pcPop.findViewById(R.id.iv_check_red);
                rlPenColorRed = (RelativeLayout) pcPop.findViewById(R.id.rl_pencolor_red);

                ivPenColorYellow = (ImageView) pcPop.findViewById(R.id.iv_pencolor_yellow);
                ivCheckYellow = (ImageView) pcPop.findViewById(R.id.iv_check_yellow);
                rlPenColorYellow = (RelativeLayout) pcPop.findViewById(R.id.rl_pencolor_yellow);


                // Swaps the highlight: toolColor becomes #00aaff and toolCX #333333.
                toolCX.setTextColor(Color.parseColor("#333333"));
                toolColor.setTextColor(Color.parseColor("#00aaff"));

                // Each row handler makes its own check mark VISIBLE and sets the other four to
                // GONE. For example, tapping rlPenColorRed leaves only ivCheckRed showing. No
                // check is set when the popup opens, so the layout's initial visibility applies
                // until a row is tapped.
                rlPenColorBlack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCheckBlack.setVisibility(View.VISIBLE);
                        ivCheckBlue.setVisibility(View.GONE);
                        ivCheckGreen.setVisibility(View.GONE);
                        ivCheckRed.setVisibility(View.GONE);
                        ivCheckYellow.setVisibility(View.GONE);

                    }
                });

                rlPenColorBlue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCheckBlack.setVisibility(View.GONE);
                        ivCheckBlue.setVisibility(View.VISIBLE);
                        ivCheckGreen.setVisibility(View.GONE);
                        ivCheckRed.setVisibility(View.GONE);
                        ivCheckYellow.setVisibility(View.GONE);

                    }
                });

                rlPenColorGreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCheckBlack.setVisibility(View.GONE);
                        ivCheckBlue.setVisibility(View.GONE);
                        ivCheckGreen.setVisibility(View.VISIBLE);
                        ivCheckRed.setVisibility(View.GONE);
                        ivCheckYellow.setVisibility(View.GONE);

                    }
                });

                rlPenColorRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCheckBlack.setVisibility(View.GONE);
                        ivCheckBlue.setVisibility(View.GONE);
                        ivCheckGreen.setVisibility(View.GONE);
                        ivCheckRed.setVisibility(View.VISIBLE);
                        ivCheckYellow.setVisibility(View.GONE);

                    }
                });

                rlPenColorYellow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ivCheckBlack.setVisibility(View.GONE);
                        ivCheckBlue.setVisibility(View.GONE);
                        ivCheckGreen.setVisibility(View.GONE);
                        ivCheckRed.setVisibility(View.GONE);
                        ivCheckYellow.setVisibility(View.VISIBLE);

                    }
                });
            }
        });





        // Shows a speech-bubble popup built by BubblePopupHelper from pop_clear and keeps it in
        // the activity-level bubbleLayout and popupWindow fields.
        toolClear.setOnClickListener(new View.OnClickListener() {

            private RelativeLayout rlClearLast,rlClearAll;

            @Override
            public void onClick(View v) {

                bubbleLayout = (BubbleLayout) LayoutInflater.from(StudyActivity.this).inflate(R.layout.pop_clear, null);

                popupWindow = BubblePopupHelper.create(StudyActivity.this,bubbleLayout);

                int[] location = new int[2];

                // Fills location with v's x and y in window coordinates; only the y value is used
                // below.
                v.getLocationInWindow(location);

                // With NO_GRAVITY, x and y are measured from the window's top-left. x is
                // vToolClear.getX(), its position within its parent, and y lands just under the
                // tapped view. For example, v at window y 300 with height 60 gives y = 360.
                popupWindow.showAtLocation(vToolClear,Gravity.NO_GRAVITY,(int)vToolClear.getX(),location[1]+v.getHeight());

                rlClearLast = (RelativeLayout) bubbleLayout.findViewById(R.id.rl_clesr_last);
                rlClearAll = (RelativeLayout) bubbleLayout.findViewById(R.id.rl_clesr_all);
            }
        });


    }




}
