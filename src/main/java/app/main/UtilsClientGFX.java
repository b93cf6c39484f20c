/*
 * Static holder for client-wide UI state and helpers: item colours, fonts, loaded properties, the
 * current depot, the main application and a status pane. The status methods do nothing until
 * createStatusBar has supplied a pane. Key-based messages need loadBundleFonctional first;
 * otherwise getFoncMessage returns "" and status lines show "NoLoad:" plus the key. The money
 * helpers pair up: formatLocalMoney writes locale currency text, and getFromFormattedMoney reads
 * such text back into a BigDecimal.
 */
package app.main;

import app.stock.model.Depot;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.border.Border;

import org.jdesktop.swingx.border.DropShadowBorder;

/**
 * Utilitaires pour la partie client. Propriété général de l'application.
 * 
 * 
 */
public class UtilsClientGFX {
    //Couleur d'un item de type infoedit
    public static final Color ITEM_DEFAULT=new Color(255,255,255);
    public static final Color ITEM_SELECTED=Color.WHITE;
     public static final Color ITEM_FOCUSED=Color.lightGray;
    public static final Color ITEM_BORDER_DEFAULT=new Color(0,102,153);
    public static final Color ITEM_BORDER_SELECTED=new Color(255,153,51);
    public static final Color ITEM_BORDER_SELECTED2=new Color(255,51,153);
     public static final Color ITEM_BORDER_FOCUSED=new Color(255,150,150);
    public static final Color ITEM_BACKGROUND_DEFAULT=new Color(255,255,255);
    public static final Color ITEM_BACKGROUND_DEFAULT2=new Color(240,240,240);
    public static final Color ITEM_BACKGROUND_SELECTED=new Color(255,100,100);
    public static final Color ITEM_BACKGROUND_FOCUSED=new Color(255,200,200);
    public static final Color ITEM_BACKGROUND_UNFOCUSED=new Color(200,200,255);
    public static final Color ITEM_BACKGROUND_DISABLE=new Color(220,220,220);
    public static final Color ITEMSELECT_BACKGROUND_DEFAULT=Color.lightGray;
    //Couleur de background particulier par exemple fond pour un menuitem
    public static final Color BACKGROUND_DEFAULT=new Color(255,255,255);
    
    

    /**
     * Null until createStatusBar runs. Both status methods test it, so earlier calls are silently
     * dropped.
     */
    private static JTextPane statusFields;
    /**
     * Holds every status line since createStatusBar, newest first. Nothing here trims it, and the
     * whole buffer is written to the pane on each call.
     */
    private static StringBuffer statusHistory;
    //Message fonctionnel specifique.
    private static ResourceBundle bundleError;
     /**
     * Présente dans l'installation.
     */
    private static Color backgroundColor;
    /**
     * Présente dans l'installation.
     */
    private static Color foregroundColor;
    private static Font normalFont;
    private static Font menuItemFont;
    private static Properties props;
    
    //Le dépôt où l'on vend les produits.
    private static Depot depot;
    /**
     * Set independently of depot; neither setter updates the other.
     */
    private static Integer idDepot;
    
    //L'applicatoin principale.
    private static IMainApp mainApplication;
    
    public static void doCursorWait(JComponent frame) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        
     public static void doCursorDefault(JComponent frame) {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    
    public static Border getDefaultFrameBorder(){
        return new DropShadowBorder();
    }
   
    
    /**
     * Calling this again switches to the new pane and discards the earlier history.
     */
    public static void createStatusBar(JTextPane value){
        statusFields=value;
        statusHistory = new StringBuffer();
    }
    
    /**
     * Params are appended after value with single spaces, then a line separator. The line is
     * inserted at index 0, so the pane lists newest first. Example: ("Saved", "A", "B") adds
     * "Saved A B".
     */
    public static void addStatusComment(String value,String... params){
        if(statusFields!=null){
            StringBuffer newInfo=new StringBuffer();
            newInfo.append(value);
            for(int i=0;i<params.length;i++){
                newInfo.append(" ");
                newInfo.append(params[i]);
            }
            newInfo.append(System.getProperty("line.separator"));
            statusHistory.insert(0,newInfo);
        statusFields.setText(statusHistory.toString());
        
        }
    }
    
  
    
    
    /**
     * With a bundle loaded, an unknown key makes ResourceBundle.getString throw
     * MissingResourceException to the caller. Without a bundle, the line starts with "NoLoad:" and
     * the key.
     */
    public static void addStatusCommentWithKey(String key,String... params){
        if(statusFields!=null){
            StringBuffer newInfo=new StringBuffer();
            if(bundleError!=null){
            newInfo.append(bundleError.getString(key));
            }
            else{
             newInfo.append("NoLoad:").append(key);   
            }
            for(int i=0;i<params.length;i++){
                newInfo.append(" ");
                newInfo.append(params[i]);
            }
            newInfo.append(System.getProperty("line.separator"));
            statusHistory.insert(0,newInfo);
        statusFields.setText(statusHistory.toString());
        
        }
    }
    
    //Permet de charger des listes static de message d'information.
    public static void loadBundleFonctional(String name,Locale local){
        // Replaces any earlier bundle. If no bundle matches the name, getBundle throws
        // MissingResourceException.
        bundleError= ResourceBundle.getBundle(name,local);
    }

    /**
     * Returns "" before loadBundleFonctional has run. Once a bundle is loaded, a missing key
     * throws instead.
     */
    public static String getFoncMessage(String key){
        if(bundleError!=null){
            return bundleError.getString(key);
        }
        else{
            return "";
        }
    }
    
    /**
     * Uses the default locale on each call. A missing bundle or key is logged and the key itself
     * is returned, so the UI shows the raw key.
     */
    public static String getLocaleMessage(String key) {
        try{
            return java.util.ResourceBundle.getBundle("app/ressources/language").getString(key);
        }
        catch(MissingResourceException e){
           Logger.getLogger(UtilsClientGFX.class.getName()).log(Level.SEVERE, null, e); 
           return key;
        }
    }
    
     /**
      * Maps 0 to FRANCE and 1 to US; any other number falls back to FRANCE. A null argument fails
      * on unboxing in the switch with NullPointerException.
      */
     public static java.util.Locale getMyLocale(Integer value) {
        java.util.Locale l = null;
        switch (value) {
            case 0:
                l = java.util.Locale.FRANCE;
                break;

            case 1:
                l = java.util.Locale.US;
                break;

            default:
                l = java.util.Locale.FRANCE;
                break;
        }
        return l;
    }
     
      public static Color getBackgroundColor() {
        return backgroundColor;
    }

    public static void setBackgroundColor(Color backgroundColor) {
        UtilsClientGFX.backgroundColor = backgroundColor;
    }

    public static Color getForegroundColor() {
        return foregroundColor;
    }

    public static void setForegroundColor(Color frontColor) {
        UtilsClientGFX.foregroundColor = frontColor;
    }

    public static Font getNormalFont() {
        return normalFont;
    }

    public static void setNormalFont(Font normalFont) {
        UtilsClientGFX.normalFont = normalFont;
    }

    public static Font getMenuItemFont() {
        return menuItemFont;
    }

    public static void setMenuItemFont(Font menuItemFont) {
        UtilsClientGFX.menuItemFont = menuItemFont;
    }
    
     /**
      * props is replaced before loading, so after an IOException it holds a new, possibly partly
      * filled Properties rather than the previous one, and false is returned. The stream is not
      * closed here.
      */
     public static boolean loadProperties(InputStream is) {
        try {
            props = new Properties();
            props.load(is);
            return true;
        } catch (IOException ex) {
            Logger.getLogger(OrderObject.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public static Properties getProps() {
        return props;
    }
    
    public static Depot getDepot() {
        return depot;
    }

    public static void setDepot(Depot depot) {
        UtilsClientGFX.depot = depot;
    }
    
     public static Integer getIdDepot() {
        return idDepot;
    }

    public static void setIdDepot(Integer idDepot) {
        UtilsClientGFX.idDepot = idDepot;
    }
    
     /**
      * Plain BigDecimal text with no locale or currency sign, so 12.5 gives "12.5". Null gives
      * "0".
      */
     public static String formatMoney(BigDecimal amount){
        
        if(amount!=null){
        return amount.toString();
        }
         return "0";
    }
    
      /**
       * Formats with the default locale's currency format after converting to double. In a French
       * default locale the output is like "1 234,50 €", which getFromFormattedMoney can parse
       * back.
       */
      public static String formatLocalMoney(BigDecimal money){
      if(money==null){
          return "";
      }
      //Attention au localisation français.
      NumberFormat formatter = NumberFormat.getCurrencyInstance();
      return formatter.format(money.doubleValue());
    }
      
       public static String formatLocalMoney(String money){
        if(money==null){
          return "";
      }
        // Expects a plain decimal such as "1234.5". Formatted text like "12,50 €" throws
        // NumberFormatException to the caller.
        BigDecimal mBD=BigDecimal.valueOf(Double.parseDouble(money));
      NumberFormat formatter = NumberFormat.getCurrencyInstance();
       return formatter.format(mBD.doubleValue());
    }
    
       
       /**
        * No percent sign or locale handling; 5.5 gives "5.5". Null gives "0.00".
        */
       public static String formatLocalPourcent(BigDecimal taux){
      if(taux==null){
          return "0.00";
      }
      
      return taux.toString();
    }
       
   
     /**
      * Only one currency sign is removed, at the start or else at the end. Spaces go, and the last
      * ',' or '.' is the decimal mark, any other groups digits. For example, "12,50 €" parses as
      * 12.50, "1 234,50 €" and "1,234.50" as 1234.50. Null or unparsable input ends in the catch
      * and returns null.
      */
     public static BigDecimal getFromFormattedMoney(String money) {
        try {
            String amount = money;
            //format prend en charge le "$" ou le "€". On supprime en début ou en fin de chaine.
            if (money.startsWith("$") || money.startsWith("€")) {
                amount = money.substring(1);
            } else if (money.endsWith("$") || money.endsWith("€")) {
                amount = money.substring(0, money.length() - 1);
            }

            // Removes ordinary, no-break and narrow no-break spaces, which currency formatters may
            // emit as group separators.
            amount = amount.replaceAll("[\\s\\u00a0\\u202f]", "");
            int decimalMark = Math.max(amount.lastIndexOf(','), amount.lastIndexOf('.'));
            if (decimalMark >= 0) {
                // Example: "1.234,50" has its last mark at index 5, giving "1234" + "." + "50". A
                // lone separator is always taken as decimal, so "1,234" reads as 1.234.
                amount = amount.substring(0, decimalMark).replaceAll("[,.]", "") + "." + amount.substring(decimalMark + 1);
            }
            return new BigDecimal(amount);
        } catch (Exception ex) {
            Logger.getLogger(UtilsClientGFX.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
     
          /**
           * Parses the plain number only. "5%" or null ends in the catch and returns null after
           * logging.
           */
          public static BigDecimal getFromFormattedPourcent(String taux) {
        try {

           
            return new BigDecimal(taux);
        } catch (Exception ex) {
            Logger.getLogger(UtilsClientGFX.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
     
     
     /**
      * Prefixes are joined in order before value; ("Paris", "Ville: ") gives "Ville: Paris". A
      * null value gives "" with no prefixes.
      */
     public static String getNonNullString(String value,String... fieldsBefore){
      if(value!=null){
          StringBuffer newInfo=new StringBuffer();
            for(int i=0;i<fieldsBefore.length;i++){
                newInfo.append(fieldsBefore[i]);
            }
            newInfo.append(value);
         return newInfo.toString();   
      }
      return "";
    }
     
       /**
        * Null or non-numeric text makes parseInt throw NumberFormatException. It is caught here,
        * and the default is returned, or 0 when the default is null.
        */
       public static Integer getNonNullInteger(String value,Integer defaultValue){
           try {

            return Integer.parseInt(value);


        } catch (NumberFormatException e) {
            if(defaultValue!=null){
                return defaultValue;
            }
            else{
            return 0;
            }
        }
    }
       
         public static String getFormatLocalDate(java.util.Date date) {
        
        // Uses the default locale's default date style.
        DateFormat dateFormat = DateFormat.getDateInstance();
       return dateFormat.format(date);
    }
         
         /**
          * Fixed French placeholder for "none"; it is not read from any bundle.
          */
         public static String getLocalNoOne(){
             return "<<aucun>>";
         }

    /**
     * Null until setMainApplication is called. Callers reach frame loading and PDF display through
     * this reference.
     */
    public static IMainApp getMainApplication() {
        return mainApplication;
    }
         
         
         public static void setMainApplication(IMainApp aMainApplication) {
    UtilsClientGFX.mainApplication = aMainApplication;
  }
      
}
