/*
 * Tests the supplier screen, whose extra part is a list of models ticked by mouse clicks. The
 * class setup stores two models, which tick finds by their displayed text. The supplier is created
 * and edited through the manufacturer test's add, select and find helpers. models lists the stored
 * supplier's models as one string.
 */
package app.stock.gfx.internalpanel;

import app.DbTestSupport;
import app.services.utils.CommonService;
import app.stock.model.Fournisseur;
import app.stock.model.Model;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.persistence.EntityManager;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FournisseurBeanFormTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        em.getTransaction().begin();
        em.persist(new Model(null, "Fourn model A"));
        em.persist(new Model(null, "Fourn model B"));
        em.getTransaction().commit();
        em.close();
    }

    /**
     * Clicks the model in the ticked list, as the user does.
     */
    private static void tick(FournisseurBeanForm panel, String designation) {
        JList list = panel.listModeles;
        // Gives the undisplayed list a size, so the cell bounds and the click point fall inside
        // it.
        list.setSize(200, 200);
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (designation.equals(list.getModel().getElementAt(i).toString())) {
                Rectangle r = list.getCellBounds(i, i);
                // One plain click, one pixel inside the cell's top-left corner; each click toggles
                // that model's tick.
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
            }
        }
    }

    /**
     * Designations are joined with no separator, so with a single linked model the result is
     * exactly its designation.
     */
    private static String models(String reference) {
        StringBuilder str = new StringBuilder();
        for (Model model : FabricantBeanFormTest.find(Fournisseur.class, reference).getModelCollection()) {
            str.append(model.getDesignation());
        }
        return str.toString();
    }

    @Test
    public void createEditDeleteWithModels() {
        FournisseurBeanForm panel = new FournisseurBeanForm();
        panel.init(true);
        // Ticked before Add, so the supplier is created already linked to model A.
        tick(panel, "Fourn model A");
        FabricantBeanFormTest.add(panel, "FOU-T1", "Supplier one");
        assertEquals("Fourn model A", models("FOU-T1"));
        FabricantBeanFormTest.select(panel, "FOU-T1");
        // A second click on A unticks it and B gets ticked, so after Valider only B is expected.
        tick(panel, "Fourn model A");
        tick(panel, "Fourn model B");
        panel.txtNom1.setText("Supplier renamed");
        panel.btnValider.doClick();
        assertEquals("Fourn model B", models("FOU-T1"));
        assertEquals("Supplier renamed", FabricantBeanFormTest.find(Fournisseur.class, "FOU-T1").getIdentite().getNom1());
        FabricantBeanFormTest.select(panel, "FOU-T1");
        panel.btnSupp.doClick();
        assertNull(FabricantBeanFormTest.find(Fournisseur.class, "FOU-T1"));
    }
}
