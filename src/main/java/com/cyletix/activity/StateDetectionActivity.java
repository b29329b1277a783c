/*
 * Lets the user search vehicles by plate, load one vehicle's details and start a state check on
 * it. Each text change in the search dialog starts a request thread, and the static handler fills
 * the list from message 102. Picking a row stores the plate and its network status, then a detail
 * request returns message 101, which fills the six info buttons. The start button runs getobdTask,
 * which stores the parsed state list in Consts.statusMonitoring; the handler then opens
 * StateMainActivity with the plate, or shows 未查询到数据.
 */
package com.cyletix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.cyletix.bean.Sf_Vehicle_Two;
import com.cyletix.bean.StatusMonitoring;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentatro.R;
import com.garneto.bean.Vehicle;
import com.system.consts.Consts;
import com.system.util.BaseDaoDB;
import com.system.util.ConnectionUtil;
import com.system.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 车辆状态检测的主界面
 */
public class StateDetectionActivity extends Activity {
    /**
     * These six buttons get no click listener here; message 101 sets their texts from the server's
     * vehicle record.
     */
    private Button bt_state_detection_manufacturer; //厂家
    private Button bt_state_detection_brandmodel_Detail; //品牌型号
    private Button bt_state_detection_vinCode; //车架号
    private Button bt_state_detection_vehicleMode; //排量
    private Button bt_state_detection_engineCode; //发动机号
    private Button bt_state_detection_oilName; //燃油类型
    /**
     * Shared by every instance. Picking a row of the search list sets it to that plate, and message
     * 101 replaces it with the server's plate. The start button only checks that it is non-null.
     */
    private static String brandNumber = null; //车牌号
    private ImageView backimg;//返回
    private Button btn7;//开始检测
    /**
     * Its text holds the picked plate, and both the detail request and getobdTask read the plate
     * from this text, not from brandNumber.
     */
    public Button edt;//车牌号显示
    public ListView lv;
    /**
     * The search dialog, kept so that picking a row can dismiss it.
     */
    AlertDialog alert = null;
    protected SimpleAdapter adapterlist;
    SimpleAdapter listItemAdapter;
    /**
     * lv and ed are found again each time the search dialog is built, so they refer to the views
     * of the latest dialog.
     */
    public EditText ed;
    public Button btnok;
    public boolean isMohu = false;
    /**
     * Created by openView before a check starts and dismissed by the handler.
     */
    private ProgressDialog dialog = null;
    /**
     * The network status of the picked row. It stays null until a row is picked.
     */
    public String netstatus = null;

    /**
     * Static, so worker threads post through the handler of whichever instance last ran onCreate.
     */
    public static Handler handle = null;    // Handler对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        handle = new MyHandle();

        setContentView(R.layout.activity_state_detection);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        bt_state_detection_manufacturer = (Button) findViewById(R.id.bt_state_detection_manufacturer);
        bt_state_detection_brandmodel_Detail = (Button) findViewById(R.id.bt_state_detection_brandmodel_Detail);
        bt_state_detection_vinCode = (Button) findViewById(R.id.bt_state_detection_vinCode);
        bt_state_detection_vehicleMode = (Button) findViewById(R.id.bt_state_detection_vehicleMode);
        bt_state_detection_engineCode = (Button) findViewById(R.id.bt_state_detection_engineCode);
        bt_state_detection_oilName = (Button) findViewById(R.id.bt_state_detection_oilName);

        backimg = (ImageView) findViewById(R.id.shenqing_back);
        backimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backimg.setImageResource(R.drawable.backebtnpressed);
                finish();
            }
        });

        /**
         * 开始检测
         */
        btn7 = (Button) findViewById(R.id.button7);
        btn7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String nu = "";
                // Only the exact text 离线 blocks a check. A null status, before any row is picked,
                // goes on to the brandNumber test.
                if ("离线".equals(netstatus)) {
                    Dialog dialog = new AlertDialog.Builder(StateDetectionActivity.this)
                            .setTitle("温馨提示")
                            .setMessage("车辆当前不在线,无法进行检测\n车辆离线原因:\n1.请检查设备是否接触不良或者损坏\n2.请联系代理商或者拨打我们客服热线:400-000-0000")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            dialog.dismiss();
                                        }
                                    })

                            .setNeutralButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // brandNumber is static, so a plate picked in an earlier instance also passes
                    // this test.
                    if (brandNumber != null) {
                        // The progress dialog is shown before the thread starts. The handler
                        // dismisses it on the first message that is not a search result.
                        openView();
                        new Thread(getobdTask).start();
                    } else {
                        nu = "无法获取该车信息，请重新选择";
                        Toast.makeText(StateDetectionActivity.this, nu, Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        /**
         * 查询车牌号
         */
        edt = (Button) findViewById(R.id.button1);
        edt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each click builds a new dialog from the items layout, with its own list and
                // search box.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        StateDetectionActivity.this);
                builder.setInverseBackgroundForced(true);

                View layout = getLayoutInflater().inflate(R.layout.items, null);
                lv = (ListView) layout.findViewById(R.id.list);
                ed = (EditText) layout.findViewById(R.id.text);
                ed.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Every change, deletions included, starts its own thread. Replies can
                        // arrive in any order, and the list shows whichever message 102 is handled
                        // last.
                        final String keyword = s.toString();

                        new Thread() {
                            public void run() {
                                Message msg = Message.obtain();
                                try {
                                    ConnectionUtil con = new ConnectionUtil();
                                    Map<String, String> map = new HashMap<String, String>();
                                    // The search is limited to the group id in Consts.user. The
                                    // keyword is URL-encoded as UTF-8 before it is posted.
                                    map.put("groupid", Consts.user.getGroupid());
                                    map.put("type", "1");
                                    map.put("brandnumber", URLEncoder.encode(keyword, "utf-8"));
                                    String result = con.Post(
                                            "/ZHVehicle_findZHVehiclesByGroupidRe",
                                            map);
                                    msg.obj = result;
                                    msg.what = 102;

                                    handle.sendMessage(msg);

                                } catch (UnsupportedEncodingException e) {
                                    msg.what = 500;
                                }

                            }

                        }.start();
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressWarnings("unchecked")
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Rows are the maps built for message 102, so each one holds the
                        // brandnumber and netstatus keys.
                        HashMap<String, String> map = (HashMap) lv
                                .getItemAtPosition(position);
                        netstatus = map.get("netstatus").toString();
                        edt.setText(map.get("brandnumber").toString());
                        brandNumber = map.get("brandnumber").toString();
                        // The dialog closes before the detail request starts, so message 101 fills
                        // the info buttons after the dialog is gone.
                        alert.dismiss();
                        new Thread() {
                            public void run() {
                                ConnectionUtil con;
                                try {
                                    con = new ConnectionUtil();

                                    Map<String, String> mapd = new HashMap<String, String>();

                                    // The plate is read back from edt's text, which was set just
                                    // above, and is encoded on the worker thread.
                                    mapd.put(
                                            "brandnumber",
                                            URLEncoder
                                                    .encode(edt.getText()
                                                                    .toString(),
                                                            "utf-8"));


                                    String result = con.Post(
                                            "/VehicleDetection_findVehicleByBrandnumber",
                                            mapd);
                                    Message msg = Message.obtain();
                                    // A NoData reply for the plate becomes message 500, which the
                                    // handler shows as 未知错误.
                                    if (!result.equals("NoData")) {
                                        msg.what = 101;
                                        msg.obj = result;
                                    } else
                                        msg.what = 500;

                                    handle.sendMessage(msg);
                                } catch (UnsupportedEncodingException e) {
                                }
                            }

                        }.start();
                    }
                });
                alert = builder.setView(layout).show();

            }
        });
    }

    // 显示查询到的车牌号列表
    @SuppressWarnings("deprecation")
    public void SetBrandNumberAdapter(List<Map<String, Object>> list) {
        // Binds each map's brandnumber to ItemTitle and its netstatus to ItemText in the
        // insertlist row layout. lv must already exist, so this needs the search dialog to have
        // been opened.
        adapterlist = new SimpleAdapter(this, list, R.layout.insertlist,
                new String[]{"brandnumber", "netstatus"}, new int[]{
                R.id.ItemTitle, R.id.ItemText});

        lv.setAdapter(adapterlist);
    }

    //车辆检测进度条
    public void openView() {
        // Each call makes a new dialog and stores it in the field the handler dismisses. A touch
        // outside the dialog does not close it.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("处理中........");
        dialog.setMessage("请稍后........");
        dialog.show();
    }

    public class MyHandle extends Handler {


        @Override
        public void handleMessage(Message msg) {
            // Every obj is cast to String. Codes 101 and 102 carry JSON, while getobdTask sends
            // the markers nolist or thread and leaves what at 0.
            String text = (String) msg.obj;
            int what = msg.what;

            String nu = "";

            // Any message but a search result closes the progress dialog, so a late search reply
            // leaves it up while a detection is running.
            if (dialog != null && what != 102) {
                dialog.dismiss();
            }
            if (what == 101) {//车辆详细信息
                Gson gs = new Gson();
                Sf_Vehicle_Two vehicle = gs.fromJson(text,
                        Sf_Vehicle_Two.class);
                // brandNumber takes the plate from the server's record. This is the value later
                // passed to StateMainActivity.
                brandNumber = vehicle.getBrandNumber();
                bt_state_detection_manufacturer.setText(vehicle.getManufacturer());
                bt_state_detection_brandmodel_Detail.setText(vehicle.getBrandmodel_Detail());
                bt_state_detection_vinCode.setText(vehicle.getVinCode());
                bt_state_detection_vehicleMode.setText(vehicle.getVehicleMode());
                bt_state_detection_engineCode.setText(vehicle.getEngineCode());
                bt_state_detection_oilName.setText(vehicle.getOilName());
            }
            if (what == 102) {
                Gson gson = new Gson();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                // The reply is parsed as a LinkedList of Vehicle. An empty JSON array gives size 0
                // and clears the list.
                List<Vehicle> vehicleList = gson.fromJson(text,
                        new TypeToken<LinkedList<Vehicle>>() {
                        }.getType());


                if (vehicleList.size() != 0) {
                    for (Vehicle vehicle : vehicleList) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // These keys must match the from-array in SetBrandNumberAdapter, or the
                        // rows show empty texts.
                        map.put("brandnumber", vehicle.getBrandnumber());
                        map.put("netstatus", vehicle.getNetstatus());
                        list.add(map);
                        SetBrandNumberAdapter(list);
                    }

                } else {
                    lv.setAdapter(null);
                }
            }
            if (what == 500) {
                nu = "未知错误";
                ToastUtils.showShort(StateDetectionActivity.this, nu);
            }

            // These text checks run for any what value, but only getobdTask sends these two
            // strings.
            if ("nolist".equals(text)) {
                nu = "未查询到数据";
                Toast.makeText(StateDetectionActivity.this, nu, Toast.LENGTH_SHORT).show();
            }
            //获取OBD检测结果
            if ("thread".equals(text)) {
                // StateMainActivity gets only the plate. The state list itself goes through
                // Consts.statusMonitoring, which is set before this message is sent.
                Intent inte = new Intent();
                inte.setClass(StateDetectionActivity.this,
                        StateMainActivity.class);
                inte.putExtra("brandNumber", brandNumber);
                startActivity(inte);
            }

            super.handleMessage(msg);
        }

    }

    /**
     * Runs off the UI thread after openView has shown the progress dialog. It posts the plate from
     * edt with the group id, then wraps the reply in brackets so that a single JSON object parses
     * as a one-element list.
     */
    Runnable getobdTask = new Runnable() {
        //获取检测结果线程
        @Override
        public void run() {
            ConnectionUtil con = new ConnectionUtil();
            Map<String, String> mapd = new HashMap<String, String>();

            try {
                mapd.put(
                        "brandnumber",
                        URLEncoder
                                .encode(edt.getText() + "", "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            mapd.put("groupid", Consts.user.getGroupid());
            String result = con.httpResponseData("/VehicleDetection_getOBDstate", mapd);

            // For example, a reply of {...} becomes [{...}]. An empty array [] becomes [[]], which
            // the next test treats as no data.
            result = "[" + result + "]";
            // A fresh Message keeps what at 0, so the handler first dismisses the progress dialog
            // and then acts on obj.
            Message msg = new Message();
            if (result.endsWith("[[]]")) {
                // The handler shows 未查询到数据 for this value.
                msg.obj = "nolist";

            } else {

                msg.obj = "thread";
                Gson gs = new Gson();

                try {
                    // Written before the message is sent, so the list is in place when the handler
                    // starts StateMainActivity.
                    Consts.statusMonitoring = gs.fromJson(result, new TypeToken<List<StatusMonitoring>>() {
                    }.getType());
                } catch (Exception e) {
                    // A body that is no state list (an error page) is told as no data.
                    msg.obj = "nolist";
                }

            }

            handle.sendMessage(msg);
        }
    };

    // 保存所有车辆线程
    Runnable savenetvehicle = new Runnable() {

        @Override
        public void run() {
            BaseDaoDB dao = new BaseDaoDB(StateDetectionActivity.this);
            dao.savenetvehicle(Consts.netvehicle);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below for the analytics session of this screen.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
