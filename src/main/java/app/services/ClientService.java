package app.services;

import app.controller.ClientlivraisonJpaController;
import app.stock.model.Client;
import app.stock.model.ClientPK;
import app.stock.model.Clientlivraison;
import app.stock.model.ClientlivraisonPK;
import app.stock.model.Identite;
import app.stock.model.IdentitePK;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

/**
 * Clients of a depot, with their name and address (Identite), and their delivery addresses through
 * the controller's CRUD.
 */
public class ClientService extends ClientlivraisonJpaController {

    public ClientService(Integer idDepot, EntityManagerFactory emf) {
        super(idDepot, emf);
    }

    /**
     * The depot's clients whose numbers, names or city hold the text (any case), by name; only the
     * active ones if asked.
     */
    public List<Client> findClients(String text, boolean onlyActive) {
        EntityManager em = getEntityManager();
        try {
            TypedQuery<Client> q = em.createQuery("SELECT c FROM Client c LEFT JOIN c.identite i WHERE c.clientPK.iddepot = :iddepot"
                    + (onlyActive ? " AND c.isactive = :active" : "")
                    + " AND (LOWER(c.numclientsys) LIKE :txt OR LOWER(c.numclient) LIKE :txt OR LOWER(i.nom1) LIKE :txt"
                    + " OR LOWER(i.nom2) LIKE :txt OR LOWER(i.ville) LIKE :txt) ORDER BY i.nom1, c.clientPK.idclient", Client.class)
                    .setParameter("iddepot", idDepot).setParameter("txt", "%" + text.toLowerCase() + "%");
            return onlyActive ? q.setParameter("active", Boolean.TRUE).getResultList() : q.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * The client's delivery addresses, in the order they were added.
     */
    public List<Clientlivraison> findLivraisons(Client client) {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("SELECT l FROM Clientlivraison l WHERE l.client = :client ORDER BY l.clientlivraisonPK.idcl", Clientlivraison.class)
                    .setParameter("client", client).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Creates (no key yet) or edits the client with its identite. A new client gets its key and
     * its numclientsys "depot-id" from here.
     */
    public void record(Client client) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            client.setIdentite(recordIdentite(em, client.getIdentite()));
            if (client.getClientPK() == null) {
                client.setClientPK(new ClientPK(idDepot, 0));
                em.persist(client);
                em.flush();
                client.setNumclientsys(idDepot + "-" + client.getClientPK().getIdclient());
            } else {
                em.merge(client);
            }
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    /**
     * Stores the delivery address's identite, then creates the address (its idcl is the depot's
     * next one) or edits it.
     */
    public void recordLivraison(Clientlivraison livraison) throws Exception {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            livraison.setIdentite(recordIdentite(em, livraison.getIdentite()));
            Integer max = em.createQuery("SELECT MAX(l.clientlivraisonPK.idcl) FROM Clientlivraison l WHERE l.clientlivraisonPK.iddepot = :iddepot", Integer.class)
                    .setParameter("iddepot", idDepot).getSingleResult();
            em.getTransaction().commit();
            if (livraison.getClientlivraisonPK() == null) {
                livraison.setClientlivraisonPK(new ClientlivraisonPK(idDepot, max == null ? 1 : max + 1));
                create(livraison);
            } else {
                edit(livraison);
            }
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    private Identite recordIdentite(EntityManager em, Identite identite) {
        if (identite.getIdentitePK() == null) {
            identite.setIdentitePK(new IdentitePK(idDepot, 0));
            em.persist(identite);
            return identite;
        }
        return em.merge(identite);
    }
}
