package com.fentatro;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatro.gateway.Gateway;
import com.system.activity.MainActivity;

/** The app's start in its host: the gateway stand-in, then the app as the manifest declares it. */
public class Start {

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Host.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Host {

		@Test
		public void start() throws Exception {
			// Lays the store anew from data.json every time, but starts the server only once per
			// process.
			Gateway.start();
			Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
			View root = a.getWindow().getDecorView();
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			// NATIVE graphics mode makes this draw real pixels rather than an empty bitmap.
			root.draw(new Canvas(b));
			File png = new File("target/start.png");
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			List<String> texts = new ArrayList<String>();
			visible(root, texts);
			System.out.println(a.getClass().getSimpleName() + " (" + png + "): " + texts);
		}

		private static void visible(View v, List<String> texts) {
			// isShown is false when this view or any ancestor is hidden, so the whole hidden
			// subtree is skipped.
			if (!v.isShown()) {
				return;
			}
			// Empty texts are left out of the list.
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					visible(((ViewGroup) v).getChildAt(i), texts);
				}
			}
		}
	}
}
