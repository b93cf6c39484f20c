/*
 * Supplier screen built on IdentiteBeanForm that adds a ticked list of all models to the reference
 * and address fields. doLoadServices builds a model service and the supplier controller. Each
 * supplier shown reloads the whole model list, ticking those in its collection. On Add or Apply,
 * the ticked models become its collection. modeleCheckList, the checklist model, links the showing
 * to the recording.
 */
package app.stock.gfx.internalpanel;

import app.controller.CommonEntitieJpaController;
import app.controller.FournisseurJpaController;
import app.main.UtilsClientGFX;
import app.services.ModelService;
import app.stock.gfx.utils.LoaderTools;
import app.stock.model.Fournisseur;
import app.stock.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.EntityManagerFactory;
import javax.swing.DefaultComboBoxModel;

/**
 * Suppliers: reference, name and address, and the models each supplies (a ticked list of every
 * model).
 */
public class FournisseurBeanForm extends IdentiteBeanForm<Fournisseur> {

    private FournisseurJpaController fournisseurController;
    /**
     * Built with the depot's id in doLoadServices; init runs that before doLoadList, whose
     * doShowEntitie(null) already needs it.
     */
    private ModelService modelService;
    /**
     * Given back to LoaderTools on each reload and read by doFillEntitie, so it holds the model
     * list last shown.
     */
    private DefaultComboBoxModel modeleCheckList;

    public FournisseurBeanForm() {
    }

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("menu_fournisseur");
    }

    @Override
    protected CommonEntitieJpaController<Fournisseur, Integer> doLoadServices(EntityManagerFactory emf) {
        modelService = new ModelService(depot.getIddepot(), emf);
        fournisseurController = new FournisseurJpaController(depot, emf);
        return fournisseurController;
    }

    @Override
    protected List<Fournisseur> findAll() {
        return fournisseurController.findFournisseurEntities();
    }

    @Override
    protected Fournisseur newEntitie() {
        return new Fournisseur();
    }

    /**
     * Every model, ticked where the supplier supplies it (none for null).
     */
    @Override
    protected void doShowEntitie(Fournisseur fournisseur) {
        super.doShowEntitie(fournisseur);
        // The supplier's collection is copied into a new list, so whatever loadCheckedList does
        // with that list leaves the entity's own collection as it was.
        modeleCheckList = LoaderTools.loadCheckedList(modelService.findModelEntities(),
                fournisseur != null ? new ArrayList<Model>(fournisseur.getModelCollection()) : null, modeleCheckList, listModeles);
    }

    @Override
    protected void doFillEntitie(Fournisseur fournisseur) {
        fournisseur.setModelCollection((List<Model>) LoaderTools.getChekedItem(modeleCheckList));
    }

    @Override
    protected void initComponentsSupp() {
        // This runs from the superclass constructor, before this class's field initializers; these
        // component fields have none, so what is assigned here is kept.
        lblModeles = new javax.swing.JLabel();
        jScrollPaneModeles = new javax.swing.JScrollPane();
        listModeles = new javax.swing.JList();

        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language");
        lblModeles.setText(bundle.getString("lbl_modeles_fournis")); // NOI18N
        listModeles.setVisibleRowCount(4);
        LoaderTools.addCheckToggle(listModeles);
        jScrollPaneModeles.setViewportView(listModeles);

        panelSupp.setLayout(new java.awt.BorderLayout());
        panelSupp.add(lblModeles, java.awt.BorderLayout.NORTH);
        panelSupp.add(jScrollPaneModeles, java.awt.BorderLayout.CENTER);
    }

    private javax.swing.JLabel lblModeles;
    private javax.swing.JScrollPane jScrollPaneModeles;
    javax.swing.JList listModeles;
}
