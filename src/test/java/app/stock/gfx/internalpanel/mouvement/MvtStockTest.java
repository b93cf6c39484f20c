/*
 * Checks the stock movement screen against rows inserted with plain JDBC. The rows are an article,
 * an invoice and two far-future movements one day apart. The newer movement is linked to the
 * invoice and has one stock line (quantity 10 before, 7 after) and one sale line of 3. The test
 * asserts that the newer movement comes first with its note and invoice number. Selecting a
 * movement fills the stock and sale line tables, and selecting the older one empties the stock
 * lines.
 */
package app.stock.gfx.internalpanel.mouvement;

import static org.junit.Assert.assertEquals;

import app.DbTestSupport;
import app.db.MainDB;
import app.main.UtilsClientGFX;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class MvtStockTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    @Test
    public void listsMovementsNewestFirstWithTheirLines() throws Exception {
        try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection(); Statement st = cnt.createStatement()) {
            st.executeUpdate("INSERT INTO STOCK.ARTICLE (REFE, ACTIVE) VALUES ('ART-MVT', TRUE)");
            st.executeUpdate("INSERT INTO STOCK.FACTURE (IDDEPOT, NUMEROFACTURE) VALUES (1, 'F-MVT')");
            st.executeUpdate("INSERT INTO STOCK.MOUVEMENT (IDDEPOT, TYPEMOUVEMENT, ISCLOSED, DATEEMVT, NOTE) VALUES (1, 1, FALSE, '2099-12-30', 'MVT-OLD')");
            // INSERT ... SELECT takes the invoice's generated IDFACTURE from the row just added,
            // so the movement is linked without reading the key back.
            st.executeUpdate("INSERT INTO STOCK.MOUVEMENT (IDDEPOT, TYPEMOUVEMENT, ISCLOSED, DATEEMVT, NOTE, IDDEPOTFACTURE, IDFACTUREFACTURE)"
                    + " SELECT 1, 0, TRUE, '2099-12-31', 'MVT-NEW', 1, IDFACTURE FROM STOCK.FACTURE WHERE NUMEROFACTURE = 'F-MVT'");
            // Shared FROM/WHERE suffix: it pairs the new movement with the test article, and
            // yields one row when each of the two is unique.
            String mvtArt = " FROM STOCK.MOUVEMENT m, STOCK.ARTICLE a WHERE m.NOTE = 'MVT-NEW' AND a.REFE = 'ART-MVT'";
            st.executeUpdate("INSERT INTO STOCK.LIGNEMOUVEMENTSTOCK (IDDEPOT, IDTYPEMOUVEMENTSTOCK, QTEAVANT, QTEAPRES, IDDEPOTMOUVEMENT, IDMOUVEMENTMOUVEMENT, IDARTICLE)"
                    + " SELECT 1, 0, 10, 7, 1, m.IDMOUVEMENT, a.IDARTICLE" + mvtArt);
            // The sale line id is computed as the largest existing id plus one; on an empty table
            // COALESCE makes it 0 + 1 = 1.
            st.executeUpdate("INSERT INTO STOCK.LIGNEMOUVEMENTVENTE (IDDEPOT, IDLIGNEMOUVEMENTVENTE, QTE, IDDEPOTMOUVEMENT, IDMOUVEMENTMOUVEMENT, IDARTICLE)"
                    + " SELECT 1, (SELECT COALESCE(MAX(IDLIGNEMOUVEMENTVENTE), 0) + 1 FROM STOCK.LIGNEMOUVEMENTVENTE), 3, 1, m.IDMOUVEMENT, a.IDARTICLE" + mvtArt);
        }
        MvtStock screen = new MvtStock(UtilsClientGFX.getDepot(), null);
        screen.init(true);
        // dated in 2099, so newer than any other test's movement
        assertEquals("MVT-NEW", screen.tableMouvement.getValueAt(0, 3));
        assertEquals("F-MVT", screen.tableMouvement.getValueAt(0, 4));
        assertEquals("MVT-OLD", screen.tableMouvement.getValueAt(1, 3));

        screen.tableMouvement.setRowSelectionInterval(0, 0);
        // Selecting the first row loads that movement's lines into the two line tables.
        assertEquals(1, screen.tableLigneStock.getRowCount());
        assertEquals("ART-MVT", screen.tableLigneStock.getValueAt(0, 1));
        // Columns 2 and 3 hold the quantities before and after, 10 and 7 as inserted.
        assertEquals(10, screen.tableLigneStock.getValueAt(0, 2));
        assertEquals(7, screen.tableLigneStock.getValueAt(0, 3));
        assertEquals(3, screen.tableLigneVente.getValueAt(0, 2));

        screen.tableMouvement.setRowSelectionInterval(1, 1);
        // The older movement has no stock line, so selecting it must clear the rows left by the
        // previous selection.
        assertEquals(0, screen.tableLigneStock.getRowCount());
    }
}
