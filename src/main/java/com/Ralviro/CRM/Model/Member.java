/*
 * Gson data holder for one member record that the server sends under upper-case JSON keys. A
 * constructor also builds a member locally from name, phone, email and company. Two members are
 * equal when their names and phones match, ignoring case. hashCode folds both strings
 * case-insensitively, so equal members hash alike in sets and maps.
 */
package com.Ralviro.CRM.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Member {

    @SerializedName("MEMBERID")
    @Expose
    private Integer mEMBERID;
    @SerializedName("MEMBERNAME")
    @Expose
    private String mEMBERNAME;
    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("MEMBERPHONE")
    @Expose
    private String mEMBERPHONE;
    @SerializedName("PHOTOPATH")
    @Expose
    private String pHOTOPATH;

    @SerializedName("EMAIL")
    @Expose
    private String EMAIL;

    @SerializedName("COMPANYNAME")
    @Expose
    private String COMPANYNAME;

    /**
     * Sets only the four given fields, so MEMBERID, STATUS and PHOTOPATH stay null until their
     * setters run.
     */
    public Member(String mEMBERNAME, String mEMBERPHONE, String EMAIL, String COMPANYNAME) {
        this.mEMBERNAME = mEMBERNAME;
        this.mEMBERPHONE = mEMBERPHONE;
        this.EMAIL = EMAIL;
        this.COMPANYNAME = COMPANYNAME;
    }

    /**
     * @return The mEMBERID
     */
    public Integer getmEMBERID() {
        return mEMBERID;
    }

    /**
     * @param mEMBERID The MEMBERID
     */
    public void setmEMBERID(Integer mEMBERID) {
        this.mEMBERID = mEMBERID;
    }

    /**
     * @return The mEMBERNAME
     */
    public String getmEMBERNAME() {
        return mEMBERNAME;
    }

    /**
     * @param mEMBERNAME The MEMBERNAME
     */
    public void setmEMBERNAME(String mEMBERNAME) {
        this.mEMBERNAME = mEMBERNAME;
    }

    /**
     * @return The sTATUS
     */
    public String getsTATUS() {
        return sTATUS;
    }

    /**
     * @param sTATUS The STATUS
     */
    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    /**
     * @return The mEMBERPHONE
     */
    public String getmEMBERPHONE() {
        return mEMBERPHONE;
    }

    /**
     * @param mEMBERPHONE The MEMBERPHONE
     */
    public void setmEMBERPHONE(String mEMBERPHONE) {
        this.mEMBERPHONE = mEMBERPHONE;
    }

    /**
     * @return The pHOTOPATH
     */
    public String getpHOTOPATH() {
        return pHOTOPATH;
    }

    /**
     * @param pHOTOPATH The PHOTOPATH
     */
    public void setpHOTOPATH(String pHOTOPATH) {
        this.pHOTOPATH = pHOTOPATH;
    }


    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getCOMPANYNAME() {
        return COMPANYNAME;
    }

    public void setCOMPANYNAME(String COMPANYNAME) {
        this.COMPANYNAME = COMPANYNAME;
    }

    @Override
    public boolean equals(Object object) {
        // Compares name and phone only, each ignoring case. ID, status, photo, email and company
        // play no part, so two records with the same name and phone are equal.
        Member member = (Member) object;
        return this.getmEMBERNAME().equalsIgnoreCase(member.getmEMBERNAME()) && this.getmEMBERPHONE().equalsIgnoreCase(member.mEMBERPHONE);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 * name + phone. Names or phones that differ only in
        // case give the same result, which keeps hashCode in step with equals.
        return 31 * caseInsensitiveHash(mEMBERNAME) + caseInsensitiveHash(mEMBERPHONE);
    }

    private static int caseInsensitiveHash(String s) {
        // A null field hashes to 0, so a member that has no name or phone can still be hashed.
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each char goes through upper case and then lower case before it is added, so 'a' and
            // 'A' add the same code. For "Ab" the loop gives 97, then 31 * 97 + 98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }


}
