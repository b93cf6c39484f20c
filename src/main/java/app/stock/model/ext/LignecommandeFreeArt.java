package app.stock.model.ext;

import java.math.BigDecimal;

import app.stock.model.Lignecommande;
import app.stock.model.Model;

/**
 * An order line chosen by model, not by article: a free-text model carries its own text; its unit
 * price and tax rate are the line's own. Not an entity; it is not stored as such.
 */
public class LignecommandeFreeArt extends Lignecommande {

    private static final long serialVersionUID = 1L;
    private Model model;
    private String freeTextValue = "";

    public LignecommandeFreeArt() {
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public String getFreeTextValue() {
        return freeTextValue;
    }

    public void setFreeTextValue(String freeTextValue) {
        this.freeTextValue = freeTextValue;
    }

    public BigDecimal getFreeHTUCmd() {
        return getPuhtcmd();
    }

    public void setFreeHTUCmd(BigDecimal freeHTUCmd) {
        setPuhtcmd(freeHTUCmd);
    }

    public BigDecimal getFreeTaxCmd() {
        return getTx();
    }

    public void setFreeTaxCmd(BigDecimal freeTaxCmd) {
        setTx(freeTaxCmd);
    }

    /**
     * Tax amount of the line: unit price * count * rate / 100, as for a regular line.
     * A missing value counts as zero.
     */
    public BigDecimal processMntTx() {
        BigDecimal htu = getPuhtcmd() != null ? getPuhtcmd() : BigDecimal.ZERO;
        BigDecimal nb = getNb() != null ? new BigDecimal(getNb()) : BigDecimal.ZERO;
        BigDecimal tx = getTx() != null ? getTx() : BigDecimal.ZERO;
        return ((htu.multiply(nb)).multiply(tx)).divide(new BigDecimal("100"));
    }

}
