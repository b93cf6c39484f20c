package app.stock.gfx.internalpanel.createArticles;

import app.common.Tools;
import app.main.UtilsClientGFX;
import app.stock.model.Article;
import app.stock.model.Depot;
import app.stock.model.Stock;
import app.stock.model.Tarif;
import app.stock.model.Tax;

import java.math.BigDecimal;

/**
 * TODO: refaire le design... 
 * 		chaque champ à son emplacement, si il est vide il y a une ligne vide à l'emplacement comme ca 
 * 		EEEEEEEE
 * EEEEEEEE
 * ...
 * L' 'E" indique en effet un espace vide, idéal pour que les colonnes soient alignée !
 * 
 */
public class RenderArticle extends javax.swing.JPanel {

	/**
	 * Pour afficher ou non les champs
	 */
	private static boolean optAffPUAHT = false;
	/**
	 * These flags are static, so a setter changes the text of every article rendered afterwards.
	 * bAddSpace selects " - " instead of "-" as the separator and has no setter.
	 */
	private static boolean optAffPUVHT = false;
	private static boolean optAffQteStockCourant = true; 
	private static boolean optAffQteStockInit = false;
	private static boolean optAffQteStockAlarme1 = true;
	private static boolean optAffCodeBarre = false;
	private static boolean optAffRefe = false;
	private static boolean bAddSpace = false; 

	private Stock	stock = null;
	private Tarif	tarif =null;
	private Depot	depot = null;
	private Article	article = null;
	private javax.swing.JCheckBox chkActive;
	private javax.swing.JComboBox cmbTax;
	private javax.swing.JLabel lblActive;
	private javax.swing.JLabel lblTax;
	
	private javax.swing.JLabel lblCB;
	private javax.swing.JLabel lblPUAHT;
	private javax.swing.JLabel lblPUVHT;
	private javax.swing.JLabel lblQteStockAlarme1;
	private javax.swing.JLabel lblQteStockCourant;
	private javax.swing.JLabel lblQteStockInitial;
	private javax.swing.JLabel lblRefe;
	private javax.swing.JTextField txtCB;
	private javax.swing.JTextField txtPUAHT;
	private javax.swing.JTextField txtPUVHT;
	private javax.swing.JTextField txtQteStockAlarme1;
	private javax.swing.JTextField txtQteStockCourant;
	private javax.swing.JTextField txtQteStockInitial;
	private javax.swing.JTextField txtRefe;

	/**
	 * Creates new form RenderArticle
	 */
	public RenderArticle(Article article,Depot depot) {
		// The article's fields for the depot, one label and field per line.
		this.depot = depot;
		initComponents();
		setArticle(article);
	}

	/**
	 * Shows the article (null shows nothing) with its price and stock for the depot. Nothing is
	 * written into it before validateValue.
	 */
	public void setArticle(Article article) {
		this.article = article;
		if (article == null) return;
		tarif = article.getSpecificTarif(depot.getIddepot());
		stock = article.getSpecificStock(depot.getIddepot());
		txtCB.setText(Tools.getStringValue(article.getCb()));
		txtRefe.setText(Tools.getStringValue(article.getRefe()));
		chkActive.setSelected(article.getActive() == null || article.getActive());
		txtPUAHT.setText(tarif == null || tarif.getPuaht() == null ? "" : tarif.getPuaht().stripTrailingZeros().toPlainString());
		txtPUVHT.setText(tarif == null || tarif.getPuvht() == null ? "" : tarif.getPuvht().stripTrailingZeros().toPlainString());
		// sans taxe de vente: celle préférée du modèle, sinon celle du dépôt
		Tax tax = tarif != null ? tarif.getIdtaxvente() : null;
		if (tax == null && article.getIdmodel() != null) tax = article.getIdmodel().getIdpreferedtax();
		cmbTax.setSelectedItem(tax != null ? tax : depot.getIdtax());
		txtQteStockInitial.setText(stock == null ? "" : Tools.getStringValue(stock.getQteinitial()));
		txtQteStockCourant.setText(stock == null ? "" : Tools.getStringValue(stock.getQtecourante()));
		txtQteStockAlarme1.setText(stock == null ? "" : Tools.getStringValue(stock.getQtealarme1()));
	}

	public Article getArticle() {
		return article;
	}

	/**
	 * Writes the fields into the article: its price and stock for the depot are created when
	 * missing (Article.setSpecifTarif / setSpecifStock).
	 */
	public void validateValue() {
		article.setCb(txtCB.getText().trim().isEmpty() ? null : txtCB.getText().trim());
		article.setRefe(txtRefe.getText().trim().isEmpty() ? null : txtRefe.getText().trim());
		article.setActive(chkActive.isSelected());
		if (tarif == null) {
			tarif = new Tarif();
			tarif.setDepot(depot);
		}
		tarif.setPuaht(getMoney(txtPUAHT));
		tarif.setPuvht(getMoney(txtPUVHT));
		tarif.setIdtaxvente((Tax) cmbTax.getSelectedItem());
		article.setSpecifTarif(tarif, depot.getIddepot());
		if (stock == null) {
			stock = new Stock();
			stock.setDepot(depot);
		}
		stock.setQteinitial(UtilsClientGFX.getNonNullInteger(txtQteStockInitial.getText().trim(), 0));
		stock.setQtecourante(UtilsClientGFX.getNonNullInteger(txtQteStockCourant.getText().trim(), 0));
		stock.setQtealarme1(UtilsClientGFX.getNonNullInteger(txtQteStockAlarme1.getText().trim(), 0));
		article.setSpecifStock(stock, depot.getIddepot());
	}

	private static BigDecimal getMoney(javax.swing.JTextField txt) {
		return txt.getText().trim().isEmpty() ? null : UtilsClientGFX.getFromFormattedMoney(txt.getText());
	}
	
	/**
	 * TODO: pouvoir utiliser une preference sur cet affichage là...
	 * Conversion d'un article en données textuelles pour affichage, par exemple dans un JTree 
	 * @param article : l'article à afficher, peut être null
	 * @return le texte de l'article, vide si l'article est null
	 */
	 public static String getValuable(Article article,Depot depot){
	
    	// Enabled fields are joined in a fixed order: Cb, Refe, Puaht, Puvht, Qtecourante,
    	// Qteinitial, Qtealarme1. Refe is preceded by a separator, Cb and Refe together are followed
    	// by one, and so is each price or quantity except Qtealarme1. A single trailing separator is
    	// trimmed at the end.
    	// Example with the defaults, current 12 and alarm 3: "12-3". With an empty alarm value,
    	// "12-" is trimmed to "12". A null article returns an empty string.
    	StringBuilder result = new StringBuilder();
    	String strTmp = "";
    	if (article != null){
    		
    		if (optAffCodeBarre){
    			// A null or empty Cb is shown as a quoted blank so that its slot is not lost.
    			if ( article.getCb() != null && article.getCb().length() > 0)
					result.append(article.getCb());
				else result.append("\" \"");
    		}
    		
    		
    		if (optAffRefe){
    			// Only a non-empty Refe gets a separator; a null or empty one is shown as a quoted
    			// blank without one.
    			if ( article.getRefe() != null && article.getRefe().length() > 0) {
    				if (result.length() > 0 )
    					if (bAddSpace)
    						result.append(" - ");
    					else
    						result.append("-");
    				result.append(article.getRefe());
    			}
				else result.append("\" \"");
    			
    		}
    		if (result.length() > 0)
    			if (bAddSpace)
    				result.append(" - ");
    			else
    				result.append("-");
    		
    		// depot must not be null. A missing tarif for this depot skips both price fields.
    		final Tarif tarif = article.getSpecificTarif(depot.getIddepot());
    		if (tarif != null){
    			
				if (optAffPUAHT){
					strTmp = UtilsClientGFX.formatLocalMoney(tarif.getPuaht());
					// An empty formatted value adds neither text nor a separator.
					if (strTmp.length() > 0){
						result.append(strTmp);  
						if (bAddSpace)
							result.append(" - ");
						else
							result.append("-");
					}
    			}
    		}
    		
    		if ( tarif != null){
    				
    				if (optAffPUVHT){
    					strTmp = UtilsClientGFX.formatLocalMoney(tarif.getPuvht());
    					if (strTmp.length() > 0){
    						result.append(strTmp);  
    						if (bAddSpace)
    							result.append(" - ");
    						else
    							result.append("-");
    					}
    				}
    		}	
    		
    			// A missing stock for this depot skips all three quantity fields.
    			final Stock stock = article.getSpecificStock(depot.getIddepot());
    			if (stock != null){
		    		if (optAffQteStockCourant){
		    			strTmp  = Tools.getStringValue(stock.getQtecourante());
		    			
		    			if (strTmp.length() > 0){
		    				result.append(strTmp);
		    				if (bAddSpace)
	    						result.append(" - ");
	    					else
	    						result.append("-");
		    			}
		    		}
	    		
	    		if (optAffQteStockInit ){
    				strTmp  =Tools.getStringValue(stock.getQteinitial());
    				if (strTmp.length() > 0){
	    				result.append(strTmp);
	    				if (bAddSpace)
    						result.append(" - ");
    					else
    						result.append("-");
	    			}
	    		}
		    	if (optAffQteStockAlarme1){
		    			strTmp  =Tools.getStringValue(stock.getQtealarme1());
		    			// The last possible field, so no separator is added after it.
		    			if (strTmp.length() > 0){
		    				result.append(strTmp);
		    			}
		    		}
    			}
    			
    			
    		// retire le séparateur final
    		if (bAddSpace)
    			if (result.length() > 2 && result.substring(result.length() - 2).equals("- "))
    				return (result.substring(0, result.length() - 2 ));
    			else
    				return (result.toString());
    		else
    			if (result.length() > 0 && result.substring(result.length() - 1).equals("-"))
    				return (result.substring(0, result.length() - 1 ));
    			else
    				return (result.toString());
    		}
    	else
    		return "";
    }


	/**
	 * @return the optAffPUAHT
	 */
	public static boolean isOptAffPUAHT() {
		return RenderArticle.optAffPUAHT;
	}


	/**
	 * @param optAffPUAHT the optAffPUAHT to set
	 */
	public static void setOptAffPUAHT(boolean optAffPUAHT) {
		RenderArticle.optAffPUAHT = optAffPUAHT;
	}


	/**
	 * @return the optAffQteStockCourant
	 */
	public static boolean isOptAffQteStockCourant() {
		return RenderArticle.optAffQteStockCourant;
	}


	/**
	 * @param optAffQteStockCourant the optAffQteStockCourant to set
	 */
	public static void setOptAffQteStockCourant(boolean optAffQteStockCourant) {
		RenderArticle.optAffQteStockCourant = optAffQteStockCourant;
	}


	/**
	 * @return the optAffQteStockInit
	 */
	public static boolean isOptAffQteStockInit() {
		return RenderArticle.optAffQteStockInit;
	}

	/**
	 * @param optAffQteStockInit the optAffQteStockInit to set
	 */
	public static void setOptAffQteStockInit(boolean optAffQteStockInit) {
		RenderArticle.optAffQteStockInit = optAffQteStockInit;
	}

	/**
	 * @return the optAffPUVHT
	 */
	public static boolean isOptAffPUVHT() {
		return RenderArticle.optAffPUVHT;
	}

	/**
	 * @param optAffPUVHT the optAffPUVHT to set
	 */
	public static void setOptAffPUVHT(boolean optAffPUVHT) {
		RenderArticle.optAffPUVHT = optAffPUVHT;
	}

	/**
	 * @return the optAffQteStockAlarme1
	 */
	public static boolean isOptAffQteStockAlarme1() {
		return RenderArticle.optAffQteStockAlarme1;
	}
	
	/**
	 * @param optAffQteStockAlarme1
	 *            the optAffQteStockAlarme1 to set
	 */
	public static void setOptAffQteStockAlarme1(boolean optAffQteStockAlarme1) {
		RenderArticle.optAffQteStockAlarme1 = optAffQteStockAlarme1;
	}
	/**
	 * @param optAffCodeBarre the optAffCodeBarre to set
	*/
	public static void setOptAffCodeBarre(boolean optAffCodeBarre) {
		RenderArticle.optAffCodeBarre = optAffCodeBarre;
	}
	
	/**
	 * @return the optAffCodeBarre
	 */
	public static boolean isOptAffCodeBarre() {
		return RenderArticle.optAffCodeBarre;
	}

	/**
	 * @return the optAffRefe
	 */
	public static boolean isOptAffRefe() {
		return RenderArticle.optAffRefe;
	}

	/**
	 * @param optAffRefe the optAffRefe to set
	 */
	public static void setOptAffRefe(boolean optAffRefe) {
		RenderArticle.optAffRefe = optAffRefe;
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{

		lblCB = new javax.swing.JLabel();
		txtCB = new javax.swing.JTextField();
		lblRefe = new javax.swing.JLabel();
		txtRefe = new javax.swing.JTextField();
		lblQteStockInitial = new javax.swing.JLabel();
		txtQteStockInitial = new javax.swing.JTextField();
		lblQteStockCourant = new javax.swing.JLabel();
		txtQteStockCourant = new javax.swing.JTextField();
		lblQteStockAlarme1 = new javax.swing.JLabel();
		txtQteStockAlarme1 = new javax.swing.JTextField();
		lblPUAHT = new javax.swing.JLabel();
		txtPUAHT = new javax.swing.JTextField();
		lblPUVHT = new javax.swing.JLabel();
		txtPUVHT = new javax.swing.JTextField();

		lblActive = new javax.swing.JLabel();
		chkActive = new javax.swing.JCheckBox();
		lblTax = new javax.swing.JLabel();
		cmbTax = new javax.swing.JComboBox();
		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("app/ressources/language"); // NOI18N

		// Two columns: each label beside its field, in the order they are added below.
		setLayout(new java.awt.GridLayout(0, 2, 6, 4));

		lblCB.setFont(UtilsClientGFX.getNormalFont());
		lblCB.setText(bundle.getString("KEY_CMD_CB")); // NOI18N
		add(lblCB);

		txtCB.setFont(UtilsClientGFX.getNormalFont());
		txtCB.setText("  ");
		txtCB.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtCB);

		lblRefe.setFont(UtilsClientGFX.getNormalFont());
		lblRefe.setText(bundle.getString("KEY_CMD_REF")); // NOI18N
		add(lblRefe);

		txtRefe.setFont(UtilsClientGFX.getNormalFont());
		txtRefe.setText("  ");
		txtRefe.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtRefe);

		lblQteStockInitial.setFont(UtilsClientGFX.getNormalFont());
		lblQteStockInitial.setText(bundle.getString("stock_qte_initial")); // NOI18N
		add(lblQteStockInitial);

		txtQteStockInitial.setFont(UtilsClientGFX.getNormalFont());
		txtQteStockInitial.setText("  ");
		txtQteStockInitial.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtQteStockInitial);

		lblQteStockCourant.setFont(UtilsClientGFX.getNormalFont());
		lblQteStockCourant.setText(bundle.getString("stock_qte_courant")); // NOI18N
		add(lblQteStockCourant);

		txtQteStockCourant.setFont(UtilsClientGFX.getNormalFont());
		txtQteStockCourant.setText("  ");
		txtQteStockCourant.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtQteStockCourant);

		lblQteStockAlarme1.setFont(UtilsClientGFX.getNormalFont());
		lblQteStockAlarme1.setText(bundle.getString("stock_qte_alarme1")); // NOI18N
		add(lblQteStockAlarme1);

		txtQteStockAlarme1.setFont(UtilsClientGFX.getNormalFont());
		txtQteStockAlarme1.setText("  ");
		txtQteStockAlarme1.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtQteStockAlarme1);

		lblPUAHT.setFont(UtilsClientGFX.getNormalFont());
		lblPUAHT.setText(bundle.getString("price_puaht")); // NOI18N
		add(lblPUAHT);

		txtPUAHT.setFont(UtilsClientGFX.getNormalFont());
		txtPUAHT.setText("  ");
		txtPUAHT.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtPUAHT);

		lblPUVHT.setFont(UtilsClientGFX.getNormalFont());
		lblPUVHT.setText(bundle.getString("price_puvht")); // NOI18N
		add(lblPUVHT);

		txtPUVHT.setFont(UtilsClientGFX.getNormalFont());
		txtPUVHT.setText("  ");
		txtPUVHT.setBorder(javax.swing.BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.focus")));
		add(txtPUVHT);

		lblTax.setFont(UtilsClientGFX.getNormalFont());
		lblTax.setText(bundle.getString("KEY_CMD_TX")); // NOI18N
		add(lblTax);

		cmbTax.setFont(UtilsClientGFX.getNormalFont());
		cmbTax.setModel(new app.stock.gfx.model.ExtendedDefaultComboBoxModel<Tax>(new app.services.ModelService(depot.getIddepot(), app.services.utils.CommonService.getCurrentEMF()).findTaxEntities()));
		add(cmbTax);

		lblActive.setFont(UtilsClientGFX.getNormalFont());
		lblActive.setText(bundle.getString("lbl_active")); // NOI18N
		add(lblActive);
		add(chkActive);
	}

}
