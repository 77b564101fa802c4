package com.zenvatix.dream11.models.matchlist;

import java.io.Serializable;

/**
 * One fixture of the predictions list. matchDate is text in the form "dd/MM/yyyy HH:mm a"; the
 * flags are image URLs. Serializable, as it travels as an intent extra.
 */
public class Datum implements Serializable {

    private String matchDate;
    private String team1Flag;
    private String team2Flag;
    private String seriesName;
    private String team1Name;
    private String team2Name;
    private String location;
    private String matchTitle;

    public String getMatchDate() {
        return matchDate;
    }

    public String getTeam1Flag() {
        return team1Flag;
    }

    public String getTeam2Flag() {
        return team2Flag;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getLocation() {
        return location;
    }

    public String getMatchTitle() {
        return matchTitle;
    }
}
