/*
 * Lists the logged-in user's reward-point history in a vertical RecyclerView. onCreateView checks
 * network access and the login flag in AdManager's preferences before calling loadRewardPoints.
 * That method posts a base64-encoded JSON request, flattens the nested arrays in the response into
 * HistoryItem objects, and attaches a RewardPointAdapter over them. An empty result, a parse error
 * or a failed request leaves the no-data text showing.
 */
package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.RequestSigner;
import com.quick.cashnew.adapter.RewardPointAdapter;
import com.quick.cashnew.interfaces.OnItemClickListener;
import com.quick.cashnew.item.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRewardFragment extends androidx.fragment.app.Fragment {
    private TextView noDataText;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private LayoutAnimationController animationController;
    /**
     * Filled only by loadRewardPoints and handed directly to the adapter it creates.
     */
    private List<HistoryItem> rewards;
    private RewardPointAdapter rewardAdapter;
    private OnItemClickListener onItemClickListener;
    private AdManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_rm_fragment, container, false);

        rewards = new ArrayList<>();

        onItemClickListener = new OnItemClickListener() {
            @Override
            public void position(int position, String title, String id) {

            }
        };
        // The AdManager instance provides the preferences, the key names and showMessage used
        // below.
        session = new AdManager(getActivity(), onItemClickListener);

        animationController = AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressbar_user_rm_fragment);
        noDataText = view.findViewById(R.id.textView_user_rm_fragment);
        recyclerView = view.findViewById(R.id.recyclerView_user_rm_fragment);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Without network, or without the login flag, no request is made. The list is hidden and
        // the no-data text explains why.
        if (AdManager.isNetworkAvailable(getActivity())) {
            if (session.prefs.getBoolean(session.loggedInKey, false)) {
                // The user id defaults to null when the preference is missing, and it is sent as
                // given.
                loadRewardPoints(session.prefs.getString(session.userIdKey, null));
                noDataText.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.you_have_not_login));
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            session.showMessage(getResources().getString(R.string.internet_connection));
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(getResources().getString(R.string.no_data_found));
            recyclerView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Clears the list, shows the progress bar and posts a request with method_name
     * "user_rewads_point" and the user id. The JSON is built from a serialized RequestSigner,
     * base64-encoded, and sent as the "data" form field. The list and the adapter are filled only
     * in onSuccess.
     */
    private void loadRewardPoints(String userId) {

        // Clearing first means a repeated load starts from an empty list instead of appending to
        // the old entries.
        rewards.clear();

        progressBar.setVisibility(View.VISIBLE);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new RequestSigner());

        jsonObject.addProperty("method_name", "user_rewads_point");
        jsonObject.addProperty("user_id", userId);

        params.put("data", RequestSigner.base64Encode(jsonObject.toString()));
        client.post(ApiConstants.apiBaseUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {

                // The response is ignored once the fragment has no activity, so no views are
                // touched after it leaves.
                if (getActivity() != null) {
                    String response = new String(responseBody);
                    Log.d("Response", response);

                    try {
                        JSONObject mainJson = new JSONObject(response);
                        JSONArray jsonArray = mainJson.getJSONArray(ApiConstants.appKey);
                        // Every outer element under appKey holds its own user_rewads_point array,
                        // and all of their entries are added in order. For example, outer elements
                        // with 3 and 1 entries give 4 rewards.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);

                            JSONArray jsonArrayPoints = objJson.getJSONArray("user_rewads_point");
                            for (int j = 0; j < jsonArrayPoints.length(); j++) {
                                // Reassigning objJson here does not affect the outer loop, because
                                // jsonArrayPoints was already read from the outer element.
                                objJson = jsonArrayPoints.getJSONObject(j);

                                // All eight fields are required. If any one is missing, getString
                                // throws and control jumps to the catch block, so the entries
                                // added so far stay in the list but no adapter is attached.
                                String videoId = objJson.getString("video_id");
                                String videoTitle = objJson.getString("video_title");
                                String videoThumbnail = objJson.getString("video_thumbnail");
                                String userId = objJson.getString("user_id");
                                String activityType = objJson.getString("activity_type");
                                String points = objJson.getString("points");

                                String date = objJson.getString("date");
                                String time = objJson.getString("time");

                                rewards.add(new HistoryItem(videoId, videoTitle, videoThumbnail, userId, activityType, points, date, time));
                            }
                        }

                        // When the list is empty, the no-data text is shown and no adapter is set,
                        // so the RecyclerView shows nothing.
                        if (rewards.size() == 0) {
                            noDataText.setVisibility(View.VISIBLE);
                        } else {
                            noDataText.setVisibility(View.GONE);

                            // A new adapter is created on each successful load over the same
                            // rewards list.
                            rewardAdapter = new RewardPointAdapter(getActivity(), rewards);
                            recyclerView.setAdapter(rewardAdapter);
                            recyclerView.setLayoutAnimation(animationController);

                        }

                        progressBar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The text is not changed here, so the no-data view shows whatever text
                        // its layout or an earlier branch gave it.
                        progressBar.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // As with a parse error, only the progress bar and the no-data text visibility
                // change.
                progressBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        });
    }
}
