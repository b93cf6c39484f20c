package app.services;

import app.DbTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ParametreServiceTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    /** A stored setting recorded again takes the new values, a null clearing one (as the articles grid clears its column sizes). */
    @Test
    public void recordingAgainReplacesTheValues() {
        ParametreService.recordLocal("TestForm", "optRecordSizeColumn", "true", "120", null);
        ParametreService.recordLocal("TestForm", "optRecordSizeColumn", "false", null, null);
        assertEquals("false", ParametreService.getParamLocalString("TestForm", "optRecordSizeColumn", 1));
        assertNull(ParametreService.getParamLocalString("TestForm", "optRecordSizeColumn", 2));
    }
}
