/*
 * Builds the fragments for a tabbed pager: position 0 gets a CategoryFragment and position 1 a
 * MediaListFragment. Both receive the constructor's type string under the key "type" in their
 * arguments Bundle. The page count reported to the pager is the tabCount passed in.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quick.cashnew.favorites.CategoryFragment;
import com.quick.cashnew.favorites.MediaListFragment;

public class ContentPagerAdapter extends FragmentPagerAdapter {

    private int tabCount;
    public Activity activity;
    private String type;

    public ContentPagerAdapter(FragmentManager fm, int tabCount, Activity activity, String type) {
        super(fm);
        this.tabCount = tabCount;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call creates a fresh fragment and Bundle. FragmentPagerAdapter calls getItem only
        // when it has no fragment yet for a position, so the type is fixed when a page is first
        // built.
        switch (position) {
            case 0:
                CategoryFragment tab1 = new CategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", this.type);

                tab1.setArguments(bundle);

                return tab1;
            case 1:
                MediaListFragment tab2 = new MediaListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("type",this.type);

                tab2.setArguments(bundle2);

                return tab2;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
