/*
 * Lists, reads, deletes, saves, validates and invoices the orders of a depot. saveCommande removes
 * deleted lines, creates an article for each free-text line, and persists or merges the order with
 * its keyed lines in one transaction. It then creates the new lines one by one through
 * LignecommandeJpaController and reads the order back. factureCommande works from the stored
 * lines. It creates a Facture, a Mouvement, one sale line per article line and stock lines with
 * stock updates, each in its own transaction, and finally marks the order. A failure partway
 * through factureCommande leaves the earlier steps committed.
 */
package app.services;

import app.common.exceptions.NonexistentEntityException;
import app.controller.FactureJpaController;
import app.controller.LignecommandeJpaController;
import app.controller.LignemouvementstockJpaController;
import app.controller.LignemouvementventeJpaController;
import app.stock.model.Article;
import app.stock.model.Client;
import app.stock.model.Commande;
import app.stock.model.CommandePK;
import app.stock.model.Depot;
import app.stock.model.Facture;
import app.stock.model.Lignecommande;
import app.stock.model.LignecommandePK;
import app.stock.model.Lignemouvementstock;
import app.stock.model.Lignemouvementvente;
import app.stock.model.Model;
import app.stock.model.Mouvement;
import app.stock.model.MouvementPK;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;
import app.stock.model.Stock;
import app.stock.model.ext.LignecommandeFreeArt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

/**
 * Orders of a depot and their lines.
 */
public class CommandeService {

    /**
     * This is the depot used for new keys, for the line and stock lookups and for invoicing.
     * getListCommande and getListLigneCommande take a depot argument instead.
     */
    private final Integer idDepot;
    private final EntityManagerFactory emf;

    public CommandeService(Integer idDepot, EntityManagerFactory emf) {
        this.idDepot = idDepot;
        this.emf = emf;
    }

    /**
     * The depot's orders, newest first: all of them, or only those not closed.
     */
    public List<Commande> getListCommande(Integer idDepot, boolean all) {
        EntityManager em = emf.createEntityManager();
        try {
            // An order counts as not closed when its isCmdClosed flag is null or false.
            TypedQuery<Commande> q = em.createQuery("SELECT c FROM Commande c WHERE c.commandePK.iddepot = :iddepot"
                    + (all ? "" : " AND (c.isCmdClosed IS NULL OR c.isCmdClosed = :closed)")
                    + " ORDER BY c.commandePK.idcommande DESC", Commande.class);
            if (!all) {
                // a boolean literal is sent as 0, which Derby does not compare with BOOLEAN
                q.setParameter("closed", Boolean.FALSE);
            }
            return q.setParameter("iddepot", idDepot).getResultList();
        } finally {
            em.close();
        }
    }

    public List<Lignecommande> getListLigneCommande(int idDepot, int idCommande) {
        EntityManager em = emf.createEntityManager();
        try {
            // The lines of one order, in line id order.
            return em.createQuery("SELECT l FROM Lignecommande l WHERE l.commande.commandePK.iddepot = :iddepot AND l.commande.commandePK.idcommande = :idcommande ORDER BY l.lignecommandePK.idlignecommande", Lignecommande.class)
                    .setParameter("iddepot", idDepot).setParameter("idcommande", idCommande).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Deletes the order; its lines go with it.
     */
    public void destroy(CommandePK id) throws NonexistentEntityException {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // find returns null for a missing key, which is turned into the exception below.
            Commande commande = em.find(Commande.class, id);
            if (commande == null) {
                throw new NonexistentEntityException("The commande with id " + id + " no longer exists.");
            }
            em.remove(commande);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /**
     * The order with its lines, or null.
     */
    public Commande findCommande(CommandePK id) {
        EntityManager em = emf.createEntityManager();
        try {
            Commande commande = em.find(Commande.class, id);
            if (commande != null) {
                // Calling size() loads the lazy lines before the manager closes.
                commande.getLignecommandeCollection().size();
            }
            return commande;
        } finally {
            em.close();
        }
    }

    /**
     * Stores the order and its lines and deletes the removed ones. A free-text line of lstNewModel
     * first gets a new article of its model whose free-text detail holds the text; every free line
     * (not an entity) is stored as a plain Lignecommande. Returns the order read back.
     */
    public Commande saveCommande(Commande commande, List<Lignecommande> lstDeleted, List<LignecommandeFreeArt> lstNewModel) throws Exception {
        // lstNew holds lines without a key, which are created after the order's commit. lstLC
        // holds the lines with a key, which stay in the collection merged with the order.
        List<Lignecommande> lstNew = new ArrayList<>();
        List<Lignecommande> lstLC = new ArrayList<>();
        // The caller's object and its original lines are kept so they can be put back on failure,
        // because the collection is replaced further down.
        Commande shown = commande;
        Collection<Lignecommande> lstShown = commande.getLignecommandeCollection();
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            for (Lignecommande lc : lstDeleted) {
                // A deleted line without a key was never stored, and one already removed is not
                // found; both are skipped.
                Lignecommande stored = lc.getLignecommandePK() == null ? null : em.find(Lignecommande.class, lc.getLignecommandePK());
                if (stored != null) {
                    em.remove(stored);
                }
            }
            for (LignecommandeFreeArt lcf : lstNewModel) {
                // When the model has several free-text specifications, the first returned is used.
                // When it has none, the detail is stored without a specification.
                List<Specification> specs = em.createQuery("SELECT ms.specification FROM ModeleSpecification ms WHERE ms.model.idmodel = :idmodel"
                        + " AND ms.specification.isfreetext = :freetext", Specification.class).setParameter("idmodel", lcf.getModel().getIdmodel())
                        .setParameter("freetext", Boolean.TRUE).getResultList();
                Specificationdetails sd = new Specificationdetails();
                sd.setDesignation(lcf.getFreeTextValue());
                sd.setIdspecification(specs.isEmpty() ? null : specs.get(0));
                // The detail is persisted before the article that holds it in its collection.
                em.persist(sd);
                Article art = new Article();
                art.setIdmodel(em.find(Model.class, lcf.getModel().getIdmodel()));
                art.setActive(Boolean.TRUE);
                art.setDatecreation(new Date());
                art.setSpecificationdetailsCollection(new ArrayList<Specificationdetails>());
                art.getSpecificationdetailsCollection().add(sd);
                em.persist(art);
                // The article is set on the free line itself. Where that same object is also in
                // the order's collection, the plain copy made below carries the article.
                lcf.setIdarticle(art);
            }
            if (commande.getLignecommandeCollection() != null) {
                for (Lignecommande lc : commande.getLignecommandeCollection()) {
                    Lignecommande line = lc;
                    // A free line is not stored as it is. It is copied field by field into a plain
                    // Lignecommande, and its key is not copied.
                    if (lc instanceof LignecommandeFreeArt) {
                        line = new Lignecommande();
                        line.setIdarticle(lc.getIdarticle());
                        line.setNb(lc.getNb());
                        line.setPuhtarticle(lc.getPuhtarticle());
                        line.setPuhtsolded(lc.getPuhtsolded());
                        line.setPuhtcmd(lc.getPuhtcmd());
                        line.setTx(lc.getTx());
                    }
                    // Each line is pointed at the order. A line without a key goes to lstNew, and
                    // a line with one goes to lstLC.
                    line.setCommande(commande);
                    (line.getLignecommandePK() == null ? lstNew : lstLC).add(line);
                }
            }
            // Only keyed lines are merged with the order; new lines are created separately after
            // the commit.
            commande.setLignecommandeCollection(lstLC);
            if (commande.getClient() != null) {
                // The client is swapped for the stored one, looked up by key. If no row matches,
                // find returns null and the order is saved without a client.
                commande.setClient(em.find(Client.class, commande.getClient().getClientPK()));
            }
            // A missing key or an idcommande of 0 both mean a new order. It is persisted with the
            // service's depot, and the key it holds after the commit is the one the new lines and
            // the read-back use.
            if (commande.getCommandePK() == null || commande.getCommandePK().getIdcommande() == 0) {
                commande.setCommandePK(new CommandePK(idDepot, 0));
                em.persist(commande);
            } else {
                // commande now refers to the managed copy, so later steps use the stored key
                // rather than the caller's object.
                commande = em.merge(commande);
            }
            em.getTransaction().commit();
        } catch (Exception ex) {
            // the caller keeps showing its lines
            shown.setLignecommandeCollection(lstShown);
            // The exception is rethrown after the caller's lines have been restored.
            throw ex;
        } finally {
            // This is reached with an active transaction only when the commit was not reached.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
        // Each new line is created in its own step after the order is committed. A failure in this
        // loop leaves the order saved with only the lines created before it.
        LignecommandeJpaController lcController = new LignecommandeJpaController(idDepot, emf);
        for (Lignecommande lc : lstNew) {
            lc.setCommande(commande);
            // LignecommandeJpaController.create leaves the key's depot at 0: the order's is given here.
            lc.setLignecommandePK(new LignecommandePK(commande.getCommandePK().getIddepot(), 0));
            lcController.create(lc);
        }
        // The caller receives a fresh copy with its lines, not the object it passed in.
        return findCommande(commande.getCommandePK());
    }

    /**
     * Marks the order validated today and stores it as saveCommande does.
     */
    public Commande validateCommande(Commande commande, List<Lignecommande> lstDeleted, List<LignecommandeFreeArt> lstNewModel) throws Exception {
        // The flags are set on the caller's object before the save, so they stay set on it even if
        // the save fails.
        commande.setIsCmdValidated(Boolean.TRUE);
        commande.setDateCmdValidated(new Date());
        return saveCommande(commande, lstDeleted, lstNewModel);
    }

    /**
     * Invoices the stored order: its Facture, a Mouvement FromCommande tied to it, a
     * Lignemouvementvente per article line and, for an article with a stock in the depot, a
     * Lignemouvementstock FROM_FACTURE that lowers that stock by the quantity. The order is then
     * marked invoiced and closed today. The sale and invoice tax columns hold rates as fractions.
     */
    public Facture factureCommande(Commande commande) throws Exception {
        // Only stored lines are invoiced, so unsaved edits on the passed order are ignored.
        List<Lignecommande> lstLC = getListLigneCommande(idDepot, commande.getCommandePK().getIdcommande());
        Date now = new Date();
        Depot depot;
        BigDecimal tht = BigDecimal.ZERO;
        // The total excluding tax is the sum of puhtcmd times quantity; lines without a puhtcmd
        // are skipped. For example, 10.00 × 3 and 2.50 × 4 give tht = 40.00.
        for (Lignecommande lc : lstLC) {
            if (lc.getPuhtcmd() != null) {
                tht = tht.add(lc.getPuhtcmd().multiply(lc.getNbBigDecimal()));
            }
        }
        Facture facture = new Facture();
        EntityManager em = emf.createEntityManager();
        try {
            // The depot is loaded once and stays detached. The invoice, the sale and stock lines
            // and StockService all share it.
            depot = em.find(Depot.class, idDepot);
        } finally {
            em.close();
        }
        facture.setDepot(depot);
        facture.setCommande(commande);
        facture.setClient(commande.getClient());
        facture.setIdtypefacture(Facture.TypeFacture.FromCommande.getNumTypeFacture());
        facture.setDatefacture(now);
        facture.setTht(tht);
        // A percentage becomes a fraction, for example 20 becomes 0.2. Dividing by 100 always ends
        // in an exact decimal, so the divide without a scale does not throw.
        facture.setTax(commande.getTx() == null ? null : commande.getTx().divide(new BigDecimal(100)));
        // The invoice is committed on its own, and its key is needed for the movement below.
        new FactureJpaController(idDepot, emf).create(facture);

        // The movement starts with 0 as its id and is typed as coming from an order.
        Mouvement mvt = new Mouvement(new MouvementPK(idDepot, 0), Mouvement.TypeMouvement.FromCommande.getNumTypeMouvement());
        int idLMV;
        em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            mvt.setDepot(em.getReference(Depot.class, idDepot));
            // This reference uses the key that the create above left in the invoice.
            mvt.setFacture(em.getReference(Facture.class, facture.getFacturePK()));
            mvt.setDateemvt(now);
            // The movement is closed as soon as it is created.
            mvt.setIsclosed(Boolean.TRUE);
            em.persist(mvt);
            em.getTransaction().commit();
            // The sale line's key is not generated: the next free one of the depot.
            Integer max = em.createQuery("SELECT MAX(l.lignemouvementventePK.idlignemouvementvente) FROM Lignemouvementvente l"
                    + " WHERE l.lignemouvementventePK.iddepot = :iddepot", Integer.class).setParameter("iddepot", idDepot).getSingleResult();
            // For example, a depot whose highest sale line id is 41 starts at 42, and a depot with
            // none starts at 1. The value is read once and then incremented in the loop.
            idLMV = max == null ? 1 : max + 1;
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
        LignemouvementventeJpaController lmvController = new LignemouvementventeJpaController(idDepot, emf);
        LignemouvementstockJpaController lmsController = new LignemouvementstockJpaController(idDepot, emf);
        StockService stockService = new StockService(depot, emf);
        for (Lignecommande lc : lstLC) {
            // A line without an article produces neither a sale line nor a stock change, and it
            // does not use up an id.
            if (lc.getIdarticle() == null) {
                continue;
            }
            Lignemouvementvente lmv = new Lignemouvementvente(idDepot, idLMV++);
            lmv.setDepot(depot);
            lmv.setMouvement(mvt);
            lmv.setIdarticle(lc.getIdarticle());
            lmv.setQte(lc.getNb());
            lmv.setPuaht(lc.getPuhtarticle());
            lmv.setPuvht(lc.getPuhtcmd());
            // Same conversion as the invoice tax: a percentage per line becomes a fraction.
            lmv.setTx(lc.getTx() == null ? null : lc.getTx().divide(new BigDecimal(100)));
            lmvController.create(lmv);
            // An article with no stock row in this depot is sold without a stock movement.
            Stock stock = stockService.getStock(idDepot, lc.getIdarticle().getIdarticle());
            if (stock != null) {
                Lignemouvementstock lms = new Lignemouvementstock();
                lms.setDepot(depot);
                lms.setMouvement(mvt);
                lms.setIddepotsource(depot);
                lms.setIdarticle(lc.getIdarticle());
                lms.setIdtypemouvementstock(Lignemouvementstock.TYPE_MOUVEMENT.FROM_FACTURE);
                // A null current quantity counts as 0. intValue drops any fraction of the
                // quantity. For example, 10 in stock with 3 ordered gives 10 before and 7 after,
                // while 2 in stock with 5 ordered gives -3.
                int qte = stock.getQtecourante() == null ? 0 : stock.getQtecourante();
                lms.setQteavant(qte);
                lms.setQteapres(qte - lc.getNbBigDecimal().intValue());
                lmsController.create(lms);
                // The stock row is merged in its own transaction after its stock line has been
                // created.
                stock.setQtecourante(lms.getQteapres());
                em = emf.createEntityManager();
                try {
                    em.getTransaction().begin();
                    em.merge(stock);
                    em.getTransaction().commit();
                } finally {
                    if (em.getTransaction().isActive()) {
                        em.getTransaction().rollback();
                    }
                    em.close();
                }
            }
        }
        em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // The order is re-read by its key, and the flags are set on the managed instance. The
            // commande the caller passed keeps its old flags.
            Commande c = em.find(Commande.class, commande.getCommandePK());
            c.setIsCmdFactured(Boolean.TRUE);
            c.setDateCmdFactured(now);
            c.setIsCmdClosed(Boolean.TRUE);
            c.setDateCmdClosed(now);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
        // The invoice is returned as it stood after its create call.
        return facture;
    }
}
