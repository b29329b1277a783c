/*
 * Drives the home tab, reached by logging in and opening tab 0, and checks what it shows. The
 * checks cover the four vehicle counts of the user's group, the company-notice list with its
 * paging on scroll, the notice detail screen, survival of error pages, and the exit that needs
 * back pressed twice. Small helpers read TextViews by id, wait for the notice adapter to reach a
 * row count, and pull map entries out of list items. Tests change the gateway's data through
 * Gateway.find, then pause and resume the activity through Instrumentation so the screen queries
 * again.
 */
package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.fentatro.gateway.Gateway;
import com.system.activity.CompanyNoticeInfoActivity;
import com.system.activity.HomePagActivity;
import com.system.util.CrashHandler;

/** Issue 4: the 首页 tab, its vehicle counts and company notices, with the gateway stand-in. */
public class HomeTest extends AppHost {

	private static HomePagActivity home(String name, String password) {
		return tab(login(name, password), 0, HomePagActivity.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The list follows the order of the four ids, so each expected list in the tests must give the
	 * counts in that same order.
	 */
	private static List<String> counts(HomePagActivity home) {
		return Arrays.asList(text(home, R.id.tv_homepag_groupsum_s), text(home, R.id.tv_homepag_onlinnum_s),
				text(home, R.id.tv_homepag_notlin_s), text(home, R.id.tv_homepag_notdingwei_s));
	}

	/** The notice list once it holds that many rows. */
	private static ListView notices(HomePagActivity home, int rows) {
		ListView list = (ListView) home.findViewById(R.id.lv_companynotice);
		// The adapter is null until the first page arrives, so it is checked before the count; an
		// exact count lets 15 mean page one and 18 mean pages one and two.
		waitFor(rows + " notices", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static String row(ListView list, int position, String key) {
		// Each item is a Map keyed by column names such as noticetitle and operateDate; any other
		// item type makes the cast throw ClassCastException.
		return (String) ((Map<?, ?>) list.getItemAtPosition(position)).get(key);
	}

	@Test
	public void countsOfTheUsersGroupOnOpenAndResume() {
		HomePagActivity home = home("admin", "123456");
		// 总数4，离线1，未定位2，重车1
		waitFor("counts of group 1", () -> counts(home).equals(Arrays.asList("4", "3", "2", "1")));
		notices(home, 15);
		// 一辆车下线后回到首页，统计随之更新
		Gateway.find("vehicles", "oid", "1002").addProperty("netstatus", "离线");
		// A bare Instrumentation calls the lifecycle methods directly, with no second activity
		// covering the home screen.
		Instrumentation lifecycle = new Instrumentation();
		lifecycle.callActivityOnPause(home);
		lifecycle.callActivityOnResume(home);
		waitFor("online after resume", () -> "2".equals(text(home, R.id.tv_homepag_onlinnum_s)));

		// wangwu's login lands on a fresh home screen whose counts differ from admin's, so the
		// figures follow the logged-in user's group.
		HomePagActivity other = home("wangwu", "123456");
		waitFor("counts of group 2", () -> counts(other).equals(Arrays.asList("2", "1", "0", "2")));
	}

	@Test
	public void noticesPageOneThenPageTwoAtTheEnd() {
		HomePagActivity home = home("admin", "123456");
		ListView list = notices(home, 15);
		assertEquals("年终总结会议", row(list, 0, "noticetitle"));
		assertEquals("[2024-06-19 09:00:00]", row(list, 0, "operateDate"));
		assertEquals("节假日值班表", row(list, 14, "noticetitle"));
		// 滚到最后一条停下：加载下一页并接在后面
		list.setSelection(14);
		waitFor("list at its end", () -> list.getLastVisiblePosition() == 14);
		// 下一页没取到：加载提示收起，再停到底时重取这一页
		answering("/CompanyNoticeAction_QueryCompanyNoticeByPage", null, () -> {
			// The idle state is delivered by hand through the listener the shadow holds; inside
			// the block the page request fails, so only the hiding of the load view is awaited.
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor("load hidden", () -> home.findViewById(R.id.rl_load).getVisibility() == View.GONE);
		});
		// Outside the block the same request now succeeds; the load view is visible at once and
		// hidden again when rows 15 to 17 have arrived, for 15 + 3 = 18.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_load).getVisibility());
		notices(home, 18);
		assertEquals("安全行车提醒", row(list, 17, "noticetitle"));
		assertEquals(View.GONE, home.findViewById(R.id.rl_load).getVisibility());
		// 接上的一页不把列表跳回顶上
		assertTrue(list.getFirstVisiblePosition() > 0);
	}

	@Test
	public void errorPagesCrashNothing() throws Exception {
		// A one-element array lets the lambda below record the exception while the local itself
		// stays effectively final.
		Throwable[] crash = new Throwable[1];
		// Any uncaught exception, from any thread, is kept here instead of ending the run, so the
		// assertNull below can see it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		// The two errorPage calls nest, so the info request and the notice request both get an
		// error page during the same start.
		errorPage("/InfoAction_ssMessage", () -> errorPage("/CompanyNoticeAction_QueryCompanyNoticeByPage", () -> {
			HomePagActivity home = home("admin", "123456");
			waitFor("notices given up", () -> home.findViewById(R.id.pb_hpmePage_refresh_progressBar).getVisibility() == View.GONE);
		}));
		// The pause gives background threads time to throw after the progress bar has already been
		// hidden.
		Thread.sleep(300);
		assertNull(crash[0]);
	}

	@Test
	public void tappingANoticeOpensItsDetail() {
		ListView list = notices(home("admin", "123456"), 15);
		// Position 1 is the second notice, whose title is checked on the detail screen.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		CompanyNoticeInfoActivity info = next(CompanyNoticeInfoActivity.class);
		assertEquals("冬季防冻提醒", text(info, R.id.companynotice_info_title));
		assertEquals("    一车队：冬季防冻提醒，请各位按要求执行。\n    发布时间:[2024-06-10 09:00:00]\n",
				text(info, R.id.companynotice_info_content));
		info.findViewById(R.id.companynotice_back).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void startUpPiecesAndDoubleBackExit() {
		// Clearing the default handler first means the assertSame below can pass only if the
		// start-up itself installs CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(null);
		HomePagActivity home = home("admin", "123456");
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertEquals("fentatro-push-key", PushManager.getApiKey());
		// The first back press only shows the exit prompt toast and leaves the activity running;
		// the second one finishes it.
		back(home);
		toast("再按一次退出程序.");
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
	}

	private static void back(Activity a) {
		// A full press, down and then up, reaches the activity whichever of the two events it acts
		// on.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
