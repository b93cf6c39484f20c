/*
 * String keys for status and dialog messages, looked up through the UtilsClientGFX functional
 * bundle by getFoncMessage and addStatusCommentWithKey. The lookup uses the constant's value, not
 * its Java name. So the bundle entry has to match the value: ERR_MODEL_EMPTY needs an entry
 * "ERR_MODEL_IS_EMPTY", and ERR_UNP_EXP needs "ERR_GENERAL_EXP". Renaming a constant is harmless,
 * but changing a value breaks the lookup unless the bundle changes too.
 */
package app.main;

/**
 * Tout ce qui doit être traduire à faire comme ceci.. dans des messageBundle..ect.. à suivre...
 *
 */
public final class ConstFuncMessage {

    /**
     * No instances are needed, because every member is a static constant.
     */
    private ConstFuncMessage() {
    }
    //Message divers
    public static final String OK_MODEL_DEL = "OK_MODEL_DEL";
    public static final String OK_MODEL_CREATED = "OK_MODEL_CREATED";
    public static final String OK_MODEL_EDITED = "OK_MODEL_EDITED";
    public static final String OK_ARTICLE_CREATED = "OK_ARTICLE_CREATED";
    public static final String OK_ARTICLE_EDITED = "OK_ARTICLE_EDITED";
    // Message d'erreurs
    public static final String ERR_MODEL_EMPTY = "ERR_MODEL_IS_EMPTY";
    /**
     * The value spells MODELE while the model-related keys above use MODEL. Bundle entries must
     * follow the value exactly.
     */
    public static final String ERR_MODELE_RECORD = "ERR_MODELE_RECORD";
    public static final String ERR_ARTICLE_CREATED = "ERR_ARTICLE_CREATED";

    //Les messages d'information lors du LOAD
    public static final String ERR_RECORDED = "ERR_RECORDED";
    public static final String OK_RECORED = "OK_RECORED";
    public static final String OK_LOADED = "OK_LOADED";
    public static final String ERR_LOADED = "ERR_LOADED";

    //specification
    public static final String ERR_SPECIFICATION_RECORD = "ERR_SPECIFICATION_RECORD";
    public static final String OK_SPECIFICATION_RECORD = "OK_SPECIFICATION_RECORD";

    public static final String ERR_PROPERTY_RECORD = "ERR_PROPERTY_RECORD";
    public static final String OK_PROPERTY_RECORD = "OK_PROPERTY_RECORD";

    //the rest
    public static final String OK_REMOVE = "OK_REMOVE";
    public static final String ERR_REMOVE = "ERR_REMOVE";

    //DIALOGUE
    public static final String DIALOG_CONFIRM_TITLE = "DIALOG_CONFIRM_TITLE";
    /**
     * Key for the dialog text shown around relaunching after a restore. The value is spelled
     * RESTOR and must match the bundle entry as written.
     */
    public static final String DIALOG_SYSTEM_RELAUNCH_AFTER_RESTOR = "DIALOG_SYSTEM_RELAUNCH_AFTER_RESTOR";
    
    //COMMANDES
    public static final String ERR_COMMANDE_SAVED = "ERR_COMMANDE_SAVED";
    public static final String COMMANDE_SAVED_OK = "COMMANDE_SAVED_OK";
    
    /**
     * Holds literal French text rather than a key. If it were passed to a bundle lookup, the
     * bundle would need an entry named "Commande".
     */
    public static final String COMMANDE_TITLE = "Commande";
    
    //constantes
    public static final String ERR_VALIDATE_COMMANDE = "ERR_VALIDATE_COMMANDE";
    /**
     * This constant and ERR_VALIDATE_COMMANDE are keys for the outcome of validating a commande.
     */
    public static final String OK_VALIDATE_COMMANDE = "OK_VALIDATE_COMMANDE";
    
    //facture
    public static final String ERR_FACTURE_SAVED = "ERR_FACTURE_SAVED";
    public static final String OK_FACTURE_SAVED = "OK_FACTURE_SAVED";
    
    //Gestion modèle
    public static final String MODELE_CREATION_TITLE ="frame_GestionModele";
    
    //ERREUR
    public static final String ERR_UNP_EXP ="ERR_GENERAL_EXP";
    //ERREUR PARTICULIER
     public static final String ERR_DELETE_EXIST_ORPHAN ="ERR_DELETE_EXIST_ORPHAN";
     //<genericItem>. <genericLot>
     public static final String ERR_DELETE_ITEM_NOEXIST ="ERR_DELETE_ITEM_NOEXIST";

    //DEPOT
     public static final String ERR_DEPOT_SAVED ="ERR_DEPOT_SAVE";
     /**
      * The value ends in SAVE, not SAVED, as does ERR_DEPOT_SAVED. The bundle entries must use
      * that spelling.
      */
     public static final String OK_DEPOT_SAVED ="OK_DEPOT_SAVE";
    
}
