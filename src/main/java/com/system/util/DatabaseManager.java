/*
 * Installs the bundled fault-code database. The constructor fixes the static DB_PATH, and
 * openDatabase copies the raw resource into place once, through a temporary file.
 */
package com.system.util;

import android.content.Context;

import com.fentatro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 故障码库obd.db：第一次使用时从res/raw/obd复制到DB_PATH目录，之后各页面用
 * SQLiteDatabase.openOrCreateDatabase(DB_PATH + "/obd.db", null)打开
 */
public class DatabaseManager {

	public static final String DB_NAME = "obd.db";
	// 数据库所在目录（不带末尾的"/"），在构造时按应用的数据库目录设置
	public static String DB_PATH;

	private Context context;

	public DatabaseManager(Context context) {
		this.context = context;
		// DB_PATH stays null until an instance is built, so code that opens obd.db needs a
		// DatabaseManager constructed first.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent();
	}

	// 数据库文件不存在时复制一份
	public void openDatabase() {
		File dir = new File(DB_PATH);
		File file = new File(dir, DB_NAME);
		if (file.exists()) {
			return;
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Writing to a .tmp file and then renaming it means an interrupted copy never leaves a
		// partial obd.db that the exists check above would accept.
		File tmp = new File(dir, DB_NAME + ".tmp");
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getResources().openRawResource(R.raw.obd);
			fos = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			// Cleared after a successful close so that the finally block does not close the stream
			// a second time.
			fos = null;
			tmp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			tmp.delete();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
