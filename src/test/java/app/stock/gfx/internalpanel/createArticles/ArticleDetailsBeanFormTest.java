/*
 * Tests the article grid screen, which shows one model's articles as rows of one specification and
 * columns of another. Setup stores three specifications with two details each and three models.
 * Two of the models get size and colour, and one of those also gets material as a filter combo.
 * The helpers open the form on a model, find a size's row, and fill and save the article dialog of
 * a cell. find reads the stored article with its lazy collections loaded. Widgets are reached by
 * reflection through get, which the order list test also uses.
 */
package app.stock.gfx.internalpanel.createArticles;

import static org.junit.Assert.*;

import app.DbTestSupport;
import app.main.OrderObject;
import app.main.UtilsClientGFX;
import app.services.ParametreService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.DetailedArticleBeanForm;
import app.stock.gfx.model.NodeElement;
import app.stock.gfx.treetable.MyTreeNode;
import app.stock.model.Article;
import app.stock.model.Model;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.BeforeClass;
import org.junit.Test;

public class ArticleDetailsBeanFormTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
        // A desktop pane and a normal font are set before any form is opened.
        OrderObject.setJdesktopMainPanel(new JDesktopPane());
        UtilsClientGFX.setNormalFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        em.getTransaction().begin();
        // The VALUES rows share one character type padded to the longest text, so RTRIM drops the
        // trailing spaces before the details are stored.
        for (String sql : new String[]{"INSERT INTO STOCK.SPECIFICATION (DESIGNATION) VALUES ('ADBF taille'), ('ADBF couleur'), ('ADBF matiere')",
            "INSERT INTO STOCK.SPECIFICATIONDETAILS (DESIGNATION, IDSPECIFICATION) SELECT RTRIM(d.DES), s.IDSPECIFICATION FROM STOCK.SPECIFICATION s,"
            + " (VALUES ('ADBF taille', 'S'), ('ADBF taille', 'M'), ('ADBF couleur', 'Rouge'), ('ADBF couleur', 'Bleu'), ('ADBF matiere', 'Lin'),"
            + " ('ADBF matiere', 'Coton')) AS d(SPEC, DES) WHERE s.DESIGNATION = d.SPEC",
            "INSERT INTO STOCK.MODEL (DESIGNATION) VALUES ('ADBF model'), ('ADBF trois'), ('ADBF vide')",
            // taille, then couleur (the columns); 'ADBF trois' has matiere before them, its filter combo
            "INSERT INTO STOCK.MODELE_SPECIFICATION (IDSPECIFICATION, IDMODEL, POSITION) SELECT s.IDSPECIFICATION, m.IDMODEL, s.IDSPECIFICATION"
            + " FROM STOCK.SPECIFICATION s, STOCK.MODEL m WHERE s.DESIGNATION IN ('ADBF taille', 'ADBF couleur') AND m.DESIGNATION IN ('ADBF model', 'ADBF trois')",
            "INSERT INTO STOCK.MODELE_SPECIFICATION (IDSPECIFICATION, IDMODEL, POSITION) SELECT s.IDSPECIFICATION, m.IDMODEL, 0"
            + " FROM STOCK.SPECIFICATION s, STOCK.MODEL m WHERE s.DESIGNATION = 'ADBF matiere' AND m.DESIGNATION = 'ADBF trois'"}) {
            // Each insert runs in one transaction, committed after the loop.
            em.createNativeQuery(sql).executeUpdate();
        }
        em.getTransaction().commit();
        em.close();
    }

    /** Reads a field of o or of its superclasses, whatever its access. */
    public static Object get(Object o, String name) throws Exception {
        // Walks up from the object's own class; the field nearest the object's class wins.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // Gives up with the lookup's own exception once the top class has no superclass.
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /**
     * A model with sizes as rows and colours as columns, its tree column at the stored width: an
     * article is created in (M, Bleu), then its price (typed with a grouping space) and stock edited;
     * in row S the first column's article fails (reference too long), the second one is created with
     * its own details only.
     */
    @Test
    public void createThenEditThroughSave() throws Exception {
        // The stored width for this form is recorded before it opens, so the form must apply it to
        // the tree column.
        ParametreService.recordLocal("FormArticleDetails", "optRecordSizeColumn", "true", "321", null);
        ArticleDetailsBeanForm form = open("ADBF model");
        JXTreeTable table = (JXTreeTable) get(form, "jXTreeTable1");
        assertEquals(321, table.getColumn(table.getHierarchicalColumn()).getPreferredWidth());
        int row = row(form, "M");
        int col = table.getColumnModel().getColumnIndex("Bleu");
        // The node is kept, so its cell value can be passed when the article is edited.
        MyTreeNode node = (MyTreeNode) table.getPathForRow(row).getLastPathComponent();

        // A null value opens the dialog for a new article in that cell.
        edit(form, null, row, col, "ADBF-M-B", "12.5", "7");
        Article article = find("ADBF-M-B");
        assertEquals(0, new BigDecimal("12.5").compareTo(article.getSpecificTarif(1).getPuvht()));
        assertEquals(Integer.valueOf(7), article.getSpecificStock(1).getQtecourante());
        // Two details: the row's size and the column's colour.
        assertEquals(2, article.getSpecificationdetailsCollection().size());

        // Passing the cell's current value edits the existing article; the price is typed with a
        // grouping space and a decimal comma and must read as 1234.50.
        edit(form, form.treeTableModel.getValueAt(node, col), row, col, "ADBF-M-B", "1 234,50", "9");
        article = find("ADBF-M-B");
        assertEquals(0, new BigDecimal("1234.50").compareTo(article.getSpecificTarif(1).getPuvht()));
        assertEquals(Integer.valueOf(9), article.getSpecificStock(1).getQtecourante());
        assertEquals(2, article.getSpecificationdetailsCollection().size());

        edit(form, null, row(form, "S"), 1, "ADBF-S-1 reference too long", "1", "1");
        edit(form, null, row(form, "S"), 2, "ADBF-S-2", "1", "1");
        assertEquals(2, find("ADBF-S-2").getSpecificationdetailsCollection().size());
    }

    /**
     * A model with a filter combo, chosen twice, then the selection cleared and the combo changed,
     * a model without specification, and a model without combo whose new article takes no filter.
     */
    @Test
    public void comboFilterThenOtherModels() throws Exception {
        ArticleDetailsBeanForm form = open("ADBF trois");
        // The first component of the specification panel is the material filter combo.
        JComboBox<?> combo = (JComboBox<?>) ((JPanel) get(form, "panelSpec")).getComponent(0);
        combo.setSelectedIndex(1);
        combo.setSelectedIndex(2);
        assertEquals(3, ((JXTreeTable) get(form, "jXTreeTable1")).getColumnCount());
        ((JTree) get(form, "listModele")).clearSelection();
        combo.setSelectedIndex(1);

        select(form, "ADBF vide");
        assertEquals("ADBF vide", form.currentSelectedModel.getDesignation());

        select(form, "ADBF model");
        JXTreeTable table = (JXTreeTable) get(form, "jXTreeTable1");
        // This model has no filter combo, and the later check of two details shows no material
        // detail is added to the new article.
        edit(form, null, row(form, "M"), table.getColumnModel().getColumnIndex("Rouge"), "ADBF-M-R", "1", "1");
        assertEquals(2, find("ADBF-M-R").getSpecificationdetailsCollection().size());
    }

    /**
     * The form is initialised and given a parent frame before a model is selected.
     */
    private static ArticleDetailsBeanForm open(String model) throws Exception {
        ArticleDetailsBeanForm form = new ArticleDetailsBeanForm();
        form.init(true);
        form.setParentFrame(new JInternalFrame());
        select(form, model);
        return form;
    }

    /**
     * Only the root's direct children are searched; with no match the selection stays as it was.
     */
    private static void select(ArticleDetailsBeanForm form, String model) throws Exception {
        JTree tree = (JTree) get(form, "listModele");
        NodeElement root = (NodeElement) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            NodeElement node = (NodeElement) root.getChildAt(i);
            if (model.equals(((Model) node.getValue()).getDesignation())) {
                tree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
    }

    /** The table row of the size, the tree expanded. */
    private static int row(ArticleDetailsBeanForm form, String size) throws Exception {
        JXTreeTable table = (JXTreeTable) get(form, "jXTreeTable1");
        // The tree is expanded so that every size has a table row; an unknown size runs past the
        // last row and fails on the null path.
        table.expandAll();
        int row = 0;
        while (!size.equals(((MyTreeNode) table.getPathForRow(row).getLastPathComponent()).getText())) row++;
        return row;
    }

    /** Opens the cell's editor, fills reference, sale price and current stock, validates and saves. */
    private static void edit(ArticleDetailsBeanForm form, Object value, int row, int col, String refe, String puvht, String qte) throws Exception {
        form.doDisplayDialog(value, row, col);
        // The dialog's content pane holds a scroll pane whose view is the article form.
        DetailedArticleBeanForm panel = (DetailedArticleBeanForm) ((JScrollPane) form.frameDialog.getContentPane().getComponent(0)).getViewport().getView();
        Object fields = get(panel, "panelArticle");
        ((JTextField) get(fields, "txtRefe")).setText(refe);
        ((JTextField) get(fields, "txtPUVHT")).setText(puvht);
        ((JTextField) get(fields, "txtQteStockCourant")).setText(qte);
        ((AbstractButton) get(panel, "btnValider")).doClick();
        ((AbstractButton) get(form, "btnSave")).doClick();
    }

    private static Article find(String refe) {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        // The cache is cleared so that the article and its collections come from the database.
        em.getEntityManagerFactory().getCache().evictAll();
        Article article = em.createQuery("SELECT a FROM Article a WHERE a.refe = :refe", Article.class).setParameter("refe", refe).getSingleResult();
        // Each size() call loads a lazy collection while the entity manager is open, so the
        // callers can read it after close.
        article.getTarifCollection().size();
        article.getStockCollection().size();
        article.getSpecificationdetailsCollection().size();
        em.close();
        return article;
    }
}
