/*
 * Fetches the logged-in user's reference code from the API, shows it, and lets the user copy it to
 * the clipboard or share it from a menu item. onCreateView checks network access and the login
 * flag in AdManager's preferences, and only when both hold does it call loadReferenceCode. That
 * method posts a base64-encoded JSON request and, when a response arrives, fills the text view and
 * attaches the copy handler. The referenceCode field links the response handler, the copy handler
 * and the share action. The share item in the options menu is visible only while the login flag is
 * set.
 */
package com.quick.cashnew.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quick.cashnew.Activity.MainActivity;
import com.quick.cashnew.Activity.UploadActivity;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.RequestSigner;
import com.quick.cashnew.interfaces.ActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferenceCodeFragment extends androidx.fragment.app.Fragment {
    /**
     * Supplies the preferences, the key names for the login flag and user id, and showMessage.
     */
    private AdManager session;
    private TextView referenceCodeText, noDataText;
    /**
     * Stays empty until a response containing user_code arrives. The copy and share actions read
     * it at the moment they run.
     */
    private String referenceCode = "";
    private ProgressBar progressBar;
    private RelativeLayout contentLayout;
    private LinearLayout copyLayout;
    /**
     * This listener starts UploadActivity. It is only handed to AdManager here, so when it fires
     * depends on AdManager.
     */
    private ActionListener uploadListener;
    private Menu menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.reference_code_fragment, container, false);

        // The title is set on MainActivity's static toolbar, so it appears to assume that
        // MainActivity is the host.
        MainActivity.toolbar.setTitle(getResources().getString(R.string.reference_code));

        uploadListener = new ActionListener() {
            @Override
            public void onAction(String value) {
                startActivity(new Intent(getActivity(), UploadActivity.class));
            }
        };
        session = new AdManager(getActivity(), uploadListener);

        progressBar = view.findViewById(R.id.progressbar_reference_code);

        contentLayout = view.findViewById(R.id.relativeLayout_reference_code_fragment);
        copyLayout = view.findViewById(R.id.linearLayout_copy_reference_code);
        referenceCodeText = view.findViewById(R.id.textView_reference_code);
        noDataText = view.findViewById(R.id.textView_noDataFound_reference_code);

        // There are three outcomes. With no network, the no-data text and an internet message are
        // shown. With network but no login, a not-logged-in text is shown. With both, the code is
        // loaded.
        if (AdManager.isNetworkAvailable(getActivity())) {
            if (session.prefs.getBoolean(session.loggedInKey, false)) {

                contentLayout.setVisibility(View.VISIBLE);

                // The user id defaults to null when the preference is missing, and it is sent as
                // given.
                loadReferenceCode(session.prefs.getString(session.userIdKey, null));

                noDataText.setVisibility(View.GONE);
            } else {
                noDataText.setText(getResources().getString(R.string.you_have_not_login));
                contentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            noDataText.setText(getResources().getString(R.string.no_data_found));
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            session.showMessage(getResources().getString(R.string.internet_connection));
        }

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;

        // Clearing first keeps items from any earlier menu from piling up alongside share_menu.
        menu.clear();

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.share_menu, menu);

        MenuItem shareItem = menu.findItem(R.id.action_share);

        // The login flag is read again each time the menu is built, so the share item follows the
        // current state rather than the state at view creation.
        if (session.prefs.getBoolean(session.loggedInKey, false)) {
            shareItem.setVisible(true);
        } else {
            shareItem.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_share) {
            // This sends a plain-text ACTION_SEND through a chooser. The text is the localized
            // label, the current code, and a store link built from this app's package name.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // referenceCode holds whatever the last successful load set, and is empty before one.
            String shareBody = getResources().getString(R.string.your_reference_code) + ":-" + referenceCode + "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName();

            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share link using"));
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the progress bar and sends one POST to ApiConstants.apiBaseUrl. The body is a single
     * form field, "data", holding a base64-encoded JSON string. That JSON comes from serializing a
     * new RequestSigner with Gson and then adding method_name "user_profile" and the user id. The
     * views are updated only from the response callbacks.
     */
    public void loadReferenceCode(String userId) {
        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        // The cast assumes that Gson turns RequestSigner into a JSON object, since addProperty
        // needs a JsonObject.
        JsonObject jsonObj = (JsonObject) new Gson().toJsonTree(new RequestSigner());

        jsonObj.addProperty("method_name", "user_profile");
        jsonObj.addProperty("user_id", userId);

        params.put("data", RequestSigner.base64Encode(jsonObj.toString()));
        client.post(ApiConstants.apiBaseUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {

                // The response is ignored once the fragment has no activity, so no views are
                // touched after it leaves.
                if (getActivity() != null) {
                    String response = new String(responseBody);
                    Log.e("REFERECE Response", response);

                    try {
                        JSONObject mainJson = new JSONObject(response);
                        // The array is read under the key ApiConstants.appKey. Each element
                        // overwrites referenceCode, so the last one wins. With an empty array, the
                        // code and text stay unchanged, but the copy handler is still attached.
                        JSONArray jsonArray = mainJson.getJSONArray(ApiConstants.appKey);
                        JSONObject objJson;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);

                            referenceCode = objJson.getString("user_code");
                            referenceCodeText.setText(referenceCode);
                        }

                        progressBar.setVisibility(View.GONE);

                        // The copy handler is attached only after a parse succeeds, so tapping the
                        // copy area before then does nothing.
                        copyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);

                                    // The copied text is referenceCode at tap time, not at the
                                    // time the handler was attached.
                                    android.content.ClipData clip = android.content.ClipData.newPlainText("label", referenceCode);
                                    assert clipboard != null;
                                    clipboard.setPrimaryClip(clip);
                                    Toast.makeText(getActivity(), getResources().getString(R.string.copy_text), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error or missing key, such as a failure answer, the content
                        // layout gives way to the no-data message.
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                        noDataText.setText(R.string.no_data_found);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            }

            // This ends in the same view state as the parse-error path: spinner hidden, content
            // hidden and the no-data text shown.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the content layout gives way to the no-data message.
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                noDataText.setText(R.string.no_data_found);
                noDataText.setVisibility(View.VISIBLE);
            }
        });
    }
}
