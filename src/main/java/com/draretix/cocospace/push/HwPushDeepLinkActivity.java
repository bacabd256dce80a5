/*
 * Trampoline screen for push clicks: it starts TabActivity with extra "index" set to 2, then
 * finishes so it does not stay on the back stack.
 */
package com.draretix.cocospace.push;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.draretix.cocospace.TabActivity;

public class HwPushDeepLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, TabActivity.class);
        i.putExtra("index",2);
        startActivity(i);
        finish();
    }
}
