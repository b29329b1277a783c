package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.fentatro.gateway.Gateway;
import com.system.activity.MainActivity;
import com.system.activity.TabLoginActivity;
import com.system.consts.Consts;

/** What every test shares: the gateway stand-in on this machine, a fresh store and app state, waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

	public static final String GATEWAY = "http://127.0.0.1:18080/fentaTro_wg";

	@BeforeClass
	public static void gateway() throws Exception {
		// another build on this machine may hold the port for a while: wait for it
		for (int i = 0;; i++) {
			try {
				Gateway.start();
				return;
			} catch (java.net.BindException e) {
				if (i > 900) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
	}

	@Before
	public void fresh() throws Exception {
		Gateway.reset();
		for (Field f : Consts.class.getFields()) {
			if (Modifier.isFinal(f.getModifiers())) {
				continue;
			}
			Class<?> t = f.getType();
			f.set(null, t == int.class ? (Object) 0 : Map.class.isAssignableFrom(t) ? new HashMap<Object, Object>()
					: Collection.class.isAssignableFrom(t) ? new ArrayList<Object>() : null);
		}
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper and lets the app's threads work until the condition holds (30 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Waits for a toast with that text. */
	public static void toast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the app to start the given activity, then creates, starts and resumes it. */
	public static <T extends Activity> T next(Class<T> cls) {
		Intent[] started = new Intent[1];
		waitFor("start of " + cls.getSimpleName(), () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				started[0] = i;
			}
			return started[0] != null;
		});
		return Robolectric.buildActivity(cls, started[0]).setup().get();
	}

	/** Logs in through MainActivity with the server already chosen, and opens the tab screen. */
	public static TabLoginActivity login(String name, String password) {
		app().getSharedPreferences("mainrukou", Context.MODE_PRIVATE).edit().putString("rukou", GATEWAY).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.loginName)).setText(name);
		((EditText) main.findViewById(R.id.passWord)).setText(password);
		((Button) main.findViewById(R.id.butLogin)).performClick();
		TabLoginActivity tabs = next(TabLoginActivity.class);
		assertNotNull(Consts.user);
		return tabs;
	}

	/**
	 * Shows tab n (0..4) and returns the activity it hosts. Robolectric's TabHost shadow only records
	 * the tabs (it starts no child), so the activity is built here from the tab's own intent.
	 */
	public static <T extends Activity> T tab(TabLoginActivity tabs, int n, Class<T> cls) {
		tabs.getTabHost().setCurrentTab(n);
		shadowOf(Looper.getMainLooper()).idle();
		Intent content = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		assertEquals(cls.getName(), content.getComponent().getClassName());
		return Robolectric.buildActivity(cls, content).setup().get();
	}

	/** Runs the steps while the gateway answers that service (as "/User_...") with an error page. */
	public static void errorPage(String service, Runnable steps) {
		answering(service, f -> "<html><body>500 Internal Server Error</body></html>", steps);
	}

	/** Runs the steps while that service answers as given; null makes it unknown (404, an empty reply). */
	public static void answering(String service, Gateway.Service answer, Runnable steps) {
		Gateway.Service given = Gateway.services.put(service, answer);
		try {
			steps.run();
		} finally {
			Gateway.services.put(service, given);
		}
	}
}
