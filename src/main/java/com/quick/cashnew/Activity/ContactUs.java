/*
 * Collects an email address and a message from two fields and, when the send button is tapped,
 * posts them to the backend and toasts its reply. The toasts go through an AdManager built in
 * onCreate. send runs the request asynchronously and handles the answer in the response callbacks.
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
 * Sends an email address and a message to the backend (contact_email) and shows its answer.
 */
public class ContactUs extends BaseActivity {

    private AdManager helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        setTitle(R.string.contact_us);
        helper = new AdManager(this);

        final EditText email = findViewById(R.id.editText_email_contact);
        final EditText message = findViewById(R.id.editText_message_contact);
        findViewById(R.id.button_send_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time, so the current text is sent, and empty fields
                // are sent as empty strings.
                send(email.getText().toString(), message.getText().toString());
            }
        });
    }

    private void send(String email, String message) {
        new AsyncHttpClient().post(ApiConstants.apiBaseUrl, RequestSigner.params("contact_email", "email", email, "message", message), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The reply is read as the first object of the array under
                    // ApiConstants.appKey, and its msg is shown whatever the outcome.
                    JSONObject answer = new JSONObject(new String(responseBody)).getJSONArray(ApiConstants.appKey).getJSONObject(0);
                    helper.showMessage(answer.getString("msg"));
                } catch (JSONException e) {
                    // A reply that doesn't parse is only logged, so the user sees no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                helper.showMessage(getString(R.string.internet_connection));
            }
        });
    }
}
