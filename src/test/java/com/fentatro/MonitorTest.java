/*
 * Tests the monitor tab: choosing a vehicle's plate, querying and playing back its track, the area
 * map, and the rules a track query must meet. pick fills the plate dialog, query opens the track
 * query screen, and set and range fill its date and time buttons through the picker dialogs.
 * Playback timing is driven by idling the main Looper for set durations and reading the time
 * label, seek bar and car marker. trackQueryRules also swaps the default TimeZone so that "now" is
 * 01:00, restoring it in a finally block.
 */
package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.garneto.activity.AreaAmapActivity;
import com.garneto.activity.JkMainActivity;
import com.garneto.activity.PlayListActivityS;
import com.garneto.activity.RegionalQueryActivity;
import com.garneto.activity.TrackPlayBackActivity;
import com.garneto.bean.PlayBack;
import com.system.consts.Consts;

/** The 监控 tab: a vehicle's track query and playback, the area map. */
public class MonitorTest extends AppHost {

	/** Picks the vehicle whose plate holds the keyword in the plate dialog. */
	static void pick(JkMainActivity jk, String keyword) {
		((Button) jk.findViewById(R.id.spinner2)).performClick();
		// Clicking the plate button shows the dialog, so the latest dialog is the plate search
		// just opened.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.list);
		((EditText) d.findViewById(R.id.text)).setText(keyword);
		// The keyword must narrow the plates to exactly one row, since position 0 is then taken as
		// the match.
		waitFor("the plate list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
	}

	/** 监控 tab as admin, a vehicle picked, 轨迹回放: the track query. */
	static PlayListActivityS query(String keyword) {
		// Tab 2 is the monitor tab; login as admin comes first each time.
		JkMainActivity jk = tab(login("admin", "123456"), 2, JkMainActivity.class);
		pick(jk, keyword);
		((Button) jk.findViewById(R.id.bt_jk_track)).performClick();
		return next(PlayListActivityS.class);
	}

	/** Sets a button through the date or time picker dialog it opens. */
	static void set(PlayListActivityS q, int button, int... value) {
		q.findViewById(button).performClick();
		// Idling the main looper lets the picker dialog be shown before it is fetched as the
		// latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog type picks how value is read: a date needs year, 0-based month and day, a
		// time needs hour and minute, so range's 2024, 4, 10 is 10 May.
		if (d instanceof DatePickerDialog) {
			((DatePickerDialog) d).updateDate(value[0], value[1], value[2]);
		} else {
			((TimePickerDialog) d).updateTime(value[0], value[1]);
		}
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Asks for 2024-05-10 from h1:m1 to h2:m2 (the end on day day2). */
	static void range(PlayListActivityS q, int h1, int m1, int day2, int h2, int m2) {
		set(q, R.id.et_repeyrecord_checktime_startdate, 2024, 4, 10);
		set(q, R.id.et_repeyrecord_checktime_starttime, h1, m1);
		set(q, R.id.et_repeyrecord_checktime_enddate, 2024, 4, day2);
		set(q, R.id.et_repeyrecord_checktime_endtime, h2, m2);
		((Button) q.findViewById(R.id.bt_repeyrecord_ok)).performClick();
	}

	static String text(TrackPlayBackActivity p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void pickedVehiclesTrackPlaysInTimeOrder() {
		PlayListActivityS q = query("A123");
		// The plate keyword A123 resolves to vehicle 1001, passed on as the vehicleId extra.
		assertEquals("1001", q.getIntent().getStringExtra("vehicleId"));
		range(q, 8, 0, 10, 9, 30);
		TrackPlayBackActivity p = next(TrackPlayBackActivity.class);
		List<String> times = new ArrayList<String>();
		// The points come back sorted by their GPS time, as the expected list shows.
		for (PlayBack b : Consts.playbackListB) {
			times.add(b.getGpsdatetime());
		}
		assertEquals(List.of("2024-05-10 08:00:00", "2024-05-10 08:10:00", "2024-05-10 08:20:00", "2024-05-10 08:35:00",
				"2024-05-10 08:50:00", "2024-05-10 09:20:00"), times);
		// The test takes the second overlay on the map as the car marker, which moves as playback
		// runs.
		Marker car = (Marker) ((MapView) p.findViewById(R.id.bmapView)).getMap().getOverlays().get(1);
		assertEquals("2024-05-10 08:00:00", text(p, R.id.tv_time));
		assertEquals(116.3975, car.getPosition().longitude, 1e-9);
		// play: one point each 500 ms at the middle speed
		p.findViewById(R.id.btn_play).performClick();
		assertEquals("暂停", text(p, R.id.btn_play));
		// At the middle speed one step takes 500 ms, so this advances exactly from the first point
		// to the second and the seek bar to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("2024-05-10 08:10:00", text(p, R.id.tv_time));
		assertEquals(1, ((SeekBar) p.findViewById(R.id.sb_play)).getProgress());
		LatLng at = car.getPosition();
		assertEquals(39.9093, at.latitude, 1e-9);
		// The map centre follows the car, equal to the marker's new position.
		assertEquals(at, ((MapView) p.findViewById(R.id.bmapView)).getMap().getCenter());
		// pause holds the point; play again runs to the last one
		p.findViewById(R.id.btn_play).performClick();
		// While paused, two seconds of idling leave the point at 08:10.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("2024-05-10 08:10:00", text(p, R.id.tv_time));
		p.findViewById(R.id.btn_play).performClick();
		// From the second point to the sixth is 4 steps of 500 ms, 2 s in all, so 5 s reaches the
		// end; the button then reads 播放 again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("2024-05-10 09:20:00", text(p, R.id.tv_time));
		assertEquals("播放", text(p, R.id.btn_play));
	}

	/** 监控 › 区域查询 with the address typed: the area map. */
	static AreaAmapActivity area(String address) {
		// Each call logs in again and walks monitor tab, area query, map.
		JkMainActivity jk = tab(login("admin", "123456"), 2, JkMainActivity.class);
		((Button) jk.findViewById(R.id.bt_quyu2)).performClick();
		RegionalQueryActivity r = next(RegionalQueryActivity.class);
		((EditText) r.findViewById(R.id.et_address)).setText(address);
		((Button) r.findViewById(R.id.bt_query)).performClick();
		AreaAmapActivity map = next(AreaAmapActivity.class);
		// The typed address is carried over to the map screen's field.
		assertEquals(address, ((EditText) map.findViewById(R.id.et_maparea2)).getText().toString());
		return map;
	}

	@Test
	public void areaMapMarksTheAddress() {
		AreaAmapActivity map = area("北京市海淀区中关村大街27号");
		BaiduMap m = ((MapView) map.findViewById(R.id.mv_map_area)).getMap();
		// The marker appears only once the address lookup has answered, hence the wait.
		waitFor("the marker", () -> m.getOverlays().size() == 1);
		LatLng at = ((Marker) m.getOverlays().get(0)).getPosition();
		assertEquals(39.9890, at.latitude, 1e-9);
		assertEquals(116.3162, at.longitude, 1e-9);
		assertEquals(at, m.getCenter());
		// an address the map does not know: a toast, no marker
		map = area("上海市黄浦区南京东路100号");
		toast("抱歉，未找到结果");
		// An address the lookup cannot resolve leaves the map with no overlay at all.
		assertTrue(((MapView) map.findViewById(R.id.mv_map_area)).getMap().getOverlays().isEmpty());
	}

	@Test
	public void trackQueryRules() {
		JkMainActivity jk = tab(login("admin", "123456"), 2, JkMainActivity.class);
		((Button) jk.findViewById(R.id.bt_jk_track)).performClick();
		// Without a picked vehicle the track button only toasts and opens nothing.
		toast("请先选择车辆");
		pick(jk, "A123");
		assertEquals("京A12345", ((Button) jk.findViewById(R.id.spinner2)).getText().toString());
		// opened at 01:00 (a time zone where it is 01:00 now): the default range, from 23:00 of the day
		// before to now, is asked for
		TimeZone zone = TimeZone.getDefault();
		long hour = 3600000L;
		TimeZone.setDefault(new SimpleTimeZone(
				(int) (Math.floorMod(13 * hour - System.currentTimeMillis(), 24 * hour) - 12 * hour), "01:00"));
		PlayListActivityS q;
		// The finally block puts the old zone back, so a failing check here does not leave later
		// tests at 01:00.
		try {
			((Button) jk.findViewById(R.id.bt_jk_track)).performClick();
			q = next(PlayListActivityS.class);
			((Button) q.findViewById(R.id.bt_repeyrecord_ok)).performClick();
			toast("此段时间内无数据！");
		} finally {
			TimeZone.setDefault(zone);
		}
		// 08:00 to 10:01 on the 10th exceeds two hours by one minute, which is enough to refuse
		// it.
		range(q, 8, 0, 10, 10, 1);
		toast("建议查询时间间隔2小时以内！");
		// Start 10 May 09:00 with end 9 May 09:30 puts the start after the end.
		range(q, 9, 0, 9, 9, 30);
		toast("开始时间不得大于结束时间！");
		// the vehicle has no point from 10:00 to 11:00
		range(q, 10, 0, 10, 11, 0);
		toast("此段时间内无数据！");
		// None of the refused queries opened the playback screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
