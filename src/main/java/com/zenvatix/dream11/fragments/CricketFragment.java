/*
 * Fills the predictions tab: once the view exists it adds the banner, then asks the admin server
 * for fixtures.php asynchronously and sets the list's adapter in the callback. A parsed body gives
 * a MatchAdapter over the fixtures; a null body or a failed call gives the no-connection adapter.
 * The list stays empty until the callback runs, and each re-created view makes a new request.
 */
package com.zenvatix.dream11.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.activities.DashboardActivity;
import com.zenvatix.dream11.adapter.MatchAdapter;
import com.zenvatix.dream11.adapter.NoInternetConnectionAdapter;
import com.zenvatix.dream11.models.matchlist.Datum;
import com.zenvatix.dream11.retrofit.GetDataService;
import com.zenvatix.dream11.retrofit.RetrofitClientInstance;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The predictions tab: the fixtures from the app's admin server, or the no-connection message when
 * they can't be fetched. The same ad banner setup as the live-score tab runs first.
 */
public class CricketFragment extends Fragment {

    /**
     * A field so the callbacks, which run after onViewCreated returns, can reach the list.
     */
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cricket, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs the host to be DashboardActivity, which is where setupViewPager adds this
        // fragment.
        MainLiveScoreFragment.addBanner((DashboardActivity) getActivity(), view);

        recyclerView = view.findViewById(R.id.rvMatches);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GetDataService service = RetrofitClientInstance.getRetrofitInstance("https://primary.example/ads_admin/").create(GetDataService.class);
        service.getFixtures().enqueue(new Callback<List<Datum>>() {
            @Override
            public void onResponse(@NonNull Call<List<Datum>> call, @NonNull Response<List<Datum>> response) {
                // Retrofit leaves body null on an HTTP error such as 404, which picks the
                // no-connection adapter; an empty list still gets a MatchAdapter and shows no
                // rows.
                recyclerView.setAdapter(response.body() != null ? new MatchAdapter(getContext(), response.body()) : new NoInternetConnectionAdapter(null));
            }

            @Override
            public void onFailure(@NonNull Call<List<Datum>> call, @NonNull Throwable t) {
                // Network errors and replies Gson can't read end here.
                recyclerView.setAdapter(new NoInternetConnectionAdapter(null));
            }
        });
    }
}
