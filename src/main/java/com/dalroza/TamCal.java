package com.dalroza;

import android.app.Activity;

public class TamCal extends Activity {
}
