/*
 * Tests the model management frame through its controls. The first test creates two specifications
 * through the service and a manufacturer through FabricantBeanForm. It checks that an empty
 * designation is refused with ERR_MODEL_EMPTY, then builds a model with a tax, that manufacturer
 * and both specifications, moving the second above the first. It checks positions, tax and
 * manufacturer in the database, and that choosing combo index 0 removes the manufacturer. The
 * second test selects a model that has an article in the tree, confirms deletion through a dialog
 * answered on another thread, and checks that the model remains and the status explains why. Both
 * tests read one status pane installed once in setUp.
 */
package app.stock.gfx.internalpanel.specification;

import static org.junit.Assert.*;

import app.DbTestSupport;
import app.main.ConstFuncMessage;
import app.main.UtilsClientGFX;
import app.services.SpecificationService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.FabricantBeanForm;
import app.stock.gfx.internalpanel.FabricantBeanFormTest;
import app.stock.gfx.model.CheckListItem;
import app.stock.gfx.model.NodeElement;
import app.stock.model.Article;
import app.stock.model.Fabricant;
import app.stock.model.Model;
import app.stock.model.ModeleSpecification;
import app.stock.model.Specification;
import app.stock.model.Tax;

import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class ManageModeleFrameTest {

    /**
     * Shared by both tests; each assertion reads the text the frame wrote last.
     */
    private static final JTextPane status = new JTextPane();

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
        UtilsClientGFX.createStatusBar(status);
    }

    /**
     * An empty designation is refused; then a model with a tax, a manufacturer and two
     * specifications, the second moved up first; then its manufacturer is taken off.
     */
    @Test
    public void createWithOrderedSpecifications() throws Exception {
        SpecificationService specService = new SpecificationService(UtilsClientGFX.getDepot(), CommonService.getCurrentEMF());
        Specification first = new Specification(), second = new Specification();
        first.setDesignation("MMF first");
        second.setDesignation("MMF second");
        specService.create(first);
        specService.create(second);
        FabricantBeanForm fabricants = new FabricantBeanForm();
        fabricants.init(true);
        FabricantBeanFormTest.add(fabricants, "MMF-FAB", "MMF fab");
        Fabricant fabricant = FabricantBeanFormTest.find(Fabricant.class, "MMF-FAB");
        ManageModeleFrame panel = new ManageModeleFrame();
        panel.init(true);
        panel.btnAjouter.doClick();
        // Clicking add before any designation is typed writes the ERR_MODEL_EMPTY message at the
        // start of the status text.
        assertTrue(status.getText().startsWith(UtilsClientGFX.getFoncMessage(ConstFuncMessage.ERR_MODEL_EMPTY)));

        panel.txtDesignation.setText("MMF model");
        panel.cmbTax.setSelectedIndex(1);
        panel.cmbFabricant.setSelectedItem(fabricant);
        int index = check(panel, "MMF first");
        // The second specification must sit just below the first, so moving it up swaps the two.
        assertEquals(index + 1, check(panel, "MMF second"));
        panel.listSpec.setSelectedIndex(index + 1);
        // After moving up, the order is second then first, which the position query below checks.
        panel.btnMonter.doClick();
        panel.btnAjouter.doClick();

        Model model = panel.currentSelectedModel;
        assertEquals("MMF model", model.getDesignation());
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        // Ordered by position, so index 0 is the link saved first in the list.
        List<ModeleSpecification> links = em.createQuery("SELECT ms FROM ModeleSpecification ms WHERE ms.model.idmodel = :id ORDER BY ms.position", ModeleSpecification.class)
                .setParameter("id", model.getIdmodel()).getResultList();
        assertEquals(2, links.size());
        assertEquals(second, links.get(0).getSpecification());
        assertEquals(first, links.get(1).getSpecification());
        // Tax is compared by id: the model's preferred tax must be the combo's item at index 1.
        assertEquals(((Tax) panel.cmbTax.getItemAt(1)).getIdtax(), em.find(Model.class, model.getIdmodel()).getIdpreferedtax().getIdtax());
        assertEquals(fabricant, em.find(Model.class, model.getIdmodel()).getIdfabricant());
        em.close();

        // Index 0 of the manufacturer combo leaves the model with no manufacturer, as the null
        // check below shows.
        panel.cmbFabricant.setSelectedIndex(0);
        panel.btnValider.doClick();
        assertNull(SpecificationFramePanelTest.find(Model.class, model.getIdmodel()).getIdfabricant());
    }

    /** A model that still has an article stays, with ERR_DELETE_EXIST_ORPHAN. */
    @Test
    public void deleteOfModelWithArticleRefused() throws Exception {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        em.getTransaction().begin();
        Model model = new Model(null, "MMF used");
        em.persist(model);
        Article article = new Article();
        article.setIdmodel(model);
        em.persist(article);
        em.getTransaction().commit();
        em.close();
        ManageModeleFrame panel = new ManageModeleFrame();
        panel.init(true);
        // Walks every node breadth first and selects the one holding the test model; if several
        // matched, the last one found would stay selected.
        Enumeration<?> nodes = ((NodeElement<?>) panel.listModele.getModel().getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            NodeElement<?> node = (NodeElement<?>) nodes.nextElement();
            if (model.equals(node.getValue())) {
                panel.listModele.setSelectionPath(new TreePath(node.getPath()));
            }
        }
        // The click below blocks while the modal confirm dialog is open, so the thread answering
        // YES must already be running.
        SpecificationFramePanelTest.answerNextDialog(JOptionPane.YES_OPTION);
        panel.btnSupp.doClick();
        assertNotNull(SpecificationFramePanelTest.find(Model.class, model.getIdmodel()));
        // The message is followed by " Article " and the id of the blocking article.
        assertTrue(status.getText().startsWith(UtilsClientGFX.getFoncMessage(ConstFuncMessage.ERR_DELETE_EXIST_ORPHAN) + " Article " + article.getIdarticle()));
    }

    /** Clicks the check box of the specification with this designation; returns its index. */
    private static int check(ManageModeleFrame panel, String designation) {
        // The list needs a size for getCellBounds to give real rectangles to click in.
        panel.listSpec.setSize(300, 300);
        for (int i = 0; i < panel.listSpec.getModel().getSize(); i++) {
            if (designation.equals(panel.listSpec.getModel().getElementAt(i).toString())) {
                // Clicks 2 px in from the left and 2 px below the top of cell i, where its check
                // box is, with a click count of 1.
                panel.listSpec.dispatchEvent(new MouseEvent(panel.listSpec, MouseEvent.MOUSE_CLICKED, 0, 0,
                        2, panel.listSpec.getCellBounds(i, i).y + 2, 1, false));
                assertTrue(((CheckListItem<?>) panel.listSpec.getModel().getElementAt(i)).isSelected());
                return i;
            }
        }
        // fail throws, so -1 is never returned.
        fail(designation);
        return -1;
    }
}
