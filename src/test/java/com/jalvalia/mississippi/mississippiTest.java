/*
 * Robolectric tests that start the game activity and call JniBridge's static entries as native
 * code would. They check what native code received, read through GameLibrary, and what the
 * QuickSDK stubs kept. Results reach native code through the stub GL view's queue on the main
 * looper, so received() idles that looper before reading. The stubs are process-wide singletons,
 * so startGame puts back every field a test may change.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalvalia.utilities.JniBridge;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.GameLibrary;

/** The game screen and what native code asks of it through JniBridge. */
@RunWith(RobolectricTestRunner.class)
public class mississippiTest {

	/**
	 * Expected result prefixes; the tests compare whole texts, so the key order resultCommand,
	 * channelID, success is checked too.
	 */
	private static final String LOGIN = "{\"resultCommand\":\"login\",\"channelID\":\"quick\",\"success\":";
	private static final String PAY = "{\"resultCommand\":\"pay\",\"channelID\":\"quick\",\"success\":";
	private static final String ROLE = "\"serverID\":\"s1\",\"serverName\":\"One\",\"legionName\":\"L\",\"vipLv\":\"2\"";

	private ActivityController<mississippi> controller;
	private mississippi activity;

	@Before
	public void startGame() {
		// Cleared before setup so calls holds exactly this activity's onCreate, onStart and
		// onResume.
		Sdk.getInstance().calls.clear();
		controller = Robolectric.buildActivity(mississippi.class).setup();
		activity = controller.get();
		Extend.getInstance().setChannelType(24);
		// A signed-in user makes the stub login succeed; signIn(null) makes it cancel.
		User.getInstance().signIn(new UserInfo("1234", "Ann", "t0k"));
		User.getInstance().role = null;
		Payment.getInstance().order = null;
		Sdk.getInstance().setSDKShowExitDialog(false);
		// Drains what startup sent, so each test sees only its own results.
		received();
	}

	/** What reached native code since the last call, once queued GL events have run. */
	private static String[] received() {
		// Without this idle, results queued through onJsonToCpp stay unsent.
		shadowOf(Looper.getMainLooper()).idle();
		return GameLibrary.take();
	}

	private static void assertReceived(String... expected) {
		assertEquals(Arrays.asList(expected), Arrays.asList(received()));
	}

	@Test
	public void gameScreenIsSetUpOnlyByTheTaskRoot() {
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(activity, mississippi.getContext());
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), Sdk.getInstance().calls);

		// Cleared so the null below shows the non-root activity registered no context.
		mississippi.STATIC_REF = null;
		ActivityController<mississippi> second = Robolectric.buildActivity(mississippi.class);
		shadowOf(second.get()).setIsTaskRoot(false);
		second.create();
		assertNull(mississippi.getContext());
		assertEquals(0, second.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Still three entries: the non-root create forwarded no onCreate to the SDK.
		assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), Sdk.getInstance().calls);
	}

	@Test
	public void initFailureShowsTheSdkMessage() {
		JniBridge.initSDK();
		// Called directly, since the stub init always succeeds.
		QuickSDK.getInstance().initNotifier.onFailed("网络错误", "");
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginGivesTheUserToNativeCode() {
		JniBridge.initSDK();
		JniBridge.showLogin();
		// userName joins uid and channel type with an underscore: uid 1234 and channel 24 give
		// 1234_24.
		assertReceived(LOGIN + "true,\"userName\":\"1234_24\",\"nickName\":\"Ann\",\"userToken\":\"t0k\"}");
		// With no user the stub login cancels, giving success false and no user fields.
		User.getInstance().signIn(null);
		JniBridge.showLogin();
		assertReceived(LOGIN + "false}");
	}

	@Test
	public void loginBeforeInitRetriesInitOnly() {
		JniBridge.showLogin();
		// Before initSDK a login only toasts and sends nothing; the stub init succeeds at once, so
		// the next login yields one result.
		assertEquals("SDK未初始化或初始化失败。", ShadowToast.getTextOfLatestToast());
		assertReceived();
		JniBridge.showLogin();
		assertEquals(1, received().length);
	}

	@Test
	public void logoutReachesNativeCodeOnTheGlThread() {
		JniBridge.initSDK();
		JniBridge.showLogout();
		// Nothing has arrived yet without idling, because onJsonToCpp only queues the send.
		assertEquals(0, GameLibrary.take().length);
		assertReceived("{\"resultCommand\":\"logout\"}");
	}

	@Test
	public void switchAccountGivesTheNewUser() {
		JniBridge.initSDK();
		// Both results come in order in one drain; a null user gives success false with no user
		// fields.
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("77", "Bo", "t1"));
		QuickSDK.getInstance().switchAccountNotifier.onSuccess(null);
		assertReceived("{\"resultCommand\":\"switch\",\"channelID\":\"quick\",\"success\":true,"
				+ "\"userName\":\"77_24\",\"nickName\":\"Bo\",\"userToken\":\"t1\"}",
				"{\"resultCommand\":\"switch\",\"channelID\":\"quick\",\"success\":false}");
	}

	@Test
	public void payHandsOrderAndRoleToTheSdk() {
		JniBridge.initSDK();
		String order = "{" + ROLE + ",\"rname\":\"Ann\",\"rid\":\"r9\",\"level\":\"30\",\"balance\":\"100\","
				+ "\"ext\":\"cp1\",\"goodsName\":\"Gems\",\"callback\":\"http://localhost/cb\",\"gold\":\"60\","
				+ "\"price\":\"6.00\",\"id\":\"g1\",\"extraParam\":\"x\"}";
		// Only the next stub payment succeeds; the repeat below fails as unpaid.
		Payment.getInstance().setNextPaid();
		JniBridge.showPay(order);
		assertReceived(PAY + "true}");
		// Native keys map as ext to CpOrderID, gold to Count, price to Amount, id to GoodsID,
		// extraParam to ExtrasParams, goodsName to GoodsDesc and callback to CallbackUrl. For the
		// role, legionName maps to PartyName and rid to GameRoleID.
		assertEquals("cp1", Payment.getInstance().order.values.get("CpOrderID"));
		// Types matter: Count must be the Integer 60 parsed from "60", and Amount the Double 6.0
		// from "6.00".
		assertEquals(60, Payment.getInstance().order.values.get("Count"));
		assertEquals(6.0, Payment.getInstance().order.values.get("Amount"));
		assertEquals("g1", Payment.getInstance().order.values.get("GoodsID"));
		assertEquals("x", Payment.getInstance().order.values.get("ExtrasParams"));
		assertEquals("Gems", Payment.getInstance().order.values.get("GoodsDesc"));
		assertEquals("http://localhost/cb", Payment.getInstance().order.values.get("CallbackUrl"));
		assertEquals("L", Payment.getInstance().role.values.get("PartyName"));
		assertEquals("r9", Payment.getInstance().role.values.get("GameRoleID"));

		JniBridge.showPay(order);
		// The stub's failure text arrives as message; a cancel sends success false without one and
		// shows a toast instead.
		assertReceived(PAY + "false,\"message\":\"未支付\"}");
		QuickSDK.getInstance().payNotifier.onCancel("cp1");
		assertReceived(PAY + "false}");
		assertEquals("支付取消。", ShadowToast.getTextOfLatestToast());

		Payment.getInstance().order = null;
		// Without the ext key no payment is made, so order stays null.
		JniBridge.showPay(order.replace("\"ext\"", "\"ex\""));
		assertNull(Payment.getInstance().order);
	}

	@Test
	public void roleInfoReachesTheSdk() {
		String param = "{" + ROLE + ",\"playerName\":\"Ann\",\"accountID\":\"a1\",\"gold\":\"5\",\"lv\":\"30\","
				+ "\"legionID\":\"l1\",\"gender\":\"f\",\"combat\":\"900\",\"legionRoleID\":\"lr\",\"legionRoleName\":\"Chief\","
				+ "\"professionID\":\"p1\",\"profession\":\"Mage\",\"friendList\":\"[]\",\"roleCreateTime\":\"1700000000\",";
		// Neither this direct entry with the string "yes" nor the jsonFromCpp param below, which
		// lacks gold, sets a role.
		JniBridge.setGameInfo(param + "\"isCreatePlayer\":\"yes\"}");
		JniBridge.jsonFromCpp("{\"cmd\":\"setGameInfo\",\"param\":" + param.replace("\"gold\":\"5\",", "") + "\"isCreatePlayer\":true}}");
		assertNull(User.getInstance().role);

		JniBridge.jsonFromCpp("{\"cmd\":\"setGameInfo\",\"param\":" + param + "\"isCreatePlayer\":true}}");
		assertTrue(User.getInstance().createRole);
		// 17 is every GameRoleInfo setter, so one complete param fills them all.
		assertEquals(17, User.getInstance().role.values.size());
		assertEquals("Ann", User.getInstance().role.values.get("GameRoleName"));
		// GameRoleID comes from accountID here but from rid in pay.
		assertEquals("a1", User.getInstance().role.values.get("GameRoleID"));
		assertEquals("5", User.getInstance().role.values.get("GameBalance"));
		assertEquals("Chief", User.getInstance().role.values.get("PartyRoleName"));
		assertEquals("[]", User.getInstance().role.values.get("Friendlist"));
		assertEquals("1700000000", User.getInstance().role.values.get("RoleCreateTime"));
	}

	@Test
	public void exitUsesTheChannelDialogWhereItHasOne() {
		String exit = "{\"cmd\":\"Dot\",\"func\":\"quick_showExit\"}";
		// Before initSDK and with the SDK's exit-dialog flag off, native code only gets showExit.
		JniBridge.jsonFromCpp(exit);
		assertReceived("{\"resultCommand\":\"showExit\"}");

		JniBridge.initSDK();
		Sdk.getInstance().setSDKShowExitDialog(true);
		// With the SDK initialised and the flag on, the stub exit answers at once: the game sends
		// exit, finishes and calls System.exit(0).
		SplashActivityTest.assertExits(() -> JniBridge.jsonFromCpp(exit));
		assertReceived("{\"resultCommand\":\"exit\"}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherCommandsChangeNothing() {
		// Unknown funcs, an unknown cmd and non-JSON text are all ignored without throwing.
		JniBridge.jsonFromCpp("{\"cmd\":\"Dot\",\"func\":\"bugly_log\",\"params\":{\"p1\":{\"tag\":\"t\",\"type\":\"e\"}}}");
		JniBridge.jsonFromCpp("{\"cmd\":\"Dot\",\"func\":\"share\"}");
		JniBridge.jsonFromCpp("{\"cmd\":\"dance\"}");
		JniBridge.jsonFromCpp("not json");
		assertReceived();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lifecycleIsHandedToSdkAndNativeCode() {
		Sdk.getInstance().calls.clear();
		controller.pause().stop().restart().resume().newIntent(new Intent());
		shadowOf(activity).callOnActivityResult(1, 0, null);
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
				"onActivityResult", "onPause", "onStop", "onDestroy"), Sdk.getInstance().calls);
		String pause = "{\"resultCommand\":\"signal\",\"message\":\"PauseMuisc\"}";
		String resume = "{\"resultCommand\":\"signal\",\"message\":\"ResumeMuisc\"}";
		// Ten SDK lifecycle calls yield eight signals, delivered in call order by one drain;
		// startup's own signals were drained in startGame.
		assertReceived(pause, pause, resume, resume, resume, pause, pause, pause);
	}

	@Test
	public void nativeVariables() {
		assertEquals("24", JniBridge.getNativeVariable("channelType"));
		// openDebug and closeDebug answer empty and switch the SDK debug flag; version also
		// answers empty.
		assertEquals("", JniBridge.getNativeVariable("openDebug"));
		assertTrue(QuickSDK.getInstance().debugMode);
		assertEquals("", JniBridge.getNativeVariable("closeDebug"));
		assertFalse(QuickSDK.getInstance().debugMode);
		assertEquals("", JniBridge.getNativeVariable("version"));
	}
}
