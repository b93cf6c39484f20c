/*
 * A panel with a labelled combo box listing the depots found for the client's current depot; it
 * passes each selection on to registered observers. The constructor builds the components, then
 * init loads the depots into a ModeleDataComboGeneric and selects the first one. Combo action
 * events go to cmbDepotSourceActionPerformed, which publishes an OBSERVABLE_DEPOT_SELECT event.
 * Observer registration and notification all go through the single ImplObservable field.
 */
package app.stock.gfx.model.commonui;

import app.main.UtilsClientGFX;
import app.services.DepotService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.gfx.observable.ImplObservable;
import app.stock.gfx.observable.Observable;
import app.stock.gfx.observable.Observateur;
import app.stock.model.Depot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdesktop.swingx.JXComboBox;
import org.jdesktop.swingx.JXLabel;

public class ComboSelectDepot extends JPanel
 implements ICommonBeanForm, Observable<Depot>{
  /**
   * Event name sent with every selection notification.
   */
  public static final String OBSERVABLE_DEPOT_SELECT ="OBSERVABLE_DEPOT_SELECT";

  ModeleDataComboGeneric<Depot> depotModel = null;
  DepotService depotService = null;
  /**
   * Set only by init, so every event reports the init-time depot as its old value.
   */
  Depot currentDepot;

  ImplObservable<Depot> impl = new ImplObservable<Depot>();

  public void addObservateur(Observateur b) {
    impl.addObservateur(b);
  }

  public void delObservateur() {
    impl.delObservateur();
  }

  public void updateObservateur(
      String nameEvent, Depot oldValue, Depot newValue)  {
    impl.updateObservateur(nameEvent,oldValue,newValue);
  }

  /** Creates new form ComboSelectDepot */
  public ComboSelectDepot() {
    initComponents();
    // Must run after initComponents, because init sets the model on cmbDepotSource, which
    // initComponents creates.
    init(false);
  }

  public String getTitle() {
    return "";
  }

  public void init(Boolean reinitComponent) {
    // With true, the label, combo and layout are rebuilt as new instances before loading, and the
    // action listener is attached to the new combo.
    if (reinitComponent) {
      initComponents();
    }
    //on obtient le depot courant
    currentDepot = UtilsClientGFX.getDepot();
    // With no current depot, depotModel stays null and the combo keeps the model set in
    // initComponents.
    if (currentDepot == null) {
      return;
    }
    //rechercher la liste des depots pour le combo depot
    depotService = new DepotService(currentDepot.getId(), CommonService.
                                    getCurrentEMF());
    List<Depot> lst = depotService.findDepotEntities();
    // The generic model shows each depot's public value and holds the selection as that label,
    // which getSelectedData later maps back to a Depot.
    depotModel = new ModeleDataComboGeneric<Depot>(lst);
    cmbDepotSource.setModel(depotModel);
    // Selecting the first entry makes JComboBox fire an action event, so observers hear of the
    // initial depot straight away.
    cmbDepotSource.setSelectedIndex(0);
  }

  public void init() {
    init(false);
  }

  public void setParentFrame(JInternalFrame parentFrame) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public JInternalFrame getParentFrame() {
    throw new UnsupportedOperationException("Not supported yet.");
  }




  /** Builds the label, the combo box and their layout. */
  private void initComponents() {

    cmbDepotSource = new JXComboBox();
    jXLabel1 = new JXLabel();

    cmbDepotSource.setModel(new DefaultComboBoxModel(new String[] { "eeee", "bbbb", "qsdfsdfqsdfqsdfqsdfqsd" }));
    cmbDepotSource.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbDepotSourceActionPerformed(evt);
      }
    });
    // The label text comes from the language bundle key lbl_depot; a missing bundle or key throws
    // MissingResourceException.
    ResourceBundle labels = ResourceBundle.getBundle("app/ressources/language");
    jXLabel1.setText(labels.getString("lbl_depot"));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The label stays at its preferred size. The combo prefers a width of 152 and, with a maximum
    // of Short.MAX_VALUE, takes all extra width.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jXLabel1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(cmbDepotSource, GroupLayout.DEFAULT_SIZE, 152,
                                Short.MAX_VALUE)
                  .addContainerGap())
        );
    // Both components share one baseline-aligned row at their preferred heights.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(jXLabel1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addComponent(cmbDepotSource, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
        );
  }

  private void cmbDepotSourceActionPerformed(ActionEvent evt) {
    // Old value: the current depot; new value: the depot picked (none while init found no
    // current depot and the combo holds its placeholder items).
    updateObservateur(OBSERVABLE_DEPOT_SELECT,currentDepot,depotModel == null ? null : depotModel.getSelectedData());
  }





  private org.jdesktop.swingx.JXComboBox cmbDepotSource;
  private org.jdesktop.swingx.JXLabel jXLabel1;

}
