package app.stock.gfx.internalpanel.backup;

import app.db.BuildDemoDerby;
import app.db.MainDB;
import app.main.ConstFuncMessage;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Replaces the database with a backup made by BackupPanel, then asks for a restart: the next start
 * opens the restored database.
 */
public class RestorePanel extends CommonBackupPanel {

    public RestorePanel() {
        super("menu_restore", true);
    }

    @Override
    protected void doAction(File archive) {
        if (JOptionPane.showConfirmDialog(this, UtilsClientGFX.getFoncMessage("CONFIRM_RESTORE"),
                UtilsClientGFX.getFoncMessage(ConstFuncMessage.DIALOG_CONFIRM_TITLE),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            doRestore(archive);
        }
    }

    /**
     * Unpacks the archive beside executionPath/lib/stock (a bad archive leaves the database as it
     * is), closes the connections, shuts the database down and puts the new folder in place of
     * the old one.
     */
    void doRestore(File archive) {
        Path dbDir = getLibPath().resolve("stock");
        Path newDir = dbDir.resolveSibling("stock.restore");
        try {
            deleteDir(newDir);
            new BuildDemoDerby().depackDemo(archive.getAbsolutePath(), newDir.toString());
            CommonService.getCurrentEMF().close();
            doShutdownDatabase();
            deleteDir(dbDir);
            Files.move(newDir, dbDir);
        } catch (Exception e) {
            Logger.getLogger(RestorePanel.class.getName()).log(Level.SEVERE, null, e);
            UtilsClientGFX.addStatusCommentWithKey("ERR_RESTORE", String.valueOf(e.getMessage()));
            return;
        }
        doRelaunch();
    }

    /**
     * Shuts the database down through the client driver, so the server releases its files.
     */
    private void doShutdownDatabase() throws Exception {
        Properties p = new Properties();
        p.putAll(UtilsClientGFX.getProps());
        p.setProperty("javax.persistence.jdbc.url", p.getProperty("javax.persistence.jdbc.url") + ";shutdown=true");
        try {
            new MainDB(p).getDbConnection();
        } catch (SQLException e) {
            // 08006 is Derby's answer to a database shut down.
            if ("08006".equals(e.getSQLState())) {
                return;
            }
            throw e;
        }
    }

    /**
     * As the first start after unpacking the demo: tells the user to start again, and exits.
     */
    protected void doRelaunch() {
        JOptionPane.showMessageDialog(this,
                UtilsClientGFX.getFoncMessage(ConstFuncMessage.DIALOG_SYSTEM_RELAUNCH_AFTER_RESTOR),
                UtilsClientGFX.getFoncMessage("DIALOG_INFORMATION_TITLE"), JOptionPane.WARNING_MESSAGE);
        System.exit(0);
    }
}
