package app.services;

import app.DbTestSupport;
import app.services.utils.CommonService;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ParametreServiceTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    @Test
    public void recordLocalRoundTripsAndReplacesValues() {
        assertNull(ParametreService.getParamLocal("TestForm", "optAffQteStockCourant"));
        assertFalse(ParametreService.getParamLocalBoolean("TestForm", "optAffQteStockCourant", 1));
        ParametreService.recordLocal("TestForm", "optAffQteStockCourant", "true", "120", null);
        assertTrue(ParametreService.getParamLocalBoolean("TestForm", "optAffQteStockCourant", 1));
        assertEquals("120", ParametreService.getParamLocalString("TestForm", "optAffQteStockCourant", 2));
        ParametreService.recordLocal("TestForm", "optAffQteStockCourant", "false", null, null);
        assertEquals("false", ParametreService.getParamLocal("TestForm", "optAffQteStockCourant").getValue1());
        assertNull(ParametreService.getParamLocalString("TestForm", "optAffQteStockCourant", 2));
    }

    @Test
    public void theWorkingDepotIsDepotOne() {
        assertEquals(Integer.valueOf(1), new DepotService(null, CommonService.getCurrentEMF()).findDepot(1).getIddepot());
    }
}
