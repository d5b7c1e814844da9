/*
 * Launcher activity. It first checks the stored registration status and hands unregistered users
 * to SignUp. Registered users get a toolbar and three tab pages backed by a pager adapter, and a
 * licence check runs in the background. The check runs only when a network is up; its reply is
 * read as JSON and can open the expiry popup. The stored IMEI is the value sent with the licence
 * request.
 */
package info.androidhive.materialtabs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import info.androidhive.materialtabs.Async.Post_LicInfo;
import info.androidhive.materialtabs.CheckConnection;
import info.androidhive.materialtabs.PopupDialog;
import info.androidhive.materialtabs.R;
import info.androidhive.materialtabs.fragments.CricketFragment;
import info.androidhive.materialtabs.fragments.OneFragment;
import info.androidhive.materialtabs.fragments.TwoFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start. Unregistered users are sent to SignUp; registered ones get the in-play, upcoming and
 * cricket tabs, and their licence status is checked.
 */
public class SimpleTabsActivity extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SignUp writes to this same preferences file, so the name must match it exactly for the
        // status check and the IMEI lookup to see what it saved.
        pref = getSharedPreferences("oddlyApp", MODE_PRIVATE);
        // SignUp stores STATUS "ACTIVE" once the server has registered the device.
        if (!pref.getString("STATUS", "").equals("ACTIVE")) {
            startActivity(new Intent(SimpleTabsActivity.this, SignUp.class));
            finish();
            // Returning here keeps the layout, the tabs and the licence request from being set up
            // on an activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_simple_tabs);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        // All three pages are added before setAdapter, so the pager reads the full count of three
        // the first time it asks.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragment(), "IN-PLAY");
        adapter.addFragment(new TwoFragment(), "UPCOMING");
        adapter.addFragment(new CricketFragment(), "CRICKET");
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Runs last, after the screen is built, so the popup it may open has a laid-out activity
        // behind it.
        CheckLicence();
    }

    /**
     * Any reply whose status is not "SUCCESS" shows the expiry popup. A null reply shows nothing.
     */
    private void CheckLicence() {
        Post_LicInfo PLI = new Post_LicInfo(this) {
            @Override
            public void fetchresponse(String response) {
                if (response != null) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        // A reply without a status field throws here and is only logged, so it
                        // shows no popup.
                        if (!jobj.getString("status").equals("SUCCESS")) {
                            new PopupDialog(SimpleTabsActivity.this).ExpaireDialog().show();
                        }
                    } catch (JSONException e) {
                        Log.d("Licence", "" + e);
                    }
                }
            }
        };
        // When offline the request is never sent, so no popup can appear on that launch.
        if (new CheckConnection(SimpleTabsActivity.this).isConnected()) {
            PLI.execute(pref.getString("IMEI", ""));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the remove-ads item is handled here; every other item, including the home arrow,
        // goes to the default handling.
        if (item.getItemId() == R.id.action_remove_ads) {
            startActivity(new Intent(SimpleTabsActivity.this, RemoveAds.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps two parallel lists in which index i holds a page and its tab title. addFragment is the
     * only writer and always appends to both together, so the lists stay the same length and
     * getItem and getPageTitle agree for every position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance each time it is asked; the pages are built once
            // in onCreate.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
