/*
 * Reads an email and a password from two fields and posts them to the backend when the login
 * button is tapped. A reply with success "1" stores the logged-in flag and the user id through the
 * AdManager's editor and closes the screen. Any other reply leaves the screen open. In both cases
 * the reply's msg is toasted.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.RequestSigner;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in against the backend (users_login) and keeps the logged-in flag and the user id in
 * AdManager's preferences, where the reference code, rewards and my-video screens read them.
 */
public class LoginActivity extends BaseActivity {

    private AdManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setTitle(R.string.log_in);
        session = new AdManager(this);

        final EditText email = findViewById(R.id.editText_email_login);
        final EditText password = findViewById(R.id.editText_password_login);
        findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time, and each tap starts its own request.
                login(email.getText().toString(), password.getText().toString());
            }
        });
    }

    private void login(String email, String password) {
        new AsyncHttpClient().post(ApiConstants.apiBaseUrl, RequestSigner.params("users_login", "email", email, "password", password), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject answer = new JSONObject(new String(responseBody)).getJSONArray(ApiConstants.appKey).getJSONObject(0);
                    // Only the exact text "1" counts as success. Any other value leaves the stored
                    // session untouched.
                    if (answer.getString("success").equals("1")) {
                        session.editor.putBoolean(session.loggedInKey, true);
                        session.editor.putString(session.userIdKey, answer.getString("user_id"));
                        // commit writes synchronously, so the flag and the id are stored before
                        // the screen closes and other screens read them.
                        session.editor.commit();
                        // finish doesn't return from this method, so the message below is still
                        // shown.
                        finish();
                    }
                    session.showMessage(answer.getString("msg"));
                } catch (JSONException e) {
                    // A reply that doesn't parse is only logged: nothing is stored and no message
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                session.showMessage(getString(R.string.internet_connection));
            }
        });
    }
}
