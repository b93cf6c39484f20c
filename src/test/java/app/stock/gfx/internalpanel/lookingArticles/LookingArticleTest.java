/*
 * Checks the article lookup screen end to end with a visible frame and real key input. It creates
 * a model and an article with a price and a stock through ArticleService. It then searches while
 * another transaction holds an exclusive lock on the article table, to show the event thread still
 * answers while the search waits. Once the lock is released, a real Backspace reruns the search,
 * and the article and its model come back as two rows. The article's sale price, edited from the
 * result table, is then persisted. Finally an over-long reference leaves "Save failed." on the
 * status bar. get, borrowed from another test, reaches the panel's components by name.
 */
package app.stock.gfx.internalpanel.lookingArticles;

import static app.stock.gfx.internalpanel.createArticles.ArticleDetailsBeanFormTest.get;
import static org.junit.Assert.*;

import app.DbTestSupport;
import app.main.UtilsClientGFX;
import app.services.ArticleService;
import app.services.utils.CommonService;
import app.stock.model.Article;
import app.stock.model.Model;
import app.stock.model.Stock;
import app.stock.model.Tarif;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class LookingArticleTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
        UtilsClientGFX.setNormalFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    }

    /** Part of a reference and of a designation lists the article and its model with stock; the article's sale price edited there is saved. */
    @Test
    public void searchThenEditAndSave() throws Exception {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        em.getTransaction().begin();
        Model model = new Model(null, "Zqlook model");
        em.persist(model);
        em.getTransaction().commit();
        em.close();
        Article article = new Article();
        article.setRefe("ZQLOOK-1");
        article.setIdmodel(model);
        Tarif tarif = new Tarif();
        tarif.setPuvht(new BigDecimal("10"));
        Stock stock = new Stock();
        stock.setQtecourante(4);
        // The article, tarif and stock are created together through the service for the current
        // depot; the search below must find them.
        new ArticleService(UtilsClientGFX.getDepot(), CommonService.getCurrentEMF()).create(article, tarif, stock, UtilsClientGFX.getDepot());

        LookingArticle panel = new LookingArticle();
        panel.init(true);
        JTextField find = (JTextField) get(panel, "txtFind");
        // a search that waits on the database leaves the event thread free
        EntityManager lock = CommonService.getCurrentEMF().createEntityManager();
        lock.getTransaction().begin();
        try {
            lock.createNativeQuery("LOCK TABLE STOCK.ARTICLE IN EXCLUSIVE MODE").executeUpdate();
            // "zqlookx" matches no article or model, so once the blocked search ends the table
            // must be empty.
            find.setText("zqlookx");
            find.postActionEvent();
            JComponent wait = (JComponent) get(panel, "lblWait");
            // Waits at most 50 × 100 ms = 5 s for the wait label, which shows that the search has
            // started.
            for (int i = 0; i < 50 && !wait.isVisible(); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(500);
            // An empty task queued on the event thread; get throws TimeoutException after 5 s if
            // that thread is stuck behind the blocked search, failing the test.
            FutureTask<Object> edt = new FutureTask<>(() -> null);
            SwingUtilities.invokeLater(edt);
            edt.get(5, TimeUnit.SECONDS);
        } finally {
            // Committing releases the table lock, so the waiting search can finish.
            lock.getTransaction().commit();
            lock.close();
        }
        // Up to 100 × 100 ms = 10 s for the search to publish its table model.
        for (int i = 0; i < 100 && panel.tabModel == null; i++) {
            Thread.sleep(100);
        }
        // An empty invokeAndWait returns only after every event queued before it has run, so model
        // updates posted by the search are applied.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, panel.tabModel.getRowCount());
        // Backspace searches the text it leaves
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
            // Focus and caret at the end make Backspace remove the trailing "x", leaving "zqlook".
            find.requestFocusInWindow();
            find.setCaretPosition(find.getText().length());
        });
        // requestFocusInWindow completes later, so the key is sent only once the field owns focus,
        // or after 5 s.
        for (int i = 0; i < 50 && !find.isFocusOwner(); i++) {
            Thread.sleep(100);
        }
        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_BACK_SPACE);
        robot.keyRelease(KeyEvent.VK_BACK_SPACE);
        robot.waitForIdle();
        for (int i = 0; i < 100 && panel.tabModel.getRowCount() < 2; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
        // "zqlook" matches the reference "ZQLOOK-1" and the model designation "Zqlook model",
        // which gives one article row and one model row.
        assertEquals(2, panel.tabModel.getRowCount());
        assertEquals(article, panel.tabModel.getValueAt(0, LookingArticle.NUM_COL_ARTICLE));
        assertEquals(model, panel.tabModel.getCommonEntitie(1));
        // Column 5 of the model row shows the stock quantity of 4 set above, as a Long.
        assertEquals(4L, panel.tabModel.getValueAt(1, 5));

        JTable table = (JTable) get(panel, "tblResultat");
        table.changeSelection(0, 0, false, false);
        // A single click at 5,5 on the now selected first row; the article's details form is
        // edited next.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        ((JTextField) get(panel.detailsArticle, "txtPUVHT")).setText("11.5");
        ((AbstractButton) get(panel, "btnValiderEditArticle")).doClick();
        ((AbstractButton) get(panel, "btnSave")).doClick();

        em = CommonService.getCurrentEMF().createEntityManager();
        // Clearing the cache makes the query read the saved price rather than a cached Tarif.
        em.getEntityManagerFactory().getCache().evictAll();
        BigDecimal puvht = em.createQuery("SELECT t.puvht FROM Tarif t WHERE t.article.refe = 'ZQLOOK-1'", BigDecimal.class).getSingleResult();
        em.close();
        // compareTo ignores scale, so a stored 11.50 also equals 11.5.
        assertEquals(0, new BigDecimal("11.5").compareTo(puvht));

        // a reference longer than its column is not saved, and no success is shown
        JTextPane status = new JTextPane();
        // A fresh status pane, so the text checked below comes only from the failing save.
        UtilsClientGFX.createStatusBar(status);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        ((JTextField) get(panel.detailsArticle, "txtRefe")).setText("ZQLOOK-1-WITH-A-TOO-LONG-REFERENCE");
        ((AbstractButton) get(panel, "btnValiderEditArticle")).doClick();
        ((AbstractButton) get(panel, "btnSave")).doClick();
        // The status text is passed as the assertion message, so a failure shows what was written
        // instead.
        assertTrue(status.getText(), status.getText().startsWith("Save failed."));
    }
}
