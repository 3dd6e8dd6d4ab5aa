/*
 * Gson data holder for one quotation summary: an ID, a transaction date, a grand total and a
 * unique number, all kept as Strings under the server's upper-case JSON keys.
 */
package com.Ralviro.CRM.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewQuotationModel {

    @SerializedName("QUOTATIONID")
    @Expose
    private String quotationid;
    @SerializedName("TRANSDATE")
    @Expose
    private String transdate;
    /**
     * The total stays a String, so any sum or comparison must parse it first.
     */
    @SerializedName("GRANDTOTAL")
    @Expose
    private String grandtotal;
    @SerializedName("UNIQUENO")
    @Expose
    private String uniqueno;

    public String getQuotationid() {
        return quotationid;
    }

    public void setQuotationid(String quotationid) {
        this.quotationid = quotationid;
    }

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    public void setGrandtotal(String grandtotal) {
        this.grandtotal = grandtotal;
    }

    public String getUniqueno() {
        return uniqueno;
    }

    public void setUniqueno(String uniqueno) {
        this.uniqueno = uniqueno;
    }

}
