/*
 * Shows the orders of one depot in a list and lets the user open, add, delete or refresh them. The
 * constructor builds the components and a CommandeService bound to the depot id. Each init call
 * reloads the list on the event thread through loadCmdInGfx, which asks the service for orders
 * filtered by the checkbox and installs a fresh model and renderer. Opening an order, by button or
 * double click, loads its lines and shows a DetailsCommandePanel in the main application; adding
 * shows one with no order. The checkbox state is saved locally when toggled and restored only when
 * init(true) rebuilds the form.
 */
package app.stock.gfx.internalpanel.commande;

import app.common.exceptions.NonexistentEntityException;
import app.main.ConstFuncMessage;
import app.main.IMainApp;
import app.main.UtilsClientGFX;
import app.services.CommandeService;
import app.services.ParametreService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.Commande;
import app.stock.model.Depot;
import app.stock.model.Lignecommande;

import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.renderer.JRendererLabel;

public class SelectCommande extends javax.swing.JPanel implements
        ICommonBeanForm {

    private static final Logger logger = Logger.getLogger(SelectCommande.class.getName());
    /**
     * Frame hosting this panel, set through setParentFrame; loadCmdInGfx shows the wait cursor on
     * it.
     */
    private JInternalFrame parent;
    private IMainApp mainApp;
    /**
     * Created once in the constructor for the depot's id and the current EntityManagerFactory,
     * then shared by loading, opening and deleting.
     */
    CommandeService commandeService = null;
    DetailsCommandePanel detailsCommande = null;
    /**
     * Order last opened or chosen for deletion; it is reset to null after a successful delete.
     */
    Commande currentCommande = null;
    Depot depot = null;
    /**
     * Rebuilt on every load from the service's list; delete looks up the selected order's index in
     * its list.
     */
    ModeleDataComboGeneric<Commande> commandeModel = null;

    /**
     * Creates new form SelectCommande
     *
     * @param depot
     * @param mainApp
     */
    public SelectCommande(Depot depot, IMainApp mainApp) {
        // Components must exist before any init call, because loading reads chkAllCmd and fills
        // listCommande.
        initComponents();
        this.mainApp = mainApp;
        this.depot = depot;
        // The depot must not be null, since its id is read here and again on every load.
        commandeService = new CommandeService(depot.getIddepot(), CommonService.getCurrentEMF());

    }

    @Override
    public String getTitle() {
        // Title text comes from the locale messages under a fixed key.
        return UtilsClientGFX.getLocaleMessage("frame_select_commande");
    }

    @Override
    public void init(Boolean reinitComponent) {
        // Passing null here fails when the Boolean is unboxed.
        if (reinitComponent) {
            // the components built by the constructor would stay on top of the new ones
            removeAll();
            initComponents();
            // Restores the checkbox from the local parameter keyed by this class's simple name and
            // the checkbox class's simple name, the same key chkAllCmdActionPerformed writes.
            chkAllCmd.setSelected(ParametreService.getParamLocalBoolean(SelectCommande.class.getSimpleName(), chkAllCmd.getClass().getSimpleName(), 1));
        }
        // Both paths reload the list, so init(false) refreshes data while keeping the current
        // components and checkbox state.
        loadCmdInGfx();
    }

    private void loadCmdInGfx() {
        // Deferred to the event thread, so the query runs after the current event finishes and
        // reads the checkbox as it is at that moment.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UtilsClientGFX.doCursorWait(parent);
                // The checkbox state is passed as the flag choosing between all orders and the
                // service's narrower set.
                List<Commande> lstCmd = commandeService.getListCommande(depot.getIddepot(), chkAllCmd.isSelected());
                commandeModel = new ModeleDataComboGeneric<>(lstCmd);
                commandeModel.setbGetNativeMode(true);

                // A new renderer is installed on each load, replacing the previous one.
                listCommande.setCellRenderer(new ListCellRenderer() {

                    @Override
                    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        // Null or non-order entries render as an empty label.
                        if (value == null || !(value instanceof Commande)) {
                            return new JRendererLabel();
                        }

                        Commande cmd = (Commande) value;
                        String client = "";
                        if (cmd.getClient() != null && cmd.getClient().getPublicValue() != null) {
                            client = cmd.getClient().getPublicValue();
                        }

                        StringBuilder option = new StringBuilder();

                        if (cmd.getDatecreation() != null) {
                            option.append(cmd.getDatecreation().toString());
                        }

                        // Each cell gets a new RenderNumCommande built from the focus flag, the
                        // order and its row index.
                        return new RenderNumCommande(cellHasFocus, cmd, index);
                    }

                });
                // The model is swapped in after the renderer so the new rows are drawn with it.
                listCommande.setModel(commandeModel);
                UtilsClientGFX.doCursorDefault(parent);
            }

        });

    }

    @Override
    public void init() {
        // Reload only; the components are not rebuilt.
        init(false);

    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        this.parent = parentFrame;
    }

    @Override
    public JInternalFrame getParentFrame() {
        return this.parent;
    }

    /**
     * methode permettant d'ouvrir la commande
     */
    private void loadCommande() {
        logger.log(Level.INFO, SelectCommande.class.getName(), "    private void loadCommande()");

        // Nothing selected, or a non-order value, leaves the method without changing the cursor.
        Object o = this.listCommande.getSelectedValue();
        if (!(o instanceof Commande)) {
            return;
        }
        currentCommande = (Commande) o;
        UtilsClientGFX.doCursorWait(this);
        // Lines are fetched by the order's composite key, depot id then order id.
        List<Lignecommande> lstLC = commandeService.getListLigneCommande(currentCommande.getCommandePK().getIddepot(), currentCommande.getCommandePK().getIdcommande());
        // When lines exist, the order reached from the first line replaces the list's instance
        // before the details panel gets it; with no lines the list's instance is used.
        if (lstLC.size() > 0) {
            currentCommande = lstLC.get(0).getCommande();
        }

        // The anonymous subclass sends any search frame the details panel opens to the main
        // application.
        DetailsCommandePanel c = new DetailsCommandePanel(depot, currentCommande) {

            @Override
            public DefaultInternalFrame doLoadSearchFrameInMain(JPanel panel, ICommonBeanForm c) {
                return UtilsClientGFX.getMainApplication().doLoadFrameInMain(panel, c);
            }
        };
        // The panel acts as both content and form bean for the new internal frame.
        UtilsClientGFX.getMainApplication().doLoadFrameInMain(c, c);
        UtilsClientGFX.doCursorDefault(this);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        btnValidate = new javax.swing.JButton();
        btnAdd = new javax.swing.JButton();
        chkAllCmd = new javax.swing.JCheckBox();
        btnDelete = new javax.swing.JButton();
        btnRefresh = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        listCommande = new org.jdesktop.swingx.JXList();

        jButton1.setText("jButton1");

        btnValidate.setFont(UtilsClientGFX.getNormalFont());
        // All button and checkbox labels come from this bundle.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        btnValidate.setText(bundle.getString("btn_open")); // NOI18N
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });

        btnAdd.setFont(UtilsClientGFX.getNormalFont());
        btnAdd.setText(bundle.getString("btn_ajouter")); // NOI18N
        btnAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddActionPerformed(evt);
            }
        });

        chkAllCmd.setFont(UtilsClientGFX.getNormalFont());
        // Starts selected; a saved state overrides this only after init(true).
        chkAllCmd.setSelected(true);
        chkAllCmd.setText(bundle.getString("chk_allcommande")); // NOI18N
        chkAllCmd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkAllCmdActionPerformed(evt);
            }
        });

        btnDelete.setFont(UtilsClientGFX.getNormalFont());
        btnDelete.setText(bundle.getString("btn_suppression")); // NOI18N
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        btnRefresh.setText(bundle.getString("btn_refersh")); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // Clicks are handled in listCommandeMouseClicked, where only double clicks open an order.
        listCommande.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                listCommandeMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(listCommande);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane2))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(chkAllCmd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                        .addComponent(btnRefresh)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDelete)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnValidate)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnValidate)
                    .addComponent(btnAdd)
                    .addComponent(chkAllCmd)
                    .addComponent(btnDelete)
                    .addComponent(btnRefresh))
                .addGap(6, 6, 6))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValidateActionPerformed
        // Same path as a double click on the list.
        loadCommande();
    }//GEN-LAST:event_btnValidateActionPerformed

    private void chkAllCmdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkAllCmdActionPerformed
        // The reload is queued on the event thread, so the state is recorded below before the new
        // query runs.
        loadCmdInGfx();
        // on sauvegarde l'etat en local
        ParametreService.recordLocal(SelectCommande.class.getSimpleName(), chkAllCmd.getClass().getSimpleName(), Boolean.toString(chkAllCmd.isSelected()), null, null);
    }//GEN-LAST:event_chkAllCmdActionPerformed

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed

        // Deferred to the event thread after the click event completes.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                Object o = listCommande.getSelectedValue();
                if (!(o instanceof Commande)) {
                    return;
                }
                currentCommande = (Commande) o;
                if (currentCommande == null) {
                    logger.logp(Level.INFO, SelectCommande.class.getName(), "btnDeleteActionPerformed", "currentCommande null");
                    return;
                }

                try {

                    logger.logp(Level.INFO, SelectCommande.class.getName(), "btnDeleteActionPerformed", "currentCommande: {0}", currentCommande.toString());
                    // The index is taken before the delete, because it is found through the
                    // model's list by equals.
                    int i = commandeModel.getListData().indexOf(currentCommande);
                    // Deletes by primary key; throws NonexistentEntityException when the order is
                    // already gone.
                    commandeService.destroy(currentCommande.getCommandePK());
                    commandeModel.removeElement(i);
                    currentCommande = null;
                    // Rebuilds every component and reloads the list, which also restores the saved
                    // checkbox state.
                    init(true);
                    listCommande.repaint();
                    updateUI();

                } catch (NonexistentEntityException ex) {
                    // The order is gone from the store: the user is told and the list reloaded.
                    Logger.getLogger(SelectCommande.class.getName()).log(Level.SEVERE, null, ex);
                    UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.ERR_REMOVE, ex.getLocalizedMessage());
                    // Reload only, without rebuilding the components.
                    init(false);
                }

            }
        });

    }//GEN-LAST:event_btnDeleteActionPerformed

    private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddActionPerformed

        UtilsClientGFX.doCursorWait(this);

        // A null order opens the details panel empty for a new order; search frames go to the main
        // application as in loadCommande.
        DetailsCommandePanel frame = new DetailsCommandePanel(depot, null) {

            @Override
            public DefaultInternalFrame doLoadSearchFrameInMain(JPanel panel, ICommonBeanForm c) {
                return UtilsClientGFX.getMainApplication().doLoadFrameInMain(panel, c);
            }
        };
        // Opened through the mainApp given to the constructor, unlike loadCommande, which asks
        // UtilsClientGFX for the main application.
        mainApp.doLoadFrameInMain(frame, frame);
        UtilsClientGFX.doCursorDefault(this);
    }//GEN-LAST:event_btnAddActionPerformed

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        // Keeps the current checkbox state and components; only the data is requeried.
        init(false);
    }//GEN-LAST:event_btnRefreshActionPerformed

    private void listCommandeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_listCommandeMouseClicked
        // A single click only selects; two or more clicks open the selected order.
        if (evt.getClickCount() > 1) {
            loadCommande();
        }

    }//GEN-LAST:event_listCommandeMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAdd;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JButton btnValidate;
    private javax.swing.JCheckBox chkAllCmd;
    private javax.swing.JButton jButton1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Holds the Commande values of commandeModel, drawn by the renderer set in loadCmdInGfx.
     */
    private org.jdesktop.swingx.JXList listCommande;
    // End of variables declaration//GEN-END:variables

}
