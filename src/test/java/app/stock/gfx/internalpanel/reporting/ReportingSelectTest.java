/*
 * Runs a report end to end and reads the PDF it produces. It inserts an article with a stock of
 * 4217 and installs a stub main application whose doLoadPDF records the file path. It selects the
 * "Stock par article" report and runs it. It then reads the first page's text with the same ICEpdf
 * Document class the viewer uses, deletes the file, and checks that the reference, the CB value
 * and the quantity appear.
 */
package app.stock.gfx.internalpanel.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.DbTestSupport;
import app.db.MainDB;
import app.main.IMainApp;
import app.main.UtilsClientGFX;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import javax.swing.JDesktopPane;
import javax.swing.JPanel;

import org.icepdf.core.pobjects.Document;
import org.junit.BeforeClass;
import org.junit.Test;

public class ReportingSelectTest {

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    @Test
    public void runsTheDemoReportIntoThePdfViewer() throws Exception {
        try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection(); Statement st = cnt.createStatement()) {
            st.executeUpdate("INSERT INTO STOCK.ARTICLE (REFE, CB, ACTIVE) VALUES ('ART-RPT', 'CB-RPT', TRUE)");
            st.executeUpdate("INSERT INTO STOCK.STOCK (IDDEPOT, IDARTICLE, QTECOURANTE) SELECT 1, IDARTICLE, 4217 FROM STOCK.ARTICLE WHERE REFE = 'ART-RPT'");
        }
        // A one-element array so the anonymous class can store the path it receives.
        String[] opened = new String[1];
        UtilsClientGFX.setMainApplication(new IMainApp() {
            public DefaultInternalFrame doLoadFrameInMain(JPanel panel, ICommonBeanForm beanForm) {
                return null;
            }

            public JDesktopPane getParentJDesktopPanel() {
                return null;
            }

            public void doLoadPDF(String title, String urlFile) {
                opened[0] = urlFile;
            }
        });
        ReportingSelect screen = new ReportingSelect(UtilsClientGFX.getDepot());
        screen.init(true);
        screen.listReport.setSelectedValue("Stock par article", false);
        // Column 3 of the first parameter row holds its value; its default is checked to be "1",
        // and it is set to "1" again before running.
        assertEquals("1", screen.tablePara.getValueAt(0, 3));
        screen.tablePara.setValueAt("1", 0, 3);
        screen.btnExecuter.doClick();

        // the text of the PDF as the program's viewer reads it
        Document pdf = new Document();
        pdf.setFile(opened[0]);
        String text = pdf.getPageText(0).toString();
        // The document is disposed before its file is deleted.
        pdf.dispose();
        // The file is deleted before the assertion, so it is removed even when the text check
        // fails.
        new File(opened[0]).delete();
        // The page text is passed as the message, so a failure shows what the report printed.
        assertTrue(text, text.contains("ART-RPT") && text.contains("CB-RPT") && text.contains("4217"));
    }
}
