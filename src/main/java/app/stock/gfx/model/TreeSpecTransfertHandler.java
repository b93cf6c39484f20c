/*
 * Moves a specification or a specification detail under another specification in a JTree by drag
 * and drop. createTransferable wraps the selected node in a JVM-local flavor. canImport and
 * importData both unwrap it through getDraggedNode and getTargetNode, so they apply the same
 * rules. importData first sets the entity's new parent and saves it through the matching service,
 * then updates both parents' in-memory collections. Only after a successful save does it move the
 * node in the tree model; on an exception it restores the previous parent, reports an error status
 * and leaves the tree as it was.
 */
package app.stock.gfx.model;

import app.main.UtilsClientGFX;
import app.services.SpecificationDetailsService;
import app.services.SpecificationService;
import app.services.utils.CommonService;
import app.stock.model.CommonEntities;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

/**
 * Glisser-déposer de l'arbre des spécifications : une spécification ou une propriété déposée sur
 * une spécification prend celle-ci pour parent, enregistré par les services.
 */
public class TreeSpecTransfertHandler extends TransferHandler {

    /**
     * The JVM-local MIME type passes the object reference, so the drop receives the NodeElement
     * instance that is already in the tree and can remove and reinsert it.
     */
    private static final DataFlavor NODE_FLAVOR = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + ";class=" + NodeElement.class.getName(), "NodeElement");

    /**
     * The panel gives its model before building it, so the model is read from the JTree at drop
     * time.
     */
    public TreeSpecTransfertHandler(ModeleDataTree modelTree) {
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Only moves are offered, never copy or link.
        return MOVE;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        // With no selection the method returns null, and no drag begins.
        TreePath path = ((JTree) c).getSelectionPath();
        if (path == null) {
            return null;
        }
        // The node is captured when the drag starts, so later selection changes do not alter what
        // is dropped.
        final Object node = path.getLastPathComponent();
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{NODE_FLAVOR};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return NODE_FLAVOR.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return node;
            }
        };
    }

    @Override
    public boolean canImport(TransferSupport support) {
        // importData calls this too, so a drop is accepted only when these checks pass at drop
        // time.
        NodeElement<CommonEntities> node = getDraggedNode(support);
        NodeElement<CommonEntities> target = getTargetNode(support);
        // A node never goes under itself, one of its own children, or the parent it already has.
        return node != null && target != null && target.getValue() instanceof Specification
                && (node.getValue() instanceof Specification || node.getValue() instanceof Specificationdetails)
                && node.getParent() != target && !target.isNodeAncestor(node);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        JTree tree = (JTree) support.getComponent();
        ModeleDataTree modelTree = (ModeleDataTree) tree.getModel();
        NodeElement<CommonEntities> node = getDraggedNode(support);
        NodeElement<CommonEntities> target = getTargetNode(support);
        Specification newParent = (Specification) target.getValue();
        // The old parent is read from the tree before anything changes, so the entity can be taken
        // out of that parent's collection afterwards.
        Object oldParent = ((NodeElement<?>) node.getParent()).getValue();
        CommonEntities<?> value = node.getValue();
        // The entity's current parent is kept so that a failed save can put it back.
        Specification old = value instanceof Specification ? ((Specification) value).getIdspecificationparent()
                : ((Specificationdetails) value).getIdspecification();
        // Properties go at the end of the target's children: with 2 sub-specifications and 3
        // properties the index is 5.
        int index = target.getChildCount();
        try {
            if (value instanceof Specification) {
                Specification spec = (Specification) value;
                spec.setIdspecificationparent(newParent);
                // The save comes before any tree change, so an exception here leaves the tree
                // untouched.
                new SpecificationService(UtilsClientGFX.getDepot(), CommonService.getCurrentEMF()).edit(spec);
                // When the old parent holds something other than a Specification, there is no
                // collection to update.
                if (oldParent instanceof Specification) {
                    ((Specification) oldParent).getSpecificationCollection().remove(spec);
                }
                newParent.getSpecificationCollection().add(spec);
                // sub-specifications come before the properties, as the panel loads them
                index = 0;
                // With children [SpecA, SpecB, Prop1] the loop stops at 2, so the moved
                // specification lands after SpecB and before Prop1.
                while (index < target.getChildCount() && ((NodeElement<?>) target.getChildAt(index)).getValue() instanceof Specification) {
                    index++;
                }
                UtilsClientGFX.addStatusCommentWithKey("OK_SPECIFICATION_RECORD", spec.getPublicValue());
            } else {
                Specificationdetails detail = (Specificationdetails) value;
                detail.setIdspecification(newParent);
                new SpecificationDetailsService(UtilsClientGFX.getDepot(), CommonService.getCurrentEMF()).edit(detail);
                if (oldParent instanceof Specification) {
                    ((Specification) oldParent).getSpecificationdetailsCollection().remove(detail);
                }
                newParent.getSpecificationdetailsCollection().add(detail);
                UtilsClientGFX.addStatusCommentWithKey("OK_PROPERTY_RECORD", detail.getPublicValue());
            }
        } catch (Exception ex) {
            // Only the entity's parent field is restored, and returning false keeps the tree model
            // unchanged.
            Logger.getLogger(TreeSpecTransfertHandler.class.getName()).log(Level.SEVERE, null, ex);
            if (value instanceof Specification) {
                ((Specification) value).setIdspecificationparent(old);
            } else {
                ((Specificationdetails) value).setIdspecification(old);
            }
            UtilsClientGFX.addStatusCommentWithKey(value instanceof Specification ? "ERR_SPECIFICATION_RECORD" : "ERR_PROPERTY_RECORD",
                    value.getPublicValue(), ex.getLocalizedMessage());
            return false;
        }
        // The target is selected first: the moved node is often the selected one, and removing it
        // would send the panel's listener a selection event without a path.
        TreePath targetPath = new TreePath(target.getPath());
        tree.setSelectionPath(targetPath);
        // canImport rejects a drop on the current parent, so removing the node never shifts the
        // target's children, and the index computed above stays valid.
        modelTree.removeNodeFromParent(node);
        modelTree.insertNodeInto(node, target, index);
        // Expanding the target keeps the moved node visible.
        tree.expandPath(targetPath);
        return true;
    }

    @SuppressWarnings("unchecked")
    private NodeElement<CommonEntities> getDraggedNode(TransferSupport support) {
        // Outside a drop, or with another flavor, this returns null and canImport refuses.
        if (!support.isDrop() || !support.isDataFlavorSupported(NODE_FLAVOR)) {
            return null;
        }
        try {
            // Any failure to read the data becomes null, which refuses the drop.
            return (NodeElement<CommonEntities>) support.getTransferable().getTransferData(NODE_FLAVOR);
        } catch (Exception ex) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private NodeElement<CommonEntities> getTargetNode(TransferSupport support) {
        if (!support.isDrop()) {
            return null;
        }
        // The cast relies on the handler being installed on a JTree; a null path, from a drop over
        // empty space, refuses the drop.
        TreePath path = ((JTree.DropLocation) support.getDropLocation()).getPath();
        return path == null ? null : (NodeElement<CommonEntities>) path.getLastPathComponent();
    }
}
