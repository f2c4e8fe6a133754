/*
 * Opens a screen showing the about-us title and text, using BaseActivity.showText to fill the
 * shared text layout.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;

import com.quick.cashnew.R;

public class AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.string.about_us, R.string.about_us_text);
    }
}
