package app;

import app.main.OrderObject;
import app.main.UtilsClientGFX;
import app.services.DepotService;
import app.services.utils.CommonService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Locale;

import org.apache.derby.drda.NetworkServerControl;
import org.apache.derby.tools.ij;

/**
 * For the tests: a Derby network server on a free localhost port, with the database built from
 * the repo's SQL, and the program's properties, factory, bundles and depot set as OrderObject sets them.
 */
public final class DbTestSupport {

    private static boolean started;

    private DbTestSupport() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // laid out as the program's folder: the server's home and the database in executionPath/lib
        File home = Files.createTempDirectory("derby-test").toFile();
        System.setProperty("derby.system.home", new File(home, "lib").getAbsolutePath());
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        NetworkServerControl server = new NetworkServerControl(InetAddress.getByName("localhost"), port);
        server.start(null);
        for (int i = 0; i < 50; i++) {
            try {
                server.ping();
                break;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        try (Connection cnt = DriverManager.getConnection("jdbc:derby:stock;create=true");
                Statement st = cnt.createStatement()) {
            st.executeUpdate("create schema STOCK");
            runScript(cnt, new File("src/main/resources/app/db/v2/createschema.sql"));
            runScript(cnt, new File("src/main/db/demo.sql"));
        }
        try (InputStream in = OrderObject.class.getResourceAsStream("default.properties")) {
            UtilsClientGFX.loadProperties(in);
        }
        UtilsClientGFX.getProps().put("database.port", String.valueOf(port));
        UtilsClientGFX.getProps().put("javax.persistence.jdbc.url", "jdbc:derby://localhost:" + port + "/stock");
        UtilsClientGFX.getProps().put("executionPath", home.getAbsolutePath());
        CommonService.loadEMF(UtilsClientGFX.getProps());
        UtilsClientGFX.loadBundleFonctional("app/ressources/fonc", Locale.US);
        Locale.setDefault(Locale.US);
        UtilsClientGFX.setDepot(new DepotService(null, CommonService.getCurrentEMF()).findDepot(1));
        started = true;
    }

    /**
     * Runs an ij script on the connection; fails on the first SQL error.
     */
    public static void runScript(Connection cnt, File script) throws Exception {
        try (InputStream in = new FileInputStream(script)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int errors = ij.runScript(cnt, in, "UTF-8", out, "UTF-8");
            if (errors > 0) {
                throw new IllegalStateException(script + ": " + out);
            }
        }
    }
}
