/*
 * A Swing panel that searches stock items as the user types, lists the hits in a sortable table,
 * lets an Article row be edited in a details panel, and saves the edits the user has validated.
 * Each keystroke in txtFind goes to doFindArticle. That method starts a LookingRealtime
 * SwingWorker only when no earlier one is still running. The worker runs its service queries off
 * the event thread, merges the results into one ResultatTableModel, installs that model in done()
 * and searches again if the text changed in the meantime. Clicking an Article row swaps the table
 * for the details panel; validating writes the article back to the table model and queues it in
 * listEditedEntitie until Save writes the queue through ArticleService. init must run after
 * construction: it creates the services and restores the checkbox options, and when given true it
 * also builds the details panel.
 */
package app.stock.gfx.internalpanel.lookingArticles;

import app.common.exceptions.IllegalOrphanException;
import app.common.exceptions.NonexistentEntityException;
import app.main.UtilsClientGFX;
import app.services.ArticleService;
import app.services.ParametreService;
import app.services.RechercheService;
import app.services.StockService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.gfx.model.ResultatTableRenderer;
import app.stock.model.Article;
import app.stock.model.CommonEntities;
import app.stock.model.Depot;
import app.stock.model.Model;
import app.stock.model.exchange.StockForModel;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JInternalFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class LookingArticle extends javax.swing.JPanel implements ILookingArticle2, ICommonBeanForm {
	/**
	 * Form name under which ParametreService stores the chkArticle and chkModel choices, so they
	 * are read back in init and written in the checkbox handlers.
	 */
	public static final String PARAM_FORMNAME = "LoockingArticleFormOpt";
	/**
	 * Static, so every LookingArticle instance shares this one flag. It is read and written only
	 * through the synchronized static accessors, which lock on the class, because the worker
	 * constructor and done() both touch it.
	 */
	private static boolean launchedLookingRealtime = false;
	/**
	 * Created and added to panelEdit only by init(true), so it exists only after that call. Every
	 * time that branch runs, it replaces the previous panel together with the rebuilt widgets.
	 */
	ArticleDetailsPanel detailsArticle;
	JInternalFrame parentFrame = null;
	ArticleService articleService = null;
	RechercheService rechercheService = null;
	StockService stockService = null;
	ResultatTableModel tabModel = null;
	LookingRealtime realtimeFinder = null;
	Integer editedRow; // ligne (modèle) de l'item en cours d'édition
	Integer editedCol; // colonne de l'item en cours d'édition
	List<CommonEntities> listEditedEntitie = null; // liste des entities modifiés à enregistrer lors d'un clic sur [enregistrer]
	/**
	 * Read once when the panel is constructed. The same Depot is then passed to the services, the
	 * details panel, every table model and each search worker.
	 */
	Depot depot = UtilsClientGFX.getDepot();
	/** propriétés du formulaire **/
	public static final String PROP_PANEL_COMMANDE = "PanelCommande";
	/**
	 * Visibility du panelCommande<p>
	 * Valeur par défaut: true<br/>
	 * @see #setbPanelCommande(boolean) 
	 * @see #isbPanelCommande() 
	 */
	boolean bPanelCommande = true;
	public static final String PROP_PANEL_RECHERCHE = "PanelRecherche";
	/**
	 * Visibility du panelRecherche<p>
	 * Valeur par défaut: true<br/>
	 * @see #setbPanelRecherche(boolean) 
	 * @see #isbPanelRecherche() 
	 */
	boolean bPanelRecherche = true;
	public static final String PROP_PANEL_RESULTAT = "PanelResultat";
    /**
	 * Visibility du panelResultat<p>
	 * Valeur par défaut: true<br/>
	 * @see #setbPanelResultat(boolean) 
	 * @see #isbPanelResultat() 
	 */
	boolean bPanelResultat = true;
	public static final String PROP_PANEL_EDIT = "PanelEdit";
    /**
	 * Visibility du panelEdit (panel des détails de l'article)<br/>
	 * @see #setbPanelEdit(boolean)  
	 * @see #isbPanelEdit()  
	 */
	boolean bPanelEdit = true;
	/** indique si le formulaire est ouvert en mode 'fenêtre de recherche d'article', ce qui nécessite des boutons supplémentaires [Annuler]/[Valider] **/
	boolean bModeExternalSearch = false;
	/** Active les détails d'un article **/
	boolean bEnableDetailsArticle = true;
	/** Active la recherche pour l'article **/
	boolean bEnableFindOnArticle = true;
	/** Active la recherche pour le model d'article **/
	boolean bEnableFindOnModel = true;

	/**
	 * Model column whose value is checked for an Article when a row is clicked. Clicks on this
	 * column or on any column to its right do nothing.
	 */
	public static final int NUM_COL_ARTICLE = 6;

	@Override
	public void lookingForValue(String value) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Listener registered on support for PROP_PANEL_COMMANDE only. A Boolean new value shows or
	 * hides panelCommande; any other value type would fail on the cast.
	 */
	public class TabbedView implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (PROP_PANEL_COMMANDE.equals(evt.getPropertyName())) {
				panelCommande.setVisible((Boolean) evt.getNewValue());
			}
		}
	}

	/**
	 * Creates new form LookingArticle
	 */
	public LookingArticle() {
		initComponents();
		// support is a field initializer, so it is already built before the constructor body runs
		// and can take the listener here.
		support.addPropertyChangeListener(PROP_PANEL_COMMANDE, new TabbedView());
	}

	@Override
	public String getTitle() {
		// Looks up the title text for the key "Recherche" through the application's locale
		// messages.
		return UtilsClientGFX.getLocaleMessage("Recherche");
	}

	/**
	 * Initialisation des objets et listes; réinitialise le formulaire si reinitComponent=true
	 */
	@Override
	public void init(Boolean reinitComponent) {
		// Unboxing the Boolean means init(null) throws a NullPointerException. With true, every
		// widget is removed and rebuilt, and a fresh details panel is placed in the new panelEdit.
		if (reinitComponent) {
			removeAll();
			initComponents();
			lblWait.setVisible(false);
			detailsArticle = new ArticleDetailsPanel(depot);
			panelEdit.add(detailsArticle);
		}
		// The stored choice overrides the checked state set in initComponents. The two search
		// flags are then copied from the boxes, so any earlier call to setbEnableFindOnArticle or
		// setbEnableFindOnModel is overwritten here.
		chkArticle.setSelected(ParametreService.getParamLocalBoolean(PARAM_FORMNAME, "chkArticle", 1));
		chkModel.setSelected(ParametreService.getParamLocalBoolean(PARAM_FORMNAME, "chkModel", 1));
		bEnableFindOnArticle = chkArticle.isSelected();
		bEnableFindOnModel = chkModel.isSelected();
		rechercheService = new RechercheService();
		articleService = new ArticleService(depot, CommonService.getCurrentEMF());
		stockService = new StockService(depot, CommonService.getCurrentEMF());
		// The panel always opens on the result table. Both edit buttons and both select buttons
		// are hidden, and the select buttons come back only when bModeExternalSearch was set
		// before this call.
		scrollPaneEdit.setVisible(false);
		tblResultat.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblResultat.setDefaultRenderer(Object.class, new ResultatTableRenderer());
		btnCancelEditArticle.setVisible(false);
		btnValiderEditArticle.setVisible(false);
		// bouton externe
		btnCancelSelectArticle.setVisible(false);
		btnValiderSelectArticle.setVisible(false);
		// mode de recherche à partir d'une autre fenêtre
		if (bModeExternalSearch) {
			btnCancelSelectArticle.setVisible(true);
			btnValiderSelectArticle.setVisible(true);
		}
	}

	/**
	 * Builds a new table model from lst and installs it. Unlike a search, this leaves the counter
	 * and the edit queue as they were.
	 */
	private void doLoadData(List<CommonEntities> lst) {
		tabModel = new ResultatTableModel(lst, depot);
		tblResultat.setModel(tabModel);
	}

	@Override
	public void init() {
		// Same as init(false): the services and options are refreshed, but no widgets are rebuilt
		// and no details panel is created.
		init(false);
	}

	@Override
	public void setParentFrame(JInternalFrame parentFrame) {
		this.parentFrame = parentFrame;
	}

	@Override
	public JInternalFrame getParentFrame() {
		return this.parentFrame;
	}

	@Override
	public CommonEntities getSelectedValue() {
		// Returns null when no row is selected. Otherwise the view row goes through
		// convertRowIndexToModel, because once the JXTable has been sorted, view rows and model
		// rows differ.
		if (tblResultat.getSelectedRow() < 0) {
			return null;
		}
		int i = tblResultat.convertRowIndexToModel(tblResultat.getSelectedRow());
		return tabModel.getCommonEntitie(i);
	}

	/******** gestion des événements *********/
	@Override
	public void eventCancelSearch() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void eventValidateSearch() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/* ***************** Methode metier **************** */
	public void bEnableValidateSearchButton(boolean value) {
		// Only toggles visibility. init hides this button again unless bModeExternalSearch is
		// true.
		btnValiderSelectArticle.setVisible(value);
	}

	public void bEnableCancelSearchButton(boolean value) {
		btnCancelSelectArticle.setVisible(value);
	}

	private void doFindArticle(String value) {
		// Reads as (finder exists and is done) or (no finder yet). While a search is running the
		// call is dropped, and that search's done() catches up on the skipped text.
		if (realtimeFinder != null && realtimeFinder.isDone() || realtimeFinder == null) {
			btnSave.setEnabled(false);
			// Starting a search drops any edits that were validated but not saved, and Save stays
			// off until a new edit is validated.
			listEditedEntitie = new ArrayList<CommonEntities>(0);
			realtimeFinder = new LookingRealtime(value, depot);
			realtimeFinder.execute();
		}
	}

	/**
	 * Hides the edit area and shows the results again. Focus returns to the table, so Enter on a
	 * row can reopen the editor without the mouse.
	 */
	private void doReafficheTabResultat() {
		scrollPaneEdit.setVisible(false);
		panelResultat.setVisible(true);
		tblResultat.requestFocusInWindow();
	}

	/**
	 * Recherche d'articles; gestion thread
	 */
	private class LookingRealtime extends SwingWorker<Object, Void> {
		/**
		 * The text searched for. done() compares it with the field to decide whether to search
		 * again.
		 */
		private String value;
		private Depot depot;
		/**
		 * The depot id is taken once in the constructor, so the background thread passes this
		 * cached value to the stock query.
		 */
		private Integer idDepot;
		private ResultatTableModel foundModel;
		/**
		 * Number of rows gathered so far. It only grows as each list is merged, so after a failure
		 * it counts the lists merged before the failing query.
		 */
		private int size = 0;
		/**
		 * Set on the worker thread when any query throws. done() reads it on the event thread to
		 * show the load error.
		 */
		private boolean failed = false;

		/**
		 * Constructor
		 */
		public LookingRealtime(String value, Depot depot) {
			this.value = value;
			this.depot = depot;
			this.idDepot = depot.getIddepot();
			// When the shared flag is already set, the constructor stops here: it neither sets the
			// flag nor logs, but the fields above are already filled and the worker can still run.
			if (isLaunchedLookingRealtime()) {
				return;
			}
			setLaunchedLookingRealtime(true);
			Logger.getLogger(getClass().getName()).log(Level.INFO,
				"LookingRealtime: " + value);
		}

		@Override
		protected Object doInBackground() {
			// The queries run here, off the event thread. The widgets change on it: here through
			// invokeLater, and in done() once the lists are merged.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// Queued with invokeLater, so these changes reach the widgets after this
					// method has gone on to the queries, not before.
					btnSave.setEnabled(false);
					lblWait.setVisible(true);
					lblWait.setBusy(true);
					// Sorting and input stay off while the search runs. Both come back on in
					// done().
					tblResultat.setSortable(false);
					tblResultat.setEnabled(false);
					lblCompteur.setText("0");
				}
			});
			// The counter shows the total of all lists. For example, 3 rows from the first query,
			// 10 articles and 4 models give 17.
			try {
				List<CommonEntities> lst = rechercheService.lookingForItem(value, 2);
				Logger.getLogger(getClass().getName()).log(Level.INFO,
					"LookingRealtime: lst(firstview): " + lst.size());
				// The first list seeds the model. When foundModel stays null because this first
				// query threw, done() keeps the previous table.
				foundModel = new ResultatTableModel(lst, depot);
				size = lst.size();
				// Left null unless model search is on. Only the model branch below uses it.
				List<CommonEntities> lstModel = null;
				if (bEnableFindOnArticle) {
					// Runs only while the article option is checked. The flag is read on the
					// worker thread at this moment, so a box toggled during a search can still
					// affect that search.
					List<CommonEntities> lstArticle = rechercheService.lookingForArticle(value, 2, 50);
					Logger.getLogger(getClass().getName()).log(Level.INFO,
						"LookingRealtime: lstArticle: " + lstArticle.size());
					foundModel.addAll(lstArticle);
					size += lstArticle.size();
				}
				if (bEnableFindOnModel) {
					lstModel = rechercheService.lookingForModel(value, 2, 50);
					Logger.getLogger(getClass().getName()).log(Level.INFO,
						"LookingRealtime: lstModel: " + lstModel.size());
					foundModel.addAll(lstModel);
					size += lstModel.size();
					// identifiants des models trouvés, pour charger leur stock
					List<Integer> lstIdModel = new ArrayList<Integer>();
					for (CommonEntities entitie : lstModel) {
						// The cast requires getId() to return an Integer. Any other type throws
						// ClassCastException, which the catch below turns into failed.
						lstIdModel.add((Integer) entitie.getId());
					}
					// Model entities from the first query are added too, so their stock is loaded
					// as well. A model found by both queries appears twice in the id list. When
					// model search is off, this whole block is skipped and models from the first
					// list get no stock.
					for (CommonEntities entitie : lst) {
						if (entitie instanceof Model) {
							lstIdModel.add((Integer) entitie.getId());
						}
					}
					// With no model ids, the stock query is skipped and the model keeps no stock
					// list.
					if (lstIdModel.size() > 0) {
						List<StockForModel> lstStockModel = stockService.getListOfStock(lstIdModel, idDepot);
						Logger.getLogger(getClass().getName()).log(Level.INFO,
							"LookingRealtime: lstStockModel: " + lstStockModel.size() + " idDepot:" + idDepot);

						foundModel.setLstStockForModel(lstStockModel);
					}
				}
				// Runs after every list has been merged, so it covers all rows of the new model,
				// including the article and model hits.
				foundModel.refreshIdArticle(articleService);
			} catch (Exception e) {
				Logger.getLogger(getClass().getName()).log(Level.SEVERE,
					null, e);
				failed = true;
			}
			return null;
		}

		@Override
		protected void done() {
			// Example: a search where only the article query throws still installs a model holding
			// the first list and shows its size. A failure in the very first query leaves the old
			// table in place with the counter at 0.
			if (foundModel != null) {
				tabModel = foundModel;
				tblResultat.setModel(tabModel);
			}
			// Sorting and input are turned back on whether or not the search failed, so the table
			// is never left locked.
			tblResultat.setSortable(true);
			lblCompteur.setText(String.valueOf(size));
			if (failed) {
				UtilsClientGFX.addStatusCommentWithKey("ERR_LOADED");
			}
			tblResultat.setEnabled(true);
			lblWait.setVisible(false);
			lblWait.setBusy(false);
			// The flag must be cleared before the follow-up search below, so that the next
			// worker's constructor can set it again and log.
			setLaunchedLookingRealtime(false);
			// Keys typed while this search ran started none: the text as it reads now is searched.
			if (!value.equals(txtFind.getText())) {
				// Inside done(), isDone() already reports true, so doFindArticle accepts this call
				// and starts a new worker. Example: "ab" is searched while "c" is typed; this
				// restarts on "abc".
				doFindArticle(txtFind.getText());
			}
		}
	}

	public static synchronized boolean isLaunchedLookingRealtime() {
		return launchedLookingRealtime;
	}

	public static synchronized void setLaunchedLookingRealtime(boolean launchedLookingRealtime) {
		LookingArticle.launchedLookingRealtime = launchedLookingRealtime;
	}

	public boolean isbPanelCommande() {
		return bPanelCommande;
	}

	/**
	 * Sets the field and the visibility directly, without going through support or TabbedView.
	 */
	public void setbPanelCommande(boolean bPanelCommande) {
		this.bPanelCommande = bPanelCommande;
		panelCommande.setVisible(bPanelCommande);
	}

	public boolean isbPanelEdit() {
		return bPanelEdit;
	}

	/**
	 * Visibility, selon [bEnableDetailsArticle]; Visibility du scrollPaneEdit
	 */
	public void setbPanelEdit(boolean bPanelEdit) {
		// When details are disabled, the call changes neither the field nor the visibility of
		// scrollPaneEdit.
		if (bEnableDetailsArticle) {
			this.bPanelEdit = bPanelEdit;
			scrollPaneEdit.setVisible(bPanelEdit);
		}
	}

	public boolean isbPanelRecherche() {
		return bPanelRecherche;
	}

	public void setbPanelRecherche(boolean bPanelRecherche) {
		this.bPanelRecherche = bPanelRecherche;
		panelRecherche.setVisible(bPanelRecherche);
	}

	public boolean isbPanelResultat() {
		return bPanelResultat;
	}

	public void setbPanelResultat(boolean bPanelResultat) {
		this.bPanelResultat = bPanelResultat;
		panelResultat.setVisible(bPanelResultat);
	}

	public boolean isbEnableDetailsArticle() {
		return bEnableDetailsArticle;
	}

	/**
	 * Affects only later calls. A details panel that is already open stays visible, but further
	 * row clicks and setbPanelEdit calls are ignored.
	 */
	public void setbEnableDetailsArticle(boolean bEnableDetailsArticle) {
		this.bEnableDetailsArticle = bEnableDetailsArticle;
	}

	public boolean isbEnableFindOnArticle() {
		return bEnableFindOnArticle;
	}

	/**
	 * Read by the next search worker. A later init replaces it with the stored checkbox state.
	 */
	public void setbEnableFindOnArticle(boolean bEnableFindOnArticle) {
		this.bEnableFindOnArticle = bEnableFindOnArticle;
	}

	public boolean isbEnableFindOnModel() {
		return bEnableFindOnModel;
	}

	/**
	 * Read by the next search worker, and it also decides whether model stock is loaded. A later
	 * init replaces it with the stored checkbox state.
	 */
	public void setbEnableFindOnModel(boolean bEnableFindOnModel) {
		this.bEnableFindOnModel = bEnableFindOnModel;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		panelRecherche = new javax.swing.JPanel();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanel2 = new javax.swing.JPanel();
		txtFind = new javax.swing.JTextField();
		jLabel1 = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		chkArticle = new javax.swing.JCheckBox();
		chkModel = new javax.swing.JCheckBox();
		panelResultat = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		tblResultat = new org.jdesktop.swingx.JXTable();
		scrollPaneEdit = new javax.swing.JScrollPane();
		panelEdit = new javax.swing.JPanel();
		panelCommande = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		lblCompteur = new org.jdesktop.swingx.JXLabel();
		lblWait = new org.jdesktop.swingx.JXBusyLabel();
		btnCancelEditArticle = new javax.swing.JButton();
		btnValiderEditArticle = new javax.swing.JButton();
		btnCancelSelectArticle = new javax.swing.JButton();
		btnValiderSelectArticle = new javax.swing.JButton();
		btnSave = new org.jdesktop.swingx.JXButton();

		jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.Y_AXIS));

		txtFind.setFont(UtilsClientGFX.getNormalFont());
		txtFind.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtFindActionPerformed(evt);
			}
		});
		txtFind.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txtFindKeyPressed(evt);
			}
		});
		jPanel2.add(txtFind);

		jLabel1.setFont(new java.awt.Font("Dialog", 2, 10));
		// Every text set from this bundle comes from the application's language resource, looked
		// up by key.
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language");
		jLabel1.setText(bundle.getString("lbl_helpLookingArticle")); // NOI18N
		jPanel2.add(jLabel1);

		jTabbedPane1.addTab("Recherche: ", jPanel2);

		// This checked state is only the starting value. init replaces it with the stored choice,
		// and the same goes for chkModel.
		chkArticle.setSelected(true);
		chkArticle.setText(bundle.getString("recherche_avec_article")); // NOI18N
		chkArticle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chkArticleActionPerformed(evt);
			}
		});

		chkModel.setSelected(true);
		chkModel.setText(bundle.getString("recherche_avec_model")); // NOI18N
		chkModel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chkModelActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
			jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(chkArticle)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(chkModel)
				.addContainerGap(189, Short.MAX_VALUE))
		);
		jPanel3Layout.setVerticalGroup(
			jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(jPanel3Layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(chkArticle)
					.addComponent(chkModel))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		jTabbedPane1.addTab("Options", jPanel3);

		javax.swing.GroupLayout panelRechercheLayout = new javax.swing.GroupLayout(panelRecherche);
		panelRecherche.setLayout(panelRechercheLayout);
		panelRechercheLayout.setHorizontalGroup(
			panelRechercheLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jTabbedPane1)
		);
		panelRechercheLayout.setVerticalGroup(
			panelRechercheLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panelRechercheLayout.createSequentialGroup()
				.addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Placeholder with four empty rows. A search replaces it with a ResultatTableModel; until
		// then, clicks return early because tabModel is still null.
		tblResultat.setModel(new javax.swing.table.DefaultTableModel(
			new Object[][]{
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String[]{
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		tblResultat.setSelectionBackground(UtilsClientGFX.ITEM_BACKGROUND_SELECTED);
		tblResultat.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tblResultatMouseClicked(evt);
			}
		});
		tblResultat.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				tblResultatKeyPressed(evt);
			}
		});
		jScrollPane2.setViewportView(tblResultat);
		// Sets a new column model after the table model, so the column setup the table builds
		// comes from this object.
		tblResultat.setColumnModel(new org.jdesktop.swingx.table.DefaultTableColumnModelExt());

		javax.swing.GroupLayout panelResultatLayout = new javax.swing.GroupLayout(panelResultat);
		panelResultat.setLayout(panelResultatLayout);
		panelResultatLayout.setHorizontalGroup(
			panelResultatLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING)
		);
		panelResultatLayout.setVerticalGroup(
			panelResultatLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(panelResultatLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
				.addContainerGap())
		);

		scrollPaneEdit.setViewportView(panelEdit);

		panelCommande.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(204, 204, 255), 1, true));
		panelCommande.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		jLabel2.setText(bundle.getString("lbl_total")); // NOI18N
		panelCommande.add(jLabel2);
		panelCommande.add(lblCompteur);

		lblWait.setText(bundle.getString("please wait loading")); // NOI18N
		lblWait.setDoubleBuffered(true);
		panelCommande.add(lblWait);

		btnCancelEditArticle.setText(bundle.getString("btn_annuler")); // NOI18N
		btnCancelEditArticle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelEditArticleActionPerformed(evt);
			}
		});
		btnCancelEditArticle.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				btnCancelEditArticleKeyPressed(evt);
			}
		});
		panelCommande.add(btnCancelEditArticle);

		btnValiderEditArticle.setText(bundle.getString("btn_valider")); // NOI18N
		btnValiderEditArticle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnValiderEditArticleActionPerformed(evt);
			}
		});
		btnValiderEditArticle.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				btnValiderEditArticleKeyPressed(evt);
			}
		});
		panelCommande.add(btnValiderEditArticle);

		btnCancelSelectArticle.setText(bundle.getString("btn_annuler")); // NOI18N
		btnCancelSelectArticle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelSelectArticleActionPerformed(evt);
			}
		});
		btnCancelSelectArticle.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				btnCancelSelectArticleKeyPressed(evt);
			}
		});
		panelCommande.add(btnCancelSelectArticle);

		btnValiderSelectArticle.setText(bundle.getString("btn_valider")); // NOI18N
		btnValiderSelectArticle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnValiderSelectArticleActionPerformed(evt);
			}
		});
		btnValiderSelectArticle.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				btnValiderSelectArticleKeyPressed(evt);
			}
		});
		panelCommande.add(btnValiderSelectArticle);

		btnSave.setText(bundle.getString("btn_save")); // NOI18N
		// Save starts disabled. It is enabled only after an edit has been validated and turned off
		// again after each save or new search.
		btnSave.setEnabled(false);
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});
		panelCommande.add(btnSave);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(panelRecherche, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, Short.MAX_VALUE))
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(scrollPaneEdit, javax.swing.GroupLayout.Alignment.TRAILING)
							.addComponent(panelCommande, javax.swing.GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
							.addComponent(panelResultat, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap())))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addGap(5, 5, 5)
				.addComponent(panelRecherche, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(panelResultat, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollPaneEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(panelCommande, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(8, 8, 8))
		);
	}// </editor-fold>//GEN-END:initComponents

	private void tblResultatMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblResultatMouseClicked
		// The order of the guards matters: the options and the clicked column are checked first,
		// then the presence of a model and of a selection. Because evt is never read, the Enter
		// handler can pass null.
		if (!bEnableDetailsArticle) {
			return;
		}
		if (tblResultat.getSelectedColumn() >= NUM_COL_ARTICLE) {
			return;
		}
		if (tabModel == null || tblResultat == null || tblResultat.getSelectedRow() == -1) {
			return;
		}
		if (!bModeExternalSearch) {
			// The model row is stored because the edited value is later written through tabModel,
			// which is indexed by model rows, not by sorted view rows.
			int modelRow = tblResultat.convertRowIndexToModel(tblResultat.getSelectedRow());
			Object o = tabModel.getValueAt(modelRow, NUM_COL_ARTICLE);
			// Rows whose article column holds anything other than an Article, such as a model, do
			// not open the editor.
			if (o instanceof Article) {
				editedRow = modelRow;
				// Keeps the selected view column. Later, setValueAt pairs this column with the
				// model row.
				editedCol = tblResultat.getSelectedColumn();
				panelResultat.setVisible(false);
				scrollPaneEdit.setVisible(true);
				btnCancelEditArticle.setVisible(true);
				btnValiderEditArticle.setVisible(true);
				detailsArticle.setArticle((Article) o);
			}
		}
	}//GEN-LAST:event_tblResultatMouseClicked

	private void tblResultatKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblResultatKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			// Enter reuses the click logic for the current selection. The null event is fine
			// because that handler never reads it.
			tblResultatMouseClicked(null);
		}
	}//GEN-LAST:event_tblResultatKeyPressed

	private void txtFindActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtFindActionPerformed
		doFindArticle(txtFind.getText());
	}//GEN-LAST:event_txtFindActionPerformed

	private void txtFindKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtFindKeyPressed
		// keyPressed fires before the typed character reaches the field, so it is appended here to
		// search on the text as it will read. Backspace and Delete edit the field after this event,
		// so their search runs once the edit is done; Enter searches through txtFindActionPerformed.
		// Action keys and keys with no character, such as arrows, Shift or function keys, start no
		// search.
		if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE || evt.getKeyCode() == KeyEvent.VK_DELETE) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					doFindArticle(txtFind.getText());
				}
			});
		} else if (!evt.isActionKey() && evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(evt.getKeyChar())) {
			// Example: with "ab" in the field and "c" pressed, the search runs on "abc" while the
			// field still reads "ab".
			doFindArticle(txtFind.getText() + evt.getKeyChar());
		}
	}//GEN-LAST:event_txtFindKeyPressed

	private void chkArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkArticleActionPerformed
		// Stores the choice as "true" or "false" under PARAM_FORMNAME, then applies it to the next
		// search right away.
		ParametreService.recordLocal(PARAM_FORMNAME, "chkArticle", Boolean.toString(chkArticle.isSelected()), null, null);
		bEnableFindOnArticle = chkArticle.isSelected();
	}//GEN-LAST:event_chkArticleActionPerformed

	private void chkModelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkModelActionPerformed
		// Stores the choice as "true" or "false" under PARAM_FORMNAME. It also switches the stock
		// loading that depends on model search.
		ParametreService.recordLocal(PARAM_FORMNAME, "chkModel", Boolean.toString(chkModel.isSelected()), null, null);
		bEnableFindOnModel = chkModel.isSelected();
	}//GEN-LAST:event_chkModelActionPerformed

	/**
	 * Closes the editor without queuing anything, so the table cell and Save stay as they were.
	 */
	private void btnCancelEditArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelEditArticleActionPerformed
		doReafficheTabResultat();
		btnCancelEditArticle.setVisible(false);
		btnValiderEditArticle.setVisible(false);
	}//GEN-LAST:event_btnCancelEditArticleActionPerformed

	private void btnCancelEditArticleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btnCancelEditArticleKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			btnCancelEditArticleActionPerformed(null);
		}
	}//GEN-LAST:event_btnCancelEditArticleKeyPressed

	private void btnValiderEditArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValiderEditArticleActionPerformed
		doReafficheTabResultat();
		btnCancelEditArticle.setVisible(false);
		btnValiderEditArticle.setVisible(false);
		// validateValue runs before getArticle, so what goes into the table and the queue is the
		// article after the panel has validated it.
		detailsArticle.validateValue();
		tabModel.setValueAt(detailsArticle.getArticle(), editedRow, editedCol);
		// Each validation appends, so an article validated twice is queued twice and saved twice.
		// This list is created by doFindArticle, so edits depend on a search having started first.
		listEditedEntitie.add(detailsArticle.getArticle());
		btnSave.setEnabled(true);
	}//GEN-LAST:event_btnValiderEditArticleActionPerformed

	private void btnValiderEditArticleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btnValiderEditArticleKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			btnValiderEditArticleActionPerformed(null);
		} else if (evt.getKeyCode() == KeyEvent.VK_TAB) {
			// Tab on the validate button sends focus back into the details panel instead of the
			// next component.
			detailsArticle.requestFocusInWindow();
		}
	}//GEN-LAST:event_btnValiderEditArticleKeyPressed

	/**
	 * Runs on the event dispatch thread. Each Article is saved on its own, and a failure is logged
	 * and reported without stopping the rest. Entries of other types are skipped. The success
	 * message shows only when every save went through.
	 */
	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
		lblWait.setVisible(true);
		lblWait.setBusy(true);
		boolean failed = false;
		// Entries are saved in the order they were validated. Only Article entries are written.
		for (CommonEntities entitie : listEditedEntitie) {
			if (entitie instanceof Article) {
				try {
					articleService.edit((Article) entitie);
				} catch (IllegalOrphanException ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
					UtilsClientGFX.addStatusCommentWithKey("ERR_RECORDED");
					failed = true;
				} catch (NonexistentEntityException ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
					UtilsClientGFX.addStatusCommentWithKey("ERR_RECORDED");
					failed = true;
				} catch (Exception ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
					UtilsClientGFX.addStatusCommentWithKey("ERR_RECORDED");
					failed = true;
				}
			}
		}
		lblWait.setVisible(false);
		lblWait.setBusy(false);
		// Save stays off until another edit is validated. The edit list is emptied, so a later
		// save writes only the entries validated after this one.
		listEditedEntitie.clear();
		btnSave.setEnabled(false);
		if (!failed) {
			UtilsClientGFX.addStatusCommentWithKey("OK_RECORED");
		}
	}//GEN-LAST:event_btnSaveActionPerformed

	private void btnCancelSelectArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelSelectArticleActionPerformed
		eventCancelSearch();
	}//GEN-LAST:event_btnCancelSelectArticleActionPerformed

	private void btnCancelSelectArticleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btnCancelSelectArticleKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		eventCancelSearch();
	}//GEN-LAST:event_btnCancelSelectArticleKeyPressed

	private void btnValiderSelectArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnValiderSelectArticleActionPerformed
		eventValidateSearch();
	}//GEN-LAST:event_btnValiderSelectArticleActionPerformed

	private void btnValiderSelectArticleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_btnValiderSelectArticleKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		eventValidateSearch();
	}//GEN-LAST:event_btnValiderSelectArticleKeyPressed

	/**
	 * Read only by init and by row clicks. In external mode, a click selects a row but opens no
	 * editor.
	 */
	public boolean isbModeExternalSearch() {
		return bModeExternalSearch;
	}

	/**
	 * Must be set before init for the select buttons to appear, since init hides them and then
	 * shows them only when this flag is true.
	 */
	public void setbModeExternalSearch(boolean bModeExternalSearch) {
		this.bModeExternalSearch = bModeExternalSearch;
	}
	/**
	 * Carries the form's property listeners. The constructor registers TabbedView on it for
	 * PROP_PANEL_COMMANDE, and subclasses can reach it because it is protected.
	 */
	protected final transient PropertyChangeSupport support = new PropertyChangeSupport(this);
	// Variables declaration - do not modify//GEN-BEGIN:variables  
	private javax.swing.JButton btnCancelEditArticle;
	private javax.swing.JButton btnCancelSelectArticle;
	private org.jdesktop.swingx.JXButton btnSave;
	private javax.swing.JButton btnValiderEditArticle;
	private javax.swing.JButton btnValiderSelectArticle;
	private javax.swing.JCheckBox chkArticle;
	private javax.swing.JCheckBox chkModel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JTabbedPane jTabbedPane1;
	private org.jdesktop.swingx.JXLabel lblCompteur;
	private org.jdesktop.swingx.JXBusyLabel lblWait;
	private javax.swing.JPanel panelCommande;
	private javax.swing.JPanel panelEdit;
	private javax.swing.JPanel panelRecherche;
	private javax.swing.JPanel panelResultat;
	private javax.swing.JScrollPane scrollPaneEdit;
	/**
	 * JXTable from SwingX, used for its sorting switch, which the search worker turns off and on.
	 */
	private org.jdesktop.swingx.JXTable tblResultat;
	private javax.swing.JTextField txtFind;
	// End of variables declaration//GEN-END:variables
}
