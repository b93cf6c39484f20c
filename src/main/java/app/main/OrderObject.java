/*
 * Runs the main window of a desktop stock application. The constructor loads default properties
 * and merges `key=value` command-line arguments into them. It then works out the execution
 * directory and checks or starts the Derby database: on first run it unpacks a demo database and
 * exits. After that it applies the stored locale, builds the menus and the desktop pane, and
 * restores the saved divider position. Each menu handler creates a form panel and passes it to
 * doLoadFrameInMain, which wraps it in a maximised internal frame on the static desktop pane and
 * initialises it. The Exit item saves the divider, stops the database process, deletes the files
 * recorded by doLoadPDF and ends the JVM.
 */
package app.main;

import app.db.BuildDemoDerby;
import app.db.CreateDerby;
import app.services.DepotService;
import app.services.ParametreService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.FabricantBeanForm;
import app.stock.gfx.internalpanel.FournisseurBeanForm;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.backup.BackupPanel;
import app.stock.gfx.internalpanel.backup.RestorePanel;
import app.stock.gfx.internalpanel.commande.DetailsCommandePanel;
import app.stock.gfx.internalpanel.commande.SelectCommande;
import app.stock.gfx.internalpanel.createArticles.ArticleDetailsBeanForm;
import app.stock.gfx.internalpanel.customers.CustomersBeansForms;
import app.stock.gfx.internalpanel.lookingArticles.LookingArticle;
import app.stock.gfx.internalpanel.mouvement.MvtStock;
import app.stock.gfx.internalpanel.parametres.ParametreBeanForm;
import app.stock.gfx.internalpanel.parametres.ParametreDepotBeanForm;
import app.stock.gfx.internalpanel.reporting.ReportingSelect;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.gfx.internalpanel.specification.ManageModeleFrame;
import app.stock.gfx.internalpanel.specification.SpecificationFramePanel;
import app.stock.model.Client;
import app.stock.model.Depot;
import app.stock.model.Parametre;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;

/**
 * Acts as the IMainApp implementation that forms and UtilsClientGFX use to open internal frames
 * and PDF viewers on this window's desktop pane.
 */
public class OrderObject extends JFrame implements IMainApp {

    /**
     * Depot with id 1, looked up at the end of the constructor; it is null until then. It is
     * passed to the order, movement, reporting, depot-parameter and customer forms.
     */
    Depot defaultDepot;
    /**
     * Controller for the Derby server. The Exit handler stops it only when its process was
     * started, and main's failure handler stops it if construction got far enough to set it.
     */
    public CreateDerby testDerby;
    Thread threadDerbyOutput;
    /**
     * Directory that holds the application jar, or the sibling "dist" directory in debug runs. The
     * demo archive and the lib/stock database directory are resolved against it.
     */
    String executionPath;
    /**
     * Parsed from the debug.netbeanrun property; when true, executionPath is redirected to a
     * "dist" directory two levels above the code location.
     */
    boolean debugnetbeanrun = false;
    private static final Logger logger = Logger.getLogger(OrderObject.class.getName());
    /**
     * Every filename handed to doLoadPDF, in the order opened and with repeats kept; the Exit
     * handler deletes each of these files.
     */
    List<String> openedPDFs = new ArrayList<>(0);

    public OrderObject(String args[]) {

        // try-with-resources closes the stream once UtilsClientGFX has read the default properties
        // from it.
        try ( InputStream in = this.getClass().getResourceAsStream("default.properties")) {
            UtilsClientGFX.loadProperties(in);
        } catch (IOException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Command-line entries below are put into the Properties returned by
        // UtilsClientGFX.getProps(), so they override the defaults just loaded.
        Properties propApp = UtilsClientGFX.getProps();

        //<editor-fold defaultstate="collapsed" desc="Gestion des variables en entrée">
        for (String arg : args) {
            System.out.println(":" + arg);
            // Accepts `key=value` where the key has word characters and dots, and the value may
            // also contain backslashes, slashes and colons. For example "debug.netbeanrun=true"
            // matches, while "a=b c" does not because of the space. Arguments that do not match
            // are only printed.
            if (arg.matches("[\\w\\.]+=[\\w\\.\\\\/\\:]+")) {
                // Neither side of the pattern allows '=', so a matching argument always splits
                // into exactly two parts.
                String[] strTab = arg.split("=");
                propApp.put(strTab[0], strTab[1]);
            }
        }
        String strdebugnetbeanrun = (String) propApp.get("debug.netbeanrun");
        // Boolean.valueOf gives false for a missing property and for any text other than "true" in
        // any letter case.
        debugnetbeanrun = Boolean.valueOf(strdebugnetbeanrun);
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Detection de la ligne de commande et de sa racine d'exécution">
        URI uri = null;
        try {
            // The code-source location is the jar file or the classes directory. A path that is
            // not valid URI syntax ends the process with status -1.
            uri = new URI(OrderObject.class.getProtectionDomain().
                    getCodeSource().getLocation().getPath());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            System.exit(-1);
        }
        // getSchemeSpecificPart decodes escapes, so a location "/opt/my%20app/app.jar" gives
        // executionPath "/opt/my app".
        executionPath = new File(uri.getSchemeSpecificPart()).getParent();
        if (debugnetbeanrun) {
            // From a location "/work/proj/target/classes/", the two getParentFile calls reach
            // "/work/proj", so executionPath becomes "/work/proj/dist".
            File fD = new File(new File(uri.getSchemeSpecificPart()).getParentFile().getParentFile().getAbsolutePath() + File.separator + "dist");
            executionPath = fD.getAbsolutePath();
        }
        // Published before loadEMF below receives the same properties object.
        UtilsClientGFX.getProps().put("executionPath", executionPath);
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Démarrage du serveur de base de données">
        testDerby = new CreateDerby();
        try {
            // The returned status decides the start-up path. SCHEMA_FOUNDED migrates the schema,
            // SCHEMA_NOT_FOUND installs the demo database and quits, and UNKNOWN_ERROR and OTHER
            // quit with status 1.
            CreateDerby.ENUM_STOCK_STATUS status = testDerby.isOnlineAndRestart();
            switch (status) {
                case SCHEMA_FOUNDED:
                    String schemaVersion = testDerby.getSchemaVersion();
                    logger.log(Level.INFO, "DB Version schema:{0}", schemaVersion);
                    // The stored version must be numeric. A NumberFormatException lands in the
                    // catch below, which stops the server and exits with -1.
                    testDerby.updateSchemaVersion(Integer.parseInt(schemaVersion), testDerby.getLastSchemaVersion());
                    break;
                case SCHEMA_NOT_FOUND:

                    // Unzips dbdemo.zip from the execution directory into lib/stock, the directory
                    // the database is expected under.
                    BuildDemoDerby buildDemo = new BuildDemoDerby();
                    buildDemo.depackDemo(
                            executionPath + File.separator + "dbdemo.zip",
                            executionPath + File.separator + "lib" + File.separator + "stock"
                    );
                    // The functional bundle is loaded here because the localized load further down
                    // has not happened yet, and the dialog needs its messages.
                    UtilsClientGFX.loadBundleFonctional("app/ressources/fonc", Locale.getDefault());

                    JOptionPane.showMessageDialog(
                            this, UtilsClientGFX.getFoncMessage("DIALOG_CREATEDB_END"),
                            UtilsClientGFX.getFoncMessage("DIALOG_INFORMATION_TITLE"),
                            JOptionPane.WARNING_MESSAGE);
                    // The server is stopped and the process ends with status 0, so the user must
                    // start the application again to work on the new database.
                    testDerby.stopDerbyServer();
                    System.exit(0);
                    break;
                case UNKNOWN_ERROR:
                case OTHER:
                    logger.log(Level.SEVERE, "Derby not found/not restarted!");
                    testDerby.stopDerbyServer();
                    System.exit(1);

                    break;
                // Any other status continues to loadEMF just like SCHEMA_FOUNDED.
                default:
                    break;

            }
            // Reached only when the database checks did not exit. Later service calls in this
            // class obtain the factory through CommonService.getCurrentEMF().
            CommonService.loadEMF(UtilsClientGFX.getProps());

        } catch (Exception e) {
            // Any failure during the database start-up stops the server and exits with -1, so
            // main's catch handler only sees failures after this block.
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, e);
            testDerby.stopDerbyServer();
            System.exit(-1);
        }
        //</editor-fold>

        try {
            // Set the operating system look and feel for the frames
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // Keep the current look and feel
        }

        // Change the Icon
        doLoadIcone();

        // Load de language
        Parametre p = ParametreService.getParamLocal("APPMAIN", "LOCALE");
        // LOCALE holds an integer code for getMyLocale. A missing parameter or value falls back to
        // Locale.US, while a non-numeric value throws out of the constructor to main's handler.
        if (p != null && p.getValue1() != null) {
            Locale l = UtilsClientGFX.getMyLocale(Integer.valueOf(p.getValue1()));
            UtilsClientGFX.loadBundleFonctional("app/ressources/fonc", l);
            // Setting the default locale here matters because initComponents calls
            // ResourceBundle.getBundle without a locale, so the menu texts follow this choice.
            Locale.setDefault(l);
        } else {
            UtilsClientGFX.loadBundleFonctional("app/ressources/fonc", Locale.US);
            Locale.setDefault(Locale.US);
        }

        // Task-pane titles get a gradient from light blue (204,204,255) to white over a white
        // body.
        UIManager.put("TaskPane.titleBackgroundGradientStart", new Color(204, 204, 255));
        UIManager.put("TaskPane.titleBackgroundGradientEnd", new Color(255, 255, 255));
        UIManager.put("TaskPane.background", new Color(255, 255, 255));

        // Fonts must be set before initComponents, which reads getMenuItemFont for every menu and
        // item.
        UtilsClientGFX.setNormalFont(new Font("Calibri", Font.PLAIN, 12));
        UtilsClientGFX.setMenuItemFont(new Font("Segoe UI", Font.PLAIN, 12));
        logger.log(Level.INFO, "local:{0}", Locale.getDefault().getCountry());

        //Creation de la fenetre pour les messages et du panneau principal
        initComponents();

        UtilsClientGFX.setBackgroundColor(new Color(240, 240, 240));
        UtilsClientGFX.setForegroundColor(this.getForeground());
        // The log pane at the bottom of the split pane becomes the application status bar.
        UtilsClientGFX.createStatusBar(txtForLog);

        // The window is sized to the full screen; the GroupLayout minimum of 800x600 still
        // applies.
        this.setMaximumSize(Toolkit.getDefaultToolkit().getScreenSize());
        this.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        // CARETPOS is the divider location saved by the Exit handler. It replaces the default of
        // 400 set in initComponents, and a non-numeric value throws NumberFormatException.
        p = ParametreService.getParamLocal("APPMAIN", "CARETPOS");
        if (p != null && p.getValue1() != null) {
            jSplitPaneRight.setDividerLocation(Integer.parseInt(p.getValue1()));
        }

        DepotService depotService = new DepotService(null, CommonService.getCurrentEMF());
        // Depot id 1 is treated as the default depot for the whole session.
        defaultDepot = depotService.findDepot(1);
        UtilsClientGFX.setDepot(defaultDepot);
        // Registers this frame last, after every field above is set, so code reaching it through
        // UtilsClientGFX finds it fully built.
        UtilsClientGFX.setMainApplication(this);
    }

    /**
     * Builds an ICEpdf viewer panel inside a new maximisable internal frame, records the filename
     * so Exit deletes it, then opens the document in the viewer.
     */
    @Override
    public void doLoadPDF(String title, String filename) {
        SwingController controller = new SwingController();
        SwingViewBuilder factory = new SwingViewBuilder(controller);
        JPanel viewerComponentPanel = factory.buildViewerPanel();
        // Installs the viewer's keyboard shortcuts on its panel.
        ComponentKeyBinding.install(controller, viewerComponentPanel);
        // add interactive mouse link annotation support via callback
        controller.getDocumentViewController().setAnnotationCallback(
                new MyAnnotationCallback(controller.getDocumentViewController()));

        JInternalFrame jif = new JInternalFrame(title, true, true, true, true);
        jif.getContentPane().add(viewerComponentPanel);
        jdesktopMainPanel.add(jif);

        // The frame is shown and packed before being maximised. A vetoed maximise is only logged,
        // leaving the frame at its packed size.
        jif.setVisible(true);
        jif.pack();
        try {
            jif.setMaximum(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Recorded before openDocument, so the file is deleted at exit even if the document did
        // not open.
        openedPDFs.add(filename);
        controller.openDocument(filename);
    }

    /**
     * This method is called from within the constructor to create the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        jSplitPaneRight = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        txtForLog = new JTextPane();
        jdesktopMainPanel = new JDesktopPane();
        menuBar = new JMenuBar();
        opMenu = new JMenu();
        jmitemSpecification = new JMenuItem();
        jmitemModele = new JMenuItem();
        jmitemArticle = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        jmitemAddCommande = new JMenuItem();
        jmitemListCommande = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        jmitemListMouvement = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        jmitemRecherche = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        menuReporting = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        jMenuItemSave = new JMenuItem();
        jMenuItemRestore = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        jMenuItemExit = new JMenuItem();
        jMenu2 = new JMenu();
        menuitemClient = new JMenuItem();
        fileMenu = new JMenu();
        menuParamSpec = new JMenuItem();
        menuParamFabricant = new JMenuItem();
        menuParamFournisseur = new JMenuItem();
        jSeparator7 = new JPopupMenu.Separator();
        menuParamParametre = new JMenuItem();
        menuParamParametreDepot = new JMenuItem();
        jMenu1 = new JMenu();

        // Closing the window neither disposes nor exits it; the shutdown work lives in
        // jMenuItemExitActionPerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // Resolved against the default locale chosen earlier in the constructor.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        setTitle(bundle.getString("main_title")); // NOI18N
        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new Dimension(800, 600));

        jSplitPaneRight.setBorder(null);
        // Initial divider position, overridden by the saved CARETPOS when one exists.
        jSplitPaneRight.setDividerLocation(400);
        // With a vertical split, the "left" component set below is the top one: the desktop sits
        // above the log pane.
        jSplitPaneRight.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jScrollPane1.setViewportView(txtForLog);

        jSplitPaneRight.setBottomComponent(jScrollPane1);

        jdesktopMainPanel.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
        jdesktopMainPanel.setAutoscrolls(true);
        jSplitPaneRight.setLeftComponent(jdesktopMainPanel);

        opMenu.setText(bundle.getString("menu_action")); // NOI18N
        opMenu.setFont(UtilsClientGFX.getMenuItemFont());

        jmitemSpecification.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemSpecification.setText(bundle.getString("menu_specparam")); // NOI18N
        jmitemSpecification.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemSpecificationActionPerformed(evt);
            }
        });
        // This item and menuParamSpec in the parameters menu both open a new
        // SpecificationFramePanel.
        opMenu.add(jmitemSpecification);

        jmitemModele.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemModele.setText(bundle.getString("menu_modele")); // NOI18N
        jmitemModele.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemModeleActionPerformed(evt);
            }
        });
        opMenu.add(jmitemModele);

        jmitemArticle.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemArticle.setText(bundle.getString("menu_article")); // NOI18N
        jmitemArticle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemArticleActionPerformed(evt);
            }
        });
        opMenu.add(jmitemArticle);
        opMenu.add(jSeparator2);

        jmitemAddCommande.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemAddCommande.setText(bundle.getString("menu_add_commande")); // NOI18N
        jmitemAddCommande.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemAddCommandeActionPerformed(evt);
            }
        });
        opMenu.add(jmitemAddCommande);

        jmitemListCommande.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemListCommande.setText(bundle.getString("menu_listecommande")); // NOI18N
        jmitemListCommande.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemListCommandeActionPerformed(evt);
            }
        });
        opMenu.add(jmitemListCommande);
        opMenu.add(jSeparator5);

        jmitemListMouvement.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemListMouvement.setText(bundle.getString("menu_listemouvement")); // NOI18N
        jmitemListMouvement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemListMouvementActionPerformed(evt);
            }
        });
        opMenu.add(jmitemListMouvement);
        opMenu.add(jSeparator4);

        jmitemRecherche.setFont(UtilsClientGFX.getMenuItemFont());
        jmitemRecherche.setText(bundle.getString("menu_recherche")); // NOI18N
        jmitemRecherche.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jmitemRechercheActionPerformed(evt);
            }
        });
        opMenu.add(jmitemRecherche);
        opMenu.add(jSeparator1);

        menuReporting.setFont(UtilsClientGFX.getMenuItemFont());
        menuReporting.setText(bundle.getString("frame")); // NOI18N
        menuReporting.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuReportingActionPerformed(evt);
            }
        });
        opMenu.add(menuReporting);
        opMenu.add(jSeparator6);

        jMenuItemSave.setFont(UtilsClientGFX.getMenuItemFont());
        jMenuItemSave.setText(bundle.getString("btn_save")); // NOI18N
        jMenuItemSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItemSaveActionPerformed(evt);
            }
        });
        opMenu.add(jMenuItemSave);

        jMenuItemRestore.setFont(UtilsClientGFX.getMenuItemFont());
        jMenuItemRestore.setText(bundle.getString("menu_restore")); // NOI18N
        jMenuItemRestore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItemRestoreActionPerformed(evt);
            }
        });
        opMenu.add(jMenuItemRestore);
        opMenu.add(jSeparator3);

        jMenuItemExit.setFont(UtilsClientGFX.getMenuItemFont());
        jMenuItemExit.setText(bundle.getString("menu_exit")); // NOI18N
        jMenuItemExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jMenuItemExitActionPerformed(evt);
            }
        });
        opMenu.add(jMenuItemExit);

        menuBar.add(opMenu);

        // The customers menu and its single item share the menu_client text.
        jMenu2.setText(bundle.getString("menu_client")); // NOI18N

        menuitemClient.setText(bundle.getString("menu_client")); // NOI18N
        menuitemClient.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuitemClientActionPerformed(evt);
            }
        });
        jMenu2.add(menuitemClient);

        menuBar.add(jMenu2);

        fileMenu.setMnemonic('f');
        fileMenu.setText(bundle.getString("menu_parametre")); // NOI18N
        fileMenu.setFont(UtilsClientGFX.getMenuItemFont());

        menuParamSpec.setFont(UtilsClientGFX.getMenuItemFont());
        menuParamSpec.setText(bundle.getString("menu_specparam")); // NOI18N
        menuParamSpec.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuParamSpecActionPerformed(evt);
            }
        });
        fileMenu.add(menuParamSpec);

        menuParamFabricant.setFont(UtilsClientGFX.getMenuItemFont());
        menuParamFabricant.setText(bundle.getString("frame_GestionFabricant")); // NOI18N
        menuParamFabricant.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuParamFabricantActionPerformed(evt);
            }
        });
        fileMenu.add(menuParamFabricant);

        menuParamFournisseur.setFont(UtilsClientGFX.getMenuItemFont());
        menuParamFournisseur.setText(bundle.getString("menu_fournisseur")); // NOI18N
        menuParamFournisseur.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuParamFournisseurActionPerformed(evt);
            }
        });
        fileMenu.add(menuParamFournisseur);
        fileMenu.add(jSeparator7);

        menuParamParametre.setFont(UtilsClientGFX.getMenuItemFont());
        menuParamParametre.setText(bundle.getString("menu_parametre")); // NOI18N
        menuParamParametre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuParamParametreActionPerformed(evt);
            }
        });
        fileMenu.add(menuParamParametre);

        menuParamParametreDepot.setFont(UtilsClientGFX.getMenuItemFont());
        menuParamParametreDepot.setText(bundle.getString("menu_parametredepot")); // NOI18N
        menuParamParametreDepot.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuParamParametreDepotActionPerformed(evt);
            }
        });
        fileMenu.add(menuParamParametreDepot);

        menuBar.add(fileMenu);

        jMenu1.setText(bundle.getString("menu_recherche")); // NOI18N
        // This top-level menu has no items; selecting it opens a new search frame through
        // menuSelected, once per selection.
        jMenu1.addMenuListener(new MenuListener() {
            @Override
            public void menuSelected(MenuEvent evt) {
                jMenu1MenuSelected(evt);
            }
            @Override
            public void menuDeselected(MenuEvent evt) {
            }
            @Override
            public void menuCanceled(MenuEvent evt) {
            }
        });
        menuBar.add(jMenu1);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The split pane fills the whole width, with a 1-pixel gap above and below it vertically.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneRight, GroupLayout.DEFAULT_SIZE, 744, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jSplitPaneRight, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each form here is both the JPanel and its ICommonBeanForm, so it is passed as both
     * arguments.
     */
    private void menuParamParametreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuParamParametreActionPerformed
        ParametreBeanForm panel = new ParametreBeanForm();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_menuParamParametreActionPerformed

    private void menuParamSpecActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuParamSpecActionPerformed
        SpecificationFramePanel panel = new SpecificationFramePanel();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_menuParamSpecActionPerformed

    private void jmitemModeleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemModeleActionPerformed
        ManageModeleFrame frame = new ManageModeleFrame();
        doLoadFrameInMain(frame, frame);
    }//GEN-LAST:event_jmitemModeleActionPerformed

    private void jmitemSpecificationActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemSpecificationActionPerformed
        SpecificationFramePanel frame = new SpecificationFramePanel();
        doLoadFrameInMain(frame, frame);
    }//GEN-LAST:event_jmitemSpecificationActionPerformed

    private void jmitemArticleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemArticleActionPerformed
        ArticleDetailsBeanForm panel = new ArticleDetailsBeanForm();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_jmitemArticleActionPerformed

    /**
     * Shutdown order: save the divider, flush, stop the server, delete the viewed PDF files, then
     * exit. The divider is recorded through ParametreService before the server is stopped.
     */
    private void jMenuItemExitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemExitActionPerformed
        ParametreService.recordLocal("APPMAIN", "CARETPOS", Integer.toString(jSplitPaneRight.getDividerLocation()), null, null);
        try {
            // Any failure while flushing is ignored so that shutdown continues.
            CommonService.getCurrentEMF().createEntityManager().flush();
        } catch (Exception e) {
        }
        if (testDerby.isProcessStarted()) {
            testDerby.stopDerbyServer();
        }
        // A failure deleting one file is logged and the loop moves on to the next file.
        for (String file : openedPDFs) {
            try {
                File f = new File(file);
                f.delete();
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Error while delete " + file, e);
            }

        }
        System.exit(0);
    }//GEN-LAST:event_jMenuItemExitActionPerformed

    private void menuParamFabricantActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuParamFabricantActionPerformed
        FabricantBeanForm panel = new FabricantBeanForm();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_menuParamFabricantActionPerformed

    private void menuParamFournisseurActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuParamFournisseurActionPerformed
        FournisseurBeanForm panel = new FournisseurBeanForm();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_menuParamFournisseurActionPerformed

    private void jmitemRechercheActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemRechercheActionPerformed
        LookingArticle panel = new LookingArticle();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_jmitemRechercheActionPerformed

    /**
     * Fires every time the search menu is selected, so repeated selections stack several search
     * frames.
     */
    private void jMenu1MenuSelected(MenuEvent evt) {//GEN-FIRST:event_jMenu1MenuSelected
        LookingArticle panel = new LookingArticle();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_jMenu1MenuSelected

    private void jMenuItemSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemSaveActionPerformed
        BackupPanel backup = new BackupPanel();
        doLoadFrameInMain(backup, backup);
    }//GEN-LAST:event_jMenuItemSaveActionPerformed

    private void jMenuItemRestoreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItemRestoreActionPerformed
        RestorePanel panel = new RestorePanel();
        doLoadFrameInMain(panel, panel);
    }//GEN-LAST:event_jMenuItemRestoreActionPerformed

    private void jmitemAddCommandeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemAddCommandeActionPerformed
        // The anonymous subclass routes search frames opened from the order form back to this
        // window's doLoadFrameInMain, so they land on the same desktop.
        DetailsCommandePanel frame = new DetailsCommandePanel(defaultDepot, null) {
            @Override
            public DefaultInternalFrame doLoadSearchFrameInMain(JPanel panel, ICommonBeanForm bean) {
                return OrderObject.this.doLoadFrameInMain(panel, bean);
            }
        };
        doLoadFrameInMain(frame, frame);
    }//GEN-LAST:event_jmitemAddCommandeActionPerformed

    private void jmitemListCommandeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemListCommandeActionPerformed
        // The list and movement forms receive this frame as well as the default depot.
        SelectCommande selectCommande = new SelectCommande(defaultDepot, this);
        doLoadFrameInMain(selectCommande, selectCommande);

    }//GEN-LAST:event_jmitemListCommandeActionPerformed

    private void jmitemListMouvementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jmitemListMouvementActionPerformed
        MvtStock listMouvement = new MvtStock(defaultDepot, this);
        doLoadFrameInMain(listMouvement, listMouvement);
    }//GEN-LAST:event_jmitemListMouvementActionPerformed

    private void menuReportingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuReportingActionPerformed
        ReportingSelect reporting = new ReportingSelect(defaultDepot);
        doLoadFrameInMain(reporting, reporting);
    }//GEN-LAST:event_menuReportingActionPerformed

    private void menuParamParametreDepotActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuParamParametreDepotActionPerformed
        ParametreDepotBeanForm depot = new ParametreDepotBeanForm(defaultDepot);
        doLoadFrameInMain(depot, depot);
    }//GEN-LAST:event_menuParamParametreDepotActionPerformed

    private void menuitemClientActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuitemClientActionPerformed
        // Opens the customer form in EDIT mode against the default depot.
        CustomersBeansForms frame = new CustomersBeansForms(defaultDepot, CustomersBeansForms.MODE_CUSTOMER.EDIT) {
            @Override
            public void doValidCustomer(Client client) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void doCancelCustomer() {
                throw new UnsupportedOperationException("Not supported yet.");
            }

        };
        doLoadFrameInMain(frame, frame);
    }//GEN-LAST:event_menuitemClientActionPerformed

    /**
     * If the icon cannot be read, the error is logged and a null image is set, so the platform's
     * default icon remains.
     */
    private void doLoadIcone() {
        Image im = null;
        try {
            im = ImageIO.read(this.getClass().getResource("/app/ressources/oo-icon.png"));
        } catch (IOException ex) {
            logger.log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        }
        this.setIconImage(im);
    }

    /**
     * Removes the frame from the desktop before disposing it, so the desktop no longer holds the
     * frame.
     */
    public void doCloseFrameInMain(DefaultInternalFrame frame) {
        jdesktopMainPanel.remove(frame);
        frame.dispose();

    }

    /**
     * Wraps the panel in a DefaultInternalFrame, adds it to the desktop, shows it and maximises
     * it. When a bean is given, it takes the bean's title, then calls init(true), then hands the
     * bean its parent frame. It returns null only when maximising is vetoed, and the frame then
     * stays on the desktop.
     */
    @Override
    public DefaultInternalFrame doLoadFrameInMain(JPanel panel, ICommonBeanForm bean) {
        try {
            DefaultInternalFrame frame = new DefaultInternalFrame(panel);
            jdesktopMainPanel.add(frame);
            frame.setVisible(true);
            frame.setMaximum(true);
            if (bean != null) {
                frame.setTitle(bean.getTitle());
                bean.init(true);
                bean.setParentFrame(frame);
            }
            return frame;
        } catch (PropertyVetoException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * The desktop pane is static, so replacing it here changes where every later doLoadFrameInMain
     * and doLoadPDF call adds frames.
     */
    public static void setJdesktopMainPanel(JDesktopPane jdesktopMainPanel) {
        OrderObject.jdesktopMainPanel = jdesktopMainPanel;
    }

    public static JDesktopPane getJdesktopMainPanel() {
        return jdesktopMainPanel;
    }

    /**
     * Returns the same static pane as getJdesktopMainPanel.
     */
    @Override
    public JDesktopPane getParentJDesktopPanel() {
        return jdesktopMainPanel;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) {

        //<editor-fold defaultstate="collapsed" desc="Gestion du LookAndFeel">
        try {
            // Switches to Nimbus when it is installed and otherwise keeps the current look and
            // feel. The constructor later replaces this with the system look and feel unless that
            // call fails.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Construction runs on the event thread. If the constructor throws, app stays
                // null, and a new CreateDerby sends the server its shutdown command.
                OrderObject app = null;
                try {
                    app = new OrderObject(args);
                    app.setVisible(true);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, null, e);
                    if (app != null && app.testDerby != null) {
                        app.testDerby.stopDerbyServer();
                    } else {
                        new CreateDerby().stopDerbyServer();
                    }
                }

            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JMenuItem jMenuItemExit;
    private JMenuItem jMenuItemRestore;
    private JMenuItem jMenuItemSave;
    private JScrollPane jScrollPane1;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JPopupMenu.Separator jSeparator7;
    /**
     * Its divider location is saved as CARETPOS on exit and restored in the constructor.
     */
    private JSplitPane jSplitPaneRight;
    /**
     * Static and public, so the pane built by initComponents is shared through the class by every
     * caller of the getter and setter.
     */
    public static JDesktopPane jdesktopMainPanel;
    private JMenuItem jmitemAddCommande;
    private JMenuItem jmitemArticle;
    private JMenuItem jmitemListCommande;
    private JMenuItem jmitemListMouvement;
    private JMenuItem jmitemModele;
    private JMenuItem jmitemRecherche;
    private JMenuItem jmitemSpecification;
    private JMenuBar menuBar;
    private JMenuItem menuParamFabricant;
    private JMenuItem menuParamFournisseur;
    private JMenuItem menuParamParametre;
    private JMenuItem menuParamParametreDepot;
    private JMenuItem menuParamSpec;
    private JMenuItem menuReporting;
    private JMenuItem menuitemClient;
    private JMenu opMenu;
    /**
     * Log pane under the desktop; the constructor turns it into the status bar.
     */
    private JTextPane txtForLog;
    // End of variables declaration//GEN-END:variables
    private JMenu fileMenu;
    /**
     * Top-level search menu with no items; see its MenuListener in initComponents.
     */
    private JMenu jMenu1;
    /**
     * Holds the single customers item.
     */
    private JMenu jMenu2;
}
