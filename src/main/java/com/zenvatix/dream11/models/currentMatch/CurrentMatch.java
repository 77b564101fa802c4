/*
 * Holds one match of currentmatches.json as Gson fills it: series name and id, the detail path,
 * both teams, a header and a mini score. Gson matches fields to JSON keys by name, so renaming a
 * field leaves it empty; with no setters, values come only from parsing.
 */
package com.zenvatix.dream11.models.currentMatch;

/**
 * One match of the live list. miniscore is null before a match starts.
 */
public class CurrentMatch {

    private String srs;
    private String srsid;
    /**
     * datapath is the match's relative detail path, the kind apiGetMatchDetail takes with
     * encoded=true so its slashes are kept.
     */
    private String datapath;
    private Team team1;
    private Team team2;
    private Header header;
    private Miniscore miniscore;

    public String getSrs() {
        return srs;
    }

    public String getSrsid() {
        return srsid;
    }

    public String getDatapath() {
        return datapath;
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

    public Miniscore getMiniscore() {
        return miniscore;
    }

    public static class Team {
        private String id;
        private String sName;

        public String getId() {
            return id;
        }

        public String getSName() {
            return sName;
        }
    }

    public static class Header {
        private String mnum;
        private String status;
        private String vcity;
        private String mchState;
        private String mchDesc;

        public String getMnum() {
            return mnum;
        }

        public String getStatus() {
            return status;
        }

        public String getVcity() {
            return vcity;
        }

        public String getMchState() {
            return mchState;
        }

        public String getMchDesc() {
            return mchDesc;
        }
    }

    /**
     * The batting side's id, score and overs, and the bowling side's score and overs.
     */
    public static class Miniscore {
        /**
         * batteamid names the batting side, which lets a screen put each score under team1 or
         * team2 by id; in the dashboard test the score of a side that bowled first shows under
         * team 1. Scores and overs are text, e.g. "164/6" and "20.0".
         */
        private String batteamid;
        private String batteamscore;
        private String overs;
        private String bowlteamscore;
        private String bowlteamovers;

        public String getBatteamid() {
            return batteamid;
        }

        public String getBatteamscore() {
            return batteamscore;
        }

        public String getOvers() {
            return overs;
        }

        public String getBowlteamscore() {
            return bowlteamscore;
        }

        public String getBowlteamovers() {
            return bowlteamovers;
        }
    }
}
