/*
 * Base screen for backup and restore. A text field takes an archive path, typed or picked in a
 * file dialog, and the action button passes the trimmed path to the subclass's doAction. The two
 * constructor arguments fix the button and title text and whether the dialog opens or saves.
 * getLibPath and deleteDir are helpers the subclasses use for their temporary and database
 * folders.
 */
package app.stock.gfx.internalpanel.backup;

import app.main.UtilsClientGFX;
import app.stock.gfx.internalpanel.common.CommonJPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * What backup and restore share: an archive file picked with a chooser, and one button that
 * runs the job on it.
 */
public abstract class CommonBackupPanel extends CommonJPanel {

    /**
     * One key serves twice: it is looked up in the language bundle for the button text and by
     * getLocaleMessage for the title.
     */
    private final String actionKey;
    private final boolean openFile;

    /**
     * actionKey labels the button and the title; openFile picks an existing file (restore)
     * rather than a new one (backup).
     */
    protected CommonBackupPanel(String actionKey, boolean openFile) {
        super(UtilsClientGFX.getDepot());
        this.actionKey = actionKey;
        this.openFile = openFile;
        // Runs after both fields are set, because the button text is read from actionKey.
        initComponents();
    }

    /**
     * Backs up or restores with the archive file.
     */
    protected abstract void doAction(File archive);

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage(actionKey);
    }

    @Override
    public void init(Boolean reinitComponent) {
        // Only the components are rebuilt, so a typed path is lost; this panel has no services to
        // load.
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
    }

    /**
     * executionPath/lib: the Derby server's home, where the database lies (lib/stock) and the
     * only place the server's security policy lets it write.
     */
    protected static Path getLibPath() {
        return Paths.get(UtilsClientGFX.getProps().getProperty("executionPath"), "lib");
    }

    /**
     * Deletes a directory and everything in it, if it exists; a failure is only logged.
     */
    protected static void deleteDir(Path dir) {
        // listFiles gives null for a plain file or a missing path. The recursion therefore stops
        // at files, and a missing directory falls through to deleteIfExists, which does nothing.
        File[] files = dir.toFile().listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first because deleteIfExists fails on a directory that is not empty.
                deleteDir(file.toPath());
            }
        }
        try {
            Files.deleteIfExists(dir);
        } catch (IOException e) {
            // The failure is logged, not thrown, so the caller carries on; a directory whose child
            // could not be removed also stays, with its own warning.
            Logger.getLogger(CommonBackupPanel.class.getName()).log(Level.WARNING, "Cannot delete " + dir, e);
        }
    }

    private void initComponents() {

        lblFichier = new JLabel();
        txtFichier = new JTextField();
        btnParcourir = new JButton();
        btnAction = new JButton();

        ResourceBundle bundle = ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        lblFichier.setText(bundle.getString("lbl_fichier")); // NOI18N
        btnParcourir.setText("...");
        btnParcourir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnParcourirActionPerformed(evt);
            }
        });
        // The bundle is read directly here, while getTitle goes through getLocaleMessage with the
        // same key.
        btnAction.setText(bundle.getString(actionKey));
        btnAction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnActionActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblFichier)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtFichier, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnParcourir))
                    .addComponent(btnAction))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFichier)
                    .addComponent(txtFichier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnParcourir))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnAction)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private void btnParcourirActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new JFileChooser();
        // With openFile true, the open dialog asks for an existing file; otherwise the save dialog
        // also accepts a new name.
        int ret = openFile ? chooser.showOpenDialog(this) : chooser.showSaveDialog(this);
        // Cancel or an error leaves the field as it was.
        if (ret == JFileChooser.APPROVE_OPTION) {
            txtFichier.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    private void btnActionActionPerformed(ActionEvent evt) {
        // A blank or whitespace-only field does nothing. Otherwise the trimmed text is handed over
        // as a File, for example " backup.zip " becomes backup.zip.
        if (!txtFichier.getText().trim().isEmpty()) {
            doAction(new File(txtFichier.getText().trim()));
        }
    }

    protected JLabel lblFichier;
    protected JTextField txtFichier;
    private JButton btnParcourir;
    protected JButton btnAction;
}
