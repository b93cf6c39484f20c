/*
 * Unpacks a zip archive of a demo Derby database into a target directory with zip4j. It refuses
 * when that directory already exists. Zip errors and the existing-directory case both surface as
 * DerbyFailed.
 */
package app.db;

import app.common.exceptions.DerbyFailed;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class BuildDemoDerby {

    private static final Logger LOG = Logger.getLogger(BuildDemoDerby.class.getName());

    public void depackDemo(String filename, String pathDatabase) throws DerbyFailed {

        File testDir = new File(pathDatabase);
        // Extraction only ever writes into a directory this call has just created, so an existing
        // database is never overwritten.
        if (!testDir.exists()) {
            testDir.mkdirs();
            try {
                LOG.info("Open zip: " + filename);
                ZipFile zipFile = new ZipFile(filename);
                zipFile.extractAll(pathDatabase);
            } catch (ZipException e) {
                LOG.log(Level.SEVERE, "Error while unpackin demo");
                throw new DerbyFailed(e.getMessage(), e);
            }

        } else {
            throw new DerbyFailed("Warning database already exist!");
        }
    }
}
