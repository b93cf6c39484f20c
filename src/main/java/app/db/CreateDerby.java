/*
 * Checks, creates and upgrades a Derby database schema, and starts or stops a local Derby network
 * server. isOnlineAndRestart pings the server and then calls testSchemaStock. testSchemaStock
 * stores its MainDB, connection and schema name in fields that createSchema reuses, so
 * testSchemaStock must run before createSchema. Schema SQL is copied from versioned classpath
 * resources into a temporary ij script, run by a child java process, and then deleted. Child
 * processes are started only on Windows.
 */
package app.db;

import app.common.exceptions.DerbyFailed;
import app.main.UtilsClientGFX;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.Statement;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.derby.drda.NetworkServerControl;

public class CreateDerby {

    private final Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Version whose createschema.sql builds a fresh schema; exposed through getLastSchemaVersion.
     */
    private static final Integer LAST_SCHEMA_VERSION = 2;
    /**
     * Ordered upgrade steps; each entry N selects the resource vN/update.sql.
     */
    private static final Integer[] TAB_VERSIONS = {1, 2};
    /**
     * Built by isOnlineAndRestart for localhost and the database.port property, and used there to
     * ping.
     */
    NetworkServerControl serverControl;
    /**
     * isOnlineAndRestart returns DB_OFFLINE once a ping fails while its count is above this value.
     */
    int MAX_WAIT_DERBY = 3;
    /**
     * Last server process started by launchDerbyServer.
     */
    Process processDerby;
    /**
     * db, cnt and schemaName are set by testSchemaStock; createSchema dereferences db, so it is
     * null until that test has run.
     */
    MainDB db;
    Connection cnt;
    String schemaName;

    /**
     * SCHEMA_FOUNDED means the configured schema exists; OTHER is returned where no more specific
     * outcome applies.
     */
    public enum ENUM_STOCK_STATUS {
        DBCREATED, SCHEMA_FOUNDED, SCHEMA_NOT_FOUND, OTHER, DB_OFFLINE, UNKNOWN_ERROR
    };

    public Integer getLastSchemaVersion() {
        return LAST_SCHEMA_VERSION;
    }

    /**
     * Walks TAB_VERSIONS from the entry equal to startVersion to the end. It re-reads the stored
     * version before each entry and applies the entry only if it is higher. Example: with
     * startVersion 1 and stored version 1, step 1 is skipped and step 2 runs. An unknown
     * startVersion applies nothing. A missing or non-numeric stored version makes parseInt throw
     * NumberFormatException.
     */
    public void updateSchemaVersion(Integer startVersion, Integer endVersion) throws DerbyFailed {
        boolean startFound = false;
        for (int index = 0; index < TAB_VERSIONS.length; index++) {
            if (startFound || TAB_VERSIONS[index].equals(startVersion)) {
                startFound = true;
                Integer currentDBVersion = Integer.parseInt(getSchemaVersion());
                if (currentDBVersion < TAB_VERSIONS[index]) {
                    doProcessUpdate(TAB_VERSIONS[index]);
                }
            }
        }
    }

    /**
     * The ij script is a connect line built from the JDBC url, user and password properties, then
     * set schema, then vN/update.sql, then disconnect and exit. It is written under a random name
     * in the temp directory, run and deleted.
     */
    private void doProcessUpdate(Integer version) throws DerbyFailed {
        logger.info("Updating schema level to " + version);
        String strSQLName = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString()).getPath();
        
        // set schema makes unqualified names in update.sql resolve to the configured schema.
        String txtBefore = "connect '" + UtilsClientGFX.getProps().getProperty("javax.persistence.jdbc.url") + ";user=" + UtilsClientGFX.getProps().getProperty("javax.persistence.jdbc.user") + ";password=" + UtilsClientGFX.getProps().getProperty("javax.persistence.jdbc.password") + "';" +
                            "set schema "+UtilsClientGFX.getProps().getProperty("database.schema")+";";

        String txtAfter = "disconnect;exit;";
        
        doExtractSchemaCreation(txtBefore, txtAfter, "v" + version + "/update.sql", strSQLName);

        execSQL(strSQLName);
        
        File f = new File(strSQLName);
        f.delete();
    }

    /**
     * Returns DB_OFFLINE when MainDB yields no connection, SCHEMA_FOUNDED when a metadata schema
     * name matches the configured one, and SCHEMA_NOT_FOUND otherwise. Driver, I/O and SQL errors
     * are logged and rethrown as DerbyFailed. cnt is left open.
     */
    public ENUM_STOCK_STATUS testSchemaStock() throws DerbyFailed {
        try {
            db = new MainDB(UtilsClientGFX.getProps());
            
            schemaName = UtilsClientGFX.getProps().getProperty( "database.schema");
            
            cnt = db.getDbConnection();
            //open connection
            if (cnt== null) {
                return ENUM_STOCK_STATUS.DB_OFFLINE;
            }
            DatabaseMetaData meta = cnt.getMetaData();
            ResultSet res = meta.getSchemas();
            
            try {
                while (res.next())
                {
                    // Column 1 of getSchemas is TABLE_SCHEM. The case-insensitive compare lets a
                    // configured app match Derby's upper-cased APP.
                    if (schemaName.compareToIgnoreCase(res.getString(1)) == 0) {
                        return ENUM_STOCK_STATUS.SCHEMA_FOUNDED;
                    }
                }
            } finally {
                // Runs on the early SCHEMA_FOUNDED return too.
                res.close();
                
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
            throw new DerbyFailed(ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
            throw new DerbyFailed(ex.getMessage(), ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
            throw new DerbyFailed(ex.getMessage(), ex);
        }
        return ENUM_STOCK_STATUS.SCHEMA_NOT_FOUND;
    }

    /**
     * Runs CREATE SCHEMA over db's connection. On success it fills the schema with the newest
     * createschema.sql through ij, restarts the server and requires a stored version before
     * returning DBCREATED. SQL failures, such as an already existing schema, become DerbyFailed.
     * The statement and the db connection are closed in finally.
     */
    public ENUM_STOCK_STATUS createSchema() throws DerbyFailed, SQLException {

        Statement stmt = null;
        try { 
            Connection cnt = db.getCurrentOrCreateDbConnection();
            stmt = cnt.createStatement();
        
            int retSql = stmt.executeUpdate("create schema " + schemaName);
            logger.log(Level.FINE, "retSql:" + retSql);
            // executeUpdate returns 0 for DDL such as CREATE SCHEMA, so this is the normal success
            // path.
            if (retSql == 0) {
               
                String txtBefore = "connect '" + UtilsClientGFX.getProps().getProperty("javax.persistence.jdbc.url") + ";user=" + UtilsClientGFX.getProps().getProperty("javax.persistence.jdbc.user") + ";password=" + UtilsClientGFX.getProps().getProperty("javax.persistence.jdbc.password") + "';";
                String txtAfter = "disconnect;exit;";
                URI uri = null;
                try {
                    uri = new URI(CreateDerby.class.getProtectionDomain().getCodeSource().getLocation().getPath());
                } catch (URISyntaxException e) {
                    logger.log(Level.SEVERE, null, e);
                    throw new DerbyFailed(e.getMessage(), e);
                }
                String path = new File(uri.getSchemeSpecificPart()).getAbsolutePath();
                String strSQLName = new File(System.getProperty("java.io.tmpdir"), UUID.randomUUID().toString()).getPath();
                // A database created here starts at LAST_SCHEMA_VERSION and does not go through
                // any update.sql step.
                doExtractSchemaCreation(txtBefore, txtAfter, "v" + LAST_SCHEMA_VERSION.toString() + "/createschema.sql", strSQLName);
                execSQL(strSQLName);
                File fileSql = new File(strSQLName);
                fileSql.delete();
                // After the restart, getSchemaVersion opens its own connection. A null version
                // throws SQLException inside the try, which the catch below turns into
                // DerbyFailed.
                stopDerbyServer();
                launchDerbyServer();
                if (getSchemaVersion() == null) {
                    throw new SQLException("Dont have de version propertie for the file");
                }
                return ENUM_STOCK_STATUS.DBCREATED;
            }
        } catch (SQLNonTransientConnectionException s) {
            logger.log(Level.SEVERE, "State:" + s.getSQLState(), s);
            throw new DerbyFailed("Can't start or create derby", s);
        } catch (SQLException s) {
            logger.log(Level.SEVERE, "Error while create Schema", s);
            throw new DerbyFailed("Can't start or create derby", s);
        }finally{
            
            if (stmt!= null) {
                stmt.close();
            }
            if (db!= null) {
                db.doCloseDbConnection();
            }
        }
        return ENUM_STOCK_STATUS.OTHER;
    }

    public void closeAllConnection() {
    }

    /**
     * Runs the script with Derby's ij in a child java process. The working directory is lib under
     * executionPath, and the Derby jars are on a relative classpath. After the output stream ends,
     * it polls up to 10 times at 100 ms for the process to exit. I/O errors are logged, not
     * thrown. Nothing runs off Windows.
     */
    private void execSQL(String sqlScript) {

        ProcessBuilder pBuilder = null;
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {

            pBuilder = new ProcessBuilder("cmd", "/C", "java", "-classpath","derby.jar;derbynet.jar;derbyclient.jar;derbytools.jar", "org.apache.derby.tools.ij",sqlScript);
            pBuilder.directory(new File(UtilsClientGFX.getProps().getProperty("executionPath") + File.separator + "lib"));
            try {
                Process pIj = pBuilder.start();

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(pIj.getInputStream()));
                String line = null;
                // Draining stdout to end of stream keeps ij from blocking on a full output pipe;
                // each line is logged.
                while ((line = in.readLine()) != null) {
                    logger.log(Level.INFO, line);
                }
                int i = 0;
                while (i < 10) {
                    try {
                        // exitValue throws IllegalThreadStateException while the process runs, so
                        // a normal return means ij has exited.
                        pIj.exitValue();
                        return;
                    } catch (IllegalThreadStateException ee) {
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        logger.log(Level.SEVERE, null, ex);
                    }
                    i++;
                }
            } catch (IOException ex) {
                logger.log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Reads value1 of the local parametre row with idCible -1, idCat1 db and idCat2 version,
     * through a fresh MainDB connection that is closed in finally. It returns null when no row
     * matches, and callers parse the value as an integer.
     */
    public String getSchemaVersion() throws DerbyFailed {

        String version = null;
        Connection cnt = null;
        Statement snt = null;
        ResultSet res = null;
        try {
            MainDB db = new MainDB(UtilsClientGFX.getProps());
            cnt = db.getDbConnection();

            snt = cnt.createStatement();
            res = snt.executeQuery("SELECT value1 FROM "+UtilsClientGFX.getProps().getProperty("database.schema")+".parametre p where p.isLocal = true and p.idCible=-1 and idCat1='db' and idCat2='version'");
            if (res.next()) {
                version = res.getString(1);
            } else {
                version = null;
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
            throw new DerbyFailed(ex.getMessage(), ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
            throw new DerbyFailed(ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
            throw new DerbyFailed(ex.getMessage(), ex);
        } finally {
            try {
                if (res != null) {
                    res.close();
                }
                if (snt != null) {
                    snt.close();
                }
                if (cnt != null) {
                    cnt.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateDerby.class.getName()).log(Level.SEVERE, null, ex);
                throw new DerbyFailed(ex.getMessage(), ex);
            }
        }
        return version;
    }

    /**
     * Writes insertBefore, then the resource content, then appendToEnd into filenameDest. The
     * resource name is resolved relative to this class's package. getBytes uses the platform
     * charset. A missing resource yields a null stream, and the resulting exception is wrapped as
     * DerbyFailed; on any failure both streams are closed and filenameDest, which holds the
     * password, is deleted.
     */
    private void doExtractSchemaCreation(String insertBefore, String appendToEnd, String filenameSource, String filenameDest) throws DerbyFailed {

        try (InputStream inBuilder = CreateDerby.class.getResourceAsStream(filenameSource);
                OutputStream outBuilder = new FileOutputStream(filenameDest)) {

            byte[] buffer = new byte[1024];
            int len;
            outBuilder.write(insertBefore.getBytes());
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // does not return 0 first.
            while ((len = inBuilder.read(buffer)) > 0) {
                outBuilder.write(buffer, 0, len);
            }
            outBuilder.write(appendToEnd.getBytes());
            outBuilder.flush();
        } catch (java.lang.SecurityException s) {
            logger.log(Level.SEVERE, null, s);
            new File(filenameDest).delete();
            throw new DerbyFailed(s.getMessage(), s);
        } catch (Exception e) {
            logger.log(Level.SEVERE, null, e);
            new File(filenameDest).delete();
            throw new DerbyFailed(e.getMessage(), e);
        }
    }

    /**
     * A failed ping launches the server on Windows if relaunchDerby is still false, then waits 500
     * ms. Whatever the ping gives, the first pass returns testSchemaStock's result, with
     * DerbyFailed mapped to SCHEMA_NOT_FOUND. Only a runtime exception from that test stops the
     * server and loops back to ping. The loop then ends with DB_OFFLINE after repeated failures,
     * or OTHER on a successful ping.
     */
    public ENUM_STOCK_STATUS isOnlineAndRestart() throws DerbyFailed {
        boolean derbyTested = false;
        boolean derbyApplicativeError = false;
        boolean relaunchDerby = false;
        try {
            serverControl = new NetworkServerControl(InetAddress.getByName("localhost"), Integer.valueOf(UtilsClientGFX.getProps().getProperty("database.port")));
            boolean doContinue = false;
            int count = 0;
            do {
                doContinue = false;
                try {
                    serverControl.ping();

                } catch (Exception e) {
                    if (count > MAX_WAIT_DERBY) {
                        return ENUM_STOCK_STATUS.DB_OFFLINE;
                    }

                    if (!relaunchDerby) {
                        java.util.logging.Logger.getLogger(this.getClass().getName()).log(Level.INFO, "relaunch de DB-Derby");

                        if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                            launchDerbyServer();
                            relaunchDerby = true;
                        }
                        // Set off Windows too, so later failed pings skip the launch branch.
                        relaunchDerby = true;
                    }

                    doContinue = true;
                    Thread.sleep(500);
                    count++;
                }

                // Reached on the first pass even after a failed ping, so the schema test does not
                // wait for a relaunched server.
                if (!derbyTested) {
                    try {
                        derbyTested = true;
                        ENUM_STOCK_STATUS retS = ENUM_STOCK_STATUS.OTHER;
                        try {
                            retS = testSchemaStock();
                        } catch (DerbyFailed e) {
                            retS = ENUM_STOCK_STATUS.SCHEMA_NOT_FOUND;
                        }
                        return retS;
                    } catch (Exception e) {
                        derbyApplicativeError = true;
                        try {
                            stopDerbyServer();
                            relaunchDerby = false;
                        } catch (Exception ed) {
                        }
                        doContinue = true;
                    }
                }
            } while (doContinue);

        } catch (UnknownHostException ex) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
        return ENUM_STOCK_STATUS.OTHER;
    }

    /**
     * On Windows it starts derbyrun.jar server start from the lib folder, keeps the process in
     * processDerby, and returns a started thread that copies the server's output. It returns null
     * elsewhere or when the start fails. It does not wait for the server to accept connections.
     */
    public Thread launchDerbyServer() {
        ProcessBuilder pBuilder = null;
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {

            pBuilder = new ProcessBuilder("cmd", "/C", "java", "-jar", "derbyrun.jar", "server", "start");
            pBuilder.directory(new File(UtilsClientGFX.getProps().getProperty("executionPath") + File.separator + "lib"));
            try {
                processDerby = pBuilder.start();

                Thread startedThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Ends with the server's output, when its process exits.
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(processDerby.getInputStream()));
                        String line = null;
                        try {
                            while ((line = in.readLine()) != null) {
                                System.out.println(line);
                                // Inside the anonymous Runnable, this.getClass() gives the
                                // anonymous class, so these lines log under its name rather than
                                // CreateDerby's.
                                Logger.getLogger(this.getClass().getName()).log(Level.INFO, line);

                            }

                        } catch (IOException ex) {
                            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                startedThread.start();
                return startedThread;
            } catch (IOException ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
            return null;

        }
        return null;
    }

    /**
     * On Windows it runs derbyrun.jar server shutdown and waits up to about one second, in 100 ms
     * polls, for that command's process to exit. It neither checks processDerby nor reads the exit
     * code.
     */
    public void stopDerbyServer() {
        ProcessBuilder pBuilder = null;
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {

            pBuilder = new ProcessBuilder("cmd", "/C", "java", "-jar", "derbyrun.jar", "server", "shutdown");
            pBuilder.directory(new File(UtilsClientGFX.getProps().getProperty("executionPath") + File.separator + "lib"));
            try {
                Process pStop = pBuilder.start();

                int i = 0;
                while (i < 10) {
                    try {
                        pStop.exitValue();
                        return;
                    } catch (IllegalThreadStateException ee) {
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                    }
                    i++;
                }
            } catch (IOException ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Stays true after the launched process exits, since processDerby is never cleared.
     */
    public boolean isProcessStarted() {
        if (processDerby != null) {
            return true;
        }
        return false;
    }
}
