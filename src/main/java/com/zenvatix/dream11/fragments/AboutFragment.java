/*
 * Shows the details of one match and opens the squad screen for either team. The "dataPath"
 * argument is fetched as a MatchDetail, and updateUI turns its header fields into title and
 * description rows that InfoAdapter reads from the shared infos list. The team tiles send the
 * latest matchDetail as JSON to SquadsActivity through next(), which may wait for an interstitial
 * ad. The host must be a CricketMatchDetailActivity, because onViewCreated casts getActivity() to
 * that type. Every fetch, refresh and click runs on the main thread through Retrofit callbacks and
 * Handler posts.
 */
package com.zenvatix.dream11.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.activities.CricketMatchDetailActivity;
import com.zenvatix.dream11.activities.SquadsActivity;
import com.zenvatix.dream11.models.matchDetail.Info;
import com.zenvatix.dream11.models.matchDetail.MatchDetail;
import com.zenvatix.dream11.retrofit.GetDataService;
import com.zenvatix.dream11.retrofit.RetrofitClientInstance;
import com.zenvatix.dream11.utils.DateConverter;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zenvatix.dream11.SplashActivity.ads;
import static com.zenvatix.dream11.SplashActivity.adtype;
import static com.zenvatix.dream11.SplashActivity.fbanner;
import static com.zenvatix.dream11.SplashActivity.gbanner;

/**
 * matchDetail and infos hold the last good response. fetchInfo and updateUI write them, and the
 * adapter and the click listeners read them.
 */
public class AboutFragment extends Fragment {
    String dataPath;
    RecyclerView rvInfo;
    TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;
    InfoAdapter infoAdapter;
    TextView tvTeam1, tvTeam2;
    LinearLayout llTeam1, llTeam2;
    LinearLayout llSquads, llInfo;
    MatchDetail matchDetail;
    /**
     * The fragment owns this list and the adapter indexes it directly, so every change must be
     * followed by a notify call on infoAdapter.
     */
    ArrayList<Info> infos = new ArrayList<>();
    CricketMatchDetailActivity cricketMatchDetailActivity;

    /**
     * The system re-creates the fragment with this constructor, so the activity is taken when the
     * view is created.
     */
    public AboutFragment() {
    }

    /**
     * Starts the intent, then shows the interstitial of the configured network when ads are on.
     * While that interstitial has not loaded, it re-posts itself every 500 ms while the fragment
     * is added, so the screen opens only once an ad is ready. With ads on and an adtype other
     * than "facebook" or "admob", nothing is started.
     */
    public void next(@NonNull Intent intent) {
        if (!ads) {
            startActivity(intent);
        } else {
            if (adtype.equals("facebook")) {
                if (com.zenvatix.dream11.SplashActivity.interstitialAd.isAdLoaded()) {
                    startActivity(intent);
                    com.zenvatix.dream11.SplashActivity.interstitialAd.show();
                } else {
                    if (ads) {
                        // Retry until the interstitial has loaded
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isAdded() ends the retry chain once the fragment is detached,
                                // since Fragment.startActivity throws IllegalStateException when
                                // no host is attached.
                                if (isAdded()) next(intent);
                            }
                        }, 500);

                    } else {
                        startActivity(intent);
                    }

                }

            } else if (adtype.equals("admob")) {
                if (com.zenvatix.dream11.SplashActivity.admobInterstitialAd.isLoaded()) {
                    startActivity(intent);
                    com.zenvatix.dream11.SplashActivity.admobInterstitialAd.show();
                } else {
                    if (ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) next(intent);
                            }
                        }, 500);

                    } else {
                        startActivity(intent);

                    }


                }
            }

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments dataPath stays null and is still passed as is to apiGetMatchDetail.
        if (getArguments() != null) {
            dataPath = getArguments().getString("dataPath");
        }
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The host activity is needed before the banner is built, because both ad views take it as
        // their context. A host of any other type throws ClassCastException here.
        cricketMatchDetailActivity = (CricketMatchDetailActivity) getActivity();

        // Banner ad
        if (adtype.equals("facebook")) {
            com.facebook.ads.AdView adView;

            // The banner takes the hosting activity as its context.
            adView = new com.facebook.ads.AdView(cricketMatchDetailActivity, fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            RelativeLayout ll = view.findViewById(R.id.adMobView);
            // Add the ad view to the layout
            ll.addView(adView);
            adView.loadAd();

        } else if (adtype.equals("admob")) {
            RelativeLayout adlayout = view.findViewById(R.id.adMobView);

            final com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(cricketMatchDetailActivity);
            mAdView.setAdUnitId(gbanner);

            adlayout.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();

            Display display = cricketMatchDetailActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // The adaptive size expects a width in dp. For example, 1080 px at density 2.625 gives
            // 411.43, which is truncated to 411.
            int adWidth = (int) (widthPixels / density);

            // Get the adaptive ad size for the screen width.
            com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    cricketMatchDetailActivity, adWidth);

            // Set the adaptive ad size on the ad view.
            mAdView.setAdSize(adSize);

            mAdView.loadAd(adRequest);
        }

        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        infoAdapter = new InfoAdapter();
        rvInfo.setAdapter(infoAdapter);
        // The first load starts here, before pull-to-refresh is wired. Later loads come only from
        // the refresh gesture.
        fetchInfo();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchInfo();
            }
        });
        llTeam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // matchDetail is serialized at click time, so the squad screen gets the latest
                // fetched detail. Position 0 stands for the first team's tile.
                next(new Intent(getActivity(), SquadsActivity.class)
                        .putExtra("matchDetails", new Gson().toJson(matchDetail))
                        .putExtra("position", 0));
            }
        });
        llTeam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same payload as the first tile, but with position 1 for the second team.
                next(new Intent(getActivity(), SquadsActivity.class)
                        .putExtra("matchDetails", new Gson().toJson(matchDetail))
                        .putExtra("position", 1));

            }
        });
    }

    /**
     * Hides the message and shows the refresh spinner before each request. A non-null body shows
     * the list and rebuilds the rows. A null body, as on an HTTP error, or a failed call hides the
     * list and shows the message instead.
     */
    private void fetchInfo() {
        tvMessage.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        GetDataService service = RetrofitClientInstance.getRetrofitInstance("http://mapps.cricbuzz.com/cbzandroid/3.0/").create(GetDataService.class);
        // Each call builds a new service from RetrofitClientInstance. No earlier call is
        // cancelled, so two quick refreshes can both land, and the later response overwrites
        // matchDetail.
        Call<MatchDetail> call = service.apiGetMatchDetail(dataPath);
        call.enqueue(new Callback<MatchDetail>() {
            @Override
            public void onResponse(@NonNull Call<MatchDetail> call, @NonNull Response<MatchDetail> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The refresh layout is made visible again here because an earlier failure set it
                // to GONE.
                if (response.body() != null) {
                    matchDetail = response.body();
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    updateUI();
                } else {
                    // On this path matchDetail and infos keep their previous values, but the list
                    // is hidden behind the message.
                    tvMessage.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    tvMessage.setText("Something went wrong! \nPlease try after some time");
                }

            }

            @Override
            public void onFailure(@NonNull Call<MatchDetail> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        });
    }

    /**
     * Builds the rows in a fixed order: Match and Series only when non-empty, Date and Time
     * always, Toss only when non-empty, then Venue always. The header fields must be non-null,
     * because isEmpty() is called on them directly.
     */
    private void updateUI() {
        llInfo.setVisibility(View.VISIBLE);
        llSquads.setVisibility(View.VISIBLE);
        tvTeam1.setText(matchDetail.getTeam1().getName());
        tvTeam2.setText(matchDetail.getTeam2().getName());
        // Clearing first stops a refresh from appending a second copy of every row.
        infos.clear();
        if (!matchDetail.getHeader().getMnum().isEmpty()) {
            Info info = new Info();
            info.setTitle("Match");
            info.setDescription(matchDetail.getHeader().getMnum());
            infos.add(info);
        }
        if (!matchDetail.getSrs().isEmpty()) {
            Info info = new Info();
            info.setTitle("Series");
            info.setDescription(matchDetail.getSrs());
            infos.add(info);
        }

        Info info = new Info();

        // Start time is in seconds; append "000" to get milliseconds
        info.setTitle("Date");
        // start_time is treated as epoch seconds, and the format string appends three zeros to
        // make milliseconds. A start_time of 12 becomes "12000".
        String date = DateConverter.FormatDate("EEE, MMM dd", String.format("%s000", matchDetail.getHeader().getStart_time()));
        info.setDescription(date);
        infos.add(info);
        // A new Info is needed for each row. Reusing the one already added would overwrite the
        // Date row and list the same object twice.
        info = new Info();

        info.setTitle("Time");
        date = DateConverter.FormatDate("hh:mm a", String.format("%s000", matchDetail.getHeader().getStart_time()));
        info.setDescription(date);
        infos.add(info);

        if (!matchDetail.getHeader().getTW().isEmpty()) {
            info = new Info();
            info.setTitle("Toss");
            // Joins the toss winner and decision with a hyphen. For example, "A" and "bat" give
            // "A-bat".
            info.setDescription(matchDetail.getHeader().getTW() + "-" + matchDetail.getHeader().getDecisn());
            infos.add(info);
        }
        info = new Info();
        info.setTitle("Venue");
        // The ground and city are joined with a bare comma. For example, "Oval" and "London" give
        // "Oval,London".
        info.setDescription(matchDetail.getHeader().getGrnd() + "," + matchDetail.getHeader().getVcity());
        infos.add(info);


        // A full rebind is used because rows can appear, vanish or shift between responses.
        infoAdapter.notifyDataSetChanged();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Info and squads stay hidden until the first successful response reaches updateUI.
     */
    private void initViews(View view) {
        rvInfo = view.findViewById(R.id.rvInfo);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvTeam1 = view.findViewById(R.id.tvTeam1);
        tvTeam2 = view.findViewById(R.id.tvTeam2);
        llTeam1 = view.findViewById(R.id.llTeam1);
        llTeam2 = view.findViewById(R.id.llTeam2);
        llSquads = view.findViewById(R.id.llSquads);
        llInfo = view.findViewById(R.id.llInfo);
        llInfo.setVisibility(View.GONE);
        llSquads.setVisibility(View.GONE);
    }

    /**
     * The adapter has no list of its own. It reads the enclosing fragment's infos on every bind
     * and count.
     */
    class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tvTitle.setText(infos.get(position).getTitle());
            viewHolder.tvDescription.setText(infos.get(position).getDescription());
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvDescription;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The item layout uses the ids tvTitle1 and tvDescription1 for the two columns.
                tvTitle = itemView.findViewById(R.id.tvTitle1);
                tvDescription = itemView.findViewById(R.id.tvDescription1);
            }
        }
    }

}
