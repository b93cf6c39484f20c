package app.services;

import app.services.utils.CommonService;
import app.stock.model.Parametre;
import app.stock.model.ParametrePK;

import javax.persistence.EntityManager;

/**
 * Settings kept in PARAMETRE. The "Local" ones are this installation's: islocal true, idcible -1,
 * keyed by a category and a name, with up to three values.
 */
public class ParametreService {

    private static final int LOCAL_TARGET = -1;

    /**
     * The stored setting, or null when there is none.
     */
    public static Parametre getParamLocal(String idcat1, String idcat2) {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            return em.find(Parametre.class, new ParametrePK(true, LOCAL_TARGET, idcat1, idcat2));
        } finally {
            em.close();
        }
    }

    /**
     * Value 1, 2 or 3 of the setting, or null when it is absent.
     */
    public static String getParamLocalString(String idcat1, String idcat2, int valueIndex) {
        Parametre p = getParamLocal(idcat1, idcat2);
        if (p == null) {
            return null;
        }
        switch (valueIndex) {
            case 1:
                return p.getValue1();
            case 2:
                return p.getValue2();
            default:
                return p.getValue3();
        }
    }

    /**
     * The value read as a boolean; false when absent.
     */
    public static boolean getParamLocalBoolean(String idcat1, String idcat2, int valueIndex) {
        return Boolean.parseBoolean(getParamLocalString(idcat1, idcat2, valueIndex));
    }

    /**
     * Creates or replaces the setting with the three values (null clears a value), committed at once.
     */
    public static void recordLocal(String idcat1, String idcat2, String value1, String value2, String value3) {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            em.getTransaction().begin();
            Parametre p = em.find(Parametre.class, new ParametrePK(true, LOCAL_TARGET, idcat1, idcat2));
            if (p == null) {
                p = new Parametre(true, LOCAL_TARGET, idcat1, idcat2);
                em.persist(p);
            }
            p.setValue1(value1);
            p.setValue2(value2);
            p.setValue3(value3);
            em.getTransaction().commit();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
}
