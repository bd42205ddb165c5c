/*
 * Checks Verification.isMobile on valid numbers, a wrong second digit, wrong lengths, a letter and
 * null.
 */
package com.mivalio.care.chanshiguan.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VerificationTest {

    /** Verification.isMobile: 11 digits, 1 then 3-9. */
    @Test
    public void mobileNumbers() {
        assertTrue(Verification.isMobile("13800000001"));
        assertTrue(Verification.isMobile("19912345678"));
        // The second digit 2 is below 3, so the number is rejected.
        assertFalse(Verification.isMobile("12800000001"));
        // Ten digits and, on the next line, twelve are both rejected.
        assertFalse(Verification.isMobile("1380000000"));
        assertFalse(Verification.isMobile("138000000011"));
        assertFalse(Verification.isMobile("1380000000a"));
        // null gives false rather than an exception.
        assertFalse(Verification.isMobile(null));
    }
}
