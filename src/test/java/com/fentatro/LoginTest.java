/*
 * Tests the login screen MainActivity: first-start server choice, copying of the obd database,
 * creation of the local tables, and login with its failure cases. They also cover push tags,
 * remembered credentials and the version prompt. Most tests start through start(), which stores
 * the server in the mainrukou preferences first so the login form shows instead of the server
 * picker. The results are read back from views, Consts statics, SharedPreferences, the PushManager
 * tag set and SQLite databases opened read-only. Gateway paths are made to fail with answering or
 * errorPage around the steps that use them.
 */
package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.fentatro.gateway.Gateway;
import com.system.activity.MainActivity;
import com.system.activity.TabLoginActivity;
import com.system.consts.Consts;
import com.system.util.DatabaseManager;

/** Issue 3: MainActivity's server choice, log-in and version prompt against the gateway stand-in. */
public class LoginTest extends AppHost {

	/** A later start: the server was chosen before. */
	private static MainActivity start() {
		// commit writes synchronously, so the stored server is in place before the activity's
		// onCreate reads it; with no value the picker (body2) shows, as
		// firstStartPicksServerFromList checks.
		app().getSharedPreferences("mainrukou", Context.MODE_PRIVATE).edit().putString("rukou", GATEWAY).commit();
		// setup runs create, start and resume, so any checks the activity makes at start have
		// begun when it returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void logIn(MainActivity main, String name, String password) {
		((EditText) main.findViewById(R.id.loginName)).setText(name);
		((EditText) main.findViewById(R.id.passWord)).setText(password);
		main.findViewById(R.id.butLogin).performClick();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static boolean shown(MainActivity main, int id) {
		return main.findViewById(id).isShown();
	}

	/**
	 * Collects column 0 of every row as a string; try-with-resources closes the cursor even when
	 * an assertion later fails.
	 */
	private static List<String> rows(SQLiteDatabase db, String sql) {
		List<String> l = new ArrayList<String>();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				l.add(c.getString(0));
			}
		}
		return l;
	}

	@Test
	public void firstStartPicksServerFromList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(main, R.id.body2));
		assertFalse(shown(main, R.id.body));
		// Confirming before any server is chosen only gives a toast and does not switch screens.
		main.findViewById(R.id.butLogin1).performClick();
		toast("请选择目标服务器");

		main.findViewById(R.id.spinner1).performClick();
		waitFor("server list", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		ListView servers = (ListView) list.findViewById(R.id.list);
		assertEquals(1, servers.getCount());
		// A null view is enough here: the list's item click handler is reached by position 0
		// alone.
		servers.performItemClick(null, 0, 0);
		assertEquals("本机网关", text(main, R.id.spinner1));
		// The choice is held in the static Consts.url_str, which later requests read, as well as
		// shown on the spinner button.
		assertEquals(GATEWAY, Consts.url_str);
		assertFalse(list.isShowing());

		main.findViewById(R.id.butLogin1).performClick();
		assertTrue(shown(main, R.id.body));
		assertFalse(shown(main, R.id.body2));
		// The server is written to preferences only on confirming, which is why the second
		// activity built below opens straight on the login form.
		assertEquals(GATEWAY, app().getSharedPreferences("mainrukou", Context.MODE_PRIVATE).getString("rukou", null));
		// 下次启动直接显示登录界面
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(again, R.id.body));
		assertFalse(shown(again, R.id.body2));
	}

	@Test
	public void startCopiesObdDatabaseAndCreatesLocalTables() {
		start();
		File obd = new File(DatabaseManager.DB_PATH, "obd.db");
		// Besides the file existing, the row count below must be above zero, so an empty copy of
		// the database would fail the test.
		assertTrue(obd.exists());
		SQLiteDatabase hitches = SQLiteDatabase.openDatabase(obd.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertTrue(Integer.parseInt(rows(hitches, "select count(*) from VEHICLEHITCH").get(0)) > 0);
		hitches.close();
		SQLiteDatabase local = SQLiteDatabase.openDatabase(app().getDatabasePath("fentatro.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// containsAll allows the local database to hold more tables than the seven listed.
		assertTrue(rows(local, "select name from sqlite_master where type='table'").containsAll(Arrays.asList(
				"user", "UserModuleList", "RestrictionsRules", "vehicle", "brandnumbers", "netvehicle", "dirverinfo")));
		local.close();
	}

	@Test
	public void rightLogInOpensFiveTabsAndSavesUser() {
		// PushManager keeps its tags in a static set shared by every test, so it is emptied first
		// to see only this login's tags.
		PushManager.getTags().clear();
		TabLoginActivity tabs = login("admin", "123456");
		// Robolectric's TabHost keeps the tab specs without building the tab bar: read them tab by tab
		List<String> titles = new ArrayList<String>();
		List<String> screens = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			// The tab must be made current before its spec can be read through getCurrentTabSpec.
			tabs.getTabHost().setCurrentTab(i);
			ShadowTabSpec spec = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec());
			titles.add(((TextView) spec.getIndicatorAsView().findViewById(R.id.title)).getText().toString());
			screens.add(spec.getContentAsIntent().getComponent().getClassName());
		}
		assertEquals(Arrays.asList("首页", "派车", "监控", "任务", "费用"), titles);
		assertEquals(Arrays.asList("com.system.activity.HomePagActivity", "com.galsalia.activity.SendCarActivity",
				"com.garneto.activity.JkMainActivity", "com.galsalia.activity.DriverTaskActivity",
				"com.dalvonex.activity.FeesManagementActivity"), screens);
		assertEquals("101", Consts.user.getId());
		// Besides the user id 101, admin gets a second tag that the replacement test shows 张师傅
		// does not receive.
		assertEquals(new HashSet<String>(Arrays.asList("101", "1pushandroid")), PushManager.getTags());
		// The user is stored as JSON text in the userInfo preferences, so a substring match on the
		// name field is enough.
		assertTrue(app().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("user", "")
				.contains("\"name\":\"admin\""));
		SQLiteDatabase local = SQLiteDatabase.openDatabase(app().getDatabasePath("fentatro.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(Arrays.asList("admin"), rows(local, "select name from user"));
		// Eight module rows are stored for admin in UserModuleList.
		assertEquals(8, rows(local, "select usermodule from UserModuleList").size());
		local.close();
	}

	@Test
	public void pushTagsOfThePreviousUserAreReplaced() {
		PushManager.getTags().clear();
		login("admin", "123456");
		// 张师傅没有932/1236权限：只有自己的id一个标签，上一个用户的标签被删除
		login("张师傅", "111111");
		// Only 102 remains, so admin's 101 and second tag were removed rather than added to.
		assertEquals(new HashSet<String>(Arrays.asList("102")), PushManager.getTags());
	}

	@Test
	public void wrongPasswordToastsEachTryAndKeepsTheForm() {
		MainActivity main = start();
		// 密码错不自动重发，也不换到选择服务器界面：用户改对密码即可登录
		for (int i = 0; i < 4; i++) {
			// Clearing toasts each round makes the check below see this attempt's toast, not one
			// from an earlier round.
			ShadowToast.reset();
			logIn(main, "admin", "654321");
			toast("该用户不存在或密码错误");
		}
		assertTrue(shown(main, R.id.body));
		assertFalse(shown(main, R.id.body2));
		// Consts.user stays null after every failed attempt, so nothing of a half-done login is
		// kept.
		assertNull(Consts.user);
		// The same form, without a restart, still logs in once the right password is typed.
		logIn(main, "admin", "123456");
		next(TabLoginActivity.class);
	}

	@Test
	public void unreachableLogInAfterRetriesShowsPicker() {
		// With the login path answered by null, no attempt gets through and the screen falls back
		// to the server picker.
		answering("/User_UserLoginAndroid", null, () -> {
			MainActivity main = start();
			logIn(main, "admin", "123456");
			// 连不上时代码自己重试三次后换回选择服务器界面
			toast("网络不通畅，请检查网络或更换目标服务器");
			assertTrue(shown(main, R.id.body2));
		});
	}

	@Test
	public void errorPagesAreToldAndCrashNothing() {
		errorPage("/User_renturnVersion", () -> errorPage("/User_UserLoginAndroid", () -> {
			MainActivity main = start();
			// Waiting for newestversion to be stored makes the version check's error page handled
			// before the login request is sent.
			waitFor("version check", () -> app().getSharedPreferences("consts", Context.MODE_PRIVATE)
					.getString("newestversion", null) != null);
			logIn(main, "admin", "123456");
			toast("服务器端维护，请稍后再试");
		}));
		// Checked after both error pages are gone: the failed login set no user.
		assertNull(Consts.user);
	}

	@Test
	public void disabledUserIsRefused() {
		logIn(start(), "lisi", "123456");
		toast("该用户已停用，如需启用请联系管理员");
		assertNull(Consts.user);
	}

	@Test
	public void rememberedPasswordFillsTheNextStart() {
		MainActivity main = start();
		((CheckBox) main.findViewById(R.id.cb_main_pass)).setChecked(true);
		logIn(main, "张师傅", "111111");
		next(TabLoginActivity.class);
		MainActivity again = start();
		assertTrue(((CheckBox) again.findViewById(R.id.cb_main_pass)).isChecked());
		assertEquals("张师傅", text(again, R.id.loginName));
		assertEquals("111111", text(again, R.id.passWord));
	}

	@Test
	public void withoutRememberOnlyTheNameIsFilled() {
		// login() does not tick the remember box, so the next start fills only the name and leaves
		// the password empty.
		login("张师傅", "111111");
		MainActivity again = start();
		assertFalse(((CheckBox) again.findViewById(R.id.cb_main_pass)).isChecked());
		assertEquals("张师傅", text(again, R.id.loginName));
		assertEquals("", text(again, R.id.passWord));
	}

	@Test
	public void newerServerVersionOpensUpdateDialog() {
		// The server's version is raised to 1.2 while the app reports 1.0, so the start finds a
		// newer version.
		Gateway.store.addProperty("version", "1.2");
		start();
		waitFor("软件更新", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog update = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("软件更新", update.getTitle().toString());
		assertEquals("当前版本:1.0, 发现新版本:1.2, 是否更新?", update.getMessage().toString());
	}

	@Test
	public void sameServerVersionOpensNothing() throws Exception {
		start();
		waitFor("version check", () -> app().getSharedPreferences("consts", Context.MODE_PRIVATE)
				.getString("nowversion", null) != null);
		// The sleep and the always-true waitFor let any dialog posted after the check appear
		// before asserting that none did.
		Thread.sleep(300);
		waitFor("handled", () -> true);
		assertEquals("1.0", Consts.newestversion);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
