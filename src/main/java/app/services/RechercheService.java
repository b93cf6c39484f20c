package app.services;

import app.services.utils.CommonService;
import app.stock.model.CommonEntities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Free-text search over articles and models. A text shorter than minLength finds nothing.
 */
public class RechercheService {

    /**
     * The first view: the articles whose barcode or reference is exactly the text.
     */
    public List<CommonEntities> lookingForItem(String value, int minLength) {
        if (value == null || value.trim().length() < minLength) {
            return new ArrayList<>();
        }
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            return new ArrayList<CommonEntities>(em.createQuery("SELECT a FROM Article a WHERE a.cb = :value OR UPPER(a.refe) = :upper ORDER BY a.refe", CommonEntities.class)
                    .setParameter("value", value.trim()).setParameter("upper", value.trim().toUpperCase()).getResultList());
        } finally {
            em.close();
        }
    }

    /**
     * At most max articles whose reference or barcode contains the text, except exact matches.
     */
    public List<CommonEntities> lookingForArticle(String value, int minLength, int max) {
        if (value == null || value.trim().length() < minLength) {
            return new ArrayList<>();
        }
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            String v = value.trim().toUpperCase();
            // an empty barcode or reference is no exact match (NULL would drop the row)
            return new ArrayList<CommonEntities>(em.createQuery("SELECT a FROM Article a WHERE (UPPER(a.refe) LIKE :like OR UPPER(a.cb) LIKE :like)"
                    + " AND NOT (COALESCE(a.cb, '') = :value OR UPPER(COALESCE(a.refe, '')) = :upper) ORDER BY a.refe", CommonEntities.class)
                    .setParameter("like", "%" + v + "%").setParameter("value", value.trim()).setParameter("upper", v).setMaxResults(max).getResultList());
        } finally {
            em.close();
        }
    }

    /**
     * At most max models whose designation contains the text.
     */
    public List<CommonEntities> lookingForModel(String value, int minLength, int max) {
        if (value == null || value.trim().length() < minLength) {
            return new ArrayList<>();
        }
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            return new ArrayList<CommonEntities>(em.createQuery("SELECT m FROM Model m WHERE UPPER(m.designation) LIKE :like ORDER BY m.designation", CommonEntities.class)
                    .setParameter("like", "%" + value.trim().toUpperCase() + "%").setMaxResults(max).getResultList());
        } finally {
            em.close();
        }
    }
}
