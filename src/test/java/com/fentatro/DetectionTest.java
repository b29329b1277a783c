package com.fentatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cyletix.activity.PowerActivity;
import com.cyletix.activity.StateDetectionActivity;
import com.cyletix.activity.StateErrInfoActivity;
import com.cyletix.activity.StateInfoActivity;
import com.cyletix.activity.StateMainActivity;
import com.cyletix.activity.TabOBDActivity;
import com.fentatro.gateway.Gateway;
import com.galsalia.activity.SendCarActivity;
import com.google.gson.JsonObject;

/** 派车 → 车辆检测: pick a vehicle, scan it, the fault tabs and a fault's detail from raw/obd. */
public class DetectionTest extends AppHost {

	/** StateDetectionActivity keeps the plate in a static, as a fresh process would not. */
	@Before
	public void freshPlate() throws Exception {
		Field f = StateDetectionActivity.class.getDeclaredField("brandNumber");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Logs in as admin, 派车 tab → 车辆检测. */
	static StateDetectionActivity detection() {
		SendCarActivity send = tab(login("admin", "123456"), 1, SendCarActivity.class);
		send.findViewById(R.id.drivertaskquerry).performClick();
		return next(StateDetectionActivity.class);
	}

	/** Opens the plate dialog, types the keyword and picks the row of that plate. */
	static void pick(StateDetectionActivity d, String keyword, String plate) {
		d.edt.performClick();
		d.ed.setText(keyword);
		int[] row = { -1 };
		waitFor("plate " + plate, () -> {
			for (int i = 0; d.lv.getAdapter() != null && i < d.lv.getAdapter().getCount(); i++) {
				if (plate.equals(((Map<?, ?>) d.lv.getItemAtPosition(i)).get("brandnumber"))) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		});
		d.lv.performItemClick(d.lv.getAdapter().getView(row[0], null, d.lv), row[0], row[0]);
	}

	/** 车辆检测 with that vehicle picked, once its detail has come. */
	static StateDetectionActivity picked(String keyword, String plate) {
		StateDetectionActivity d = detection();
		pick(d, keyword, plate);
		waitFor("vehicle detail", () -> text(d, R.id.bt_state_detection_vinCode).length() > 0);
		return d;
	}

	/** Opens the plate dialog and types the keyword, picking no row, until its plates have come. */
	static void type(StateDetectionActivity d, String keyword) {
		d.edt.performClick();
		d.ed.setText(keyword);
		waitFor("plates of " + keyword, () -> d.lv.getAdapter() != null);
	}

	/** 开始检测 → 故障检测, and waits for the verdict. */
	static StateMainActivity scan(StateDetectionActivity d) {
		d.findViewById(R.id.button7).performClick();
		StateMainActivity m = next(StateMainActivity.class);
		assertEquals(d.edt.getText().toString(), text(m, R.id.textView4));
		Button b = (Button) m.findViewById(R.id.button1);
		b.performClick();
		assertEquals("扫描中...", b.getText().toString());
		waitFor("verdict", () -> m.findViewById(R.id.statu1).getVisibility() == View.VISIBLE);
		assertEquals("查看检测详情", b.getText().toString());
		return m;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The drawables the four category icons show: 车身, 动力, 底盘, 电器. */
	static List<Integer> icons(StateMainActivity m) {
		List<Integer> l = new ArrayList<Integer>();
		for (int id : new int[] { R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6 }) {
			l.add(shadowOf(((ImageView) m.findViewById(id)).getBackground()).getCreatedFromResId());
		}
		return l;
	}

	@Test
	public void vehicleWithFaultsShowsThemFirstInTheirTabAndTheirDetail() {
		// besides its two catalogued faults the vehicle reports one the app's catalogue lacks
		JsonObject unknown = new JsonObject();
		unknown.addProperty("hitchCode", "P0300");
		unknown.addProperty("vName", "动力");
		Gateway.store.getAsJsonObject("faults").getAsJsonArray("1001").add(unknown);
		StateDetectionActivity d = picked("A1", "京A12345");
		List<String> detail = new ArrayList<String>();
		for (int id : new int[] { R.id.bt_state_detection_manufacturer, R.id.bt_state_detection_brandmodel_Detail,
				R.id.bt_state_detection_vinCode, R.id.bt_state_detection_vehicleMode, R.id.bt_state_detection_engineCode,
				R.id.bt_state_detection_oilName }) {
			detail.add(text(d, id));
		}
		assertEquals(List.of("一汽解放", "解放J6P 6x4牵引车", "LFWSRXRJ5E1A12345", "CA4250P66K24T1", "CA6DM2-42E4", "柴油"), detail);

		StateMainActivity m = scan(d);
		assertEquals("发现故障", text(m, R.id.okerr1));
		assertEquals(List.of(R.drawable.ic_body0, R.drawable.ic_power1, R.drawable.ic_car1, R.drawable.ic_battery0), icons(m));

		m.findViewById(R.id.button1).performClick();
		TabOBDActivity tabs = next(TabOBDActivity.class);
		List<Integer> marks = new ArrayList<Integer>();
		for (int label : new int[] { R.string.obd1, R.string.obd3, R.string.obd2, R.string.obd4 }) {
			TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag("tab" + label);
			marks.add(shadowOf(shadowOf(spec).getIndicatorAsView().findViewById(R.id.bottom).getBackground())
					.getCreatedFromResId());
		}
		// tabs: 车身, 底盘, 动力, 电器
		assertEquals(List.of(R.drawable.ic_obd_clear, R.drawable.ic_obd_code1, R.drawable.ic_obd_code1,
				R.drawable.ic_obd_clear), marks);
		// Robolectric's TabHost starts no child (and its setCurrentTab would call the app's listener, which
		// sets the tab again, without end): the 动力 tab's activity is built from its intent
		Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("tab" + R.string.obd2)).getContentAsIntent();
		PowerActivity power = Robolectric.buildActivity(PowerActivity.class, content).setup().get();
		assertEquals("已为您检测以下系统，发现部分故障", text(power, R.id.text));
		ListView lv = (ListView) power.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) lv.getItemAtPosition(i);
			rows.add(row.get("textView1") + (R.drawable.ic_obd_code1 == (Integer) row.get("imageView1") ? " 故障" : ""));
		}
		assertEquals(List.of("P0301 故障", "P0300 故障", "P0101", "P0117", "P0420"), rows);

		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		StateErrInfoActivity info = next(StateErrInfoActivity.class);
		assertEquals(List.of("P0301", "发动机抖动，加速无力，故障灯闪烁", "1缸火花塞、点火线圈或喷油嘴故障，或气缸压力不足", "检查1缸火花塞和点火线圈，必要时测量气缸压力"),
				List.of(text(info, R.id.textView2), text(info, R.id.tv_xianxiang), text(info, R.id.tv_yuanyin),
						text(info, R.id.tv_jianyi)));

		// the uncatalogued fault's detail shows its code alone
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		info = next(StateErrInfoActivity.class);
		assertEquals(List.of("P0300", "", "", ""), List.of(text(info, R.id.textView2), text(info, R.id.tv_xianxiang),
				text(info, R.id.tv_yuanyin), text(info, R.id.tv_jianyi)));
	}

	/** The four-tile summary (no screen opens it yet) with the hitchStr the scan gives the tabs. */
	@Test
	public void summaryTileListsItsFaultsAndOpensTheirDetail() {
		StateMainActivity m = scan(picked("A1", "京A12345"));
		m.findViewById(R.id.button1).performClick();
		Intent tabs = next(TabOBDActivity.class).getIntent();
		StateInfoActivity all = Robolectric
				.buildActivity(StateInfoActivity.class, new Intent(app(), StateInfoActivity.class).putExtras(tabs)).setup()
				.get();
		// 动力
		all.findViewById(R.id.lin2).performClick();
		ListView codes = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewById(R.id.list);
		codes.performItemClick(codes.getAdapter().getView(0, null, codes), 0, 0);
		StateErrInfoActivity info = next(StateErrInfoActivity.class);
		assertEquals(List.of("P0301", "发动机抖动，加速无力，故障灯闪烁"),
				List.of(text(info, R.id.textView2), text(info, R.id.tv_xianxiang)));
	}

	@Test
	public void vehicleWithoutFaultsIsInGoodState() {
		StateDetectionActivity d = picked("A6", "京A67890");
		// a keyword typed after the pick keeps the picked vehicle (scan checks the plate it shows)
		type(d, "A1");
		StateMainActivity m = scan(d);
		assertEquals("状态良好", text(m, R.id.okerr1));
		assertEquals(List.of(R.drawable.ic_body0, R.drawable.ic_power0, R.drawable.ic_car0, R.drawable.ic_battery0), icons(m));
	}

	@Test
	public void offlineVehicleGetsTheNoticeInsteadOfACheck() {
		StateDetectionActivity d = picked("B1", "京B11111");
		d.findViewById(R.id.button7).performClick();
		ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("温馨提示", notice.getTitle().toString());
		assertTrue(notice.getMessage().toString().contains("车辆当前不在线"));
	}

	@Test
	public void startWithoutAVehicleOrWithoutDataTellsTheUser() {
		StateDetectionActivity d = detection();
		d.findViewById(R.id.button7).performClick();
		toast("无法获取该车信息，请重新选择");
		// a typed keyword is no vehicle
		ShadowToast.reset();
		type(d, "A1");
		d.findViewById(R.id.button7).performClick();
		toast("无法获取该车信息，请重新选择");

		// 京B22222: the gateway holds neither a detection record nor fault data for it
		pick(d, "B2", "京B22222");
		toast("未知错误");
		assertEquals("", text(d, R.id.bt_state_detection_manufacturer));
		d.findViewById(R.id.button7).performClick();
		toast("未查询到数据");
		// the state query answered with an error page is told the same way
		pick(d, "A1", "京A12345");
		ShadowToast.reset();
		errorPage("/VehicleDetection_getOBDstate", () -> {
			d.findViewById(R.id.button7).performClick();
			toast("未查询到数据");
		});
	}

	@Test
	public void leavingDuringTheScanStopsIt() throws Exception {
		StateDetectionActivity d = picked("A1", "京A12345");
		d.findViewById(R.id.button7).performClick();
		StateMainActivity m = next(StateMainActivity.class);
		m.findViewById(R.id.button1).performClick();
		m.findViewById(R.id.shenqing_back).performClick();
		new Instrumentation().callActivityOnDestroy(m);
		// past the first tick, at 1.5 s
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(R.drawable.ic_body_grey, R.drawable.ic_power_grey, R.drawable.ic_car_grey,
				R.drawable.ic_battery_grey), icons(m));
	}
}
