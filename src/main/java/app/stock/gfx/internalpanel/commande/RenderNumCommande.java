/*
 * Renders one order as a row of three labels: the order number with its depot and order ids, the
 * client description, and a bracketed list of status dates. The row background depends on focus
 * and on row parity, so unfocused rows alternate between two colours. A null order keeps the
 * placeholder texts that initComponents sets.
 */
package app.stock.gfx.internalpanel.commande;

import app.main.UtilsClientGFX;
import app.stock.model.Commande;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.renderer.JRendererLabel;
import org.jdesktop.swingx.renderer.JRendererPanel;

public class RenderNumCommande extends JRendererPanel {

    private JRendererLabel lblNomClient;
    private JRendererLabel lblNumCommande;
    private JRendererLabel lblOptions;

    public RenderNumCommande(Boolean focused, Commande cmd, int row) {
        initComponents();

        // A focused row gets the selection colour on the panel and on all three labels, so the
        // whole row looks highlighted.
        if (focused) {
            this.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
            this.lblNomClient.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
            this.lblNumCommande.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
            this.lblOptions.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);

        } else {
            // Unfocused rows alternate colours: odd rows use DEFAULT and even rows use DEFAULT2.
            // For example, row 0 gets DEFAULT2 and row 1 gets DEFAULT.
            if (row % 2 == 1) {
                this.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
                this.lblNomClient.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
                this.lblNumCommande.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
                this.lblOptions.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
            } else {
                this.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT2);
                this.lblNomClient.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT2);
                this.lblNumCommande.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT2);
                this.lblOptions.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT2);

            }
        }
        if (cmd != null) {
            if (cmd.getNumcommande() != null) {
                // With an order number, the label reads number [depot:order]. For example, "C12"
                // with depot 3 and order 45 gives "C12 [3:45]".
                this.lblNumCommande.setText(cmd.getNumcommande() + " [" + cmd.getId().getIddepot() + ":" + cmd.getId().getIdcommande() + "]");
            } else {
                // Without an order number, only the id's own text form is shown.
                this.lblNumCommande.setText(cmd.getId().toString());
            }

            if (cmd.getClient() != null) {
                // Joins the client's public value, client number, both names and city, each passed
                // through getNonNullString, the last four with a space argument. A null client
                // leaves the label empty.
                lblNomClient.setText(UtilsClientGFX.getNonNullString(cmd.getClient().getPublicValue())
                        + UtilsClientGFX.getNonNullString(cmd.getClient().getNumclient(), " ")
                        + UtilsClientGFX.getNonNullString(cmd.getClient().getIdentite().getNom1(), " ")
                        + UtilsClientGFX.getNonNullString(cmd.getClient().getIdentite().getNom2(), " ")
                        + UtilsClientGFX.getNonNullString(cmd.getClient().getIdentite().getVille(), " "));
            } else {
                lblNomClient.setText("");
            }

            // Status parts are appended in a fixed order: created, validated, closed, invoiced.
            // The first part opens a parenthesis, later ones are joined with " - ", and a null
            // flag counts as false. A created and validated order gives "(Created d1 - Validated
            // d2)" with localized words.
            StringBuilder strOptions = new StringBuilder();
            if (cmd.getDatecreation() != null) {
                strOptions.append("(").append(UtilsClientGFX.getLocaleMessage("cmd_Created")).append(" ").append(UtilsClientGFX.getFormatLocalDate(cmd.getDatecreation()));
            }
            if (cmd.getIsCmdValidated() != null && cmd.getIsCmdValidated()) {
                // An empty builder means this is the first part, which needs the opening
                // parenthesis. The creation date is not required before it.
                if (strOptions.length() == 0) {
                    strOptions.append("(");
                } else {
                    strOptions.append(" - ");
                }
                strOptions.append(UtilsClientGFX.getLocaleMessage("cmd_Validated")).append(" ").append(UtilsClientGFX.getFormatLocalDate(cmd.getDateCmdValidated()));
            }
            if (cmd.getIsCmdClosed() != null && cmd.getIsCmdClosed()) {
                if (strOptions.length() == 0) {
                    strOptions.append("(");
                } else {
                    strOptions.append(" - ");
                }
                strOptions.append(UtilsClientGFX.getLocaleMessage("cmd_Closed")).append(" ").append(UtilsClientGFX.getFormatLocalDate(cmd.getDateCmdClosed()));
            }
            if (cmd.getIsCmdFactured() != null && cmd.getIsCmdFactured()) {
                if (strOptions.length() == 0) {
                    strOptions.append("(");
                } else {
                    strOptions.append(" - ");
                }
                strOptions.append(UtilsClientGFX.getLocaleMessage("cmd_factured")).append(" ").append(UtilsClientGFX.getFormatLocalDate(cmd.getDateCmdFactured()));
            }
            // The closing parenthesis is added only when some part was written. An order with no
            // dates or flags gets an empty options label.
            if (strOptions.length() > 0) {
                strOptions.append(")");
            }
            lblOptions.setText(strOptions.toString());
        }
    }

    /**
     * Creates the three labels with placeholder text and the normal font, then lays them out with
     * GroupLayout.
     */
    private void initComponents() {
        lblNumCommande = new JRendererLabel();
        lblNomClient = new JRendererLabel();
        lblOptions = new JRendererLabel();
        lblNumCommande.setText("xxxxxxxx");
        lblNumCommande.setFont(UtilsClientGFX.getNormalFont());
        lblNomClient.setText("xxxxxxxx");
        lblNomClient.setFont(UtilsClientGFX.getNormalFont());
        lblOptions.setText("xxxxxxx");
        lblOptions.setFont(UtilsClientGFX.getNormalFont());

        GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);

        // Horizontally, the order number is fixed at 114 pixels. The client label prefers 60
        // pixels and can grow, and the options label takes the rest.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblNumCommande, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblNomClient, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblOptions, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()));
        // Vertically, the three labels are aligned on their text baseline and can stretch to the
        // row height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lblNumCommande, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblNomClient, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(lblOptions, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)));
    }
}
