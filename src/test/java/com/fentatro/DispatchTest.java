/*
 * Drives the dispatch, return, status, end-of-use and driver-task screens end to end under
 * Robolectric. Navigation and the gateway side come from the inherited helpers: login, tab, next,
 * waitFor, toast and errorPage. The small helpers here click a view and then drain the main
 * looper, so work the click posts has run before the next assertion. open and row then return
 * whatever activity the click started. Signing is asynchronous: sign only submits the dialog, and
 * signed must be awaited before confirm is pressed.
 */
package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.galsalia.activity.CheckReturnCar;
import com.galsalia.activity.CheckSendCar;
import com.galsalia.activity.DriverTaskActivity;
import com.galsalia.activity.DriverTaskActivityList;
import com.galsalia.activity.DriverTaskActivityListInfo;
import com.galsalia.activity.OverSendActivityList;
import com.galsalia.activity.RepeyExaminationListActivity;
import com.galsalia.activity.RepeyExaminationListInfoActivity;
import com.galsalia.activity.RepeyRecordActivity;
import com.galsalia.activity.RepeyRecordListActivity;
import com.galsalia.activity.RepeyRecordListInfoActivity;
import com.galsalia.activity.RoutePlanActivity;
import com.galsalia.activity.SendCarActivity;
import com.galsalia.activity.SendCarStatusActivity;
import com.galsalia.activity.SendCarStatusListActivity;
import com.galsalia.activity.SendCarStatusListInfoActivity;
import com.galsalia.activity.SendExaminationListActivity;
import com.galsalia.activity.SendExaminationListInfoActivity;

/**
 * Issue 6, the 派车 tab part 2 and the 任务 tab: dispatch check, route, return check, return records,
 * dispatch status, end of use, driver tasks. The seed's approved request (sid 2: 京A67890, 张师傅,
 * odometer 30412) is where the jobs begin; two returned records of May 2024 are the group's history.
 */
public class DispatchTest extends AppHost {

	/**
	 * Signs in and returns the tile screen of the 派车 tab, index 1 of the main tab host.
	 */
	static SendCarActivity tiles(String name, String password) {
		return tab(login(name, password), 1, SendCarActivity.class);
	}

	/**
	 * The click has already been idled, so the started activity is there for next to take and cast
	 * to cls.
	 */
	static <T extends Activity> T open(Activity a, int id, Class<T> cls) {
		click(a, id);
		return next(cls);
	}

	/**
	 * Idling runs the handlers and posted tasks the click queued, such as showing a dialog or
	 * refreshing a list, before the caller inspects the screen.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The list screens read through this helper put their rows in listView1; the end-of-use screen
	 * uses lv_over and is read directly.
	 */
	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	static <T extends Activity> T row(Activity a, int row, Class<T> cls) {
		ListView lv = list(a);
		// The row view comes from the adapter, and position and id are both the row index, which
		// is what the screen's item listener receives.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		return next(cls);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Overload for row views built by an adapter rather than for a whole screen.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The driver signs in the dialog the button opens (account filled in from the record). */
	static void sign(Activity a, int button, String password) {
		click(a, button);
		// The dialog is taken as the latest one shown, so it must be the one this click opened.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etpassword)).setText(password);
		// This only submits the password; the check answers asynchronously, so a successful sign
		// is followed by signed before confirm is pressed.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static void signed(Activity a, int button) {
		// A successful signature shows as the button text turning into the seeded driver's name.
		waitFor("signature", () -> text(a, button).equals("张师傅"));
	}

	/** A date picked in the screen's date dialog (month 0-based). */
	static void pick(Activity a, int button, int year, int month, int day) {
		click(a, button);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes the month 0-based, so the value 5 selects the sixth month.
		d.updateDate(year, month, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the positive button's listener has written the date into the screen before the
		// caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void approvedCarGoesOutComesBackAndIsRecorded() {
		SendCarActivity tiles = tiles("admin", "123456");
		// an error page instead of the list reads as no records, and the wait dialog closes
		errorPage("/SendCar_querySendCarAllNew", () -> {
			click(tiles, R.id.sendexamination);
			toast("没有查询到记录");
		});
		// Reset so the next expected notice has to come from the return-check click and not from
		// the one just shown.
		ShadowToast.reset();
		errorPage("/CheckCar_newFindCheckCarByUnback", () -> {
			click(tiles, R.id.repayexamination);
			toast("没有查询到记录");
		});
		SendExaminationListActivity approved = open(tiles, R.id.sendexamination, SendExaminationListActivity.class);
		// The seeded approved request is expected as row 0.
		SendExaminationListInfoActivity request = row(approved, 0, SendExaminationListInfoActivity.class);
		assertEquals("京A67890", text(request, R.id.text_approvelistinfo_brandnumber_s));
		CheckSendCar check = open(request, R.id.but_approvelistinfo_ok, CheckSendCar.class);
		// The start odometer is prefilled from the request's record.
		assertEquals("30412", text(check, R.id.edit_checksendcar_startKM_s));
		// a wrong password is refused, 确定 before signing too; the key unchecked here is not kept
		click(check, R.id.cb_checksendcar_givegoods_key);
		sign(check, R.id.edit_checksendcar_driver_s, "000000");
		toast("司机不存在或用车尚未归还");
		// so is the right one while the gateway answers with an error page
		CheckSendCar first = check;
		ShadowToast.reset();
		errorPage("/User_checkDriver", () -> {
			sign(first, R.id.edit_checksendcar_driver_s, "111111");
			toast("司机不存在或用车尚未归还");
		});
		// Without an accepted signature the required fields are incomplete, so confirm is refused.
		click(check, R.id.bt_checksendcar_ok);
		toast("请完善必填信息");
		// Leaving discards this attempt; reopening below starts again from the request.
		click(check, R.id.applyfor_back);
		// afresh: only the key goes out, the body is scratched
		check = open(request, R.id.but_approvelistinfo_ok, CheckSendCar.class);
		// Each click toggles a box; clearing the card and book boxes is what leaves only the key,
		// as the goods text asserted later shows.
		click(check, R.id.cb_checksendcar_givegoods_card);
		click(check, R.id.cb_checksendcar_givegoods_book);
		click(check, R.id.cb_checksendcar_carstatus2);
		sign(check, R.id.edit_checksendcar_driver_s, "111111");
		signed(check, R.id.edit_checksendcar_driver_s);
		click(check, R.id.bt_checksendcar_ok);
		toast("派车成功");
		// On success the screen finishes itself.
		assertTrue(check.isFinishing());
		// Once dispatched, the request drops out of the approved query, so it finds nothing.
		click(tiles, R.id.sendexamination);
		toast("没有查询到记录");

		RepeyExaminationListActivity out = open(tiles, R.id.repayexamination, RepeyExaminationListActivity.class);
		// The dispatched vehicle now appears among those not yet returned.
		RepeyExaminationListInfoActivity car = row(out, 0, RepeyExaminationListInfoActivity.class);
		// Each goods item is followed by two spaces, so the single key reads "钥匙  ".
		assertEquals("钥匙  ", text(car, R.id.text_repeyexaminationlist_givegoods_s));
		assertEquals("是", text(car, R.id.text_repeyexaminationlist_scratch_s));
		CheckReturnCar back = open(car, R.id.but_repeyexaminationlist_ok, CheckReturnCar.class);
		// The end odometer is prefilled from the start value as a decimal: 30412 shows as
		// "30412.0".
		assertEquals("30412.0", text(back, R.id.et_checkreturncar_endkm));
		assertEquals("车身有划痕", text(back, R.id.et_checkreturncar_chekuang));
		// Goods that never went out cannot be checked back, so the card box is hidden.
		assertEquals(View.INVISIBLE, back.findViewById(R.id.cb_checkreturncar_backgoods_card).getVisibility());
		sign(back, R.id.et_checkreturncar_checkperson, "000000");
		toast("司机不存在或用车尚未归还");
		click(back, R.id.bt_checkreturncar_ok);
		toast("请完善必填信息");
		click(back, R.id.applyfor_back);
		back = open(car, R.id.but_repeyexaminationlist_ok, CheckReturnCar.class);
		((EditText) back.findViewById(R.id.et_checkreturncar_endkm)).setText("30480");
		// the key does not come back
		click(back, R.id.cb_checkreturncar_backgoods_key);
		sign(back, R.id.et_checkreturncar_checkperson, "111111");
		signed(back, R.id.et_checkreturncar_checkperson);
		click(back, R.id.bt_checkreturncar_ok);
		toast("还车成功");
		// After the return the vehicle leaves the unreturned list, which is now empty.
		click(tiles, R.id.repayexamination);
		toast("没有查询到记录");

		// all of the group's records: the new one, then the two of May 2024
		RepeyRecordActivity filters = open(tiles, R.id.repayrecord, RepeyRecordActivity.class);
		// The befor button lists records with no date filter, giving the three counted here.
		RepeyRecordListActivity records = open(filters, R.id.bt_repeyrecord_befor, RepeyRecordListActivity.class);
		assertEquals(3, list(records).getAdapter().getCount());
		RepeyRecordListInfoActivity record = row(records, 0, RepeyRecordListInfoActivity.class);
		assertEquals("京A67890", text(record, R.id.text_repeyrecordlistinfo_brandnumber_s));
		// The record holds the end odometer typed on return, 30480, stored as a decimal.
		assertEquals("30480.0", text(record, R.id.text_repeyrecordlistinfo_backKM_s));
		// The check person stored is the signed-in account, not the driver who signed.
		assertEquals("admin", text(record, R.id.text_repeyrecordlistinfo_backcheckperson_s));
		assertEquals("钥匙  ", text(record, R.id.text_repeyrecordlistinfo_givegoods_s));
	}

	@Test
	public void routeRunsFromTheVehicleToTheDestination() {
		SendExaminationListActivity approved = open(tiles("admin", "123456"), R.id.sendexamination,
				SendExaminationListActivity.class);
		ListView lv = list(approved);
		// The route button lives inside the row view, so the click goes to it rather than to the
		// list's item listener.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_line).performClick();
		RoutePlanActivity route = next(RoutePlanActivity.class);
		// Route planning completes asynchronously; the info panel turns visible only once it has.
		waitFor("route", () -> route.findViewById(R.id.ll_route_info).getVisibility() == View.VISIBLE);
		// 京A67890 (39.990, 116.310) to 北京西站 (39.9013, 116.3279): 9980 m, at 40 km/h
		assertEquals("9公里", text(route, R.id.tv_distance));
		// Both values are cut down, not rounded: 9980 m gives 9 km, and 9.98 km at 40 km/h is
		// 14.97 minutes, shown as 14.
		assertEquals("14分钟", text(route, R.id.tv_duration));
		assertEquals(3, ((MapView) route.findViewById(R.id.map)).getMap().getOverlays().size());
	}

	@Test
	public void returnRecordsFollowEveryFilter() {
		RepeyRecordActivity filters = open(tiles("admin", "123456"), R.id.repayrecord, RepeyRecordActivity.class);
		// the range starts and ends now
		click(filters, R.id.bt_repeyrecord_ok);
		toast("没有查询到记录");
		// an error page instead of the records reads as none, and the wait dialog closes
		errorPage("/CheckCar_findCheckCarByUnback", () -> {
			// Reset before each click so each one must raise its own notice.
			ShadowToast.reset();
			click(filters, R.id.bt_repeyrecord_ok);
			toast("没有查询到记录");
			ShadowToast.reset();
			click(filters, R.id.bt_repeyrecord_befor);
			toast("没有查询到记录");
		});
		pick(filters, R.id.et_repeyrecord_checktime_startdate, 2024, 4, 1);
		// Together with the start date picked above, only records marked scratched are asked for,
		// which leaves one.
		click(filters, R.id.rb_repeyrecord_huashang_yes);
		RepeyRecordListActivity records = open(filters, R.id.bt_repeyrecord_ok, RepeyRecordListActivity.class);
		assertEquals(1, list(records).getAdapter().getCount());
		RepeyRecordListInfoActivity record = row(records, 0, RepeyRecordListInfoActivity.class);
		assertEquals("京A12345", text(record, R.id.text_repeyrecordlistinfo_brandnumber_s));
		assertEquals("油卡  ", text(record, R.id.text_repeyrecordlistinfo_givegoods_s));
	}

	@Test
	public void dispatchStatusCountsTheOpenRequestsOfAVehicle() {
		SendCarStatusActivity status = open(tiles("admin", "123456"), R.id.sendcarstatus, SendCarStatusActivity.class);
		plate(status, "12345", "京A12345");
		// The first plate picked has no open request, so the query reports no data.
		click(status, R.id.button1);
		toast("未查询到数据");
		// an error page instead of the plates clears the matches
		click(status, R.id.bt_sendcarstatus_brandnumber);
		// The dialog searches as the text changes, with no button press; waitFor covers the round
		// trip to the gateway.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView plates = (ListView) d.findViewById(R.id.list);
		((EditText) d.findViewById(R.id.text)).setText("12345");
		waitFor("plates", () -> plates.getAdapter() != null);
		errorPage("/ZHVehicle_findZHVehiclesByGroupidRe", () -> {
			((EditText) d.findViewById(R.id.text)).setText("6789");
			// A failed search leaves the list with no adapter at all, not an empty one.
			waitFor("no plates", () -> plates.getAdapter() == null);
		});
		// Closed by hand because no row was picked.
		d.dismiss();
		plate(status, "67890", "京A67890");
		// an error page instead of the vehicles reads as no data, and the wait dialog closes
		ShadowToast.reset();
		errorPage("/CheckCar_findRenwIsBack", () -> {
			click(status, R.id.button1);
			toast("未查询到数据");
		});
		SendCarStatusListActivity vehicles = open(status, R.id.button1, SendCarStatusListActivity.class);
		View v = list(vehicles).getAdapter().getView(0, null, list(vehicles));
		// A vehicle row shows plate, team and the number of open requests, here 1.
		assertEquals("京A67890 一车队 1", text(v, R.id.textView4) + " " + text(v, R.id.textView5) + " " + text(v, R.id.textView6));
		SendCarStatusListInfoActivity requests = row(vehicles, 0, SendCarStatusListInfoActivity.class);
		v = list(requests).getAdapter().getView(0, null, list(requests));
		// A request row shows the applicant and the time used.
		assertEquals("张师傅 2024-06-04 14:00:00", text(v, R.id.textView14) + " " + text(v, R.id.textView15));
	}

	/** A plate picked from the live search of the plate dialog. */
	static void plate(SendCarStatusActivity status, String typed, String plate) {
		click(status, R.id.bt_sendcarstatus_brandnumber);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.text)).setText(typed);
		ListView lv = (ListView) d.findViewById(R.id.list);
		// Requires exactly one match, so the typed fragment must single out one plate before row 0
		// is clicked.
		waitFor("plates", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(plate, text(status, R.id.bt_sendcarstatus_brandnumber));
	}

	@Test
	public void endingUseTakesTheRequestOffTheList() {
		// Signed in as the seeded driver, whose own approved request is the row used here.
		OverSendActivityList own = open(tiles("张师傅", "111111"), R.id.oversend, OverSendActivityList.class);
		ListView lv = (ListView) own.findViewById(R.id.lv_over);
		waitFor("own approved request", () -> lv.getAdapter() != null);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("张师傅 通过", text(row, R.id.tv_over_proposer) + " " + text(row, R.id.tv_over_status));
		// Tapping the row asks for confirmation, and its positive button ends the use.
		lv.performItemClick(row, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After ending, the list reloads and finds nothing, so the latest notice is the empty one;
		// showedToast searches all notices shown, which finds the earlier success.
		toast("当前用户没有用车记录");
		assertTrue(ShadowToast.showedToast("还车成功"));
		// The emptied list is shown by dropping its adapter.
		assertNull(lv.getAdapter());
	}

	@Test
	public void driverTasksOfTheChosenRange() {
		// The task query is tab index 3.
		DriverTaskActivity query = tab(login("张师傅", "111111"), 3, DriverTaskActivity.class);
		// The driver field is prefilled with the signed-in name.
		assertEquals("张师傅", text(query, R.id.et_drivertaskquerry_driver));
		// the last seven days hold no task
		click(query, R.id.bt_drivertaskquerry_ok);
		toast("没有查询到数据");
		pick(query, R.id.bt_drivertaskquerry_startdate, 2024, 5, 1);
		// an error page instead of the tasks reads as none, and the wait dialog closes
		ShadowToast.reset();
		errorPage("/TaskgetAll_getAllTaskDispatchInfo", () -> {
			click(query, R.id.bt_drivertaskquerry_ok);
			toast("没有查询到数据");
		});
		// The start time field keeps its default alongside the date picked.
		assertEquals("2024-06-01 7:00", text(query, R.id.et_drivertaskquerry_checktime_startdate) + " "
				+ text(query, R.id.et_drivertaskquerry_checktime_starttime));
		DriverTaskActivityList tasks = open(query, R.id.bt_drivertaskquerry_ok, DriverTaskActivityList.class);
		// The widened range holds the one seeded task.
		assertEquals(1, list(tasks).getAdapter().getCount());
		DriverTaskActivityListInfo task = row(tasks, 0, DriverTaskActivityListInfo.class);
		assertEquals("京A67890 添加任务", text(task, R.id.text_drivertaskquerylistinfo_brandnumber_s) + " "
				+ text(task, R.id.text_drivertaskquerylistinfo_state_s));
	}
}
