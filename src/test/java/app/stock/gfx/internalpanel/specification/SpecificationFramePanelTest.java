/*
 * Drives the specification tree panel in a real, visible frame, with mouse input from Robot where
 * a gesture is needed. Every Swing call goes through edt, which runs a job on the event thread
 * with invokeAndWait and rethrows its exception on the test thread. The private components are
 * read by reflection with field. Nodes are found by the label they show, with search. open
 * rebuilds panel and tree, so later lookups use the new tree. answerNextDialog and find are static
 * and are also used by ManageModeleFrameTest. The first test adds, renames, drags and deletes
 * nodes. The second checks that a specification linked to a model is not deleted.
 */
package app.stock.gfx.internalpanel.specification;

import static org.junit.Assert.*;

import app.DbTestSupport;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;
import app.stock.gfx.model.NodeElement;
import app.stock.model.Specification;
import app.stock.model.Specificationdetails;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpecificationFramePanelTest {

    /**
     * Both fields are replaced on each open and read by every helper below.
     */
    private SpecificationFramePanel panel;
    private JTree tree;

    @BeforeClass
    public static void setUp() throws Exception {
        DbTestSupport.start();
    }

    /** Add, rename, drag and delete through the panel's buttons and tree, as the user does. */
    @Test
    public void addRenameMoveDelete() throws Exception {
        open();
        // Selecting the node labelled "Détails des spécifications" and adding under it gives the
        // first specification, TSize.
        act("Détails des spécifications", "TSize", "btnAjouterSpec");
        act("TSize", "TSub", "btnAjouterSpec");
        act("TSub", "TP", "btnAjouterProp");
        // a homonym added from the first property: each node holds its own row
        act("TP", "TP", "btnAjouterProp");
        NodeElement<?> sub = node("TSub");
        NodeElement<?> moved = (NodeElement<?>) sub.getChildAt(0);
        assertNotEquals(moved.getValue().getId(), ((NodeElement<?>) sub.getChildAt(1)).getValue().getId());
        // Selects the first TP itself, since a label lookup would not tell the two homonyms apart;
        // the rename then passes no label and keeps this selection.
        edt(() -> tree.setSelectionPath(new TreePath(moved.getPath())));
        act(null, "TP2", "btnValider");
        // renaming the specification keeps both properties
        act("TSub", "TSub2", "btnValider");
        // The renamed property still points to its specification, whose new designation is stored.
        assertEquals("TSub2", find(Specificationdetails.class, moved.getValue().getId()).getIdspecification().getDesignation());

        // After the drag, both the stored row and the tree parent show the property under TSize.
        drag(node("TP2"), node("TSize"));
        assertEquals("TSize", find(Specificationdetails.class, moved.getValue().getId()).getIdspecification().getDesignation());
        assertEquals("TSize", ((NodeElement<?>) node("TP2").getParent()).getValue().getPublicValue());

        // The id is read now, because after the deletion the node no longer exists.
        Object idSize = node("TSize").getValue().getId();
        // a dialog closed without an answer deletes nothing
        answerNextDialog(JOptionPane.CLOSED_OPTION);
        act("TSize", null, "btnSupp");
        assertNotNull(find(Specification.class, idSize));
        answerNextDialog(JOptionPane.YES_OPTION);
        act("TSize", null, "btnSupp");
        assertNull(find(Specification.class, idSize));
        // the child is a root now, and the tree still answers clicks
        edt(() -> tree.setSelectionPath(new TreePath(node("TSub2").getPath())));
        assertTrue(((AbstractButton) field("btnSupp")).isEnabled());

        // Reopening rebuilds the tree from the database: TSub2 now hangs from the model root and
        // keeps only the TP that was not moved.
        open();
        NodeElement<?> reopened = node("TSub2");
        assertEquals(tree.getModel().getRoot(), reopened.getParent());
        assertEquals(1, reopened.getChildCount());
        assertEquals("TP", ((NodeElement<?>) reopened.getChildAt(0)).getValue().getPublicValue());
        // search returns null when no node shows the label.
        assertNull(node("TSize"));
    }

    /** A specification used by a model stays: the controller's message reaches the status line and the tree still answers. */
    @Test
    public void deleteRefusedForSpecificationOfModel() throws Exception {
        // A fresh status pane, so the check below sees only this test's messages.
        JTextPane status = new JTextPane();
        UtilsClientGFX.createStatusBar(status);
        open();
        act("Détails des spécifications", "TUsed", "btnAjouterSpec");
        Object id = node("TUsed").getValue().getId();
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        em.getTransaction().begin();
        // The model and its link are inserted natively; INSERT ... SELECT takes the model's
        // generated id by its designation and places the specification at position 1.
        em.createNativeQuery("INSERT INTO STOCK.MODEL (DESIGNATION) VALUES ('TUsedModel')").executeUpdate();
        em.createNativeQuery("INSERT INTO STOCK.MODELE_SPECIFICATION (IDSPECIFICATION, IDMODEL, POSITION) SELECT ?, IDMODEL, 1 FROM STOCK.MODEL WHERE DESIGNATION = 'TUsedModel'")
                .setParameter(1, id).executeUpdate();
        em.getTransaction().commit();
        em.close();
        // The cache is cleared and the panel reopened, so the tree is loaded with the new link.
        CommonService.getCurrentEMF().getCache().evictAll();
        open();
        answerNextDialog(JOptionPane.YES_OPTION);
        act("TUsed", null, "btnSupp");
        assertNotNull(find(Specification.class, id));
        assertTrue(status.getText(), status.getText().contains("cannot be destroyed"));
        // A rename after the refused delete shows the panel still works on the same specification.
        act("TUsed", "TUsed2", "btnValider");
        assertEquals("TUsed2", find(Specification.class, id).getDesignation());
    }

    private void open() throws Exception {
        if (panel != null) {
            // Closes the previous frame so that only one panel is showing.
            SwingUtilities.getWindowAncestor(panel).dispose();
        }
        edt(() -> {
            panel = new SpecificationFramePanel();
            JFrame frame = new JFrame();
            frame.add(panel);
            frame.setSize(500, 600);
            frame.setVisible(true);
            panel.init(true);
            tree = (JTree) field("listSpec");
            // getRowCount grows as rows expand, so this single pass also reaches and expands
            // nested rows; for example, expanding row 0 with two children adds rows 1 and 2, which
            // the loop then visits.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
        });
    }

    /** Selects the node shown as sel (if given), types text (if given) and clicks the button. */
    private void act(String sel, String text, String button) throws Exception {
        edt(() -> {
            if (sel != null) {
                tree.setSelectionPath(new TreePath(node(sel).getPath()));
            }
            if (text != null) {
                ((JTextComponent) field("txtSpecDetailsDesignation")).setText(text);
            }
            ((AbstractButton) field(button)).doClick();
            // Expanding again after each action makes added nodes visible rows, which node
            // lookups, selection paths and drag bounds need.
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
        });
    }

    /** The real mouse gesture, pressed on from and released on to. */
    private void drag(NodeElement<?> from, NodeElement<?> to) throws Exception {
        // The auto delay waits 20 ms after each generated event.
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        Point a = center(from), b = center(to);
        robot.mouseMove(a.x, a.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Moves in 20 steps, each a twentieth of the way; at step 10 the pointer is halfway.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(a.x + (b.x - a.x) * i / 20, a.y + (b.y - a.y) * i / 20);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The idle waits and the pause let the drop and any repaint finish before the caller reads
        // the tree.
        robot.waitForIdle();
        Thread.sleep(500);
        robot.waitForIdle();
    }

    /**
     * Screen point 10 px inside the node's left edge and at its vertical middle; it is computed on
     * the event thread and carried back in the reference.
     */
    private Point center(NodeElement<?> n) throws Exception {
        AtomicReference<Point> p = new AtomicReference<>();
        edt(() -> {
            Rectangle r = tree.getPathBounds(new TreePath(n.getPath()));
            Point o = tree.getLocationOnScreen();
            p.set(new Point(o.x + r.x + 10, o.y + r.y + r.height / 2));
        });
        return p.get();
    }

    private NodeElement<?> node(String label) {
        return search((TreeNode) tree.getModel().getRoot(), label);
    }

    /**
     * Depth first with parents before children; the first match is returned, so of two homonyms
     * the one met first wins.
     */
    private NodeElement<?> search(TreeNode n, String label) {
        if (label.equals(((NodeElement<?>) n).getValue().getPublicValue())) {
            return (NodeElement<?>) n;
        }
        for (int i = 0; i < n.getChildCount(); i++) {
            NodeElement<?> found = search(n.getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads a private field of the current panel by reflection; it throws NoSuchFieldException if
     * the name is not declared in SpecificationFramePanel.
     */
    private Object field(String name) throws Exception {
        Field f = SpecificationFramePanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(panel);
    }

    /** Answers the next confirm dialog with the given option, from another thread. */
    static void answerNextDialog(int option) {
        // Polls for up to 100 × 100 ms = 10 s and answers the first showing JDialog, whatever it
        // is. It takes component 0 of its content pane as the option pane and sets the answer on
        // the event thread. If no dialog shows in time, the thread ends without acting.
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        SwingUtilities.invokeLater(() -> pane.setValue(option));
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    /**
     * The cache is cleared before the lookup, so a deleted row gives null and an edited row shows
     * its stored state.
     */
    static <T> T find(Class<T> c, Object id) {
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            em.getEntityManagerFactory().getCache().evictAll();
            return em.find(c, id);
        } finally {
            em.close();
        }
    }

    /**
     * Like Runnable, but run may throw checked exceptions, which edt passes on.
     */
    private interface Job {
        void run() throws Exception;
    }

    /**
     * Must not be called on the event thread, where invokeAndWait throws. Errors thrown by the job
     * reach the caller wrapped by invokeAndWait in InvocationTargetException. Exceptions are
     * caught inside and rethrown as they are.
     */
    private static void edt(Job job) throws Exception {
        AtomicReference<Exception> err = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                err.set(e);
            }
        });
        if (err.get() != null) {
            throw err.get();
        }
    }
}
