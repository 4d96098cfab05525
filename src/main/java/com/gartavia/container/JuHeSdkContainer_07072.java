/*
 * Adapts the game's generic channel calls to the SdkManager singleton. The activity stored by
 * onCreate or doChannelInit is reused for login, payment, role reporting and the exit dialog, so
 * one of those two must run first. doChannelLogin relays the SDK's login result as a
 * ChannelUserInfo, and it routes SDK-initiated logouts through the same callback.
 * doChannelSubmitGameData caches the role and server fields, which doChannelPay later sends;
 * paying before any submit therefore passes null role and server ids. Lifecycle hooks and most
 * optional features are empty or only log.
 */
package com.gartavia.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.brarolin.sdk.bean.LoginReturnBean;
import com.brarolin.sdk.bean.PayBackBean;
import com.brarolin.sdk.interfaces.LoginCallBack;
import com.brarolin.sdk.interfaces.PayCallLister;
import com.brarolin.sdk.interfaces.RoleSetLister;
import com.brarolin.sdk.utils.PayStatus;
import com.brarolin.sdk.utils.SdkManager;
import com.gartavia.callback.OnAppExitCallBack;
import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.callback.OnShiMingCallBack;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHeConstants;
import com.gartavia.utils.JuHeGameData;
import com.gartavia.utils.JuHePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeSdkContainer_07072 implements IContainer {

	private Activity activity;
	/**
	 * Callback from the most recent doChannelLogin. A logout raised by the SDK is reported through
	 * it.
	 */
	private OnChannelLoginCallback lcb;

	private String userid_07072;
	private String username_07072;
	private String accesstokenString;
	private OnPayCallBack pcb;
	private boolean isSwitchLogin = false;
	/**
	 * role_id through server_name are overwritten on every doChannelSubmitGameData call. They are
	 * read by doChannelPay and by each setGameRole call.
	 */
	private String role_id;
	private String role_name;
	private String role_level;
	private String server_id;
	private String server_name;
	private int status_logout = 0;

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onBackPressed(Activity activity) {
	}

	@Override
	public void doChannelInit(Activity activity, OnInitCallBack onInitCallBack) {
		// Initialization only records the activity and reports success immediately, passing null.
		this.activity = activity;
		Log.d("kxd","do 07072 init");
		onInitCallBack.onInitSuccess(null);
	}

	@Override
	public void doChannelLogin(final OnChannelLoginCallback lcb) {
		Log.d("kxd","do 07072 login");
		this.lcb = lcb;
		SdkManager.getInstance().showLoginView(activity, new LoginCallBack() {
			@Override
			public void onLoginSuccess(LoginReturnBean loginReturnBean) {
				// Both the channel user id and the user name are taken from getUsername, and the
				// token from getSign. The login time is turned into a string and passed as the
				// device id.
				userid_07072 = loginReturnBean.getUsername();
				accesstokenString = loginReturnBean.getSign();
				username_07072 = loginReturnBean.getUsername();
				ChannelUserInfo cui = new ChannelUserInfo();
				cui.setChannel_deviceid(loginReturnBean.getLogin_time() + "");
				cui.setChannel_token(accesstokenString);
				cui.setChannel_userid(userid_07072);
				cui.setChannel_username(username_07072);
				lcb.onLoginSuccess(cui);
			}

			@Override
			public void onLoginOut(LoginReturnBean loginReturnBean, int i) {
				Log.d("kxd"," 07072 onLoginOut");
				lcb.onLogoutSuccess("logout");
			}
		});

	}

	@Override
	public void doChannelLogout(final OnLogoutCallBack logoutCallBack) {
		Log.d("kxd","do 07072 logout");
		// Success is reported right after loginOut is called, without waiting for any result from
		// the SDK.
		SdkManager.getInstance().loginOut();
		logoutCallBack.onLogoutSuccess("channel 07072sdk logout");
	}

	@Override
	public void doChannelSwitchAccount(final OnLogoutCallBack logoutCallBack) {
		// Behaves the same as doChannelLogout, including the message passed to the callback.
		SdkManager.getInstance().loginOut();
		logoutCallBack.onLogoutSuccess("channel 07072sdk logout");
	}

	@Override
	public void doChannelAppExit(final OnAppExitCallBack exitCallBack) {
		// With no stored activity no dialog can be built, so the game is told to handle exit
		// itself through GameExit.
		if (this.activity != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("结束游戏");
			builder.setMessage("确认现在结束游戏吗？");
			// The "play a bit more" button has no action of its own. The dialog just dismisses.
			builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton("确认结束", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming finishes the activity and then terminates the process, in that
					// order.
					activity.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
					exitCallBack.ChannelSDKExit();
				}
			});
			builder.setCancelable(true);
			builder.show();
		} else {
			exitCallBack.GameExit();
		}
	}

	@Override
	public void doChannelPay(JuHePayInfo info, final OnPayCallBack payCallBack) {
		Log.d("kxd","do 07072 Pay");
		this.pcb = payCallBack;
		// The product name is passed in two argument positions. role_id and server_id come from
		// the last doChannelSubmitGameData call, and the aggregate order id goes along with the
		// price.
		SdkManager.getInstance().showPay(activity, role_id, server_id, info.getProductName(), info.getProductName(), info.getProductPrice(), info.getJuHeOrderId(), new PayCallLister() {
			@Override
			public void payBackResult(PayBackBean payBackBean) {
				// SUCCESS reports the bean's string form to onPaySuccess. FAIL and NO_STATUS both
				// call onPayFailed, with the status string first and FAIL's name second. Any other
				// status triggers no callback.
				if (payBackBean.getStatus() == PayStatus.SUCCESS) {
					payCallBack.onPaySuccess(payBackBean + "");
				} else if (payBackBean.getStatus() == PayStatus.FAIL) {
					Log.d("kxd","do 07072 Pay  quxiaozhifu");
					payCallBack.onPayFailed(payBackBean.getStatus() + "", PayStatus.FAIL.toString(), "");
				} else if (payBackBean.getStatus() == PayStatus.NO_STATUS) {
					payCallBack.onPayFailed(PayStatus.NO_STATUS + "", PayStatus.FAIL.toString(), "");
				}
			}
		});
	}

	@Override
	public void doChannelSubmitGameData(JuHeGameData data, String actionType) {
		Log.d("kxd","do 07072 SubmitGameData " + actionType);
		// The cached fields are updated for every action type, including types that are not
		// forwarded to the SDK.
		this.role_id = data.getRoleId();
		this.role_name = data.getRoleName();
		this.server_id = data.getServerId();
		this.server_name = data.getServerName();
		this.role_level = data.getRoleLevel();

		// Create-role, level-up and role-login each send identical setGameRole arguments. Any
		// other action type only refreshes the cache.
		if (actionType.equals(JuHeConstants.JUHE_DATA_CREATE_ROLE)) {
			try {
				// The fixed literal is parsed and serialized again as the extra argument. A
				// JSONException could only come from the literal itself.
				JSONObject jsonObject = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");
				SdkManager.getInstance().setGameRole(activity, role_id, role_name, role_level, server_id, server_name, jsonObject.toString(), new RoleSetLister() {
					@Override
					public void setRoleSuccess() {
					}

					@Override
					public void setRoleFail() {
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (actionType.equals(JuHeConstants.JUHE_DATA_ROLE_LEVELUP)) {
			try {
				JSONObject jsonObject = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");
				SdkManager.getInstance().setGameRole(activity, role_id, role_name, role_level, server_id, server_name, jsonObject.toString(), new RoleSetLister() {
					@Override
					public void setRoleSuccess() {
					}

					@Override
					public void setRoleFail() {
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (actionType.equals(JuHeConstants.JUHE_DATA_ROLE_LOGIN)) {
			try {
				JSONObject jsonObject = new JSONObject("{\"a\":\"123456\",\"b\":{\"a\":\"21612\"}}");
				SdkManager.getInstance().setGameRole(activity, role_id, role_name, role_level, server_id, server_name, jsonObject.toString(), new RoleSetLister() {
					@Override
					public void setRoleSuccess() {
					}

					@Override
					public void setRoleFail() {
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void doChannelShowGameCenter() {
	}

	@Override
	public void doChannelShowFloat(Activity activity1) {
		Log.d("kxd","do 07072 ShowFloat");
	}

	@Override
	public void doChannelHideFloat() {
		Log.d("kxd","do 07072 HideFloat");
	}

	@Override
	public void doChannelShowFloat() {
		Log.d("kxd","do 07072 ShowFloat");
	}

	@Override
	public String getChannelSdkVersion() {
		// Reports a constant version string, independent of the SDK at runtime.
		return "V1.5.6";
	}

	@Override
	public void doChannelShiMing(int type, OnShiMingCallBack onShiMingCallBack) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results are only logged. Nothing is forwarded to the SDK.
		Log.d("kxd","channel onRequestPermissionsResult");
	}
}
