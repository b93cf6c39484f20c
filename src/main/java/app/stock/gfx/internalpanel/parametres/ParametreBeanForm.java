/*
 * Lets the user pick the program's language and keep it as a local setting. init reads the
 * APPMAIN/LOCALE setting and selects the matching combo entry. The save button writes the combo's
 * selected index back as value 1 of that same setting. The stored number is the entry's position,
 * so the combo entries must keep the order French, English.
 */
package app.stock.gfx.internalpanel.parametres;

import app.main.ConstFuncMessage;
import app.main.UtilsClientGFX;
import app.services.ParametreService;
import app.stock.gfx.internalpanel.common.CommonJPanel;
import app.stock.model.Parametre;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Settings of the application: its language, stored as APPMAIN/LOCALE (the combo index is the
 * code UtilsClientGFX.getMyLocale reads: 0 French, 1 English) and taken at the next start.
 */
public class ParametreBeanForm extends CommonJPanel {

    public ParametreBeanForm() {
        super(UtilsClientGFX.getDepot());
        initComponents();
    }

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("menu_parametre");
    }

    @Override
    public void init(Boolean reinitComponent) {
        // With true, the old children are removed before initComponents adds a new set, so the
        // panel never holds two copies of its controls.
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        // No stored language means English, as at start.
        Parametre p = ParametreService.getParamLocal("APPMAIN", "LOCALE");
        if (p != null && p.getValue1() != null) {
            // Only value 1 is read, and it is parsed as an integer, so a non-numeric text throws
            // NumberFormatException here. A code whose locale is Locale.US selects entry 1, and
            // any other locale selects entry 0. For example, a stored "1" gives index 1 when
            // getMyLocale(1) returns Locale.US.
            cmbLangue.setSelectedIndex(UtilsClientGFX.getMyLocale(Integer.valueOf(p.getValue1())) == Locale.US ? 1 : 0);
        } else {
            cmbLangue.setSelectedIndex(1);
        }
    }

    private void initComponents() {

        lblLangue = new JLabel();
        cmbLangue = new JComboBox();
        btnSave = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        lblLangue.setText(bundle.getString("lbl_langue")); // NOI18N
        // Entry positions are the stored codes: choosing the first entry stores "0" and the second
        // stores "1".
        cmbLangue.setModel(new DefaultComboBoxModel(new String[] { "Français", "English" }));
        btnSave.setText(bundle.getString("btn_save")); // NOI18N
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblLangue)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbLangue, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnSave)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblLangue)
                    .addComponent(cmbLangue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSave))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        try {
            // Values 2 and 3 are passed as null, which clears whatever was stored there. The
            // setting is committed at once, but nothing here changes the locale the running
            // screens use.
            ParametreService.recordLocal("APPMAIN", "LOCALE", String.valueOf(cmbLangue.getSelectedIndex()), null, null);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.OK_RECORED);
        } catch (Exception e) {
            // Any failure, including a commit that was rolled back, is logged and shown on the
            // status line. String.valueOf turns a null message into the text "null".
            Logger.getLogger(ParametreBeanForm.class.getName()).log(Level.SEVERE, null, e);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.ERR_RECORDED, String.valueOf(e.getMessage()));
        }
    }

    private JLabel lblLangue;
    JComboBox cmbLangue;
    JButton btnSave;
}
