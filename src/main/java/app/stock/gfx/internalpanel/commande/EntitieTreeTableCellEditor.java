/*
 * Supplies the Swing editors for the cells of an order-line table, chosen by column. A model
 * column gets a combobox of models. An article column gets a text field for free-text lines, a
 * combobox limited to the line's model, or a combobox of every article in the depot. Quantity,
 * price, tax and reference columns get a text field. getTableCellEditorComponent records the
 * column, the component and the article list it used. getCellEditorValue must run after it and
 * reads those fields back to turn the selected index or text into an Article, a Model, a
 * BigDecimal or a String.
 */
package app.stock.gfx.internalpanel.commande;

import app.main.UtilsClientGFX;
import app.services.ArticleService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.lookingArticles.ILookingArticle;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Lignecommande;
import app.stock.model.Model;
import app.stock.model.ext.LignecommandeFreeArt;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXComboBox;
import org.jdesktop.swingx.JXTextField;

public class EntitieTreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Built from this editor's own article list, so a selected index reads back the same article
     * from lstAllArticles.
     */
    private ModeleDataComboGeneric<ArticleForCommande> modelAllArticles = null;

    /**
     * Every article of the depot, loaded once in the constructor and reused for lines whose model
     * can still change.
     */
    private List<Article> lstAllArticles = null;
    /**
     * The list behind the article combobox currently shown, in the same order as its entries.
     * getCellEditorValue reads the chosen Article from it by the selected index.
     */
    private List<Article> lstArticles = null;
    /**
     * The column of the cell being edited. getCellEditorValue uses it to decide how to convert the
     * component's content.
     */
    private EnumColonnesCommande indexEdited;
    private JXComboBox cmbx = null;
    /**
     * The component returned by the last getTableCellEditorComponent call, kept so
     * getCellEditorValue can read it.
     */
    private Component cmp = null;
    private JXTextField txt = null;
    Action actionForKey;
    public Model[] tabMode;
    private ArticleService articleService;

    public EntitieTreeTableCellEditor(Depot depot, List<Model> listModel, ILookingArticle searchArticle) {
        articleService = new ArticleService(depot, CommonService.getCurrentEMF());

        lstAllArticles = articleService.getArticles();
        if (modelAllArticles == null) {
            List<ArticleForCommande> lstAC = new ArrayList<>();
            for (Article article : lstAllArticles) {
                ArticleForCommande ac = new ArticleForCommande(article);
                lstAC.add(ac);
            }
            modelAllArticles = new ModeleDataComboGeneric<>(lstAC);
        }
        // The array keeps the order of listModel, and the model combobox is built from it. A
        // selected index therefore maps straight back to tabMode.
        tabMode = listModel.toArray(new Model[0]);
    }

    @Override
    public Component getTableCellEditorComponent(
            final JTable table, Object value, boolean isSelected, int row, int column) {
        txt = null;

        // The column number is turned into a column constant by its position in
        // EnumColonnesCommande.
        indexEdited = EnumColonnesCommande.getItem(column);
        if (indexEdited == EnumColonnesCommande.KEY_CMD_NOMMODEL) {

            // A new combobox is built on each edit, so no selection carries over from an earlier
            // row.
            JComboBox<Model> cmb = new JComboBox<>(tabMode);
            cmp = cmb;
            return cmb;

        } else if (indexEdited == EnumColonnesCommande.KEY_CMD_NOMART) {
            Lignecommande lcr = ((ResultatTableModel) table.getModel()).getLC(row);
            // A line counts as free text if it is a LignecommandeFreeArt whose model is free text,
            // or if its article's model is free text. Such a line is edited as plain text rather
            // than picked from a list.
            if ((lcr instanceof LignecommandeFreeArt && ((LignecommandeFreeArt) lcr).getModel().isIsfreetext())
                    || (lcr.getIdarticle() != null && lcr.getIdarticle().getIdmodel().isIsfreetext())) {
                txt = new JXTextField();
            } else if ((lcr instanceof LignecommandeFreeArt && !((LignecommandeFreeArt) lcr).getModel().isIsfreetext())
                    || ((lcr instanceof Lignecommande) && (lcr.getIdarticle() != null) && !lcr.getIdarticle().getIdmodel().isIsfreetext())) {
                // Don't change model. Just article on each model.
                lstArticles = null;
                // A free-article line takes the model id from its own model, and an ordinary line
                // takes it from its article's model. In both cases the list holds only that
                // model's articles.
                if (lcr instanceof LignecommandeFreeArt && !((LignecommandeFreeArt) lcr).getModel().isIsfreetext()) {
                    lstArticles = articleService.getArticlesByModel(((LignecommandeFreeArt) lcr).getModel().getIdmodel());
                } else {
                    lstArticles = articleService.getArticlesByModel(lcr.getIdarticle().getIdmodel().getId());
                }

                // A fresh combobox model is built from lstArticles, so entry i is
                // lstArticles.get(i).
                List<ArticleForCommande> lstAC = new ArrayList<>();
                for (Article article : lstArticles) {
                    ArticleForCommande ac = new ArticleForCommande(article);
                    lstAC.add(ac);
                }
                ModeleDataComboGeneric<ArticleForCommande> localModelArticles = new ModeleDataComboGeneric<>(lstAC);
                cmbx = new JXComboBox(localModelArticles);
                cmp = cmbx;
                return cmbx;
            } else {
                // Can change model. Change all article.
                lstArticles = lstAllArticles;
                // The selected index is read back from lstAllArticles, the list the model was
                // built from.
                cmbx = new JXComboBox(modelAllArticles);
                cmp = cmbx;
                return cmbx;
            }
        } else if (indexEdited == EnumColonnesCommande.KEY_CMD_NOMART
                || indexEdited == EnumColonnesCommande.KEY_CMD_NBCMD
                || indexEdited == EnumColonnesCommande.KEY_CMD_HTUCMD
                || indexEdited == EnumColonnesCommande.KEY_CMD_TX
                || indexEdited == EnumColonnesCommande.KEY_CMD_REF) {
            // Reached only for the quantity, unit price, tax and reference columns. Any other
            // column adds no text field.
            txt = new JXTextField();
        }

        // The text field is coloured as selected or default, and the cell's current value is
        // copied into it. A null value leaves the field empty.
        if (txt != null) {
            if (isSelected) {
                txt.setBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
                txt.setBorder(BorderFactory.createLineBorder(UtilsClientGFX.ITEM_BORDER_SELECTED));
            } else {
                txt.setBackground(UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
                txt.setBorder(BorderFactory.createLineBorder(UtilsClientGFX.ITEM_BORDER_DEFAULT));
            }
            if (value != null) {
                txt.setText(value.toString());
            }
            cmp = txt;
        }

        return cmp;

    }

    @Override
    public Object getCellEditorValue() {
        if (cmp == null) {
            return null;
        }

        // JXComboBox is a subclass of JComboBox, so this test must come first. Otherwise an
        // article combobox would be read as a model combobox.
        if (cmp instanceof JXComboBox) {
            // An article combobox with nothing selected (index -1) falls through and returns null.
            if (cmbx.getSelectedIndex() != -1 && indexEdited == EnumColonnesCommande.KEY_CMD_NOMART) {
                return lstArticles.get(cmbx.getSelectedIndex());
            }
        } else if (cmp instanceof JComboBox) {
            JComboBox cmb = (JComboBox) cmp;
            if (cmb.getSelectedIndex() != -1 && indexEdited == EnumColonnesCommande.KEY_CMD_NOMMODEL) {
                // Index i in the model combobox is tabMode[i], because the combobox was built from
                // that array.
                return tabMode[cmb.getSelectedIndex()];
            }
        } else if (cmp instanceof JXTextField) {
            // The price text is parsed as a double. For example, "12.5" gives 12.5 and "abc" gives
            // BigDecimal.ZERO. Any other exception, such as a null text, also gives zero.
            if (indexEdited == EnumColonnesCommande.KEY_CMD_HTUCMD) {
                // Test is float
                try {
                    try {
                        return BigDecimal.valueOf(Double.parseDouble(((JXTextField) cmp).getText()));
                    } catch (NumberFormatException e) {
                        return BigDecimal.ZERO;
                    }
                } catch (Exception e) {
                    return BigDecimal.ZERO;
                }
            } else if (indexEdited == EnumColonnesCommande.KEY_CMD_TX) {
                // Test is float
                try {
                    try {
                        // The tax rate is parsed the same way, and unreadable text becomes zero.
                        return BigDecimal.valueOf(Double.parseDouble(((JXTextField) cmp).getText()));
                    } catch (NumberFormatException e) {
                        return BigDecimal.ZERO;
                    }
                } catch (Exception e) {
                    return BigDecimal.ZERO;
                }
            }
            // The quantity and reference columns return the raw text, and other code must convert
            // it.
            return ((JXTextField) cmp).getText();
        }
        return null;
    }
}
