/*
 * Creates, edits, deletes and lists suppliers. Each write opens its own EntityManager and
 * transaction and closes it in finally. Before the supplier is persisted or merged, attach swaps
 * its identite and models for managed references. After that step the code updates the models'
 * supplier collections by hand so they match the supplier's own collection.
 */
package app.controller;

import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Depot;
import app.stock.model.Fournisseur;
import app.stock.model.Identite;
import app.stock.model.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;

/**
 * Controller for Fournisseur. Each create, edit and destroy runs in its own EntityManager and
 * transaction. The supplier owns the links to its models (FOURNISSEUR_MODEL); the models' supplier
 * collections are kept in step.
 */
public class FournisseurJpaController extends CommonEntitieJpaController<Fournisseur, Integer> implements Serializable {

    public FournisseurJpaController(Depot depot, EntityManagerFactory emf) {
        super(depot, emf);
    }

    @Override
    public void create(Fournisseur fournisseur) {
        // A null collection becomes an empty list so that attach and the loop below can iterate
        // over it.
        if (fournisseur.getModelCollection() == null) {
            fournisseur.setModelCollection(new ArrayList<Model>());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // Must run before persist so the supplier refers to managed rows rather than detached
            // copies.
            attach(em, fournisseur);
            em.persist(fournisseur);
            for (Model model : fournisseur.getModelCollection()) {
                // Only the in-memory inverse side is updated here; the supplier's collection is
                // the side that is written.
                model.getFournisseurCollection().add(fournisseur);
            }
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    @Override
    public void edit(Fournisseur fournisseur) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The stored supplier is loaded before the merge so its current models can be compared
            // with the new ones.
            Fournisseur persistentFournisseur = em.find(Fournisseur.class, fournisseur.getIdfournisseur());
            if (persistentFournisseur == null) {
                throw new NonexistentEntityException("The fournisseur with id " + fournisseur.getIdfournisseur() + " no longer exists.");
            }
            // Copied before the merge, which replaces the stored collection.
            Collection<Model> modelCollectionOld = new ArrayList<Model>(persistentFournisseur.getModelCollection());
            attach(em, fournisseur);
            // The merged managed instance replaces the argument, so the comparisons below run
            // against the collection that will be written.
            fournisseur = em.merge(fournisseur);
            // A model that was linked before but is no longer in the collection drops the supplier
            // from its own collection. For example, with old models {A, B} and new {B, C}, A loses
            // the supplier here and C gains it in the next loop. Both loops rely on Model's equals
            // through contains.
            for (Model model : modelCollectionOld) {
                if (!fournisseur.getModelCollection().contains(model)) {
                    model.getFournisseurCollection().remove(fournisseur);
                }
            }
            for (Model model : fournisseur.getModelCollection()) {
                if (!modelCollectionOld.contains(model)) {
                    model.getFournisseurCollection().add(fournisseur);
                }
            }
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    @Override
    public void destroy(Integer id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Fournisseur fournisseur;
            try {
                // getReference can defer the lookup of the row until first access, so the access
                // is made inside this try. That way a missing row becomes a
                // NonexistentEntityException.
                fournisseur = em.getReference(Fournisseur.class, id);
                fournisseur.getIdfournisseur();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The fournisseur with id " + id + " no longer exists.", enfe);
            }
            // The links go with the supplier; its models are kept.
            for (Model model : fournisseur.getModelCollection()) {
                model.getFournisseurCollection().remove(fournisseur);
            }
            // Runs after the loop that unlinks the supplier from its models.
            em.remove(fournisseur);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Fournisseur> findFournisseurEntities() {
        EntityManager em = getEntityManager();
        try {
            // Returns every supplier ordered by id; the working depot is not used as a filter.
            return em.createQuery("SELECT f FROM Fournisseur f ORDER BY f.idfournisseur", Fournisseur.class).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Swaps the identite and the models for managed references to the stored rows.
     */
    private static void attach(EntityManager em, Fournisseur fournisseur) {
        // getReference can return a proxy without reading the row. A key that does not exist may
        // therefore only fail at flush or commit, not here.
        Identite identite = fournisseur.getIdentite();
        if (identite != null) {
            fournisseur.setIdentite(em.getReference(Identite.class, identite.getIdentitePK()));
        }
        // A new list replaces the caller's collection, so the caller's model objects themselves
        // are left as they were.
        Collection<Model> attachedModelCollection = new ArrayList<Model>();
        for (Model model : fournisseur.getModelCollection()) {
            attachedModelCollection.add(em.getReference(Model.class, model.getIdmodel()));
        }
        fournisseur.setModelCollection(attachedModelCollection);
    }
}
