/*
 * Gson data holder that pairs a message text with a mobile number. Gson reads and writes its two
 * exposed fields under the JSON keys MESSAGE and MOBILE through plain getters and setters.
 */
package com.Ralviro.CRM.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpenseMessag {

    @SerializedName("MESSAGE")
    @Expose
    private String mESSAGE;

    /**
     * Serialized under the key MOBILE, even though the field and its accessors use MOBILENO; Gson
     * matches on this annotation string, not on the field name.
     */
    @SerializedName("MOBILE")
    @Expose
    private String mOBILENO;

    public String getMOBILENO() {
        return mOBILENO;
    }

    public void setMOBILENO(String mOBILENO) {
        this.mOBILENO = mOBILENO;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }
}
