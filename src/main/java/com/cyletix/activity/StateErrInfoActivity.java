/*
 * Shows the phenomenon, cause and advice for the fault code passed in the intent extra HITCHCODE.
 * onCreate reads the code, then init finds the views and calls getData, which queries the
 * VEHICLEHITCH table in obd.db. listener then sets the texts from the first row, so it must run
 * after init has filled the list.
 */
package com.cyletix.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatro.R;
import com.system.util.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测结果故障信息详细显示的界面
 */
public class StateErrInfoActivity extends Activity {
    /**
     * The fault code from the intent, null if the extra is missing. It is shown as is and used as
     * the query key.
     */
    private String HITCHCODE;//故障码
    private ImageView backimg; // 返回
    /**
     * Rows from getData, each a map with the keys PHENOMENON, CAUSE and PROPOSE, in cursor order.
     */
    private List<Map<String, Object>> list;
    private SQLiteDatabase database;
    // 现象
    private String phenomenon;
    // 原因
    private String cause;
    // 建议
    private String propose;

    private TextView tv_xianxiang;
    private TextView tv_yuanyin;
    private TextView tv_jianyi;

    private TextView textView2;

    private TextView textView3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.state_err_info);
        // Read before init, because getData's query needs it.
        HITCHCODE = getIntent().getStringExtra("HITCHCODE");
        init();
        listener();
    }

    public void init() {
        backimg = (ImageView) findViewById(R.id.shenqing_back);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        tv_xianxiang = (TextView) findViewById(R.id.tv_xianxiang);
        tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        tv_jianyi = (TextView) findViewById(R.id.tv_jianyi);
        list = getData();

    }

    public void listener() {

        backimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backimg.setImageResource(R.drawable.backebtnpressed);
                finish();
            }
        });
        textView2.setText(HITCHCODE);
        // Only the first matching row is shown; a code with no VEHICLEHITCH row leaves the three
        // texts empty. Appending "" turns a null column into the text "null".
        if (!list.isEmpty()) {
            tv_xianxiang.setText(list.get(0).get("PHENOMENON") + "");
            tv_yuanyin.setText(list.get(0).get("CAUSE") + "");
            tv_jianyi.setText(list.get(0).get("PROPOSE") + "");
        }

    }


    private List<Map<String, Object>> getData() {
        // Opens obd.db in the folder DatabaseManager.DB_PATH. openOrCreateDatabase creates the
        // file if it does not exist.
        database = SQLiteDatabase.openOrCreateDatabase(
                DatabaseManager.DB_PATH + "/" + "obd.db", null);

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String sql = "SELECT * FROM VEHICLEHITCH WHERE HITCHCODE=?";
        // String.valueOf turns a null code into the text null, so the bound argument is never
        // null.
        Cursor cur = database.rawQuery(sql, new String[]{String.valueOf(HITCHCODE)});
        while (cur.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();

            String PHENOMENON = cur.getString(cur.getColumnIndex("PHENOMENON"));
            String CAUSE = cur.getString(cur.getColumnIndex("CAUSE"));
            String PROPOSE = cur.getString(cur.getColumnIndex("PROPOSE"));

            map.put("PHENOMENON", PHENOMENON);
            map.put("CAUSE", CAUSE);
            map.put("PROPOSE", PROPOSE);
            list.add(map);

        }
        // The cursor and database are closed before returning, so the returned list is all that is
        // kept of the query.
        cur.close();
        database.close();
        return list;
    }

}
