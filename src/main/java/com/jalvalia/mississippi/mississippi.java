/*
 * Hosts the Cocos2d-x game and connects it to QuickSDK in both directions. Native code calls the
 * NativeBridge methods (initSDK, showLogin, showLogout, showPay, setGameInfo, jsonFromCpp,
 * getNativeVariable), which turn JSON strings into SDK requests. SDK results come back through the
 * notifiers that initQkNotifiers registers; each builds a ResultData whose string form goes to
 * native code through JniBridge. Two fields are shared: STATIC_REF, the activity that posted
 * runnables use, and mIsInitSDK, which the init notifier sets and showLogin checks. onCreate must
 * have set up JniBridge and STATIC_REF before native calls arrive, and initSDK must run before
 * showLogin can reach the login screen.
 */
package com.jalvalia.mississippi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.jalvalia.utilities.JniBridge;
import com.jalvalia.utilities.NativeBridge;
import com.jalvalia.utilities.ResultData;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class mississippi extends Cocos2dxActivity implements NativeBridge {

	/**
	 * Set only in onCreate, and only when this instance is the task root; runnables in showLogin,
	 * showLogout and quick_showExit cast it to Activity.
	 */
	public static Context STATIC_REF;

	static {
		// The static block loads both native libraries when the class is initialized, before
		// onCreate runs, so native methods reached through JniBridge can resolve.
		System.loadLibrary("fmod");
		System.loadLibrary("game");
	}

	public static Context getContext() {
		return STATIC_REF;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A second instance that is not the task root returns here, so it never replaces
		// STATIC_REF, JniBridge setup or the Sdk onCreate hook.
		if (!isTaskRoot()) {
			return;
		}

		STATIC_REF = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		System.out.println("[mississippi] onCreate");
		// The surface view passed on the next line is the one onCreateView built during
		// super.onCreate, so both calls must come after it.
		JniBridge.init(this);
		JniBridge.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		Sdk.getInstance().onCreate(this);
		System.out.println("[mississippi] onCreate 222222");
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		// The arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8 bits; the last
		// value gives the stencil buffer the comment below asks for.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// mississippi should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * loginNotifier 等回调处理
	 */
	private boolean mIsInitSDK = false;

	/**
	 * Registers one notifier per SDK event; each packs the outcome into a ResultData with a
	 * command name (login, switch, logout, pay, exit) and sends its string to native code. initSDK
	 * calls this before Sdk.init, so the init result already has a listener.
	 */
	private void initQkNotifiers() {

		System.out.println("[mississippi] initQkNotifiers");

		QuickSDK instance = QuickSDK.getInstance();

		// This success handler is the only place mIsInitSDK becomes true; failure leaves it false
		// and shows the SDK's message, so the next showLogin tries initSDK again.
		instance.setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				mIsInitSDK = true;
				Log.d("initQkNotifiers ", "onSuccess");
			}

			@Override
			public void onFailed(String msg, String s1) {
				JniBridge.showToast(msg);
				Log.d("initQkNotifiers ", "onFailed");
			}
		});

		instance.setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {

				ResultData rdata = new ResultData();

				rdata.setResultCommand("login");
				rdata.setChannelID("quick");

				Log.d("setLoginNotifier ", "onSuccess");
				// With a null user the native side still gets the login command, but with success
				// false and no user fields.
				if (userInfo != null) {
					rdata.setSuccess(true);
					int channelID = Extend.getInstance().getChannelType();
					// The UID is joined to the channel type, e.g. UID "1001" on channel type 24
					// gives user name "1001_24", so the same UID on two channels yields different
					// names.
					rdata.setUserName(userInfo.getUID() + "_" + channelID);
					rdata.setNickName(userInfo.getUserName());
					rdata.setUserToken(userInfo.getToken());

					JniBridge.jsonToCpp(rdata.toString());
				} else // login vertify failed
				{
					rdata.setSuccess(false);
					JniBridge.jsonToCpp(rdata.toString());
				}
			}

			// Failure and cancel send the same payload, login with success false, so native code
			// cannot tell them apart.
			@Override
			public void onFailed(final String msg, String s1) {
				Log.d("setLoginNotifier ", "onFailed");

				ResultData rdata = new ResultData();

				rdata.setResultCommand("login");
				rdata.setChannelID("quick");
				rdata.setSuccess(false);

				JniBridge.jsonToCpp(rdata.toString());
			}

			@Override
			public void onCancel() {
				ResultData rdata = new ResultData();

				rdata.setResultCommand("login");
				rdata.setChannelID("quick");
				rdata.setSuccess(false);

				JniBridge.jsonToCpp(rdata.toString());
			}
		});

		instance.setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				ResultData rdata = new ResultData();

				rdata.setResultCommand("logout");
				// Logout goes through onJsonToCpp rather than jsonToCpp and carries only the
				// command, with no channel or success flag.
				JniBridge.onJsonToCpp(rdata.toString());
			}

			@Override
			public void onFailed(String msg, String s1) {

			}
		});

		instance.setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {

				// Builds the same fields as a login success, but with command "switch".
				ResultData rdata = new ResultData();

				rdata.setResultCommand("switch");
				rdata.setChannelID("quick");

				if (userInfo != null) {
					rdata.setSuccess(true);
					int channelID = Extend.getInstance().getChannelType();
					rdata.setUserName(userInfo.getUID() + "_" + channelID);
					rdata.setNickName(userInfo.getUserName());
					rdata.setUserToken(userInfo.getToken());

					JniBridge.jsonToCpp(rdata.toString());
				} else // login vertify failed
				{
					rdata.setSuccess(false);
					JniBridge.jsonToCpp(rdata.toString());
				}
			}

			@Override
			public void onFailed(String msg, String s1) {

			}

			@Override
			public void onCancel() {

			}
		});

		instance.setPayNotifier(new PayNotifier() {
			/**
			 * 支付成功
			 * 
			 * @param sdkOrderID
			 *            SDK 订单号
			 * @param cpOrderID
			 *            CP 订单号
			 * @param extrasParams
			 *            支付时可自定义透传参数
			 */
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

				System.out.println("[mississippi] Pay onSuccess");

				// The pay result sent to native code carries only command, channel and flag; the
				// SDK and CP order IDs passed in are not forwarded.
				ResultData rdata = new ResultData();

				rdata.setResultCommand("pay");
				rdata.setChannelID("quick");
				rdata.setSuccess(true);

				JniBridge.onJsonToCpp(rdata.toString());
			}

			/**
			 * 支付失败
			 * 
			 * @param cpOrderID
			 *            CP 订单号
			 * @param msg
			 *            失败原因
			 */
			@Override
			public void onFailed(String cpOrderID, String msg, String trace) {
				System.out.println("[mississippi] Pay onFailed");

				ResultData rdata = new ResultData();

				rdata.setResultCommand("pay");
				rdata.setChannelID("quick");
				rdata.setSuccess(false);
				// Only the SDK's failure message is forwarded; cpOrderID and trace are not.
				rdata.setMessage(msg);

				JniBridge.onJsonToCpp(rdata.toString());
			}

			@Override
			public void onCancel(String cpOrderID) {
				System.out.println("[mississippi] Pay onCancel");
				ResultData rdata = new ResultData();

				rdata.setResultCommand("pay");
				rdata.setChannelID("quick");
				rdata.setSuccess(false);
				JniBridge.onJsonToCpp(rdata.toString());

				// The toast is shown after the cancel result has been sent.
				JniBridge.showToast("支付取消。");
			}
		});

		instance.setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				// Native code gets the exit command first, because finish and System.exit end the
				// process right after.
				ResultData rdata = new ResultData();

				rdata.setResultCommand("exit");
				JniBridge.jsonToCpp(rdata.toString());

				finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String msg, String s1) {

			}
		});
	}

	/* implements NativeBridge */
	public void initSDK() {
		System.out.println("[mississippi] initSDK");
		// Notifiers are set before Sdk.init so that init's own success or failure reaches the
		// InitNotifier and updates mIsInitSDK.
		initQkNotifiers();

		String appKey = "YOUR_QUICKSDK_APP_KEY";
		String appID = "YOUR_QUICKSDK_APP_ID";

		// The outcome of this call is reported through the InitNotifier registered just above.
		Sdk.getInstance().init(this, appKey, appID);
	}

	public void getToken() {
	}

	public void showLogin() {
		// Work is posted with JniBridge.runOnMainThread so the SDK login is started from that
		// thread, not the thread that called into Java.
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				System.out.println("[mississippi] showLogin");
				if (mIsInitSDK) {
					System.out.println("[mississippi] showLogin ok");
					User.getInstance().login((Activity) STATIC_REF);
				} else  {
					System.out.println("[mississippi] showLogin failed");
					JniBridge.showToast("SDK未初始化或初始化失败。");
					// Retrying only re-registers notifiers and re-inits; no login follows, so
					// native code must call showLogin again once init has succeeded.
					initSDK();
				}
			}
		});
	}

	public void showLogout() {
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout((Activity) STATIC_REF);
			}
		});
	}

	public void showPay(String info) {
		// Every key read below except roleCreateTime is required: a missing one throws
		// JSONException, which is logged and stops the method before Payment.pay, so native code
		// gets no pay result.
		try {
			System.out.println("[mississippi] showPay info: " + info);
			JSONObject json = new JSONObject(info);

			String serverID = json.getString("serverID");
			String serverName = json.getString("serverName");
			String rname = json.getString("rname");
			String rid = json.getString("rid");
			String level = json.getString("level");
			String vipLv = json.getString("vipLv");
			String balance = json.getString("balance");
			String partyName = json.getString("legionName");
			String extrasParams = json.getString("ext");
			String goodsName = json.getString("goodsName");
			String notifyUrl = json.getString("callback");
			String productCount = json.getString("gold"); // 游戏币数量
			String rechargeAmount = json.getString("price");
			String gameOrderID = json.getString("id");
			String customInfo = json.getString("extraParam");


			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(serverID);
			roleInfo.setServerName(serverName);
			roleInfo.setGameRoleName(rname);
			roleInfo.setGameRoleID(rid);
			roleInfo.setGameUserLevel(level);
			roleInfo.setVipLevel(vipLv);
			roleInfo.setGameBalance(balance);
			roleInfo.setPartyName(partyName);
			// roleCreateTime is the only optional key; has guards it so its absence leaves the
			// field unset instead of throwing.
			if (json.has("roleCreateTime")) {
				roleInfo.setRoleCreateTime(json.getString("roleCreateTime"));
			}

			OrderInfo orderInfo = new OrderInfo();
			// The JSON keys map to differently named fields: "ext" becomes the CP order ID, "id"
			// the goods ID and "extraParam" the extras, so renaming a key on the native side means
			// changing it here.
			orderInfo.setCpOrderID(extrasParams);
			orderInfo.setGoodsName(goodsName);
			orderInfo.setCallbackUrl(notifyUrl);
			// Strings are parsed to numbers here, e.g. {"gold":"60","price":"6"} gives count 60
			// and amount 6.0.
			orderInfo.setCount(Integer.parseInt(productCount));
			orderInfo.setAmount(Double.parseDouble(rechargeAmount));
			orderInfo.setGoodsID(gameOrderID);
			orderInfo.setExtrasParams(customInfo);
			orderInfo.setGoodsDesc(goodsName); // 商品描述

			Payment.getInstance().pay(this, orderInfo, roleInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setGameInfo(String info) {
		try {
			// All keys except roleCreateTime are required; getBoolean accepts a JSON boolean or
			// the string "true" or "false".
			System.out.println("[mississippi] setGameInfo info: " + info);

			JSONObject json = new JSONObject(info);

			boolean isCreatePlayer = json.getBoolean("isCreatePlayer");
			String arg_serverID = json.getString("serverID");
			String arg_serverName = json.getString("serverName");
			String arg_playerName = json.getString("playerName");
			String arg_accountID = json.getString("accountID");
			String arg_gold = json.getString("gold");
			String arg_vipLv = json.getString("vipLv");
			String arg_lv = json.getString("lv");
			String arg_legionName = json.getString("legionName");
			String arg_legionID = json.getString("legionID");
			String arg_gender = json.getString("gender");
			String arg_combat = json.getString("combat");
			String arg_legionRoleID = json.getString("legionRoleID");
			String arg_legionRoleName = json.getString("legionRoleName");
			String arg_professionID = json.getString("professionID");
			String arg_profession = json.getString("profession");
			String arg_friendList = json.getString("friendList");

			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(arg_serverID);
			roleInfo.setServerName(arg_serverName);
			roleInfo.setGameRoleName(arg_playerName);
			// The role ID field takes the JSON accountID, not a role-specific key.
			roleInfo.setGameRoleID(arg_accountID);
			roleInfo.setGameBalance(arg_gold);
			roleInfo.setVipLevel(arg_vipLv);
			roleInfo.setGameUserLevel(arg_lv);
			roleInfo.setPartyName(arg_legionName);
			roleInfo.setPartyId(arg_legionID);
			roleInfo.setGameRoleGender(arg_gender);
			roleInfo.setGameRolePower(arg_combat);
			roleInfo.setPartyRoleId(arg_legionRoleID);
			roleInfo.setPartyRoleName(arg_legionRoleName);
			roleInfo.setProfessionId(arg_professionID);
			roleInfo.setProfession(arg_profession);
			roleInfo.setFriendlist(arg_friendList);
			if (json.has("roleCreateTime")) {
				roleInfo.setRoleCreateTime(json.getString("roleCreateTime"));
			}

			/**
			 * 
			 * 游戏角色信息提交接口,游玩过程中或者退出时接入。
			 * 
			 */
			User.getInstance().setGameRoleInfo(this, roleInfo, isCreatePlayer);

			Extend.getInstance().getChannelType();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void gameNotify(String info) {
	}

	/**
	 * Routes native messages by "cmd": "Dot" messages are further routed by "func", "setGameInfo"
	 * forwards its "param" object, and any other cmd is ignored; bad JSON is only logged.
	 */
	public void jsonFromCpp(String info) {
		try {
			JSONObject command = new JSONObject(info);
			String cmd = command.getString("cmd");
			if (cmd.equals("Dot")) {
				String func = command.getString("func");
				if (func.equals("quick_showExit")) {
					// If the channel shows its own exit dialog, Sdk.exit runs on the main thread;
					// otherwise native code gets "showExit" and must draw its own dialog.
					if (Sdk.getInstance().isSDKShowExitDialog()) { // 渠道提供退出界面
						JniBridge.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								Sdk.getInstance().exit((Activity) STATIC_REF);
							}
						});
					} else {  // 游戏自定义SDK退出界面
						ResultData rdata = new ResultData();

						rdata.setResultCommand("showExit");
						JniBridge.jsonToCpp(rdata.toString());
					}
				} else if (func.equals("bugly_log")) {
					JSONObject params = command.getJSONObject("params");
					JSONObject p1 = params.getJSONObject("p1");
					p1.getString("tag");
					p1.getString("type");
				} else {
					dispatchDotCommand(command);
				}
			} else if (cmd.equals("setGameInfo")) {
				JSONObject param = command.getJSONObject("param");
				// The param object is turned back into a string because setGameInfo parses its
				// input itself, so both entry points share one parser.
				setGameInfo(param.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void dispatchDotCommand(final JSONObject json) {
		JniBridge.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/* implements NativeBridge, end */

	@Override
	protected void onStart() {
		// Each lifecycle hook calls super, then the matching Sdk hook, then sends a "signal".
		// Start, restart and resume send ResumeMuisc; pause, stop and destroy send PauseMuisc.
		// Returning to the app runs onRestart, onStart and onResume in turn, so native code
		// receives ResumeMuisc three times.
		super.onStart();
		Sdk.getInstance().onStart(this);

		System.out.println("[mississippi] onStart 0000");

		ResultData rdata = new ResultData();
		rdata.setResultCommand("signal");
		// Native code matches on this exact message string.
		rdata.setMessage("ResumeMuisc");
		JniBridge.jsonToCpp(rdata.toString());

		System.out.println("[mississippi] onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);

		System.out.println("[mississippi] onRestart 0000");

		ResultData rdata = new ResultData();
		rdata.setResultCommand("signal");
		rdata.setMessage("ResumeMuisc");
		JniBridge.jsonToCpp(rdata.toString());
		System.out.println("[mississippi] onRestart");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(this);

		System.out.println("[mississippi] onPause 0000");

		ResultData rdata = new ResultData();
		rdata.setResultCommand("signal");
		rdata.setMessage("PauseMuisc");
		JniBridge.jsonToCpp(rdata.toString());
		System.out.println("[mississippi] onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(this);

		System.out.println("[mississippi] onResume 0000");

		ResultData rdata = new ResultData();
		rdata.setResultCommand("signal");
		rdata.setMessage("ResumeMuisc");
		JniBridge.jsonToCpp(rdata.toString());

		System.out.println("[mississippi] onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(this);

		System.out.println("[mississippi] onStop 0000");

		ResultData rdata = new ResultData();
		rdata.setResultCommand("signal");
		rdata.setMessage("PauseMuisc");
		JniBridge.jsonToCpp(rdata.toString());

		System.out.println("[mississippi] onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(this);

		System.out.println("[mississippi] onDestroy 0000");

		ResultData rdata = new ResultData();
		rdata.setResultCommand("signal");
		rdata.setMessage("PauseMuisc");
		// Destroy sends PauseMuisc after Sdk.onDestroy has run.
		JniBridge.jsonToCpp(rdata.toString());

		System.out.println("[mississippi] onDestroy");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents and activity results are forwarded so the SDK sees results from screens it
		// opened.
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	/* 获取渠道标识 */
	public String getNativeVariable(String info) {
		// For "channelType" the int becomes a decimal string, e.g. 24 gives "24". Every other
		// input, including openDebug and closeDebug, returns "".
		if (info.equals("channelType")) {
			int channelType = Extend.getInstance().getChannelType();
			return channelType+"";
		}

		if (info.equals("openDebug")) //  打开调试模式
		{
			QuickSDK.getInstance().setDebugMode(true);
		}
		else if (info.equals("closeDebug")) // 关闭调试模式
		{
			QuickSDK.getInstance().setDebugMode(false);
		}

		return "";
	}
}
