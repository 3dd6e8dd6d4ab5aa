/*
 * Shows a DatePickerDialog opened on today's date and passes the chosen date to its target
 * fragment's onDateSet. Chequepayment sets itself as the target before showing it.
 */
package com.Ralviro.CRM.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener dateSetListener;
    DatePickerDialog myDatePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The cast fails with ClassCastException if the target fragment does not implement
        // OnDateSetListener.
        dateSetListener = (DatePickerDialog.OnDateSetListener) getTargetFragment();

        myDatePicker = new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
        return myDatePicker;
    }
}
