/*
 * Tests the 费用 screens reached from tab index 4: a user's own fee records by way of the apply
 * screen, and the approval query with its plate, status, type and applicant filters. Helpers
 * navigate by clicking and taking the next started activity. rows flattens each list row's five
 * text views into one string, so a whole list compares as a list of strings. failing runs a query
 * while the fee endpoint returns an error page and checks that no activity was started.
 */
package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvonex.activity.FeesActivity;
import com.dalvonex.activity.FeesManagementActivity;
import com.dalvonex.activity.FeesShenpiActivity;
import com.dalvonex.activity.FeesShenpiInfoActivity;
import com.dalvonex.activity.FeesShenqingActivity;

/** The 费用 tab: own fee records, the approval query, a record's detail. */
public class FeesTest extends AppHost {

	/** 费用 tab → 申请 → 查看以前申请: the fee list of the signed-in user. */
	static FeesActivity ownRecords(String name, String password) {
		FeesManagementActivity fees = tab(login(name, password), 4, FeesManagementActivity.class);
		((Button) fees.findViewById(R.id.button1)).performClick();
		FeesShenqingActivity apply = next(FeesShenqingActivity.class);
		// The apply screen prefills the signed-in user's team.
		assertEquals("一车队", text(apply, R.id.editText1));
		apply.findViewById(R.id.but_shenqing_befor).performClick();
		return next(FeesActivity.class);
	}

	/** 费用 tab → 审批 as admin. */
	static FeesShenpiActivity approval() {
		FeesManagementActivity fees = tab(login("admin", "123456"), 4, FeesManagementActivity.class);
		((Button) fees.findViewById(R.id.button2)).performClick();
		return next(FeesShenpiActivity.class);
	}

	/** The plate typed, → 查询: the fee list found. */
	static FeesActivity pending(FeesShenpiActivity query, String plate) {
		((EditText) query.findViewById(R.id.editText2)).setText(plate);
		((Button) query.findViewById(R.id.button1)).performClick();
		// Queries with whatever filters the screen holds at that moment; they persist across calls
		// on the same query screen, which approvalQueryFilters relies on.
		return next(FeesActivity.class);
	}

	/** Each row as "applicant date type amount status". */
	static List<String> rows(FeesActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			StringBuilder s = new StringBuilder();
			for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5 }) {
				// A space goes only between fields, so five fields give four single spaces, as in
				// "applicant date type amount status".
				s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
			}
			rows.add(s.toString());
		}
		return rows;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void ownRequestsListOnlyTheUsersRecordsWithTheirStatus() {
		assertEquals(List.of("张师傅 2024-05-06 加油费 350.5 通过", "张师傅 2024-05-08 高速费 85.0 待审批",
				"张师傅 2024-05-10 洗车费 30.0 拒绝"), rows(ownRecords("张师傅", "111111")));
	}

	@Test
	public void approvalQueryListsTheGroupsPendingFeesOfThePlate() {
		assertEquals(List.of("李师傅 2024-05-09 停车费 20.0 待审批"), rows(pending(approval(), "京A12345")));
	}

	@Test
	public void tappingAFeeOpensItsDetail() {
		FeesActivity list = ownRecords("张师傅", "111111");
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// A null view is enough for this screen's listener; position 2 picks the third row, the
		// refused car-wash fee.
		lv.performItemClick(null, 2, 2);
		FeesShenpiInfoActivity info = next(FeesShenpiInfoActivity.class);
		assertEquals("张师傅 2024-05-10 洗车费 30.0 京A12345 拒绝 非出车日洗车", text(info, R.id.textView1) + " "
				+ text(info, R.id.textView2) + " " + text(info, R.id.textView3) + " " + text(info, R.id.textView4) + " "
				+ text(info, R.id.textView5) + " " + text(info, R.id.textView6) + " " + text(info, R.id.textView7));
	}

	@Test
	public void approvalQueryFilters() {
		FeesShenpiActivity query = approval();
		// no plate, and the date buttons still showing their labels: every pending fee of the group
		assertEquals(List.of("张师傅 2024-05-08 高速费 85.0 待审批", "李师傅 2024-05-09 停车费 20.0 待审批",
				"李师傅 2024-05-11 维修费 1280.0 待审批"), rows(pending(query, "")));
		// a plate with no pending fee: the list opens empty
		assertEquals(List.of(), rows(pending(query, "京B22222")));
		// the status, the fee type and the applicant chosen are asked for
		((Spinner) query.findViewById(R.id.editText7)).setSelection(3);
		// Status index 3 yields only the refused fee.
		assertEquals(List.of("张师傅 2024-05-10 洗车费 30.0 拒绝"), rows(pending(query, "")));
		((Spinner) query.findViewById(R.id.editText7)).setSelection(2);
		((Spinner) query.findViewById(R.id.editText6)).setSelection(12);
		// Status index 2 with type index 12 yields only the approved insurance fee.
		assertEquals(List.of("admin 2024-04-20 保险费 4200.0 通过"), rows(pending(query, "")));
		((Spinner) query.findViewById(R.id.editText7)).setSelection(1);
		((Spinner) query.findViewById(R.id.editText6)).setSelection(0);
		((EditText) query.findViewById(R.id.editText4)).setText("李师傅");
		// Status index 1 brings back pending fees, type index 0 lets both types through, and the
		// applicant name keeps only that person's two fees.
		assertEquals(List.of("李师傅 2024-05-09 停车费 20.0 待审批", "李师傅 2024-05-11 维修费 1280.0 待审批"),
				rows(pending(query, "")));
	}

	/** The fee query answered with an error page: the progress dialog closes and no list opens. */
	static void failing(View query) {
		errorPage("/Fees_findFessAll", () -> {
			query.performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			// The progress dialog is the latest one shown after the click; the error page must
			// still close it.
			waitFor("the dialog closed", () -> !d.isShowing());
		});
		// A null here means the failed query started no list screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void errorPageClosesTheDialog() {
		FeesManagementActivity fees = tab(login("张师傅", "111111"), 4, FeesManagementActivity.class);
		((Button) fees.findViewById(R.id.button1)).performClick();
		// The apply screen's earlier-records button and the approval query button both send their
		// query to the same fee endpoint.
		failing(next(FeesShenqingActivity.class).findViewById(R.id.but_shenqing_befor));
		failing(approval().findViewById(R.id.button1));
	}
}
