/*
 * Inherits BaseActivity's context wrapping and sets only the upload_video string as its title.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;

import com.quick.cashnew.R;

/**
 * The target of ReferenceCodeFragment's upload action: a screen with its title only.
 */
public class UploadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.upload_video);
    }
}
