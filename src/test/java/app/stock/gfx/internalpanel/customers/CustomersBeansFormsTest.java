/*
 * Drives the customer form against the test database, first in edit mode and then in selection
 * mode. The edit test creates a client with one delivery address through the form's fields and
 * buttons, reads it back with find, then edits both and reads again. find clears the shared cache
 * and queries through a new EntityManager, so assertions see stored rows rather than objects the
 * form still holds. newForm builds a form whose validation callback appends the chosen client to a
 * caller's list. setUp must run before any form is built, since it starts the database and gives
 * UtilsClientGFX a status bar.
 */
package app.stock.gfx.internalpanel.customers;

import app.DbTestSupport;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;
import app.stock.model.Client;
import app.stock.model.Clientlivraison;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomersBeansFormsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
        UtilsClientGFX.createStatusBar(new JTextPane());
    }

    /**
     * The stored client with this numclient, read past the shared cache.
     */
    static Client find(String numclient) {
        // Without clearing the cache, the query could return the entity cached when the form
        // saved, not the row now in the database.
        CommonService.getCurrentEMF().getCache().evictAll();
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            // getSingleResult throws when no client or more than one client has this number, which
            // fails the test at that point.
            Client c = em.createQuery("SELECT c FROM Client c WHERE c.numclient = :n", Client.class).setParameter("n", numclient).getSingleResult();
            // Touches the delivery-address collection while the manager is still open, so callers
            // can iterate it after the close in the finally block.
            c.getClientlivraisonCollection().size();
            return c;
        } finally {
            em.close();
        }
    }

    /**
     * doCancelCustomer throws, so a cancel reached during a test fails it. The edit form is built
     * with a null list; only the selection form gets a real list to read back.
     */
    static CustomersBeansForms newForm(CustomersBeansForms.MODE_CUSTOMER mode, final List<Client> valid) {
        CustomersBeansForms panel = new CustomersBeansForms(UtilsClientGFX.getDepot(), mode) {
            @Override
            public void doValidCustomer(Client client) {
                valid.add(client);
            }

            @Override
            public void doCancelCustomer() {
                throw new UnsupportedOperationException();
            }
        };
        panel.init(true);
        return panel;
    }

    @Test
    public void createEditAndSelect() {
        CustomersBeansForms panel = newForm(CustomersBeansForms.MODE_CUSTOMER.EDIT, null);
        panel.txtNumclient.setText("CBF-T1");
        panel.txtNom1.setText("Martin");
        panel.txtVille.setText("Lyon");
        // Adds one empty delivery row, then fills its column 0 and its column 5; the assertions
        // below read column 5 back as the delivery city.
        panel.btnAjouterLivraison.doClick();
        panel.tblLivraisons.setValueAt("Bureau", 0, 0);
        panel.tblLivraisons.setValueAt("Nantes", 0, 5);
        panel.btnValider.doClick();
        Client c = find("CBF-T1");
        assertEquals("Lyon", c.getIdentite().getVille());
        // The system number joins depot id and client id with a dash: depot 1 and client 42 give
        // "1-42".
        assertEquals(c.getClientPK().getIddepot() + "-" + c.getClientPK().getIdclient(), c.getNumclientsys());
        Clientlivraison l = c.getClientlivraisonCollection().iterator().next();
        assertEquals("Nantes", l.getIdentite().getVille());
        assertEquals(Boolean.TRUE, l.getIsactive());
        // the saved client stays selected: edit it and its delivery address
        panel.txtNom1.setText("Martin SA");
        panel.chkActive.setSelected(false);
        // Column 6 of the delivery row holds its active flag, which the assertions below read back
        // as FALSE.
        panel.tblLivraisons.setValueAt(false, 0, 6);
        panel.btnValider.doClick();
        c = find("CBF-T1");
        assertEquals("Martin SA", c.getIdentite().getNom1());
        assertEquals(Boolean.FALSE, c.getIsactive());
        // Still one delivery row after the second save, so the edit updated the existing row
        // instead of adding one.
        assertEquals(1, c.getClientlivraisonCollection().size());
        assertEquals(Boolean.FALSE, c.getClientlivraisonCollection().iterator().next().getIsactive());

        // the selection mode lists active clients only, and OK gives the chosen one
        panel.chkActive.setSelected(true);
        panel.btnValider.doClick();
        List<Client> valid = new ArrayList<Client>();
        CustomersBeansForms select = newForm(CustomersBeansForms.MODE_CUSTOMER.SELECT, valid);
        // A lowercase start of the edited name "Martin SA", so the single match shows the search
        // ignores case.
        select.txtRecherche.setText("martin s");
        // Fires the field's action listeners as pressing Enter would.
        select.txtRecherche.postActionEvent();
        assertEquals(1, select.listClients.getModel().getSize());
        select.listClients.setSelectedIndex(0);
        select.btnChoisir.doClick();
        assertEquals("CBF-T1", valid.get(0).getNumclient());
    }
}
