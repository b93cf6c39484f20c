/*
 * Edits the working depot's name, tax and address, and saves them through DepotService. The
 * constructor only builds the controls. init must run before the save button is used, because it
 * creates depotService and fills the tax list and the fields from the depot. On save, the same
 * fields are copied back into the Depot object, DepotService.edit stores it, and the depot is
 * passed to UtilsClientGFX.setDepot only after that call returns.
 */
package app.stock.gfx.internalpanel.parametres;

import app.main.ConstFuncMessage;
import app.main.UtilsClientGFX;
import app.services.DepotService;
import app.services.ModelService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.IdentiteBeanForm;
import app.stock.gfx.internalpanel.common.CommonJPanel;
import app.stock.gfx.model.ExtendedDefaultComboBoxModel;
import app.stock.model.Depot;
import app.stock.model.Tax;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Settings of the working depot: its name, its tax and its address (Identite). The depot given
 * is edited in place and becomes the program's cached depot once saved.
 */
public class ParametreDepotBeanForm extends CommonJPanel {

    /**
     * Created in init for the depot's id and used by the save button, so it stays null until init
     * has run once.
     */
    private DepotService depotService;

    public ParametreDepotBeanForm(Depot depot) {
        super(depot);
        initComponents();
    }

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("menu_parametredepot");
    }

    @Override
    public void init(Boolean reinitComponent) {
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        // A new service is made and the tax list is fetched again on each init, so the combo is
        // rebuilt every time the screen is loaded.
        depotService = new DepotService(depot.getIddepot(), CommonService.getCurrentEMF());
        cmbTax.setModel(new ExtendedDefaultComboBoxModel<Tax>(
                new ModelService(depot.getIddepot(), CommonService.getCurrentEMF()).findTaxEntities()));
        cmbTax.setSelectedItem(depot.getIdtax());
        txtNom.setText(depot.getNom());
        // The five address fields go to doShowIdentite in the same order that
        // btnSaveActionPerformed passes them to doFillIdentite. Both calls must keep that order,
        // or the values would be saved into the wrong Identite fields.
        IdentiteBeanForm.doShowIdentite(depot.getIdentite(), txtNom1, txtNom2, txtAdresse1, txtCodePostal, txtVille);
    }

    /**
     * Creates every control anew and lays them out. The label texts come from the
     * app/ressources/language bundle, which is read on each build.
     */
    private void initComponents() {

        lblNom = new JLabel();
        txtNom = new JTextField();
        lblTax = new JLabel();
        cmbTax = new JComboBox();
        lblNom1 = new JLabel();
        txtNom1 = new JTextField();
        lblNom2 = new JLabel();
        txtNom2 = new JTextField();
        lblAdresse1 = new JLabel();
        txtAdresse1 = new JTextField();
        lblCodePostal = new JLabel();
        txtCodePostal = new JTextField();
        lblVille = new JLabel();
        txtVille = new JTextField();
        btnSave = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        lblNom.setText(bundle.getString("lbl_depot")); // NOI18N
        lblTax.setText(bundle.getString("KEY_CMD_TX")); // NOI18N
        lblNom1.setText(bundle.getString("lbl_nom1")); // NOI18N
        lblNom2.setText(bundle.getString("lbl_nom2")); // NOI18N
        lblAdresse1.setText(bundle.getString("lbl_adresse1")); // NOI18N
        lblCodePostal.setText(bundle.getString("lbl_codepostal")); // NOI18N
        lblVille.setText(bundle.getString("lbl_ville")); // NOI18N
        btnSave.setText(bundle.getString("btn_save")); // NOI18N
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Two columns: the labels on the left and the fields on the right. The name and address
        // fields start at 300 and stretch with the panel, while the tax combo and the postal code
        // keep a width of 100.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblNom)
                    .addComponent(lblTax)
                    .addComponent(lblNom1)
                    .addComponent(lblNom2)
                    .addComponent(lblAdresse1)
                    .addComponent(lblCodePostal)
                    .addComponent(lblVille))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtNom, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(cmbTax, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtNom1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(txtNom2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(txtAdresse1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(txtCodePostal, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtVille, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        // Each label and its field share a baseline-aligned row. The wider unrelated gaps after
        // the tax row and before the button set the depot part apart from the address and the
        // button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNom)
                    .addComponent(txtNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTax)
                    .addComponent(cmbTax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNom1)
                    .addComponent(txtNom1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNom2)
                    .addComponent(txtNom2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAdresse1)
                    .addComponent(txtAdresse1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCodePostal)
                    .addComponent(txtCodePostal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblVille)
                    .addComponent(txtVille, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnSave)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        // The fields are written into the depot before edit is tried. If the save fails, the
        // in-memory depot still holds the new values while the database keeps the old ones.
        depot.setNom(txtNom.getText());
        // getSelectedItem returns null when no entry is selected, and that null is then set as the
        // depot's tax.
        depot.setIdtax((Tax) cmbTax.getSelectedItem());
        IdentiteBeanForm.doFillIdentite(depot.getIdentite(), txtNom1, txtNom2, txtAdresse1, txtCodePostal, txtVille);
        try {
            depotService.edit(depot);
            // Reached only when edit returns normally; any exception from edit goes to the catch
            // and skips this call.
            UtilsClientGFX.setDepot(depot);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.OK_DEPOT_SAVED, depot.getNom());
        } catch (Exception e) {
            // The failure is logged and shown with its message. String.valueOf keeps a null
            // message from breaking the status text.
            Logger.getLogger(ParametreDepotBeanForm.class.getName()).log(Level.SEVERE, null, e);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.ERR_DEPOT_SAVED, String.valueOf(e.getMessage()));
        }
    }

    private JLabel lblNom;
    JTextField txtNom;
    private JLabel lblTax;
    JComboBox cmbTax;
    private JLabel lblNom1;
    JTextField txtNom1;
    private JLabel lblNom2;
    JTextField txtNom2;
    private JLabel lblAdresse1;
    JTextField txtAdresse1;
    private JLabel lblCodePostal;
    JTextField txtCodePostal;
    private JLabel lblVille;
    JTextField txtVille;
    JButton btnSave;
}
