/*
 * When the view is created, checks connectivity and then the stored log-in flag. Only when both
 * pass does it request the redeem history for the stored user id. Rows from the reply fill the
 * redeems list, which is handed to a UserRedeemAdapter. A failed request, an empty list or an
 * unparsable reply leaves the no-data text visible. The AdManager instance supplies the preference
 * reads and the toast.
 */
package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.RequestSigner;
import com.quick.cashnew.adapter.UserRedeemAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.model.RedeemItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the logged-in user's redeem requests (user_redeem_history), with the same offline,
 * logged-out, empty and failure handling as UserRewardFragment.
 */
public class RedeemFragment extends Fragment {
    private TextView noDataText;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * The list is shared between the request and the adapter. loadRedeemHistory clears it first,
     * so a reload doesn't append to old rows.
     */
    private List<RedeemItem> redeems = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private AdManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_rm_fragment, container, false);

        // Like the reward rows, a tapped request does nothing.
        onItemClickListener = new OnItemClickListener() {
            @Override
            public void position(int position, String title, String id) {
            }
        };
        session = new AdManager(getActivity(), onItemClickListener);

        progressBar = view.findViewById(R.id.progressbar_user_rm_fragment);
        noDataText = view.findViewById(R.id.textView_user_rm_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_user_rm_fragment);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // When offline, it shows a connection toast plus the generic no-data text, and no request
        // is made.
        if (!AdManager.isNetworkAvailable(getActivity())) {
            session.showMessage(getResources().getString(R.string.internet_connection));
            showNoData(R.string.no_data_found);
        } else if (!session.prefs.getBoolean(session.loggedInKey, false)) {
            showNoData(R.string.you_have_not_login);
        } else {
            noDataText.setVisibility(View.GONE);
            // The text stays hidden while loading. When no user id is stored, null is passed on.
            loadRedeemHistory(session.prefs.getString(session.userIdKey, null));
        }
        return view;
    }

    /**
     * Shows the given message in place of the list, which is hidden.
     */
    private void showNoData(int textId) {
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText(getResources().getString(textId));
        recyclerView.setVisibility(View.GONE);
    }

    private void loadRedeemHistory(String userId) {
        redeems.clear();
        progressBar.setVisibility(View.VISIBLE);
        new AsyncHttpClient().post(ApiConstants.apiBaseUrl, RequestSigner.params("user_redeem_history", "user_id", userId), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A reply for a detached fragment is dropped, because the views and the adapter's
                // context need an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONObject(new String(responseBody)).getJSONArray(ApiConstants.appKey);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        // Each array element becomes one RedeemItem. A missing field throws
                        // JSONException and jumps to the catch, where the rows read so far stay
                        // unshown.
                        redeems.add(new RedeemItem(objJson.getString("redeem_id"), objJson.getString("user_points"),
                                objJson.getString("redeem_price"), objJson.getString("request_date"), objJson.getString("status")));
                    }
                    if (redeems.size() == 0) {
                        // The recycler view stays visible but has no adapter, so only the text
                        // shows.
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setAdapter(new UserRedeemAdapter(getActivity(), redeems, onItemClickListener, ""));
                        // The fall-down animation runs when the list first lays out its rows.
                        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The text was never set on this path, so it shows the layout's own text.
                progressBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        });
    }
}
