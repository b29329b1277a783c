/*
 * Tests the 派车 tab for several users: which tiles each user's rights open, the request form with a
 * destination from the map or a place search, and the user's own past requests with detail and
 * cancel. It also covers the approval query and its filters, approving with a plate and a driver,
 * refusing with a reason, and delegating and revoking. Static helpers walk the screens: sendCar
 * logs in and opens tab 1, form, own, approval and query follow buttons, and pick, pickTime and
 * choose fill dialogs. rows renders each list row as one string for comparison. A @Before step
 * nulls BaseData's public fields, since the form keeps its choices there across activities and
 * tests.
 */
package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.cyletix.activity.StateDetectionActivity;
import com.fentatro.gateway.Gateway;
import com.galsalia.activity.ApplyfActivityList;
import com.galsalia.activity.ApplyfListInfoActivity;
import com.galsalia.activity.ApplyforActivity;
import com.galsalia.activity.ApproveActivity;
import com.galsalia.activity.ApproveListActivity;
import com.galsalia.activity.ApproveListInfoActivity;
import com.galsalia.activity.ApproverRefusalReasonActivity;
import com.galsalia.activity.DestinationPoiSearch;
import com.galsalia.activity.SendCarActivity;
import com.google.gson.JsonObject;
import com.system.consts.BaseData;
import com.system.consts.Consts;

/** Issue 5, the 派车 tab part 1: tiles and rights, applying, own requests, approval, refusal, delegation. */
public class SendCarTest extends AppHost {

	@Before
	public void freshForm() throws Exception {
		// the form's static carry-over (ApplyforActivity's onPause) starts empty in every test
		for (Field f : BaseData.class.getFields()) {
			// set(null, null) works only for static reference fields; an instance or primitive
			// public field added to BaseData would make this throw and fail every test.
			f.set(null, null);
		}
	}

	static SendCarActivity sendCar(String name, String password) {
		// Tab 1 is the 派车 tab, after a fresh login as the given user.
		return tab(login(name, password), 1, SendCarActivity.class);
	}

	static ApplyforActivity form(SendCarActivity tiles) {
		tiles.findViewById(R.id.applyfor).performClick();
		return next(ApplyforActivity.class);
	}

	/** 申请 → 查看以前申请: the user's own requests. */
	static ApplyfActivityList own(SendCarActivity tiles) {
		// The past-requests button on a newly opened form leads to the user's own request list.
		form(tiles).findViewById(R.id.but_applyfor_befor).performClick();
		return next(ApplyfActivityList.class);
	}

	static ApproveActivity approval(SendCarActivity tiles) {
		tiles.findViewById(R.id.approve).performClick();
		return next(ApproveActivity.class);
	}

	static ApproveListActivity query(ApproveActivity filters) {
		filters.findViewById(R.id.btn_approve_querry).performClick();
		return next(ApproveListActivity.class);
	}

	/** The approval query from 2024-01-01 (the seeded requests' time), status as the spinner shows. */
	static ApproveListActivity since2024(ApproveActivity filters) {
		// Month 0 makes the start date 1 January 2024, early enough to include the seeded
		// requests.
		pick(filters, R.id.edit_approve_statrdate, 2024, 0, 1);
		return query(filters);
	}

	/** In the destination screen: type a keyword, take the first suggestion, 确定. */
	static ApplyforActivity destination(ApplyforActivity form, String keyword) {
		form.findViewById(R.id.editdestination).performClick();
		DestinationPoiSearch map = next(DestinationPoiSearch.class);
		// Tapping the address field opens the search dialog, which becomes the latest dialog.
		map.findViewById(R.id.editView1).performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.text)).setText(keyword);
		ListView lv = (ListView) search.findViewById(R.id.list);
		// Suggestions arrive after typing, so the list is awaited before one is taken.
		waitFor("suggestions", () -> lv.getAdapter().getCount() > 0);
		// getView with a null convertView builds row 0 afresh, so the click has a real view
		// without the list being laid out.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Only once the chosen place is marked does the confirm button have coordinates to return
		// to the form.
		waitFor("marker", () -> ((MapView) map.findViewById(R.id.map)).getMap().getOverlays().size() == 1);
		map.findViewById(R.id.btn1).performClick();
		return next(ApplyforActivity.class);
	}

	static void submit(ApplyforActivity form, String cause, String riders) {
		((EditText) form.findViewById(R.id.editcause)).setText(cause);
		((EditText) form.findViewById(R.id.editnumberof)).setText(riders);
		form.findViewById(R.id.butfromok).performClick();
	}

	/** A date picked in the screen's date dialog (month 0-based). */
	static void pick(Activity a, int button, int year, int month, int day) {
		a.findViewById(button).performClick();
		// Idling before fetches the dialog only after it is shown; idling after delivers the date
		// callback to the button text.
		idle();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void pickTime(Activity a, int button, int hour, int minute) {
		a.findViewById(button).performClick();
		idle();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(hour, minute);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Each row of a request list as "proposer plate destination status" (blank columns left out). */
	static List<String> rows(Activity list) {
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<String>();
		// Rows are built from the adapter, not the visible children, so rows beyond the screen are
		// included too.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			StringBuilder s = new StringBuilder();
			for (int id : new int[] { R.id.text_approvelist_proposer_s, R.id.text_approvelist_brandnumber,
					R.id.text_approvelist_destination_s, R.id.text_approvelist_status_s }) {
				String t = ((TextView) row.findViewById(id)).getText().toString();
				// A space goes before a text only if something is already written and the text
				// itself is non-empty, so blank columns add nothing. Example: proposer admin,
				// blank plate, destination 1)天安门广场;, status 待审批 gives "admin 1)天安门广场; 待审批".
				s.append(s.length() == 0 || t.isEmpty() ? "" : " ").append(t);
			}
			rows.add(s.toString());
		}
		return rows;
	}

	static <T extends Activity> T open(Activity list, int row, Class<T> cls) {
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		// The row index serves as both position and id for the click.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		return next(cls);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A row of the list of an items dialog (plate or driver search) after typing into it. */
	static void choose(View dialogButton, String typed, String row) {
		dialogButton.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.text)).setText(typed);
		ListView lv = (ListView) d.findViewById(R.id.list);
		// Typing must narrow the dialog to exactly one row; its title is checked before it is
		// clicked.
		waitFor("rows for " + typed, () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View v = lv.getAdapter().getView(0, null, lv);
		assertEquals(row, ((TextView) v.findViewById(R.id.ItemTitle)).getText().toString());
		lv.performItemClick(v, 0, 0);
	}

	@Test
	public void tilesOpenOnlyWithTheirRight() {
		SendCarActivity tiles = sendCar("李师傅", "222222");
		// Toasts are counted from here, so only the ones caused by the seven clicks below are
		// compared.
		int toasts = ShadowToast.shownToastCount();
		int[] checked = { R.id.applyfor, R.id.approve, R.id.sendexamination, R.id.repayexamination, R.id.repayrecord,
				R.id.sendcarstatus, R.id.oversend };
		for (int id : checked) {
			tiles.findViewById(id).performClick();
		}
		idle();
		// Each of the seven tiles adds one toast for 李师傅, and the last one is the no-right text.
		assertEquals(toasts + checked.length, ShadowToast.shownToastCount());
		assertEquals("对不起，您没有该权限.", ShadowToast.getTextOfLatestToast());
		// Nor did any of the seven clicks start an activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// 车辆检测 asks for no right
		tiles.findViewById(R.id.drivertaskquerry).performClick();
		idle();
		// The vehicle-check tile started its activity for the same user who was refused everywhere
		// else.
		assertEquals(StateDetectionActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// 张师傅: 申请 ("931":"1") opens, 审批 ("932" and "1236" are "0") does not
		tiles = sendCar("张师傅", "111111");
		// form() expects ApplyforActivity to start, so this line alone shows that 张师傅's apply tile
		// opens.
		form(tiles);
		// The reset makes the check below see only the approve tile's toast.
		ShadowToast.reset();
		tiles.findViewById(R.id.approve).performClick();
		toast("对不起，您没有该权限.");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void applyWithADestinationFromTheMap() {
		SendCarActivity tiles = sendCar("张师傅", "111111");
		ApplyforActivity form = form(tiles);
		assertEquals("张师傅", text(form, R.id.editname));
		form.findViewById(R.id.editdestination).performClick();
		DestinationPoiSearch map = next(DestinationPoiSearch.class);
		// Confirming before any place is chosen only toasts, since no coordinates exist yet.
		map.findViewById(R.id.btn1).performClick();
		toast("未能获取经纬度,请重新选择目的地");
		// a tap in the map's middle (天安门) marks it and names its address
		MapView mv = (MapView) map.findViewById(R.id.map);
		// A lone ACTION_UP at the view's centre is taken as a tap there; the address shown comes
		// from a lookup, hence the wait below.
		mv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				mv.getWidth() / 2f, mv.getHeight() / 2f, 0));
		waitFor("address", () -> text(map, R.id.editView1).equals("北京市东城区东长安街"));
		assertEquals(1, mv.getMap().getOverlays().size());
		map.findViewById(R.id.btn1).performClick();
		form = next(ApplyforActivity.class);
		assertEquals("北京市东城区东长安街", text(form, R.id.editdestination));
		// The coordinates travel to the new form as extras; the tolerance is 0.001 degrees.
		assertEquals(39.915, (Double) form.getIntent().getExtras().get("latitude"), 0.001);

		// or a place searched by name, found in its own city; the use date picked
		form = destination(form, "天津站");
		assertEquals(39.1422, (Double) form.getIntent().getExtras().get("latitude"), 0.001);
		// The keyword 南站 resolves to 北京南站, the name then shown on the form.
		form = destination(form, "南站");
		assertEquals("北京南站", text(form, R.id.editdestination));
		// The year 2030 keeps the use time in the future, 5 January at 9:05.
		pick(form, R.id.edituserdates, 2030, 0, 5);
		pickTime(form, R.id.editusertime, 9, 5);
		submit(form, "接领导", "3");
		toast("申请成功");
		JsonObject s = Gateway.find("sendcars", "destination", "北京南站");
		// The stored use time has no leading zero on the hour, 9:05:00, next to status 2 and the
		// two coordinates.
		assertEquals("2030-01-05 9:05:00 2 39.8711 116.3851", Gateway.str(s, "usecartime") + " "
				+ Gateway.str(s, "status") + " " + Gateway.str(s, "destinationx") + " " + Gateway.str(s, "destinationy"));
		// The new request comes after the older one, with no plate yet and still pending.
		assertEquals(List.of("张师傅 京A67890 北京西站 通过", "张师傅 无 北京南站 待审批"),
				rows(own(tiles)));

		// the driver leaves the form (paused, it keeps its choices in BaseData); a non-driver's
		// form in the same process stays at 否
		new Instrumentation().callActivityOnPause(form(tiles));
		form = destination(form(sendCar("admin", "123456")), "中关村");
		// admin, not a driver, gets a form whose self-drive choice stays disabled despite the
		// carried-over data.
		assertFalse(form.findViewById(R.id.Radioselfdrivingyes).isEnabled());
		ShadowToast.reset();
		submit(form, "开会", "2");
		toast("申请成功");
		// The request is stored with whetherdrive 0.
		assertEquals("0", Gateway.str(Gateway.find("sendcars", "carbecause", "开会"), "whetherdrive"));
	}

	@Test
	public void ownRequestsShowTheirDetailAndCanBeCancelled() {
		SendCarActivity tiles = sendCar("admin", "123456");
		ApplyfActivityList list = own(tiles);
		assertEquals(List.of("admin 无 天安门广场 待审批", "admin 无 中关村 拒绝"), rows(list));
		ApplyfListInfoActivity pending = open(list, 0, ApplyfListInfoActivity.class);
		// A pending request hides the refusal reason field.
		assertFalse(pending.findViewById(R.id.tv_approvelistinfo_refusalReason).isShown());

		ApplyfListInfoActivity refused = open(list, 1, ApplyfListInfoActivity.class);
		assertEquals("拒绝   车辆不足", text(refused, R.id.text_approvelistinfo_status_s) + " "
				+ text(refused, R.id.tv_approvelistinfo_status_refusalReason));
		assertTrue(refused.findViewById(R.id.tv_approvelistinfo_refusalReason).isShown());

		// the first detail, still open under the second, gets its own cancel's result
		pending.findViewById(R.id.but_approvelistinfo_ok).performClick();
		// The progress dialog is taken right after the click, so its closing can be checked once
		// the cancel has answered.
		Dialog progress = ShadowDialog.getLatestDialog();
		toast("取消成功");
		assertFalse(progress.isShowing());
		// After the cancel the form screen opens again, and its past list now holds only the
		// refused request.
		next(ApplyforActivity.class).findViewById(R.id.but_applyfor_befor).performClick();
		assertEquals(List.of("admin 无 中关村 拒绝"), rows(next(ApplyfActivityList.class)));
	}

	@Test
	public void approvalQueryFiltersTheGroupsRequests() {
		ApproveActivity filters = approval(sendCar("admin", "123456"));
		// by default: pending, applied since yesterday 07:00 — the seeded ones are older
		filters.findViewById(R.id.btn_approve_querry).performClick();
		toast("没有查询到记录");

		pick(filters, R.id.edit_approve_statrdate, 2024, 0, 1);
		pick(filters, R.id.edit_approve_enddate, 2024, 5, 1);
		assertEquals("2024-06-01", text(filters, R.id.edit_approve_enddate));
		// 23:00 on 1 June keeps the refusal of 2 June out of the results.
		pickTime(filters, R.id.edit_approve_endtime, 23, 0);
		((Spinner) filters.findViewById(R.id.spinner1)).setSelection(0);
		// an error page in place of the list: no records, the dialog closed
		errorPage("/SendCar_querySendCarAllNew", () -> {
			ShadowToast.reset();
			filters.findViewById(R.id.btn_approve_querry).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			toast("没有查询到记录");
			// The error page is treated as no records, and the dialog still closes.
			assertFalse(progress.isShowing());
		});
		// the whole group, applied up to 2024-06-01 23:00 (not the refusal of 06-02, not group 2's)
		assertEquals(List.of("admin 1)天安门广场; 待审批", "张师傅 1)北京西站; 通过"), rows(query(filters)));
		((EditText) filters.findViewById(R.id.edit_approve_name)).setText("张");
		((EditText) filters.findViewById(R.id.edit_approve_destination)).setText("西站");
		// The name and destination filters match on parts, 张 and 西站, leaving only 张师傅's request.
		assertEquals(List.of("张师傅 1)北京西站; 通过"), rows(query(filters)));
	}

	@Test
	public void applyThenApproveThenTheApplicantSeesItPassed() {
		ApplyforActivity form = destination(form(sendCar("张师傅", "111111")), "首都");
		// Choosing no self-drive is what the approver later sees as 否.
		form.findViewById(R.id.Radioselfdrivingno).performClick();
		submit(form, "机场接人", "2");
		toast("申请成功");

		ApproveListActivity list = query(approval(sendCar("admin", "123456")));
		assertEquals(List.of("张师傅 1)首都国际机场; 待审批"), rows(list));
		// The group's two drivers must be loaded before the detail opens, or the driver dialog
		// would list fewer.
		waitFor("the group's drivers", () -> Consts.driveronline.size() == 2);
		ApproveListInfoActivity info = open(list, 0, ApproveListInfoActivity.class);
		assertEquals("否", text(info, R.id.text_approvelistinfo_whetherdrive_s));
		info.findViewById(R.id.but_approvelistinfo_ok).performClick();
		Dialog approve = ShadowDialog.getLatestDialog();
		// The plate filter 67 narrows the plates to 京A67890.
		choose(approve.findViewById(R.id.btnbrandnumber), "67", "京A67890");
		// approve without a driver
		approve.findViewById(R.id.button1).performClick();
		// A plate alone is not enough: approving without a driver only toasts.
		toast("请填写完整的信息");
		// a driver search closed unchosen; reopened, the dialog lists and gives every driver
		approve.findViewById(R.id.btndriver).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.text)).setText("李");
		// The search dialog is closed with 李 still typed; reopening it lists every driver again,
		// with 张师傅 first.
		ShadowDialog.getLatestDialog().dismiss();
		approve.findViewById(R.id.btndriver).performClick();
		ListView all = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
		// The driver button shows name--code, here 张师傅 with code 102.
		assertEquals("张师傅--102", ((Button) approve.findViewById(R.id.btndriver)).getText().toString());
		choose(approve.findViewById(R.id.btndriver), "李", "李师傅");
		assertEquals("李师傅--103", ((Button) approve.findViewById(R.id.btndriver)).getText().toString());
		approve.findViewById(R.id.button1).performClick();
		toast("操作成功");
		assertTrue(info.isFinishing());
		// Approving created a task for driver 103 with the chosen plate and state 0.
		JsonObject task = Gateway.find("tasks", "drivercode", "103");
		assertEquals("京A67890 李师傅 0", Gateway.str(task, "brandnumber") + " " + Gateway.str(task, "name") + " "
				+ Gateway.str(task, "state"));

		// The applicant's own list now shows the new request passed, with its plate.
		assertEquals(List.of("张师傅 京A67890 北京西站 通过", "张师傅 京A67890 首都国际机场 通过"),
				rows(own(sendCar("张师傅", "111111"))));
	}

	@Test
	public void refuseWithAReasonTheApplicantThenSees() {
		SendCarActivity tiles = sendCar("admin", "123456");
		// With the status spinner left at pending, only admin's own request is found since 2024.
		ApproveListActivity list = since2024(approval(tiles));
		assertEquals(List.of("admin 1)天安门广场; 待审批"), rows(list));
		open(list, 0, ApproveListInfoActivity.class).findViewById(R.id.but_approvelistinfo_cancel).performClick();
		ApproverRefusalReasonActivity refuse = next(ApproverRefusalReasonActivity.class);
		ListView reasons = (ListView) refuse.findViewById(R.id.refusalreasonlistView);
		// All four stored refusal reasons must be listed before one is picked.
		waitFor("reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4);
		// refuse without a reason
		refuse.findViewById(R.id.bt_SaveRefusalreason).performClick();
		toast("请选择拒绝理由或者填写拒绝理由");
		// Idling lays the list out, so getChildAt(1) returns a row instead of null.
		idle();
		// Picking the second reason copies its text into the reason field.
		reasons.performItemClick(reasons.getChildAt(1), 1, 1);
		assertEquals("理由不充分", text(refuse, R.id.et_refusalreason));
		refuse.findViewById(R.id.bt_SaveRefusalreason).performClick();
		toast("操作成功");
		// After the refusal the flow returns to the approval filters screen.
		next(ApproveActivity.class);

		// Row 0 of admin's own list is now this request, refused with the chosen reason.
		ApplyfListInfoActivity mine = open(own(tiles), 0, ApplyfListInfoActivity.class);
		assertEquals("拒绝   理由不充分", text(mine, R.id.text_approvelistinfo_status_s) + " "
				+ text(mine, R.id.tv_approvelistinfo_status_refusalReason));
	}

	@Test
	public void delegateAndRevoke() {
		ApproveActivity filters = approval(sendCar("admin", "123456"));
		ApproveListInfoActivity info = open(since2024(filters), 0, ApproveListInfoActivity.class);
		// The revoke button is hidden until the request has been delegated.
		assertEquals(View.GONE, info.findViewById(R.id.but_approvelistinfo_cxwt).getVisibility());
		info.findViewById(R.id.but_approvelistinfo_weituo).performClick();
		toast("操作成功");

		((Spinner) filters.findViewById(R.id.spinner1)).setSelection(4);
		// Spinner position 4 filters on the delegated status.
		ApproveListActivity delegated = query(filters);
		assertEquals(List.of("admin 1)天安门广场; 已委托"), rows(delegated));
		info = open(delegated, 0, ApproveListInfoActivity.class);
		// Once delegated, the delegate button is invisible, leaving only revoke.
		assertEquals(View.INVISIBLE, info.findViewById(R.id.but_approvelistinfo_weituo).getVisibility());
		info.findViewById(R.id.but_approvelistinfo_cxwt).performClick();
		toast("撤销成功");
		((Spinner) filters.findViewById(R.id.spinner1)).setSelection(1);
		// After the revoke, position 1 (pending) finds the request again with its old status.
		assertEquals(List.of("admin 1)天安门广场; 待审批"), rows(query(filters)));
	}

	@Test
	public void incompleteFormAndNoPastRequests() {
		ApplyforActivity form = form(sendCar("admin", "123456"));
		// not a driver: self-drive is 否 and can't be changed
		assertTrue(((RadioButton) form.findViewById(R.id.Radioselfdrivingno)).isChecked());
		assertFalse(form.findViewById(R.id.Radioselfdrivingyes).isEnabled());
		// An empty rider count is enough to refuse the whole form.
		submit(form, "开会", "");
		toast("请填写完整的申请信息");
		// The refused form stays open with what was typed.
		assertFalse(form.isFinishing());

		// an error page in place of the list: taken as no records, the dialog closed
		errorPage("/SendCar_querySendCarByUser", () -> {
			ShadowToast.reset();
			form.findViewById(R.id.but_applyfor_befor).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			toast("当前用户没有往期申请记录");
			// The error page is treated as an empty list, and the dialog closes.
			assertFalse(progress.isShowing());
		});

		ShadowToast.reset();
		// 赵师傅 has no requests at all, which gives the same toast without any error page.
		form(sendCar("赵师傅", "333333")).findViewById(R.id.but_applyfor_befor).performClick();
		toast("当前用户没有往期申请记录");
	}
}
