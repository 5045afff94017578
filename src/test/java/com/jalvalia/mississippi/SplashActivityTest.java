/*
 * Robolectric tests of the launch path: launch builds SplashActivity from the package's launch
 * intent, checks the splash colour, and idles the main looper so the splash's posted end runs.
 * answerPrivacy clicks a button of the latest dialog and idles again for whatever the click posts.
 * Agreeing must start and register the mississippi activity and finish the splash. Refusing must
 * finish it, start nothing and call System.exit(0), which assertExits turns into an exception.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

/** The launcher's splash, then the privacy prompt. Run alone, it starts the app. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** Runs the call and asserts that it ends the process with System.exit(0). */
	static void assertExits(ThrowingRunnable call) {
		// checkExit throws with the status in the message, so System.exit(0) becomes a
		// SecurityException reading "exit 0" instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// An empty check permits every other permission, including the one that
			// setSecurityManager(null) in the finally block needs.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, call).getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	private SplashActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The stub splash view takes its colour from getBackgroundColor, so this requires
		// SplashActivity to answer opaque white.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	private static void answerPrivacy(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void agreeingToPrivacyStartsTheGame() {
		SplashActivity splash = launch();
		answerPrivacy(AlertDialog.BUTTON_POSITIVE);
		Intent game = shadowOf(splash).getNextStartedActivity();
		assertEquals(mississippi.class.getName(), game.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building from the started intent must make the new activity what
		// mississippi.getContext() returns.
		assertSame(Robolectric.buildActivity(mississippi.class, game).setup().get(), mississippi.getContext());
	}

	@Test
	public void refusingPrivacyEndsTheProcess() {
		SplashActivity splash = launch();
		assertExits(() -> answerPrivacy(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(splash.isFinishing());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
