/*
 * Activity base that finishes itself as soon as its window loses focus, for example when a dialog
 * takes focus.
 */
package com.system.util;

import android.app.Activity;

public class BaseActivity extends Activity {
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			
			if (!hasFocus) {
				finish();
			}

		}
}
