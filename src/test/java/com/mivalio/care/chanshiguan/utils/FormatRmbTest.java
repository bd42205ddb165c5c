package com.mivalio.care.chanshiguan.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FormatRmbTest {

    /** FormatRmb: hundredths of a yuan shown as yuan with two decimals. */
    @Test
    public void hundredthsAsYuan() {
        assertEquals("1234.56", FormatRmb.formatRmb(123456));
        assertEquals("19.99", FormatRmb.formatRmb(1999));
        assertEquals("0.05", FormatRmb.formatRmb(5));
        assertEquals("0.00", FormatRmb.formatRmb(0));
    }
}
