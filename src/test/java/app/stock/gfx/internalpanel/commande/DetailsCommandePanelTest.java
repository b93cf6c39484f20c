/*
 * Tests the order detail screen through its table model, buttons and total labels. Fixture rows go
 * in through plain SQL, so the panel loads them as stored data. Expected totals are formatted by
 * the same money formatter the labels use. The first test swaps the article or model on a priced
 * line and checks the totals before and after Save. The second saves an order, reopens it from a
 * stored line, then validates and invoices it and checks the stock change.
 */
package app.stock.gfx.internalpanel.commande;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.DbTestSupport;
import app.db.MainDB;
import app.main.UtilsClientGFX;
import app.services.ArticleService;
import app.services.CommandeService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.model.Article;
import app.stock.model.Commande;
import app.stock.model.Lignecommande;
import app.stock.model.Lignemouvementstock;
import app.stock.model.Model;
import app.stock.model.Stock;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class DetailsCommandePanelTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    /**
     * The override returns null so that no search frame is opened in the main window.
     */
    private static DetailsCommandePanel open(Commande commande) {
        DetailsCommandePanel panel = new DetailsCommandePanel(UtilsClientGFX.getDepot(), commande) {
            @Override
            public DefaultInternalFrame doLoadSearchFrameInMain(JPanel panel, ICommonBeanForm bean) {
                return null;
            }
        };
        panel.init(true);
        return panel;
    }

    /**
     * Order pre-tax total, line taxes, order tax and total including tax, in that order.
     */
    private static String[] totals(DetailsCommandePanel panel) {
        return new String[]{panel.lblTotalHtValue.getText(), panel.lblTotalTaxLgValue.getText(), panel.lblMntTaxCmdValue.getText(), panel.lblTotalTTCValue.getText()};
    }

    /**
     * Uses the labels' own formatter, so the expected text follows the same locale as the screen.
     */
    private static String[] money(String... amounts) {
        String[] shown = new String[amounts.length];
        for (int i = 0; i < amounts.length; i++) {
            shown[i] = UtilsClientGFX.formatLocalMoney(new BigDecimal(amounts[i]));
        }
        return shown;
    }

    /**
     * getSingleResult fails on no match or several, so each reference must be unique in the
     * database.
     */
    private static Article article(String refe) {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            return em.createQuery("SELECT a FROM Article a WHERE a.refe = :r", Article.class).setParameter("r", refe).getSingleResult();
        } finally {
            em.close();
        }
    }

    /** Another article or model on a priced line: the totals keep to the lines, before and after Save. */
    @Test
    public void anotherArticleOrModelOnALine() throws Exception {
        DetailsCommandePanel panel;
        try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection(); Statement st = cnt.createStatement()) {
            st.executeUpdate("INSERT INTO STOCK.TAX (VALEUR) VALUES (5)");
            st.executeUpdate("INSERT INTO STOCK.MODEL (DESIGNATION, ISFREETEXT) VALUES ('LN-PLAIN', FALSE)");
            // MAX(IDTAX) takes the tax with the highest id, the 5 % one inserted just above when
            // ids grow.
            st.executeUpdate("INSERT INTO STOCK.MODEL (DESIGNATION, ISFREETEXT, IDPREFEREDTAX) SELECT 'LN-TAXED', FALSE, MAX(IDTAX) FROM STOCK.TAX");
            st.executeUpdate("INSERT INTO STOCK.ARTICLE (REFE, ACTIVE, IDMODEL) SELECT 'LN-A', TRUE, IDMODEL FROM STOCK.MODEL WHERE DESIGNATION = 'LN-PLAIN'");
            st.executeUpdate("INSERT INTO STOCK.ARTICLE (REFE, ACTIVE, IDMODEL) SELECT 'LN-B', TRUE, IDMODEL FROM STOCK.MODEL WHERE DESIGNATION = 'LN-TAXED'");
            // Depot 1 sells A and B at 10 (bought at 6); C gets no tarif.
            st.executeUpdate("INSERT INTO STOCK.TARIF (IDDEPOT, IDARTICLE, PUAHT, PUVHT) SELECT 1, IDARTICLE, 6, 10 FROM STOCK.ARTICLE WHERE REFE IN ('LN-A', 'LN-B')");
            Commande nouvelle = new Commande();
            nouvelle.setLignecommandeCollection(new ArrayList<Lignecommande>());
            panel = open(nouvelle);
            // C, with no tarif, is created while the order is open
            st.executeUpdate("INSERT INTO STOCK.ARTICLE (REFE, ACTIVE, IDMODEL) SELECT 'LN-C', TRUE, IDMODEL FROM STOCK.MODEL WHERE DESIGNATION = 'LN-PLAIN'");
        }
        Article a = article("LN-A");
        // A at 10 taxed 20 %, then B, whose model's tax is 5 %, 3 of them, then C: the line keeps 3 x 10 at 5 %
        panel.tableModel.setArticle(0, a);
        panel.tableModel.setValueAt(new BigDecimal(20), 0, EnumColonnesCommande.KEY_CMD_TX.getIndex());
        panel.tableModel.setArticle(0, article("LN-B"));
        panel.tableModel.setValueAt("3", 0, EnumColonnesCommande.KEY_CMD_NBCMD.getIndex());
        panel.tableModel.setArticle(0, article("LN-C"));
        // Worked totals: 3 x 10 = 30 pre-tax, 5 % of 30 = 1.50 line tax, no order tax, 30 + 1.50 =
        // 31.50.
        assertArrayEquals(money("30", "1.50", "0", "31.50"), totals(panel));
        panel.txtNumCommande.setText("CMD-T2");
        // The first Save stores the order, so the next edits change a stored line.
        panel.btnSave.doClick();

        // the stored line takes a model, then A; a new line, whose list of all articles holds C, takes C
        panel.tableModel.setValueAt(a.getIdmodel(), 0, EnumColonnesCommande.KEY_CMD_NOMMODEL.getIndex());
        panel.tableModel.setArticle(0, a);
        panel.btnAddLigne.doClick();
        JComboBox articles = (JComboBox) panel.tblLignes.getDefaultEditor(Object.class)
                .getTableCellEditorComponent(panel.tblLignes, null, false, 1, EnumColonnesCommande.KEY_CMD_NOMART.getIndex());
        // The editor's list must match the depot's current articles, which include C, added after
        // the panel opened.
        assertEquals(new ArticleService(UtilsClientGFX.getDepot(), CommonService.getCurrentEMF()).getArticles().size(), articles.getItemCount());
        panel.tableModel.setArticle(1, article("LN-C"));
        String[] shown = totals(panel);
        // Expected: 10 pre-tax and no tax at all, so neither the quantity 3 nor B's 5 % stays on
        // the line after its model and article are replaced.
        assertArrayEquals(money("10", "0", "0", "10"), shown);
        panel.btnSave.doClick();

        // The order key exists only after Save.
        int id = panel.commande.getCommandePK().getIdcommande();
        CommandeService service = new CommandeService(1, CommonService.getCurrentEMF());
        assertEquals("the replaced line is no longer stored", 2, service.getListLigneCommande(1, id).size());
        // The order is reopened from the database, so its totals come from the stored lines.
        assertArrayEquals(shown, totals(open(service.findCommande(panel.commande.getCommandePK()))));
    }

    @Test
    public void savedOrderReopensAndItsInvoiceLowersTheStock() throws Exception {
        try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection(); Statement st = cnt.createStatement()) {
            st.executeUpdate("INSERT INTO STOCK.MODEL (DESIGNATION, ISFREETEXT) VALUES ('CMD-MODEL', FALSE)");
            st.executeUpdate("INSERT INTO STOCK.MODEL (DESIGNATION, ISFREETEXT) VALUES ('CMD-FREE', TRUE)");
            st.executeUpdate("INSERT INTO STOCK.ARTICLE (REFE, ACTIVE, IDMODEL) SELECT 'ART-CMD', TRUE, IDMODEL FROM STOCK.MODEL WHERE DESIGNATION = 'CMD-MODEL'");
            st.executeUpdate("INSERT INTO STOCK.TARIF (IDDEPOT, IDARTICLE, PUAHT, PUVHT) SELECT 1, IDARTICLE, 6, 10 FROM STOCK.ARTICLE WHERE REFE = 'ART-CMD'");
            st.executeUpdate("INSERT INTO STOCK.STOCK (IDDEPOT, IDARTICLE, QTECOURANTE) SELECT 1, IDARTICLE, 20 FROM STOCK.ARTICLE WHERE REFE = 'ART-CMD'");
        }
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        // Read through JPA and then detached when the entity manager closes; the panel receives
        // these detached copies.
        Article article = em.createQuery("SELECT a FROM Article a WHERE a.refe = 'ART-CMD'", Article.class).getSingleResult();
        Model free = em.createQuery("SELECT m FROM Model m WHERE m.designation = 'CMD-FREE'", Model.class).getSingleResult();
        em.close();

        // an order taxed 10 %: 3 x 10 of the article, then at 9; a free-text line of 2 x 4 at 10 %
        Commande nouvelle = new Commande();
        nouvelle.setDatecreation(new Date());
        nouvelle.setLignecommandeCollection(new ArrayList<Lignecommande>());
        nouvelle.setTx(new BigDecimal(10));
        DetailsCommandePanel panel = open(nouvelle);
        panel.tableModel.setArticle(0, article);
        panel.tableModel.setValueAt("3", 0, EnumColonnesCommande.KEY_CMD_NBCMD.getIndex());
        // compareTo ignores scale, so 30 and 30.00 count as equal; 3 x 10 = 30.
        assertEquals("totals follow the lines", 0, new BigDecimal(30).compareTo(panel.tableModel.getTotalHt()));
        // The unit price is overridden to 9, giving 3 x 9 = 27 pre-tax.
        panel.tableModel.setValueAt(new BigDecimal(9), 0, EnumColonnesCommande.KEY_CMD_HTUCMD.getIndex());
        panel.btnAddLigne.doClick();
        // text typed on the blank line before its model is left out
        panel.tableModel.setValueAt("Gift wrap", 1, EnumColonnesCommande.KEY_CMD_NOMART.getIndex());
        panel.tableModel.setValueAt(free, 1, EnumColonnesCommande.KEY_CMD_NOMMODEL.getIndex());
        panel.tableModel.setValueAt("Gift wrap", 1, EnumColonnesCommande.KEY_CMD_NOMART.getIndex());
        panel.tableModel.setValueAt(new BigDecimal(4), 1, EnumColonnesCommande.KEY_CMD_HTUCMD.getIndex());
        panel.tableModel.setValueAt(new BigDecimal(10), 1, EnumColonnesCommande.KEY_CMD_TX.getIndex());
        panel.tableModel.setValueAt("2", 1, EnumColonnesCommande.KEY_CMD_NBCMD.getIndex());
        // HT 27 + 8, line taxes 0.80, order tax (35 + 0.80) x 10 % = 3.58, incl. tax 35 + 3.58 + 0.80
        String[] shown = totals(panel);
        assertArrayEquals(new String[]{UtilsClientGFX.formatLocalMoney(new BigDecimal("35")), UtilsClientGFX.formatLocalMoney(new BigDecimal("0.80")),
            UtilsClientGFX.formatLocalMoney(new BigDecimal("3.58")), UtilsClientGFX.formatLocalMoney(new BigDecimal("39.38"))}, shown);
        panel.txtNumCommande.setText("CMD-T1");
        panel.btnSave.doClick();

        // reopened as the order list does
        CommandeService service = new CommandeService(1, CommonService.getCurrentEMF());
        int id = panel.commande.getCommandePK().getIdcommande();
        DetailsCommandePanel reopened = open(service.getListLigneCommande(1, id).get(0).getCommande());
        assertEquals("CMD-T1", reopened.txtNumCommande.getText());
        assertEquals(2, reopened.tableModel.getRowCount());
        // The free-text line keeps the text typed after its model was set.
        assertEquals("Gift wrap", reopened.tableModel.getValueAt(1, EnumColonnesCommande.KEY_CMD_NOMART.getIndex()));
        assertArrayEquals("the totals shown before Save are those stored", shown, totals(reopened));

        reopened.btnValidate.doClick();
        // Validate comes before invoice.
        reopened.btnFacture.doClick();

        em = CommonService.getCurrentEMF().createEntityManager();
        try {
            Commande commande = service.findCommande(panel.commande.getCommandePK());
            assertTrue(commande.getIsCmdValidated() && commande.getIsCmdFactured());
            // 17 = 20 in stock minus the 3 ordered; the free-text line has no article stock.
            assertEquals(Integer.valueOf(17), em.createQuery("SELECT s FROM Stock s WHERE s.stockPK.idarticle = :a", Stock.class)
                    .setParameter("a", article.getIdarticle()).getSingleResult().getQtecourante());
            // getSingleResult asserts exactly one stock movement line for the article, and the
            // stock before it was 20.
            Lignemouvementstock lms = em.createQuery("SELECT l FROM Lignemouvementstock l WHERE l.idarticle.idarticle = :a", Lignemouvementstock.class)
                    .setParameter("a", article.getIdarticle()).getSingleResult();
            assertEquals(Integer.valueOf(20), lms.getQteavant());
            // Exactly one invoice is stored for this order.
            assertEquals(Long.valueOf(1), em.createQuery("SELECT COUNT(f) FROM Facture f WHERE f.commande.commandePK.idcommande = :c", Long.class)
                    .setParameter("c", id).getSingleResult());
        } finally {
            em.close();
        }
    }
}
