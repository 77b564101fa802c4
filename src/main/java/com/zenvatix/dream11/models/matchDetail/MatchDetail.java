package com.zenvatix.dream11.models.matchDetail;

/**
 * One match's detail: series, teams and the header with number, start time, toss and venue.
 * start_time is in epoch seconds; TW is empty when the toss has not happened.
 */
public class MatchDetail {

    private String srs;
    private String srsid;
    private Team team1;
    private Team team2;
    private Header header;

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public Header getHeader() {
        return header;
    }

    public static class Team {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Header {
        private String mnum;
        private String start_time;
        private String TW;
        private String decisn;
        private String grnd;
        private String vcity;

        public String getMnum() {
            return mnum;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTW() {
            return TW;
        }

        public String getDecisn() {
            return decisn;
        }

        public String getGrnd() {
            return grnd;
        }

        public String getVcity() {
            return vcity;
        }
    }
}
