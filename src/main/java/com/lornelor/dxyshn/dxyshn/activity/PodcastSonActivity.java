/*
 * Empty AppCompatActivity with no layout or behaviour of its own.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import android.support.v7.app.AppCompatActivity;

public class PodcastSonActivity extends AppCompatActivity {
}
