/*
 * Binds a list of CurrentMatch records to match cards showing series, team short names, match
 * number, status, city, scores, overs and team flags. The mini-score only reports a batting side
 * and a bowling side, so the adapter compares team ids to decide which card side gets which score.
 * Any score that is empty or "0" is hidden. Flags load through Picasso, and a tap opens
 * CricketMatchDetailActivity with the match's data path, series id, description and match number.
 * setResponse swaps the list without notifying RecyclerView, so the caller must trigger a refresh.
 */
package com.zenvatix.dream11.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.activities.CricketMatchDetailActivity;
import com.zenvatix.dream11.models.currentMatch.CurrentMatch;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CricketMatchAdapter extends RecyclerView.Adapter<CricketMatchAdapter.MyViewHolder> {
    /**
     * This is read on every bind, count and click, so it must not be null; getItemCount fails on a
     * null list.
     */
    List<CurrentMatch> matchListdata;
    Context context;

    /**
     * Only the reference is replaced; the caller has to call a notify method, or rows stay stale
     * and positions can point past the new list's end.
     */
    public void setResponse(List<CurrentMatch> arrayList) {
        matchListdata = arrayList;
    }

    public CricketMatchAdapter(Context context, List<CurrentMatch> arrayList){
        this.context=context;
        matchListdata=arrayList;
        Log.e("ser = ","create adapter" );
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cricket_match,parent,false);
        return new MyViewHolder(context,view);
    }

    @Override
    public
    void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only seriesText is null-checked, so the layout may omit live_series_name; the other
        // views are assumed to exist.
        if(holder.seriesText!=null)
            holder.seriesText.setText(matchListdata.get(position).getSrs().toUpperCase());
        holder.team1Name.setText(matchListdata.get(position).getTeam1().getSName());
        holder.team2Name.setText(matchListdata.get(position).getTeam2().getSName());
        holder.seriesNoText.setText(matchListdata.get(position).getHeader().getMnum());
        holder.resultText.setText(matchListdata.get(position).getHeader().getStatus());
        holder.cityName.setText(matchListdata.get(position).getHeader().getVcity());

        //set result text color
        if (matchListdata.get(position).getHeader().getMchState().equalsIgnoreCase("complete")){
            holder.resultText.setTextColor(ContextCompat.getColor(context,R.color.colorPrimaryDark));
        } else {
            holder.resultText.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
        }

        //set team score and overs
        if(!matchListdata.get(position).getHeader().getMchState().equalsIgnoreCase("preview")&&matchListdata.get(position).getMiniscore()!=null) {
            holder.team1ScrText.setVisibility(View.VISIBLE);
            holder.team1OvrText.setVisibility(View.VISIBLE);
            holder.team2ScrText.setVisibility(View.VISIBLE);
            holder.team2OvrText.setVisibility(View.VISIBLE);
            // If team1 is the batting side, team1 shows the batting score and overs and team2
            // shows the bowling score; otherwise the sides swap. Example: team1 id "5" and
            // batteamid "7" sends the bowling score to team1 and the batting score to team2.
            if (matchListdata.get(position).getTeam1().getId().equalsIgnoreCase(matchListdata.get(position).getMiniscore().getBatteamid())) {
                // An empty string or "0" counts as no score yet, and that side is made INVISIBLE
                // rather than GONE, so the card layout keeps its space.
                if (!matchListdata.get(position).getMiniscore().getBatteamscore().equalsIgnoreCase("")&&!matchListdata.get(position).getMiniscore().getBatteamscore().equalsIgnoreCase("0")) {
                    holder.team1ScrText.setVisibility(View.VISIBLE);
                    holder.team1OvrText.setVisibility(View.VISIBLE);
                    holder.team1ScrText.setText(matchListdata.get(position).getMiniscore().getBatteamscore());
                    // Overs are wrapped in parentheses, so an overs value of 12.3 is shown as
                    // "(12.3)".
                    holder.team1OvrText.setText("(" + matchListdata.get(position).getMiniscore().getOvers() + ")");
                    // Each branch sets visibility explicitly because a recycled holder may still
                    // show a previous match's scores.
                    if (!matchListdata.get(position).getMiniscore().getBowlteamscore().equalsIgnoreCase("")&&!matchListdata.get(position).getMiniscore().getBowlteamscore().equalsIgnoreCase("0")) {
                        holder.team2ScrText.setVisibility(View.VISIBLE);
                        holder.team2OvrText.setVisibility(View.VISIBLE);
                        holder.team2ScrText.setText(matchListdata.get(position).getMiniscore().getBowlteamscore());
                        holder.team2OvrText.setText("(" + matchListdata.get(position).getMiniscore().getBowlteamovers() + ")");
                    } else {
                        holder.team2ScrText.setVisibility(View.INVISIBLE);
                        holder.team2OvrText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.team1ScrText.setVisibility(View.INVISIBLE);
                    holder.team1OvrText.setVisibility(View.INVISIBLE);
                    if (!matchListdata.get(position).getMiniscore().getBowlteamscore().equalsIgnoreCase("")&&!matchListdata.get(position).getMiniscore().getBowlteamscore().equalsIgnoreCase("0")) {
                        holder.team2ScrText.setVisibility(View.VISIBLE);
                        holder.team2OvrText.setVisibility(View.VISIBLE);
                        holder.team2ScrText.setText(matchListdata.get(position).getMiniscore().getBowlteamscore());
                        holder.team2OvrText.setText("(" + matchListdata.get(position).getMiniscore().getBowlteamovers() + ")");
                    } else {
                        holder.team2ScrText.setVisibility(View.INVISIBLE);
                        holder.team2OvrText.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Mirror of the batting branch: team1 is the bowling side here, so it takes the
                // bowling score and bowling overs.
                if (!matchListdata.get(position).getMiniscore().getBowlteamscore().equalsIgnoreCase("")&&!matchListdata.get(position).getMiniscore().getBowlteamscore().equalsIgnoreCase("0")) {
                    holder.team1ScrText.setVisibility(View.VISIBLE);
                    holder.team1OvrText.setVisibility(View.VISIBLE);
                    holder.team1ScrText.setText(matchListdata.get(position).getMiniscore().getBowlteamscore());
                    holder.team1OvrText.setText("(" + matchListdata.get(position).getMiniscore().getBowlteamovers() + ")");
                    if (!matchListdata.get(position).getMiniscore().getBatteamscore().equalsIgnoreCase("")&&!matchListdata.get(position).getMiniscore().getBatteamscore().equalsIgnoreCase("0")) {
                        holder.team2ScrText.setVisibility(View.VISIBLE);
                        holder.team2OvrText.setVisibility(View.VISIBLE);
                        holder.team2ScrText.setText(matchListdata.get(position).getMiniscore().getBatteamscore());
                        holder.team2OvrText.setText("(" + matchListdata.get(position).getMiniscore().getOvers() + ")");
                    } else {
                        holder.team2ScrText.setVisibility(View.INVISIBLE);
                        holder.team2OvrText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.team1ScrText.setVisibility(View.INVISIBLE);
                    holder.team1OvrText.setVisibility(View.INVISIBLE);
                    if (!matchListdata.get(position).getMiniscore().getBatteamscore().equalsIgnoreCase("")&&!matchListdata.get(position).getMiniscore().getBatteamscore().equalsIgnoreCase("0")) {
                        holder.team2ScrText.setVisibility(View.VISIBLE);
                        holder.team2OvrText.setVisibility(View.VISIBLE);
                        holder.team2ScrText.setText(matchListdata.get(position).getMiniscore().getBatteamscore());
                        holder.team2OvrText.setText("(" + matchListdata.get(position).getMiniscore().getOvers() + ")");
                    } else {
                        holder.team2ScrText.setVisibility(View.INVISIBLE);
                        holder.team2OvrText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }else{
            // Preview matches and rows without a mini-score hide every score and overs view.
            holder.team1ScrText.setVisibility(View.INVISIBLE);
            holder.team1OvrText.setVisibility(View.INVISIBLE);
            holder.team2ScrText.setVisibility(View.INVISIBLE);
            holder.team2OvrText.setVisibility(View.INVISIBLE);
        }

        //set match flag icon
        Picasso.get().load("http://api.cricbuzz.com/a/legacy/images/flags/team_"+matchListdata.get(position).getTeam1().getId()+".jpg").placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.leftTeamImg);
        Picasso.get().load("http://api.cricbuzz.com/a/legacy/images/flags/team_"+matchListdata.get(position).getTeam2().getId()+".jpg").placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.rightTeamImg);
        // A new listener is set on every bind; it reads the list at click time using the position
        // captured here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,CricketMatchDetailActivity.class);
                // These four extras are the keys the detail screen receives: data path, series id,
                // match description as title and match number as subtitle.
                intent.putExtra("dataPath",matchListdata.get(position).getDatapath());
                intent.putExtra("seriesId",matchListdata.get(position).getSrsid());
                intent.putExtra("title",matchListdata.get(position).getHeader().getMchDesc());
                intent.putExtra("subTitle",matchListdata.get(position).getHeader().getMnum());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so all rows share one holder pool and
        // onCreateViewHolder ignores viewType.
        return 2;
    }

    @Override
    public int getItemCount() {
        return matchListdata.size();

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list is reordered or replaced.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        //item cricket match
        private TextView seriesText,team1Name,team2Name,seriesNoText,resultText,team1ScrText,team2ScrText,team1OvrText,team2OvrText,cityName;
        private ImageView leftTeamImg,rightTeamImg;
        public MyViewHolder(Context context, View itemView) {
            // Views are looked up once per holder and reused on every bind.
            super(itemView);

                seriesText=itemView.findViewById(R.id.live_series_name);
                team1Name=itemView.findViewById(R.id.team1_name);
                team2Name=itemView.findViewById(R.id.team2_name);
                seriesNoText=itemView.findViewById(R.id.live_match_no);
                resultText=itemView.findViewById(R.id.live_result_text);
                team1ScrText=itemView.findViewById(R.id.team1_score);
                team2ScrText=itemView.findViewById(R.id.team2_score);
                team1OvrText=itemView.findViewById(R.id.team1_overs);
                team2OvrText=itemView.findViewById(R.id.team2_overs);
                leftTeamImg=itemView.findViewById(R.id.team1_flag);
                rightTeamImg=itemView.findViewById(R.id.team2_flag);
                cityName=itemView.findViewById(R.id.live_city_name);

        }
    }
}
