/*
 * Tests the two settings forms. The language test selects the first language, saves, checks that
 * the APPMAIN/LOCALE parameter holds "0", and checks that a second init shows the same index
 * again. The depot test inserts a depot with a tax and an address through JDBC and loads it
 * through DepotService. It then edits name, tax and city in the depot form, saves and reads the
 * row back with a cleared cache. Saving makes the edited depot the current one, so the previous
 * current depot is put back in a finally block for the tests that follow.
 */
package app.stock.gfx.internalpanel.parametres;

import app.DbTestSupport;
import app.db.MainDB;
import app.main.UtilsClientGFX;
import app.services.DepotService;
import app.services.ParametreService;
import app.services.utils.CommonService;
import app.stock.model.Depot;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ParametresFormsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    @Test
    public void languageSavedAndShownAgain() {
        ParametreBeanForm panel = new ParametreBeanForm();
        panel.init(true);
        panel.cmbLangue.setSelectedIndex(0);
        panel.btnSave.doClick();
        assertEquals("0", ParametreService.getParamLocal("APPMAIN", "LOCALE").getValue1());
        // A second init reloads the form from the stored parameter, so the combo index comes from
        // the database.
        panel.init(true);
        assertEquals(0, panel.cmbLangue.getSelectedIndex());
    }

    @Test
    public void depotSavedWithTaxAndAddress() throws Exception {
        int id;
        try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection();
                Statement st = cnt.createStatement()) {
            st.executeUpdate("INSERT INTO STOCK.DEPOT (NOM, IDTAX) VALUES ('Depot T', 1)");
            // Takes the largest depot id as the row just inserted.
            ResultSet rs = st.executeQuery("SELECT MAX(IDDEPOT) FROM STOCK.DEPOT");
            rs.next();
            id = rs.getInt(1);
            PreparedStatement ins = cnt.prepareStatement("INSERT INTO STOCK.IDENTITE (IDDEPOT, NOM1, VILLE) VALUES (?, 'Depot T', 'Paris')");
            ins.setInt(1, id);
            ins.executeUpdate();
            // IDENTITY_VAL_LOCAL() returns the identity value last generated on this connection,
            // here the IDENTITE row just inserted, which links the depot to its address.
            PreparedStatement upd = cnt.prepareStatement("UPDATE STOCK.DEPOT SET IDDEPOTIDENTITE = ?, IDIDENTITEIDENTITE = IDENTITY_VAL_LOCAL() WHERE IDDEPOT = ?");
            upd.setInt(1, id);
            upd.setInt(2, id);
            upd.executeUpdate();
        }
        Depot cached = UtilsClientGFX.getDepot();
        Depot depot = new DepotService(id, CommonService.getCurrentEMF()).findDepot(id);
        ParametreDepotBeanForm panel = new ParametreDepotBeanForm(depot);
        try {
            panel.init(true);
            panel.txtNom.setText("Depot renamed");
            panel.cmbTax.setSelectedIndex(0);
            panel.txtVille.setText("Lyon");
            panel.btnSave.doClick();
            // assertSame checks that the save installs this very object as the current depot, not
            // a copy.
            assertSame(depot, UtilsClientGFX.getDepot());
        } finally {
            // Restores the current depot even if the save or the assertion fails.
            UtilsClientGFX.setDepot(cached);
        }
        // Clearing the cache makes em.find read the row the form wrote.
        CommonService.getCurrentEMF().getCache().evictAll();
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        Depot stored = em.find(Depot.class, id);
        assertEquals("Depot renamed", stored.getNom());
        assertEquals(panel.cmbTax.getItemAt(0), stored.getIdtax());
        assertEquals("Lyon", stored.getIdentite().getVille());
        em.close();
    }
}
