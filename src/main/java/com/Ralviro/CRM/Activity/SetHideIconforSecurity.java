/*
 * Lets a user choose, for the junior named by the "juniorid" extra, which of a fixed set of
 * options are marked, and saves that choice to a web service. onCreate ties each option row to an
 * ImageView. The icon's drawable is the only record of the row's state: select2 shown means
 * marked, null means unmarked. GetIconHideDetails then fetches the stored codes and redraws the
 * icons. Row taps flip single icons. The submit button walks the icons in a fixed order, joins the
 * codes of marked ones with commas, and hands that string to SendIconHideDetails. Both tasks call
 * ClsWebConnection with DbConnection.StrCompID and strjuniorid, and report failures with toasts.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

/**
 * The activity keeps no selection model apart from its views. To add an option, a maintainer needs
 * five matching pieces that use the same code text: an ImageView field, its lookup, a row
 * listener, a block in the submit handler and a block in the loader's onPostExecute.
 */
public class SetHideIconforSecurity extends Activity {
    /**
     * These status icons are read by the submit handler and overwritten by the loader, so their
     * drawables are shared state between the UI thread listeners and the two tasks' onPostExecute
     * methods, which also run on the UI thread.
     */
    ImageView ivActivityStatus,ivwhatsappProfile,ivBusinesswhatsappstatus,ivWhatsappStatus,ivVCardStatussbusiness,ivProfileStatus,ivAppointmentStatus,ivNotesStatus,ivExpenseStatus,ivReferenceStatus,ivShareStatus,ivEditLeadStatus,ivFunnelStatus,ivDirectoryStatus,ivCollegueStatus,
            ivSendSMSStatus,ivSendEmailStatus,ivEnquiryStatus,ivComplaintStatus,ivAssignTaskStatus,ivLinkGroupStatus,ivVisibilityStatus,ivMessageStatus,ivBusinessMessageStatus,ivCallStatus,ivQuotationStatus,ivProformaStatus,
            ivProforma,ivCashInvoiceStatus,ivViewPaymentStatus,ivGetLocationStatus,ivSetLocationStatus,ivAddressStatus,ivMyAppStatus,ivGreetingStatus,ivFeedBackStatus,ivDocumentStatus,ivFollowUpStatus,ivQuestionsStatus,
            ivLeadStageStatus,ivHistoryStatus,ivWhatsappVideostatus,ivMultipleAddressStatus,ivVCardStatus,ivCallBackStatus;
    /**
     * One ClsWebConnection instance is shared by both tasks. It is created in onCreate before the
     * load task starts, because that task's doInBackground dereferences it.
     */
    ClsWebConnection oClsWeb;
    /**
     * strjuniorid and strjuniorname come from the intent. StrIconID holds the comma-separated code
     * list built on each submit. The "" defaults are replaced as soon as onCreate reads the
     * extras.
     */
    String strjuniorid = "",strjuniorname = "", StrIconID = "";
    Button btnSubmitIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise those lookups
        // return null and the first listener or setImageDrawable call would throw.
        setContentView(R.layout.activity_set_hide_iconfor_security);
        btnSubmitIcon = (Button)findViewById(R.id.btnSubmitIcon);

        // Must be assigned before the load task is started further down, since that task reads
        // this field on a background thread.
        oClsWeb = new ClsWebConnection();
        // getStringExtra returns null when the extra is absent, so a missing "juniorid" leaves
        // strjuniorid null rather than "" and that null is passed to both service calls.
        strjuniorid = getIntent().getStringExtra("juniorid");
        strjuniorname = getIntent().getStringExtra("juniorname");

        // The junior's name becomes the screen title. The name is only displayed and is never sent
        // to the service.
        getActionBar().setTitle(strjuniorname);

        // Each row layout found here is the tap target for one status icon. The pairing is made in
        // the listeners below, and the names do not always line up: leadInvoice drives
        // ivProformaStatus, and leadFunnel drives ivQuestionsStatus, not ivFunnelStatus.
        LinearLayout leadBusinessProfile = (LinearLayout)findViewById(R.id.leadBusinessProfile);
        LinearLayout leadTask = (LinearLayout)findViewById(R.id.leadTask);
        LinearLayout leadReference = (LinearLayout)findViewById(R.id.leadReference);
        LinearLayout leadSMS = (LinearLayout)findViewById(R.id.leadSMS);
        LinearLayout leadEmail = (LinearLayout)findViewById(R.id.leadEmail);
        LinearLayout leadViewLocation = (LinearLayout)findViewById(R.id.leadViewLocation);
        LinearLayout leadSetLocation = (LinearLayout)findViewById(R.id.leadSetLocation);
        LinearLayout leadQuotation = (LinearLayout)findViewById(R.id.leadQuotation);
        LinearLayout leadViewNote = (LinearLayout)findViewById(R.id.leadViewNote);
        LinearLayout leadViewNotableActivity = (LinearLayout)findViewById(R.id.leadViewNotableActivity);
        LinearLayout leadViewExpense = (LinearLayout)findViewById(R.id.leadViewExpense);
        LinearLayout leadInquiry = (LinearLayout)findViewById(R.id.leadInquiry);
        LinearLayout leadInvoice = (LinearLayout)findViewById(R.id.leadInvoice);
        LinearLayout leadAddPayment = (LinearLayout)findViewById(R.id.leadAddPayment);
        LinearLayout leadViewPayment = (LinearLayout)findViewById(R.id.leadViewPayment);
        LinearLayout leadSendCode = (LinearLayout)findViewById(R.id.leadSendCode);
        LinearLayout leadSpecialDates = (LinearLayout)findViewById(R.id.leadSpecialDates);
        LinearLayout leadAssignTask = (LinearLayout)findViewById(R.id.leadAssignTask);
        LinearLayout leadEditLead = (LinearLayout)findViewById(R.id.leadEditLead);
        LinearLayout leadAddress = (LinearLayout)findViewById(R.id.leadAddress);
        LinearLayout addGroup = (LinearLayout)findViewById(R.id.add_group);
        LinearLayout leadDocument = (LinearLayout)findViewById(R.id.leadDocument);
        LinearLayout leadStage = (LinearLayout)findViewById(R.id.leadStage);
        LinearLayout leadHistory = (LinearLayout)findViewById(R.id.lead_history);
        LinearLayout llWhatsappMsg = (LinearLayout)findViewById(R.id.llwhatsappmsg);
        LinearLayout llWhatsappCall = (LinearLayout)findViewById(R.id.llwhatsappcall);
        LinearLayout leadFeedback = (LinearLayout)findViewById(R.id.lead_feedback);
        LinearLayout llVisibility = (LinearLayout)findViewById(R.id.llvisibility);
        LinearLayout shareDetails = (LinearLayout)findViewById(R.id.shareDetails);
        LinearLayout llMultipleAddress = (LinearLayout)findViewById(R.id.llMultipleAddress);
        LinearLayout llCallBack = (LinearLayout)findViewById(R.id.llCallBack);
        LinearLayout llComplaint = (LinearLayout)findViewById(R.id.llComplaint);
        LinearLayout llFunnel = (LinearLayout)findViewById(R.id.llFunnel);
        LinearLayout llDirectory = (LinearLayout)findViewById(R.id.llDirectory);
        LinearLayout llAddEmp = (LinearLayout)findViewById(R.id.llAddEmp);
        LinearLayout llBusinessWhatsapp = (LinearLayout)findViewById(R.id.llBusinessWhatsapp);
        LinearLayout llWhatsappProfile = (LinearLayout)findViewById(R.id.llwhatsappProfile);
        LinearLayout llWhatsappBusinessProfile = (LinearLayout)findViewById(R.id.llwhatsappwhatsappbusinessprofile);
        LinearLayout llSendVCardBusiness = (LinearLayout)findViewById(R.id.llsendVCarddbusiness);
        LinearLayout llWhatsappVideo = (LinearLayout)findViewById(R.id.llwhatsappvideo);
        LinearLayout seqGrp = (LinearLayout)findViewById(R.id.seqgrp);
        LinearLayout leadFunnel = (LinearLayout)findViewById(R.id.lead_funnel);
        LinearLayout llSendVCard = (LinearLayout)findViewById(R.id.llsendVCard);


        ivwhatsappProfile = (ImageView)findViewById(R.id.ivwhatsappProfile);

        // ivWhatsappStatus is toggled by the llWhatsappProfile row and carries code 2.C in both
        // the submit handler and the loader.
        ivWhatsappStatus = (ImageView)findViewById(R.id.ivWhatsappStatus);
        ivProfileStatus = (ImageView)findViewById(R.id.ivProfileStatus);
        ivAppointmentStatus = (ImageView)findViewById(R.id.ivAppointmentStatus);
        ivActivityStatus = (ImageView)findViewById(R.id.ivActivityStatus);
        ivNotesStatus = (ImageView)findViewById(R.id.ivNotesStatus);
        ivExpenseStatus = (ImageView)findViewById(R.id.ivExpenseStatus);
        ivReferenceStatus = (ImageView)findViewById(R.id.ivReferenceStatus);
        ivShareStatus = (ImageView)findViewById(R.id.ivShareStatus);
        ivCallBackStatus = (ImageView)findViewById(R.id.ivCallBackStatus);
        ivEditLeadStatus = (ImageView)findViewById(R.id.ivEditLeadStatus);
        ivFunnelStatus = (ImageView)findViewById(R.id.ivFunnelStatus);
        ivDirectoryStatus = (ImageView)findViewById(R.id.ivDirectoryStatus);
        ivCollegueStatus = (ImageView)findViewById(R.id.ivCollegueStatus);
        ivSendSMSStatus = (ImageView)findViewById(R.id.ivSendSMSStatus);
        ivSendEmailStatus = (ImageView)findViewById(R.id.ivSendEmailStatus);
        ivEnquiryStatus = (ImageView)findViewById(R.id.ivEnquiryStatus);
        ivComplaintStatus = (ImageView)findViewById(R.id.ivComplaintStatus);
        ivAssignTaskStatus = (ImageView)findViewById(R.id.ivAssignTaskStatus);
        ivLinkGroupStatus = (ImageView)findViewById(R.id.ivLinkGroupStatus);
        ivVisibilityStatus = (ImageView)findViewById(R.id.ivVisibilityStatus);
        ivMessageStatus = (ImageView)findViewById(R.id.ivMessageStatus);
        ivBusinessMessageStatus = (ImageView)findViewById(R.id.ivBusinessMessageStatus);
        ivCallStatus = (ImageView)findViewById(R.id.ivCallStatus);
        ivQuotationStatus = (ImageView)findViewById(R.id.ivQuotationStatus);
        ivProformaStatus = (ImageView)findViewById(R.id.ivProformaStatus);
        ivCashInvoiceStatus = (ImageView)findViewById(R.id.ivCashInvoiceStatus);
        ivViewPaymentStatus = (ImageView)findViewById(R.id.ivViewPaymentStatus);
        ivGetLocationStatus = (ImageView)findViewById(R.id.ivGetLocationStatus);
        ivSetLocationStatus = (ImageView)findViewById(R.id.ivSetLocationStatus);
        ivAddressStatus = (ImageView)findViewById(R.id.ivAddressStatus);
        ivMyAppStatus = (ImageView)findViewById(R.id.ivMyAppStatus);
        ivGreetingStatus = (ImageView)findViewById(R.id.ivGreetingStatus);
        ivFeedBackStatus = (ImageView)findViewById(R.id.ivFeedBackStatus);
        ivDocumentStatus = (ImageView)findViewById(R.id.ivDocumentStatus);
        ivFollowUpStatus = (ImageView)findViewById(R.id.ivFollowUpStatus);
        ivLeadStageStatus = (ImageView)findViewById(R.id.ivLeadStageStatus);
        ivQuestionsStatus = (ImageView)findViewById(R.id.ivQuestionsStatus);
        ivHistoryStatus = (ImageView)findViewById(R.id.ivHistoryStatus);
        ivMultipleAddressStatus = (ImageView)findViewById(R.id.ivMultipleAddressStatus);
        ivProforma = (ImageView)findViewById(R.id.ivProforma);
        ivVCardStatus = (ImageView)findViewById(R.id.ivVCardStatus);
        ivBusinesswhatsappstatus = (ImageView)findViewById(R.id.ivBusinesswhatsappstatus);
        ivVCardStatussbusiness = (ImageView)findViewById(R.id.ivVCardStatussbusiness);
        ivWhatsappVideostatus = (ImageView)findViewById(R.id.ivWhatsappVideostatus);



        // The icons listed here start marked, so the screen shows a full selection while the load
        // is running. If the load ends without data from the service, these starting marks stay
        // and are what a submit would send.
        ivProfileStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivAppointmentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivActivityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivNotesStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivExpenseStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivReferenceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivShareStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivCallBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivEditLeadStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivFunnelStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivDirectoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivCollegueStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivSendSMSStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivSendEmailStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivEnquiryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivComplaintStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivAssignTaskStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivLinkGroupStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivVisibilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivBusinessMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivCallStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivQuotationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivProformaStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivCashInvoiceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivViewPaymentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivGetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivSetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivMyAppStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivGreetingStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivFeedBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivDocumentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivFollowUpStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivQuestionsStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivLeadStageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivHistoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivMultipleAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivVCardStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivBusinesswhatsappstatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivVCardStatussbusiness.setImageDrawable(getResources().getDrawable(R.drawable.select2));
        ivWhatsappVideostatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));

        // The load runs on the thread pool and does not queue behind SendIconHideDetails tasks,
        // which use the serial executor. When it returns, its onPostExecute sets or clears each
        // icon it handles, replacing any taps made before the reply arrived.
        new GetIconHideDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strjuniorid);

        // Each row listener follows one rule. A null drawable means unmarked, so a tap sets
        // select2. Any non-null drawable, including one from the layout, means marked, so a tap
        // clears it to null. Two taps return the row to its starting state. This row drives
        // ivProfileStatus, which becomes code 1.1 on submit.
        leadBusinessProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivProfileStatus.getDrawable() == null){
                    ivProfileStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivProfileStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivAppointmentStatus. The submit handler turns a marked state into code 1.2, and
        // the loader sets this icon from 1.2.
        leadTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivAppointmentStatus.getDrawable() == null){
                    ivAppointmentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivAppointmentStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivActivityStatus, which maps to code 1.3 when sending and when reading the stored
        // list back.
        leadViewNotableActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivActivityStatus.getDrawable() == null){
                    ivActivityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivActivityStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivNotesStatus, which maps to code 1.4. It is the fourth code in the string when
        // the first four rows are all marked.
        leadViewNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivNotesStatus.getDrawable() == null){
                    ivNotesStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivNotesStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivExpenseStatus, which maps to code 1.5 in both directions.
        leadViewExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivExpenseStatus.getDrawable() == null){
                    ivExpenseStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivExpenseStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivReferenceStatus, which maps to code 1.6. Its position in the sent string depends
        // on block order, not on when this row was tapped.
        leadReference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivReferenceStatus.getDrawable() == null){
                    ivReferenceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivReferenceStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivShareStatus, which maps to code 1.7 when submitting and loading.
        shareDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivShareStatus.getDrawable() == null){
                    ivShareStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivShareStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivCallBackStatus, which maps to code 1.8. The row is llCallBack, declared near the
        // end of the layout lookups.
        llCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivCallBackStatus.getDrawable() == null){
                    ivCallBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCallBackStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivEditLeadStatus, which maps to code 1.9, the last numeric code of group 1.
        leadEditLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivEditLeadStatus.getDrawable() == null){
                    ivEditLeadStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivEditLeadStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivFunnelStatus, code 1.A. This is the llFunnel row; the separate leadFunnel row
        // controls ivQuestionsStatus instead.
        llFunnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivFunnelStatus.getDrawable() == null){
                    ivFunnelStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivFunnelStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivDirectoryStatus, which maps to code 1.B in both the submit and load paths.
        llDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivDirectoryStatus.getDrawable() == null){
                    ivDirectoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivDirectoryStatus.setImageDrawable(null);
                }
            }
        });

        // The llAddEmp row flips ivCollegueStatus, which maps to code 1.C, the final code of group
        // 1.
        llAddEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivCollegueStatus.getDrawable() == null){
                    ivCollegueStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCollegueStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivSendSMSStatus, code 2.1. It is the first code of group 2, so it follows any
        // group 1 codes in the sent string.
        leadSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivSendSMSStatus.getDrawable() == null){
                    ivSendSMSStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivSendSMSStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivSendEmailStatus, which maps to code 2.2 when sending and when loading.
        leadEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivSendEmailStatus.getDrawable() == null){
                    ivSendEmailStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivSendEmailStatus.setImageDrawable(null);
                }
            }
        });

        // The leadInquiry row flips ivEnquiryStatus, which maps to code 2.3.
        leadInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivEnquiryStatus.getDrawable() == null){
                    ivEnquiryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivEnquiryStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivComplaintStatus, which maps to code 2.4 in both directions.
        llComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivComplaintStatus.getDrawable() == null){
                    ivComplaintStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivComplaintStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivAssignTaskStatus, which maps to code 2.5 when submitting and loading.
        leadAssignTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivAssignTaskStatus.getDrawable() == null){
                    ivAssignTaskStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivAssignTaskStatus.setImageDrawable(null);
                }
            }
        });

        // The addGroup row (view id add_group) flips ivLinkGroupStatus, which maps to code 2.6.
        addGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivLinkGroupStatus.getDrawable() == null){
                    ivLinkGroupStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivLinkGroupStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivVisibilityStatus, which maps to code 2.7 in both the submit and load paths.
        llVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivVisibilityStatus.getDrawable() == null){
                    ivVisibilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivVisibilityStatus.setImageDrawable(null);
                }
            }
        });

        // The llWhatsappMsg row flips ivMessageStatus, which maps to code 2.8.
        llWhatsappMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivMessageStatus.getDrawable() == null){
                    ivMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivMessageStatus.setImageDrawable(null);
                }
            }
        });

        // The llBusinessWhatsapp row flips ivBusinessMessageStatus, which maps to code 2.9.
        llBusinessWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivBusinessMessageStatus.getDrawable() == null){
                    ivBusinessMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivBusinessMessageStatus.setImageDrawable(null);
                }
            }
        });

        // The llWhatsappCall row flips ivCallStatus, which maps to code 2.A.
        llWhatsappCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivCallStatus.getDrawable() == null){
                    ivCallStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCallStatus.setImageDrawable(null);
                }
            }
        });

        // The llSendVCard row flips ivVCardStatus, which maps to code 2.B. The personal and
        // business rows use separate icons and separate codes.
        llSendVCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivVCardStatus.getDrawable() == null){
                    ivVCardStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivVCardStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivQuotationStatus, code 3.1, the first code of group 3 in the sent string.
        leadQuotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivQuotationStatus.getDrawable() == null){
                    ivQuotationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivQuotationStatus.setImageDrawable(null);
                }
            }
        });

        // The leadInvoice row flips ivProformaStatus, code 3.2. The separate ivProforma field is
        // not touched by this listener.
        leadInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivProformaStatus.getDrawable() == null){
                    ivProformaStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivProformaStatus.setImageDrawable(null);
                }
            }
        });

        // The leadAddPayment row flips ivCashInvoiceStatus, which maps to code 3.3.
        leadAddPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivCashInvoiceStatus.getDrawable() == null){
                    ivCashInvoiceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCashInvoiceStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivViewPaymentStatus, code 3.4, the last code of group 3.
        leadViewPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivViewPaymentStatus.getDrawable() == null){
                    ivViewPaymentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivViewPaymentStatus.setImageDrawable(null);
                }
            }
        });

        // The leadViewLocation row flips ivGetLocationStatus, which maps to code 4.1.
        leadViewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivGetLocationStatus.getDrawable() == null){
                    ivGetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivGetLocationStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivSetLocationStatus, which maps to code 4.2 in both directions.
        leadSetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivSetLocationStatus.getDrawable() == null){
                    ivSetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivSetLocationStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivAddressStatus, code 4.3. This single-address row is separate from
        // llMultipleAddress, which uses code 5.9.
        leadAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivAddressStatus.getDrawable() == null){
                    ivAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivAddressStatus.setImageDrawable(null);
                }
            }
        });

        // The leadSendCode row flips ivMyAppStatus, which maps to code 5.1, the first code of
        // group 5.
        leadSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivMyAppStatus.getDrawable() == null){
                    ivMyAppStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivMyAppStatus.setImageDrawable(null);
                }
            }
        });

        // The leadSpecialDates row flips ivGreetingStatus, which maps to code 5.2.
        leadSpecialDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivGreetingStatus.getDrawable() == null){
                    ivGreetingStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivGreetingStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivFeedBackStatus, which maps to code 5.3 when submitting and loading.
        leadFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivFeedBackStatus.getDrawable() == null){
                    ivFeedBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivFeedBackStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivDocumentStatus, which maps to code 5.4 in both directions.
        leadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivDocumentStatus.getDrawable() == null){
                    ivDocumentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivDocumentStatus.setImageDrawable(null);
                }
            }
        });

        // The seqGrp row flips ivFollowUpStatus, which maps to code 5.5.
        seqGrp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivFollowUpStatus.getDrawable() == null){
                    ivFollowUpStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivFollowUpStatus.setImageDrawable(null);
                }
            }
        });

        // The leadFunnel row (view id lead_funnel) flips ivQuestionsStatus, code 5.6. It does not
        // affect ivFunnelStatus, which belongs to llFunnel.
        leadFunnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivQuestionsStatus.getDrawable() == null){
                    ivQuestionsStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivQuestionsStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivLeadStageStatus, which maps to code 5.7 in both directions.
        leadStage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivLeadStageStatus.getDrawable() == null){
                    ivLeadStageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivLeadStageStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivHistoryStatus, which maps to code 5.8 when submitting and loading.
        leadHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivHistoryStatus.getDrawable() == null){
                    ivHistoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivHistoryStatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivWhatsappVideostatus, code 2.F. Although this listener sits among the group 5
        // rows, its code is still written inside the group 2 run of the sent string.
        llWhatsappVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivWhatsappVideostatus.getDrawable() == null){
                    ivWhatsappVideostatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivWhatsappVideostatus.setImageDrawable(null);
                }
            }
        });

        // Flips ivMultipleAddressStatus, code 5.9, the last block checked by both the submit
        // handler and the loader.
        llMultipleAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivMultipleAddressStatus.getDrawable() == null){
                    ivMultipleAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivMultipleAddressStatus.setImageDrawable(null);
                }
            }
        });


        // The llSendVCardBusiness row flips ivVCardStatussbusiness, which maps to code 2.E.
        llSendVCardBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivVCardStatussbusiness.getDrawable() == null){
                    ivVCardStatussbusiness.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivVCardStatussbusiness.setImageDrawable(null);
                }
            }
        });

        // The llWhatsappBusinessProfile row flips ivBusinesswhatsappstatus, which maps to code
        // 2.D.
        llWhatsappBusinessProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivBusinesswhatsappstatus.getDrawable() == null){
                    ivBusinesswhatsappstatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivBusinesswhatsappstatus.setImageDrawable(null);
                }
            }
        });

        // The llWhatsappProfile row flips ivWhatsappStatus, which maps to code 2.C.
        llWhatsappProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivWhatsappStatus.getDrawable() == null){
                    ivWhatsappStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivWhatsappStatus.setImageDrawable(null);
                }
            }
        });

        // The list is built from the current icon state, never from tap history, so the code order
        // is fixed by the order of the blocks below: group 1 (1.1 to 1.C), then 2.1 to 2.F, then
        // 3.1 to 3.4, 4.1 to 4.3 and 5.1 to 5.9. For example, with only ivProfileStatus,
        // ivSendSMSStatus and ivQuotationStatus marked, StrIconID becomes "1.1,2.1,3.1".
        btnSubmitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rebuild the list from the current selection on every submit
                StrIconID = "";
                //1.1
                if(ivProfileStatus.getDrawable() != null){
                    // The first block can assign directly, without a separator check, because
                    // StrIconID was reset to empty just above.
                    StrIconID = "1.1";
                }
                //1.2
                if(ivAppointmentStatus.getDrawable() != null){
                    // From here on, an empty string means no code has been added yet. The first
                    // marked code is written bare and each later one gets a leading comma, so the
                    // result never begins or ends with a comma.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.2";
                    }else{
                        // Appending keeps codes in block order. With "1.1" already present, a
                        // marked ivAppointmentStatus gives "1.1,1.2"; if only 1.2 is marked, the
                        // bare branch above gives "1.2".
                        StrIconID = StrIconID + "," + "1.2";
                    }
                }
                //1.3
                if(ivActivityStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.3";
                    }else{
                        StrIconID = StrIconID + "," + "1.3";
                    }
                }
                //1.4
                if(ivNotesStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.4";
                    }else{
                        StrIconID = StrIconID + "," + "1.4";
                    }
                }
                //1.5
                if(ivExpenseStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.5";
                    }else{
                        StrIconID = StrIconID + "," + "1.5";
                    }
                }
                //1.6
                if(ivReferenceStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.6";
                    }else{
                        StrIconID = StrIconID + "," + "1.6";
                    }
                }
                //1.7
                if(ivShareStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.7";
                    }else{
                        StrIconID = StrIconID + "," + "1.7";
                    }
                }
                //1.8
                if(ivCallBackStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.8";
                    }else{
                        StrIconID = StrIconID + "," + "1.8";
                    }
                }
                //1.9
                if(ivEditLeadStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.9";
                    }else{
                        StrIconID = StrIconID + "," + "1.9";
                    }
                }
                //1.A
                if(ivFunnelStatus.getDrawable() != null){
                    // After 1.9 the codes continue as 1.A, 1.B and 1.C. They are plain text to
                    // both sides and are matched by the loader with a substring search.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.A";
                    }else{
                        StrIconID = StrIconID + "," + "1.A";
                    }
                }
                //1.B
                if(ivDirectoryStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.B";
                    }else{
                        StrIconID = StrIconID + "," + "1.B";
                    }
                }
                //1.C
                if(ivCollegueStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "1.C";
                    }else{
                        StrIconID = StrIconID + "," + "1.C";
                    }
                }
                //2.1
                if(ivSendSMSStatus.getDrawable() != null){
                    // Group 2 starts here. Its order in the string follows these blocks, so 2.B is
                    // written before 2.C even though their listeners appear in a different order
                    // above.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.1";
                    }else{
                        StrIconID = StrIconID + "," + "2.1";
                    }
                }
                //2.2
                if(ivSendEmailStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.2";
                    }else{
                        StrIconID = StrIconID + "," + "2.2";
                    }
                }
                //2.3
                if(ivEnquiryStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.3";
                    }else{
                        StrIconID = StrIconID + "," + "2.3";
                    }
                }
                //2.4
                if(ivComplaintStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.4";
                    }else{
                        StrIconID = StrIconID + "," + "2.4";
                    }
                }
                //2.5
                if(ivAssignTaskStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.5";
                    }else{
                        StrIconID = StrIconID + "," + "2.5";
                    }
                }
                //2.6
                if(ivLinkGroupStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.6";
                    }else{
                        StrIconID = StrIconID + "," + "2.6";
                    }
                }
                //2.7
                if(ivVisibilityStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.7";
                    }else{
                        StrIconID = StrIconID + "," + "2.7";
                    }
                }
                //2.8
                if(ivMessageStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.8";
                    }else{
                        StrIconID = StrIconID + "," + "2.8";
                    }
                }
                //2.9
                if(ivBusinessMessageStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.9";
                    }else{
                        StrIconID = StrIconID + "," + "2.9";
                    }
                }
                //2.A
                if(ivCallStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.A";
                    }else{
                        StrIconID = StrIconID + "," + "2.A";
                    }
                }
                //2.B
                if(ivVCardStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.B";
                    }else{
                        StrIconID = StrIconID + "," + "2.B";
                    }
                }
                //2.C
                if(ivWhatsappStatus.getDrawable() != null){
                    // ivWhatsappStatus is checked between the personal vCard icon (2.B) and the
                    // business profile icon (2.D). Moving this block would change where 2.C falls
                    // in the sent list.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.C";
                    }else{
                        StrIconID = StrIconID + "," + "2.C";
                    }
                }
                //2.D
                if(ivBusinesswhatsappstatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.D";
                    }else{
                        StrIconID = StrIconID + "," + "2.D";
                    }
                }
                //2.E
                if(ivVCardStatussbusiness.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.E";
                    }else{
                        StrIconID = StrIconID + "," + "2.E";
                    }
                }
                //2.F
                if(ivWhatsappVideostatus.getDrawable() != null){
                    // 2.F closes group 2. With every group 2 icon marked and nothing else, the
                    // string is "2.1,2.2,2.3,2.4,2.5,2.6,2.7,2.8,2.9,2.A,2.B,2.C,2.D,2.E,2.F".
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "2.F";
                    }else{
                        StrIconID = StrIconID + "," + "2.F";
                    }
                }
                //3.1
                if(ivQuotationStatus.getDrawable() != null){
                    // Group 3 starts here and covers four icons in block order: ivQuotationStatus,
                    // ivProformaStatus, ivCashInvoiceStatus and ivViewPaymentStatus.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "3.1";
                    }else{
                        StrIconID = StrIconID + "," + "3.1";
                    }
                }
                //3.2
                if(ivProformaStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "3.2";
                    }else{
                        StrIconID = StrIconID + "," + "3.2";
                    }
                }
                //3.3
                if(ivCashInvoiceStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "3.3";
                    }else{
                        StrIconID = StrIconID + "," + "3.3";
                    }
                }
                //3.4
                if(ivViewPaymentStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "3.4";
                    }else{
                        StrIconID = StrIconID + "," + "3.4";
                    }
                }
                //4.1
                if(ivGetLocationStatus.getDrawable() != null){
                    // Group 4 holds three codes, from ivGetLocationStatus, ivSetLocationStatus and
                    // ivAddressStatus.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "4.1";
                    }else{
                        StrIconID = StrIconID + "," + "4.1";
                    }
                }
                //4.2
                if(ivSetLocationStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "4.2";
                    }else{
                        StrIconID = StrIconID + "," + "4.2";
                    }
                }
                //4.3
                if(ivAddressStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "4.3";
                    }else{
                        StrIconID = StrIconID + "," + "4.3";
                    }
                }
                //5.1
                if(ivMyAppStatus.getDrawable() != null){
                    // Group 5 runs from 5.1 to 5.9 and is the last part of the list.
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.1";
                    }else{
                        StrIconID = StrIconID + "," + "5.1";
                    }
                }
                //5.2
                if(ivGreetingStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.2";
                    }else{
                        StrIconID = StrIconID + "," + "5.2";
                    }
                }
                //5.3
                if(ivFeedBackStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.3";
                    }else{
                        StrIconID = StrIconID + "," + "5.3";
                    }
                }
                //5.4
                if(ivDocumentStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.4";
                    }else{
                        StrIconID = StrIconID + "," + "5.4";
                    }
                }
                //5.5
                if(ivFollowUpStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.5";
                    }else{
                        StrIconID = StrIconID + "," + "5.5";
                    }
                }
                //5.6
                if(ivQuestionsStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.6";
                    }else{
                        StrIconID = StrIconID + "," + "5.6";
                    }
                }
                //5.7
                if(ivLeadStageStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.7";
                    }else{
                        StrIconID = StrIconID + "," + "5.7";
                    }
                }
                //5.8
                if(ivHistoryStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.8";
                    }else{
                        StrIconID = StrIconID + "," + "5.8";
                    }
                }
                //5.9
                if(ivMultipleAddressStatus.getDrawable() != null){
                    if(StrIconID.equalsIgnoreCase("")){
                        StrIconID = "5.9";
                    }else{
                        // If no icon is marked, every block is skipped and StrIconID stays empty,
                        // so the task is started with an empty list.
                        StrIconID = StrIconID + "," + "5.9";
                    }
                }
                // The list is passed as the task argument, so it is fixed at tap time; taps made
                // while the request is running do not change what is sent. Each tap starts a
                // separate request, and the requests run one after another in tap order.
                new SendIconHideDetails().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, StrIconID);
            }
        });
    }

    /**
     * Fetches the stored codes for strjuniorid in the background and applies them to the icons on
     * the UI thread. doInBackground returns either the raw service text or one of the words catch,
     * nointernet or nodata. onPostExecute tests those words first and treats any other string as
     * the code list.
     */
    private class GetIconHideDetails extends AsyncTask<String, String, String> {
        /**
         * Nothing is shown while loading, so the rows stay tappable and keep the marks set in
         * onCreate until onPostExecute runs.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Every path below overwrites this before the return, so the empty start value is
            // never returned.
            String resultvalue = "";
            try {
                // Connectivity is checked before the service call. When it reports no connection,
                // the call is skipped and the result is nointernet.
                if (InternetConnection.checkConnection
                        (getApplicationContext()) == true) {
                    // Sends the company id held in DbConnection.StrCompID with the junior id from
                    // the intent. A null response would make the equalsIgnoreCase call below
                    // throw, and that exception is caught below as catch.
                    String newresult = oClsWeb.FunGetHideIcon(DbConnection.StrCompID,strjuniorid);

                    // Three replies count as no stored codes: the literal anyType{}, an empty
                    // bracket pair [] and an empty string. All three are compared ignoring case.
                    if (newresult.equalsIgnoreCase("anyType{}") || newresult.equalsIgnoreCase("[]") || newresult.equalsIgnoreCase("")) {
                        resultvalue = "nodata";
                    } else {
                        resultvalue = newresult;
                    }
                } else {
                    resultvalue = "nointernet";
                }

            } catch (Exception aE) {
                // Any exception, whether from the network call or from the checks, becomes the
                // single word catch, so onPostExecute cannot tell the failures apart.
                aE.printStackTrace();
                resultvalue = "catch";
            }
            return resultvalue;
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed load closes this screen and opens MainDashBoard with the extra commingdash
            // set to crash, instead of leaving icons that may not match stored data.
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
                Intent main = new Intent(getApplicationContext(), MainDashBoard.class);
                main.putExtra("commingdash", "crash");
                // finish only schedules this activity to close, so startActivity on the next line
                // still runs from it and opens the dashboard.
                finish();
                startActivity(main);
                // The slide animation pair replaces the default transition for the switch to the
                // dashboard.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("nointernet")) {
                // With no connection the toast is the only feedback. The icons keep their onCreate
                // marks, and a submit would send those marks.
                Toast.makeText(getApplicationContext(),"Internet not connected",
                        Toast.LENGTH_LONG).show();
            } else if(result.equalsIgnoreCase("nodata")){
                // With no stored codes, each icon in this branch is set to select2, so every
                // option shows as marked and a submit without taps sends every code.
                ivProfileStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivAppointmentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivActivityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivNotesStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivExpenseStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivReferenceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivShareStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivCallBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivEditLeadStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivFunnelStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivDirectoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivCollegueStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivSendSMSStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivSendEmailStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivEnquiryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivComplaintStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivAssignTaskStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivLinkGroupStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivVisibilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivBusinessMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivCallStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivQuotationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivProformaStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivCashInvoiceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivViewPaymentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivGetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivSetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivMyAppStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivGreetingStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivFeedBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivDocumentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivFollowUpStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivQuestionsStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivLeadStageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivHistoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivMultipleAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivVCardStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivWhatsappStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivBusinesswhatsappstatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivVCardStatussbusiness.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                ivWhatsappVideostatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
            } else {
                //1.1
                if(result.indexOf("1.1")>-1){
                    // Each block marks or clears its icon depending on whether its code text
                    // appears anywhere in the response, found with indexOf. Separators and order
                    // in the response are not checked. For example, "1.1,2.A" marks
                    // ivProfileStatus and ivCallStatus and clears all the others.
                    ivProfileStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    // The else branch is needed: it clears an icon that onCreate or a tap had
                    // marked, so after this method the icons show only what the response contains.
                    ivProfileStatus.setImageDrawable(null);
                }
                //1.2
                if(result.indexOf("1.2")>-1){
                    ivAppointmentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivAppointmentStatus.setImageDrawable(null);
                }
                //1.3
                if(result.indexOf("1.3")>-1){
                    ivActivityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivActivityStatus.setImageDrawable(null);
                }
                //1.4
                if(result.indexOf("1.4")>-1){
                    ivNotesStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivNotesStatus.setImageDrawable(null);
                }
                //1.5
                if(result.indexOf("1.5")>-1){
                    ivExpenseStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivExpenseStatus.setImageDrawable(null);
                }
                //1.6
                if(result.indexOf("1.6")>-1){
                    ivReferenceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivReferenceStatus.setImageDrawable(null);
                }
                //1.7
                if(result.indexOf("1.7")>-1){
                    ivShareStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivShareStatus.setImageDrawable(null);
                }
                //1.8
                if(result.indexOf("1.8")>-1){
                    ivCallBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCallBackStatus.setImageDrawable(null);
                }
                //1.9
                if(result.indexOf("1.9")>-1){
                    ivEditLeadStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivEditLeadStatus.setImageDrawable(null);
                }
                //1.A
                if(result.indexOf("1.A")>-1){
                    // Letter codes are matched the same way, with an exact-case substring search,
                    // so "1.A" in the response marks ivFunnelStatus.
                    ivFunnelStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivFunnelStatus.setImageDrawable(null);
                }
                //1.B
                if(result.indexOf("1.B")>-1){
                    ivDirectoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivDirectoryStatus.setImageDrawable(null);
                }
                //1.C
                if(result.indexOf("1.C")>-1){
                    ivCollegueStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCollegueStatus.setImageDrawable(null);
                }
                //2.1
                if(result.indexOf("2.1")>-1){
                    // Group 2 codes map to the same icons the submit handler reads for them. A
                    // load followed by a submit with no taps therefore sends back the codes
                    // matched here, in block order.
                    ivSendSMSStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivSendSMSStatus.setImageDrawable(null);
                }
                //2.2
                if(result.indexOf("2.2")>-1){
                    ivSendEmailStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivSendEmailStatus.setImageDrawable(null);
                }
                //2.3
                if(result.indexOf("2.3")>-1){
                    ivEnquiryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivEnquiryStatus.setImageDrawable(null);
                }
                //2.4
                if(result.indexOf("2.4")>-1){
                    ivComplaintStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivComplaintStatus.setImageDrawable(null);
                }
                //2.5
                if(result.indexOf("2.5")>-1){
                    ivAssignTaskStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivAssignTaskStatus.setImageDrawable(null);
                }
                //2.6
                if(result.indexOf("2.6")>-1){
                    ivLinkGroupStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivLinkGroupStatus.setImageDrawable(null);
                }
                //2.7
                if(result.indexOf("2.7")>-1){
                    ivVisibilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivVisibilityStatus.setImageDrawable(null);
                }
                //2.8
                if(result.indexOf("2.8")>-1){
                    ivMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivMessageStatus.setImageDrawable(null);
                }
                //2.9
                if(result.indexOf("2.9")>-1){
                    ivBusinessMessageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivBusinessMessageStatus.setImageDrawable(null);
                }
                //2.A
                if(result.indexOf("2.A")>-1){
                    ivCallStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCallStatus.setImageDrawable(null);
                }
                //2.B
                if(result.indexOf("2.B")>-1){
                    ivVCardStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivVCardStatus.setImageDrawable(null);
                }
                //2.C
                if(result.indexOf("2.C")>-1){
                    // Code 2.C applies to ivWhatsappStatus, the icon driven by the
                    // llWhatsappProfile row.
                    ivWhatsappStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivWhatsappStatus.setImageDrawable(null);
                }
                //2.D
                if(result.indexOf("2.D")>-1){
                    ivBusinesswhatsappstatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivBusinesswhatsappstatus.setImageDrawable(null);
                }
                //2.E
                if(result.indexOf("2.E")>-1){
                    ivVCardStatussbusiness.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivVCardStatussbusiness.setImageDrawable(null);
                }
                //2.F
                if(result.indexOf("2.F")>-1){
                    ivWhatsappVideostatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivWhatsappVideostatus.setImageDrawable(null);
                }
                //3.1
                if(result.indexOf("3.1")>-1){
                    // Group 3 codes set ivQuotationStatus, ivProformaStatus, ivCashInvoiceStatus
                    // and ivViewPaymentStatus, in that order.
                    ivQuotationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivQuotationStatus.setImageDrawable(null);
                }
                //3.2
                if(result.indexOf("3.2")>-1){
                    ivProformaStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivProformaStatus.setImageDrawable(null);
                }
                //3.3
                if(result.indexOf("3.3")>-1){
                    ivCashInvoiceStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivCashInvoiceStatus.setImageDrawable(null);
                }
                //3.4
                if(result.indexOf("3.4")>-1){
                    ivViewPaymentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivViewPaymentStatus.setImageDrawable(null);
                }
                //4.1
                if(result.indexOf("4.1")>-1){
                    // Group 4 codes set the two location icons and ivAddressStatus.
                    ivGetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivGetLocationStatus.setImageDrawable(null);
                }
                //4.2
                if(result.indexOf("4.2")>-1){
                    ivSetLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivSetLocationStatus.setImageDrawable(null);
                }
                //4.3
                if(result.indexOf("4.3")>-1){
                    ivAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivAddressStatus.setImageDrawable(null);
                }
                //5.1
                if(result.indexOf("5.1")>-1){
                    ivMyAppStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivMyAppStatus.setImageDrawable(null);
                }
                //5.2
                if(result.indexOf("5.2")>-1){
                    ivGreetingStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivGreetingStatus.setImageDrawable(null);
                }
                //5.3
                if(result.indexOf("5.3")>-1){
                    ivFeedBackStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivFeedBackStatus.setImageDrawable(null);
                }
                //5.4
                if(result.indexOf("5.4")>-1){
                    ivDocumentStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivDocumentStatus.setImageDrawable(null);
                }
                //5.5
                if(result.indexOf("5.5")>-1){
                    ivFollowUpStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivFollowUpStatus.setImageDrawable(null);
                }
                //5.6
                if(result.indexOf("5.6")>-1){
                    ivQuestionsStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivQuestionsStatus.setImageDrawable(null);
                }
                //5.7
                if(result.indexOf("5.7")>-1){
                    ivLeadStageStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivLeadStageStatus.setImageDrawable(null);
                }
                //5.8
                if(result.indexOf("5.8")>-1){
                    ivHistoryStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivHistoryStatus.setImageDrawable(null);
                }
                //5.9
                if(result.indexOf("5.9")>-1){
                    // 5.9 is the last code checked. Text in the response that matches none of the
                    // codes has no effect on any icon.
                    ivMultipleAddressStatus.setImageDrawable(getResources().getDrawable(R.drawable.select2));
                }else{
                    ivMultipleAddressStatus.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * Sends the code list captured by the submit button to the web service and reports the
     * outcome. doInBackground reduces the reply to one of true, false, nointernet or catch, and
     * onPostExecute picks a toast from that word. Only success closes the screen.
     */
    private class SendIconHideDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... iconIds) {
            // Every path below assigns one of the four result words before returning.
            String resultvalue = "";
            try {
                // The connectivity check comes first. With no connection nothing is sent, and the
                // screen stays open with its marks intact so the user can try again.
                if (InternetConnection.checkConnection(getApplicationContext()) == true) {
                    // iconIds[0] is the StrIconID captured when the button was tapped. If the
                    // service returns null, the comparison below throws, and the catch turns that
                    // into "catch".
                    String newresult = oClsWeb.FunSetHideIcon(DbConnection.StrCompID,strjuniorid,iconIds[0]);
                    // Only a reply equal to true, in any letter case, counts as saved. Every other
                    // non-null reply, including an empty one, becomes false.
                    if(newresult.equalsIgnoreCase("true")){
                        resultvalue = "true";
                    }else{
                        resultvalue = "false";
                    }
                } else {
                    resultvalue = "nointernet";
                }

            } catch (Exception aE) {
                aE.printStackTrace();
                // Any exception, including one from a null reply, becomes catch, which
                // onPostExecute reports with a generic toast.
                resultvalue = "catch";
            }
            return resultvalue;
        }

        @Override
        protected void onPostExecute(String result) {
            // A failure leaves the activity open so the user can submit again. Unlike the loader's
            // failure path, it does not open the dashboard.
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();

            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(),"Internet not connected",
                        Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("true")) {
                // A saved list is confirmed with a toast before the screen closes.
                Toast.makeText(getApplicationContext(),"Security set successfully",
                        Toast.LENGTH_LONG).show();
                // The screen closes only after the service confirms the save. The slide pair then
                // applies to the return to the previous screen.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                // This branch covers the false result, meaning any reply other than true, and
                // keeps the screen open with its current marks.
                Toast.makeText(getApplicationContext(),"Could not update data. Try again later",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
