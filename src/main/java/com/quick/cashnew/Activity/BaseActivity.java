/*
 * Base for every screen. It wraps the base context with ViewPump before the activity is set up,
 * and gives subclasses one call that fills a shared title-and-text layout.
 */
package com.quick.cashnew.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quick.cashnew.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Every screen wraps its context with ViewPump, so the app's default font applies to its views.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every view a subclass inflates goes through the wrapped
        // context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /** Shows a screen of one text under the given title. */
    protected void showText(int titleId, int textId) {
        setContentView(R.layout.text_activity);
        setTitle(titleId);
        ((TextView) findViewById(R.id.textView_text)).setText(textId);
    }

}
