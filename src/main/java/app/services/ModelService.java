/*
 * Creates, edits, deletes and lists product models, and lists taxes for a model's preferred tax.
 * Every method opens its own EntityManager and closes it in finally, and each write runs in a
 * single transaction. Tax, parent model and manufacturer given by the caller are swapped for
 * references loaded by id. The parent's and manufacturer's model lists are updated in memory
 * alongside the model's own fields. destroy queries the model's articles before its transaction
 * starts and refuses the delete while any remain.
 */
package app.services;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.stock.model.Article;
import app.stock.model.Fabricant;
import app.stock.model.Fournisseur;
import app.stock.model.Model;
import app.stock.model.ModeleSpecification;
import app.stock.model.Tax;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;

/**
 * Product models.
 */
public class ModelService {

    /**
     * Factory from which each method opens its own EntityManager.
     */
    private final EntityManagerFactory emf;

    public ModelService(Integer idDepot, EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Every model by designation.
     */
    public List<Model> findModelEntities() {
        EntityManager em = emf.createEntityManager();
        try {
            // idmodel as second key keeps models with the same designation in a fixed order.
            return em.createQuery("SELECT m FROM Model m ORDER BY m.designation, m.idmodel", Model.class).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Every model, as findModelEntities(): its one caller asks for all of them.
     */
    public List<Model> findModelEntities(boolean all, int maxResults, int firstResult, boolean unused) {
        return findModelEntities();
    }

    /**
     * Stores a new model. Tax, parent and manufacturer are attached by id, and the parent's and
     * manufacturer's model collections get the new model. Specifications are stored apart
     * (ModelSpecificationService), once the model has its id.
     */
    public void create(Model model) {
        // Null collections are replaced by empty lists before persisting, so code that reads them
        // later gets an empty list, not null.
        if (model.getModeleSpecificationCollection() == null) {
            model.setModeleSpecificationCollection(new ArrayList<ModeleSpecification>());
        }
        if (model.getModelCollection() == null) {
            model.setModelCollection(new ArrayList<Model>());
        }
        if (model.getArticleCollection() == null) {
            model.setArticleCollection(new ArrayList<Article>());
        }
        EntityManager em = null;
        try {
            em = emf.createEntityManager();
            em.getTransaction().begin();
            Tax tax = model.getIdpreferedtax();
            if (tax != null) {
                // Only the id of the given tax is used; getReference yields a proxy for it without
                // loading the row, and the tax's other fields are ignored.
                model.setIdpreferedtax(em.getReference(Tax.class, tax.getIdtax()));
            }
            Model parent = model.getIdmodelparent();
            if (parent != null) {
                parent = em.getReference(Model.class, parent.getIdmodel());
                model.setIdmodelparent(parent);
            }
            Fabricant fabricant = model.getIdfabricant();
            if (fabricant != null) {
                fabricant = em.getReference(Fabricant.class, fabricant.getIdfabricant());
                model.setIdfabricant(fabricant);
            }
            // The stored links come from the fields set above; the adds below keep the parent's
            // and manufacturer's in-memory lists in step with them.
            em.persist(model);
            if (parent != null) {
                parent.getModelCollection().add(model);
            }
            if (fabricant != null) {
                fabricant.getModelCollection().add(model);
            }
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Writes the designation, flags, tax, parent and manufacturer onto the stored model; its
     * specifications, articles and children are left as stored.
     */
    public void edit(Model model) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = emf.createEntityManager();
            em.getTransaction().begin();
            // The stored model is loaded and fields are copied onto it, instead of merging the
            // given object, so its collections are never overwritten.
            Model persistentModel = em.find(Model.class, model.getIdmodel());
            if (persistentModel == null) {
                throw new NonexistentEntityException("The model with id " + model.getIdmodel() + " no longer exists.");
            }
            Model parentOld = persistentModel.getIdmodelparent();
            // New parent and manufacturer are references by id; a null on the given model clears
            // the link.
            Model parentNew = model.getIdmodelparent() == null ? null : em.getReference(Model.class, model.getIdmodelparent().getIdmodel());
            Fabricant fabricantOld = persistentModel.getIdfabricant();
            Fabricant fabricantNew = model.getIdfabricant() == null ? null : em.getReference(Fabricant.class, model.getIdfabricant().getIdfabricant());
            persistentModel.setDesignation(model.getDesignation());
            persistentModel.setIsprestation(model.getIsprestation());
            persistentModel.setIsfreetext(model.isIsfreetext());
            persistentModel.setIdpreferedtax(model.getIdpreferedtax() == null ? null : em.getReference(Tax.class, model.getIdpreferedtax().getIdtax()));
            persistentModel.setIdmodelparent(parentNew);
            persistentModel.setIdfabricant(fabricantNew);
            // Both sides are kept in step, as the controllers do, so cached collections stay right.
            if (parentOld != null && !parentOld.equals(parentNew)) {
                // Moving a model from parent 5 to parent 8 removes it from 5's list here and adds
                // it to 8's below; keeping parent 5 runs neither branch.
                parentOld.getModelCollection().remove(persistentModel);
            }
            if (parentNew != null && !parentNew.equals(parentOld)) {
                parentNew.getModelCollection().add(persistentModel);
            }
            if (fabricantOld != null && !fabricantOld.equals(fabricantNew)) {
                fabricantOld.getModelCollection().remove(persistentModel);
            }
            if (fabricantNew != null && !fabricantNew.equals(fabricantOld)) {
                fabricantNew.getModelCollection().add(persistentModel);
            }
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Deletes the model with its specification links. A model that still has articles is refused
     * with IllegalOrphanException (one message per article); its child models become top-level.
     */
    public void destroy(Integer id) throws IllegalOrphanException, NonexistentEntityException {
        EntityManager em = null;
        try {
            em = emf.createEntityManager();
            Model model;
            try {
                // getReference may defer the lookup; an EntityNotFoundException from it or from
                // the getter call below becomes NonexistentEntityException.
                model = em.getReference(Model.class, id);
                model.getIdmodel();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The model with id " + id + " no longer exists.", enfe);
            }
            // Articles are read from the database, since they are linked from the article side.
            List<String> illegalOrphanMessages = null;
            // Each linked article adds one message, e.g. articles 12 and 40 give "Article 12" and
            // "Article 40"; with none the list stays null and the delete goes on.
            for (Article article : em.createQuery("SELECT a FROM Article a WHERE a.idmodel = :model", Article.class)
                    .setParameter("model", model).getResultList()) {
                if (illegalOrphanMessages == null) {
                    illegalOrphanMessages = new ArrayList<String>();
                }
                illegalOrphanMessages.add("Article " + article.getIdarticle());
            }
            if (illegalOrphanMessages != null) {
                throw new IllegalOrphanException(illegalOrphanMessages);
            }
            // The transaction starts only after the article check, so a refused delete writes
            // nothing.
            em.getTransaction().begin();
            if (model.getIdmodelparent() != null) {
                model.getIdmodelparent().getModelCollection().remove(model);
            }
            if (model.getIdfabricant() != null) {
                model.getIdfabricant().getModelCollection().remove(model);
            }
            // Children are kept; only their parent field is cleared, in the same commit as the
            // delete.
            for (Model child : model.getModelCollection()) {
                child.setIdmodelparent(null);
            }
            // Each supplier's list of models drops this model in the same transaction.
            for (Fournisseur fournisseur : model.getFournisseurCollection()) {
                fournisseur.getModelCollection().remove(model);
            }
            // The links go with the model (cascade); the specifications forget them.
            for (ModeleSpecification modeleSpecification : model.getModeleSpecificationCollection()) {
                modeleSpecification.getSpecification().getModeleSpecificationCollection().remove(modeleSpecification);
            }
            em.remove(model);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Every tax by rate, for the preferred tax of a model.
     */
    public List<Tax> findTaxEntities() {
        EntityManager em = emf.createEntityManager();
        try {
            // Taxes come in ascending order of valeur.
            return em.createQuery("SELECT t FROM Tax t ORDER BY t.valeur", Tax.class).getResultList();
        } finally {
            em.close();
        }
    }
}
