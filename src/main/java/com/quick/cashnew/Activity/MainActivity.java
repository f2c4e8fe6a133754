/*
 * Builds the main screen: a toolbar set as the action bar, a drawer toggled from it, and a
 * navigation view whose selections swap the fragment in frameLayout_main. onCreate starts the
 * settings request and, only on a fresh start, selects the status entry. onNavigationItemSelected
 * then maps each menu id to a fragment, or opens LoginActivity for ids without a case. Until the
 * settings reply parses, ApiConstants.settingsCache keeps whatever it held before.
 */
package com.quick.cashnew.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quick.cashnew.R;
import com.quick.cashnew.Util.ApiConstants;
import com.quick.cashnew.Util.RequestSigner;
import com.quick.cashnew.favorites.FavoritesGridFragment;
import com.quick.cashnew.favorites.ReferenceCodeFragment;
import com.quick.cashnew.favorites.SettingFragment;
import com.quick.cashnew.favorites.TabsFragment;
import com.quick.cashnew.model.AppSettings;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: a toolbar, the screen container frameLayout_main and a drawer with one entry per
 * screen. At start it loads the backend's settings into ApiConstants.settingsCache.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The field is static, so it can be reached without a reference to this activity. It is
     * reassigned on each onCreate.
     */
    public static Toolbar toolbar;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(toggle);
        // syncState aligns the toggle icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        loadSettings();
        // After recreation the fragment manager restores the shown fragment, so selecting the
        // default entry again would only replace it.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_status));
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, including one that opens LoginActivity.
        drawer.closeDrawers();
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_status:
                fragment = TabsFragment.newInstance("status");
                break;
            case R.id.nav_saved:
                fragment = TabsFragment.newInstance("saved");
                break;
            case R.id.nav_rewards:
                fragment = TabsFragment.newInstance("rewards");
                break;
            case R.id.nav_favorites:
                fragment = new FavoritesGridFragment();
                // FavoritesGridFragment gets its layout choice through the "typeLayout" argument,
                // here "Portrait".
                Bundle bundle = new Bundle();
                bundle.putString("typeLayout", "Portrait");
                fragment.setArguments(bundle);
                break;
            case R.id.nav_reference_code:
                fragment = new ReferenceCodeFragment();
                break;
            case R.id.nav_setting:
                fragment = new SettingFragment();
                break;
            default:
                // Any id without a case opens LoginActivity. Returning false leaves the item
                // unselected and keeps the current fragment and title in place.
                startActivity(new Intent(this, LoginActivity.class));
                return false;
        }
        setTitle(item.getTitle());
        // Popping up to and including the first entry empties the back stack, so Back from the new
        // screen leaves the activity instead of returning to an earlier screen.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The item's title doubles as the fragment tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, fragment, item.getTitle().toString()).commit();
        return true;
    }

    private void loadSettings() {
        new AsyncHttpClient().post(ApiConstants.apiBaseUrl, RequestSigner.params("settings"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject settings = new JSONObject(new String(responseBody)).getJSONArray(ApiConstants.appKey).getJSONObject(0);
                    // banner_ad counts as enabled only when it is the exact text "true". A missing
                    // key throws JSONException, and the cache is left as it was.
                    ApiConstants.settingsCache = new AppSettings(settings.getString("banner_ad").equals("true"),
                            settings.getString("banner_ad_id"), settings.getString("currency"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
