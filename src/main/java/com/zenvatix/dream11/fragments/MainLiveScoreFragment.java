/*
 * Shows the dashboard's list of current matches and polls for new data while the fragment is
 * shown. loadLiveMatchData fetches the list, puts live matches first, stores the body in shared
 * preferences and feeds CricketMatchAdapter. It then schedules m_Runnable again on mHandler.
 * mHandler works as the polling switch: while it is null, no poll is scheduled.
 * setUserVisibleHint, onResume, onPause and onDestroy create or clear it. The host must be a
 * DashboardActivity, because initUI casts to it.
 */
package com.zenvatix.dream11.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.activities.DashboardActivity;
import com.zenvatix.dream11.adapter.CricketMatchAdapter;
import com.zenvatix.dream11.models.currentMatch.CurrentMatch;
import com.zenvatix.dream11.retrofit.GetDataService;
import com.zenvatix.dream11.retrofit.RetrofitClientInstance;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zenvatix.dream11.SplashActivity.adtype;
import static com.zenvatix.dream11.SplashActivity.fbanner;
import static com.zenvatix.dream11.SplashActivity.gbanner;

public class MainLiveScoreFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private List<CurrentMatch> MatchList;
    private List<CurrentMatch> PrevMatchList;
    private TextView noContentFound;
    private CricketMatchAdapter matchAdapter;
    /**
     * When non-null, polling is allowed and a response schedules the next poll. When null,
     * responses that arrive late do not reschedule.
     */
    private Handler mHandler;
    private SharedPreferences scoreSharedPreferences;

    DashboardActivity dashboardActivity;

    /**
     * The system re-creates the fragment with this constructor, so the banner's activity is taken
     * when the view is created.
     */
    public MainLiveScoreFragment() {
    }

    /**
     * Runs one fetch only. The next poll is scheduled from onResponse, so polling continues only
     * after a response arrives while mHandler is non-null. A failed call or a null body ends the
     * chain.
     */
    final Runnable m_Runnable = new Runnable() {
        public void run() {
            loadLiveMatchData();
            Log.e("runnable", "call");
        }
    };

    private int timeInterval = 10000; // 10 seconds


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the system never asks for onCreateOptionsMenu, so the refresh action
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_live_score, container, false);


        Log.e("on created view", "c");
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.e("on view created", "c");
        // No fetch starts here. The first load comes from setUserVisibleHint(true) or from the
        // delayed poll that onResume posts.
        initUI(view);
    }

    /**
     * The ad banner setup, shared with CricketFragment: a banner of the configured network goes
     * into the view's adMobView.
     */
    static void addBanner(DashboardActivity dashboardActivity, View view) {
         // For ad view
         if (adtype.equals("facebook")) {
             com.facebook.ads.AdView adView;

             adView = new com.facebook.ads.AdView(dashboardActivity, fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
             RelativeLayout ll = view.findViewById(R.id.adMobView);
             // Add the ad view to the layout
             ll.addView(adView);
             adView.loadAd();

         } else if (adtype.equals("admob")) {
             RelativeLayout adlayout = view.findViewById(R.id.adMobView);

             final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(dashboardActivity);
             mAdView.setAdUnitId(gbanner);

             adlayout.addView(mAdView);

             AdRequest adRequest = new AdRequest.Builder()
                     .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                     .build();

             Display display = dashboardActivity.getWindowManager().getDefaultDisplay();
             DisplayMetrics outMetrics = new DisplayMetrics();
             display.getMetrics(outMetrics);

             float widthPixels = outMetrics.widthPixels;
             float density = outMetrics.density;

             // Converts pixels to dp for the adaptive size. For example, 720 px at density 2.0
             // gives 360.
             int adWidth = (int) (widthPixels / density);

             // Get the adaptive ad size for the screen width.
             com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                     dashboardActivity, adWidth);

             // Set the adaptive ad size on the ad view.
             mAdView.setAdSize(adSize);

             mAdView.loadAd(adRequest);
         }
    }

    private void initUI(View view) {
        dashboardActivity = (DashboardActivity) getActivity();
        addBanner(dashboardActivity, view);

        PrevMatchList = new ArrayList<>();
        // Any Handler already set by setUserVisibleHint is replaced, and callbacks pending on the
        // old one are not removed here.
        mHandler = new Handler();
        noContentFound = view.findViewById(R.id.noContentFound);
        // The cache lives in a private preferences file that only this app can read.
        scoreSharedPreferences = getActivity().getSharedPreferences("livescore_preferences", Context.MODE_PRIVATE);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.matchesListView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_match_refresh, menu);
        final MenuItem refreshItem = menu.findItem(R.id.action_refresh);

        // A custom action view takes the click itself, so this listener forwards it to
        // onOptionsItemSelected by hand. The cast throws if the action view is not a
        // RelativeLayout.
        RelativeLayout refreshView = (RelativeLayout) refreshItem.getActionView();
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(refreshItem);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {

            // The list is hidden while loading. A successful response shows it again.
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            loadLiveMatchData();
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadLiveMatchData() {

        // A new Retrofit service is built for each poll or refresh.
        GetDataService service = RetrofitClientInstance.getRetrofitInstance("http://mapps.cricbuzz.com/cbzandroid/2.0/").create(GetDataService.class);
        Call<List<CurrentMatch>> call = service.getLiveMatches();
        call.enqueue(new Callback<List<CurrentMatch>>() {
            @Override
            public void onResponse(@NonNull Call<List<CurrentMatch>> call, @NonNull Response<List<CurrentMatch>> response) {

                // A null body, as on an HTTP error, is shown like a failed call.
                if (response.body() == null) {
                    noContentFound.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                MatchList = response.body();

                // Live matches first, then previews, then the rest
                ArrayList<CurrentMatch> liveMatches = new ArrayList<>();
                Collection<CurrentMatch> previewMatches = new ArrayList<>();
                Collection<CurrentMatch> otherMatches = new ArrayList<>();

                // Splits the list into three groups and keeps the original order within each.
                // "inprogress" and "tea" are treated as live, case-insensitively. For example,
                // [complete, Tea, preview, inprogress] becomes [Tea, inprogress, preview,
                // complete]. getMchState() must be non-null for every match.
                for (int i = 0; i < MatchList.size(); i++) {
                    if (!MatchList.get(i).getHeader().getMchState().equalsIgnoreCase("inprogress") && !MatchList.get(i).getHeader().getMchState().equalsIgnoreCase("tea")) {
                        if (MatchList.get(i).getHeader().getMchState().equalsIgnoreCase("preview")) {
                            previewMatches.add(MatchList.get(i));
                        } else {
                            otherMatches.add(MatchList.get(i));
                        }
                    } else {
                        liveMatches.add(MatchList.get(i));
                    }
                }
                MatchList = new ArrayList<>();
                MatchList.addAll(liveMatches);
                MatchList.addAll(previewMatches);
                MatchList.addAll(otherMatches);

                // This stores the unsorted body, not MatchList. The stored text depends on the
                // toString of the list and of CurrentMatch.
                scoreSharedPreferences.edit().putString("score_data", response.body().toString()).apply();
                PrevMatchList = new ArrayList<>(MatchList);

                // The adapter is null on the first response and after setUserVisibleHint(true)
                // resets it, so a new adapter is attached. Otherwise the existing one gets the new
                // list.
                if (matchAdapter == null) {
                    matchAdapter = new CricketMatchAdapter(getContext(), MatchList);
                    recyclerView.setAdapter(matchAdapter);
                } else {
                    matchAdapter.setResponse(MatchList);
                    matchAdapter.notifyDataSetChanged();
                }
                if (mHandler != null) {
                    Log.e("posty", "cll");
                    // A refresh answered while a poll is pending replaces it, so one chain runs.
                    mHandler.removeCallbacks(m_Runnable);
                    mHandler.postDelayed(m_Runnable, timeInterval);
                }
                progressBar.setVisibility(View.GONE);
                noContentFound.setVisibility(View.GONE);

                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<List<CurrentMatch>> call, @NonNull Throwable t) {
                // No next poll is scheduled here, so polling stays stopped until a refresh, a
                // visibility change or onResume with a null handler. The list keeps its
                // visibility, so a list hidden by a refresh stays hidden.
                noContentFound.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("visible live", isVisibleToUser+" ");
        if (isVisibleToUser) {
            // Clearing the adapter makes the next response attach a fresh one. The new Handler
            // lets that response restart the poll chain.
            matchAdapter = null;
            mHandler = new Handler();
            loadLiveMatchData();
        } else {
            // Nulling the handler after removing the pending poll also keeps a response that is
            // still in flight from scheduling another.
            if (mHandler != null) {
                mHandler.removeCallbacks(m_Runnable);
                mHandler = null;
            }
        }
    }

    @Override
    public void onPause() {
        Log.e("pause", "Main live score");
        if (mHandler != null) {
            mHandler.removeCallbacks(m_Runnable);
            mHandler = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("resume", "Main live score");
        // A handler that is still set means a chain is already active, so no second one is
        // started. A new chain waits one full interval before its first fetch.
        if (mHandler == null) {
            mHandler = new Handler();
            mHandler.postDelayed(m_Runnable, timeInterval);
        }
    }

    @Override
    public void onDestroy() {
        // Clears any pending poll so the Runnable does not fire after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacks(m_Runnable);
            mHandler = null;
        }
        super.onDestroy();
    }
}
