package com.Ralviro.CRM.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.BankTransfer;
import com.Ralviro.CRM.Fragment.CashPayment;
import com.Ralviro.CRM.Fragment.Chequepayment;

/**
 * The pages of TakeAddPay, in the order of its
 * action bar tabs (0 Cheque, 1 Online, and 2 Bank Transfer only when DbConnection.strBankID is set).
 */
public class MakePaymentAdapter extends FragmentPagerAdapter {

    public MakePaymentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Chequepayment();
            case 1:
                return new CashPayment();
            case 2:
                return new BankTransfer();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The same test as TakeAddPay's tabs, so pages and tabs always agree.
        if (DbConnection.strBankID != "") {
            return 3;
        }
        return 2;
    }
}
