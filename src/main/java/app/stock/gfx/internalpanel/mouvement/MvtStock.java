/*
 * Shows the stock movements of one depot and the lines of the one selected. loadMouvements queries
 * every movement of the depot into lstMouvement, fills the top table from it in the same order and
 * clears the two lower tables. A selection in the top table maps its row back to lstMouvement, and
 * loadLignes fills the stock-line and sale-line tables through the two line controllers, both
 * bound to the depot's id. init rebuilds the widgets only when asked and reloads the data each
 * time, and the refresh button calls it without rebuilding.
 */
package app.stock.gfx.internalpanel.mouvement;

import app.controller.LignemouvementstockJpaController;
import app.controller.LignemouvementventeJpaController;
import app.main.IMainApp;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;
import app.stock.gfx.model.ModelPanelFrame;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Facture;
import app.stock.model.Lignemouvementstock;
import app.stock.model.Lignemouvementvente;
import app.stock.model.Mouvement;

import java.util.List;
import java.util.ResourceBundle;

import javax.persistence.EntityManager;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the stock movements of the depot, newest first, and for the selected one its stock lines
 * (quantities before and after) and its sale lines.
 */
public class MvtStock extends ModelPanelFrame {

    private final Depot depot;
    /**
     * Both controllers are built for the depot's id and the current persistence unit;
     * lmsController also lends the entity manager for the movement query.
     */
    private final LignemouvementstockJpaController lmsController;
    private final LignemouvementventeJpaController lmvController;
    /**
     * Row i of the top table's model is lstMouvement.get(i); the selection handler depends on that
     * order, so the list and the table model are replaced together.
     */
    private List<Mouvement> lstMouvement;

    public MvtStock(Depot depot, IMainApp mainApp) {
        // The widgets are created here, but the constructor loads no data; loadMouvements runs
        // only from init.
        initComponents();
        this.depot = depot;
        lmsController = new LignemouvementstockJpaController(depot.getIddepot(), CommonService.getCurrentEMF());
        lmvController = new LignemouvementventeJpaController(depot.getIddepot(), CommonService.getCurrentEMF());
    }

    @Override
    public void init(Boolean reinitComponent) {
        if (reinitComponent) {
            // removeAll drops the old widgets before initComponents creates new ones with fresh
            // listeners.
            removeAll();
            initComponents();
        }
        loadMouvements();
    }

    private void loadMouvements() {
        // newest first: by date, then by id for the movements of a same day
        EntityManager em = lmsController.getEntityManager();
        // The entity manager is closed in finally, whether or not the query throws, and before any
        // table row is built.
        try {
            // For two movements on the same date with ids 7 and 9, the one with id 9 is listed
            // first.
            lstMouvement = em.createQuery("SELECT m FROM Mouvement m WHERE m.mouvementPK.iddepot = :iddepot"
                    + " ORDER BY m.dateemvt DESC, m.mouvementPK.idmouvement DESC", Mouvement.class)
                    .setParameter("iddepot", depot.getIddepot()).getResultList();
        } finally {
            em.close();
        }
        DefaultTableModel model = newModel("mvt_date", "mvt_type", "cmd_Closed", "mvt_note", "mvt_facture");
        for (Mouvement m : lstMouvement) {
            // The type is shown through a bundle key built from its value, so type 2 is looked up
            // as mvt_type_2; the invoice cell comes from numFacture.
            model.addRow(new Object[]{m.getDateemvt(), UtilsClientGFX.getLocaleMessage("mvt_type_" + m.getTypemouvement()),
                m.getIsclosed(), m.getNote(), numFacture(m.getFacture())});
        }
        tableMouvement.setModel(model);
        // No movement is selected in the new rows, so both line tables are emptied rather than
        // left showing an older movement's lines.
        loadLignes(null);
    }

    /**
     * Shows the stock and sale lines of the movement, none for null.
     */
    private void loadLignes(Mouvement mvt) {
        DefaultTableModel stockModel = newModel("KEY_CMD_NOMMODEL", "KEY_CMD_NOMART", "mvt_qteavant", "mvt_qteapres");
        DefaultTableModel venteModel = newModel("KEY_CMD_NOMMODEL", "KEY_CMD_NOMART", "KEY_CMD_NBCMD", "KEY_CMD_HTU", "mvt_tx");
        // Without a movement, both tables get empty models that have headers only.
        if (mvt != null) {
            for (Lignemouvementstock l : lmsController.getValuesByParameter(Lignemouvementstock.class, "mouvement", mvt)) {
                // The designation and the public value are read on each line's article, so every
                // line is expected to have one.
                stockModel.addRow(new Object[]{designation(l.getIdarticle()), l.getIdarticle().getPublicValue(), l.getQteavant(), l.getQteapres()});
            }
            for (Lignemouvementvente l : lmvController.getValuesByParameter(Lignemouvementvente.class, "mouvement", mvt)) {
                venteModel.addRow(new Object[]{designation(l.getIdarticle()), l.getIdarticle().getPublicValue(), l.getQte(), l.getPuvht(), l.getTx()});
            }
        }
        // Both tables get new models on every call, so earlier lines never mix with the new ones.
        tableLigneStock.setModel(stockModel);
        tableLigneVente.setModel(venteModel);
    }

    /**
     * The invoice's number, or its id while it has none.
     */
    private static String numFacture(Facture facture) {
        // Null leaves the invoice cell empty.
        if (facture == null) {
            return null;
        }
        // An invoice without a number whose id is 42 shows as 42.
        return facture.getPublicValue() != null ? facture.getPublicValue() : String.valueOf(facture.getFacturePK().getIdfacture());
    }

    private static String designation(Article article) {
        // An article without a model gets an empty designation cell.
        return article.getIdmodel() != null ? article.getIdmodel().getDesignation() : null;
    }

    /**
     * A read-only model whose columns are titled from the language bundle and typed by their first
     * value, so dates, booleans and numbers get their own renderer.
     */
    private static DefaultTableModel newModel(String... keys) {
        DefaultTableModel model = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // No cell can be edited, so the tables stay as loaded.
                return false;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Only row 0 decides the class: a Date first makes the column a date column, while
                // no rows or a null first value fall back to Object.
                Object value = getRowCount() > 0 ? getValueAt(0, column) : null;
                return value != null ? value.getClass() : Object.class;
            }
        };
        for (String key : keys) {
            // Columns are added in the order of the keys, which must match the order of the values
            // in each addRow.
            model.addColumn(UtilsClientGFX.getLocaleMessage(key));
        }
        return model;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tableMouvement = new org.jdesktop.swingx.JXTable();
        lblLigneStock = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tableLigneStock = new org.jdesktop.swingx.JXTable();
        lblLigneVente = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tableLigneVente = new org.jdesktop.swingx.JXTable();
        btnRefresh = new javax.swing.JButton();

        tableMouvement.setFont(UtilsClientGFX.getNormalFont());
        // Single selection, as the handler reads only one selected row.
        tableMouvement.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Each settled change of selection reloads the two line tables.
        tableMouvement.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                tableMouvementValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(tableMouvement);

        lblLigneStock.setFont(UtilsClientGFX.getNormalFont());
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        lblLigneStock.setText(bundle.getString("mvt_lignestock")); // NOI18N

        tableLigneStock.setFont(UtilsClientGFX.getNormalFont());
        jScrollPane2.setViewportView(tableLigneStock);

        lblLigneVente.setFont(UtilsClientGFX.getNormalFont());
        lblLigneVente.setText(bundle.getString("mvt_lignevente")); // NOI18N

        tableLigneVente.setFont(UtilsClientGFX.getNormalFont());
        jScrollPane3.setViewportView(tableLigneVente);

        btnRefresh.setFont(UtilsClientGFX.getNormalFont());
        btnRefresh.setText(bundle.getString("btn_refersh")); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .addComponent(jScrollPane2)
                    .addComponent(jScrollPane3)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblLigneStock)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblLigneVente)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnRefresh)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblLigneStock)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblLigneVente)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tableMouvementValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_tableMouvementValueChanged
        // Skips the intermediate events of a mouse drag, so the lines load once, when the
        // selection settles.
        if (evt.getValueIsAdjusting()) {
            return;
        }
        int row = tableMouvement.getSelectedRow();
        // A negative row means nothing is selected; the view index is converted because sorting or
        // filtering in the JXTable can move rows away from lstMouvement's order.
        loadLignes(row < 0 ? null : lstMouvement.get(tableMouvement.convertRowIndexToModel(row)));
    }//GEN-LAST:event_tableMouvementValueChanged

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        // Passing false keeps the widgets and reloads the movements, which also empties both line
        // tables.
        init(false);
    }//GEN-LAST:event_btnRefreshActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton btnRefresh;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel lblLigneStock;
    private javax.swing.JLabel lblLigneVente;
    org.jdesktop.swingx.JXTable tableLigneStock;
    org.jdesktop.swingx.JXTable tableLigneVente;
    org.jdesktop.swingx.JXTable tableMouvement;
    // End of variables declaration//GEN-END:variables
}
