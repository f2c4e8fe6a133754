/*
 * Opens a screen showing the FAQ title and text through BaseActivity.showText.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;

import com.quick.cashnew.R;

public class Faq extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.string.faq, R.string.faq_text);
    }
}
