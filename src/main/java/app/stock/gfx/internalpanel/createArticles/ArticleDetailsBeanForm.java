/*
 * Swing panel for creating and editing the stock articles of one depot, arranged by model and by
 * specification. init creates the services and fills the left tree with models. Picking a model
 * builds one filter combo for each of its specifications except the last two, then loads or hides
 * a tree table. In that table the rows are specification details, the columns are the details of
 * the last specification, and each cell holds an article. The cell editor gets this form as its
 * ICmdDialBox. doDisplayDialog hides the host frame and opens an article form whose validate step
 * marks the cell NEW or EDIT. Save walks the table model's cell map and creates or edits the
 * marked articles, storing the details in the same key order that loading uses to place them
 * again.
 */
package app.stock.gfx.internalpanel.createArticles;

import app.common.exceptions.NonexistentEntityException;
import app.stock.gfx.internalpanel.DetailedArticleBeanForm;
import app.stock.gfx.internalpanel.ICmdDialBox;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.internalpanel.specification.DefaultInternalFrame;
import app.stock.gfx.model.EmptyNode;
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

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXTreeTable;

public class ArticleDetailsBeanForm extends javax.swing.JPanel implements ICommonBeanForm,ICmdDialBox {
    /**
     * Namespace passed to ParametreService for every screen option read or recorded here. Checkbox
     * states are read with index 1. The saved width of the hierarchical column is read with index
     * 2, the second value recordLocal writes.
     */
    private final static String FormArticleDetails="FormArticleDetails";
    boolean isInit=false;
    javax.persistence.EntityManagerFactory emf;
    /**
     * Article dialog opened by doDisplayDialog. doDisplayMain_cancel disposes it and sets it back
     * to null, so it is non-null only while a dialog is on screen.
     */
    DefaultInternalFrame frameDialog=null;
    /**
     * Value doDisplayDialog was called with, assigned once the dialog is up. The dialog's validate
     * handler reads it to choose between marking an existing article EDIT, leaving a new-article
     * value alone, and placing a new article at curCol.
     */
    Object currentEditedItem=null;
    
    // parent de cette frame
    javax.swing.JInternalFrame parentFrame=null;
    // specification
    List<Specification> lstSpecChild=null;
    List<Specificationdetails> lstSpecDetails=null;
    javax.swing.event.ListDataListener listDataListener;
    app.stock.gfx.model.ModeleComboCommonEntities<Specificationdetails> modeleSpecificationDetails=null;
    // gestion des modèle
    app.stock.gfx.model.ModeleDataTree modelTree=null;
    /**
     * Model whose data the tree table shows. Only loadDataForModel sets it, and doLoadModeles
     * clears it. New articles with no model get it, both when the dialog opens and in the save
     * methods.
     */
    Model currentSelectedModel=null;
    //colum
    List<app.stock.gfx.treetable.NodeEntities> lstAdditionnalColumn=new ArrayList<> (1);
    
    /**
     * Maps a key built by concatenating specification-detail ids to the tree-table row of that
     * detail. loadDataForModel replaces it on every call and looks up each article's own key in it
     * to find the article's row.
     */
    Map<String,MyTreeNode> mapKeySpecForTreeNode=null;
    /**
     * Set while a model or combo-driven reload runs. listModeleValueChanged and
     * jSpecComboActionPerformed return at once while it is true, so no selection or combo event
     * raised during that work can start a nested reload.
     */
    boolean isTreeReloading=false;
    /**
     * Last node picked in listModele. doLoadSpecificationOnTree and doLoadModeles reset it to
     * null, so the handlers read it again from the tree selection instead of relying on it.
     */
    app.stock.gfx.model.NodeElement<CommonEntities> currentSelectedNode=null;
    /**
     * Created afresh by each loadDataForModel. Both save methods walk its map of values, and it
     * stays null until a model's data has been loaded once.
     */
    MyTreeTableModel treeTableModel=null;
    javax.swing.DefaultComboBoxModel modeleListSpecificiation=null;
    /**
     * The services here are created in init from the depot and the current EntityManagerFactory.
     * After the constructor alone they are still null.
     */
    app.services.ArticleService articleService=null;
    app.services.SpecificationService specificationService=null;
    app.services.SpecificationDetailsService specDetailsService=null;
    app.services.ModelSpecificationService modelSpecService=null;
    app.services.ModelService modeleService=null;
    /**
     * Entity behind currentSelectedNode. Only a Model triggers loading in the handlers; any other
     * node type changes nothing else.
     */
    CommonEntities<?> currentSelectedEntitie=null;
    
    /**
     * Specification details chosen in the filter combos, in the order the combos sit in panelSpec.
     * loadDataForModel joins their ids into the row-key suffix and keeps only articles containing
     * all of them. doSaveMulticol appends them, in the same order, to each new article's details.
     */
    List<Specificationdetails> listSpecDetByCombo=new ArrayList<>(0);
    /**
     * Raised by one for each filter combo that loadListSpecInPanel builds.
     */
    int nbSpecDetByCombo=0;
    /**
     * Row and column of the last clicked cell or of the last doDisplayDialog call. The dialog's
     * validate step places a new article in column curCol.
     */
    int curRow,curCol;
    
    /**
     * Chooses the save path. It is true when loadDataForModel saw more than one specification
     * (doSaveMulticol) and false with exactly one (doSaveOneCol). A model with no specification
     * leaves it at its previous value.
     */
    private boolean isTableMultiSpecDetails=true;
    
    /**
     * Depot read once when the form is constructed. Every service and every tarif or stock lookup
     * in this form uses it.
     */
    Depot depot=app.main.UtilsClientGFX.getDepot();
    
    /**
     * Creates new form articles
     */
    public ArticleDetailsBeanForm() {
        // Builds only the widgets. Services, options and the model list wait for init.
        initComponents();
    }


    @Override
    public void init(Boolean reinitComponent) {
        // The wait cursor covers the optional rebuild, the service creation and the model query,
        // and is reset at the end.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));   
        // With true, the whole widget tree is discarded and built again, so every field assigned
        // in initComponents then refers to a new component.
        if (reinitComponent) { removeAll(); initComponents(); }
        
        // Services must exist before doLoadModeles and before any selection event, because the
        // handlers and save methods use them without checks.
        emf= app.services.utils.CommonService.getCurrentEMF();
        articleService=new app.services.ArticleService(depot,emf);
        specDetailsService=new app.services.SpecificationDetailsService(depot,emf);
        specificationService=new app.services.SpecificationService(depot, emf);
        modeleService=new app.services.ModelService(depot.getIddepot(), emf);
        modelSpecService=new app.services.ModelSpecificationService(depot, emf);
        
        // charge les paramètres de l'éccran
        optAffPUAHT.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffPUAHT",1));
        // Each box is restored from index 1 of its own key; the stock-alarm box uses
        // optAffQteStockAlarme1, the key its handler writes. setSelected fires no ActionEvent, so
        // restoring a box does not run its handler or record it again.
        optAffPUVHT.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffPUVHT",1));
        optAffQteStockCourant.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffQteStockCourant",1));
        optAffQteStockInit.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffQteStockInit",1));
        optAffStockAlarme1.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffQteStockAlarme1",1));
        optAffCodeBarre.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffCodeBarre",1));
        optAffRefe.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optAffRefe",1));
        optExpandTree.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optExpandTree",1));
        optRecordSizeColumn.setSelected(app.services.ParametreService.getParamLocalBoolean(FormArticleDetails, "optRecordSizeColumn",1));
        app.services.ParametreService.getParamLocalString(FormArticleDetails, "optRecordSizeColumn",2);
        // Models are loaded after the boxes, so optExpandTree and optRecordSizeColumn already hold
        // their saved state when a model is picked.
        doLoadModeles();

       this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 

    }

    @Override
    public void init(){
     // Keeps the current components; only the services, the options and the model list are
     // reloaded.
     init(false);
    }
    @Override
    public String getTitle() {
        // Looks up the bundle key gestion_article again on every call.
        return java.util.ResourceBundle.getBundle("app/ressources/language").getString("gestion_article");
        
    }

    @Override
    public void setParentFrame (javax.swing.JInternalFrame parentFrame) {
    // Must be called before doDisplayDialog is used, because hiding and re-showing the host frame
    // use this reference without a check.
    this.parentFrame=parentFrame;
    }

    @Override
    public javax.swing.JInternalFrame getParentFrame() {
    return parentFrame ;
    }


    
   
    
    
    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds two tabs. The first holds a split pane with the model tree on the left and, on
        // the right, the filter panel panelSpec above the tree table, with the save button below.
        // The second holds the display option boxes.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        listModele = new javax.swing.JTree();
        panelSpecArticles = new javax.swing.JPanel();
        jSplitPane2 = new javax.swing.JSplitPane();
        panelSpec2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        panelSpec = new javax.swing.JPanel();
        jSeparator4 = new javax.swing.JSeparator();
        jScrollPane3 = new javax.swing.JScrollPane();
        jXTreeTable1 = new org.jdesktop.swingx.JXTreeTable();
        btnSave = new org.jdesktop.swingx.JXButton();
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
        optExpandTree = new javax.swing.JCheckBox();
        jSeparator3 = new javax.swing.JSeparator();
        optRecordSizeColumn = new javax.swing.JCheckBox();

        setBackground(app.main.UtilsClientGFX.getBackgroundColor());

        jTabbedPane1.setBackground(app.main.UtilsClientGFX.getBackgroundColor());
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setName(""); // NOI18N

        jPanel1.setBackground(app.main.UtilsClientGFX.getBackgroundColor());

        jSplitPane1.setBorder(null);
        // The model tree starts 200 pixels wide, and one-touch arrows can collapse either side.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setOneTouchExpandable(true);

        listModele.setBackground(app.main.UtilsClientGFX.getBackgroundColor());
        listModele.setFont(app.main.UtilsClientGFX.getNormalFont());
        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("root");
        listModele.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        // Selecting in the model tree is the entry point that loads a model's combos and table.
        listModele.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                listModeleValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listModele);

        jSplitPane1.setLeftComponent(jScrollPane1);

        jSplitPane2.setBorder(null);
        jSplitPane2.setOneTouchExpandable(true);

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        jLabel2.setText(bundle.getString("lbl_specification")); // NOI18N

        javax.swing.GroupLayout panelSpecLayout = new javax.swing.GroupLayout(panelSpec);
        panelSpec.setLayout(panelSpecLayout);
        panelSpecLayout.setHorizontalGroup(
            panelSpecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panelSpecLayout.setVerticalGroup(
            panelSpecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 174, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout panelSpec2Layout = new javax.swing.GroupLayout(panelSpec2);
        panelSpec2.setLayout(panelSpec2Layout);
        panelSpec2Layout.setHorizontalGroup(
            panelSpec2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelSpec2Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(panelSpec, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelSpec2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelSpec2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jSeparator4)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelSpec2Layout.setVerticalGroup(
            panelSpec2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelSpec2Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(5, 5, 5)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelSpec, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        jSplitPane2.setLeftComponent(panelSpec2);

        jXTreeTable1.setBackground(app.main.UtilsClientGFX.getBackgroundColor());
        jXTreeTable1.setAutoResizeMode(org.jdesktop.swingx.JXTable.AUTO_RESIZE_ALL_COLUMNS);
        jXTreeTable1.setFont(app.main.UtilsClientGFX.getNormalFont());
        jXTreeTable1.setSelectionForeground(app.main.UtilsClientGFX.ITEM_SELECTED);
        jXTreeTable1.setTreeCellRenderer(null);
        // These listeners belong only to the placeholder table. loadDataForModel replaces
        // jXTreeTable1 and attaches mouse and key listeners again, but not the tree selection
        // listener.
        jXTreeTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jXTreeTable1MouseClicked(evt);
            }
        });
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

        jSplitPane2.setRightComponent(jScrollPane3);

        javax.swing.GroupLayout panelSpecArticlesLayout = new javax.swing.GroupLayout(panelSpecArticles);
        panelSpecArticles.setLayout(panelSpecArticlesLayout);
        panelSpecArticlesLayout.setHorizontalGroup(
            panelSpecArticlesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 352, Short.MAX_VALUE)
        );
        panelSpecArticlesLayout.setVerticalGroup(
            panelSpecArticlesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
        );

        jSplitPane1.setRightComponent(panelSpecArticles);

        btnSave.setText(bundle.getString("btn_save")); // NOI18N
        btnSave.setFont(app.main.UtilsClientGFX.getNormalFont());
        // Save dispatches on isTableMultiSpecDetails, the layout loadDataForModel chose last.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jSplitPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        // The selection tab comes first, so it is the one shown on opening.
        jTabbedPane1.addTab(bundle.getString("lbl_select"), jPanel1); // NOI18N

        optAffPUAHT.setText(bundle.getString("price_puaht")); // NOI18N
        optAffPUAHT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optAffPUAHTActionPerformed(evt);
            }
        });

        // Overridden by init, which sets every option box from the stored parameters.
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

        optExpandTree.setText(bundle.getString("opt_createarticle_expandTable")); // NOI18N
        optExpandTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optExpandTreeActionPerformed(evt);
            }
        });

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        optRecordSizeColumn.setText(bundle.getString("opt_createarticle_recordSizeColumn")); // NOI18N
        optRecordSizeColumn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optRecordSizeColumnActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jXTitledSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 187, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(optAffQteStockInit)
                            .addComponent(optAffQteStockCourant)
                            .addComponent(optAffStockAlarme1)
                            .addComponent(optAffPUAHT)
                            .addComponent(optAffPUVHT)
                            .addComponent(optAffCodeBarre)
                            .addComponent(optAffRefe)
                            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                            .addComponent(jSeparator2))))
                .addGap(5, 5, 5)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(optRecordSizeColumn)
                    .addComponent(optExpandTree))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator3)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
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
                                .addComponent(optAffRefe))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(optExpandTree)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(optRecordSizeColumn)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // The options tab holds the seven display boxes, which feed RenderArticle, and the two
        // table behaviour boxes.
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
    }// </editor-fold>                        

    /**
     * Runs on each model tree selection; a null evt reuses the current selection. With an event it
     * first removes the previous model's combos. For a Model it rebuilds the combos, then hides
     * the table when the model-specification list is null or has more than two entries, so the
     * combos must be set first, or else loads and shows the data.
     */
    private void listModeleValueChanged(javax.swing.event.TreeSelectionEvent evt) {                                        
        // Selection events raised while a model or combo load is under way are ignored, and so is
        // a cleared selection.
        if (isTreeReloading || (evt!=null && evt.getNewLeadSelectionPath()==null)) return;
        if(evt!=null) {
        currentSelectedNode=(app.stock.gfx.model.NodeElement<CommonEntities>)evt.getNewLeadSelectionPath().getLastPathComponent();
        currentSelectedEntitie=currentSelectedNode.getValue();
        
         // Only combos are removed, so the label and separator stay and loadListSpecInPanel can
         // lay out the new model's combos.
         for (java.awt.Component cmp : panelSpec.getComponents()){
             if (cmp instanceof JComboBox) panelSpec.remove(cmp);
         }
         
         panelSpec.updateUI();

        }
        else
        {
            // The null-event path expects listModele to have a selection.
            currentSelectedNode=(app.stock.gfx.model.NodeElement<CommonEntities>) listModele.getSelectionPath().getLastPathComponent();
            currentSelectedEntitie=currentSelectedNode.getValue();
        }
        if (currentSelectedEntitie instanceof Model) {  //<editor-fold defaultstate="collapsed" desc="une model">
            // Set before doLoadDetailsArticle, so combos created and filled there cannot start
            // jSpecComboActionPerformed's reload.
            isTreeReloading=true;
            doLoadDetailsArticle((Model)currentSelectedEntitie);
            // Read again because doLoadDetailsArticle, through doLoadSpecificationOnTree, sets
            // currentSelectedNode and currentSelectedEntitie to null.
            currentSelectedNode=(app.stock.gfx.model.NodeElement<CommonEntities>) listModele.getSelectionPath().getLastPathComponent();
            currentSelectedEntitie=currentSelectedNode.getValue();
            List<ModeleSpecification> lstModeleSpec=modelSpecService.getSpecByModel((Model)currentSelectedEntitie);
            
            // Example: three model-specification entries hide the table, and
            // jSpecComboActionPerformed shows it once every combo holds a specification detail.
            // With two or fewer the data loads here at once.
            if (lstModeleSpec==null ||  lstModeleSpec.size()> 2)
            {
                jXTreeTable1.setVisible(false);
            }
            else
            {
                try {
                    loadDataForModel((Model)currentSelectedEntitie);
                } catch (Exception ex) {
                    Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
                }
                jXTreeTable1.setVisible(true);

            }
            isTreeReloading=false;
         } //</editor-fold>
    }                                       

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {                                        
       // The two paths match the layout loaded. With several specifications an article gets its
       // column, row, ancestor and combo details; with one, only the row detail.
       if ( isTableMultiSpecDetails)  doSaveMulticol();
        else doSaveOneCol();
           
    }                                       

    /**
     * Single-specification save. For each row key, a node whose data holds a Specificationdetails,
     * it visits every filled column. A NEW article gets the current model if it has none, a
     * details list holding just the row detail, and a create call with the depot's tarif and
     * stock. An EDIT article goes to edit. A saved cell returns to NONE, so the next save skips
     * it.
     */
    private void doSaveOneCol() {
        boolean isError=false;
        try
        {
            Map<Object, Map<Integer, app.stock.gfx.treetable.NodeEntities>> mapG = treeTableModel.getMapOfValues();
            Set<Object> keysG=mapG.keySet();
            for (Object o :keysG) {
                ImplNodeEntitiesWithCommonEntities entitieTmp=(ImplNodeEntitiesWithCommonEntities)((app.stock.gfx.treetable.MyTreeNode)o).getData();
                Specificationdetails specDetail=(Specificationdetails) entitieTmp.getDataObject();
                Map<Integer, NodeEntities> lstNodes = mapG.get(o);
                Set<Integer> keyCol = lstNodes.keySet();
                // parcour de col
                for (Integer indexKeyCol : keyCol) {
                  String articleNom="";
                  try {
                    NodeEntities node = lstNodes.get(indexKeyCol);
                    articleNom=node.getTextToDisplay();
                    // Column keys count the hierarchical tree column as 0, so key 1 is column
                    // entity 0, matching loadDataForModel, which places articles at column index
                    // plus one.
                    NodeEntities entitieCol = treeTableModel.getColumnEntitie(indexKeyCol -1 );
                     if (entitieCol!=null) { //store value only if entite is not null
                         if (node.getModeEntities()==NodeEntities.ModeEntities.NEW) { // entite new 
                             Article art=(Article)node.getDataObject();
                             // si pas de modle, charge le modle courant
                             if (art.getIdmodel()==null ) art.setIdmodel(currentSelectedModel);
                                art.setSpecificationdetailsCollection(new ArrayList<Specificationdetails>(1));
                                art.getSpecificationdetailsCollection().add(specDetail);
                                articleService.create(art, art.getSpecificTarif(depot.getIddepot()),art.getSpecificStock(depot.getIddepot()),depot);
                                node.setModeEntities(NodeEntities.ModeEntities.NONE);
                                app.main.UtilsClientGFX.addStatusCommentWithKey(app.main.ConstFuncMessage.OK_ARTICLE_CREATED,articleNom);
                         }
                         else  // article edit
                             if (node.getModeEntities()==NodeEntities.ModeEntities.EDIT) {
                                 articleService.edit((Article)node.getDataObject());
                                 node.setModeEntities(NodeEntities.ModeEntities.NONE);
                                 app.main.UtilsClientGFX.addStatusCommentWithKey(app.main.ConstFuncMessage.OK_ARTICLE_EDITED,articleNom);
                             }
                     }
                 } catch (NonexistentEntityException ex) {
                     Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
                     app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED",articleNom,ex.getLocalizedMessage());
                     isError=true;
                 } catch (Exception ex) {
                     Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
                     app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED",articleNom,ex.getLocalizedMessage());
                     isError=true;
                 }
                }
            }
        }
        catch (Exception e)
        {
            Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null,e);
            app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED",e.getLocalizedMessage());
            isError=true;
        }
       
        // The success message appears only when no cell and no outer step failed.
        if (!isError)  app.main.UtilsClientGFX.addStatusCommentWithKey("OK_RECORED");
    }

    
    /**
     * Multi-specification save. For each row it collects the row's detail, then the detail of any
     * ancestor holding one. For each filled column the column's detail goes in front, so a new
     * article's list reads column, row, ancestors, combo details. Example: column 7, row 12,
     * combos 3 and 4 give [7, 12, 3, 4]. Skipping the first entry,
     * getKeyOfSpecDetails(article,false) yields "1234", the key loadDataForModel gave row 12 under
     * that filter.
     */
    private void doSaveMulticol() {
         boolean isError=false;
        try
        {
            Map<Object, Map<Integer, app.stock.gfx.treetable.NodeEntities>> mapG = treeTableModel.getMapOfValues();
            // parcours des lignes
            Set<Object> keysG=mapG.keySet();
            for (Object o :keysG) {
                List<Specificationdetails> lstDetails=new ArrayList<> ();
                app.stock.gfx.treetable.MyTreeNode<app.stock.gfx.treetable.ImplNodeEntitiesWithCommonEntities> nodeTmp=null;
                nodeTmp=(app.stock.gfx.treetable.MyTreeNode<app.stock.gfx.treetable.ImplNodeEntitiesWithCommonEntities> )o;
                // ajoute le spec detail en cours
                Specificationdetails s=(Specificationdetails)nodeTmp.getData().getDataObject();
                lstDetails.add(s);
                // ramasse les spec details des noeuds parents
                while (nodeTmp!=null && nodeTmp.getParent()!=null)
                {
                    nodeTmp=nodeTmp.getParent();
                    // A node with no data ends the walk. Ancestors holding a Specification are
                    // passed over without ending it.
                    if (nodeTmp.getData()==null) break;
                    if (nodeTmp.getData().getDataObject() instanceof Specificationdetails)
                        lstDetails.add((Specificationdetails) nodeTmp.getData().getDataObject());
                }
                
                // Inner map of the row: table column key to the cell's NodeEntities.
                Map<Integer, app.stock.gfx.treetable.NodeEntities> lstNodes = mapG.get(o);
                Set<Integer> keyCol = lstNodes.keySet();
                // parcour de col
                for (Integer indexKeyCol : keyCol) {
                String articleNom="";
                 try {
                    app.stock.gfx.treetable.NodeEntities node = lstNodes.get(indexKeyCol);
                    articleNom=node.getTextToDisplay();
                    // As in the single-column save, key k refers to column entity k minus one,
                    // because column 0 is the tree column.
                    NodeEntities entitieCol = treeTableModel.getColumnEntitie(indexKeyCol -1 );
                     if (entitieCol!=null) { //store value only if entite is not null
                         // Inserted at index 0 and removed in the finally block, so lstDetails is
                         // back to row and ancestors for the next column of the same row.
                         lstDetails.add(0,(Specificationdetails)entitieCol.getDataObject() );
                         try {
                             if (node.getModeEntities()==NodeEntities.ModeEntities.NEW) { // entite new 
                                Article art=(Article)node.getDataObject();
                                if (art.getIdmodel()==null ) art.setIdmodel(currentSelectedModel);
                                // Combo filter details go only into the article's copy of the
                                // list: they are removed again before the create, which may throw.
                                lstDetails.addAll(listSpecDetByCombo);
                                art.setSpecificationdetailsCollection(new ArrayList<>(lstDetails));
                                lstDetails.removeAll(listSpecDetByCombo);
                                // Tarif and stock are the article's own entries for the current
                                // depot, created together with the article.
                                articleService.create(art, art.getSpecificTarif(depot.getIddepot()), art.getSpecificStock(depot.getIddepot()),depot);
                                node.setModeEntities(NodeEntities.ModeEntities.NONE);
                                app.main.UtilsClientGFX.addStatusCommentWithKey(app.main.ConstFuncMessage.OK_ARTICLE_CREATED,articleNom);
                         }
                         else  if (node.getModeEntities()==NodeEntities.ModeEntities.EDIT) { // article edit
                                    articleService.edit((Article)node.getDataObject());
                                    node.setModeEntities(NodeEntities.ModeEntities.NONE);             
                                    app.main.UtilsClientGFX.addStatusCommentWithKey(app.main.ConstFuncMessage.OK_ARTICLE_EDITED,articleNom);
                         }
                         } finally {
                            // Runs for NEW, EDIT and unchanged cells alike, also when create or
                            // edit throws, matching the add at index 0 above.
                            lstDetails.remove(0);
                         }
                     }
                 } catch (NonexistentEntityException ex) {
                     Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
                     app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED",articleNom,ex.getLocalizedMessage());
                     isError=true;
                 } catch (Exception ex) {
                     Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
                     app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED",articleNom,ex.getLocalizedMessage());
                     isError=true;
                 }
                }
            }
        }
        catch (Exception e)
        {
            Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null,e);
            app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_ARTICLE_CREATED",e.getLocalizedMessage());
            isError=true;
        }
       
        if (!isError)  app.main.UtilsClientGFX.addStatusCommentWithKey("OK_RECORED");
    }
    
    
  /**
   * Opens the article form for a cell; with a null value it uses the node shown at the given row.
   * The form is built with that node, null unless value is null, and with currentSelectedModel. It
   * sits in a non-closable internal frame on the main desktop while the host frame is hidden.
   * Validate and cancel both dispose it and show the host frame again. It always returns true.
   */
  @Override
    public boolean doDisplayDialog(Object value, int row, int column) {
        MyTreeNode valueNode=null;
   
        curCol=column;
        curRow=row;
        if (value==null)
        {
            // recupere le node sur la ligne
            TreePath treePath=jXTreeTable1.getPathForRow(row);
            // The last path component is the MyTreeNode displayed at that row, which the form
            // receives as its node.
            valueNode=(MyTreeNode) treePath.getLastPathComponent();
        }
        DetailedArticleBeanForm panel= new DetailedArticleBeanForm(valueNode,currentSelectedModel) {
            @Override
            public void iEventCancel() {
               // The form's own cancel handling runs before the host frame is restored.
               super.iEventCancel();
               ArticleDetailsBeanForm.this.doDisplayMain_cancel();
       }

            @Override
            public void iEventValidate() {
                // After the form's own validation the edited value decides the result. A
                // new-article value is left as it is. An existing article is marked EDIT unless it
                // is still NEW. With neither, the form's node to add gets the form's article as
                // NEW in column curCol.
                super.iEventValidate();
                
                if (ArticleDetailsBeanForm.this.currentEditedItem instanceof ImplNodeEntitiesForNewArtice)
                {
                    // le noeud n'est pas créer
                }
                else if (ArticleDetailsBeanForm.this.currentEditedItem instanceof ImplNodeEntitiesWithCommonEntities)
                 {
                     ImplNodeEntitiesWithCommonEntities item=(ImplNodeEntitiesWithCommonEntities)ArticleDetailsBeanForm.this.currentEditedItem;
                     if (item.getDataObject() instanceof Article)
                     {
                         // A NEW article stays NEW, so the next save creates it; marking it EDIT
                         // would send an article that was never stored to articleService.edit.
                         if (item.getModeEntities()!=NodeEntities.ModeEntities.NEW) item.setModeEntities(NodeEntities.ModeEntities.EDIT);
                     }
                 }
                
                // il s'agit donc d'un nouvel item à ajouter au tree table model
                else if (getNodeToAdd()!=null)          {

                ImplNodeEntitiesForNewArtice newNode=new ImplNodeEntitiesForNewArtice(ArticleDetailsBeanForm.this.depot, NodeEntities.ModeEntities.NEW);
                newNode.setModeEntities(NodeEntities.ModeEntities.NEW);
                newNode.setValue(getArticle());
                // The table model stores the article NEW at the node's row and the column of the
                // last opened cell, ready for the next save.
                ArticleDetailsBeanForm.this.treeTableModel.setValueAt(getArticle(),NodeEntities.ModeEntities.NEW,getNodeToAdd(),ArticleDetailsBeanForm.this.curCol);
                }
               // Every validate outcome ends by disposing the dialog and showing the host frame.
               ArticleDetailsBeanForm.this.doDisplayMain_cancel();
            }
       };
        frameDialog = new DefaultInternalFrame(panel);
        panel.setParentFrame(frameDialog);
        try {
            // A listener can veto the property change; the veto is only logged and the dialog
            // still opens.
            frameDialog.setMaximum(false);
            
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        // the panel's size plus the frame's title and border
        frameDialog.pack();
        frameDialog.setTitle(panel.getTitle());
        // With no close button, only the form's validate or cancel brings the hidden host frame
        // back.
        frameDialog.setClosable(false);
        app.main.OrderObject.jdesktopMainPanel.add(frameDialog);
        frameDialog.setVisible(true);
        // init(true) resets the form's components before the article, if any, is handed to it.
        panel.init(true);
        if (value instanceof ImplNodeEntitiesWithCommonEntities)
        {
            // recuprere l'entite 
            CommonEntities entitie=((ImplNodeEntitiesWithCommonEntities)value).getDataObject();
            if (entitie instanceof Article) {
                // An article read with no model gets the one on screen, so the form and a later
                // save both see it.
                if ( ((Article)entitie).getIdmodel()==null ) ((Article)entitie).setIdmodel(currentSelectedModel);
                panel.setArticle((Article)entitie);
            }
             
        }
        else if (value instanceof ImplNodeEntitiesForNewArtice)
        {
            ImplNodeEntitiesForNewArtice newArticle=(ImplNodeEntitiesForNewArtice)value ;
            ((Article) newArticle.getDataObject()).setIdmodel(currentSelectedModel);
            panel.setArticle((Article)newArticle.getDataObject() );
        }
        else panel.init();
        // Stored after the dialog is shown. Validate only runs later on the user's action, so it
        // reads this value.
        currentEditedItem=value;
        doHideMain();
        return true;
    }
                
   
    /**
     * Tracks the clicked cell. A click in the hierarchical column while optRecordSizeColumn is
     * ticked records "true" together with that column's current width, so a width changed by
     * dragging is saved on the next click in that column.
     */
    private void jXTreeTable1MouseClicked(java.awt.event.MouseEvent evt) {                                          

        
        curCol= jXTreeTable1.getSelectedColumn();
        curRow= jXTreeTable1.getSelectedRow();
        if ((curCol==jXTreeTable1.getHierarchicalColumn())
                && optRecordSizeColumn.isSelected()) app.services.ParametreService.recordLocal(FormArticleDetails, "optRecordSizeColumn", "true",
                        String.valueOf(jXTreeTable1.getColumn(curCol).getWidth()), null);
        if (jXTreeTable1.getSelectedColumn() >= 1 && jXTreeTable1.getSelectedRow() >= 0) {
            if (!jXTreeTable1.isEditing()) {
            }
        }
        
    }                                         

    private void jXTreeTable1KeyPressed(java.awt.event.KeyEvent evt) {                                        
         if (jXTreeTable1.getSelectedColumn() >= 1 && jXTreeTable1.getSelectedRow() >= 0) {
            if (!jXTreeTable1.isEditing()) {
            }
        }
        
    }                                       

    private void optAffQteStockInitActionPerformed(java.awt.event.ActionEvent evt) {                                                   
       // Each display handler stores its box's state under its own key and pushes all seven
       // display options to RenderArticle. The table itself is not rebuilt here.
       app.services.ParametreService.recordLocal(FormArticleDetails, "optAffQteStockInit", Boolean.toString(optAffQteStockInit.isSelected()),null,null);
        doAffectOptionRenderArticle();
       
    }                                                  

    private void optAffQteStockCourantActionPerformed(java.awt.event.ActionEvent evt) {                                                      
      app.services.ParametreService.recordLocal(FormArticleDetails, "optAffQteStockCourant", Boolean.toString(optAffQteStockCourant.isSelected()),null,null);
      doAffectOptionRenderArticle();
    }                                                     

    private void optAffPUAHTActionPerformed(java.awt.event.ActionEvent evt) {                                            
        app.services.ParametreService.recordLocal(FormArticleDetails, "optAffPUAHT", Boolean.toString(optAffPUAHT.isSelected()),null,null);
        doAffectOptionRenderArticle();
    }                                           

    private void optAffPUVHTActionPerformed(java.awt.event.ActionEvent evt) {                                            
        app.services.ParametreService.recordLocal(FormArticleDetails, "optAffPUVHT", Boolean.toString(optAffPUVHT.isSelected()),null,null);
        doAffectOptionRenderArticle();    
    }                                           

    private void optAffStockAlarme1ActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        // The key is optAffQteStockAlarme1, not the box's own name; init reads back the same key.
        app.services.ParametreService.recordLocal(FormArticleDetails, "optAffQteStockAlarme1", Boolean.toString(optAffStockAlarme1.isSelected()),null,null);
        doAffectOptionRenderArticle();       
    }                                                  

    private void optAffCodeBarreActionPerformed(java.awt.event.ActionEvent evt) {                                                
        app.services.ParametreService.recordLocal(FormArticleDetails, "optAffCodeBarre", Boolean.toString(optAffCodeBarre.isSelected()),null,null);
        doAffectOptionRenderArticle();
    }                                               

    private void optAffRefeActionPerformed(java.awt.event.ActionEvent evt) {                                           
        app.services.ParametreService.recordLocal(FormArticleDetails, "optAffRefe", Boolean.toString(optAffRefe.isSelected()),null,null);
        doAffectOptionRenderArticle();
    }                                          

    private void jXTreeTable1ValueChanged(javax.swing.event.TreeSelectionEvent evt) {                                          
        // Only the table built by initComponents calls this, because tables made by
        // loadDataForModel get no tree selection listener.
        System.out.println("path:"+evt.getNewLeadSelectionPath().toString());
    }                                         

    private void optExpandTreeActionPerformed(java.awt.event.ActionEvent evt) {                                              
        // Only records the choice; expansion is applied by the next loadDataForModel.
        app.services.ParametreService.recordLocal(FormArticleDetails, "optExpandTree", Boolean.toString(optExpandTree.isSelected()),null,null);
    }                                             

    private void optRecordSizeColumnActionPerformed(java.awt.event.ActionEvent evt) {                                                    
      // enregistre aussi la largeur si le jXTreeTable1 affiche une colonne hiérarchique
      if (jXTreeTable1.isVisible() &&  jXTreeTable1.getHierarchicalColumn()>-1 )
              app.services.ParametreService.recordLocal(FormArticleDetails, "optRecordSizeColumn", Boolean.toString(optRecordSizeColumn.isSelected()),
                                String.valueOf(jXTreeTable1.getColumn(jXTreeTable1.getHierarchicalColumn()).getWidth()),null);
      else  app.services.ParametreService.recordLocal(FormArticleDetails, "optRecordSizeColumn", Boolean.toString(optRecordSizeColumn.isSelected()),
                        null,null);  
      
    }                                                   

    // Variables declaration - do not modify                     
    private org.jdesktop.swingx.JXButton btnSave;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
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
    private javax.swing.JCheckBox optExpandTree;
    private javax.swing.JCheckBox optRecordSizeColumn;
    private javax.swing.JPanel panelSpec;
    private javax.swing.JPanel panelSpec2;
    private javax.swing.JPanel panelSpecArticles;
    // End of variables declaration                   

    private void doHideMain() {
        // The host frame is hidden and sent back while the article dialog is open;
        // doDisplayMain_cancel reverses both.
        parentFrame.setVisible(false) ; 
        parentFrame.toBack();
    }

    private void doDisplayMain_cancel() {
        // The guard means a second call only shows the host frame again and disposes nothing.
        if (frameDialog!=null) {
            frameDialog.dispose();
            frameDialog=null;
        }
        parentFrame.setVisible(true);
        parentFrame.show();
    }

   // doit cree ds colomns dynamique
    private void doLoadDetailsArticle(Model modele ) {
        // attention 2 possibilités de combobox columns ou treeTable
        if (modele==null) return;
        // Columns and combo filter are rebuilt for every model, so the previous model's are
        // dropped first.
        lstAdditionnalColumn.clear();
        // Together with the columns, the old combo filter is dropped, so a new model starts
        // unfiltered until its combos are set.
        listSpecDetByCombo.clear();
        
        // renseigne la spec de la combo a partir de la dernier buit de selection
        List<Specification> lstSpecification = specificationService.findSpecificationByModel(modele.getIdmodel());
        // Combos appear only with more than two specifications. Four specifications give two
        // combos; with two or fewer the filter stays empty and every article of the model is kept.
        if (lstSpecification.size() > 2)  loadListSpecInPanel(lstSpecification);
    }




    /**
     * Rebuilds the tree table for a model. With several specifications, loadListSpec builds the
     * subtree of the second-to-last one, with details as rows. With one, buildSpecNode lays out
     * that specification's children and details. Columns are the details of the last
     * specification. Each article passing the combo filter goes to the cell whose row key and
     * column detail match it. The new table then replaces the old one in the scroll pane, with
     * renderers, editors, expansion and saved width applied.
     */
    private void loadDataForModel(Model modele) throws Exception
    {
        NodeEntities col=null;
        MyTreeNode lig=null;
        List<Specification> lstSpecification = specificationService.findSpecificationByModel(modele.getIdmodel());
        MyTreeNode root=new MyTreeNode();
        // A new map, so row keys of the previous model or filter cannot match this load's
        // articles.
        mapKeySpecForTreeNode=new HashMap<> ();
        //<editor-fold defaultstate="collapsed" desc="Remplissage de root">
        StringBuilder strKeyToAdd=new StringBuilder();            
        // Example: combo details 3 then 4 give the suffix "34". The multi-specification layout
        // appends it to every row key; the single one does not use it.
        for (Specificationdetails sd : listSpecDetByCombo) strKeyToAdd.append(sd.getIdspecdetail().toString());
            // A model with no specification takes neither branch: the root stays empty and
            // isTableMultiSpecDetails keeps its earlier value.
            if (lstSpecification.size() > 1)
            {
                this.isTableMultiSpecDetails=true;
               loadListSpec( strKeyToAdd.toString() , new ArrayList<Specification>(0),lstSpecification, root,true);
            } 
            else if (lstSpecification.size() == 1)
            {
                this.isTableMultiSpecDetails=false;
                buildSpecNode(lstSpecification.get(0), root);
            }
           //</editor-fold>
        treeTableModel = new MyTreeTableModel(root);
        // colum en option
        List<Specificationdetails> details = lstSpecification.isEmpty() ? new ArrayList<Specificationdetails>() : (List<Specificationdetails>)lstSpecification.get(lstSpecification.size() - 1).
                                                                        getSpecificationdetailsCollection();
        // Columns come from the last specification's details, sorted in their natural order, one
        // column per detail. A model without specification has none, and gets the placeholder
        // column below.
        Collections.sort(details);
        List<Specificationdetails> lstSpecDetailsOrdered=new ArrayList<> ();
        // Each reload, a combo change too, builds the columns afresh.
        lstAdditionnalColumn.clear();
        //<editor-fold defaultstate="collapsed" desc="Remplissage des colonnes">
        for (Specificationdetails detail : details) {
            // Column entity i becomes table column i plus one, since table column 0 is the tree
            // column.
            ImplNodeEntitiesWithCommonEntities value = new ImplNodeEntitiesWithCommonEntities(detail);
            lstAdditionnalColumn.add(value);
            if (!lstSpecDetailsOrdered.contains(detail))
                    lstSpecDetailsOrdered.add(0, detail);
        } //</editor-fold>
                    
                  // The table model starts with no cells before articles are placed.
                  treeTableModel.clearData();
                  List<ModeleSpecification> lstModeleSpec = modelSpecService.getSpecByModel(modele);
                  // Every article of the model is read here; the combo filter below removes those
                  // outside the selection.
                  List<Article> lstArticle=articleService.getArticleBySpecOrdered(modele.getIdmodel());
                  boolean specDetForArtNotFound;
                  // parcours la liste exhaustive des articles
                  for (Article article : lstArticle)
                  {
                    specDetForArtNotFound=false;
                    col=null;
                    // verifie si l'article contient toutes les specDetailsFiltrage
                    for (Specificationdetails sd : listSpecDetByCombo) {
                        // Example: with combo details 3 and 4, an article holding only 3 is left
                        // out of the table in both layouts.
                        if (!article.getSpecificationdetailsCollection().contains(sd))
                        {
                            specDetForArtNotFound=true;
                            break;
                        }
                       }
                        if (isTableMultiSpecDetails && !specDetForArtNotFound) {
                            // Row key: the article's details after its first, concatenated. [7,
                            // 12, 3, 4] gives "1234", which is how doSaveMulticol stored them.
                            lig = mapKeySpecForTreeNode.get(getKeyOfSpecDetails(article,false));
                            // cas si la table presente au moin 2 combobox avec un selection en cours 
                            for (Specificationdetails detArticle : article.getSpecificationdetailsCollection()) 
                            {
                                // Only a detail of the model's last specification, the column
                                // specification, can name the column. Each of the article's
                                // details costs one specification lookup through the service.
                                if (specDetailsService.getSpecification(detArticle.getIdspecdetail()).getIdspecification()
                                       .compareTo(lstModeleSpec.get( lstModeleSpec.size()-1).getSpecification().getIdspecification())==0)
                                {
                                       for (NodeEntities node :  lstAdditionnalColumn){
                                                    ImplNodeEntitiesWithCommonEntities ii=(ImplNodeEntitiesWithCommonEntities)node ;
                                                    Specificationdetails s  = (Specificationdetails) ii.getDataObject() ;

                                                    // Example: detail 7 matching the third column entity
                                                    // gives iCol 2, so the article lands in table column
                                                    // 3.
                                                    if (detArticle.getIdspecdetail().compareTo(s.getIdspecdetail())==0)
                                                {
                                                    col=node ;
                                                    break;
                                                }
                                    }
                                }
                                // Placing the article ends the loop over its details. Without both
                                // a matching row and a matching column the article is not shown.
                                if( (col!=null &&  lig!=null ))
                                {
                                    int iCol= lstAdditionnalColumn.indexOf(col);
                                    treeTableModel.setValueAt(article, lig, iCol+1);
                                    lig=null;
                                    col=null;
                                    break;
                                }
                            }
                            
                        }
                        else if (!specDetForArtNotFound)
                        {
                            // recherch la ligne du dernier des specdetails
                            lig = mapKeySpecForTreeNode.get(getKeyOfSpecDetails(article,true));
                            if (lig != null) {
                                treeTableModel.setValueAt(article, lig, 1);  // colunm 1 cas du prix d'achat
                                lig=null; // reinitilise pour la boucle inter
                            }
                        }
                    }
                    // With no columns, one placeholder entity holding an empty Article keeps the
                    // table from having only the tree column.
                    if (lstAdditionnalColumn.isEmpty() )
                    {
                        NodeEntities n=new ImplNodeEntitiesForNewArtice(new Article(),NodeEntities.ModeEntities.NONE);
                        lstAdditionnalColumn.add(n);
                    }
                    //<editor-fold defaultstate="collapsed" desc="Finisher et creation de larborescence">
           try
              {
                // The columns are set before the JXTreeTable is created from the model.
                treeTableModel.setListOfColmumn(lstAdditionnalColumn);
                currentSelectedModel=modele;                
                // A new component replaces the old jXTreeTable1 field, so code holding the old
                // reference no longer sees the shown table.
                jXTreeTable1 = new JXTreeTable( treeTableModel);// Create the JXTreeTable with the TreeTableModel
                // auto des scrollbar true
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
                Enumeration<TableColumn> enumCol=jXTreeTable1.getColumnModel().getColumns();
                // affecte les option sur le rendu
                doAffectOptionRenderArticle() ;

                while(enumCol.hasMoreElements()) {
                    TableColumn tableCol=enumCol.nextElement();
                    // Each column gets its own renderer bound to the depot and an editor holding
                    // this form as ICmdDialBox.
                    tableCol.setCellRenderer(new EntitieTreeTableCellRenderer(depot));// Set the cell renderer and editor classes
                    tableCol.setCellEditor(new EntitieTreeTableCellEditor(this));
                }
                jScrollPane3.setViewportView(jXTreeTable1);
                // modifie l'état des nodes
                if (optExpandTree.isSelected()) 
                { // expand compatible avec treetable
                    // getRowCount is read again on every pass. Expanding a row adds its children
                    // right after it, so they are visited too and the whole tree ends up expanded.
                    // Example: two top rows with three children each: after row 0 is expanded the
                    // count is 5, rows 1 to 3 are visited, then row 4 is expanded.
                    for ( int currentIndex = 0 ; currentIndex < jXTreeTable1.getRowCount(); ) jXTreeTable1.expandPath( jXTreeTable1.getPathForRow( currentIndex++ ));
                }
                // The saved width is applied only while optRecordSizeColumn is ticked.
                if (jXTreeTable1.getHierarchicalColumn()>-1 && optRecordSizeColumn.isSelected()  ) {
                         // charge la largeur de la colonne
                         String str=app.services.ParametreService.getParamLocalString(FormArticleDetails, "optRecordSizeColumn", 2);
                          if (str!=null) {
                                                                                      jXTreeTable1.getColumn(jXTreeTable1.getHierarchicalColumn()).setPreferredWidth(app.main.UtilsClientGFX.getNonNullInteger(str, 0));
                          }
                }
           }
           catch (Exception e) {
               Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null,e);
           }      
               //</editor-fold>
    }
    
    
    /**
     * The options go through RenderArticle's static setters, so they apply to that class as a
     * whole, not to one table.
     */
    private void doAffectOptionRenderArticle()
    {
     // affecte les option à la classe de Rendu d'article
      RenderArticle.setOptAffPUAHT(optAffPUAHT.isSelected());
      RenderArticle.setOptAffPUVHT(optAffPUVHT.isSelected());
      RenderArticle.setOptAffQteStockCourant(optAffQteStockCourant.isSelected());
      RenderArticle.setOptAffQteStockInit(optAffQteStockInit.isSelected());
      RenderArticle.setOptAffQteStockAlarme1(optAffStockAlarme1.isSelected());
      RenderArticle.setOptAffCodeBarre(optAffCodeBarre.isSelected());
      RenderArticle.setOptAffRefe(optAffRefe.isSelected());  
     }
    
     /**
      * Single-specification rows, built recursively. The given specification gets no node itself.
      * Each child gets a node under parent. Each grandchild gets a node under its child's node and
      * is then filled by a recursive call. The child's details follow under the child's node, and
      * the specification's own details go straight under parent. Every detail node is registered
      * in mapKeySpecForTreeNode.
      */
     private void buildSpecNode(Specification spec, MyTreeNode parent) {
        Collection<Specification> specs = spec.getSpecificationCollection();
        for (Specification value : specs) {
            NodeEntities<Specification> nodeEP = new ImplNodeEntitiesWithCommonEntities<>(value);
            MyTreeNode<NodeEntities> nodeE = new MyTreeNode<>(nodeEP, parent);
            parent.getChildren().add(nodeE);
            Collection<Specification> specEnfants=value.getSpecificationCollection();
            for (Specification specEnfant:specEnfants)
            {
                NodeEntities<Specification> nodeSpecEP = new ImplNodeEntitiesWithCommonEntities<>(specEnfant);
                MyTreeNode<NodeEntities> nodeSpecE = new MyTreeNode<>(nodeSpecEP, nodeE);
                nodeE.getChildren().add(nodeSpecE);
                buildSpecNode(specEnfant, nodeSpecE);

            }
            
            Collection<Specificationdetails> details =  value.getSpecificationdetailsCollection();
            for (Specificationdetails detail : details) {
                NodeEntities<Specificationdetails> nodeEE = new ImplNodeEntitiesWithCommonEntities<>(detail);
                MyTreeNode<NodeEntities> node = new MyTreeNode<>(nodeEE, nodeE);
                // The parent node holds a Specification, so the key is the detail id alone; detail
                // 12 is stored under "12".
                mapKeySpecForTreeNode.put(getKeyOfSpecDetails(node,""),node);
                nodeE.getChildren().add(node);
            }
        }
        Collection<Specificationdetails> details =  spec.getSpecificationdetailsCollection();
        for (Specificationdetails detail : details) {
                NodeEntities<Specificationdetails> nodeEE = new ImplNodeEntitiesWithCommonEntities<>(detail);
                MyTreeNode<NodeEntities> node = new MyTreeNode<>(nodeEE, parent);
                // The parent holds either no data or a Specification, so here too the key is just
                // the detail id.
                mapKeySpecForTreeNode.put(getKeyOfSpecDetails(node,""),node);
                parent.getChildren().add(node);
        }
        
    }

     /**
      * Adds each detail of specParent as a row under parent, keyed by its own key followed by the
      * combo suffix.
      */
     private void buildSpecNodesMultiColTest(String prefixMapKey,List<Specification> specs, Specification specParent,MyTreeNode parent){
         List<Specificationdetails> details= (List<Specificationdetails>) specParent.getSpecificationdetailsCollection();
         for (Specificationdetails detail : details) {
            NodeEntities<Specificationdetails> nodeE = new ImplNodeEntitiesWithCommonEntities<>(detail);
            MyTreeNode<NodeEntities> node = new MyTreeNode<>(nodeE, parent);
            // Example: detail 12 under a specification node with suffix "34" is stored under
            // "1234".
            mapKeySpecForTreeNode.put( getKeyOfSpecDetails(node,"")+prefixMapKey, node);
            parent.getChildren().add(node);
         }
     }
             
          
        
    
    /**
     * Multi-specification rows, built recursively. The first pass handles only the second-to-last
     * specification of the model's list, since the last one gives the columns. Deeper passes
     * handle every child specification the service returns. Each specification gets a node holding
     * its child specifications first, then its details as rows. A null list adds nothing.
     */
    public   void loadListSpec(String prefixMapKey,List<Specification> lstPathParent,List<Specification> specs, MyTreeNode parent, boolean firstPass) {
        if (specs == null) {
            return;
        }
        int index=0,endIndex=0;
        
         // au premier passage, ne traite que l'avant-dernière spécification
        if (firstPass) {
                 // Example: with A, B, C, D, index starts at 2 and stops before 3, so only C is
                 // built; A and B are combos and D gives the columns. With two specifications only
                 // the first is built.
                 index= specs.size() - 2;
                 endIndex=1;
        }
        for (; index  < specs.size() - endIndex; index++ ) {
            Specification spec = specs.get(index);
            // lstPathParent holds the specifications on the current path, so one that appears
            // among its own descendants gets no second node.
            if (!lstPathParent.contains(spec)) {
                NodeEntities<Specification> nodeE = new ImplNodeEntitiesWithCommonEntities<Specification>(spec);
                MyTreeNode<NodeEntities> node = new MyTreeNode<NodeEntities>(nodeE, parent);
                parent.getChildren().add(node);
                List<Specification> subSpecs =  specificationService.findChildSpecifications(spec.getIdspecification());
                if (subSpecs!= null && subSpecs.size() > 0) {
                  // Added before the recursion and removed after it, so siblings never see each
                  // other as ancestors.
                  lstPathParent.add(spec);
                  loadListSpec(prefixMapKey,lstPathParent,subSpecs, node,false);
                  buildSpecNodesMultiColTest(prefixMapKey,specs,spec,node);
                  lstPathParent.remove(spec);
                } else {
                    buildSpecNodesMultiColTest(prefixMapKey,specs,spec,node);
                }
            } else {
                firstPass = false;
            }
        }
    }
   /**
    * Builds one combo for each specification except the last two, stacked vertically and each
    * stretched across panelSpec. Each combo's model holds its specification with the
    * sub-specifications and details, with depths for indentation. Picking an entry runs
    * jSpecComboActionPerformed. Example: four specifications give combos for the first two.
    */
   public void loadListSpecInPanel(List<Specification> specs) {
        javax.swing.GroupLayout panelSpecLayout = new javax.swing.GroupLayout(panelSpec);
        panelSpec.setLayout(panelSpecLayout);
        // The horizontal layout is one parallel group of combos between container gaps; the
        // vertical one is a sequence of combos with related gaps.
        javax.swing.GroupLayout.SequentialGroup sGroupH=panelSpecLayout.createSequentialGroup().addContainerGap();
        javax.swing.GroupLayout.ParallelGroup pGroupH=panelSpecLayout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        javax.swing.GroupLayout.Group groupH=panelSpecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(sGroupH.addGroup(pGroupH));
        javax.swing.GroupLayout.SequentialGroup sGroupV=panelSpecLayout.createSequentialGroup();
        javax.swing.GroupLayout.Group groupV= panelSpecLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(sGroupV);
        
        for (int index = 0; index  < specs.size() - 2; index++ ) {
            Specification spec = specs.get(index);
            JComoboModelCommonEntities model=new JComoboModelCommonEntities();
            JComboBox<CommonEntities> combo=new JComboBox<CommonEntities> ();
             combo.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                jSpecComboActionPerformed(evt);
                }
                });
            combo.setRenderer( new  ListCellRenderer<CommonEntities> () {
                        @Override
                         public java.awt.Component getListCellRendererComponent(JList<? extends CommonEntities> list, CommonEntities value, int index, boolean isSelected, boolean cellHasFocus) {
                             JXLabel label=new JXLabel();
                             // The depth comes from the combo's own model; null or 0 means no
                             // indent.
                             Integer prof=((JComoboModelCommonEntities)list.getModel()).getProfSpec(value);
                             StringBuilder sb=new StringBuilder();
                             if (prof!=null&&prof>0) {
                                    // The int argument only sets the capacity; the loop adds the
                                    // spaces. Depth 2 renders a specification as "  " plus its
                                    // name, and a detail as "  - " plus its name.
                                    sb=new StringBuilder(prof);
                                    for (int i=0;i<prof;i++){
                                        sb.append(" ");
                                    }
                               }
                             // fond bleu si sélectionné; a JXLabel paints its background only through a painter
                             if (cellHasFocus || isSelected) { label.setBackground(Color.BLUE) ; label.setBackgroundPainter(new org.jdesktop.swingx.painter.MattePainter(Color.BLUE)); }
                             // Entries that are neither a Specification nor a Specificationdetails
                             // get no text.
                             if (value instanceof Specification)  label.setText(sb.toString()+value.toString());
                             else if (value instanceof Specificationdetails) label.setText(sb.toString()+"- "+value.toString());
                             // A new label is built on each call, so no state carries over from
                             // one item to the next.
                             return label;
                         }

                         });
            combo.setModel(model);
            // charge la spec et ses spec details dans la combo
             List<Specification> lstSpec=new ArrayList<Specification>();
             lstSpec.add(spec);
            nbSpecDetByCombo++;
             // Filled after setModel, so the entries go into the model the combo displays.
             doLoadSpecificationOnTree(model,lstSpec);
            
            pGroupH.addComponent(combo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            sGroupV.addComponent(combo,javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE);
            sGroupV.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED);
        }// de la boucle
    panelSpecLayout.setHorizontalGroup(groupH);
    panelSpecLayout.setVerticalGroup(groupV);
    // Refreshes the whole filter area so the new combos are laid out.
    panelSpec2.updateUI();
    }
    
    /**
     * Rebuilds the filter from every combo whenever one changes. Only when each combo's selection
     * is a Specificationdetails, not a Specification heading or empty, and a model node is
     * selected, the model is reloaded and the table shown; otherwise the table is hidden. Example:
     * with two combos, one on a heading, the other's detail is still collected but the table stays
     * hidden.
     */
    private void jSpecComboActionPerformed(java.awt.event.ActionEvent evt) {
        if (isTreeReloading) return;
        // Cleared and refilled in panel order, the order loadDataForModel uses for the row-key
        // suffix.
        listSpecDetByCombo.clear();
        boolean lackSpecCombo=false;
        for (java.awt.Component cmp : panelSpec.getComponents()){
             if (cmp instanceof JComboBox) {
                 JComboBox combo=(JComboBox) cmp ;
                Object o = combo.getSelectedItem();
                if (o instanceof Specificationdetails)
                    listSpecDetByCombo.add( (Specificationdetails) o);
                else lackSpecCombo=true;
                
             }
        }
        // With no model selected in listModele the table is hidden too.
        if (!lackSpecCombo && listModele.getSelectionPath()!=null)
        {
            currentSelectedNode=(app.stock.gfx.model.NodeElement<CommonEntities>) listModele.getSelectionPath().getLastPathComponent();
            currentSelectedEntitie=currentSelectedNode.getValue();
            if ( currentSelectedEntitie instanceof Model) {
                // Guards the reload against events from combos and the table while it runs.
                isTreeReloading=true;
                jXTreeTable1.setVisible(true);
                try {
                    loadDataForModel(((Model)currentSelectedEntitie));
                } catch (Exception ex) {
                    Logger.getLogger(ArticleDetailsBeanForm.class.getName()).log(Level.SEVERE, null, ex);
                }
                isTreeReloading=false;
            }
        }
        else jXTreeTable1.setVisible(false);
            
    }                                        

    /**
     * Fills a combo model: each specification at the top, then its sub-specifications from depth 0
     * and its own details at depth 0. It then clears currentSelectedEntitie and
     * currentSelectedNode, which is why listModeleValueChanged reads the tree selection again.
     */
    private void doLoadSpecificationOnTree( JComoboModelCommonEntities model, List<Specification> lstSpec ) {
         for (Specification detail : lstSpec) {
                model.addElement(detail);
                loadRecursvSpec(model,detail.getSpecificationCollection(),0);
                loadTreeSpecDetails(model, detail.getSpecificationdetailsCollection(),0);
          }
        currentSelectedEntitie=null;
        currentSelectedNode=null;
    }

    private void loadTreeSpecDetails(JComoboModelCommonEntities model,Collection<Specificationdetails> lstSpecDetails, int prof) {
        if (lstSpecDetails==null || lstSpecDetails.size() < 1) return;
            // Sorting a new ArrayList leaves the entity's own collection in its order.
            List<Specificationdetails> lstSD=new ArrayList<> (lstSpecDetails);
            
            // Details are listed in reverse of their natural order.
            Collections.sort(lstSD,Collections.reverseOrder());
             for (Specificationdetails detail : lstSD) {
                 model.addElement(detail,prof);
             }
            
    }

    /**
     * A specification goes at depth prof, its children at prof plus one, and its details at prof.
     * Example: A with child B whose detail is x gives A at 0, B at 1, x at 1.
     */
    private void loadRecursvSpec(JComoboModelCommonEntities model,Collection<Specification> lstEntitie, int prof) {
        if (lstEntitie ==null || lstEntitie.size() < 1) return;
            for (Specification detail : lstEntitie) {
                model.addElement(detail,prof);
                loadRecursvSpec(model,detail.getSpecificationCollection(),prof+1);
                loadTreeSpecDetails(model,detail.getSpecificationdetailsCollection(),prof);
             }
    }

    /**
     * Row key of an article. firstValue true gives its first detail id, the single-specification
     * key. False skips the first detail, the column one in doSaveMulticol's order, and
     * concatenates the rest, the multi-specification key. An article with no detail gets an empty
     * key. The result follows the iteration order of the article's collection.
     */
    private String getKeyOfSpecDetails(Article article,boolean firstValue) {
        String key="";
        Iterator<Specificationdetails> it = article.getSpecificationdetailsCollection().iterator();
       if (!it.hasNext()) return key;
       if (firstValue) return it.next().getIdspecdetail().toString();
       // saute le premier element
       it.next();
        while ( it.hasNext()) key+=it.next().getIdspecdetail().toString();
         return key;
    }
    
    /**
     * Row key of a tree node: its detail id followed by those of its consecutive detail ancestors,
     * stopping at the first node with no data or with something other than a detail. key is
     * prepended at every level; the callers here pass "". Detail 12 under a specification node
     * gives "12".
     */
    @SuppressWarnings("unchecked")
    private String getKeyOfSpecDetails(MyTreeNode node,String key) {
        if (node==null || node.getData()==null || node.getData().getDataObject() ==null) return ""; 
        Object o=node.getData().getDataObject();
         if (o instanceof Specificationdetails)
         {
            return key+((Specificationdetails)o).getIdspecdetail().toString()+getKeyOfSpecDetails(node.getParent(),key);
         }
         else  return "";
    }

    /**
     * Lists every model flat under one root labelled "Listes des articles", set into a new
     * ModeleDataTree that replaces listModele's model. The selection fields and
     * currentSelectedModel are cleared, so new articles get no model until a model's data is
     * loaded again.
     */
    private void doLoadModeles() {
        List<Model> lstModele =modeleService.findModelEntities(true, -1, -1,false);
        EmptyNode emptyNode=new app.stock.gfx.model.EmptyNode(0,"Listes des articles");
        NodeElement<EmptyNode> root =new NodeElement<>(emptyNode);
        for (Model modele : lstModele) {
            NodeElement<Model> element = new NodeElement<>(modele);
            root.add(element);
        }
      modelTree=new app.stock.gfx.model.ModeleDataTree(null,true);
      modelTree.setRoot(root);
      listModele.setModel(modelTree);
      currentSelectedEntitie=null; currentSelectedNode=null;
      currentSelectedModel=null;
    }

    
}
