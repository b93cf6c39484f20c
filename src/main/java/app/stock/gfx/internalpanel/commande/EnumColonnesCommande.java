/*
 * Lists the columns of the order-line table in display order, each with an index, a key string and
 * whether it may be edited. The cell editor maps a column number to its constant to choose an
 * editor.
 */
package app.stock.gfx.internalpanel.commande;

enum EnumColonnesCommande {
    KEY_CMD_LOGO    (0,"KEY_CMD_LOGO", false),
    KEY_CMD_NOMMODEL(1,"KEY_CMD_NOMMODEL", true),
    KEY_CMD_NOMART(2,"KEY_CMD_NOMART", true),
    KEY_CMD_CB(3,"KEY_CMD_CB", true),
    KEY_CMD_REF(4,"KEY_CMD_REF", true),
    KEY_CMD_STOCK(5,"KEY_CMD_STOCK", false),
    KEY_CMD_HTU(6,"KEY_CMD_HTU", false),
    KEY_CMD_HTUCMD(7,"KEY_CMD_HTUCMD", true),
    KEY_CMD_TX(8,"KEY_CMD_TX", true),
    KEY_CMD_NBCMD(9,"KEY_CMD_NBCMD", true),
    KEY_CMD_TOTALHTU(10,"KEY_CMD_TOTALHTU", false),
    KEY_CMD_MNT_TX(11,"KEY_CMD_MNT_TX", false),
    KEY_CMD_TTCMD(12, "KEY_CMD_TTCMD",false) ;

    private int index  = 0 ;
    private String key = null;
    private boolean editable = false ;

    EnumColonnesCommande(int index, String key, Boolean editable) {
        this.index = index ;
        this.key = key;
        this.editable = editable ;
    }

    /**
     * Returns the column at the given position.
     */
    public static EnumColonnesCommande getItem(int i) {
        // The lookup uses declaration order, not the index field. The two agree because the
        // indexes 0 to 12 are declared in sequence. A number outside 0 to 12 throws
        // ArrayIndexOutOfBoundsException.
        EnumColonnesCommande[] tab = EnumColonnesCommande.values() ;
        return tab[i] ;
    }

    public boolean isEditable() {
        return editable;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }
}
