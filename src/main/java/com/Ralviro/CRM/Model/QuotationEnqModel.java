/*
 * Gson data holder for one enquiry row that the server sends under upper-case JSON keys. Every
 * value, amounts and dates included, is kept as the String exactly as received, and the class
 * offers only getters and setters.
 */
package com.Ralviro.CRM.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuotationEnqModel {

    @SerializedName("INQUIRYID")
    @Expose
    private String inquiryid;
    /**
     * Matches the JSON key REQUIRMENT exactly as it is spelled, because Gson maps by this
     * annotation string.
     */
    @SerializedName("REQUIRMENT")
    @Expose
    private String requirment;
    @SerializedName("PRODUCTNAME")
    @Expose
    private String productname;
    @SerializedName("FORECAST")
    @Expose
    private String forecast;
    @SerializedName("STAGE")
    @Expose
    private String stage;
    /**
     * The expected amount stays as the server's text, so summing or comparing it needs a parse
     * first.
     */
    @SerializedName("EXPAMOUNT")
    @Expose
    private String expamount;
    /**
     * Holds the date string in whatever form the server sends it; nothing here parses it.
     */
    @SerializedName("TRANSDATE")
    @Expose
    private String transdate;

    public String getInquiryid() {
        return inquiryid;
    }

    public void setInquiryid(String inquiryid) {
        this.inquiryid = inquiryid;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getExpamount() {
        return expamount;
    }

    public void setExpamount(String expamount) {
        this.expamount = expamount;
    }

    public String getRequirment() {
        return requirment;
    }

    public void setRequirment(String requirment) {
        this.requirment = requirment;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getForecast() {
        return forecast;
    }

    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

    public String getTransdate() {
        return transdate;
    }

    public void setTransdate(String transdate) {
        this.transdate = transdate;
    }

}
