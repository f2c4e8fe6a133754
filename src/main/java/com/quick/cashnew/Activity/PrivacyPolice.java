/*
 * Opens a screen showing the privacy policy title and text through BaseActivity.showText.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;

import com.quick.cashnew.R;

public class PrivacyPolice extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(R.string.privacy_policy, R.string.privacy_policy_text);
    }
}
