/*
 * Panel that shows one article in a RenderArticle panel with Cancel and Validate buttons below it.
 * init fills the panel with a new active article of the given model when it holds none, and can
 * first rebuild every component. Validate hands over to the panel's validateValue. Title, parent
 * frame, article and target node are exposed through ICommonBeanForm and getters to the code that
 * shows the panel.
 */
package app.stock.gfx.internalpanel;

import app.main.UtilsClientGFX;
import app.stock.gfx.internalpanel.createArticles.RenderArticle;
import app.stock.gfx.treetable.MyTreeNode;
import app.stock.model.Article;
import app.stock.model.Model;

import javax.swing.JInternalFrame;

/**
 * Edits one article of the articles grid for the working depot: the article panel with Validate
 * and Cancel. Validate writes the fields into the article, Cancel leaves it as it was; nothing is
 * saved here.
 */
public class DetailedArticleBeanForm extends javax.swing.JPanel implements ICommonBeanForm {

    /**
     * Null until setParentFrame is called.
     */
    JInternalFrame parentFrame = null;
    // ligne de la cellule vide où l'article est ajouté, sinon null
    private final MyTreeNode nodeToAdd;
    // modèle d'un nouvel article
    private final Model model;

    /**
     * initComponents builds panelArticle, which getArticle and setArticle use; the panel starts
     * empty until init supplies an article.
     */
    public DetailedArticleBeanForm(MyTreeNode nodeToAdd, Model model) {
        this.nodeToAdd = nodeToAdd;
        this.model = model;
        initComponents();
    }

    /**
     * Without an article (an empty cell), a new active article of the model is edited.
     */
    @Override
    public void init(Boolean reinitComponent) {
        // True discards all child components and builds new ones, leaving a fresh RenderArticle
        // with no article, so a new one is made below; false keeps the current article. The
        // Boolean must not be null, since it is unboxed here.
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        // For example, init(true) on a form for model 7 always ends with a new active article of
        // model 7, even if one was being edited.
        if (getArticle() == null) {
            Article article = new Article();
            article.setIdmodel(model);
            article.setActive(Boolean.TRUE);
            setArticle(article);
        }
    }

    @Override
    public void init() {
        // Keeps the current components and any article already shown.
        init(false);
    }

    @Override
    public String getTitle() {
        // Title comes from the locale messages under this key.
        return UtilsClientGFX.getLocaleMessage("KEY_CMD_NOMART");
    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        this.parentFrame = parentFrame;
    }

    @Override
    public JInternalFrame getParentFrame() {
        return parentFrame;
    }

    public void iEventValidate() {
        // All the work is done by the article panel; this form adds nothing to it.
        panelArticle.validateValue();
    }

    public void iEventCancel() {
    }

    public MyTreeNode getNodeToAdd() {
        return nodeToAdd;
    }

    public Article getArticle() {
        return panelArticle.getArticle();
    }

    public void setArticle(Article article) {
        panelArticle.setArticle(article);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Built with the working depot; since initComponents runs again on init(true), any article
        // this panel held is dropped with it.
        panelArticle = new RenderArticle(null, UtilsClientGFX.getDepot());
        btnAnnuler = new javax.swing.JButton();
        btnValider = new javax.swing.JButton();

        setBackground(UtilsClientGFX.getBackgroundColor());

        // Button labels come from the language bundle; a missing key throws
        // MissingResourceException while the panel is being built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        btnAnnuler.setText(bundle.getString("btn_annuler")); // NOI18N
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAnnulerActionPerformed(evt);
            }
        });

        btnValider.setText(bundle.getString("btn_valider")); // NOI18N
        btnValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValiderActionPerformed(evt);
            }
        });

        // Horizontally the article panel prefers 420 pixels and may stretch without limit; Cancel
        // then Validate sit right-aligned under it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(panelArticle, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnAnnuler)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnValider)))
                .addContainerGap())
        );
        // Vertically the article panel keeps its preferred height, and any extra space goes below
        // the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelArticle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAnnuler)
                    .addComponent(btnValider))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Buttons go through iEventValidate and iEventCancel, so a click does the same as calling
     * those methods directly.
     */
    private void btnValiderActionPerformed(java.awt.event.ActionEvent evt) {
        iEventValidate();
    }

    private void btnAnnulerActionPerformed(java.awt.event.ActionEvent evt) {
        iEventCancel();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnAnnuler;
    private javax.swing.JButton btnValider;
    private RenderArticle panelArticle;
    // End of variables declaration
}
