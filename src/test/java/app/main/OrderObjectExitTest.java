/*
 * Runs the program's main window in a child JVM against the test's Derby server and checks how it
 * ends. One test shows a PDF, moves the divider and clicks Exit, then expects exit code 0, the PDF
 * deleted and the divider stored as 237. The other test stores a bad locale and expects the failed
 * start to be logged. main is the entry point of the first test's child.
 */
package app.main;

import static app.stock.gfx.internalpanel.createArticles.ArticleDetailsBeanFormTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.DbTestSupport;
import app.services.ParametreService;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

import org.junit.Test;

public class OrderObjectExitTest {

    /**
     * A minimal one-page PDF; it is written as ISO-8859-1 so each char becomes one byte and the
     * xref byte offsets stay exact.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\nxref\n0 4\n0000000000 65535 f \n0000000009 00000 n \n"
            + "0000000052 00000 n \n0000000101 00000 n \ntrailer<</Size 4/Root 1 0 R>>\nstartxref\n164\n%%EOF\n";

    /** The program runs in a child JVM on this test's server (the exit ends it): a PDF shown, the divider moved, then Exit. */
    @Test
    public void exitStoresTheDividerAndDeletesTheOpenedPdf() throws Exception {
        DbTestSupport.start();
        File pdf = File.createTempFile("exit", ".pdf");
        Files.write(pdf.toPath(), PDF.getBytes("ISO-8859-1"));
        // The child gets this JVM's classpath and runs this class's main with the server port and
        // the PDF path; inheritIO shows its output in the test log.
        Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
                OrderObjectExitTest.class.getName(), UtilsClientGFX.getProps().getProperty("database.port"), pdf.getPath()).inheritIO().start();
        boolean ended = child.waitFor(90, TimeUnit.SECONDS);
        // Kills the child if it is still running after the timeout; the ended check then fails the
        // test.
        child.destroyForcibly();
        assertTrue(ended);
        assertEquals(0, child.exitValue());
        assertFalse(pdf.exists());
        // 237 is the divider location set in the child just before Exit.
        assertEquals("237", ParametreService.getParamLocal("APPMAIN", "CARETPOS").getValue1());
    }

    /** A start that fails once the database is up (a stored language that is no number) logs why. */
    @Test
    public void aFailedStartIsLogged() throws Exception {
        DbTestSupport.start();
        String port = UtilsClientGFX.getProps().getProperty("database.port");
        File log = File.createTempFile("start", ".log");
        // "x" cannot be parsed as a number, so the child fails once it reads this setting from the
        // database.
        ParametreService.recordLocal("APPMAIN", "LOCALE", "x", null, null);
        try {
            Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
                    OrderObject.class.getName(), "database.port=" + port, "javax.persistence.jdbc.url=jdbc:derby://localhost:" + port + "/stock")
                    .redirectErrorStream(true).redirectOutput(log).start();
            // The waitFor result is not checked; only the log's content decides the test.
            child.waitFor(60, TimeUnit.SECONDS);
            child.destroyForcibly();
        } finally {
            // Runs even if the launch throws, so the bad locale does not stay in the shared
            // database.
            ParametreService.recordLocal("APPMAIN", "LOCALE", null, null, null);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("NumberFormatException"));
    }

    /** The child: starts the program as `java -jar` does, on the given port, and exits it with the PDF given open. */
    public static void main(final String[] args) throws Exception {
        // Passes the settings in the key=value form that OrderObject.main takes, pointing the
        // program at the parent's server.
        OrderObject.main(new String[]{"database.port=" + args[0], "javax.persistence.jdbc.url=jdbc:derby://localhost:" + args[0] + "/stock"});
        OrderObject app = null;
        // Polls every 200 ms until a visible OrderObject frame exists; there is no limit here, and
        // the parent's 90-second wait bounds it.
        while (app == null) {
            Thread.sleep(200);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof OrderObject && f.isVisible()) {
                    app = (OrderObject) f;
                }
            }
        }
        // Final copy for the anonymous Runnable, since app is reassigned in the loop and cannot be
        // captured.
        final OrderObject main = app;
        // The split pane and the Exit item are looked up by name through the test helper get.
        final JSplitPane split = (JSplitPane) get(app, "jSplitPaneRight");
        final JMenuItem exit = (JMenuItem) get(app, "jMenuItemExit");
        // The Swing calls run on the event thread, in this order, so the click on Exit comes after
        // the PDF is shown and the divider is moved.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                main.doLoadPDF("PDF", args[1]);
                split.setDividerLocation(237);
                exit.doClick();
            }
        });
    }
}
