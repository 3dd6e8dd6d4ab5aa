/*
 * Pins the outputs of DbConnection's FunFormatNumber and FunUpdateAmount for chosen inputs. These
 * are plain JUnit tests with no Android runner.
 */
package com.Ralviro.CRM.Connection;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The number and amount formats that the screens show and send. */
public class DbConnectionTest {

    @Test
    public void mobileNumbersKeepTheirLastTenDigitsWithThePrefix() {
        assertEquals("+919876543210", DbConnection.FunFormatNumber("9876543210"));
        // The leading zero is dropped: eleven digits keep their last ten, while the five digits
        // below come back unchanged.
        assertEquals("+919876543210", DbConnection.FunFormatNumber("09876543210"));
        assertEquals("12345", DbConnection.FunFormatNumber("12345"));
    }

    @Test
    public void amountsGetIndianGroupingAndPaise() {
        assertEquals("12,34,567.50", DbConnection.FunUpdateAmount("1234567.5"));
        assertEquals("1,000.00", DbConnection.FunUpdateAmount("1000"));
        assertEquals("567.00", DbConnection.FunUpdateAmount("567"));
        // The comma in the input is ignored and the integer part is regrouped, with three digits
        // last and then pairs.
        assertEquals("1,00,00,00,000.25", DbConnection.FunUpdateAmount("1,000000000.25"));
        assertEquals("0.00", DbConnection.FunUpdateAmount(" "));
        assertEquals("0.00", DbConnection.FunUpdateAmount("0"));
        // Three decimals are kept as given and are not rounded to two.
        assertEquals("1.234", DbConnection.FunUpdateAmount("1.234"));
    }
}
