/*
 * Inflates the detail layout, then requests one video by the "id" argument and fills the views
 * when the reply arrives. The reply callbacks first check that the fragment is still attached. An
 * empty or unparsable reply shows the no-data text, a parsed reply shows the detail block, and a
 * failed request shows a connection message. The play image hands the video's URL and type to
 * VideoPlayer.
 */
package com.quick.cashnew.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quick.cashnew.Activity.VideoPlayer;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.AdManager;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.RequestSigner;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the video that the "id" argument names, fetched from the backend (single_video), and plays
 * it in VideoPlayer.
 */
public class FavoriteDetailFragment extends Fragment {

    /**
     * The view is kept so the asynchronous callbacks can reach it after onCreateView has returned.
     */
    private View rootView;
    private AdManager helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.favorite_detail_fragment, container, false);
        helper = new AdManager(getActivity());
        // The fragment must be created with arguments holding "id". The request starts each time
        // the view is created.
        loadVideo(getArguments().getString("id"));
        return rootView;
    }

    private void loadVideo(String id) {
        new AsyncHttpClient().post(ApiConstants.apiBaseUrl, RequestSigner.params("single_video", "video_id", id), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // getActivity is null once the fragment is detached. The reply is then dropped,
                // because getString and the views need an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                // The spinner is hidden whatever the reply holds.
                rootView.findViewById(R.id.progressBar_detail).setVisibility(View.GONE);
                try {
                    JSONArray videos = new JSONObject(new String(responseBody)).getJSONArray(ApiConstants.appKey);
                    if (videos.length() == 0) {
                        rootView.findViewById(R.id.textView_noData_detail).setVisibility(View.VISIBLE);
                    } else {
                        // Only the first element is shown, and any further elements are ignored.
                        show(videos.getJSONObject(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rootView.findViewById(R.id.textView_noData_detail).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getActivity() != null) {
                    rootView.findViewById(R.id.progressBar_detail).setVisibility(View.GONE);
                    helper.showMessage(getString(R.string.internet_connection));
                }
            }
        });
    }

    private void show(JSONObject video) throws JSONException {
        final String videoUrl = video.getString("video_url");
        final String videoType = video.getString("video_type");
        rootView.findViewById(R.id.linearLayout_detail).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.textView_title_detail)).setText(video.getString("video_title"));
        ((TextView) rootView.findViewById(R.id.textView_category_detail)).setText(video.getString("category_name"));
        ((TextView) rootView.findViewById(R.id.textView_count_detail)).setText(
                helper.formatNumber(Double.parseDouble(video.getString("total_views"))) + " " + getString(R.string.views) + "   "
                        + helper.formatNumber(Double.parseDouble(video.getString("total_likes"))) + " " + getString(R.string.likes));
        // Picasso shows the landscape placeholder until the thumbnail loads.
        Picasso.get().load(video.getString("video_thumbnail")).placeholder(R.drawable.placeholder_landscape)
                .into((ImageView) rootView.findViewById(R.id.imageView_detail));
        rootView.findViewById(R.id.imageView_play_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VideoPlayer reads Video_url, and video_type travels along as a second extra.
                startActivity(new Intent(getActivity(), VideoPlayer.class).putExtra("Video_url", videoUrl).putExtra("video_type", videoType));
            }
        });
    }
}
