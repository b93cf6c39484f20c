package app.stock.gfx.internalpanel.reporting;

import app.db.MainDB;
import app.main.ConstFuncMessage;
import app.main.UtilsClientGFX;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.Depot;
import app.stock.model.Reporting;
import app.stock.model.Reportingpara;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.swing.JInternalFrame;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Lists the reports of the REPORTING table; for the selected one, its parameters with their default
 * values, which the user may change; runs it over the program's database and shows the PDF in the
 * main window's viewer.
 */
public class ReportingSelect extends javax.swing.JPanel implements ICommonBeanForm {

    private static final Logger logger = Logger.getLogger(ReportingSelect.class.getName());
    /**
     * Where the templates named by REPORTING.REPORTNAME are.
     */
    private static final String REPORT_PATH = "/app/ressources/reports/";
    private static final int COL_VALUE = 3;
    private JInternalFrame parent;
    private ModeleDataComboGeneric<Reporting> reportModel;
    private List<Reportingpara> lstPara = new ArrayList<>();

    public ReportingSelect(Depot depot) {
        initComponents();
    }

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("frame");
    }

    @Override
    public void init(Boolean reinitComponent) {
        if (reinitComponent) {
            removeAll();
            initComponents();
        }
        EntityManager em = CommonService.getCurrentEMF().createEntityManager();
        try {
            reportModel = new ModeleDataComboGeneric<>(em.createQuery("SELECT r FROM Reporting r ORDER BY r.keyname", Reporting.class).getResultList());
        } finally {
            em.close();
        }
        listReport.setModel(reportModel);
        loadParametres(null);
    }

    @Override
    public void init() {
        init(false);
    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        this.parent = parentFrame;
    }

    @Override
    public JInternalFrame getParentFrame() {
        return parent;
    }

    /**
     * Shows the description and the parameters of the report, each with its default value.
     */
    private void loadParametres(Reporting report) {
        lstPara = new ArrayList<>();
        if (report != null && report.getReportingparaCollection() != null) {
            lstPara.addAll(report.getReportingparaCollection());
            lstPara.sort(new Comparator<Reportingpara>() {
                @Override
                public int compare(Reportingpara p1, Reportingpara p2) {
                    return Integer.compare(p1.getReportingparaPK().getIdreportingpara(), p2.getReportingparaPK().getIdreportingpara());
                }
            });
        }
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        DefaultTableModel model = new DefaultTableModel(new Object[]{bundle.getString("rpt_para_label"), bundle.getString("rpt_para_type"),
            bundle.getString("rpt_para_key"), bundle.getString("rpt_para_value")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == COL_VALUE;
            }
        };
        for (Reportingpara p : lstPara) {
            model.addRow(new Object[]{p.getParaname(), p.getParatype(), p.getParakeyname(), p.getContent()});
        }
        tablePara.setModel(model);
        lblDescription.setText(report != null ? report.getKeydescription() : "");
        btnExecuter.setEnabled(report != null);
    }

    /**
     * Compiles the report's template, fills it over a JDBC connection with the values of the
     * parameter table, exports it to a temporary PDF (deleted by Exit) and opens it in the viewer.
     */
    private void doExecuteReport() {
        Reporting report = reportModel.getData(listReport.getSelectedIndex());
        if (report == null) {
            return;
        }
        if (tablePara.isEditing()) {
            tablePara.getCellEditor().stopCellEditing();
        }
        UtilsClientGFX.doCursorWait(this);
        try {
            JasperReport jasperReport = JasperCompileManager.compileReport(getClass().getResourceAsStream(REPORT_PATH + report.getReportname()));
            Map<String, Object> params = new HashMap<>();
            for (int i = 0; i < lstPara.size(); i++) {
                String key = lstPara.get(i).getParakeyname();
                params.put(key, toParameterValue(jasperReport, key, (String) tablePara.getModel().getValueAt(i, COL_VALUE)));
            }
            File pdf = File.createTempFile("report", ".pdf");
            try (Connection cnt = new MainDB(UtilsClientGFX.getProps()).getDbConnection()) {
                JasperExportManager.exportReportToPdfFile(JasperFillManager.fillReport(jasperReport, params, cnt), pdf.getAbsolutePath());
            }
            UtilsClientGFX.getMainApplication().doLoadPDF(report.getKeyname(), pdf.getAbsolutePath());
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.OK_LOADED, report.getKeyname());
        } catch (Exception ex) {
            logger.log(Level.SEVERE, null, ex);
            UtilsClientGFX.addStatusCommentWithKey(ConstFuncMessage.ERR_UNP_EXP, String.valueOf(ex.getMessage()));
        } finally {
            UtilsClientGFX.doCursorDefault(this);
        }
    }

    /**
     * The typed text as the class the template declares for the parameter (Integer, String...),
     * null when empty.
     */
    private static Object toParameterValue(JasperReport jasperReport, String key, String text) throws ReflectiveOperationException {
        for (JRParameter p : jasperReport.getParameters()) {
            if (p.getName().equals(key) && text != null && !text.trim().isEmpty()) {
                return p.getValueClass().getConstructor(String.class).newInstance(text.trim());
            }
        }
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        listReport = new org.jdesktop.swingx.JXList();
        lblDescription = new javax.swing.JLabel();
        lblParametres = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tablePara = new org.jdesktop.swingx.JXTable();
        btnExecuter = new javax.swing.JButton();

        listReport.setFont(UtilsClientGFX.getNormalFont());
        listReport.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        listReport.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listReportValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listReport);

        lblDescription.setFont(UtilsClientGFX.getNormalFont());

        lblParametres.setFont(UtilsClientGFX.getNormalFont());
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N
        lblParametres.setText(bundle.getString("rpt_parametres")); // NOI18N

        tablePara.setFont(UtilsClientGFX.getNormalFont());
        jScrollPane2.setViewportView(tablePara);

        btnExecuter.setFont(UtilsClientGFX.getNormalFont());
        btnExecuter.setText(bundle.getString("btn_executer")); // NOI18N
        btnExecuter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExecuterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblDescription, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(lblParametres)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(btnExecuter, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblParametres)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExecuter)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void listReportValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_listReportValueChanged
        if (!evt.getValueIsAdjusting()) {
            loadParametres(reportModel.getData(listReport.getSelectedIndex()));
        }
    }//GEN-LAST:event_listReportValueChanged

    private void btnExecuterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExecuterActionPerformed
        doExecuteReport();
    }//GEN-LAST:event_btnExecuterActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton btnExecuter;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblParametres;
    org.jdesktop.swingx.JXList listReport;
    org.jdesktop.swingx.JXTable tablePara;
    // End of variables declaration//GEN-END:variables
}
