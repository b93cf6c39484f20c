/*
 * Binds one order to a Swing form. The header text fields map to the order's number, notes and
 * promo code, and its lines live in a ResultatTableModel that also feeds four total labels through
 * refreshTotalHt. The constructor only builds the components and a CommandeService, so init must
 * run before use: it creates the order when there is none, builds a new table model and decides
 * which action buttons are enabled. Save and validate copy the header back with doReadHeader, send
 * the order to the service, replace the commande field with the returned order and call init
 * again. The client and article searches are panels handed to doLoadSearchFrameInMain, and their
 * callbacks write into the order or the table and then dispose their own frame.
 */
package app.stock.gfx.internalpanel.commande;

import app.main.ConstFuncMessage;
import app.main.UtilsClientGFX;
import app.services.CommandeService;
import app.services.ModelService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.customers.CustomersBeansForms;
import app.stock.gfx.internalpanel.lookingArticles.LookingArticle;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.model.Article;
import app.stock.model.Client;
import app.stock.model.Commande;
import app.stock.model.Depot;
import app.stock.model.Facture;
import app.stock.model.Lignecommande;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Edits one order (null: a new one): its header, its lines (model, article or free text) with their
 * totals; saves, validates and invoices it. The client and article searches open in frames that
 * doLoadSearchFrameInMain supplies.
 */
public abstract class DetailsCommandePanel extends javax.swing.JPanel implements ICommonBeanForm {

    /**
     * Receives the stack traces of failed saves, validations and invoicing; the user sees only the
     * localized message in the status line.
     */
    private static final Logger logger = Logger.getLogger(DetailsCommandePanel.class.getName());
    /**
     * Frame that hosts this panel, given through setParentFrame; init retitles it only once it has
     * been set.
     */
    private JInternalFrame parentFrame;
    Depot depot;
    /**
     * The order being edited; null until init creates one, and replaced by the service's result
     * after each successful save or validation and after invoicing.
     */
    Commande commande;
    /**
     * Created once in the constructor for the depot's id and the current EntityManagerFactory, and
     * used for save, validate, invoice and reload.
     */
    CommandeService commandeService;
    /**
     * Null until init runs, and rebuilt on every init, so the add, delete, search and rate
     * handlers need init to have been called first.
     */
    ResultatTableModel tableModel;

    /**
     * initComponents runs before depot and commande are set, and nothing here fills the fields; a
     * null depot fails with a NullPointerException when the service is built.
     */
    public DetailsCommandePanel(Depot depot, Commande commande) {
        initComponents();
        this.depot = depot;
        this.commande = commande;
        commandeService = new CommandeService(depot.getIddepot(), CommonService.getCurrentEMF());
    }

    /**
     * Opens a search screen (clients, articles) beside the order.
     */
    public abstract DefaultInternalFrame doLoadSearchFrameInMain(JPanel panel, ICommonBeanForm bean);

    /**
     * The localized order title followed by the order number, passed to getNonNullString with a
     * one-space separator; with no order loaded yet, null is passed as the number.
     */
    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage(ConstFuncMessage.COMMANDE_TITLE)
                + UtilsClientGFX.getNonNullString(commande == null ? null : commande.getNumcommande(), " ");
    }

    /**
     * A true argument throws all components away and builds them again; a null Boolean fails on
     * unboxing.
     */
    @Override
    public void init(Boolean reinitComponent) {
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        // A new order starts with the current date and an empty ArrayList of lines, so lines can
        // be added to it before it is ever saved.
        if (commande == null) {
            commande = new Commande();
            commande.setDatecreation(new Date());
            commande.setLignecommandeCollection(new ArrayList<Lignecommande>());
        }
        // A fresh model is built on every call, bound to the depot; this subclass wires the
        // model's totals into the four value labels.
        tableModel = new ResultatTableModel(depot) {
            @Override
            public void refreshTotalHt() {
                // Each of the four totals is formatted as local money; refreshTotalHt is the
                // model's hook to push them into the labels.
                lblTotalHtValue.setText(UtilsClientGFX.formatLocalMoney(getTotalHt()));
                lblTotalTaxLgValue.setText(UtilsClientGFX.formatLocalMoney(getMntTotalTaxLgCmd()));
                lblMntTaxCmdValue.setText(UtilsClientGFX.formatLocalMoney(getMntTaxCmd()));
                lblTotalTTCValue.setText(UtilsClientGFX.formatLocalMoney(getTotalTTC()));
            }

            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                // The parent stores the value first; the row-updated event then repaints the whole
                // edited row, not only the edited cell.
                super.setValueAt(aValue, rowIndex, columnIndex);
                fireTableRowsUpdated(rowIndex, rowIndex);
            }
        };
        // The model works on this same Commande instance, and the table shows it from this point
        // on.
        tableModel.setCommande(commande);
        tblLignes.setModel(tableModel);
        // Cells of type Object get an editor that is given the model entities from ModelService,
        // fetched again on every init.
        tblLignes.setDefaultEditor(Object.class, new EntitieTreeTableCellEditor(depot,
                new ModelService(depot.getIddepot(), CommonService.getCurrentEMF()).findModelEntities(), null));
        txtNumCommande.setText(commande.getNumcommande());
        txtNoteClient.setText(commande.getNoteclient());
        txtNoteService.setText(commande.getNoteservice());
        txtCodePromo.setText(commande.getCodepromo());
        // Shows the model's order rate as a percent; txtTxActionPerformed reads it back from the
        // same field.
        txtTx.setText(UtilsClientGFX.formatLocalPourcent(tableModel.getTxCmd()));
        doShowClient();
        // Boolean.TRUE.equals counts a null flag as false. Example: a new order (both false)
        // enables Save and Validate only; validated but not invoiced enables Save and Invoice; an
        // invoiced order disables all three.
        boolean validated = Boolean.TRUE.equals(commande.getIsCmdValidated());
        boolean factured = Boolean.TRUE.equals(commande.getIsCmdFactured());
        btnSave.setEnabled(!factured);
        btnValidate.setEnabled(!validated && !factured);
        btnFacture.setEnabled(validated && !factured);
        // On the first init the panel may not have its frame yet; later calls put a newly assigned
        // order number into the title.
        if (parentFrame != null) {
            parentFrame.setTitle(getTitle());
        }
        // Needed after removeAll and initComponents so the rebuilt components are laid out and
        // painted.
        revalidate();
        repaint();
    }

    @Override
    public void init() {
        // Refreshes from the current order and keeps the existing components.
        init(false);
    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        this.parentFrame = parentFrame;
    }

    @Override
    public JInternalFrame getParentFrame() {
        return parentFrame;
    }

    /**
     * Shows the client number followed by name 1, name 2 and city, each added through
     * getNonNullString with a one-space separator; with no identity only the number shows, and
     * with no client the field is emptied.
     */
    private void doShowClient() {
        Client client = commande.getClient();
        if (client == null) {
            txtClient.setText("");
        } else if (client.getIdentite() == null) {
            txtClient.setText(UtilsClientGFX.getNonNullString(client.getNumclient()));
        } else {
            txtClient.setText(UtilsClientGFX.getNonNullString(client.getNumclient())
                    + UtilsClientGFX.getNonNullString(client.getIdentite().getNom1(), " ")
                    + UtilsClientGFX.getNonNullString(client.getIdentite().getNom2(), " ")
                    + UtilsClientGFX.getNonNullString(client.getIdentite().getVille(), " "));
        }
    }

    /**
     * Disposes only the frame the search bean was given as parent frame; a bean without one is
     * left open.
     */
    private void doCloseSearchFrame(ICommonBeanForm bean) {
        if (bean.getParentFrame() != null) {
            bean.getParentFrame().dispose();
        }
    }

    /**
     * Ends a cell edit in progress and copies the header fields into the order.
     */
    private void doReadHeader() {
        // Commits the cell being edited into the model so a value still in the editor is not lost;
        // if stopCellEditing refuses it, the edit stays open and that value is not stored.
        if (tblLignes.isEditing()) {
            tblLignes.getCellEditor().stopCellEditing();
        }
        // An empty number field becomes null, while the notes and promo code are stored as typed,
        // empty strings included.
        commande.setNumcommande(txtNumCommande.getText().isEmpty() ? null : txtNumCommande.getText());
        commande.setNoteclient(txtNoteClient.getText());
        commande.setNoteservice(txtNoteService.getText());
        commande.setCodepromo(txtCodePromo.getText());
        // Applies the rate field as pressing Enter in it would; a rate that cannot be read keeps
        // the model's previous rate.
        txtTxActionPerformed(null);
    }

    /**
     * Stores the order (validated first when asked), then shows it as read back.
     */
    private void doSave(boolean validate) {
        // The header has to be read before the service call so the service gets what is on screen.
        doReadHeader();
        UtilsClientGFX.doCursorWait(this);
        try {
            if (validate) {
                // Both calls get the order with the model's list of deleted lines and its list of
                // new models; the order they return replaces the commande field.
                commande = commandeService.validateCommande(commande, tableModel.getLstLCDeleted(), tableModel.getListOfNewModel());
            } else {
                commande = commandeService.saveCommande(commande, tableModel.getLstLCDeleted(), tableModel.getListOfNewModel());
            }
            // Redisplays the order as returned, with a new table model and buttons set from its
            // validated and invoiced flags.
            init(false);
            // The status line names the returned order's id taken from its CommandePK.
            UtilsClientGFX.addStatusCommentWithKey(validate ? ConstFuncMessage.OK_VALIDATE_COMMANDE : ConstFuncMessage.COMMANDE_SAVED_OK,
                    String.valueOf(commande.getCommandePK().getIdcommande()));
        } catch (Exception ex) {
            // On any exception commande keeps the order it had, already carrying the header values
            // copied above, and the form is not reloaded.
            logger.log(Level.SEVERE, null, ex);
            UtilsClientGFX.addStatusCommentWithKey(validate ? ConstFuncMessage.ERR_VALIDATE_COMMANDE : ConstFuncMessage.ERR_COMMANDE_SAVED,
                    String.valueOf(ex.getLocalizedMessage()));
        } finally {
            // Restores the cursor after both success and failure.
            UtilsClientGFX.doCursorDefault(this);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblNumCommande = new javax.swing.JLabel();
        txtNumCommande = new javax.swing.JTextField();
        lblClient = new javax.swing.JLabel();
        txtClient = new javax.swing.JTextField();
        btnClient = new javax.swing.JButton();
        lblNoteClient = new javax.swing.JLabel();
        txtNoteClient = new javax.swing.JTextField();
        lblNoteService = new javax.swing.JLabel();
        txtNoteService = new javax.swing.JTextField();
        lblCodePromo = new javax.swing.JLabel();
        txtCodePromo = new javax.swing.JTextField();
        lblTx = new javax.swing.JLabel();
        txtTx = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblLignes = new javax.swing.JTable();
        btnAddLigne = new javax.swing.JButton();
        btnDelLigne = new javax.swing.JButton();
        btnRecherche = new javax.swing.JButton();
        lblTotalHt = new javax.swing.JLabel();
        lblTotalHtValue = new javax.swing.JLabel();
        lblTotalTaxLg = new javax.swing.JLabel();
        lblTotalTaxLgValue = new javax.swing.JLabel();
        lblMntTaxCmd = new javax.swing.JLabel();
        lblMntTaxCmdValue = new javax.swing.JLabel();
        lblTotalTTC = new javax.swing.JLabel();
        lblTotalTTCValue = new javax.swing.JLabel();
        btnSave = new javax.swing.JButton();
        btnValidate = new javax.swing.JButton();
        btnFacture = new javax.swing.JButton();

        // Texts of the labels and buttons come from this resource bundle by key.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        lblNumCommande.setFont(UtilsClientGFX.getNormalFont());
        lblNumCommande.setText(bundle.getString("lbl_numcommande")); // NOI18N

        lblClient.setFont(UtilsClientGFX.getNormalFont());
        lblClient.setText(bundle.getString("lbl_client")); // NOI18N

        txtClient.setEditable(false);

        btnClient.setFont(UtilsClientGFX.getNormalFont());
        btnClient.setText("..."); // NOI18N
        // Opens the client search in selection mode; see btnClientActionPerformed.
        btnClient.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClientActionPerformed(evt);
            }
        });

        lblNoteClient.setFont(UtilsClientGFX.getNormalFont());
        lblNoteClient.setText(bundle.getString("lbl_noteclient")); // NOI18N

        lblNoteService.setFont(UtilsClientGFX.getNormalFont());
        lblNoteService.setText(bundle.getString("lbl_noteservice")); // NOI18N

        lblCodePromo.setFont(UtilsClientGFX.getNormalFont());
        lblCodePromo.setText(bundle.getString("lbl_codepromo")); // NOI18N

        lblTx.setFont(UtilsClientGFX.getNormalFont());
        lblTx.setText(bundle.getString("lbl_txcommande")); // NOI18N

        // Pressing Enter in the rate field passes the rate to the table model.
        txtTx.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtTxActionPerformed(evt);
            }
        });


        tblLignes.setFont(UtilsClientGFX.getNormalFont());
        // Single selection, because delete and article search act on getSelectedRow only.
        tblLignes.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Ends a cell edit when the table loses focus, for example when a button below is clicked.
        tblLignes.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        jScrollPane1.setViewportView(tblLignes);

        btnAddLigne.setFont(UtilsClientGFX.getNormalFont());
        btnAddLigne.setText(bundle.getString("btn_ajouter")); // NOI18N
        btnAddLigne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddLigneActionPerformed(evt);
            }
        });

        btnDelLigne.setFont(UtilsClientGFX.getNormalFont());
        btnDelLigne.setText(bundle.getString("btn_suppression")); // NOI18N
        btnDelLigne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelLigneActionPerformed(evt);
            }
        });

        btnRecherche.setFont(UtilsClientGFX.getNormalFont());
        btnRecherche.setText(bundle.getString("Recherche")); // NOI18N
        btnRecherche.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRechercheActionPerformed(evt);
            }
        });

        lblTotalHt.setFont(UtilsClientGFX.getNormalFont());
        lblTotalHt.setText(bundle.getString("lbl_totalht")); // NOI18N

        lblTotalHtValue.setFont(UtilsClientGFX.getNormalFont());
        lblTotalHtValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblTotalTaxLg.setFont(UtilsClientGFX.getNormalFont());
        lblTotalTaxLg.setText(bundle.getString("lbl_totaltaxlg")); // NOI18N

        lblTotalTaxLgValue.setFont(UtilsClientGFX.getNormalFont());
        lblTotalTaxLgValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblMntTaxCmd.setFont(UtilsClientGFX.getNormalFont());
        lblMntTaxCmd.setText(bundle.getString("lbl_mnttaxcmd")); // NOI18N

        lblMntTaxCmdValue.setFont(UtilsClientGFX.getNormalFont());
        lblMntTaxCmdValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblTotalTTC.setFont(UtilsClientGFX.getNormalFont());
        lblTotalTTC.setText(bundle.getString("lbl_totalttc")); // NOI18N

        lblTotalTTCValue.setFont(UtilsClientGFX.getNormalFont());
        lblTotalTTCValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        btnSave.setFont(UtilsClientGFX.getNormalFont());
        btnSave.setText(bundle.getString("btn_save")); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnValidate.setFont(UtilsClientGFX.getNormalFont());
        btnValidate.setText(bundle.getString("btn_validercommande")); // NOI18N
        btnValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValidateActionPerformed(evt);
            }
        });

        btnFacture.setFont(UtilsClientGFX.getNormalFont());
        btnFacture.setText(bundle.getString("btn_facturer")); // NOI18N
        btnFacture.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFactureActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Across: the header as two label-and-field columns, the line table, the line buttons with
        // the four totals at the right, and the save, validate and invoice buttons aligned right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblNumCommande)
                            .addComponent(lblNoteClient)
                            .addComponent(lblCodePromo))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(txtNumCommande, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(txtNoteClient, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(txtCodePromo, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblClient)
                            .addComponent(lblNoteService)
                            .addComponent(lblTx))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtClient, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnClient))
                            .addComponent(txtNoteService, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(txtTx, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnAddLigne)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDelLigne)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRecherche)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTotalHt)
                            .addComponent(lblTotalTaxLg)
                            .addComponent(lblMntTaxCmd)
                            .addComponent(lblTotalTTC))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(lblTotalHtValue, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblTotalTaxLgValue, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblMntTaxCmdValue, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblTotalTTCValue, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnValidate)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnFacture)))
                .addContainerGap())
        );
        // Down: three header rows, the line table taking the extra height, the line buttons beside
        // the stacked totals, then the action buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNumCommande)
                    .addComponent(txtNumCommande, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblClient)
                    .addComponent(txtClient, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnClient))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNoteClient)
                    .addComponent(txtNoteClient, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblNoteService)
                    .addComponent(txtNoteService, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCodePromo)
                    .addComponent(txtCodePromo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblTx)
                    .addComponent(txtTx, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnAddLigne)
                        .addComponent(btnDelLigne)
                        .addComponent(btnRecherche))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblTotalHt)
                            .addComponent(lblTotalHtValue))
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblTotalTaxLg)
                            .addComponent(lblTotalTaxLgValue))
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblMntTaxCmd)
                            .addComponent(lblMntTaxCmdValue))
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblTotalTTC)
                            .addComponent(lblTotalTTCValue))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnValidate)
                    .addComponent(btnFacture))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnClientActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnClientActionPerformed
        // Select mode shows the choose and cancel buttons and lists only active clients. The
        // chosen client is only set on the order here and is stored at the next save or
        // validation.
        CustomersBeansForms customers = new CustomersBeansForms(depot, CustomersBeansForms.MODE_CUSTOMER.SELECT) {
            @Override
            public void doValidCustomer(Client client) {
                DetailsCommandePanel.this.commande.setClient(client);
                doShowClient();
                doCloseSearchFrame(this);
            }

            @Override
            public void doCancelCustomer() {
                doCloseSearchFrame(this);
            }
        };
        // The same panel is both the content and the bean; doCloseSearchFrame can close it only if
        // the frame it is shown in is set as the bean's parent frame.
        doLoadSearchFrameInMain(customers, customers);
    }//GEN-LAST:event_btnClientActionPerformed

    private void txtTxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtTxActionPerformed
        // An unreadable rate is left out.
        BigDecimal tx = UtilsClientGFX.getFromFormattedPourcent(txtTx.getText());
        if (tx != null) {
            // Only a readable rate reaches the model.
            tableModel.setTxCmd(tx);
        }
    }//GEN-LAST:event_txtTxActionPerformed

    private void btnAddLigneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddLigneActionPerformed
        // The data-changed event makes the table show the added row.
        tableModel.addNewLigne();
        tableModel.fireTableDataChanged();
    }//GEN-LAST:event_btnAddLigneActionPerformed

    private void btnDelLigneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDelLigneActionPerformed
        // The edit is cancelled, not committed, so the editor's value is not written into a row
        // that is about to be removed or shifted.
        if (tblLignes.isEditing()) {
            tblLignes.getCellEditor().cancelCellEditing();
        }
        // With no row selected (index -1), nothing is removed.
        if (tblLignes.getSelectedRow() >= 0) {
            tableModel.removeLigne(tblLignes.getSelectedRow());
            tableModel.fireTableDataChanged();
        }
    }//GEN-LAST:event_btnDelLigneActionPerformed

    private void btnRechercheActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRechercheActionPerformed
        // The chosen article goes on the selected line, or on a new one.
        LookingArticle looking = new LookingArticle() {
            @Override
            public void eventValidateSearch() {
                // Any selection that is not an Article is ignored, but the search frame still
                // closes.
                if (getSelectedValue() instanceof Article) {
                    // Example: with 3 rows and none selected, the article goes to index 3, one
                    // past the last; with row 1 selected, it goes to row 1.
                    int row = tblLignes.getSelectedRow() < 0 ? tableModel.getRowCount() : tblLignes.getSelectedRow();
                    tableModel.setArticle(row, (Article) getSelectedValue());
                    tableModel.fireTableDataChanged();
                }
                doCloseSearchFrame(this);
            }

            @Override
            public void eventCancelSearch() {
                doCloseSearchFrame(this);
            }
        };
        looking.setbModeExternalSearch(true);
        // The search panel is both the content and the bean, as with the client search.
        doLoadSearchFrameInMain(looking, looking);
    }//GEN-LAST:event_btnRechercheActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // Stores the order without validating it.
        doSave(false);
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValidateActionPerformed
        // Stores the order through the service's validation call.
        doSave(true);
    }//GEN-LAST:event_btnValidateActionPerformed

    private void btnFactureActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFactureActionPerformed
        // Unlike doSave, the header fields are not read back first, so header text changed since
        // the last init is not sent with the invoice request.
        UtilsClientGFX.doCursorWait(this);
        try {
            // The service returns the invoice, not the order, so the order is read again by its
            // key to get its state after invoicing.
            Facture facture = commandeService.factureCommande(commande);
            commande = commandeService.findCommande(commande.getCommandePK());
            // Reloads the form, which now disables all three action buttons if the reloaded order
            // is flagged as invoiced.
            init(false);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.OK_FACTURE_SAVED, String.valueOf(facture.getFacturePK().getIdfacture()));
        } catch (Exception ex) {
            // On failure the order and the form stay as they were, and the error text goes to the
            // status line.
            logger.log(Level.SEVERE, null, ex);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.ERR_FACTURE_SAVED, String.valueOf(ex.getLocalizedMessage()));
        } finally {
            UtilsClientGFX.doCursorDefault(this);
        }
    }//GEN-LAST:event_btnFactureActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton btnAddLigne;
    /**
     * The fields that are not private are visible across the package: the buttons, the total value
     * labels, the line table and the number field.
     */
    javax.swing.JButton btnClient;
    javax.swing.JButton btnDelLigne;
    javax.swing.JButton btnFacture;
    javax.swing.JButton btnRecherche;
    javax.swing.JButton btnSave;
    javax.swing.JButton btnValidate;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblClient;
    private javax.swing.JLabel lblCodePromo;
    private javax.swing.JLabel lblMntTaxCmd;
    javax.swing.JLabel lblMntTaxCmdValue;
    private javax.swing.JLabel lblNoteClient;
    private javax.swing.JLabel lblNoteService;
    private javax.swing.JLabel lblNumCommande;
    private javax.swing.JLabel lblTotalHt;
    javax.swing.JLabel lblTotalHtValue;
    private javax.swing.JLabel lblTotalTTC;
    javax.swing.JLabel lblTotalTTCValue;
    private javax.swing.JLabel lblTotalTaxLg;
    javax.swing.JLabel lblTotalTaxLgValue;
    private javax.swing.JLabel lblTx;
    javax.swing.JTable tblLignes;
    private javax.swing.JTextField txtClient;
    private javax.swing.JTextField txtCodePromo;
    private javax.swing.JTextField txtNoteClient;
    private javax.swing.JTextField txtNoteService;
    javax.swing.JTextField txtNumCommande;
    private javax.swing.JTextField txtTx;
    // End of variables declaration//GEN-END:variables
}
