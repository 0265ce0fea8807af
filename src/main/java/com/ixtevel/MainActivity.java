package com.ixtevel;

import android.app.Activity;

/**
 * Base activity of the game screen; MyActivity uses only what Activity itself offers.
 */
public class MainActivity extends Activity {
}
