/*
 * Checks that a backup zip restores a row to its value at backup time. A model is saved,
 * BackupPanel writes the zip into the execution path, and the row is changed. RestorePanel then
 * restores from the zip with its relaunch step replaced by a flag. The entity manager factory is
 * reloaded before the row is read back.
 */
package app.stock.gfx.internalpanel.backup;

import app.DbTestSupport;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;
import app.stock.model.Model;

import java.io.File;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BackupRestoreTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    /**
     * Merging returns the managed copy that carries the generated id; callers must use the
     * returned instance.
     */
    private static Model save(Model model) {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        em.getTransaction().begin();
        model = em.merge(model);
        em.getTransaction().commit();
        em.close();
        return model;
    }

    @Test
    public void restoreGivesBackTheBackedUpRow() throws Exception {
        File exec = new File(UtilsClientGFX.getProps().getProperty("executionPath"));
        Model model = save(new Model(null, "Before backup"));
        File zip = new File(exec, "backup.zip");
        BackupPanel backup = new BackupPanel();
        backup.init(true);
        backup.txtFichier.setText(zip.getPath());
        backup.btnAction.doClick();
        model.setDesignation("After backup");
        save(model);

        // A one-element array, so the anonymous subclass can record the call.
        final boolean[] relaunched = {false};
        RestorePanel restore = new RestorePanel() {
            @Override
            protected void doRelaunch() {
                relaunched[0] = true;
            }
        };
        restore.init(true);
        restore.doRestore(zip);
        assertTrue(relaunched[0]);
        // As the next start does.
        CommonService.loadEMF(UtilsClientGFX.getProps());
        // The factory loaded after the restore reads the restored database.
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        assertEquals("Before backup", em.find(Model.class, model.getIdmodel()).getDesignation());
        em.close();
    }
}
