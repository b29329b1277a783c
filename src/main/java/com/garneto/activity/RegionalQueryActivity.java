package com.garneto.activity;

import android.app.Activity;

/**
 * An Activity with no behaviour beyond what Activity supplies.
 */
public class RegionalQueryActivity extends Activity {
}
