/*
 * Tests the order list screen: the filter on invoiced orders, opening an order and deleting one.
 * Two orders are saved through CommandeService, one with a line and one invoiced. The main
 * application is replaced by a stub that records opened panels instead of showing frames. The
 * screen's private widgets are reached by reflection through the article test's get. settle runs
 * whatever the screen queued on the event thread before each check.
 */
package app.stock.gfx.internalpanel.commande;

import static app.stock.gfx.internalpanel.createArticles.ArticleDetailsBeanFormTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.DbTestSupport;
import app.main.IMainApp;
import app.main.UtilsClientGFX;
import app.services.CommandeService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.model.Commande;
import app.stock.model.Lignecommande;
import app.stock.model.LignecommandePK;
import app.stock.model.ext.LignecommandeFreeArt;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SelectCommandeTest {

    /** An open order and an invoiced one: the invoiced one is listed only with "all" ticked; the open one is opened, then deleted with its line. */
    @Test
    public void filterOpenAndDelete() throws Exception {
        // Started inside the test, since this class has no setup method.
        DbTestSupport.start();
        CommandeService service = new CommandeService(1, CommonService.getCurrentEMF());
        Commande open = new Commande();
        List<Lignecommande> lines = new ArrayList<>();
        lines.add(new Lignecommande());
        lines.get(0).setNb(2);
        open.setLignecommandeCollection(lines);
        // The returned order is the stored one, and the assertions below look it up in the list.
        open = service.saveCommande(open, new ArrayList<Lignecommande>(), new ArrayList<LignecommandeFreeArt>());
        // An order with no lines, invoiced straight away.
        Commande invoiced = service.saveCommande(new Commande(), new ArrayList<Lignecommande>(), new ArrayList<LignecommandeFreeArt>());
        service.factureCommande(invoiced);

        final List<JPanel> opened = new ArrayList<>();
        // Records each panel the screen asks to open and shows nothing; no desktop pane and no PDF
        // viewer are supplied.
        UtilsClientGFX.setMainApplication(new IMainApp() {
            public DefaultInternalFrame doLoadFrameInMain(JPanel panel, ICommonBeanForm beanForm) {
                opened.add(panel);
                return null;
            }

            public JDesktopPane getParentJDesktopPanel() {
                return null;
            }

            public void doLoadPDF(String title, String urlFile) {
            }
        });
        SelectCommande screen = new SelectCommande(UtilsClientGFX.getDepot(), UtilsClientGFX.getMainApplication());
        // The screen gets a parent frame before init.
        screen.setParentFrame(new JInternalFrame());
        screen.init(true);
        settle();
        // Relies on the listed orders comparing equal to the saved instances.
        assertTrue(screen.commandeModel.getListData().contains(open));
        assertFalse(screen.commandeModel.getListData().contains(invoiced));
        ((AbstractButton) get(screen, "chkAllCmd")).doClick();
        settle();
        assertTrue(screen.commandeModel.getListData().contains(invoiced));

        ((JList) get(screen, "listCommande")).setSelectedValue(open, false);
        ((AbstractButton) get(screen, "btnValidate")).doClick();
        // The panel opened by Validate is the detail screen of the selected order.
        assertEquals(open.getCommandePK(), ((DetailsCommandePanel) opened.get(0)).commande.getCommandePK());

        // Its only line's key is read before the delete, to check afterwards that the line is gone
        // too.
        LignecommandePK line = service.getListLigneCommande(1, open.getCommandePK().getIdcommande()).get(0).getLignecommandePK();
        // The count is taken before the delete, which rebuilds the screen.
        int components = screen.getComponentCount();
        ((AbstractButton) get(screen, "btnDelete")).doClick();
        settle();
        assertFalse(screen.commandeModel.getListData().contains(open));
        assertEquals("the rebuilt screen holds no stale components", components, screen.getComponentCount());
        // The cache is cleared so that find reads the database.
        CommonService.getCurrentEMF().getCache().evictAll();
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        assertNull(em.find(Commande.class, open.getCommandePK()));
        assertNull(em.find(Lignecommande.class, line));
        em.close();
    }

    /** Runs what the screen has queued on the event thread (a delete queues a reload). */
    private static void settle() throws Exception {
        // Each invokeAndWait waits for all events queued before it; the second round also covers
        // work queued while the first ran, such as the reload queued by a delete. It must not be
        // called from the event thread.
        for (int i = 0; i < 2; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }
}
