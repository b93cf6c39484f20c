/*
 * Holds the working depot's id and the EntityManagerFactory for its subclasses, and declares the
 * create, edit and destroy methods each of them must supply. It also runs a one-attribute equality
 * query for any entity class, using a short-lived EntityManager.
 */
package app.controller;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.stock.model.Depot;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Base of the JPA controllers: the working depot and a factory that gives a new EntityManager on
 * each call, which the caller closes.
 */
public abstract class CommonEntitieJpaController<T, ID> {

    /**
     * Null when the controller is built from a null Depot.
     */
    protected Integer idDepot;
    protected EntityManagerFactory emf = null;

    public CommonEntitieJpaController(Integer idDepot, EntityManagerFactory emf) {
        this.idDepot = idDepot;
        this.emf = emf;
    }

    public CommonEntitieJpaController(Depot depot, EntityManagerFactory emf) {
        this(depot != null ? depot.getIddepot() : null, emf);
    }

    public EntityManager getEntityManager() {
        // The caller must close the returned manager; getValuesByParameter does so in its finally
        // block.
        return emf.createEntityManager();
    }

    public abstract void create(T entity) throws PreexistingEntityException, Exception;

    public abstract void edit(T entity) throws IllegalOrphanException, NonexistentEntityException, Exception;

    public abstract void destroy(ID id) throws IllegalOrphanException, NonexistentEntityException;

    /**
     * Entities of class c whose attribute equals value.
     */
    public <E> List<E> getValuesByParameter(Class<E> c, String attribute, Object value) {
        EntityManager em = getEntityManager();
        try {
            // The JPQL is built from the class's simple name, which must match the entity name,
            // and from attribute, which may be a path such as idmodel.idmodel. The manager is
            // closed before the caller uses the results, so any lazy relation not yet loaded stays
            // unloaded.
            return em.createQuery("SELECT e FROM " + c.getSimpleName() + " e WHERE e." + attribute + " = :value", c)
                    .setParameter("value", value).getResultList();
        } finally {
            em.close();
        }
    }
}
