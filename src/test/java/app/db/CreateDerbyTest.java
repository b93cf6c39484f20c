/*
 * Tests the Derby schema against the shared test server. One test checks that CreateDerby reports
 * the schema as found at version "2". The other test replays each version's update script on a
 * fresh database and checks the version row after each step.
 */
package app.db;

import app.DbTestSupport;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreateDerbyTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // Starts the shared server and database only once per JVM, since start returns at once on
        // later calls.
        DbTestSupport.start();
    }

    @Test
    public void findsTheSchemaAndItsVersion() throws Exception {
        CreateDerby createDerby = new CreateDerby();
        // The demo database built by DbTestSupport is expected to report SCHEMA_FOUNDED and
        // version "2".
        assertEquals(CreateDerby.ENUM_STOCK_STATUS.SCHEMA_FOUNDED, createDerby.isOnlineAndRestart());
        assertEquals("2", createDerby.getSchemaVersion());
    }

    @Test
    public void updateScriptBringsALevelOneDatabaseToLevelTwo() throws Exception {
        // Embedded connection in this JVM; with derby.system.home set by start, the "upgrade"
        // database is created next to the test database.
        try (Connection cnt = DriverManager.getConnection("jdbc:derby:upgrade;create=true");
                Statement st = cnt.createStatement()) {
            st.executeUpdate("create schema STOCK");
            // Only PARAMETRE exists beforehand, so each update script is expected to rely on no
            // other table when it sets the version row.
            st.executeUpdate("create table STOCK.PARAMETRE (ISLOCAL BOOLEAN NOT NULL, IDCIBLE INTEGER NOT NULL, IDCAT1 VARCHAR(10) NOT NULL,"
                    + " IDCAT2 VARCHAR(10) NOT NULL, VALUE1 VARCHAR(255), VALUE2 VARCHAR(255), VALUE3 VARCHAR(255),"
                    + " CONSTRAINT PK_PARAMETRE PRIMARY KEY (ISLOCAL, IDCIBLE, IDCAT1, IDCAT2))");
            for (int version = 1; version <= 2; version++) {
                File script = Files.createTempFile("update", ".sql").toFile();
                try (PrintWriter out = new PrintWriter(script)) {
                    // The prefix makes unqualified names in the script resolve to STOCK instead of
                    // the connection's default schema.
                    out.println("set schema STOCK;");
                    out.print(new String(Files.readAllBytes(new File("src/main/resources/app/db/v" + version + "/update.sql").toPath())));
                }
                // runScript throws on the first SQL error, so a broken script fails the test here.
                DbTestSupport.runScript(cnt, script);
                // Checks after each step: version 1 leaves "1" in the db/version row, and version
                // 2 leaves "2".
                try (ResultSet res = st.executeQuery("SELECT value1 FROM STOCK.parametre p where p.isLocal = true and p.idCible=-1 and idCat1='db' and idCat2='version'")) {
                    assertTrue(res.next());
                    assertEquals(String.valueOf(version), res.getString(1));
                }
            }
            // The insert returns 1 only if no row with this key exists yet, since a duplicate
            // would break PK_PARAMETRE; the VALUE columns may be left null.
            assertEquals(1, st.executeUpdate("insert into STOCK.PARAMETRE (ISLOCAL, IDCIBLE, IDCAT1, IDCAT2) values (true, -1, 'LoockingArticleFormOpt', 'optAffQteStockCourant')"));
        }
    }
}
