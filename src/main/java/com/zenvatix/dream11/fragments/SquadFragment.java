/*
 * Shows one team's squad for one series as a scrolling list of players, each with a name, a role
 * and a round photo, fetched with Retrofit and refreshed by pulling down. When the view is
 * created, the fragment reads the series and team ids from its arguments and adds a Facebook or
 * AdMob banner chosen by SplashActivity.adtype. It then attaches the inner SquadAdapter to the
 * RecyclerView and starts the first fetch. Each fetch refills the shared players list, which the
 * adapter reads directly, then notifies the adapter. A failed call or an empty reply shows a
 * message in tvMessage instead.
 */
package com.zenvatix.dream11.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.SplashActivity;
import com.zenvatix.dream11.activities.SquadsActivity;
import com.zenvatix.dream11.models.Player;
import com.zenvatix.dream11.retrofit.GetDataService;
import com.zenvatix.dream11.retrofit.RetrofitClientInstance;
import com.zenvatix.dream11.utils.Utils;
import com.zenvatix.dream11.views.CircleImageView;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SquadFragment extends Fragment {

    /**
     * Filled in onCreateView from the arguments and sent as the two path values of apiGetSquad on
     * every fetch.
     */
    String seriesId, teamId;
    /**
     * Holds the latest response body; it is replaced on each successful reply and its items are
     * copied into players.
     */
    List<Player> list = new ArrayList<>();
    RecyclerView rvSquad;
    /**
     * Backing list for SquadAdapter: position and count come straight from here, so it must only
     * change on the main thread and be followed by a notify call.
     */
    ArrayList<Player> players = new ArrayList<>();
    private TextView tvMessage;
    SwipeRefreshLayout swipeRefreshLayout;
    SquadAdapter squadAdapter;
    /**
     * Set by casting the host activity, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    SquadsActivity squadsActivity;

    /**
     * The system re-creates the fragment with this constructor, so the activity is taken when the
     * view is created.
     */
    public SquadFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment must be built with an arguments Bundle; a missing key makes getString
        // return null, which is then sent in the request.
        seriesId = getArguments().getString("seriesId");
        teamId = getArguments().getString("teamId");
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        squadsActivity = (SquadsActivity) getActivity();
        // Any adtype other than these two values leaves the adMobView container empty.
        if (SplashActivity.adtype.equals("facebook")) {

            com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(squadsActivity,
                    SplashActivity.fbanner,
                    AdSize.BANNER_HEIGHT_50);
            RelativeLayout adMobView = view.findViewById(R.id.adMobView);
            adMobView.addView(fbAdView);
            fbAdView.loadAd();


        } else if (SplashActivity.adtype.equals("admob")) {
            RelativeLayout adMobView = view.findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView gAdView = new com.google.android.gms.ads.AdView(squadsActivity);
            gAdView.setAdUnitId(SplashActivity.gbanner);
            adMobView.addView(gAdView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
            Display display = squadsActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            // Example: a screen 1080 px wide at density 2.75 gives 1080 / 2.75 = 392.7, truncated
            // to a 392 dp banner width.
            float adWidthPixels = outMetrics.widthPixels;
            // Adaptive banner width in dp
            int adWidth = (int) (adWidthPixels / density);
            com.google.android.gms.ads.AdSize adSize =
                    com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(squadsActivity, adWidth);
            gAdView.setAdSize(adSize);
            gAdView.loadAd(adRequest);
        }

        // The adapter is attached before fetchPlayers so the notifyDataSetChanged in the callback
        // reaches it.
        rvSquad.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSquad.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        squadAdapter = new SquadAdapter();
        rvSquad.setAdapter(squadAdapter);

        fetchPlayers();

        // Each pull-down repeats the whole fetch; the spinner is stopped in every callback branch.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
    }

    /**
     * Shows the spinner, hides any old message and enqueues an asynchronous call; on Android,
     * Retrofit delivers the callback on the main thread, so views and players can be touched
     * there.
     */
    private void fetchPlayers() {
        swipeRefreshLayout.setRefreshing(true);
        tvMessage.setVisibility(View.GONE);
        GetDataService getDataService =
                RetrofitClientInstance.getRetrofitInstance("http://mapps.cricbuzz.com/cbzios/series/")
                        .create(GetDataService.class);

        Call<List<Player>> listCall = getDataService.apiGetSquad(seriesId, teamId);
        listCall.enqueue(new Callback<List<Player>>() {
            @Override
            public void onResponse(Call<List<Player>> call, Response<List<Player>> response) {
                // A null body, as for a non-2xx reply, only stops the spinner, so the previous
                // players stay on screen and no message is shown.
                if (response.body() != null) {
                    // Clearing first makes a refresh replace the list instead of appending
                    // duplicates.
                    players.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    list = response.body();
                    if (list.size() > 0) {
                        tvMessage.setVisibility(View.GONE);
                        players.addAll(list);
                    } else {
                        tvMessage.setVisibility(View.VISIBLE);
                        tvMessage.setText("No data found!");
                    }
                    // Called in both branches so a list cleared for an empty reply is redrawn as
                    // empty.
                    squadAdapter.notifyDataSetChanged();

                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<Player>> call, Throwable t) {
                // On failure the previous players are kept; only the message is shown over them.
                swipeRefreshLayout.setRefreshing(false);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText("Something went wrong! \nPlease try after some time");
            }
        });
    }

    private void initViews(View view) {
        rvSquad = view.findViewById(R.id.rvSquad);
        tvMessage = view.findViewById(R.id.tvMessage);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Inner, not static, because it reads the fragment's players list and context; it uses a
     * single view type.
     */
    class SquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_squad_player, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only MyViewHolder.
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tvPlayer.setText(players.get(position).getF_name());
            myViewHolder.tvRole.setText(players.get(position).getRole());
            // The grey color fills the circle both while the photo loads and if it fails to load.
            Picasso.get().load(Utils.getProfileFace(getContext(),
                    players.get(position).getId())).error(R.color.grey_500).placeholder(R.color.grey_500).into(myViewHolder.ivPlayer);
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        /**
         * Looks up the three row views once per inflated row so that rebinding does not search the
         * layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView ivPlayer;
            TextView tvPlayer, tvRole;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ivPlayer = itemView.findViewById(R.id.ivPlayer);
                tvPlayer = itemView.findViewById(R.id.tvPlayer);
                tvRole = itemView.findViewById(R.id.tvRole);
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            fetchPlayers();
        }
    }
}
