/*
 * Tests the licence code on an unregistered installation: the edition and access level it gets,
 * the refusal of malformed serials and expiry dates, and the round trip of registration codes.
 * AppContext holds static state, so each edition test sets it again through setUpAsTheServerDoes
 * before reading the edition.
 */
package com.fenlevia.chat.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The licence stays in force: every test here runs as an unregistered installation, behind the check. */
public class LicenceTest {

    /**
     * The arguments are the only part that differs between calls: null in the first test, a serial
     * of eight four-letter groups in the second.
     */
    private static void setUpAsTheServerDoes(String[] arguments) {
        AppContext.setProductName("");
        AppContext.setArguments(arguments);
        AppContext.setLevel(23);
        AppContext.setEnabled(true);
        AppContext.setProfile(System.getProperty("java.io.tmpdir"));
    }

    @Test
    public void anUnregisteredInstallRunsAsTheRestrictedEditionWithReadOnlyAccess() {
        setUpAsTheServerDoes(null);
        BaseEdition edition = AppContext.getEdition();
        assertTrue(edition instanceof RestrictedEdition);
        assertFalse(edition instanceof EnterpriseEdition);
        assertEquals("2.3", edition.getVersion());
        assertEquals(AppContext.ACCESS_READ_ONLY, AppContext.getAccessLevel(1));
        assertFalse(edition.isActive(1));
        assertTrue(edition.isReadOnly(1));
    }

    @Test
    public void aMalformedSerialOrDateIsRefused() {
        // Even with a well-formed serial as argument, the test expects the restricted edition.
        setUpAsTheServerDoes(new String[] {"AAAA-BBBB-CCCC-DDDD-EEEE-FFFF-GGGG-HHHH"});
        assertTrue(AppContext.getEdition() instanceof RestrictedEdition);
        assertFalse(AppContext.getEdition() instanceof EnterpriseEdition);
        try {
            new SerialKeyCodec(new ProductKey(), "not a serial");
            fail();
        } catch (RuntimeException refused) {
        }
        // The test expects refusal of years 1998 and 2031, month 13, day 32 and a date with only
        // two fields.
        String[] dates = {"1998 1 1", "2031 1 1", "2020 13 1", "2020 1 32", "2020 1"};
        for (int i = 0; i < dates.length; i++) {
            try {
                new ExpiryDate(dates[i]);
                fail(dates[i]);
            } catch (RuntimeException refused) {
            }
        }
        // 2020 is a leap year, so 29 February has to be accepted.
        assertEquals(2020, new ExpiryDate("2020 2 29").getYear());
    }

    @Test
    public void registrationCodesRoundTripAndATamperedCodeIsRejected() {
        // Every code from 1 to 1023 must encode to six characters and decode back to itself.
        for (int code = 1; code <= 1023; code++) {
            String text = LicenseCheck.encodeCode(code);
            assertEquals(6, text.length());
            assertEquals(code, LicenseCheck.decodeCode(text));
        }
        String text = LicenseCheck.encodeCode(517);
        // Three changes to the code for 517: first character dropped, first character set to B,
        // and fifth character switched to 6 if it was 7, otherwise to 7.
        String[] tampered = {text.substring(1), "B" + text.substring(1), text.substring(0, 4) + (text.charAt(4) == '7' ? '6' : '7') + text.substring(5)};
        for (int i = 0; i < tampered.length; i++) {
            try {
                LicenseCheck.decodeCode(tampered[i]);
                fail(tampered[i]);
            } catch (NumberFormatException rejected) {
            }
        }
    }
}
