package app.services.utils;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Holds the program's single EntityManagerFactory, made once the database is up.
 */
public class CommonService {

    public static final String PERSISTENCE_UNIT = "OrderObjectPU";
    private static EntityManagerFactory emf;

    /**
     * Builds the factory with the given properties (javax.persistence.jdbc.*) over
     * persistence.xml.
     */
    public static EntityManagerFactory loadEMF(Properties p) {
        emf = Persistence.createEntityManagerFactory(PERSISTENCE_UNIT, p);
        return emf;
    }

    public static EntityManagerFactory getCurrentEMF() {
        return emf;
    }
}
