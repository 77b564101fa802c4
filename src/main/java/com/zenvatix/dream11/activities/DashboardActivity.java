/*
 * Hosts the main two-tab screen, live scores and predictions, under a toolbar, and keeps the
 * display on while it is visible. Each launch increments a counter in the private
 * "livescore_preferences" file while the "ratee_us" flag is still "yes", and the tenth launch
 * opens a rating dialog. Every dialog button and cancelling it write back to the same preferences:
 * one stops the counting for good, the others restart it. The settings menu item opens
 * SettingActivity, and Back goes to HomeActivity instead of returning to the previous screen.
 */
package com.zenvatix.dream11.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zenvatix.dream11.HomeActivity;
import com.zenvatix.dream11.R;
import com.zenvatix.dream11.adapter.SlidePageAdapter;
import com.zenvatix.dream11.fragments.CricketFragment;
import com.zenvatix.dream11.fragments.MainLiveScoreFragment;
import com.google.android.material.tabs.TabLayout;

public class DashboardActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static, so it is shared by every instance and readable from other classes; onCreate sets it
     * to true on each creation, and nothing in this class clears it.
     */
    public static boolean AppJustOpened=false;
    private ViewPager viewPager;
    private SharedPreferences scoreSharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_tab);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The same preferences object is used later by the dialog handlers, which reset or stop
        // the launch counter.
        scoreSharedPreferences=getSharedPreferences("livescore_preferences",Context.MODE_PRIVATE);
        AppJustOpened=true;
        // The default "yes" means counting starts on the very first launch; once the user taps YES
        // the flag becomes "no" and this block never runs again.
        if(scoreSharedPreferences.getString("ratee_us","yes").equals("yes")){
            int apUse = scoreSharedPreferences.getInt("app_used", 0);
            apUse++;
            scoreSharedPreferences.edit().putInt("app_used",apUse).apply();
            // The count is saved before the check. Example: a stored 9 becomes 10, is written
            // back, and the dialog appears; NO, REMIND LATER or cancelling sets it to 0, so the
            // next prompt comes ten launches later.
            if(apUse==10)
                AskForRating();
        }
        initUI();
    }
    private void initUI() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns a bar only after this call, so the title can be set on the
        // next lines.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        }
        TabLayout newsTab=findViewById(R.id.newsTab);
        viewPager=findViewById(R.id.newsPager);
        // The adapter must be attached before setupWithViewPager, because the tabs take their
        // titles from the adapter.
        setupViewPager();
        viewPager.setOffscreenPageLimit(2);
        newsTab.setupWithViewPager(viewPager);
    }
    private void setupViewPager() {
        // Tabs appear in the order the fragments are added: index 0 is live score and index 1 is
        // predictions.
        SlidePageAdapter adapter = new SlidePageAdapter(getSupportFragmentManager());
        adapter.addFragment(new MainLiveScoreFragment(), "Live Score ");
        adapter.addFragment(new CricketFragment(), "Predictions");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_setting);
        // The cast and the listener assume action_setting in menu_more has a RelativeLayout action
        // view; a custom action view gets the clicks itself, so they are forwarded to
        // onOptionsItemSelected by hand.
        RelativeLayout rlMenu = (RelativeLayout) item.getActionView();
        rlMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every id still falls through to the superclass
        // call.
        if (item.getItemId() == R.id.action_setting) {
            Intent intent = new Intent(DashboardActivity.this, SettingActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method will ask user for rating to play store.
     * */
    private void AskForRating() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle("Rate Us 5 Stars!");
        builder.setMessage("We're glad you're enjoying our " + getResources().getString(R.string.app_name)+", do you want to give us 5-Star ? It really help us out! Thanks for your support:)");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The flag is saved before the store is opened, so rating is never asked again
                // even if the user leaves the store without rating.
                scoreSharedPreferences.edit().putString("ratee_us","no").apply();

                Intent intent =new Intent(Intent.ACTION_VIEW);
                // The store page is found by this app's package name, so the link follows the
                // application id.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(intent);
            }
        });

        builder.setNegativeButton("NO,THANKS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor e = scoreSharedPreferences.edit();
                // Only the counter is reset and "ratee_us" stays "yes", so NO behaves like REMIND
                // LATER and asks again after ten more launches.
                e.putInt("app_used",0);
                e.apply();

            }
        });
        builder.setNeutralButton("REMIND LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                SharedPreferences.Editor e = scoreSharedPreferences.edit();
                e.putInt("app_used",0);
                e.apply();

            }
        });
        // Dismissing the dialog without a button counts as REMIND LATER.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                scoreSharedPreferences.edit().putInt("app_used",0).apply();
            }
        });
        builder.show();
    }


    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and closes this screen, which takes the place of the
        // default back behaviour.
        Intent i=new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View view) {
    }
}
