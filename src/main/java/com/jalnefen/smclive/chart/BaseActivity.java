package com.jalnefen.smclive.chart;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the chart screens.
 */
public class BaseActivity extends AppCompatActivity {
}
