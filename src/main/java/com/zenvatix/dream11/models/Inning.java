/*
 * Holds up to four InningDetail entries, one for each JSON key "1" to "4".
 */
package com.zenvatix.dream11.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Inning implements Serializable {
    /**
     * Java field names cannot start with a digit, so the annotation maps the key. When a key is
     * absent, Gson leaves the field null, so the later getters return null for shorter matches.
     */
    @SerializedName("1")
    InningDetail first;
    @SerializedName("2")
    InningDetail second;
    @SerializedName("3")
    InningDetail third;
    @SerializedName("4")
    InningDetail fourth;

    public InningDetail getFirst() {
        return first;
    }

    public void setFirst(InningDetail first) {
        this.first = first;
    }

    public InningDetail getSecond() {
        return second;
    }

    public void setSecond(InningDetail second) {
        this.second = second;
    }

    public InningDetail getThird() {
        return third;
    }

    public void setThird(InningDetail third) {
        this.third = third;
    }

    public InningDetail getFourth() {
        return fourth;
    }

    public void setFourth(InningDetail fourth) {
        this.fourth = fourth;
    }

}
