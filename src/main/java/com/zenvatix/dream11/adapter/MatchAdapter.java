/*
 * Binds a list of Datum records to match cards showing a reformatted date, team flags and names,
 * series name, location and match title. Tapping a card opens MatchDetailActivity with the whole
 * Datum and a "team1 vs team2" title. The date is parsed with one shared formatter, and the time
 * part is cut from the raw text rather than formatted. As in the other list adapters, setResponse
 * replaces the list without notifying RecyclerView.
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

import androidx.recyclerview.widget.RecyclerView;

import com.zenvatix.dream11.R;
import com.zenvatix.dream11.activities.MatchDetailActivity;
import com.zenvatix.dream11.models.matchlist.Datum;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MyViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so a null argument still leaves this
     * null.
     */
    List<Datum> matchListdata = new ArrayList<>();
    Context context;


    public MatchAdapter(Context context, List<Datum> listdata) {
        this.context = context;
        matchListdata = listdata;
        Log.e("ser = ", "create adapter");
    }

    /**
     * The caller must notify the adapter after this, because RecyclerView is not told the data
     * changed.
     */
    public void setResponse(List<Datum> arrayList) {
        matchListdata = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_match, parent, false);
        return new MyViewHolder(context, view);


    }
    /**
     * One formatter is shared by every bind; input must match day/month/four-digit-year, then
     * hour, minute and marker, or parse throws.
     */
    SimpleDateFormat dateFormat= new SimpleDateFormat("dd/MM/yyyy HH:mm a");
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
      try {
          Date date = dateFormat.parse(matchListdata.get(position).getMatchDate());
          // Month, day and year are re-formatted from the parsed date; the month name uses the
          // device's default locale.
          String month=  new SimpleDateFormat("MMM").format(date);
          String dd=new SimpleDateFormat("dd").format(date);
          String yyyy=new SimpleDateFormat("yyyy").format(date);
          // The time is the raw text after the first occurrence of the four-digit year, so it
          // keeps its leading space and its original form.
          String time = matchListdata.get(position).getMatchDate().substring(matchListdata.get(position).getMatchDate().indexOf(yyyy)+4);
          holder.matchDate.setText(dd+" "+month+" "+yyyy+" - "+time);
      }catch (ParseException e){
          e.printStackTrace();
      }

        // No placeholder is set, so the view keeps its current image until the flag loads or the
        // icon replaces it on error.
        Picasso.get().load(matchListdata.get(position).getTeam1Flag()).error(R.drawable.icon).into(holder.team1Img);
        Picasso.get().load(matchListdata.get(position).getTeam2Flag()).error(R.drawable.icon).into(holder.team2Img);
        // matchStatus receives the series name and seriesName receives the match title.
        holder.matchStatus.setText(matchListdata.get(position).getSeriesName());
        holder.team1Name.setText(matchListdata.get(position).getTeam1Name());
        holder.team2Name.setText(matchListdata.get(position).getTeam2Name());
        holder.matchLocation.setText(matchListdata.get(position).getLocation());
        holder.seriesName.setText(matchListdata.get(position).getMatchTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,MatchDetailActivity.class);
                // The whole Datum is passed as an extra, so it must be a type that putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("data",matchListdata.get(position));
                intent.putExtra("title",matchListdata.get(position).getTeam1Name()+" vs "+ matchListdata.get(position).getTeam2Name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows get the same type at any moment, equal to the current list size.
        return matchListdata.size();
    }

    @Override
    public int getItemCount() {
        return matchListdata.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView seriesName, matchDate, team1Name, team2Name, matchStatus, matchLocation;

        private ImageView team1Img, team2Img;

        public MyViewHolder(Context context, View itemView) {
            super(itemView);
            seriesName = itemView.findViewById(R.id.match_series_name);
            matchDate = itemView.findViewById(R.id.match_date);
            team1Name = itemView.findViewById(R.id.team1_name);
            team2Name = itemView.findViewById(R.id.team2_name);
            team1Img = itemView.findViewById(R.id.team1_img);
            team2Img = itemView.findViewById(R.id.team2_img);
            matchStatus = itemView.findViewById(R.id.match_status);
            matchLocation = itemView.findViewById(R.id.match_location);


        }
    }
}
