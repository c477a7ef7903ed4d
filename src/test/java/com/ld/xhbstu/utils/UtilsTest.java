package com.ld.xhbstu.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The phone check that guards sending a verification code and binding a phone.
 */
public class UtilsTest {

    @Test
    public void isMobileNOTakesElevenDigitMobileNumbersOnly() {
        assertTrue(Utils.isMobileNO("13812345678"));
        assertTrue(Utils.isMobileNO("19912345678"));
        assertFalse(Utils.isMobileNO("12812345678"));
        assertFalse(Utils.isMobileNO("1381234567"));
        assertFalse(Utils.isMobileNO("138123456789"));
        assertFalse(Utils.isMobileNO("1381234567a"));
        assertFalse(Utils.isMobileNO(null));
    }
}
