package com.zenvatix.dream11.retrofit;

import com.zenvatix.dream11.models.Player;
import com.zenvatix.dream11.models.currentMatch.CurrentMatch;
import com.zenvatix.dream11.models.matchDetail.MatchDetail;
import com.zenvatix.dream11.models.matchlist.Datum;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetDataService {

    @GET("currentmatches.json")
    Call<List<CurrentMatch>> getLiveMatches();

    /**
     * dataPath is the match's path under the base URL, as the live list gives it.
     */
    @GET("{dataPath}")
    Call<MatchDetail> apiGetMatchDetail(@Path(value = "dataPath", encoded = true) String dataPath);

    @GET("{seriesId}/squads/{teamId}")
    Call<List<Player>> apiGetSquad(@Path("seriesId") String seriesId, @Path("teamId") String teamId);

    /**
     * The fixtures of the predictions tab, from the app's admin server.
     */
    @GET("fixtures.php")
    Call<List<Datum>> getFixtures();
}
