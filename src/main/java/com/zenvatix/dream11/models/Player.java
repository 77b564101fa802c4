/*
 * Holds one squad entry's id, f_name and role as Gson reads them from the squad reply; there are
 * no setters.
 */
package com.zenvatix.dream11.models;

/**
 * One player of a team's squad.
 */
public class Player {

    private String id;
    private String f_name;
    private String role;

    public String getId() {
        return id;
    }

    public String getF_name() {
        return f_name;
    }

    public String getRole() {
        return role;
    }
}
