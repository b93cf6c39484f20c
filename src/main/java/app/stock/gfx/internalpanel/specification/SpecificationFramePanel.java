/*
 * Builds a Swing panel for editing a tree of specifications and their details (shown as
 * properties), backed by `SpecificationService` and `SpecificationDetailsService`. `init` creates
 * the services and calls `doLoadSpecificationOnTree`, which reads the top-level specifications and
 * walks their child collections into `NodeElement` nodes under one `EmptyNode` root. Selecting a
 * node stores it and its entity in `currentSelectedNode` and `currentSelectedEntitie` and turns
 * the buttons on or off; the button handlers act on those two fields. Each handler either patches
 * the tree model in place or rebuilds the whole tree. Handlers that rebuild set `isTreeReloading`
 * first, so the selection handler ignores the events the rebuild fires.
 */
package app.stock.gfx.internalpanel.specification;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.common.exceptions.PreexistingEntityException;
import app.main.UtilsClientGFX;
import app.services.SpecificationDetailsService;
import app.services.SpecificationService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.model.EmptyNode;
import app.stock.gfx.model.ModeleComboCommonEntities;
import app.stock.gfx.model.ModeleDataTree;
import app.stock.gfx.model.NodeElement;
import app.stock.gfx.model.TreeSpecTransfertHandler;
import app.stock.gfx.model.TreeUtils;
import app.stock.model.CommonEntities;
import app.stock.model.Depot;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DropMode;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class SpecificationFramePanel extends javax.swing.JPanel implements ICommonBeanForm {

    /**
     * Internal frame that hosts this panel; it is stored by `setParentFrame` and returned by
     * `getParentFrame`, and nothing else here reads it.
     */
    private JInternalFrame parent;
    private javax.persistence.EntityManagerFactory emf;
    private java.util.List<Specification> lstSpecChild = null;
    private java.util.List<Specificationdetails> lstSpecDetails = null;
    private javax.swing.event.ListDataListener listDataListener;
    private ModeleComboCommonEntities<Specificationdetails> modeleSpecificationDetails = null;
    private ModeleDataTree modelTree = null;
    /**
     * Set to true by the add and delete handlers while they change or rebuild the tree model;
     * `listSpecValueChanged` returns at once while it is true. Each path through those handlers
     * sets it back to false before returning.
     */
    private boolean isTreeReloading = false;
    /**
     * Tree node that was selected last; `listSpecValueChanged` sets it, and
     * `doLoadSpecificationOnTree` and the delete handler clear it to null because the old nodes
     * are dropped.
     */
    private NodeElement<CommonEntities> currentSelectedNode = null;
    private SpecificationService specificationService = null;
    private SpecificationDetailsService specDetailsService;
    /**
     * Entity held by `currentSelectedNode`: a `Specification`, a `Specificationdetails`, or the
     * root's `EmptyNode`. The button handlers choose their branch from its runtime type.
     */
    private CommonEntities<?> currentSelectedEntitie = null;
    /**
     * Depot read once, when the panel is built; `init` passes it to both services.
     */
    private Depot depot = UtilsClientGFX.getDepot();

    /* Implements common methods from Interface ICommonBeanForm */
    @Override
    public void init(Boolean reinitComponent) {
        // With false, the components built by the constructor are reused; with true, they are
        // rebuilt first, in place of the old ones.
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        emf = CommonService.getCurrentEMF();
        // The drag and drop settings are applied again here, because `init(true)` rebuilds the
        // tree component and the new one would not have them.
        listSpec.setDragEnabled(true);
        listSpec.setDropMode(DropMode.ON);
        listSpec.setTransferHandler(new TreeSpecTransfertHandler(modelTree));
        // Both services must exist before `doLoadSpecificationOnTree` runs, since it queries
        // `specificationService` straight away.
        specDetailsService = new SpecificationDetailsService(depot, emf);
        specificationService = new SpecificationService(depot, emf);
        doLoadSpecificationOnTree();

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void init() {
        // Keeps the components built by the constructor and only loads services and data.
        init(false);
    }

    @Override
    public String getTitle() {
        // Title text comes from the localized message table under the key
        // `frame_gestionSpecification`.
        return app.main.UtilsClientGFX.getLocaleMessage("frame_gestionSpecification");
    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        parent = parentFrame;
    }

    @Override
    public JInternalFrame getParentFrame() {
        return parent;
    }

    /**
     * Creates new form SpecificationFramePanel
     */
    public SpecificationFramePanel() {
        // Only builds the Swing components. The services and the tree model stay null until `init`
        // runs, so `init` must be called before any button is used.
        initComponents();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        listSpec = new javax.swing.JTree();
        jPanel2 = new javax.swing.JPanel();
        txtSpecDetailsDesignation = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        chkFreeText = new javax.swing.JCheckBox();
        btnSupp = new javax.swing.JButton();
        btnAjouterSpec = new javax.swing.JButton();
        btnAjouterProp = new javax.swing.JButton();
        btnValider = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // The tree takes the panel's background, so it has no separate colored area.
        listSpec.setBackground(this.getBackground());
        listSpec.setDragEnabled(true);
        listSpec.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                listSpecValueChanged(evt);
            }
        });
        listSpec.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                listSpecMouseDragged(evt);
            }
        });
        jScrollPane1.setViewportView(listSpec);

        chkFreeText.setFont(app.main.UtilsClientGFX.getNormalFont());
        // Every button and label text comes from this bundle, so each key used below must exist in
        // it.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language");
        chkFreeText.setText(bundle.getString("chk_isFreeText")); // NOI18N
        chkFreeText.setToolTipText(bundle.getString("chk_isFreeText_help"));
        chkFreeText.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkFreeTextActionPerformed(evt);
            }
        });
        jPanel3.add(chkFreeText);

        btnSupp.setText(bundle.getString("suppression")); // NOI18N
        btnSupp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSuppActionPerformed(evt);
            }
        });
        jPanel3.add(btnSupp);

        btnAjouterSpec.setText(bundle.getString("ajouter_spec")); // NOI18N
        btnAjouterSpec.setToolTipText(bundle.getString("ajouter_aide"));
        btnAjouterSpec.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjouterSpecActionPerformed(evt);
            }
        });
        jPanel3.add(btnAjouterSpec);

        btnAjouterProp.setText(bundle.getString("ajouter_prop")); // NOI18N
        btnAjouterProp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjouterPropActionPerformed(evt);
            }
        });
        jPanel3.add(btnAjouterProp);

        btnValider.setText(bundle.getString("valider")); // NOI18N
        btnValider.setToolTipText(bundle.getString("valider_aide"));
        btnValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnValiderActionPerformed(evt);
            }
        });
        jPanel3.add(btnValider);

        jLabel1.setText(bundle.getString("lbl_specification")); // NOI18N

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(txtSpecDetailsDesignation)))
                        .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(txtSpecDetailsDesignation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jScrollPane1)
        );
        // Vertically, the tree's scroll pane takes all spare height: minimum 23, with no upper
        // limit. The form panel below it keeps its preferred height of 61.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void listSpecValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_listSpecValueChanged
        if (isTreeReloading) {
            return;
        }
        // Every node in the model is a `NodeElement`, so the cast holds. The lead path is the node
        // that was just clicked.
        currentSelectedNode = (NodeElement<CommonEntities>) evt.getNewLeadSelectionPath().getLastPathComponent();
        currentSelectedEntitie = currentSelectedNode.getValue();
        // All controls are disabled first. Each branch below then enables only the actions that
        // fit the selected node type.
        btnAjouterProp.setEnabled(false);
        btnAjouterSpec.setEnabled(false);
        btnSupp.setEnabled(false);
        btnValider.setEnabled(false);
        chkFreeText.setEnabled(false);
        // A specification allows every action. The designation field is filled with its current
        // text, ready to be edited or reused as the name of a new child.
        if (currentSelectedEntitie instanceof Specification) {
            Specification specification = (Specification) currentSelectedEntitie;
            btnAjouterProp.setEnabled(true);
            btnAjouterSpec.setEnabled(true);
            btnSupp.setEnabled(true);
            btnValider.setEnabled(true);
            txtSpecDetailsDesignation.setText(currentSelectedEntitie.getPublicValue());
            chkFreeText.setSelected(specification.getIsfreetext());
            // The free-text box can be toggled only when one of these holds: the details
            // collection is null; or the details are empty and the child specification collection
            // is null or empty. In every other case it stays disabled from the reset above.
            if ((specification.getSpecificationdetailsCollection() == null)
                    || ((specification.getSpecificationdetailsCollection() != null) && (specification.getSpecificationdetailsCollection().isEmpty())
                    && ((specification.getSpecificationCollection() == null)
                    || ((specification.getSpecificationCollection() != null) && (specification.getSpecificationCollection().isEmpty()))))) {
                chkFreeText.setEnabled(true);
            }
        } else if (currentSelectedEntitie instanceof Specificationdetails) {
            chkFreeText.setSelected(false);
            btnAjouterProp.setEnabled(true);
            btnSupp.setEnabled(true);
            btnValider.setEnabled(true);
            txtSpecDetailsDesignation.setText(currentSelectedEntitie.getPublicValue());
        } else {
            // Any other value is the root `EmptyNode`. The only action it allows is adding a
            // top-level specification.
            btnAjouterSpec.setEnabled(true);
            chkFreeText.setSelected(false);
        }

    }//GEN-LAST:event_listSpecValueChanged

    private void doLoadSpecificationOnTree() {
        // Only parent specifications are fetched here; deeper levels come from each entity's own
        // collections, through the two loaders below.
        java.util.List<Specification> lstSpec = specificationService.findAllParentSpecification();
        // The root exists only to display; its `EmptyNode` value is what
        // `btnAjouterSpecActionPerformed` checks to decide on creating a top-level specification.
        EmptyNode emptyNode = new EmptyNode(0, "Détails des spécifications");
        NodeElement<EmptyNode> root = new NodeElement<EmptyNode>(emptyNode);

        for (Specification spec : lstSpec) {
            NodeElement<Specification> ele = new NodeElement<Specification>(spec);
            root.add(ele);
            // Child specifications are added before details, so under each specification node the
            // sub-specifications come first and the properties after them.
            loadRecursvSpec(ele, spec.getSpecificationCollection());
            loadTreeSpecDetails(ele, spec.getSpecificationdetailsCollection());
        }
        // After a rebuild nothing is selected, so the text field is cleared and the action buttons
        // are disabled until the user selects a node again.
        txtSpecDetailsDesignation.setText("");
        btnAjouterProp.setEnabled(false);
        btnAjouterSpec.setEnabled(false);
        btnSupp.setEnabled(false);
        btnValider.setEnabled(false);
        // A new model replaces the old one, so nodes held from before this call no longer belong
        // to the displayed tree.
        modelTree = new ModeleDataTree(null, true);
        modelTree.setRoot(root);
        listSpec.setModel(modelTree);
        // The renderer makes a new label on each call. It marks the selected or focused row with a
        // colored 1-pixel line border and all other rows with an empty 1-pixel border.
        listSpec.setCellRenderer(new TreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                JLabel label = new JLabel();
                if (selected || hasFocus) //Alternance de couleurs pour le contour et le background du composant pour la sélection courante
                {
                    label.setBackground(app.main.UtilsClientGFX.ITEMSELECT_BACKGROUND_DEFAULT);
                    label.setBorder(new javax.swing.border.LineBorder(app.main.UtilsClientGFX.ITEM_BORDER_SELECTED, 1));
                } else {
                    label.setBackground(app.main.UtilsClientGFX.ITEM_BACKGROUND_DEFAULT);
                    // same width as the selected label, whose size the tree keeps
                    label.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
                }

                NodeElement node = (NodeElement) value;
                // Details are shown with a "P: " prefix so properties can be told apart from
                // specifications; a detail named "Color" appears as "P: Color".
                if (node.getValue() instanceof Specificationdetails) {
                    label.setText("P: " + node.getValue().getPublicValue());
                } else {
                    label.setText(node.getValue().getPublicValue());
                }
                return label;
            }
        });
        // The selected node and entity point into the discarded model, so they are cleared here as
        // well.
        currentSelectedEntitie = null;
        currentSelectedNode = null;
    }

    private void loadTreeSpecDetails(NodeElement<Specification> parent, Collection<Specificationdetails> lstSpecDetails) {
        // A null or empty collection adds no children.
        if ((lstSpecDetails == null) || (lstSpecDetails.size() < 1)) {
            return;
        }
        // The entity's collection is copied into a list before sorting, so sorting does not change
        // the order of the entity's own collection.
        List<Specificationdetails> lstSD = new ArrayList<>(lstSpecDetails);
        // Sorts in reverse natural order, so `Specificationdetails` must be `Comparable`. If the
        // natural order is A, B, C, the child nodes appear as C, B, A.
        Collections.sort(lstSD, Collections.reverseOrder());
        for (Specificationdetails detail : lstSD) {
            NodeElement<Specificationdetails> child = new NodeElement<Specificationdetails>(detail);
            parent.add(child);
        }
    }

    /**
     * Builds the tree depth first. Each child specification gets its own sub-specifications first,
     * then its details. For example, a spec S with child T, where T has detail d, gives S → T → P:
     * d.
     */
    private void loadRecursvSpec(NodeElement<Specification> parent, Collection<Specification> lstEntitie) {
        if ((lstEntitie == null) || (lstEntitie.size() < 1)) {
            return;
        }
        for (Specification spec : lstEntitie) {
            NodeElement<Specification> child = new NodeElement<Specification>(spec);
            parent.add(child);
            loadRecursvSpec(child, spec.getSpecificationCollection());
            loadTreeSpecDetails(child, spec.getSpecificationdetailsCollection());
        }
    }

    /**
     * Drag gestures are handled by the tree's transfer handler set in `init`; this listener does
     * nothing itself.
     */
    private void listSpecMouseDragged(MouseEvent evt) {//GEN-FIRST:event_listSpecMouseDragged
    }//GEN-LAST:event_listSpecMouseDragged

    private void btnValiderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValiderActionPerformed
        String oldValue;
        // The new designation is written onto the entity before `edit` is called. If `edit` fails,
        // the old value is put back, so the in-memory entity and the node's label keep the stored
        // name.
        if (currentSelectedEntitie instanceof Specification) {
            oldValue = ((Specification) currentSelectedEntitie).getDesignation();
            ((Specification) currentSelectedEntitie).setDesignation(txtSpecDetailsDesignation.getText());
            try {
                specificationService.edit((Specification) currentSelectedEntitie);
                app.main.UtilsClientGFX.addStatusCommentWithKey("OK_SPECIFICATION_RECORD",
                        ((Specification) currentSelectedEntitie).getPublicValue());
            } catch (NonexistentEntityException ex) {
                // A missing entity and any other failure are handled the same way: log the error,
                // show an error status, and restore the old designation.
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        ((Specification) currentSelectedEntitie).getPublicValue(),
                        ex.getLocalizedMessage());
                ((Specification) currentSelectedEntitie).setDesignation(oldValue);
            } catch (Exception ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        ((Specification) currentSelectedEntitie).getPublicValue(),
                        ex.getLocalizedMessage());
                ((Specification) currentSelectedEntitie).setDesignation(oldValue);
            }
        } else if (currentSelectedEntitie instanceof Specificationdetails) {
            // Same rename sequence for a detail, but through the details service. Here the
            // exception caught separately is `PreexistingEntityException`.
            oldValue = ((Specificationdetails) currentSelectedEntitie).getDesignation();
            ((Specificationdetails) currentSelectedEntitie).setDesignation(txtSpecDetailsDesignation.getText());
            try {
                specDetailsService.edit((Specificationdetails) currentSelectedEntitie);
                app.main.UtilsClientGFX.addStatusCommentWithKey("OK_SPECIFICATION_RECORD",
                        ((Specificationdetails) currentSelectedEntitie).getPublicValue());
            } catch (PreexistingEntityException ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                ((Specificationdetails) currentSelectedEntitie).setDesignation(oldValue);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        ((Specificationdetails) currentSelectedEntitie).getPublicValue(),
                        ex.getLocalizedMessage());
            } catch (Exception ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                ((Specificationdetails) currentSelectedEntitie).setDesignation(oldValue);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        ((Specificationdetails) currentSelectedEntitie).getPublicValue(),
                        ex.getLocalizedMessage());
            }
        }
        // Refreshes only the selected node's label. This runs after a success or a rollback, so
        // the label shows whichever designation the entity now holds.
        modelTree.nodeChanged(currentSelectedNode);
    }//GEN-LAST:event_btnValiderActionPerformed

    private void btnAjouterPropActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAjouterPropActionPerformed
        // Set for the whole handler, so any selection events from inserting nodes or reloading the
        // tree are ignored.
        isTreeReloading = true;
        // With a specification selected, the new detail becomes one of its properties and is named
        // from the text field.
        if (currentSelectedEntitie instanceof Specification) {
            Specificationdetails specDetail = new Specificationdetails();
            specDetail.setIdspecification((Specification) currentSelectedEntitie);
            specDetail.setDesignation(txtSpecDetailsDesignation.getText());
            try {
                specDetailsService.create(specDetail);
                // The new detail is read back by its id, and that match becomes the
                // node and collection entry. If nothing matches, control falls through to the full
                // tree reload at the end.
                java.util.List<Specificationdetails> lstSpecDetail = specDetailsService.getValuesByParameter(Specificationdetails.class, "idspecdetail", specDetail.getIdspecdetail());
                // On a match, the detail is added to the specification's collection and appended
                // as its last child. If it already has 3 children, the insert index is 3. The
                // early return then skips the full reload.
                if ((lstSpecDetail != null) && (lstSpecDetail.size() > 0)) {
                    ((Specification) currentSelectedEntitie).getSpecificationdetailsCollection().add(lstSpecDetail.get(0));
                    NodeElement<CommonEntities> newNode = new NodeElement<CommonEntities>(lstSpecDetail.get(0));
                    modelTree.insertNodeInto(newNode, currentSelectedNode, currentSelectedNode.getChildCount());
                    isTreeReloading = false;
                    app.main.UtilsClientGFX.addStatusCommentWithKey("OK_SPECIFICATION_RECORD",
                            specDetail.getPublicValue());
                    return;
                }
            } catch (Exception ex) {
                // On failure the error is logged and shown, and control falls through to the full
                // reload at the end.
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        specDetail.getPublicValue());
            }
        } else if (currentSelectedEntitie instanceof Specificationdetails) {
            // With a detail selected, the new detail is made a sibling: it shares the selected
            // detail's specification.
            Specificationdetails specDetail = new Specificationdetails();
            specDetail.setDesignation(txtSpecDetailsDesignation.getText());
            specDetail.setIdspecification(((Specificationdetails) currentSelectedEntitie).getIdspecification());
            try {
                specDetailsService.create(specDetail);

                java.util.List<Specificationdetails> lstSpecDetail = specDetailsService.getValuesByParameter(Specificationdetails.class, "idspecdetail", specDetail.getIdspecdetail());
                if ((lstSpecDetail != null) && (lstSpecDetail.size() > 0)) {
                    ((Specification) ((NodeElement<CommonEntities>) currentSelectedNode.getParent()).getValue()).getSpecificationdetailsCollection().add(lstSpecDetail.get(0));
                    NodeElement<CommonEntities> newNode = new NodeElement<CommonEntities>(lstSpecDetail.get(0));
                    modelTree.insertNodeInto(newNode, (NodeElement<CommonEntities>) currentSelectedNode.getParent(), currentSelectedNode.getChildCount());
                    isTreeReloading = false;
                    app.main.UtilsClientGFX.addStatusCommentWithKey("OK_PROPERTY_RECORD",
                            specDetail.getPublicValue());
                    return;
                }
            } catch (Exception ex) {
                // A failed create is logged and reported with the property status key, then the
                // whole tree is reloaded.
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_PROPERTY_RECORD",
                        specDetail.getPublicValue());
            }
        }
        // Reached after either failure, or when the read-back finds nothing. Rebuilding from the
        // database puts the display back in step with the stored state.
        doLoadSpecificationOnTree();
        isTreeReloading = false;
    }//GEN-LAST:event_btnAjouterPropActionPerformed

    private void btnAjouterSpecActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAjouterSpecActionPerformed
        isTreeReloading = true;
        // Root selected: the new specification has no parent, so it becomes top-level. This check
        // reads the node's value, whereas the checks below read `currentSelectedEntitie`.
        if (currentSelectedNode.getValue() instanceof EmptyNode) {
            Specification spec = new Specification();
            spec.setIdspecificationparent(null);
            spec.setDesignation(txtSpecDetailsDesignation.getText());
            try {
                specificationService.create(spec);
                app.main.UtilsClientGFX.addStatusCommentWithKey("OK_SPECIFICATION_RECORD",
                        spec.getPublicValue());
            } catch (Exception ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        spec.getPublicValue(), ex.getLocalizedMessage());
            }
        }

        // Specification selected: the new specification becomes its child, named from the text
        // field.
        if (currentSelectedEntitie instanceof Specification) {
            Specification spec = new Specification();
            spec.setIdspecificationparent((Specification) currentSelectedEntitie);
            spec.setDesignation(txtSpecDetailsDesignation.getText());
            try {
                specificationService.create(spec);
                app.main.UtilsClientGFX.addStatusCommentWithKey("OK_SPECIFICATION_RECORD",
                        spec.getPublicValue());
            } catch (Exception ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        spec.getPublicValue(), ex.getLocalizedMessage());
            }
        } else if (currentSelectedEntitie instanceof Specificationdetails) {
            Specificationdetails specDetail = new Specificationdetails();
            specDetail.setDesignation(txtSpecDetailsDesignation.getText());
            specDetail.setIdspecification(((Specificationdetails) currentSelectedEntitie).getIdspecification());
            try {
                specDetailsService.create(specDetail);
                app.main.UtilsClientGFX.addStatusCommentWithKey("OK_PROPERTY_RECORD",
                        specDetail.getPublicValue());
            } catch (Exception ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_PROPERTY_RECORD",
                        specDetail.getPublicValue(), ex.getLocalizedMessage());
            }
        }
        // This handler always rebuilds the tree, whether the create worked or not. The tree is
        // then expanded from the new root.
        doLoadSpecificationOnTree();
        TreeUtils.expand(listSpec, (NodeElement<CommonEntities>) modelTree.getRoot());
        isTreeReloading = false;
    }//GEN-LAST:event_btnAjouterSpecActionPerformed

    private void btnSuppActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSuppActionPerformed
        int ret = JOptionPane.showConfirmDialog(this, app.main.UtilsClientGFX.getFoncMessage("CONFIRM_DELETE"),
                app.main.UtilsClientGFX.getLocaleMessage("dialog_title_delete"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        // Only a YES_OPTION result goes on to the deletion.
        if (ret != JOptionPane.YES_OPTION) {
            return;
        }
        // The flag goes up only after the user confirms; cancelling returns before any change is
        // made.
        isTreeReloading = true;
        if (currentSelectedEntitie instanceof Specification) {
            try {
                Specification specToDel = (Specification) currentSelectedEntitie;
                String str = specToDel.getPublicValue();
                // The specification is deleted by id, and its label is saved beforehand so the
                // success message can still name it.
                specificationService.destroy(specToDel.getId());
                // Only a specification that had children takes this early-return path. A childless
                // one falls through to the full reload at the end, after the deletion.
                if ((specToDel.getSpecificationCollection() != null) && (specToDel.getSpecificationCollection().size() > 0)) {
                    specToDel.getSpecificationCollection().remove(specToDel);
                    // destroy makes the children roots, so the whole tree is rebuilt
                    doLoadSpecificationOnTree();
                    isTreeReloading = false;
                    currentSelectedEntitie = null;
                    currentSelectedNode = null;
                    app.main.UtilsClientGFX.addStatusCommentWithKey("OK_REMOVE",
                            str);
                    return;
                }
            } catch (NonexistentEntityException ex) {
                // A missing entity is reported under `ERR_REMOVE`; an orphan failure is reported
                // under the specification-record error key. Both then fall through to the full
                // reload.
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_REMOVE",
                        ((Specification) currentSelectedEntitie).getPublicValue(), ex.getLocalizedMessage());
            } catch (IllegalOrphanException ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        ((Specification) currentSelectedEntitie).getPublicValue(),
                        ex.getLocalizedMessage());
            }
        } else if (currentSelectedEntitie instanceof Specificationdetails) {
            try {
                // The label is read before `destroy`, for the status message shown afterwards.
                String str = ((Specificationdetails) currentSelectedEntitie).getPublicValue();
                specDetailsService.destroy(((Specificationdetails) currentSelectedEntitie).getId());
                ((Specification) ((NodeElement<CommonEntities>) currentSelectedNode.getParent()).getValue()).getSpecificationdetailsCollection().remove(currentSelectedEntitie);
                // The parent is read before `removeFromParent`, which detaches the node.
                // `reload(parent)` then redraws only that specification's subtree.
                NodeElement<CommonEntities> parent = (NodeElement<CommonEntities>) currentSelectedNode.getParent();
                currentSelectedNode.removeFromParent();
                modelTree.reload(parent);
                isTreeReloading = false;
                currentSelectedEntitie = null;
                currentSelectedNode = null;
                app.main.UtilsClientGFX.addStatusCommentWithKey("OK_REMOVE",
                        str);
                return;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(SpecificationFramePanel.class.getName()).log(Level.SEVERE, null, ex);
                app.main.UtilsClientGFX.addStatusCommentWithKey("ERR_SPECIFICATION_RECORD",
                        ((Specificationdetails) currentSelectedEntitie).getPublicValue(), ex.getLocalizedMessage());
            }
        }
        // Reached when a delete fails, when a deleted specification had no children, or when the
        // root is selected; the tree is rebuilt from the database.
        doLoadSpecificationOnTree();
        isTreeReloading = false;
    }//GEN-LAST:event_btnSuppActionPerformed

    private void chkFreeTextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkFreeTextActionPerformed
        // Only updates the in-memory specification. No service call is made here, so the flag is
        // saved only when the entity is later passed to `edit`, for example by the Valider button.
        if (currentSelectedEntitie instanceof Specification) {
            ((Specification) currentSelectedEntitie).setIsfreetext(chkFreeText.isSelected());
        }
    }//GEN-LAST:event_chkFreeTextActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAjouterProp;
    private javax.swing.JButton btnAjouterSpec;
    private javax.swing.JButton btnSupp;
    private javax.swing.JButton btnValider;
    private javax.swing.JCheckBox chkFreeText;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTree listSpec;
    private javax.swing.JTextField txtSpecDetailsDesignation;
    // End of variables declaration//GEN-END:variables

}
