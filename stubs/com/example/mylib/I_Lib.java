package com.example.mylib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the in-house ad screen: a plain screen naming the app it was opened for. */
public class I_Lib extends Activity {
    public static final String appPackageName = "appPackageName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Ad for " + getIntent().getStringExtra(appPackageName));
        setContentView(text);
    }
}
