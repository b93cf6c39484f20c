package app.stock.gfx.internalpanel.createArticles;

import app.main.OrderObject;
import app.main.UtilsClientGFX;
import app.services.ArticleService;
import app.services.ModelService;
import app.services.ModelSpecificationService;
import app.services.ParametreService;
import app.services.SpecificationDetailsService;
import app.services.SpecificationService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.DetailedArticleBeanForm;
import app.stock.gfx.internalpanel.ICmdDialBox;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.gfx.model.EmptyNode;
import app.stock.gfx.model.ModeleComboCommonEntities;
import app.stock.gfx.model.ModeleDataTree;
import app.stock.gfx.model.NodeElement;
import app.stock.gfx.treetable.ImplNodeEntitiesWithCommonEntities;
import app.stock.gfx.treetable.MyTreeNode;
import app.stock.gfx.treetable.NodeEntities;
import app.stock.model.Article;
import app.stock.model.CommonEntities;
import app.stock.model.Depot;
import app.stock.model.Model;
import app.stock.model.ModeleSpecification;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManagerFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JInternalFrame;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 *
 * Gestion des articles d'un modèle donnée. Ensemble des spécifications et des
 * articles potentiels pour chaque spécifications.
 *
 * @see Specification
 * @see ImplNodeEntitiesWithCommonEntities
 *
 */
public class ArticleDetailsBeanFormFullJTRee extends javax.swing.JPanel implements ICommonBeanForm, ICmdDialBox {

    boolean isInit = false;
    /**
     * Persistence factory taken from CommonService on each init and shared by every service built
     * there.
     */
    EntityManagerFactory emf;
    // frame interne sur laquelle sont ajoutées les dialogues (formulaires ...)
    DefaultInternalFrame frameDialog = null;
    /**
     * Cell value handed to the last doDisplayDialog call; the form's validate hook reads it back
     * to decide whether the cell becomes EDIT or a new article is placed.
     */
    Object currentEditedItem = null;
    // frame interne de l'instance de la classe
    JInternalFrame parentFrame = null;
    List<Specification> lstSpecChild = null;
    List<Specificationdetails> lstSpecDetails = null;
    ListDataListener listDataListener;
    // modèle pour liste combo des specifications
    ModeleComboCommonEntities<Specificationdetails> modeleSpecificationDetails = null;
    /**
     * Model of the left tree, rebuilt by doLoadModeles: a root node with one child per model.
     */
    ModeleDataTree modelTree = null;
    /**
     * Model whose articles are on screen, set by doLoadDetailsArticle and cleared by
     * doLoadModeles; both saves and doDisplayDialog give it to articles that have no model yet.
     */
    Model currentSelectedModel = null;
    /**
     * Column entities of the table, in order; entry i is table column i + 1, because column 0 is
     * the tree column. Cleared and refilled on each model load.
     */
    List<NodeEntities> lstAdditionnalColumn = new ArrayList<NodeEntities>(1);
    /**
     * Row lookup from a detail-id key such as "12/5/" to its tree node, recreated on each model
     * load so keys of the previous model cannot match; filled by the tree builders and read when
     * articles are placed.
     */
    Map<String, MyTreeNode> mapKeySpecForTreeNode = null;
    boolean isTreeReloading = false;
    NodeElement<CommonEntities> currentSelectedNode = null;
    /**
     * Tree table model of the current model, rebuilt on each load; it holds the cell values and
     * the map of cells that both saves walk.
     */
    MyTreeTableModel treeTableModel = null;
    DefaultComboBoxModel modeleListSpecificiation = null;
    // services
    ArticleService articleService = null;
    SpecificationService specificationService = null;
    SpecificationDetailsService specDetailsService = null;
    ModelSpecificationService modelSpecService = null;
    ModelService modeleService = null;
    CommonEntities<?> currentSelectedEntitie = null;
    /**
     * Layout mode of the current table: true when the model has more than one specification, false
     * when it has exactly one. A model with none leaves the previous value. It picks the save
     * method and how articles are placed on rows.
     */
    private boolean isTableMultiSpecDetails = true;
    /**
     * Depot read once when the panel is built; it scopes every service and the tarif and stock
     * passed when an article is created.
     */
    Depot depot = UtilsClientGFX.getDepot();
    /**
     * Cell last clicked or last opened in the dialog; curCol is the column where a new article is
     * placed when the form is validated.
     */
    int curRow;
    int curCol;

    /**
     * Creates new form ArticleDetailsBeanFormFullJTRee
     */
    public ArticleDetailsBeanFormFullJTRee() {
        // Builds only the widgets; services, models and table data come from init.
        initComponents();
    }

    @Override
    public void init(Boolean reinitComponent) {
        // reinitComponent true rebuilds every widget first, as the reload button does, so the
        // checkbox states below are restored onto the new widgets.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (reinitComponent) {
            initComponents();
        }
        // Services are rebuilt on every init, so each one works against the factory that is
        // current at that moment.
        emf = CommonService.getCurrentEMF();
        articleService = new ArticleService(depot, emf);
        specDetailsService = new SpecificationDetailsService(depot, emf);
        specificationService = new SpecificationService(depot, emf);
        modeleService = new ModelService(depot.getIddepot(), emf);
        modelSpecService = new ModelSpecificationService(depot, emf);
        // Each display checkbox is restored from local parameters in section "FormArticleDetails",
        // under the same key its action handler writes.
        optAffPUAHT.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffPUAHT", 1));
        optAffPUVHT.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffPUVHT", 1));
        optAffQteStockCourant.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffQteStockCourant", 1));
        optAffQteStockInit.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffQteStockInit", 1));
        // This checkbox is stored under "optAffQteStockAlarme1" and not under its own field name;
        // its handler writes the same key, so both must change together.
        optAffStockAlarme1.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffQteStockAlarme1", 1));
        optAffCodeBarre.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffCodeBarre", 1));
        optAffRefe.setSelected(ParametreService.getParamLocalBoolean(
                "FormArticleDetails", "optAffRefe", 1));
        // Fills the model tree and clears the current selection fields; the tree table on the
        // right is left as it is.
        doLoadModeles();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void init() {
        // Plain init keeps the widgets and only reloads the services, options and model list.
        init(false);
    }

    @Override
    public String getTitle() {
        return ResourceBundle.getBundle("app/ressources/language").getString("gestion_article");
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
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // initComponents runs from the constructor and again from init(true); each run creates new
        // widgets and listeners and lays them out on this panel.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        listModele = new javax.swing.JTree();
        panelSpecArticles = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jXTreeTable1 = new org.jdesktop.swingx.JXTreeTable();
        btnSave = new org.jdesktop.swingx.JXButton();
        btnReload = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        optAffPUAHT = new javax.swing.JCheckBox();
        optAffQteStockInit = new javax.swing.JCheckBox();
        jXTitledSeparator1 = new org.jdesktop.swingx.JXTitledSeparator();
        optAffQteStockCourant = new javax.swing.JCheckBox();
        optAffStockAlarme1 = new javax.swing.JCheckBox();
        optAffPUVHT = new javax.swing.JCheckBox();
        optAffCodeBarre = new javax.swing.JCheckBox();
        optAffRefe = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();

        setBackground(UtilsClientGFX.getBackgroundColor());

        jTabbedPane1.setBackground(UtilsClientGFX.getBackgroundColor());
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setName(""); // NOI18N

        jPanel1.setBackground(UtilsClientGFX.getBackgroundColor());

        jSplitPane1.setBorder(null);
        // The model tree starts 200 pixels wide, and the divider can be collapsed with one click.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setOneTouchExpandable(true);

        listModele.setBackground(UtilsClientGFX.getBackgroundColor());
        listModele.setFont(UtilsClientGFX.getNormalFont());
        // Selecting a model in this tree is what loads its articles into the table.
        listModele.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                listModeleValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listModele);

        jSplitPane1.setLeftComponent(jScrollPane1);

        jXTreeTable1.setBackground(UtilsClientGFX.getBackgroundColor());
        jXTreeTable1.setAutoResizeMode(org.jdesktop.swingx.JXTreeTable.AUTO_RESIZE_ALL_COLUMNS);
        jXTreeTable1.setFont(UtilsClientGFX.getNormalFont());
        jXTreeTable1.setSelectionForeground(UtilsClientGFX.ITEM_SELECTED);
        jXTreeTable1.setTreeCellRenderer(null);
        // These listeners belong to the first table only; doLoadDetailsArticle replaces
        // jXTreeTable1 with a new instance.
        jXTreeTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jXTreeTable1MouseClicked(evt);
            }
        });
        // This tree selection listener is not added again to the table that replaces this one when
        // a model is loaded.
        jXTreeTable1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                jXTreeTable1ValueChanged(evt);
            }
        });
        jXTreeTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jXTreeTable1KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jXTreeTable1);

        javax.swing.GroupLayout panelSpecArticlesLayout = new javax.swing.GroupLayout(panelSpecArticles);
        panelSpecArticles.setLayout(panelSpecArticlesLayout);
        panelSpecArticlesLayout.setHorizontalGroup(
            panelSpecArticlesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
        );
        panelSpecArticlesLayout.setVerticalGroup(
            panelSpecArticlesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
        );

        jSplitPane1.setRightComponent(panelSpecArticles);

        // Texts come from the "app/ressources/language" bundle; a missing key makes getString
        // throw while the form is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        btnSave.setText(bundle.getString("btn_save")); // NOI18N
        btnSave.setFont(UtilsClientGFX.getNormalFont());
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnReload.setText("reload");
        btnReload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReloadActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnReload)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 469, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnReload))
                .addGap(6, 6, 6))
        );

        // First tab: the model tree and article table with the reload and save buttons.
        jTabbedPane1.addTab(bundle.getString("lbl_saisie"), jPanel1); // NOI18N

        optAffPUAHT.setText(bundle.getString("price_puaht")); // NOI18N
        optAffPUAHT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffPUAHTActionPerformed(evt);
            }
        });

        // The checked state set here is overwritten by init from the stored parameter.
        optAffQteStockInit.setSelected(true);
        optAffQteStockInit.setText(bundle.getString("stock_qte_initial")); // NOI18N
        optAffQteStockInit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffQteStockInitActionPerformed(evt);
            }
        });

        jXTitledSeparator1.setTitle(bundle.getString("lbl_optAffGrille")); // NOI18N

        optAffQteStockCourant.setText(bundle.getString("stock_qte_courant")); // NOI18N
        optAffQteStockCourant.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffQteStockCourantActionPerformed(evt);
            }
        });

        optAffStockAlarme1.setText(bundle.getString("stock_qte_alarme1")); // NOI18N
        optAffStockAlarme1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffStockAlarme1ActionPerformed(evt);
            }
        });

        optAffPUVHT.setText(bundle.getString("price_puvht")); // NOI18N
        optAffPUVHT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffPUVHTActionPerformed(evt);
            }
        });

        optAffCodeBarre.setText(bundle.getString("opt_aff_codebarre")); // NOI18N
        optAffCodeBarre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffCodeBarreActionPerformed(evt);
            }
        });

        optAffRefe.setText(bundle.getString("opt_aff_refe")); // NOI18N
        optAffRefe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffRefeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(optAffQteStockInit)
                            .addComponent(optAffQteStockCourant)
                            .addComponent(optAffStockAlarme1)
                            .addComponent(optAffPUAHT)
                            .addComponent(optAffPUVHT)
                            .addComponent(optAffCodeBarre)
                            .addComponent(optAffRefe)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                            .addComponent(jSeparator2)))
                    .addComponent(jXTitledSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 276, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(183, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jXTitledSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optAffQteStockInit)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optAffStockAlarme1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optAffQteStockCourant)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optAffPUAHT)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optAffPUVHT)
                .addGap(7, 7, 7)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(optAffCodeBarre)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(optAffRefe)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Second tab: the checkboxes that choose which article values are shown.
        jTabbedPane1.addTab(bundle.getString("lbl_options"), jPanel2); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
        );
    }// </editor-fold>//GEN-END:initComponents
    private void listModeleValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_listModeleValueChanged
        // Selection events are ignored while isTreeReloading is set, and so is a cleared selection.
        if (isTreeReloading || evt.getNewLeadSelectionPath() == null) {
            return;
        }
        // The left tree holds NodeElement nodes; selecting the root gives its EmptyNode value,
        // which is not a Model, so nothing is loaded.
        currentSelectedNode = (NodeElement<CommonEntities>) evt.getNewLeadSelectionPath().getLastPathComponent();
        currentSelectedEntitie = currentSelectedNode.getValue();
        if (currentSelectedEntitie instanceof Model) {
            doLoadDetailsArticle((Model) currentSelectedEntitie);
        }
    }//GEN-LAST:event_listModeleValueChanged
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // The mode comes from the last model load. Before any load the tree table model is null,
        // and the save reports that failure through its outer catch as ERR_ARTICLE_CREATED.
        if (isTableMultiSpecDetails) {
            doSaveMulticol();
        } else {
            doSaveOneCol();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Saves a single-specification table: the map's keys are row nodes, each row gives one
     * Specificationdetails, and each changed cell in that row is created or edited. A failing cell
     * is logged and flagged and the loop moves on to the next cell; the success status appears
     * only when no cell failed.
     */
    private void doSaveOneCol() {
        boolean isError = false;
        try {
            Map<Object, Map<Integer, NodeEntities>> mapG = treeTableModel.getMapOfValues();
            Set<Object> keysG = mapG.keySet();
            for (Object o : keysG) {
                // Each key is a row node wrapping a Specificationdetails; a key holding anything
                // else fails the cast, and the outer catch then stops the whole save.
                ImplNodeEntitiesWithCommonEntities entitieTmp = (ImplNodeEntitiesWithCommonEntities) ((MyTreeNode) o).getData();
                Specificationdetails specDetail = (Specificationdetails) entitieTmp.getDataObject();
                Map<Integer, NodeEntities> lstNodes = mapG.get(o);
                Set<Integer> keyCol = lstNodes.keySet();
                for (Integer indexKeyCol : keyCol) {
                    String articleNom = "";
                    try {
                        NodeEntities node = lstNodes.get(indexKeyCol);
                        // Map column indexes count the tree column as 0, so cell index 1 maps to
                        // the first entry of the column list; a cell whose column has no entity is
                        // skipped.
                        NodeEntities entitieCol = treeTableModel.getColumnEntitie(indexKeyCol - 1);
                        if (entitieCol != null) {
                            if (node.getModeEntities() == NodeEntities.ModeEntities.NEW) {
                                Article art = (Article) node.getDataObject();
                                if (art.getIdmodel() == null) {
                                    art.setIdmodel(currentSelectedModel);
                                }
                                // In this mode an article carries only its row's detail, in a new
                                // one-element collection.
                                art.setSpecificationdetailsCollection(new ArrayList<Specificationdetails>(1));
                                art.getSpecificationdetailsCollection().add(specDetail);
                                articleService.create(art);
                                // Setting the cell back to NONE after a successful create means a
                                // second save skips it, because only NEW and EDIT cells are
                                // written.
                                node.setModeEntities(NodeEntities.ModeEntities.NONE);
                            } else if (node.getModeEntities() == NodeEntities.ModeEntities.EDIT) {
                                articleService.edit((Article) node.getDataObject());
                                node.setModeEntities(NodeEntities.ModeEntities.NONE);
                            }
                        }
                    } catch (app.common.exceptions.NonexistentEntityException ex) {
                        Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, ex);
                        UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED", articleNom, ex.getLocalizedMessage());
                        isError = true;
                    } catch (Exception ex) {
                        Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, ex);
                        UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED", articleNom, ex.getLocalizedMessage());
                        isError = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, e);
            UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED", e.getLocalizedMessage());
            isError = true;
        }
        if (!isError) {
            UtilsClientGFX.addStatusCommentWithKey("OK_RECORED");
        }
    }

    /**
     * Saves a multi-specification table: each article gets the column's detail followed by the
     * details of its row and of every ancestor row, and NEW cells are created with the depot's
     * tarif and stock while EDIT cells are edited. Errors are handled cell by cell as in the
     * one-column save.
     */
    private void doSaveMulticol() {
        boolean isError = false;
        try {
            Map<Object, Map<Integer, NodeEntities>> mapG = treeTableModel.getMapOfValues();
            Set<Object> keysG = mapG.keySet();
            for (Object o : keysG) {
                // The row's detail list is built once per row and then shared by every column of
                // that row.
                List<Specificationdetails> lstDetails = new ArrayList<Specificationdetails>();

                MyTreeNode<ImplNodeEntitiesWithCommonEntities> nodeTmp = (MyTreeNode) o;
                Specificationdetails s = (Specificationdetails) nodeTmp.getData().getDataObject();
                lstDetails.add(s);
                // remonte l'arborescence pour cumuler les détails de spécification des parents
                while (nodeTmp != null && nodeTmp.getParent() != null) {
                    nodeTmp = nodeTmp.getParent();
                    if (nodeTmp.getData() == null) {
                        break;
                    }
                    if (nodeTmp.getData().getDataObject() instanceof Specificationdetails) {
                        lstDetails.add((Specificationdetails) nodeTmp.getData().getDataObject());
                    }
                }

                Map<Integer, NodeEntities> lstNodes = mapG.get(o);
                Set<Integer> keyCol = lstNodes.keySet();
                for (Integer indexKeyCol : keyCol) {
                    String articleNom = "";
                    try {
                        NodeEntities node = lstNodes.get(indexKeyCol);
                        // Name shown in the status message if this cell fails.
                        articleNom = node.getTextToDisplay();
                        NodeEntities entitieCol = treeTableModel.getColumnEntitie(indexKeyCol - 1);
                        if (entitieCol != null) {
                            // The column's detail goes first, e.g. column 30 turns [12, 5] into
                            // [30, 12, 5]; on the next load the article key skips this first id
                            // and so gives "12/5/", the key of this row.
                            lstDetails.add(0, (Specificationdetails) entitieCol.getDataObject());

                            try {
                                if (node.getModeEntities() == NodeEntities.ModeEntities.NEW) {
                                    Article art = (Article) node.getDataObject();
                                    if (art.getIdmodel() == null) {
                                        art.setIdmodel(currentSelectedModel);
                                    }
                                    // The article gets its own copy: the row's list changes for
                                    // the next columns.
                                    art.setSpecificationdetailsCollection(new ArrayList<Specificationdetails>(lstDetails));
                                    // The tarif and stock passed along are the ones the article
                                    // carries for this panel's depot.
                                    articleService.create(art, art.getSpecificTarif(depot.getIddepot()), art.getSpecificStock(depot.getIddepot()), depot);
                                    node.setModeEntities(NodeEntities.ModeEntities.NONE);
                                } else if (node.getModeEntities() == NodeEntities.ModeEntities.EDIT) {
                                    articleService.edit((Article) node.getDataObject());
                                    node.setModeEntities(NodeEntities.ModeEntities.NONE);
                                }
                            } finally {
                                // Takes the column detail back out, also when create or edit
                                // throws, so the next column of the same row starts again from
                                // the row-only list.
                                lstDetails.remove(0);
                            }
                        }
                    } catch (app.common.exceptions.NonexistentEntityException ex) {
                        Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, ex);
                        UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED", articleNom, ex.getLocalizedMessage());
                        isError = true;
                    } catch (Exception ex) {
                        Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, ex);
                        UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED", articleNom, ex.getLocalizedMessage());
                        isError = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, e);
            UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED", e.getLocalizedMessage());
            isError = true;
        }
        if (!isError) {
            UtilsClientGFX.addStatusCommentWithKey("OK_RECORED");
        }
    }

    /*
     * permet d'afficher un pannel de saisie pour un article
     */
    @Override
    public boolean doDisplayDialog(Object value, int row, int column) {
        // Opens the article form for one cell. With no value, the form gets the tree node of the
        // given row; with a value, it gets no node and loads the value's article when there is
        // one. This panel's frame stays hidden until the form's cancel or validate hook shows it
        // again. Always returns true.
        curCol = column;
        curRow = row;
        MyTreeNode valueNode = null;
        if (value == null) {
            // getPathForRow returns null for a row the table does not show, so row must be a
            // visible row whenever value is null.
            TreePath treePath = jXTreeTable1.getPathForRow(row);
            valueNode = (MyTreeNode) treePath.getLastPathComponent();
        }
        // The anonymous subclass hooks the form's cancel and validate events so that both close
        // the dialog and bring this panel back.
        DetailedArticleBeanForm panel = new DetailedArticleBeanForm(valueNode, null) {

            @Override
            public void iEventCancel() {
                super.iEventCancel();
                ArticleDetailsBeanFormFullJTRee.this.doDisplayMain_cancel();
            }

            @Override
            public void iEventValidate() {
                super.iEventValidate();
                // cas de l'edition d'article apres une nouvelle specification
                // les specifications détails ne sont que remontées aucun renseignement n'est fait car ce n'est qu'au moment
                // ou l'on valide les différentes combinaison d'articles que l'on cree l'article avec les spécification détail associées
                if (!(ArticleDetailsBeanFormFullJTRee.this.currentEditedItem instanceof ImplNodeEntitiesForNewArtice)) {
                    if (ArticleDetailsBeanFormFullJTRee.this.currentEditedItem instanceof ImplNodeEntitiesWithCommonEntities) {
                        ImplNodeEntitiesWithCommonEntities item = (ImplNodeEntitiesWithCommonEntities) ArticleDetailsBeanFormFullJTRee.this.currentEditedItem;
                        if ((item.getDataObject() instanceof Article) && (item.getModeEntities() != NodeEntities.ModeEntities.NEW)) {
                            item.setModeEntities(NodeEntities.ModeEntities.EDIT);
                        }
                    } else if (getNodeToAdd() != null) {
                        // création d'un article en validant la saisie
                        ImplNodeEntitiesForNewArtice newNode = new ImplNodeEntitiesForNewArtice(ArticleDetailsBeanFormFullJTRee.this.depot, NodeEntities.ModeEntities.NEW);
                        newNode.setModeEntities(NodeEntities.ModeEntities.NEW);
                        newNode.setValue(getArticle());
                        ArticleDetailsBeanFormFullJTRee.this.treeTableModel.setValueAt(getArticle(), NodeEntities.ModeEntities.NEW, getNodeToAdd(), ArticleDetailsBeanFormFullJTRee.this.curCol);
                    }
                }
                // Runs in every case, so validating always closes the dialog and shows this panel
                // again.
                ArticleDetailsBeanFormFullJTRee.this.doDisplayMain_cancel();
            }
        };
        // The form is placed in its own internal frame on the main desktop; the frame cannot be
        // closed from its title bar, so only the form's cancel and validate close it.
        frameDialog = new DefaultInternalFrame(panel);
        panel.setParentFrame(frameDialog);
        try {
            frameDialog.setMaximum(false);
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, ex);
        }

        frameDialog.setPreferredSize(panel.getPreferredSize());
        frameDialog.setSize(panel.getPreferredSize());
        frameDialog.setTitle(panel.getTitle());
        frameDialog.setClosable(false);
        OrderObject.jdesktopMainPanel.add(frameDialog);
        frameDialog.setVisible(true);
        // appel de la méthode init
        panel.init(true);


        if (value instanceof ImplNodeEntitiesWithCommonEntities) {
            CommonEntities entitie = ((ImplNodeEntitiesWithCommonEntities) value).getDataObject();
            if (entitie instanceof Article) {
                // An existing article with no model gets the current one before the form shows it.
                if (((Article) entitie).getIdmodel() == null) {
                    ((Article) entitie).setIdmodel(currentSelectedModel);
                }
                panel.setArticle((Article) entitie);
            }
        } else if (value instanceof ImplNodeEntitiesForNewArtice) {
            ImplNodeEntitiesForNewArtice newArticle = (ImplNodeEntitiesForNewArtice) value;
            // positionne l'article sur son modèle ...
            ((Article) newArticle.getDataObject()).setIdmodel(currentSelectedModel);
            panel.setArticle((Article) newArticle.getDataObject());
        } else {
            panel.init();
        }
        // Stored only after the form is set up; the validate hook reads it later.
        currentEditedItem = value;
        doHideMain();
        return true;
    }
    private void jXTreeTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jXTreeTable1MouseClicked
        // Records the clicked cell; getSelectedColumn and getSelectedRow give -1 when nothing is
        // selected. curCol is what the validate hook uses for a new article.
        curCol = jXTreeTable1.getSelectedColumn();
        curRow = jXTreeTable1.getSelectedRow();
        if ((jXTreeTable1.getSelectedColumn() >= 1) && (jXTreeTable1.getSelectedRow() >= 0)) {
            if (!jXTreeTable1.isEditing()) {
            }
        }
    }//GEN-LAST:event_jXTreeTable1MouseClicked

    private void jXTreeTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jXTreeTable1KeyPressed
        if ((jXTreeTable1.getSelectedColumn() >= 1) && (jXTreeTable1.getSelectedRow() >= 0)) {
            if (!jXTreeTable1.isEditing()) {
            }
        }
    }//GEN-LAST:event_jXTreeTable1KeyPressed

    private void optAffQteStockInitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffQteStockInitActionPerformed
        // Stores the checkbox as "true" or "false" under the key init reads, then pushes every
        // option to RenderArticle; the other option handlers follow the same two steps.
        ParametreService.recordLocal("FormArticleDetails", "optAffQteStockInit", Boolean.toString(optAffQteStockInit.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffQteStockInitActionPerformed

    private void optAffQteStockCourantActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffQteStockCourantActionPerformed
        ParametreService.recordLocal("FormArticleDetails", "optAffQteStockCourant", Boolean.toString(optAffQteStockCourant.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffQteStockCourantActionPerformed

    private void optAffPUAHTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffPUAHTActionPerformed
        ParametreService.recordLocal("FormArticleDetails", "optAffPUAHT", Boolean.toString(optAffPUAHT.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffPUAHTActionPerformed

    private void btnReloadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReloadActionPerformed
        // Rebuilds the widgets, services and model list; the table of the selected model is not
        // loaded again until a model is picked.
        init(true);
    }//GEN-LAST:event_btnReloadActionPerformed

    private void optAffPUVHTActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffPUVHTActionPerformed
        ParametreService.recordLocal("FormArticleDetails", "optAffPUVHT", Boolean.toString(optAffPUVHT.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffPUVHTActionPerformed

    private void optAffStockAlarme1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffStockAlarme1ActionPerformed
        ParametreService.recordLocal("FormArticleDetails", "optAffQteStockAlarme1", Boolean.toString(optAffStockAlarme1.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffStockAlarme1ActionPerformed

    private void optAffCodeBarreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffCodeBarreActionPerformed
        ParametreService.recordLocal("FormArticleDetails", "optAffCodeBarre", Boolean.toString(optAffCodeBarre.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffCodeBarreActionPerformed

    private void optAffRefeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_optAffRefeActionPerformed
        ParametreService.recordLocal("FormArticleDetails", "optAffRefe", Boolean.toString(optAffRefe.isSelected()), null, null);
        doAffectOptionRenderArticle();
    }//GEN-LAST:event_optAffRefeActionPerformed

    private void jXTreeTable1ValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_jXTreeTable1ValueChanged
        System.out.println("path:" + evt.getNewLeadSelectionPath().toString());
    }//GEN-LAST:event_jXTreeTable1ValueChanged

    private javax.swing.JButton btnReload;
    private org.jdesktop.swingx.JXButton btnSave;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private org.jdesktop.swingx.JXTitledSeparator jXTitledSeparator1;
    private org.jdesktop.swingx.JXTreeTable jXTreeTable1;
    private javax.swing.JTree listModele;
    private javax.swing.JCheckBox optAffCodeBarre;
    private javax.swing.JCheckBox optAffPUAHT;
    private javax.swing.JCheckBox optAffPUVHT;
    private javax.swing.JCheckBox optAffQteStockCourant;
    private javax.swing.JCheckBox optAffQteStockInit;
    private javax.swing.JCheckBox optAffRefe;
    private javax.swing.JCheckBox optAffStockAlarme1;
    private javax.swing.JPanel panelSpecArticles;
    // End of variables declaration//GEN-END:variables
    /*
    * permet de masquer l'interface courante
     */

    private void doHideMain() {
        // parentFrame must have been given through setParentFrame before any dialog opens.
        parentFrame.setVisible(false);
        parentFrame.toBack();
    }

    private void doDisplayMain_cancel() {
        // The null check and reset let this run more than once without disposing the same frame
        // twice.
        if (frameDialog != null) {
            frameDialog.dispose();
            frameDialog = null;
        }
        parentFrame.setVisible(true);
        parentFrame.show();
    }

    /*
     * charge l'arborescence des spécifications du modèle donné
     * et place ses articles dans la grille
     */
    private void doLoadDetailsArticle(Model modele) {
        // Fills the table for one model in the following order: row tree, then tree table model,
        // then columns from the last specification's details, then each stored article placed in
        // its cell, then a new JXTreeTable with renderers and editors. A null model changes
        // nothing.
        if (modele == null) {
            return;
        }
        NodeEntities col = null;
        MyTreeNode lig = null;

        // Only the last ModeleSpecification is used, to find the specification whose details name
        // the columns when articles are placed.
        List<ModeleSpecification> lstModeleSpec = modelSpecService.getSpecByModel(modele);
        List<Specificationdetails> lstSpecDetailsOrdered = new ArrayList<Specificationdetails>();
        lstAdditionnalColumn.clear();

        // recherche de la specification du model courant ....
        List<Specification> lstSpecification = specificationService.findSpecificationByModel(modele.getIdmodel());
        MyTreeNode root = new MyTreeNode();
        // A fresh map, so no key from the previous model can match a row of this one.
        mapKeySpecForTreeNode = new HashMap<String, MyTreeNode>();
        // construction de l'arborescence
        if (lstSpecification.size() > 1) {
            isTableMultiSpecDetails = true;
            loadListSpec(new ArrayList<Specification>(0), lstSpecification, root, true);
        } else if (lstSpecification.size() == 1) {
            isTableMultiSpecDetails = false;
            buildSpecNode(lstSpecification.get(0), root);
        }

        // The model wraps the finished row tree; cells are filled after this through setValueAt.
        treeTableModel = new MyTreeTableModel(root);
        
        // ordonnance la liste des specificationdetails
        // les details de la dernière specification forment les colonnes du tableau
        List<Specificationdetails> details = lstSpecification.isEmpty() ? new ArrayList<Specificationdetails>()
                : (List<Specificationdetails>) lstSpecification.get(lstSpecification.size() - 1).getSpecificationdetailsCollection();
        // Sorts the specification's own detail collection in place, so the column order follows
        // the natural order of Specificationdetails. A model without specification has no column
        // details and gets the placeholder column below.
        Collections.sort(details);
        // Each detail becomes a column entity, in sorted order, so column 1 shows the smallest
        // detail.
        for (Specificationdetails detail : details) {
            NodeEntities value = new ImplNodeEntitiesWithCommonEntities(detail);
            lstAdditionnalColumn.add(value);
            if (!lstSpecDetailsOrdered.contains(detail)) {
                lstSpecDetailsOrdered.add(0, detail);
            }
        }

        // rechercher les articles actuellement définis sur le modele en cours de traitement et ordonés
        for (Article article : articleService.getArticleBySpecOrdered(modele.getIdmodel())) {
            NodeEntities node;
            if (isTableMultiSpecDetails) {
                // Row key from the article's details without the first one, e.g. [30, 12, 5] gives
                // "12/5/".
                lig = mapKeySpecForTreeNode.get(getKeyOfSpecDetails(article, false));
                for (Specificationdetails detArticle : article.getSpecificationdetailsCollection()) {
                    Specification s = specDetailsService.getSpecification(detArticle.getIdspecdetail());
                    // Only a detail that belongs to the model's last specification can name a
                    // column; it is matched to a column entity by detail id.
                    if (s.getIdspecification().compareTo(lstModeleSpec.get(lstModeleSpec.size() - 1).getSpecification().getIdspecification()) == 0) {
                        // l'article courant porte sur la plus petite spécification 
                        for (Iterator it = lstAdditionnalColumn.iterator(); it.hasNext();) {
                            node = (NodeEntities) it.next();
                            ImplNodeEntitiesWithCommonEntities ii = (ImplNodeEntitiesWithCommonEntities) node;
                            Integer idSpectDet = ((Specificationdetails) ii.getDataObject()).getIdspecdetail();
                            if (detArticle.getIdspecdetail().compareTo(idSpectDet) == 0) {
                                col = node;
                                break;
                            }
                        }
                    }
                    // Once a row and a column are both found, the article goes into table column
                    // index + 1 and the search stops; e.g. a match at index 2 fills table column
                    // 3.
                    if (col != null && lig != null) {
                        int iCol = lstAdditionnalColumn.indexOf(col);
                        treeTableModel.setValueAt(article, lig, iCol + 1);
                        lig = null;
                        col = null;
                        break;
                    }
                }
            } else {
                // renseigner le dernier niveaux dans l'arbre .... et un élément qui portera la colonne 
                lig = mapKeySpecForTreeNode.get(getKeyOfSpecDetails(article, true));
                if (lig != null) {
                    treeTableModel.setValueAt(article, lig, 1);
                    lig = null;
                }
            }
        }
        if (lstAdditionnalColumn.isEmpty()) {
            // With no detail column, one placeholder column holding an empty Article in mode NONE
            // is added, so the table still has a data column to edit.
            ImplNodeEntitiesForNewArtice n = new ImplNodeEntitiesForNewArtice(new Article(), NodeEntities.ModeEntities.NONE);
            lstAdditionnalColumn.add(n);
        }
        try {
            // The columns are set on the model before the table is created from it.
            treeTableModel.setListOfColmumn(lstAdditionnalColumn);

            // Set before the table is built, so saves and dialogs from this table give new
            // articles this model.
            currentSelectedModel = modele;
            // A new table replaces the one shown. Only mouse and key listeners are added again;
            // the selection listener and the colours and font from initComponents stay on the old
            // table.
            jXTreeTable1 = new JXTreeTable(treeTableModel);
            jXTreeTable1.setHorizontalScrollEnabled(true);
            jXTreeTable1.addMouseListener(new java.awt.event.MouseAdapter() {

                public void mouseClicked(java.awt.event.MouseEvent evt) {
                    jXTreeTable1MouseClicked(evt);
                }
            });
            jXTreeTable1.addKeyListener(new java.awt.event.KeyAdapter() {

                public void keyPressed(java.awt.event.KeyEvent evt) {
                    jXTreeTable1KeyPressed(evt);
                }
            });
            Enumeration<TableColumn> enumCol = jXTreeTable1.getColumnModel().getColumns();
            // Pushes the current checkbox states before the columns get their renderers.
            doAffectOptionRenderArticle();
            while (enumCol.hasMoreElements()) {
                TableColumn tableCol = enumCol.nextElement();
                // Every column, the tree column included, gets a renderer bound to the depot and
                // an editor that receives this panel as its ICmdDialBox.
                tableCol.setCellRenderer(new EntitieTreeTableCellRenderer(depot));
                tableCol.setCellEditor(new EntitieTreeTableCellEditor(this));
            }
            jScrollPane3.setViewportView(jXTreeTable1);
        } catch (Exception e) {
            // On failure the error is only logged and the scroll pane keeps showing the previous
            // table.
            Logger.getLogger(ArticleDetailsBeanFormFullJTRee.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    private void doAffectOptionRenderArticle() {

        // These are static setters on RenderArticle, so the options are held at class level and
        // not per panel.
        RenderArticle.setOptAffPUAHT(optAffPUAHT.isSelected());
        RenderArticle.setOptAffPUVHT(optAffPUVHT.isSelected());
        RenderArticle.setOptAffQteStockCourant(optAffQteStockCourant.isSelected());
        RenderArticle.setOptAffQteStockInit(optAffQteStockInit.isSelected());
        RenderArticle.setOptAffQteStockAlarme1(optAffStockAlarme1.isSelected());
        RenderArticle.setOptAffCodeBarre(optAffCodeBarre.isSelected());
        RenderArticle.setOptAffRefe(optAffRefe.isSelected());

    }

    /**
     * construit l'arborescence des specifications
     *
     * @param spec
     * @param parent
     */
    private void buildSpecNode(Specification spec, MyTreeNode parent) {
        // Builds the single-specification tree. Each child specification of spec becomes a node,
        // and its own child specifications become nodes below it, filled by recursion. Its details
        // become row leaves. Each detail row sits under a Specification node, so its key is just
        // its id, e.g. "3/". Two rows with the same key leave only the last one in the map.
        for (Specification value : spec.getSpecificationCollection()) {
            NodeEntities<Specification> nodeEP = new ImplNodeEntitiesWithCommonEntities<Specification>(value);
            MyTreeNode<NodeEntities> nodeE = new MyTreeNode<NodeEntities>(nodeEP, parent);
            parent.getChildren().add(nodeE);
            // enfants
            for (Specification specEnfant : value.getSpecificationCollection()) {
                NodeEntities<Specification> nodeSpecEP = new ImplNodeEntitiesWithCommonEntities<Specification>(specEnfant);
                MyTreeNode<NodeEntities> nodeSpecE = new MyTreeNode<NodeEntities>(nodeSpecEP, nodeE);
                nodeE.getChildren().add(nodeSpecE);
                // The recursion adds the child specification's own children and details under its
                // node.
                buildSpecNode(specEnfant, nodeSpecE);
            }
            // details de la spec
            for (Specificationdetails detail : value.getSpecificationdetailsCollection()) {
                NodeEntities<Specificationdetails> nodeEE = new ImplNodeEntitiesWithCommonEntities<Specificationdetails>(detail);
                MyTreeNode<NodeEntities> node = new MyTreeNode<NodeEntities>(nodeEE, nodeE);
                mapKeySpecForTreeNode.put(getKeyOfSpecDetails(node, ""), node);
                nodeE.getChildren().add(node);
            }
        }
        // details de la spec
        for (Specificationdetails detail : spec.getSpecificationdetailsCollection()) {
            NodeEntities<Specificationdetails> nodeEE = new ImplNodeEntitiesWithCommonEntities<Specificationdetails>(detail);
            MyTreeNode<NodeEntities> node = new MyTreeNode<NodeEntities>(nodeEE, parent);
            mapKeySpecForTreeNode.put(getKeyOfSpecDetails(node, ""), node);
            parent.getChildren().add(node);
        }
    }

    /**
     * construction de l'arbo sous forme multicolone non utilisé a priori
     */
    private void buildSpecNodesMultiCol(List<Specification> specs, MyTreeNode parent, int profondeur) {
        // il faut faire le premier niveaux qui correspond à la plus grande spécification

        List<Specificationdetails> details = (List<Specificationdetails>) specs.get(profondeur).getSpecificationdetailsCollection();
        if (profondeur == 0) {
            // elements sur le plus grand
            Collections.sort(details, Collections.reverseOrder());
        }
        for (Specificationdetails detail : details) {
            NodeEntities<Specificationdetails> nodeE = new ImplNodeEntitiesWithCommonEntities<Specificationdetails>(detail);
            MyTreeNode<NodeEntities> node = new MyTreeNode<NodeEntities>(nodeE, parent);
            buildSpecNodesMultiCol(specs, node, profondeur + 1);
            mapKeySpecForTreeNode.put(getKeyOfSpecDetails(node, ""), node);
            parent.getChildren().add(node);
        }
    }

    /**
     * construction de l'arbo sous forme multicolonne
     */
    private void buildSpecNodesMultiColTest(List<Specification> lstPathParent, List<Specification> specs, Specification specParent, MyTreeNode parent) {
        // For each detail of specParent, adds a mapped row under parent. It then repeats, below
        // that row, the sub-specification levels of every specification in specs, which builds the
        // combinations of details. Specifications on lstPathParent are skipped by loadListSpec, so
        // a level does not repeat itself below its own rows.
        List<Specificationdetails> details = (List<Specificationdetails>) specParent.getSpecificationdetailsCollection();
        for (Specificationdetails detail : details) {
            NodeEntities<Specificationdetails> nodeE = new ImplNodeEntitiesWithCommonEntities<Specificationdetails>(detail);
            MyTreeNode<NodeEntities> node = new MyTreeNode<NodeEntities>(nodeE, parent);
            mapKeySpecForTreeNode.put(getKeyOfSpecDetails(node, ""), node);
            parent.getChildren().add(node);
            // récursion du cumul ... 
            for (Specification spec : specs) {
                List<Specification> specs2 = (List<Specification>) spec.getSpecificationCollection();
                loadListSpec(lstPathParent, specs2, node, false);
            }
        }
    }

    /**
     * Builds multi-column levels for a list of specifications. Each one becomes a node under
     * parent, followed by its child specifications, found through the service, and then its detail
     * rows with their combinations. firstPass skips only the first entry of this call, because it
     * is reset after that entry. A specification already on lstPathParent is skipped as well. Null
     * specs adds nothing.
     */
    public void loadListSpec(List<Specification> lstPathParent, List<Specification> specs, MyTreeNode parent, boolean firstPass) {
        if (specs == null) {
            return;
        }

        for (Specification spec : specs) {
            if (firstPass || lstPathParent.contains(spec)) {
                // pour la position on est dans l'arbressence ... 
                firstPass = false;
            } else {
                NodeEntities<Specification> nodeE = new ImplNodeEntitiesWithCommonEntities<Specification>(spec);
                MyTreeNode<NodeEntities> node = new MyTreeNode<NodeEntities>(nodeE, parent);
                parent.getChildren().add(node);
                List<Specification> subSpecs = specificationService.findChildSpecifications(spec.getIdspecification());
                if ((subSpecs != null) && (subSpecs.size() > 0)) {
                    // The specification stays on the path while its children and combinations are
                    // built, and is removed afterwards, so sibling branches do not see it.
                    lstPathParent.add(spec);
                    loadListSpec(lstPathParent, subSpecs, node, false);
                    // combiner
                    buildSpecNodesMultiColTest(lstPathParent, specs, spec, node);
                    lstPathParent.remove(spec);
                } else {
                    // combiner
                    buildSpecNodesMultiColTest(lstPathParent, specs, spec, node);
                }
            }
        }
    }

    /**
     * permet d'obtenir une clé pour reconnaitre le mappage de valeurs entre
     * l'article et les noeuds de l'arborescence
     */
    private String getKeyOfSpecDetails(Article article, boolean firstValue) {
        // An article without details gets "", which matches no row, because every row key ends
        // with "/"; such an article is not placed.
        String key = "";
        Iterator<Specificationdetails> it = article.getSpecificationdetailsCollection().iterator();
        if (it.hasNext() == false) {
            return key;
        }
        // In single-column mode the article's first detail is its row's detail. That row's key is
        // this one id alone, because the row's parent holds a Specification, e.g. "12/".
        if (firstValue) {
            return it.next().getIdspecdetail().toString() + "/";
        }
        // The first detail is skipped because in multi-column mode it is the column's detail,
        // which the save puts first. The rest name the row: details [30, 12, 5] give "12/5/", the
        // key of the row built from details 12 and 5, provided the collection keeps that order.
        // Each id ends with "/", so that 1 and 25 do not give the key of 12 and 5.
        it.next(); // on skip le premier element
        while (it.hasNext()) {
            key += it.next().getIdspecdetail().toString() + "/";
        }
        return key;
    }

    /**
     * clé formée des identifiants des détails de spécification du noeud et de
     * ses parents
     */
    private String getKeyOfSpecDetails(MyTreeNode node, String key) {
        // Recursion stops at a missing node, at a node without data, or at a node whose data is
        // not a Specificationdetails.
        if (node == null || node.getData() == null || node.getData().getDataObject() == null) {
            return "";
        }
        Object o = node.getData().getDataObject();
        if (o instanceof Specificationdetails) {
            // Builds the key from this node's detail id followed by those of its ancestors,
            // stopping at the first node that holds no Specificationdetails. A detail 12 under a
            // detail 5 under a Specification node gives "12/5/". The key argument is prepended at
            // every level, so callers pass "" to get the ids alone.
            return key + ((Specificationdetails) o).getIdspecdetail().toString() + "/" + getKeyOfSpecDetails(node.getParent(), key);
        }
        // A node holding a Specification ends the key, so rows under one start their key with
        // their own id.
        return "";
    }

    private void doLoadModeles() {

        // Lists every model the service returns for the depot, as direct children of one root.
        List<Model> lstModele = modeleService.findModelEntities();
        EmptyNode emptyNode = new EmptyNode(0, "Listes des articles");
        NodeElement<EmptyNode> root = new NodeElement<EmptyNode>(emptyNode);
        for (Model modele : lstModele) {
            NodeElement<Model> element = new NodeElement<Model>(modele);
            root.add(element);
        }
        modelTree = new ModeleDataTree(null, true);
        modelTree.setRoot(root);
        // Replacing the tree model drops the previous tree and its selection.
        listModele.setModel(modelTree);
        // Clears the selection state, so nothing still points into the old tree; the article table
        // is left as it was.
        currentSelectedEntitie = null;
        currentSelectedNode = null;
        currentSelectedModel = null;
    }
}
