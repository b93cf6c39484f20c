/*
 * Shared list-and-form screen for entities that carry a reference and an Identite. init asks the
 * subclass for its controller, fills the list from findAll and clears the form. Picking a row
 * shows that entity; Add, Apply and Delete write through the controller and reload the list, which
 * clears the form again. Subclass hooks fit in at fixed points: initComponentsSupp after the base
 * components, doShowEntitie to show more, and doFillEntitie to copy more before recording.
 * currentEntitie, set only by doShowEntitie, is the row that Apply and Delete act on.
 */
package app.stock.gfx.internalpanel;

import app.controller.CommonEntitieJpaController;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.common.CommonJPanel;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.Identite;
import app.stock.model.IdentitePK;
import app.stock.model.IdentiteEntities;

import java.awt.Cursor;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * List, create, edit and delete of entities known by a reference and an Identite (name and
 * address): the screen of FabricantBeanForm and FournisseurBeanForm. panelSupp takes what a
 * subclass shows more.
 */
public abstract class IdentiteBeanForm<T extends IdentiteEntities> extends CommonJPanel {

    /**
     * Returned by doLoadServices in init; every write, and the EntityManager that stores the
     * identite, come from it.
     */
    protected CommonEntitieJpaController<T, Integer> controller;
    /**
     * The list's model, rebuilt by each doLoadList; a selected index maps to its entity through
     * getData.
     */
    private ModeleDataComboGeneric<T> modeleEntities;
    /**
     * Null whenever nothing is shown, and doShowEntitie then disables Apply and Delete.
     */
    private T currentEntitie = null;

    public IdentiteBeanForm() {
        // The client's depot is handed to CommonJPanel; doRecord and the subclasses read it back
        // as depot.
        super(UtilsClientGFX.getDepot());
        initComponents();
        // Subclass components come after the base ones, since they go into panelSupp, which
        // initComponents creates.
        initComponentsSupp();
    }

    /**
     * Gives the controller of the entity (and builds the other services of the subclass).
     */
    protected abstract CommonEntitieJpaController<T, Integer> doLoadServices(EntityManagerFactory emf);

    /**
     * Called only by doLoadList, after doLoadServices has run, so a subclass may use the
     * controller it built there.
     */
    protected abstract List<T> findAll();

    /**
     * A fresh, unsaved entity for Add; doRecord then fills its reference and identite from the
     * fields.
     */
    protected abstract T newEntitie();

    /**
     * Builds the subclass's components into panelSupp.
     */
    protected void initComponentsSupp() {
    }

    /**
     * Copies the subclass's fields onto the entity before it is recorded.
     */
    protected void doFillEntitie(T entitie) {
    }

    @Override
    public void init(Boolean reinitComponent) {
        // Rebuilding drops every child component and creates them again, the subclass's included,
        // so each component field is replaced.
        if (reinitComponent) {
            removeAll();
            initComponents();
            initComponentsSupp();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Services are rebuilt on every init, from the EntityManagerFactory that CommonService
        // holds at that moment, before the list that needs them is loaded.
        controller = doLoadServices(CommonService.getCurrentEMF());
        doLoadList();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    protected void doLoadList() {
        // findAll's result becomes the list model as it is, so the list shows entities in the
        // order findAll returns them.
        modeleEntities = new ModeleDataComboGeneric<T>(findAll());
        listEntities.setModel(modeleEntities);
        // Clearing the form keeps currentEntitie in step with a list that may no longer hold it,
        // for example after a delete.
        doShowEntitie(null);
    }

    /**
     * Shows the identite's nom1, nom2, adresse1, codepostal and ville in these five fields.
     */
    public static void doShowIdentite(Identite identite, javax.swing.JTextField... fields) {
        // Needs at least five fields, in this order: a sixth is ignored, and with four the fifth
        // access throws ArrayIndexOutOfBoundsException.
        fields[0].setText(identite.getNom1());
        fields[1].setText(identite.getNom2());
        fields[2].setText(identite.getAdresse1());
        fields[3].setText(identite.getCodepostal());
        fields[4].setText(identite.getVille());
    }

    /**
     * Copies the five fields back (nom1, nom2, adresse1, codepostal, ville).
     */
    public static void doFillIdentite(Identite identite, javax.swing.JTextField... fields) {
        // The field order matches doShowIdentite's, so each shown value goes back to the property
        // it came from.
        identite.setNom1(fields[0].getText());
        identite.setNom2(fields[1].getText());
        identite.setAdresse1(fields[2].getText());
        identite.setCodepostal(fields[3].getText());
        identite.setVille(fields[4].getText());
    }

    /**
     * Shows the entity in the fields (empty fields for null); Apply and Delete work on it.
     */
    protected void doShowEntitie(T entitie) {
        currentEntitie = entitie;
        // An entity without an identite is shown the same way as null, through a new Identite.
        Identite identite = entitie != null && entitie.getIdentite() != null ? entitie.getIdentite() : new Identite();
        // Null text leaves the reference field empty.
        txtReference.setText(entitie != null ? entitie.getReference() : null);
        doShowIdentite(identite, txtNom1, txtNom2, txtAdresse1, txtCodepostal, txtVille);
        btnValider.setEnabled(entitie != null);
        btnSupp.setEnabled(entitie != null);
    }

    /**
     * The identite is stored first, in its own transaction, since the controllers link only a
     * stored one; then the entity is created or edited. An edit starts from the stored entity,
     * not the list's copy, whose collections may be out of date.
     */
    @SuppressWarnings("unchecked")
    private void doRecord(T entitie, boolean isNew) {
        // This EntityManager serves only the lookup and the identite merge, and the finally block
        // closes it even after a failure.
        EntityManager em = controller.getEntityManager();
        if (!isNew) {
            entitie = (T) em.find(entitie.getClass(), entitie.getId());
            // clear detaches the fetched entity, so em does not track the changes made below; only
            // controller.edit writes them.
            em.clear();
        }
        // A new identite gets a key made of the depot's id and 0. Every identite is tied to the
        // current depot before the fields are copied in.
        Identite identite = entitie.getIdentite() != null ? entitie.getIdentite() : new Identite(new IdentitePK(depot.getIddepot(), 0));
        identite.setDepot(depot);
        doFillIdentite(identite, txtNom1, txtNom2, txtAdresse1, txtCodepostal, txtVille);
        entitie.setReference(txtReference.getText());
        // doFillEntitie runs before any write, so the subclass's values go into the same create or
        // edit.
        doFillEntitie(entitie);
        try {
            em.getTransaction().begin();
            // merge returns a managed copy, and that copy, not the local identite, is what gets
            // linked to the entity.
            entitie.setIdentite(em.merge(identite));
            em.getTransaction().commit();
            // If create or edit throws, the identite committed just before stays stored; the error
            // goes to the log and the status line.
            if (isNew) {
                controller.create(entitie);
            } else {
                controller.edit(entitie);
            }
            // Status messages name the identite by nom1, as typed in the form.
            UtilsClientGFX.addStatusCommentWithKey("OK_RECORED", identite.getNom1());
        } catch (Exception ex) {
            Logger.getLogger(IdentiteBeanForm.class.getName()).log(Level.SEVERE, null, ex);
            UtilsClientGFX.addStatusCommentWithKey("ERR_RECORDED", identite.getNom1(), ex.getLocalizedMessage());
        } finally {
            em.close();
        }
        // The list is reloaded whether or not the record succeeded, which also clears the form.
        doLoadList();
    }

    private void listEntitiesValueChanged(javax.swing.event.ListSelectionEvent evt) {
        // Only the last event of a selection change is handled, so dragging through rows shows
        // just the row where the drag ends.
        if (!evt.getValueIsAdjusting()) {
            doShowEntitie(modeleEntities.getData(listEntities.getSelectedIndex()));
        }
    }

    private void btnAjouterActionPerformed(java.awt.event.ActionEvent evt) {
        // Add records a new entity from the current field values, whichever row is selected.
        doRecord(newEntitie(), true);
    }

    private void btnValiderActionPerformed(java.awt.event.ActionEvent evt) {
        // Reached only while an entity is shown, since doShowEntitie disables this button
        // otherwise.
        doRecord(currentEntitie, false);
    }

    private void btnSuppActionPerformed(java.awt.event.ActionEvent evt) {
        // The public value is read before destroy, so the message can still name the removed
        // entity.
        String str = currentEntitie.getPublicValue();
        try {
            controller.destroy(currentEntitie.getId());
            UtilsClientGFX.addStatusCommentWithKey("OK_REMOVE", str);
        } catch (Exception ex) {
            Logger.getLogger(IdentiteBeanForm.class.getName()).log(Level.SEVERE, null, ex);
            UtilsClientGFX.addStatusCommentWithKey("ERR_REMOVE", str, ex.getLocalizedMessage());
        }
        // The reload also clears the form, so currentEntitie no longer points at the removed row.
        doLoadList();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        listEntities = new javax.swing.JList();
        lblReference = new javax.swing.JLabel();
        lblNom1 = new javax.swing.JLabel();
        lblNom2 = new javax.swing.JLabel();
        lblAdresse1 = new javax.swing.JLabel();
        lblCodepostal = new javax.swing.JLabel();
        lblVille = new javax.swing.JLabel();
        txtReference = new javax.swing.JTextField();
        txtNom1 = new javax.swing.JTextField();
        txtNom2 = new javax.swing.JTextField();
        txtAdresse1 = new javax.swing.JTextField();
        txtCodepostal = new javax.swing.JTextField();
        txtVille = new javax.swing.JTextField();
        panelSupp = new javax.swing.JPanel();
        jPanelButtons = new javax.swing.JPanel();
        btnAjouter = new javax.swing.JButton();
        btnValider = new javax.swing.JButton();
        btnSupp = new javax.swing.JButton();

        // Single selection makes getSelectedIndex the one row that the form shows.
        listEntities.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        listEntities.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listEntitiesValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listEntities);

        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language");
        lblReference.setText(bundle.getString("lbl_reference")); // NOI18N
        lblNom1.setText(bundle.getString("lbl_nom1")); // NOI18N
        lblNom2.setText(bundle.getString("lbl_nom2")); // NOI18N
        lblAdresse1.setText(bundle.getString("lbl_adresse1")); // NOI18N
        lblCodepostal.setText(bundle.getString("lbl_codepostal")); // NOI18N
        lblVille.setText(bundle.getString("lbl_ville")); // NOI18N

        btnAjouter.setText(bundle.getString("btn_ajouter")); // NOI18N
        btnAjouter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjouterActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnAjouter);

        btnValider.setText(bundle.getString("valider")); // NOI18N
        btnValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValiderActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnValider);

        btnSupp.setText(bundle.getString("suppression")); // NOI18N
        btnSupp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSuppActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnSupp);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The list fills the left column. Labels, text fields, panelSupp and the buttons stack on
        // the right, and panelSupp takes the spare height.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblReference)
                            .addComponent(lblNom1)
                            .addComponent(lblNom2)
                            .addComponent(lblAdresse1)
                            .addComponent(lblCodepostal)
                            .addComponent(lblVille))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtReference, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .addComponent(txtNom1)
                            .addComponent(txtNom2)
                            .addComponent(txtAdresse1)
                            .addComponent(txtCodepostal)
                            .addComponent(txtVille)))
                    .addComponent(panelSupp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelButtons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblReference)
                            .addComponent(txtReference, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblNom1)
                            .addComponent(txtNom1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblNom2)
                            .addComponent(txtNom2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblAdresse1)
                            .addComponent(txtAdresse1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblCodepostal)
                            .addComponent(txtCodepostal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblVille)
                            .addComponent(txtVille, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(panelSupp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
    }// </editor-fold>

    private javax.swing.JScrollPane jScrollPane1;
    protected javax.swing.JList listEntities;
    private javax.swing.JLabel lblReference;
    private javax.swing.JLabel lblNom1;
    private javax.swing.JLabel lblNom2;
    private javax.swing.JLabel lblAdresse1;
    private javax.swing.JLabel lblCodepostal;
    private javax.swing.JLabel lblVille;
    protected javax.swing.JTextField txtReference;
    protected javax.swing.JTextField txtNom1;
    protected javax.swing.JTextField txtNom2;
    protected javax.swing.JTextField txtAdresse1;
    protected javax.swing.JTextField txtCodepostal;
    protected javax.swing.JTextField txtVille;
    /**
     * Empty until initComponentsSupp fills it; the subclass sets its layout.
     */
    protected javax.swing.JPanel panelSupp;
    private javax.swing.JPanel jPanelButtons;
    protected javax.swing.JButton btnAjouter;
    protected javax.swing.JButton btnValider;
    protected javax.swing.JButton btnSupp;
}
