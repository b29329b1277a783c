/*
 * The home screen. It sizes four tiles to fractions of the screen, starts push, and launches
 * background requests for vehicle counts and for one page of company notices. Each worker thread
 * posts a Message to the static handle, a MyHandle created on the main thread. What 101 carries
 * notice JSON and 500 marks a failed page; the count result arrives with what 0 and an obj string.
 * Notices build up in totalList behind one SimpleAdapter: scrolling to the bottom fetches the next
 * page, and scrolling near the top reloads from page 1. Counts are fetched again on every resume,
 * and leaving takes two back presses within two seconds.
 */
package com.system.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.galsalia.bean.CompanyNotice;
import com.fentatro.R;
import com.system.baidupush.Utils;
import com.system.consts.Consts;
import com.system.util.ConnectionUtil;
import com.system.util.CrashHandler;
import com.system.util.GetPreferences;
import com.system.util.InfoAction;
import com.system.util.Page;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class HomePagActivity extends Activity {

	private TextView groupsum;
	private TextView onlinnum;
	private TextView notlin;
	private TextView notdingwei;
	private TextView groupsumS;
	private TextView onlinnumS;
	private TextView notlinS;
	private TextView notdingweiS;
	private RelativeLayout rl1;
	private RelativeLayout rl2;
	private RelativeLayout rl3;
	private RelativeLayout rl4;
	
	private String city;
	private String ip;
	/**
	 * This is static and replaced in each onCreate; the worker threads post through it, so it is
	 * assigned before any request starts.
	 */
	public static Handler handle = null;
	ProgressDialog dialog = null;
	HttpURLConnection conn = null;
	InputStream fis = null;
	InputStreamReader in = null;
	BufferedReader buffer = null;
	/**
	 * The weather address is put between url_str and endstr, right after location=.
	 */
	private static final String url_str = "http://api.map.baidu.com/telematics/v3/weather?location=";
	private static final String endstr = "&output=json&ak=YOUR_BAIDU_AK";
	private TextView tvweather2;
	private TextView tvfengxiang;
	private String adress;
	private TextView tvadress;
	private TextView tvriqi;
	private String riqi;
	private String fengxiang;
	private TextView tvqiwen;
	private String qiwen;
	private String weather;
	private TextView tvshishiqiwen;
	private String shishiqiwen;
	private TextView textView17;
	
	/**
	 * 公告信息显示控件
	 */
	private ListView lv_companynotice;
	/**
	 * 刷新进度条
	 */
	private ProgressBar pb_hpmePage_refresh_progressBar;
	/**
	 * Set by onScroll when the last visible row index is below pageSize, that is, near the top.
	 */
	private boolean isRefresh;
	/**
	 * Set by onScroll when the last visible row is the last row of the list.
	 */
	private boolean isPage;
	private RelativeLayout rl_load;
	// 分页组件
	private Page page;
	/**
	 * 分页大小
	 */
	private Integer pageSize = 15;
	/**
	 * 当前页
	 */
	private Integer currentPage = 1;
	/**
	 * 存放表格的总结果的集合
	 */
	private List<Map<String, Object>> totalList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		this.setContentView(R.layout.activity_homepag);
		CrashHandler crashHandler=CrashHandler.getInstance(); //注册crashHandler
		crashHandler.init(this);
		// The handler is created before getCarNumber and QueryCompanyNoticeByPage start threads
		// that post to it.
		handle = new MyHandle();
		GetPreferences gp = new GetPreferences();
		// Called before the requests below, which read Consts.user.getGroupid().
		gp.checkUserInfo(this);
		rl1 = (RelativeLayout) findViewById(R.id.ll_homepag_four);
		rl2 = (RelativeLayout) findViewById(R.id.ll_homepag_five);
		rl3 = (RelativeLayout) findViewById(R.id.ll_homepag_six);
		rl4 = (RelativeLayout) findViewById(R.id.ll_homepag_seven);
		
		rl_load = (RelativeLayout) findViewById(R.id.rl_load);
		

		// 获取手机屏幕尺寸
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		RelativeLayout.LayoutParams ptop = (RelativeLayout.LayoutParams) rl1.getLayoutParams();
		// Each tile gets a quarter of the screen width and hbili of the height; on a 1080x1920
		// screen that is 270 by (int)674.47 = 674 pixels.
		double wbili = 0.25;
		double hbili = 0.351288056206089;
		ptop.height = (int) (height * hbili);

		ptop.width = (int) (width * wbili);
		rl1.setLayoutParams(ptop);

		RelativeLayout.LayoutParams ptop2 = (RelativeLayout.LayoutParams) rl2.getLayoutParams();
		ptop2.height = (int) (height * hbili);
		ptop2.width = (int) (width * wbili);
		rl2.setLayoutParams(ptop2);

		RelativeLayout.LayoutParams ptop3 = (RelativeLayout.LayoutParams) rl3.getLayoutParams();
		ptop3.height = (int) (height * hbili);
		ptop3.width = (int) (width * wbili);
		rl3.setLayoutParams(ptop3);

		RelativeLayout.LayoutParams ptop4 = (RelativeLayout.LayoutParams) rl4.getLayoutParams();
		ptop4.height = (int) (height * hbili);
		ptop4.width = (int) (width * wbili);
		rl4.setLayoutParams(ptop4);

		groupsum = (TextView) findViewById(R.id.tv_homepag_groupsum);
		// The four caption views are drawn in fake bold.
		TextPaint tp = groupsum.getPaint(); 
		tp.setFakeBoldText(true); 
		onlinnum = (TextView) findViewById(R.id.tv_homepag_onlinnum);
		TextPaint tp2 = onlinnum.getPaint(); 
		tp2.setFakeBoldText(true); 
		notlin = (TextView) findViewById(R.id.tv_homepag_notlin);
		TextPaint tp3 = notlin.getPaint(); 
		tp3.setFakeBoldText(true); 
		notdingwei = (TextView) findViewById(R.id.tv_homepag_notdingwei);
		TextPaint tp4 = notdingwei.getPaint(); 
		tp4.setFakeBoldText(true); 
		groupsumS = (TextView) findViewById(R.id.tv_homepag_groupsum_s);
		onlinnumS = (TextView) findViewById(R.id.tv_homepag_onlinnum_s);
		notlinS = (TextView) findViewById(R.id.tv_homepag_notlin_s);
		notdingweiS = (TextView) findViewById(R.id.tv_homepag_notdingwei_s);
		// Push is started with the value that Utils.getMetaValue reads under the name api_key.
		PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
		tvweather2= (TextView) findViewById(R.id.textView15);
		tvfengxiang= (TextView) findViewById(R.id.textView16);
		tvshishiqiwen= (TextView) findViewById(R.id.textView12);
		
		textView17= (TextView) findViewById(R.id.textView17);
		
		pb_hpmePage_refresh_progressBar  = (ProgressBar) findViewById(R.id.pb_hpmePage_refresh_progressBar);
		
		getCarNumber();
		getLocalIPAddress();
		QueryCompanyNoticeByPage();
	}
	
	/**
	 * The first call builds the adapter and the click and scroll listeners. Later calls only
	 * notify, which works because the same totalList field is always passed in.
	 */
	public void SetCompanyNoticeAdapter(List<Map<String, Object>> totalList) {
		lv_companynotice = (ListView) findViewById(R.id.lv_companynotice);
		// 已有适配器时只通知它数据变了，列表停在原处
		if (lv_companynotice.getAdapter() != null) {
			((SimpleAdapter) lv_companynotice.getAdapter()).notifyDataSetChanged();
			return;
		}
		lv_companynotice.setAdapter(new SimpleAdapter(this, totalList, R.layout.activity_companynotice_item,
				new String[] { "noticetitle", "operateDate", "noticeInfo" }, new int[] { R.id.tv_companynotice_title, R.id.tv_companynotice_time, R.id.tv_companynotice_content })
		);
		// 实现列表的单击监听器
		lv_companynotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

				// 将选择的列表项的记录取出（注意是：getItemAtPosition(position)的使用）
				HashMap<String, String> map = (HashMap<String, String>) lv_companynotice.getItemAtPosition(arg2);
				// 将值取出
				String noticetitle = map.get("noticetitle");
				String operateDate = map.get("operateDate");
				String noticeInfo = map.get("noticeInfo");

				Intent intent = new Intent();
				// 向其他Activity传值
				intent.putExtra("noticetitle", noticetitle);
				intent.putExtra("operateDate", operateDate);
				intent.putExtra("noticeInfo", noticeInfo);
				// CompanyNoticeInfoActivity reads these same three extra keys.
				intent.setClass(HomePagActivity.this, CompanyNoticeInfoActivity.class);
				startActivity(intent);

			}
		});
		// 无限滚动
		lv_companynotice.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibaleIntemCount, int totalItemCount) {
				// For example, first=0 and visible=10 give 10/15 = 0, so isRefresh is true;
				// first=5 and visible=10 give 15/15 = 1, so it is false.
				isRefresh = (firstVisibleItem + visibaleIntemCount) / pageSize == 0 ? true : false;
				// 当滚动到倒数最后一个数据时，加载数据
				isPage = (firstVisibleItem + visibaleIntemCount) == totalItemCount ? true : false;

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// page is set only by a 101 reply, so this relies on one
				// having arrived.
				if (currentPage != page.getTotalPage()) {
					if (isPage && scrollState == SCROLL_STATE_IDLE) {
						// 加1请求下一页数据
						currentPage++;
						rl_load.setVisibility(View.VISIBLE);
						QueryCompanyNoticeByPage();
					}
					if (isRefresh && scrollState == SCROLL_STATE_IDLE) {
						currentPage = 1;
						// The list is emptied first so that page 1 replaces the rows instead of
						// being appended to them.
						totalList.clear();
						pb_hpmePage_refresh_progressBar.setVisibility(View.VISIBLE);
						QueryCompanyNoticeByPage();
					}
					
				}else if ( isRefresh && scrollState == SCROLL_STATE_IDLE) {
					currentPage = 1;
					totalList.clear();
					pb_hpmePage_refresh_progressBar.setVisibility(View.VISIBLE);
					QueryCompanyNoticeByPage();
				}
			}

		});
	}
	
	/**
	 * Runs the request on a new thread, which reads currentPage and pageSize when it runs. It
	 * posts 101 with the raw reply, or 500 when the reply is empty or anything throws.
	 */
	private void QueryCompanyNoticeByPage() {
		new Thread(){
			public void run() {
				Message msg = Message.obtain();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				try {
					Map<String, String> map = new HashMap<String, String>();
					ConnectionUtil conn = new ConnectionUtil();
					map.put("currentPage", currentPage.toString());
					map.put("pageSize", pageSize.toString());
					map.put("type", "0");//类型；0：公告
					map.put("groupId", Consts.user.getGroupid());
					String str = conn.httpResponseData("/CompanyNoticeAction_QueryCompanyNoticeByPage", map);
					// If the reply were null, equals would throw, and that is caught below as a
					// 500.
					if(!str.equals("")){
						msg.what = 101;
						msg.obj = str;
					}else{
						msg.what = 500;
					}
					totalList.addAll(list);
				} catch (Exception e) {
					msg.what = 500;
				}
				// Sent on every path, with what always set to 101 or 500.
				handle.sendMessage(msg);
			};
		}.start();
	}
	
	

	/**
	 * Posts obj "noconn" on an empty or unparsable reply, otherwise parses into Consts.infoaction
	 * and posts "SUCCESCAR". The outer try only covers starting the thread.
	 */
	public void getCarNumber() {
		try {

			new Thread() {
				public void run() {
					ConnectionUtil con = new ConnectionUtil();
					Map<String, String> mapd = new HashMap<String, String>();
					mapd.put("groupid", Consts.user.getGroupid());
					String result = con.httpResponseData("/InfoAction_ssMessage", mapd);
					// what stays 0 here, so handleMessage skips its 101 and 500 branches and acts
					// on obj alone.
					Message msg = new Message();
					if (result.equals("")) {
						msg.obj = "noconn";
					} else {
						Gson gs = new Gson();
						try {
							// The parsed counts go into the shared static Consts.infoaction before
							// the message is posted, and the handler reads them from there on the
							// main thread.
							Consts.infoaction = gs.fromJson(result, InfoAction.class);
							msg.obj = "SUCCESCAR";
						} catch (Exception e) {
							msg.obj = "noconn";
						}
					}
					handle.sendMessage(msg);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Only shows a toast when Wi-Fi is off; no address is looked up or stored.
	 */
	public void getLocalIPAddress() {

		WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		if (!wm.isWifiEnabled()) {
			Toast.makeText(HomePagActivity.this, "正在使用GPRS", Toast.LENGTH_LONG).show();
		}
	}

	public void getCityIP() {

	}

	public void getBaiduweather() {

	}

	/**
	 * Reads the response as UTF-8 lines and joins them without line breaks. On a malformed URL or
	 * an I/O error it returns whatever was read so far, which is "" if nothing was read.
	 */
	public static String loadJSON(String url) {
		StringBuilder json = new StringBuilder();
		try {
			URL oracle = new URL(url);
			URLConnection yc = oracle.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream(), "UTF-8"));

			String inputLine = null;
			while ((inputLine = in.readLine()) != null) {
				json.append(inputLine);
			}
			in.close();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return json.toString();
	}

	/**
	 * 天气访问数据
	 * 
	 * @param adress
	 * 
	 * @param map
	 *            请求参数
	 */
	public String httpResponseData(String adress, Map<String, String> map) {
		// Stays "" when an exception is thrown or the status is 404.
		String result = "";
		try {

			// 定义请求的服务路径
			String SERVER_URL = url_str + adress + endstr;
			Log.e("e", SERVER_URL);
			// 设置请求URL
			HttpPost request = new HttpPost(SERVER_URL);
			// 设置请求头
			request.setHeader("Content-Type", "application/x-www-form-urlencoded");
			// 声明请求参数，并封装在指定集合
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// 取出请求参数的key和value
			for (String keys : map.keySet()) {
				// 给参数赋值
				params.add(new BasicNameValuePair(keys, map.get(keys)));
			}
			// 设置请求参数
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			// 执行请求
			HttpResponse httpResponse = client.execute(request);
			// Only a 404 counts as failure; the body of any other status is returned as text.
			if (httpResponse.getStatusLine().getStatusCode() != 404) {
				// 获取返回数据
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Created in onCreate, so it handles messages on the main thread. It branches on what first,
	 * then on the obj string.
	 */
	public class MyHandle extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Integer result = msg.what;
			// Every message posted here carries a String or null; the sendEmptyMessage(500) below
			// has a null obj, so none of the string checks match it.
			String str = (String) msg.obj;
			if(result==101){
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				try {
					// The reply is wrapped in braces before parsing, so the server is expected to
					// send the members of a JSON object without its outer braces.
					page = JSON.parseObject("{" + str + "}", Page.class);
				} catch (Exception e) {
					// 回答读不成一页公告（如服务器的错误页）：当作这一页没取到
					sendEmptyMessage(500);
					return;
				}
				// The page's list is turned back into JSON text and parsed again as CompanyNotice
				// items.
				List<CompanyNotice> companyNoticeList = JSON.parseArray(page.getList().toString(),CompanyNotice.class);
			for (CompanyNotice companyNotice : companyNoticeList) {
					Map<String, Object> map = new HashMap<String, Object>();
					// "" + title turns a null title into "null"; a date d is shown as [d].
					map.put("noticetitle", "" + companyNotice.getNoticeTitle());		//公告标题
					map.put("operateDate", "[" + companyNotice.getOperateDate() +"]");		//发布时间
					map.put("noticeInfo", companyNotice.getNoticeInfo());		//公告信息
					list.add(map);
				}
			totalList.addAll(list);
			SetCompanyNoticeAdapter(totalList);
			rl_load.setVisibility(View.GONE);
			pb_hpmePage_refresh_progressBar.setVisibility(View.GONE);
			}
			if(result==500){
				// 这一页没取到：页码退回，下次滚到底时重取
				if (currentPage > 1) {
					currentPage--;
				}
				rl_load.setVisibility(View.GONE);
				pb_hpmePage_refresh_progressBar.setVisibility(View.GONE);
			}
			
			
			// The dialog only exists if openView was called, and any handled message closes it.
			if (dialog != null) {
				dialog.dismiss();
			}
			
			if ("SUCCES".equals(str)) {
				tvriqi.setText(riqi);
				tvadress.setText(adress);
				tvqiwen.setText(qiwen);
				tvweather2.setText(weather);
				tvfengxiang.setText(fengxiang);
				tvshishiqiwen.setText(shishiqiwen);
				if(!(shishiqiwen.equals(""))){
				textView17.setText("今日天气实况");
				}
			}
			if ("lose".equals(str)) {
			}
			if ("SUCCESCAR".equals(str)) {
			
				groupsumS.setText(Consts.infoaction.getEmptycount()+ "");
				// Online is the empty count minus the not-online count; for example, 50 and 12
				// show 38.
				onlinnumS.setText((Consts.infoaction.getEmptycount() - Consts.infoaction.getNotonlinecount()) + "");
				notlinS.setText(Consts.infoaction.getNogpscount() + "");
				notdingweiS.setText(Consts.infoaction.getFullcount() + "");
			}
			if ("noconn".equals(str)) {
			}
			super.handleMessage(msg);
		}

	}

	public void openView() {

		// The dialog ignores touches outside it and stays open until the handler dismisses it.
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("获取公告信息中........");
		dialog.setMessage("请稍后........");
		dialog.show();

	}
	
	public static final long TWO_SECOND= 2000;
	/**
	 * preTime starts at 0, so the first back press always shows the toast.
	 */
	long preTime;

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			long curTime = new Date().getTime();
			// For example, a press 1.5 s after the toast is inside the window, so it falls through
			// to the default back handling.
			if (curTime-preTime > TWO_SECOND) {
				Toast.makeText(this,"再按一次退出程序.",Toast.LENGTH_SHORT).show();
				preTime = curTime;
				return true;
			}
	}
	return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// onCreate also calls getCarNumber, so the first launch requests the counts twice.
		getCarNumber();

		// The analytics onResume and onPause calls are made as a pair, one in each matching
		// lifecycle method.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

}
