/*
 * Lists the depot's clients in a JList, shows the selected one in text fields with its delivery
 * addresses in a table, and writes the form back through ClientService. Selecting a list entry
 * calls doShowClient, which sets currentClient and a new LivraisonTableModel. doRecord then
 * updates that client, or creates one when currentClient is null, records it and each address, and
 * reloads and reselects the list. The mode is fixed at construction; initComponents reads it to
 * show or hide the choose and cancel buttons, and doLoadList reads it for the search.
 * clientService is created in init, so init has to run before any list load or record.
 */
package app.stock.gfx.internalpanel.customers;

import app.main.UtilsClientGFX;
import app.services.ClientService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.IdentiteBeanForm;
import app.stock.gfx.internalpanel.common.CommonJPanel;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.Client;
import app.stock.model.Clientlivraison;
import app.stock.model.Depot;
import app.stock.model.Identite;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.table.AbstractTableModel;

/**
 * Clients of the depot: search, create, edit (numbers, note, active, name and address) and their
 * delivery addresses. In SELECT mode, OK gives the chosen client to doValidCustomer and Cancel calls
 * doCancelCustomer; EDIT mode calls neither.
 */
public abstract class CustomersBeansForms extends CommonJPanel {

    /**
     * Final and assigned before initComponents, which reads it to set the visibility of the choose
     * and cancel buttons.
     */
    private final MODE_CUSTOMER mode;
    /**
     * Null until init, and created again on every init call.
     */
    private ClientService clientService;
    private ModeleDataComboGeneric<Client> modeleClients;
    private LivraisonTableModel modeleLivraisons;
    /**
     * The client shown in the form; null means the form describes a new client, which doRecord
     * creates.
     */
    private Client currentClient = null;

    public CustomersBeansForms(Depot depot, MODE_CUSTOMER mode) {
        super(depot);
        this.mode = mode;
        // Must follow the mode assignment, since the button visibility is decided here from mode.
        initComponents();
    }

    /**
     * EDIT hides the choose and cancel buttons; SELECT shows them.
     */
    public enum MODE_CUSTOMER {
        EDIT, SELECT
    }

    /**
     * Called by the choose button, which is enabled only while a client is shown, so it gets
     * currentClient.
     */
    public abstract void doValidCustomer(Client client);

    /**
     * Called by the cancel button, which is visible only in SELECT mode.
     */
    public abstract void doCancelCustomer();

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("menu_client");
    }

    @Override
    public void init(Boolean reinitComponent) {
        // A null Boolean fails on unboxing; true rebuilds every component.
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        // The wait cursor covers the service creation and the list query; it is set back only when
        // both return normally.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        clientService = new ClientService(depot.getIddepot(), CommonService.getCurrentEMF());
        doLoadList();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The clients matching the search text; the selection mode lists only the active ones.
     */
    protected void doLoadList() {
        // The search text goes to the service as typed, with the active-only flag true in SELECT
        // mode.
        modeleClients = new ModeleDataComboGeneric<Client>(clientService.findClients(txtRecherche.getText(), mode == MODE_CUSTOMER.SELECT));
        modeleClients.setbGetNativeMode(true);
        // A new list model drops the selection, so the form is emptied right after.
        listClients.setModel(modeleClients);
        doShowClient(null);
    }

    /**
     * Shows the client and its delivery addresses; null gives empty fields for a new client.
     */
    private void doShowClient(Client client) {
        // currentClient is set first, because doRecord uses it to decide between updating this
        // client and creating a new one.
        currentClient = client;
        // A missing identity is replaced by an empty Identite, so doShowIdentite always gets an
        // object and shows empty name and address fields.
        Identite identite = client != null && client.getIdentite() != null ? client.getIdentite() : new Identite();
        txtNumclientsys.setText(client != null ? client.getNumclientsys() : null);
        txtNumclient.setText(client != null ? client.getNumclient() : null);
        txtNote.setText(client != null ? client.getNote() : null);
        // A new client defaults to active; a stored client whose isactive is null shows as
        // inactive.
        chkActive.setSelected(client == null || Boolean.TRUE.equals(client.getIsactive()));
        IdentiteBeanForm.doShowIdentite(identite, txtNom1, txtNom2, txtAdresse1, txtCodepostal, txtVille);
        // A new client gets an empty ArrayList, which btnAjouterLivraison can add to; a stored
        // client's addresses are queried each time it is shown.
        modeleLivraisons = new LivraisonTableModel(client != null ? clientService.findLivraisons(client) : new ArrayList<Clientlivraison>());
        tblLivraisons.setModel(modeleLivraisons);
        // Only a shown client can be handed to doValidCustomer.
        btnChoisir.setEnabled(client != null);
    }

    /**
     * Stores the shown client (a new one when none is selected), then its delivery addresses, and
     * shows it again from the list.
     */
    private void doRecord() {
        // Commits a pending cell edit into the address list before it is read below.
        if (tblLivraisons.isEditing()) {
            tblLivraisons.getCellEditor().stopCellEditing();
        }
        // The form is written into the shown client object itself, or into a new Client when
        // currentClient is null.
        Client client = currentClient != null ? currentClient : new Client();
        // The client's existing identity is updated in place; a new Identite is used only when it
        // has none.
        Identite identite = client.getIdentite() != null ? client.getIdentite() : new Identite();
        IdentiteBeanForm.doFillIdentite(identite, txtNom1, txtNom2, txtAdresse1, txtCodepostal, txtVille);
        client.setIdentite(identite);
        // The depot is set on every record, so a new client belongs to the depot of this panel.
        client.setDepot(depot);
        client.setNumclient(txtNumclient.getText());
        client.setNote(txtNote.getText());
        client.setIsactive(chkActive.isSelected());
        try {
            // The client is recorded before its addresses, which are linked to it in the loop.
            clientService.record(client);
            // Every address in the table is recorded again on each save, old and new alike; an
            // exception stops the loop and leaves the remaining addresses unrecorded, while the
            // client may already be stored.
            for (Clientlivraison livraison : modeleLivraisons.lst) {
                livraison.setClient(client);
                livraison.setDepot(depot);
                clientService.recordLivraison(livraison);
            }
            // The status message key gets name 1 of the identity, plus the error text on failure.
            UtilsClientGFX.addStatusCommentWithKey("OK_RECORED", identite.getNom1());
        } catch (Exception ex) {
            Logger.getLogger(CustomersBeansForms.class.getName()).log(Level.SEVERE, null, ex);
            UtilsClientGFX.addStatusCommentWithKey("ERR_RECORDED", identite.getNom1(), ex.getLocalizedMessage());
        }
        // The list is reloaded on success and failure alike; doLoadList empties the form, and
        // selecting the client again fires listClientsValueChanged, which shows it.
        doLoadList();
        listClients.setSelectedIndex(modeleClients.getIndexOf(client));
    }

    private void listClientsValueChanged(javax.swing.event.ListSelectionEvent evt) {
        // Intermediate selection events are skipped; only the final selection is shown.
        if (!evt.getValueIsAdjusting()) {
            doShowClient(modeleClients.getData(listClients.getSelectedIndex()));
        }
    }

    private void txtRechercheActionPerformed(java.awt.event.ActionEvent evt) {
        doLoadList();
    }

    private void btnNouveauActionPerformed(java.awt.event.ActionEvent evt) {
        // The selection is cleared before the form is emptied, so the list and the form agree that
        // no client is shown.
        listClients.clearSelection();
        doShowClient(null);
    }

    private void btnValiderActionPerformed(java.awt.event.ActionEvent evt) {
        // Records the form; see doRecord.
        doRecord();
    }

    private void btnAjouterLivraisonActionPerformed(java.awt.event.ActionEvent evt) {
        // A new address gets an empty Identite, needed by the table model's name and address
        // columns, and starts active; it is stored only when Valider runs doRecord.
        Clientlivraison livraison = new Clientlivraison();
        livraison.setIdentite(new Identite());
        livraison.setIsactive(Boolean.TRUE);
        modeleLivraisons.lst.add(livraison);
        modeleLivraisons.fireTableDataChanged();
    }

    private void btnChoisirActionPerformed(java.awt.event.ActionEvent evt) {
        doValidCustomer(currentClient);
    }

    private void btnAnnulerActionPerformed(java.awt.event.ActionEvent evt) {
        doCancelCustomer();
    }

    /**
     * Delivery addresses in a table: nature, name and address, active (isactive holds a Boolean).
     */
    private static class LivraisonTableModel extends AbstractTableModel {

        /**
         * Column names are message keys turned into text by getColumnName; each index matches a
         * case in getValueAt and setValueAt, with 6 the active flag.
         */
        private static final String[] COLUMNS = {"lbl_nature", "lbl_nom1", "lbl_nom2", "lbl_adresse1", "lbl_codepostal", "lbl_ville", "lbl_active"};
        /**
         * The list handed in, not a copy; doRecord reads it directly and
         * btnAjouterLivraisonActionPerformed adds to it.
         */
        private final List<Clientlivraison> lst;

        LivraisonTableModel(List<Clientlivraison> lst) {
            this.lst = lst;
        }

        @Override
        public int getRowCount() {
            return lst.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return UtilsClientGFX.getLocaleMessage(COLUMNS[column]);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Boolean for column 6 makes JTable draw and edit it as a checkbox; all other columns
            // are text.
            return column == 6 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell of every row can be edited.
            return true;
        }

        @Override
        public Object getValueAt(int row, int column) {
            Clientlivraison l = lst.get(row);
            // Each address must have an Identite, since columns 1 to 5 read from it; new addresses
            // get one when they are added.
            Identite i = l.getIdentite();
            switch (column) {
                case 0: return l.getNature();
                case 1: return i.getNom1();
                case 2: return i.getNom2();
                case 3: return i.getAdresse1();
                case 4: return i.getCodepostal();
                case 5: return i.getVille();
                // Column 6 and any higher index; a null active flag shows as unchecked.
                default: return Boolean.TRUE.equals(l.getIsactive());
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            Clientlivraison l = lst.get(row);
            Identite i = l.getIdentite();
            switch (column) {
                // Text editors give back Strings for columns 0 to 5; column 6 receives the
                // checkbox Boolean.
                case 0: l.setNature((String) value); break;
                case 1: i.setNom1((String) value); break;
                case 2: i.setNom2((String) value); break;
                case 3: i.setAdresse1((String) value); break;
                case 4: i.setCodepostal((String) value); break;
                case 5: i.setVille((String) value); break;
                default: l.setIsactive((Boolean) value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        txtRecherche = new javax.swing.JTextField();
        btnRecherche = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        listClients = new javax.swing.JList();
        lblNumclientsys = new javax.swing.JLabel();
        lblNumclient = new javax.swing.JLabel();
        lblNote = new javax.swing.JLabel();
        lblNom1 = new javax.swing.JLabel();
        lblNom2 = new javax.swing.JLabel();
        lblAdresse1 = new javax.swing.JLabel();
        lblCodepostal = new javax.swing.JLabel();
        lblVille = new javax.swing.JLabel();
        txtNumclientsys = new javax.swing.JTextField();
        txtNumclient = new javax.swing.JTextField();
        txtNote = new javax.swing.JTextField();
        txtNom1 = new javax.swing.JTextField();
        txtNom2 = new javax.swing.JTextField();
        txtAdresse1 = new javax.swing.JTextField();
        txtCodepostal = new javax.swing.JTextField();
        txtVille = new javax.swing.JTextField();
        chkActive = new javax.swing.JCheckBox();
        lblLivraisons = new javax.swing.JLabel();
        btnAjouterLivraison = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblLivraisons = new javax.swing.JTable();
        jPanelButtons = new javax.swing.JPanel();
        btnNouveau = new javax.swing.JButton();
        btnValider = new javax.swing.JButton();
        btnChoisir = new javax.swing.JButton();
        btnAnnuler = new javax.swing.JButton();

        // Label and button texts come from this resource bundle by key.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language");
        txtRecherche.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtRechercheActionPerformed(evt);
            }
        });

        btnRecherche.setText(bundle.getString("Recherche")); // NOI18N
        btnRecherche.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The button and Enter in the search field both call txtRechercheActionPerformed,
                // which reloads the list.
                txtRechercheActionPerformed(evt);
            }
        });

        listClients.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // numclientsys, numclient, names and city
        listClients.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // The list model must hold only Client objects; a client with no identity is shown
                // with empty names and city.
                Client c = (Client) value;
                Identite i = c.getIdentite() != null ? c.getIdentite() : new Identite();
                return super.getListCellRendererComponent(list, UtilsClientGFX.getNonNullString(c.getNumclientsys())
                        + UtilsClientGFX.getNonNullString(c.getNumclient(), " ") + UtilsClientGFX.getNonNullString(i.getNom1(), " ")
                        + UtilsClientGFX.getNonNullString(i.getNom2(), " ") + UtilsClientGFX.getNonNullString(i.getVille(), " "),
                        index, isSelected, cellHasFocus);
            }
        });
        // Each change of selection in the client list updates the form.
        listClients.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listClientsValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listClients);

        lblNumclientsys.setText(bundle.getString("lbl_numclientsys")); // NOI18N
        lblNumclient.setText(bundle.getString("lbl_numclient")); // NOI18N
        lblNote.setText(bundle.getString("lbl_note")); // NOI18N
        lblNom1.setText(bundle.getString("lbl_nom1")); // NOI18N
        lblNom2.setText(bundle.getString("lbl_nom2")); // NOI18N
        lblAdresse1.setText(bundle.getString("lbl_adresse1")); // NOI18N
        lblCodepostal.setText(bundle.getString("lbl_codepostal")); // NOI18N
        lblVille.setText(bundle.getString("lbl_ville")); // NOI18N
        // Read-only, and doRecord never reads it back.
        txtNumclientsys.setEditable(false);
        chkActive.setText(bundle.getString("lbl_active")); // NOI18N
        lblLivraisons.setText(bundle.getString("lbl_livraisons")); // NOI18N

        btnAjouterLivraison.setText(bundle.getString("btn_ajouter")); // NOI18N
        btnAjouterLivraison.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjouterLivraisonActionPerformed(evt);
            }
        });

        // One delivery address row is selected at a time.
        tblLivraisons.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(tblLivraisons);

        btnNouveau.setText(bundle.getString("btn_nouveau")); // NOI18N
        btnNouveau.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNouveauActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnNouveau);

        btnValider.setText(bundle.getString("valider")); // NOI18N
        btnValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValiderActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnValider);

        btnChoisir.setText(bundle.getString("btn_valider")); // NOI18N
        // Shown only in SELECT mode, as is the cancel button below.
        btnChoisir.setVisible(mode == MODE_CUSTOMER.SELECT);
        btnChoisir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChoisirActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnChoisir);

        btnAnnuler.setText(bundle.getString("btn_annuler")); // NOI18N
        btnAnnuler.setVisible(mode == MODE_CUSTOMER.SELECT);
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnulerActionPerformed(evt);
            }
        });
        jPanelButtons.add(btnAnnuler);

        // Two columns: the search field and client list on the left, and the detail rows, address
        // table and button panel on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // one row a label and its field; the active box beside the first field
        javax.swing.JLabel[] labels = {lblNumclientsys, lblNumclient, lblNote, lblNom1, lblNom2, lblAdresse1, lblCodepostal, lblVille};
        javax.swing.JTextField[] fields = {txtNumclientsys, txtNumclient, txtNote, txtNom1, txtNom2, txtAdresse1, txtCodepostal, txtVille};
        javax.swing.GroupLayout.ParallelGroup hLabels = layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING);
        javax.swing.GroupLayout.ParallelGroup hFields = layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING);
        javax.swing.GroupLayout.SequentialGroup vRows = layout.createSequentialGroup().addContainerGap();
        // Example: row 0 places the numclientsys field with the active checkbox beside it on the
        // same baseline; rows 1 to 7 hold one label and one field each.
        for (int i = 0; i < labels.length; i++) {
            hLabels.addComponent(labels[i]);
            javax.swing.GroupLayout.ParallelGroup vRow = layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labels[i])
                    .addComponent(fields[i], javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE);
            if (i == 0) {
                hFields.addGroup(layout.createSequentialGroup()
                    .addComponent(fields[i], javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(chkActive));
                vRow.addComponent(chkActive);
            } else {
                hFields.addComponent(fields[i], javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            }
            // vRows is finished in the vertical group below, where the address header, the address
            // table and the buttons follow the detail rows.
            vRows.addGroup(vRow).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED);
        }
        // The client list and the address table take the extra width.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtRecherche, javax.swing.GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRecherche))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(hLabels)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(hFields))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblLivraisons)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnAjouterLivraison))
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(jPanelButtons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
        );
        // Two parallel sequences: the search row over the list on the left, and the detail rows
        // over the addresses and buttons on the right.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtRecherche, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnRecherche))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(vRows
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblLivraisons)
                    .addComponent(btnAjouterLivraison))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelButtons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>

    /**
     * Components other subclasses may reach are protected; labels and scroll panes stay private.
     */
    protected javax.swing.JTextField txtRecherche;
    private javax.swing.JButton btnRecherche;
    private javax.swing.JScrollPane jScrollPane1;
    protected javax.swing.JList listClients;
    private javax.swing.JLabel lblNumclientsys;
    private javax.swing.JLabel lblNumclient;
    private javax.swing.JLabel lblNote;
    private javax.swing.JLabel lblNom1;
    private javax.swing.JLabel lblNom2;
    private javax.swing.JLabel lblAdresse1;
    private javax.swing.JLabel lblCodepostal;
    private javax.swing.JLabel lblVille;
    protected javax.swing.JTextField txtNumclientsys;
    protected javax.swing.JTextField txtNumclient;
    protected javax.swing.JTextField txtNote;
    protected javax.swing.JTextField txtNom1;
    protected javax.swing.JTextField txtNom2;
    protected javax.swing.JTextField txtAdresse1;
    protected javax.swing.JTextField txtCodepostal;
    protected javax.swing.JTextField txtVille;
    protected javax.swing.JCheckBox chkActive;
    private javax.swing.JLabel lblLivraisons;
    protected javax.swing.JButton btnAjouterLivraison;
    private javax.swing.JScrollPane jScrollPane2;
    protected javax.swing.JTable tblLivraisons;
    private javax.swing.JPanel jPanelButtons;
    protected javax.swing.JButton btnNouveau;
    protected javax.swing.JButton btnValider;
    protected javax.swing.JButton btnChoisir;
    protected javax.swing.JButton btnAnnuler;
}
