/*
 * Drives the manufacturer screen through its text fields and buttons as a user would, then checks
 * the stored rows directly. Three helpers are shared with the other screen tests. find reads a row
 * by reference past the cache, add types a reference and name and clicks Add, and select picks the
 * list entry with a given reference. Each test needs the database started and the status pane
 * built first, which the class setup does once.
 */
package app.stock.gfx.internalpanel;

import app.DbTestSupport;
import app.main.UtilsClientGFX;
import app.services.ModelService;
import app.services.utils.CommonService;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.Fabricant;
import app.stock.model.IdentiteEntities;
import app.stock.model.Model;

import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FabricantBeanFormTest {

    private static final JTextPane status = new JTextPane();

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
        // Built once, before any form is created by the tests.
        UtilsClientGFX.createStatusBar(status);
    }

    /**
     * The stored row with this reference, read past the shared cache; null if none.
     */
    public static <E> E find(Class<E> c, String reference) {
        // Rows written by the form's own entity managers are read from the database, not from a
        // cached copy; without this, a deleted row could still be found.
        CommonService.getCurrentEMF().getCache().evictAll();
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            // The JPQL entity name comes from the simple class name, so c must be an entity known
            // by that name with a reference field.
            List<E> lst = em.createQuery("SELECT e FROM " + c.getSimpleName() + " e WHERE e.reference = :r", c)
                    .setParameter("r", reference).getResultList();
            // When several rows share the reference, the first returned is used.
            return lst.isEmpty() ? null : lst.get(0);
        } finally {
            em.close();
        }
    }

    /**
     * Only reference and name are set here, so any other field the caller typed first, such as the
     * town in createEditDelete, goes into the same Add.
     */
    public static void add(IdentiteBeanForm<?> panel, String reference, String nom1) {
        panel.txtReference.setText(reference);
        panel.txtNom1.setText(nom1);
        panel.btnAjouter.doClick();
    }

    /**
     * Compares every list entry's reference. If none matches, the selection is left as it was; if
     * several match, the last one stays selected.
     */
    static void select(IdentiteBeanForm<?> panel, String reference) {
        ModeleDataComboGeneric<?> lst = (ModeleDataComboGeneric<?>) panel.listEntities.getModel();
        for (int i = 0; i < lst.getSize(); i++) {
            if (reference.equals(((IdentiteEntities) lst.getData(i)).getReference())) {
                panel.listEntities.setSelectedIndex(i);
            }
        }
    }

    @Test
    public void createEditDelete() {
        FabricantBeanForm panel = new FabricantBeanForm();
        panel.init(true);
        panel.txtVille.setText("Lyon");
        add(panel, "FAB-T1", "Fab one");
        assertEquals("Lyon", find(Fabricant.class, "FAB-T1").getIdentite().getVille());
        // Valider and Supprimer act on the selected entry, so the row is selected before each of
        // them.
        select(panel, "FAB-T1");
        panel.txtNom1.setText("Fab renamed");
        panel.btnValider.doClick();
        assertEquals("Fab renamed", find(Fabricant.class, "FAB-T1").getIdentite().getNom1());
        select(panel, "FAB-T1");
        panel.btnSupp.doClick();
        assertNull(find(Fabricant.class, "FAB-T1"));
    }

    /**
     * The models screen gives a model the manufacturer while this screen is open: an edit here
     * keeps the link, a delete unlinks the model.
     */
    @Test
    public void editKeepsModelsDeleteUnlinksThem() throws Exception {
        FabricantBeanForm panel = new FabricantBeanForm();
        panel.init(true);
        add(panel, "FAB-T2", "Fab two");
        Model model = new Model(null, "Model of FAB-T2");
        model.setIdfabricant(find(Fabricant.class, "FAB-T2"));
        // The model is stored through its own service while the panel stays open, so the panel's
        // loaded manufacturer does not know of it.
        new ModelService(1, CommonService.getCurrentEMF()).create(model);
        select(panel, "FAB-T2");
        panel.txtVille.setText("Lille");
        panel.btnValider.doClick();
        assertEquals("Lille", find(Fabricant.class, "FAB-T2").getIdentite().getVille());
        // Read with a new entity manager, so the link comes from the stored model.
        assertEquals("FAB-T2", CommonService.getCurrentEMF().createEntityManager().find(Model.class, model.getIdmodel()).getIdfabricant().getReference());
        select(panel, "FAB-T2");
        panel.btnSupp.doClick();
        assertNull(find(Fabricant.class, "FAB-T2"));
        assertNull(CommonService.getCurrentEMF().createEntityManager().find(Model.class, model.getIdmodel()).getIdfabricant());
    }
}
