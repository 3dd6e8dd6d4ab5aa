/*
 * Builds a time-picker dialog that opens at the current hour and minute in 12-hour mode and
 * reports the chosen time to the target fragment.
 */
package com.Ralviro.CRM.Fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {
    private TimePickerDialog.OnTimeSetListener timeSetListener;
    TimePickerDialog myTimePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The target fragment must implement OnTimeSetListener, or this cast throws
        // ClassCastException.
        timeSetListener = (TimePickerDialog.OnTimeSetListener) getTargetFragment();
        myTimePicker = new TimePickerDialog(getActivity(), timeSetListener, hour, minute, false);
        return myTimePicker;
    }

}
