package com.garneto.activity;

import android.app.Activity;

/**
 * Declares no behaviour of its own; everything comes from Activity.
 */
public class JkMainActivity extends Activity {
}
