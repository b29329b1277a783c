/*
 * Runs the login screen. On first launch the user picks a target server from a list fetched over
 * HTTP; its address is saved to preferences and put in Consts.url_str, and later launches go
 * straight to the login form. Login and version checks run on background threads that post string
 * tags to the static handler, a MyHandle. MyHandle updates the UI on the main thread, retries or
 * returns to server selection, registers push tags and opens TabLoginActivity on success. The
 * server list JSON is shared through the "mainweburl" preferences, and a download thread reports
 * progress through the same handler and installs the package only if its signature matches the
 * running app.
 */
package com.system.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentatro.R;
import com.qxgl.bean.User;
import com.system.baidupush.Utils;
import com.system.consts.Consts;
import com.system.consts.WebUrlBean;
import com.system.util.BaseDaoDB;
import com.system.util.Config;
import com.system.util.ConnectionUtil;
import com.system.util.DBHelper;
import com.system.util.DatabaseManager;
import com.system.util.GetPreferences;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MainActivity extends Activity {
	/**
	 * Backing list for listItemAdapter; LoadWebUrlTask refills this same object in place, so the
	 * adapter shows the new rows without being rebuilt.
	 */
	private ArrayList<HashMap<String, Object>> webUrlList;
	private SimpleAdapter listItemAdapter;
	private ListView ls;
	private EditText loginName;
	private EditText passWord;
	private Button but;
	private Button butLogin1;
	public String[] urls;
	private Button spinner;
	private RelativeLayout body;
	private RelativeLayout body2;
	private RelativeLayout top;
	/**
	 * Row index last picked in the server dialog, used to index the list that is re-parsed from
	 * preferences.
	 */
	private int selectedItemId;

	private CheckBox cbpass;
	private SharedPreferences sppass;
	private SharedPreferences.Editor editor;

	private ProgressDialog dialog = null;
	/**
	 * Written by the version-check thread and read later on the main thread by MyHandle and
	 * doNewVersionUpdate.
	 */
	private static String serverversion;

	private static String appversion;
	private static String BaiDuUrl = "http://shouji.baidu.com/software/item?docid=7892612&from=as";
	private static String Url91 = "http://apk.91.com/Soft/Android/com.fentatro-2.html";
	private static String androidUrl = "http://apk.hiapk.com/appinfo/com.fentatro/2";
	/**
	 * Assigned in onCreate before any worker thread starts; the login, version and download
	 * threads all post their result tags here.
	 */
	public static Handler handle=null;
	private Dialog downloadDialog; // 下载提示框，带进度条
	private ProgressBar mProgress;
	private TextView etdownload;
	private Thread downLoadThread;
	/**
	 * Set by the download dialog's cancel button on the UI thread and read by the download loop
	 * after each chunk is written.
	 */
	private boolean interceptFlag = false; // 用户取消下载
	/**
	 * Percentage written by the download thread and read when MyHandle handles a DOWN_UPDATE tag.
	 */
	private int progress; // 当前进度
	private AlertDialog alert = null;
	private BaseDaoDB baseDaoDB;
	public GetPreferences gp = new GetPreferences();

	/**
	 * Counts "noconn" login replies handled by MyHandle; the fourth one switches the screen back
	 * to server selection.
	 */
	private int times = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉窗体标题

		setContentView(R.layout.activity_main);

		DatabaseManager dm = new DatabaseManager(this);
		dm.openDatabase();
		DBHelper dbhelper = new DBHelper(this);
		dbhelper.getWritableDatabase();
		// The handler must exist before getServerVerCode starts its thread, because that thread
		// posts to it.
		handle=new MyHandle();
		// Must run first, since selectWeburl and initlistener use the views looked up here.
		init();
		selectWeburl();
		initlistener();
		getServerVerCode();// 获取服务器上的版本号

	}

	/***
	 * 控件初始化
	 */
	private void init() {
		loginName = (EditText) this.findViewById(R.id.loginName);// 账户
		passWord = (EditText) this.findViewById(R.id.passWord);// 密码
		cbpass = (CheckBox) this.findViewById(R.id.cb_main_pass);// 是否记住密码
		top = (RelativeLayout) this.findViewById(R.id.top);// 上半部分
		but = (Button) this.findViewById(R.id.butLogin);// 登陆按钮
		body = (RelativeLayout) this.findViewById(R.id.body);
		body2 = (RelativeLayout) this.findViewById(R.id.body2);
		butLogin1 = (Button) this.findViewById(R.id.butLogin1);
		spinner = (Button) this.findViewById(R.id.spinner1);

	}
	/***
	 * 选择是否显示请选择服务器界面
	 */
	private void selectWeburl() {
		// If a server entry point was saved earlier, it becomes the base URL and the login form is
		// shown directly; otherwise the server picker is wired up and body2 stays as laid out.
		SharedPreferences rukou = this.getSharedPreferences("mainrukou",
				MODE_PRIVATE);
		if (rukou.getString("rukou", null) != null) {
			Consts.url_str = rukou.getString("rukou", null);
			body2.setVisibility(View.INVISIBLE);
			body.setVisibility(View.VISIBLE);
		} else {
			initbody2();
		}

	}

	/***
	 * 初始化选择服务器界面
	 */

	private void initbody2() {

		// Opening the picker clears the cached list JSON, so the dialog rows come from a fresh
		// fetch by LoadWebUrlTask, which shows the alert once rows arrive.
		spinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences weburl = getSharedPreferences("mainweburl",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = weburl.edit();
				editor.putString("weburl", null);
				editor.commit();// 提交修改
				AlertDialog.Builder alertbuilder = new AlertDialog.Builder(MainActivity.this);
				alertbuilder.setInverseBackgroundForced(true);
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.items_none, null);
				alertbuilder.setView(layout);
				alert = alertbuilder.create();
				ls = (ListView) layout.findViewById(R.id.list);

				// 获得添加元素点击事件

				loadWebUrlList();

				ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectedItemId = position;
						SharedPreferences plist = getSharedPreferences(
								"mainweburl", Activity.MODE_PRIVATE);

						String weburlJson = plist.getString("weburl", ""); // 从字典中以该字符串为键，读取值

						Gson gson = new Gson();
						ArrayList<WebUrlBean> weburl = new ArrayList<WebUrlBean>();
						weburl = gson.fromJson(weburlJson,
								new TypeToken<List<WebUrlBean>>() {
								}.getType());
						spinner.setText(weburl.get(selectedItemId).getName());
						Consts.url_str = "http://"
								+ weburl.get(selectedItemId).getIp() + ":"
								+ weburl.get(selectedItemId).getProt()
								+ "/fentaTro_wg";
						alert.dismiss();
					}
				});
			}
		});

		// If the spinner label still holds the default prompt, no server was picked. Otherwise the
		// current Consts.url_str is saved as the entry point so later launches skip this screen,
		// and the version check is repeated against the new server.
		butLogin1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (spinner.getText().equals("选择目标服务器")) {
					Toast.makeText(MainActivity.this, "请选择目标服务器",
							Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences rukou = getSharedPreferences("mainrukou",
							Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor_1 = rukou.edit();
					editor_1.putString("rukou", Consts.url_str); // 保存所选服务器地址
					editor_1.commit();// 提交修改
					body2.setVisibility(View.INVISIBLE);
					body.setVisibility(View.VISIBLE);
					getServerVerCode();// 获取服务器上的版本号
				}
			}

		});
	}

	/*
	 * 监听
	 */
	public void initlistener() {
		passWord.setGravity(Gravity.CENTER); // 设置密码居中
		sppass = getSharedPreferences("password", Activity.MODE_PRIVATE);
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		RelativeLayout.LayoutParams ptop = (RelativeLayout.LayoutParams) top
				.getLayoutParams();



		// The top section takes this fixed fraction of the screen height, truncated to an int, and
		// the full screen width.
		double hbili = 0.4742388758782201;
		ptop.height = (int) (height * hbili);
		ptop.width = width;
		top.setLayoutParams(ptop);
		// 判断CheckBox
		if (sppass.getString("isremember", null) != null
				&& sppass.getString("isremember", null).equals("1")) {
			cbpass.setChecked(true);
		}

		if (sppass.getString("username", null) != null) {
			loginName.setText(sppass.getString("username", null));
		}
		// If "remember" is checked but no password is stored, a default is written first, so the
		// field is filled with that value.
		if (cbpass.isChecked()) {
			if (sppass.getString("pass", null) == null) {
				editor = sppass.edit();
				editor.putString("pass", "000000");
				editor.commit();// 提交修改
			}
			passWord.setText(sppass.getString("pass", null));
		}


		but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The pressed background and the progress dialog stay in place until MyHandle
				// handles any reply tag, which dismisses the dialog and restores the button.
				try {
					but.setBackgroundResource(R.drawable.loginbtnpressed);
					openView();
					new Thread(dengluTask).start(); // 执行登陆

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/********************** 获取选择服务器listview数据 *************************/
	private ArrayList<HashMap<String, Object>> getWebUrlItems() {

		SharedPreferences plist = this.getSharedPreferences("mainweburl",
				Activity.MODE_PRIVATE);
		// If the cached JSON is absent or empty, networkTask fetches it; its handler writes the
		// preferences later, on the main thread.
		if (plist.getString("weburl", null) == null) {
			new Thread(networkTask).start();
		}
		String weburlJson = plist.getString("weburl", ""); // 从字典中以该字符串为键，读取值

		if (weburlJson.equals("")) {
			new Thread(networkTask).start();
		}
		// Uses its own local counter rather than the field. It polls the preferences once per
		// second, and after the second sleep it shows a toast and stops, so it waits about two
		// seconds at most.
		int times = 0;
		while (plist.getString("weburl", "").equals("")) {
			plist = this.getSharedPreferences("mainweburl",
					Activity.MODE_PRIVATE);
			weburlJson = plist.getString("weburl", ""); // 从字典中以该字符串为键，读取值
			times++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			if (times > 1) {
				Toast.makeText(MainActivity.this, "再次点击！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
		Gson gson = new Gson();
		ArrayList<WebUrlBean> weburl = new ArrayList<WebUrlBean>();
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// 生成动态数组，并且转载数据
		if (!weburlJson.equals("")) {
			// Only non-empty JSON becomes rows, each mapping the entry's name to "ItemTitle" and
			// its id to "ItemText"; otherwise an empty list is returned.
			weburl = gson.fromJson(weburlJson, new TypeToken<List<WebUrlBean>>() {
			}.getType()); // 创建集合

			if (weburl != null) {

				for (int i = 0; i < weburl.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemTitle", weburl.get(i).getName());
					map.put("ItemText", weburl.get(i).getId());
					listItem.add(map);
				}
			}
		}

		return listItem;
	}

	/**
	 * 获取服务器上的版本号
	 */
	private void getServerVerCode() {
		try {

			// Both version strings go to the static fields, Consts and the "consts" preferences
			// before the tag is posted, so MyHandle can read them. An empty reply posts
			// "noversion", which MyHandle has no branch for, so only its dialog dismissal applies.
			new Thread() {
				public void run() {
					ConnectionUtil con = new ConnectionUtil();
					Map<String, String> mapd = new HashMap<String, String>();
					String result = con.httpResponseData(
							"/User_renturnVersion", mapd);
					MainActivity.serverversion = result;
					Consts.newestversion = serverversion; // 当前最新版本号
					appversion = Config.getVersionName(MainActivity.this);
					Consts.nowversion = appversion;// app当前版本号

					gp.saveConstsData(MainActivity.this, "consts",
							"newestversion", serverversion);
					gp.saveConstsData(MainActivity.this, "consts",
							"nowversion", appversion);
					Message msg = new Message();

					if (result.equals("")) {
						msg.obj = "noversion";
					} else {
						msg.obj = "versioncode";
					}
					handle.sendMessage(msg);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出对话框通知有新的更新
	 */
	public void doNewVersionUpdate() {
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(appversion);
		sb.append(", 发现新版本:");
		sb.append(serverversion);
		sb.append(", 是否更新?");
		// Each of the three buttons opens a different download page with ACTION_VIEW; tapping
		// outside the dialog does not close it.
		Dialog dialog = new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage(sb.toString())// 设置内容
				.setPositiveButton("百度助手",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Uri uri = Uri.parse(BaiDuUrl);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							}
						})
				.setNeutralButton("91助手", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Uri uri = Uri.parse(Url91);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				})
				.setNegativeButton("安卓市场",// 设置取消按钮
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Uri uri = Uri.parse(androidUrl);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							}
						}).create();// 创建
		dialog.setCanceledOnTouchOutside(false); // 设置外部点击是否隐藏
		dialog.show();
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this); // 创建对话框
		builder.setTitle("软件版本更新"); // 设置标题
		 
		final LayoutInflater inflater = LayoutInflater.from(this); // 获取布局
		View v = inflater.inflate(R.layout.download_progress, null); // 获得进度条布局
		mProgress = (ProgressBar) v.findViewById(R.id.progress); // 取得进度条
		etdownload=(TextView)v.findViewById(R.id.tv);
		 
		builder.setView(v); // 设置对话框视图
		// Cancel sets interceptFlag, which the download loop checks only after writing a chunk.
		// The loop therefore ends after at most one more chunk and sends no DOWN_OVER.
		builder.setNegativeButton("取消", // 设置对话框取消按钮监听
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // 销毁对话框
						interceptFlag = true; // 修改标志位
					}
				});
		downloadDialog = builder.create(); // 创建对话框
		downloadDialog.setCanceledOnTouchOutside(false); // 设置外部点击是否隐藏
		downloadDialog.show(); // 显示对话框
		// The download starts only after mProgress and etdownload are assigned above, because the
		// progress updates write into them.
		downloadApk(); // 下载软件
	}

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable); // 创建子线程 mdownApkRunnable
														// 里是下载过程代码
		downLoadThread.start(); // 启动线程
	}

	/**
	 * 下载软件
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// The package is fetched from the selected server's base URL.
				URL url = new URL(Consts.url_str+"/"+"fentaTro_map_S.apk");
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection(); // 连接网络
				conn.connect();
				// The total length is used as the denominator for the progress percentage.
				int length = conn.getContentLength();
				// 获得文件总长度
				InputStream is = conn.getInputStream(); // 网络输入流

				File file = new File("/sdcard/updatedemo/");
				if (!file.exists()) { // 判断本地是否存在指定文件
					// mkdir creates only the last directory, so the parent storage path must
					// already exist.
					file.mkdir(); // 不存在创建文件夹
				}
				String apkFile = "/sdcard/updatedemo/fentaTro_map_S.apk"; // 创建文件名

				File ApkFile = new File(apkFile); // 创建文件
				FileOutputStream fos = new FileOutputStream(ApkFile); // 创建文件输出流，向文件写内容
				int count = 0;
				byte buf[] = new byte[1024]; // 数据缓存
				// Each pass reads up to 1024 bytes, adds them to count, recomputes the percentage
				// and posts DOWN_UPDATE before checking for the end. For example, with a length of
				// 2048, the first full read gives 1024/2048*100 = 50.
				do {
					int numread = is.read(buf); // 读取数据
					count += numread;
					progress = (int) (((float) count / length) * 100);
					Message msg = new Message();
					msg.obj = "DOWN_UPDATE";
					handle.sendMessage(msg);
					 

					// A read returning zero or less ends the download and posts DOWN_OVER, which
					// triggers installation.
					if (numread <= 0) { // 下载完成
						
						Message msgd = new Message();
						msgd.obj = "DOWN_OVER";
						handle.sendMessage(msgd);
						break;
					}

					fos.write(buf, 0, numread);
				} while (!interceptFlag); // 取消下载按钮 单击事件后退出循环

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Returns silently if the file is missing. A package whose signature differs from the
	 * installed app's is deleted; otherwise its file URI is handed to the installer with the
	 * package-archive MIME type.
	 */
	private void installApk() {
		File apkfile = new File("/sdcard/updatedemo/fentaTro_map_S.apk");
		// 判断文件是否存在
		if (!apkfile.exists()) {
			return;
		}
		// 安装包签名须与当前应用一致
		if (!hasSameSignature(apkfile)) {
			apkfile.delete();
			return;
		}
		// 通过Intent安装APK文件:
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Returns true only when the archive's signature array equals the installed package's,
	 * compared element by element in order. An unreadable archive, one with no signatures, or a
	 * missing installed package all give false.
	 */
	private boolean hasSameSignature(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	

	@SuppressWarnings("unused")
	private void setGuided() {
		SharedPreferences settings = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstIn", true);
		editor.commit();
	}

	/**
	 * 展示进度对话框
	 */
	public void openView() {
		// Each call replaces the field with a new dialog, and MyHandle dismisses whichever one the
		// field holds.
		dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false); // 设置外部点击是否隐藏
		dialog.setTitle("登录中........");
		dialog.setMessage("请稍后........");
		dialog.show();
	}

	/*************** 登陆 ***************************/
	Runnable dengluTask = new Runnable() {
		@Override
		public void run() {

			String passwordv = passWord.getText().toString();
			String usernamev = loginName.getText().toString().replace(" ", "");// 去掉空格;
			// 记住密码
			if (cbpass.isChecked()) {
				// With "remember" checked, the password and the flag "1" are stored; otherwise
				// only the flag "0" is written and the earlier password stays in preferences.
				editor = sppass.edit();
				editor.putString("pass", passwordv);
				editor.commit();// 提交修改

				editor = sppass.edit();
				editor.putString("isremember", "1");
				editor.commit();// 提交修改
			} else {
				editor = sppass.edit();
				editor.putString("isremember", "0");
				editor.commit();// 提交修改

			}
			editor = sppass.edit();
			editor.putString("username", usernamev);
			editor.commit();// 提交修改

			ConnectionUtil con = new ConnectionUtil();
			Map<String, String> mapd = new HashMap<String, String>();
			mapd.put("loginName", usernamev);
			mapd.put("passWord", passwordv);

			// Reply mapping: empty gives noconn, "-1" gives nouser, "-2" gives offuser and "-3"
			// gives errbug; anything else is parsed as a User.
			String result = con.httpResponseData("/User_UserLoginAndroid",
					mapd);
			Message msg = new Message();

			if (result.equals("")) {
				msg.obj = "noconn";
			} else if (result.equals("-1")) {
				msg.obj = "nouser";
			} else if (result.equals("-2")) {
				msg.obj = "offuser";
			} else if (result.equals("-3")) {
				msg.obj = "errbug";
			} else {
				Gson gs = new Gson();
				try {
					// Sets the shared Consts.user before the tag is posted, since MyHandle reads
					// it when building push tags.
					Consts.user = gs.fromJson(result, User.class);
				} catch (Exception e) {
					// 回答读不成用户（如服务器的错误页）：按服务器端出错处理
					msg.obj = "errbug";
					handle.sendMessage(msg);
					return;
				}
				// On success, the user is saved to the local database and the raw JSON is kept in
				// the "userInfo" preferences.
				baseDaoDB = new BaseDaoDB(MainActivity.this);
				baseDaoDB.saveUser(Consts.user);
				gp.saveConstsData(MainActivity.this, "userInfo", "user",
						result);
				msg.obj = "SUCCES";
			}
			handle.sendMessage(msg);
		}
	};

	/*******************************************************/

	Runnable networkTask = new Runnable() {

		// Fetches the server list on a worker thread and hands the raw string to handler in a
		// Bundle under "value", where it is written to preferences.
		public void run() {
			// 在这里进行 http request.网络请求相关操作

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("value", httpResponseData());
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	/**
	 * Created along with the activity, so it handles messages on the main thread; it stores the
	 * received string, even an empty one, as the cached list JSON.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String val = msg.getData().getString("value");
			SharedPreferences sharedPreferences = MainActivity.this
					.getSharedPreferences("mainweburl", Activity.MODE_PRIVATE);
			// 实例化SharedPreferences.Editor对象
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// 用putString的方法保存数据
			editor.putString("weburl", val);
			// 提交当前数据
			editor.commit();
		}
	};

	/***********************/
	public class MyHandle extends Handler {
		/**
		 * For every tag, it first dismisses any login progress dialog and restores the login
		 * button background, then runs the branch matching the tag.
		 */
		public void handleMessage(Message msg) {
			String str = (String) msg.obj;
			if (dialog != null) {
				dialog.dismiss();
				but.setBackgroundResource(R.drawable.loginbtn);
			}

			if ("SUCCES".equals(str)) {

				// The tag string is the user id, plus "," + group id + "pushandroid" when module
				// "932" or "1236" is flagged "1". For example, id 7 and group 3 with module 932
				// set give "7,3pushandroid"; tags.get(0) and tags.get(1) are stored below as tag1
				// and tag2.
				String tagString = "";// 产生设备标签
				tagString += Consts.user.getId();
				if ((Consts.user.getUserModuleList().get("932") != null && Consts.user
						.getUserModuleList().get("932").equals("1"))
						|| (Consts.user.getUserModuleList().get("1236") != null && Consts.user
								.getUserModuleList().get("1236").equals("1"))) {
					tagString += "," + Consts.user.getGroupid() + "pushandroid";

				}
				List<String> tags = Utils.getTagsList(tagString);

				// Tags saved from the previous login are removed from the push service before the
				// new ones are stored and set; the removal is skipped when nothing is stored.
				SharedPreferences sptag = MainActivity.this.getSharedPreferences("PushTag", MODE_PRIVATE);
				String oldtag = "";
				if(sptag!=null){
					if(sptag.getString("tag1", null)!=null){
						oldtag = sptag.getString("tag1", null);
					}
				if(sptag.getString("tag2", null)!=null){
					oldtag+=","+sptag.getString("tag2", null);	
				}
				if(!oldtag.equals("")&&!oldtag.equals(","))
				{
					PushManager.delTags(getApplicationContext(),Utils.getTagsList(oldtag));//删除原有的标签
				}
					
					SharedPreferences.Editor edtag = sptag.edit();
					edtag.putString("tag1", tags.get(0));
					if ((Consts.user.getUserModuleList().get("932") != null && Consts.user
							.getUserModuleList().get("932").equals("1"))
							|| (Consts.user.getUserModuleList().get("1236") != null && Consts.user
									.getUserModuleList().get("1236").equals("1"))) {
						edtag.putString("tag2", tags.get(1));//设置工作群标签
					}
					edtag.commit();
					PushManager.setTags(getApplicationContext(),tags);
				}
				// Finishing after starting TabLoginActivity removes the login screen from the back
				// stack.
				Intent inte = new Intent();
				inte.setClass(MainActivity.this, TabLoginActivity.class);
				startActivity(inte);
				MainActivity.this.finish();
			}

			if ("nouser".equals(str)) {

				Toast.makeText(MainActivity.this, "该用户不存在或密码错误",
						Toast.LENGTH_SHORT).show();
			}

			// The first three "noconn" replies retry the login at once. From the fourth on, the
			// login form is swapped for the server picker, the picker is rewired, and the server
			// list is fetched again in the background.
			if ("noconn".equals(str)) {
				times++;
				if (times > 3) {
					body.setVisibility(View.INVISIBLE);
					body2.setVisibility(View.VISIBLE);
					initbody2();
					Toast.makeText(MainActivity.this, "网络不通畅，请检查网络或更换目标服务器",
							Toast.LENGTH_SHORT).show();
					new Thread(networkTask).start();
				} else {
					new Thread(dengluTask).start();
				}

			}
			if ("errbug".equals(str)) {

				Toast.makeText(MainActivity.this, "服务器端维护，请稍后再试",
						Toast.LENGTH_SHORT).show();

			}
			if ("offuser".equals(str)) {
				Toast.makeText(MainActivity.this, "该用户已停用，如需启用请联系管理员",
						Toast.LENGTH_SHORT).show();
			}

			// Compares dot-separated segments as integers from left to right; the first differing
			// segment decides, and the dialog appears only when the server's segment is larger.
			// For example, "1.2.10" against "1.2.9" shows it, while "1.2.1" against "1.2" shows
			// nothing, since extra segments are ignored.
			if ("versioncode".equals(str)) {
				String[] ser = serverversion.split("\\.");
				String[] app = appversion.split("\\.");
				// 逐段比较，第一处不同的段决定新旧
				try {
					for (int i = 0; i < ser.length && i < app.length; i++) {
						if (Integer.parseInt(ser[i]) > Integer.parseInt(app[i])) {
							doNewVersionUpdate();
							break;
						}
						if (Integer.parseInt(ser[i]) < Integer.parseInt(app[i])) {
							break;
						}
					}
				} catch (NumberFormatException e) {
					// 回答不是版本号（如服务器的错误页）：当作没取到版本
				}

			}

			// Shows the latest percentage written by the download thread.
			if ("DOWN_UPDATE".equals(str)) {
				etdownload.setText(progress+"%");
				mProgress.setProgress(progress); // 更新进度
			}
			// The activity is finished before the install attempt starts.
			if ("DOWN_OVER".equals(str)) { // 下载完成
				MainActivity.this.finish();
				installApk(); // 安装 APK 文件
			}

			super.handleMessage(msg);
		}
	}

	;

	/**
	 * 提交返回数据的方法
	 */
	public String httpResponseData() {
		// Sends a form POST with no body to the URL read from the config property "url_str". It
		// returns the response body for any status except 404, and an empty string on 404 or any
		// exception, which callers treat as no data.
		String result = "";
		try {
			// 得到请求的地址字符串
			String SERVER_URL = Config.getPropertiesURL(this, "url_str");
			// 创建POST请求
			HttpPost request = new HttpPost(SERVER_URL);
			request.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			// 新建一个连接实例
			HttpClient client = new DefaultHttpClient();
			// 得到相应
			HttpResponse httpResponse = client.execute(request);
			// 处理响应状态
			if (httpResponse.getStatusLine().getStatusCode() != 404) {
				// 获得字符串
				result = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/***
	 * 适配选择服务器数据
	 */
	public void loadWebUrlList() {
		// Binds the adapter to a new empty list before the task runs, so onPostExecute can fill it
		// in place; ls must already be set, which the spinner click does.
		webUrlList = new ArrayList<HashMap<String, Object>>();// 组装列表
		// 实例化一个适配器
		listItemAdapter = new SimpleAdapter(MainActivity.this, webUrlList,
				R.layout.insertlist, new String[] { "ItemTitle" },
				new int[] { R.id.ItemTitle });
		ls.setAdapter(listItemAdapter);
		new LoadWebUrlTask().execute();
	}

	/**
	 * 请求服务器端获取webRul列表的异步任务
	 * 
	 */
	class LoadWebUrlTask extends
			AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>> {

		/**
		 * Caches the raw reply in preferences first, so the item click can parse the same JSON; an
		 * empty reply yields an empty list.
		 */
		@Override
		protected ArrayList<HashMap<String, Object>> doInBackground(
				Void... params) {

			// 得到数据
			String webUrlStr = httpResponseData();

			SharedPreferences sharedPreferences = MainActivity.this
					.getSharedPreferences("mainweburl", Activity.MODE_PRIVATE);
			// 实例化SharedPreferences.Editor对象
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// 用putString的方法保存数据
			editor.putString("weburl", webUrlStr);
			// 提交当前数据
			editor.commit();
			Gson gson = new Gson();
			ArrayList<WebUrlBean> weburl = new ArrayList<WebUrlBean>();
			ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
			if (webUrlStr != null && !"".equals(webUrlStr)) {
				weburl = gson.fromJson(webUrlStr,
						new TypeToken<List<WebUrlBean>>() {
						}.getType()); // 创建集合
				if (weburl != null) {
					for (int i = 0; i < weburl.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ItemTitle", weburl.get(i).getName());
						map.put("ItemText", weburl.get(i).getId());
						result.add(map);
					}
				}
			}
			return result;
		}

		/**
		 * Replaces the rows in the backing list; the dialog is shown only when at least one server
		 * is listed, otherwise the user is asked to click again.
		 */
		@Override
		protected void onPostExecute(ArrayList<HashMap<String, Object>> result) {
			super.onPostExecute(result);
			// 刷新数据
			webUrlList.clear();
			webUrlList.addAll(result);

			if (listItemAdapter.getCount() != 0) {
				alert.show();
			} else {
				Toast.makeText(MainActivity.this, "再次点击！",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * The analytics agent's resume call is paired with the pause call in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
