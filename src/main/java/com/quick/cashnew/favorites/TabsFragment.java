/*
 * Builds a two-page pager with a tab strip, choosing the adapter and the tab titles from the
 * "type" argument that newInstance stores. For "rewards" it uses SimplePagerAdapter with reward
 * titles. Any other type is passed on to ContentPagerAdapter, which gets image and video titles.
 */
package com.quick.cashnew.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quick.cashnew.R;
import com.quick.cashnew.adapter.ContentPagerAdapter;
import com.quick.cashnew.adapter.SimplePagerAdapter;

/**
 * Hosts a two-tab pager: the rewards pager ("rewards"), or the images and videos of the status
 * saver for the other types ("status" scans the statuses, "saved" the saved ones).
 */
public class TabsFragment extends Fragment {

    /**
     * The type goes into the arguments Bundle rather than a field, so it survives when the
     * framework recreates the fragment.
     */
    public static TabsFragment newInstance(String type) {
        TabsFragment fragment = new TabsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabs_fragment, container, false);
        // Assumes the fragment came from newInstance; with no arguments, or no "type" entry, this
        // line or the equals below throws NullPointerException.
        String type = getArguments().getString("type");
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);

        int[] titles;
        if (type.equals("rewards")) {
            viewPager.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), 2, getActivity()));
            titles = new int[]{R.string.reward_point, R.string.redeem_history};
        } else {
            viewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager(), 2, getActivity(), type));
            titles = new int[]{R.string.images, R.string.videos};
        }
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it,
        // one per page; each titles array has two entries, matching the page count of 2.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        return view;
    }
}
