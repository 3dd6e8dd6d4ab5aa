/*
 * Holds one nearby-lead record as Gson fills it. Each private field is bound to an upper-case JSON
 * key by @SerializedName, and the class has getters but no setters.
 */
package com.Ralviro.CRM.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One FunGetNearbyLead row, parsed with Gson in
 * NearLeadLocation1. The keys are those of the other lead lists.
 */
public class NearestLeadModel {

    /**
     * A key missing from a row leaves its field null, so each getter can return null.
     */
    @SerializedName("LEADID")
    @Expose
    private String leadid;
    @SerializedName("LEADNAME")
    @Expose
    private String leadname;
    @SerializedName("COMPANY")
    @Expose
    private String company;
    @SerializedName("SCORE")
    @Expose
    private String score;
    @SerializedName("EMPNAME")
    @Expose
    private String empname;

    public String getLeadid() {
        return leadid;
    }

    public String getLeadname() {
        return leadname;
    }

    public String getCompany() {
        return company;
    }

    public String getScore() {
        return score;
    }

    public String getEmpname() {
        return empname;
    }
}
