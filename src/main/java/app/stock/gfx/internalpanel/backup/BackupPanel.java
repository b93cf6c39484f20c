package app.stock.gfx.internalpanel.backup;

import app.db.MainDB;
import app.main.UtilsClientGFX;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Saves the running database into a zip file: Derby's online backup (a consistent copy, made by
 * the server on this machine) into a temporary folder in the server's home, whose database content
 * goes at the root of the archive, as BuildDemoDerby unpacks it.
 */
public class BackupPanel extends CommonBackupPanel {

    public BackupPanel() {
        super("btn_save", false);
    }

    @Override
    protected void doAction(File archive) {
        Path tmp = null;
        try {
            tmp = Files.createTempDirectory(getLibPath(), "backup");
            try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection();
                    CallableStatement cs = cnt.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
                cs.setString(1, tmp.toString());
                cs.execute();
            }
            // The copy is the one folder, named after the database, that the backup made.
            File copy = tmp.toFile().listFiles()[0];
            Files.deleteIfExists(archive.toPath());
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setIncludeRootFolder(false);
            new ZipFile(archive).addFolder(copy, parameters);
            UtilsClientGFX.addStatusCommentWithKey("OK_BACKUP", archive.getAbsolutePath());
        } catch (Exception e) {
            Logger.getLogger(BackupPanel.class.getName()).log(Level.SEVERE, null, e);
            UtilsClientGFX.addStatusCommentWithKey("ERR_BACKUP", String.valueOf(e.getMessage()));
        } finally {
            if (tmp != null) {
                deleteDir(tmp);
            }
        }
    }
}
