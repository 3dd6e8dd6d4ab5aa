/*
 * Gson-mapped record of one lead meeting or task, built from JSON with uppercase keys and read
 * back through plain getters and setters. Every field is a String, so dates, times and statuses
 * arrive as raw text with no parsing or checking. A key absent from the JSON leaves its field
 * null. The @Expose marks only matter when the Gson instance is built to exclude fields without
 * them.
 */
package com.Ralviro.CRM.Extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadMeetingDetailsModel {


    /**
     * Each field's JSON key is matched exactly as written in its annotation, so the Java field may
     * be renamed freely but the string must stay identical to the server key.
     */
    @SerializedName("LTID")
    @Expose
    private String lTID;
    @SerializedName("SUBJECT")
    @Expose
    private String sUBJECT;
    @SerializedName("NOTE")
    @Expose
    private String nOTE;
    @SerializedName("DUEDATE")
    @Expose
    private String dUEDATE;
    @SerializedName("DUETIME")
    @Expose
    private String dUETIME;
    @SerializedName("EMPNAME")
    @Expose
    private String eMPNAME;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    /**
     * The key spelling here is what binds to the JSON; correcting it alone would stop this field
     * from being filled.
     */
    @SerializedName("CANCLETASKDESC")
    @Expose
    private String cANCLETASKDESC;
    /**
     * Stored apart from STATUS above; the two hold separate values and neither is derived from the
     * other.
     */
    @SerializedName("MEETINGSTAT")
    @Expose
    private String mEETINGSTAT;
    @SerializedName("ACTIVITY")
    @Expose
    private String aCTIVITY;
    @SerializedName("REMARK")
    @Expose
    private String rEMARK;
    /**
     * Like every field, this stays null when the key is missing rather than receiving a default.
     */
    @SerializedName("NADATE")
    @Expose
    private String nADATE;

    public String getLTID() {
        return lTID;
    }

    public void setLTID(String lTID) {
        this.lTID = lTID;
    }

    public String getSUBJECT() {
        return sUBJECT;
    }

    public void setSUBJECT(String sUBJECT) {
        this.sUBJECT = sUBJECT;
    }

    public String getNOTE() {
        return nOTE;
    }

    public void setNOTE(String nOTE) {
        this.nOTE = nOTE;
    }

    public String getDUEDATE() {
        return dUEDATE;
    }

    public void setDUEDATE(String dUEDATE) {
        this.dUEDATE = dUEDATE;
    }

    public String getDUETIME() {
        return dUETIME;
    }

    public void setDUETIME(String dUETIME) {
        this.dUETIME = dUETIME;
    }

    public String getEMPNAME() {
        return eMPNAME;
    }

    public void setEMPNAME(String eMPNAME) {
        this.eMPNAME = eMPNAME;
    }

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getCANCLETASKDESC() {
        return cANCLETASKDESC;
    }

    public void setCANCLETASKDESC(String cANCLETASKDESC) {
        this.cANCLETASKDESC = cANCLETASKDESC;
    }

    public String getMEETINGSTAT() {
        return mEETINGSTAT;
    }

    public void setMEETINGSTAT(String mEETINGSTAT) {
        this.mEETINGSTAT = mEETINGSTAT;
    }

    public String getACTIVITY() {
        return aCTIVITY;
    }

    public void setACTIVITY(String aCTIVITY) {
        this.aCTIVITY = aCTIVITY;
    }

    public String getREMARK() {
        return rEMARK;
    }

    public void setREMARK(String rEMARK) {
        this.rEMARK = rEMARK;
    }

    public String getNADATE() {
        return nADATE;
    }

    public void setNADATE(String nADATE) {
        this.nADATE = nADATE;
    }
}
