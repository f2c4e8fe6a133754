/*
 * Builds the two pages of a rewards pager: position 0 is a UserRewardFragment and position 1 a
 * RedeemFragment, both created without arguments. The page count is the tabCount given to the
 * constructor.
 */
package com.quick.cashnew.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quick.cashnew.favorites.RedeemFragment;
import com.quick.cashnew.favorites.UserRewardFragment;

public class SimplePagerAdapter extends FragmentPagerAdapter {

    int tabCount;
    public Activity activity;

    public SimplePagerAdapter(FragmentManager fm, int tabCount, Activity activity) {
        super(fm);
        this.tabCount = tabCount;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new UserRewardFragment();
            case 1:
                return new RedeemFragment();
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
