package com.fentatro;

import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import android.os.Looper;
import com.system.activity.TabLoginActivity;

public class ZzScratchMonTest extends AppHost {
	@Test
	public void t() throws Exception {
		TabLoginActivity tabs = login("admin", "123456");
		System.err.println("XX cur=" + tabs.getTabHost().getCurrentTab() + " act=" + tabs.getLocalActivityManager().getCurrentActivity());
		tabs.getTabHost().setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		System.err.println("XX cur=" + tabs.getTabHost().getCurrentTab() + " act=" + tabs.getLocalActivityManager().getCurrentActivity()
			+ " " + tabs.getLocalActivityManager().getActivity("tab" + R.string.tab3));
		java.lang.reflect.Field f = android.app.LocalActivityManager.class.getDeclaredField("mCurState");
		f.setAccessible(true);
		System.err.println("XX state=" + f.get(tabs.getLocalActivityManager()));
	}
}
