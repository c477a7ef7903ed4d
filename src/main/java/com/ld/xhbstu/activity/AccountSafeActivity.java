/*
 * Shows which sign-in channels (phone, wx, qq) are bound to the current user and lets the user
 * unbind one. onCreate reads uid, token and user id from Utils storage, then getACState fetches
 * the channel flags and fills the row texts. Tapping a bound row opens a full-screen popup; its
 * unbind text opens a BaseDialog, and confirming there calls unBound with a channel code, which
 * reloads the state on success. The flag fields are shared by the network callbacks and the click
 * handlers, so row taps do nothing until the first state arrives. A response flag of "2" from
 * either request clears the stored UID and leaves this screen.
 */
package com.ld.xhbstu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.ld.xhbstu.R;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetACStateResponse;
import com.ld.xhbstu.response.UnBoundResponse;
import com.ld.xhbstu.utils.Utils;
import com.ld.xhbstu.view.BaseDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class AccountSafeActivity extends Activity
{

	@Bind(R.id.iv_accountsafe_back)
	ImageView ivAccountsafeBack;
	@Bind(R.id.rl_accountsafe_back)
	RelativeLayout rlAccountsafeBack;
	@Bind(R.id.tv_zhyaq)
	TextView tvZhyaq;
	@Bind(R.id.tv_id)
	TextView tvId;
	@Bind(R.id.tv_accountsafe_phone)
	TextView tvAccountsafePhone;
	@Bind(R.id.v_phone_jcbd)
	View vPhoneJcbd;
	@Bind(R.id.rl_accountsafe_phone)
	RelativeLayout rlAccountsafePhone;
	@Bind(R.id.tv_accountsafe_wx)
	TextView tvAccountsafeWx;
	@Bind(R.id.v_wx_jcbd)
	View vWxJcbd;
	@Bind(R.id.rl_accountsafe_wx)
	RelativeLayout rlAccountsafeWx;
	@Bind(R.id.tv_accountsafe_qq)
	TextView tvAccountsafeQq;
	@Bind(R.id.v_qq_jcbd)
	View vQqJcbd;
	@Bind(R.id.rl_accountsafe_qq)
	RelativeLayout rlAccountsafeQq;
	@Bind(R.id.v_show_pop)
	View vShowPop;
	@Bind(R.id.activity_account_safe)
	RelativeLayout activityAccountSafe;
	private Intent intent;
	private LayoutInflater inflater;
	/**
	 * Holds whichever dialog was built last; unBound's callback dismisses this one.
	 */
	private BaseDialog baseDialog;
	/**
	 * Only the most recent unbind subscriber is kept, so onDestroy can unsubscribe it; it stays
	 * null until an unbind is confirmed.
	 */
	private Subscriber<UnBoundResponse> unBoundSubscriber;
	private String token;
	private String uid;
	private String userID;
	private String pwdFlag;
	/**
	 * phoneFlag, wxFlag and qqFlag come from the last successful getACState. "0" means not bound,
	 * and any other value is shown as that row's text. They are null before the first load.
	 */
	private String phoneFlag;
	private String wxFlag;
	private String qqFlag;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);
		// Must follow setContentView so the views exist, and must come before tvZhyaq is used two
		// lines below.
		ButterKnife.bind(this);
		// uid and token read here are reused by every later request from this screen.
		uid = Utils.getValue(this, "UID");
		token = Utils.getValue(this, "TOKEN");
		userID = Utils.getValue(this, "USERID");
		tvZhyaq.getPaint().setFakeBoldText(true);
		tvId.setText("ID:"+userID);
		// Until this returns, the rows show whatever text the layout gives them.
		getACState(uid, token);
	}


	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		// Null when no unbind was confirmed.
		if (unBoundSubscriber != null)
		{
			unBoundSubscriber.unsubscribe();
		}
		super.onDestroy();
	}

	@OnClick({R.id.rl_accountsafe_back, R.id.rl_accountsafe_phone, R.id.rl_accountsafe_wx, R.id.rl_accountsafe_qq})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.rl_accountsafe_back:
				// Back explicitly starts UserDataActivity and finishes this screen rather than
				// just popping it.
				intent = new Intent(this, UserDataActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.rl_accountsafe_phone:
				// The phone row has three cases. An empty flag does nothing, "0" opens
				// BindingPhoneActivity so a phone can be bound, and any other value offers to
				// unbind it. The wx and qq rows only handle the bound case.
				if (!TextUtils.isEmpty(phoneFlag))
				{
					if ("0".equals(phoneFlag))
					{
						intent = new Intent(AccountSafeActivity.this, BindingPhoneActivity.class);
						startActivity(intent);
						finish();
					} else
					{
						inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View bandingPhonePop = inflater.inflate(R.layout.pop_banding_phone, null);
						// The popup is sized to the full window and shown below vShowPop. It is
						// focusable so it takes key events such as back.
						final PopupWindow jbPhonepop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						jbPhonepop.setTouchable(true);
						jbPhonepop.setFocusable(true);
						jbPhonepop.setOutsideTouchable(true);
						jbPhonepop.showAsDropDown(vShowPop);
						RelativeLayout rlBandingPhone = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_phone);
						TextView tvJCBDPhone = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_phone);
						// Tapping this part of the popup only closes it.
						rlBandingPhone.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								jbPhonepop.dismiss();
							}
						});
						tvJCBDPhone.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// A new dialog is built on each tap, and its findViewById hook
								// fills in the text. With wxFlag "0" and qqFlag "0", unbinding the
								// phone would leave no channel, so the body reads "at least one
								// binding must be kept" and the confirm row is hidden, which makes
								// unBound unreachable. If either flag is non-"0", the body asks
								// for confirmation instead.
								baseDialog = new BaseDialog(AccountSafeActivity.this, R.layout.dialog_base)
								{
									@Override
									public void findViewById()
									{
										TextView tvBody = (TextView) findViewById(R.id.tv_body);
										TextView tvTs = (TextView) findViewById(R.id.tv_ts);
										RelativeLayout rlConfirm=(RelativeLayout) findViewById(R.id.rl_confirm);
										tvTs.getPaint().setFakeBoldText(true);
										if ("0".equals(wxFlag) && "0".equals(qqFlag))
										{
											tvBody.setText("至少要保留一个绑定方式");
											rlConfirm.setVisibility(View.GONE);
										} else
										{
											tvBody.setText("是否确认解除绑定");
										}
									}
								};
								baseDialog.show();
								// The popup closes once the dialog is up; both listeners are
								// attached after show.
								jbPhonepop.dismiss();
								baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener()
								{
									@Override
									public void onCancelClick()
									{
										baseDialog.dismiss();
									}
								});
								baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener()
								{
									@Override
									public void onConfirmClick()
									{
										// Code "0" selects the phone channel. The dialog stays
										// open until the response arrives.
										unBound("0", uid, token);
									}
								});
							}
						});
					}
				}
				break;
			case R.id.rl_accountsafe_wx:
				// Only a loaded flag other than "0" (wx bound) opens the popup; otherwise the tap
				// does nothing.
				if (!TextUtils.isEmpty(wxFlag) && !"0".equals(wxFlag))
				{
					inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View bandingPhonePop = inflater.inflate(R.layout.pop_banding_wx, null);
					final PopupWindow jbWxpop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					jbWxpop.setTouchable(true);
					jbWxpop.setFocusable(true);
					jbWxpop.setOutsideTouchable(true);
					jbWxpop.showAsDropDown(vShowPop);
					RelativeLayout rlBandingWx = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_wx);
					TextView tvJCBDWx = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_wx);
					rlBandingWx.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							jbWxpop.dismiss();
						}
					});
					tvJCBDWx.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							baseDialog = new BaseDialog(AccountSafeActivity.this, R.layout.dialog_base)
							{
								@Override
								public void findViewById()
								{
									TextView tvBody = (TextView) findViewById(R.id.tv_body);
									TextView tvTs = (TextView) findViewById(R.id.tv_ts);
									RelativeLayout rlConfirm=(RelativeLayout) findViewById(R.id.rl_confirm);
									tvTs.getPaint().setFakeBoldText(true);
									// For wx, the two other channels checked are phone and qq.
									if ("0".equals(phoneFlag) && "0".equals(qqFlag))
									{
										tvBody.setText("至少要保留一个绑定方式");
										rlConfirm.setVisibility(View.GONE);
									} else
									{
										tvBody.setText("是否确认解除绑定");
									}
								}
							};
							baseDialog.show();
							jbWxpop.dismiss();
							baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener()
							{
								@Override
								public void onCancelClick()
								{
									baseDialog.dismiss();
								}
							});
							baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener()
							{
								@Override
								public void onConfirmClick()
								{
									// Code "1" selects the wx channel.
									unBound("1", uid, token);
								}
							});
						}
					});
				}
				break;
			case R.id.rl_accountsafe_qq:
				// Same rule as the wx row, applied to qqFlag.
				if (!TextUtils.isEmpty(qqFlag) && !"0".equals(qqFlag))
				{
					inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View bandingPhonePop = inflater.inflate(R.layout.pop_banding_qq, null);
					final PopupWindow jbqqpop = new PopupWindow(bandingPhonePop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					jbqqpop.setTouchable(true);
					jbqqpop.setFocusable(true);
					jbqqpop.setOutsideTouchable(true);
					jbqqpop.showAsDropDown(vShowPop);
					RelativeLayout rlBandingQq = (RelativeLayout) bandingPhonePop.findViewById(R.id.rl_banding_qq);
					TextView tvJCBDQq = (TextView) bandingPhonePop.findViewById(R.id.tv_jcbd_qq);
					rlBandingQq.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							jbqqpop.dismiss();
						}
					});
					tvJCBDQq.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							baseDialog = new BaseDialog(AccountSafeActivity.this, R.layout.dialog_base)
							{
								@Override
								public void findViewById()
								{
									TextView tvBody = (TextView) findViewById(R.id.tv_body);
									TextView tvTs = (TextView) findViewById(R.id.tv_ts);
									TextView view=(TextView)findViewById(R.id.tv_confirm);
									RelativeLayout rlConfirm=(RelativeLayout) findViewById(R.id.rl_confirm);
									tvTs.getPaint().setFakeBoldText(true);
									// For qq, the two other channels checked are wx and phone.
									if ("0".equals(wxFlag) && "0".equals(phoneFlag))
									{
										tvBody.setText("至少要保留一个绑定方式");
										rlConfirm.setVisibility(View.GONE);
									} else
									{
										tvBody.setText("是否确认解除绑定");
									}
								}
							};
							baseDialog.show();
							jbqqpop.dismiss();
							baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener()
							{
								@Override
								public void onCancelClick()
								{
									baseDialog.dismiss();
								}
							});
							baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener()
							{
								@Override
								public void onConfirmClick()
								{
									// Code "2" selects the qq channel.
									unBound("2", uid, token);
								}
							});
						}
					});
				}
				break;
			default:
				break;
		}
	}

	/**
	 * t picks the channel: "0" phone, "1" wx, "2" qq. uid is final because the callback reuses it
	 * to reload state, and that reload uses the token field rather than Token. On error the dialog
	 * stays open and a toast tells the user that unbinding failed.
	 */
	private void unBound(String t, final String uid, String Token)
	{
		Map<String, String> options = new HashMap<>();
		options.put("t", t);
		options.put("uid", uid);
		options.put("Token", Token);
		// The callbacks read baseDialog and the token field at the time the response arrives, not
		// when the request was made.
		Subscriber<UnBoundResponse> subscriber = new Subscriber<UnBoundResponse>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				Toast.makeText(AccountSafeActivity.this, "解除绑定失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(UnBoundResponse unBoundResponse)
			{
				String unBoundFlag = unBoundResponse.getFlag();
				String unBoundDesc = unBoundResponse.getDesc();
				// "0" is success. The dialog closes and the state is reloaded, so the row text
				// changes to "not bound".
				if ("0".equals(unBoundFlag))
				{
					baseDialog.dismiss();
					getACState(uid, token);
				} else if ("2".equals(unBoundFlag))
				{
					baseDialog.dismiss();
					Utils.putValue(AccountSafeActivity.this, "UID", "");
					Intent intent = new Intent(AccountSafeActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				// The server's desc is toasted for every flag. For flags other than "0" and "2" it
				// is the only effect, and the dialog stays open.
				Toast.makeText(AccountSafeActivity.this, unBoundDesc, Toast.LENGTH_SHORT).show();
			}
		};
		// Replaces any earlier subscriber without unsubscribing it.
		unBoundSubscriber = subscriber;
		HttpMethods.getInstance().unBound(subscriber, options);
	}

	/**
	 * Loads the binding state. It runs from onCreate and after each successful unbind. On error a
	 * toast is shown, and the previous flags and row texts stay as they were.
	 */
	private void getACState(String uid, String Token)
	{
		Map<String, String> options = new HashMap<>();
		options.put("uid", uid);
		options.put("Token", Token);
		Subscriber<GetACStateResponse> subscriber = new Subscriber<GetACStateResponse>()
		{
			@Override
			public void onCompleted()
			{

			}

			@Override
			public void onError(Throwable e)
			{
				Toast.makeText(AccountSafeActivity.this, "获取绑定状态失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(GetACStateResponse getACStateResponse)
			{
				String getACStateFlag = getACStateResponse.getFlag();
				// Only "0" updates the flags. For any other flag except "2", the old flags and row
				// texts are kept.
				if ("0".equals(getACStateFlag))
				{
					pwdFlag = getACStateResponse.getPwdFlag();
					phoneFlag = getACStateResponse.getPhoneFlag();
					wxFlag = getACStateResponse.getWxFlag();
					qqFlag = getACStateResponse.getQqFlag();
					// Example: phoneFlag "0" shows "not bound" (未绑定), while any other phoneFlag
					// value is written into the row as it is. The wx and qq rows below follow the
					// same rule.
					if ("0".equals(phoneFlag))
					{
						tvAccountsafePhone.setText("未绑定");
					} else
					{
						tvAccountsafePhone.setText(phoneFlag);
					}
					if ("0".equals(wxFlag))
					{
						tvAccountsafeWx.setText("未绑定");
					} else
					{
						tvAccountsafeWx.setText(wxFlag);
					}
					if ("0".equals(qqFlag))
					{
						tvAccountsafeQq.setText("未绑定");
					} else
					{
						tvAccountsafeQq.setText(qqFlag);
					}
				}else if("2".equals(getACStateFlag)){
					Utils.putValue(AccountSafeActivity.this,"UID","");
					Intent intent=new Intent(AccountSafeActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};
		HttpMethods.getInstance().getACState(subscriber, options);
	}
}
