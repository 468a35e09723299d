/*
 * Empty AppCompatActivity subclass; it declares no members or behaviour of its own.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.support.v7.app.AppCompatActivity;

public class PayDemoActivity extends AppCompatActivity {
}
