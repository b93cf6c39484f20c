package app.stock.model.ext;

import java.math.BigDecimal;

import app.stock.model.Lignecommande;
import app.stock.model.Model;

/**
 * An order line chosen by model, not by article: a free-text model carries its own text, unit
 * price and tax rate. Not an entity; it is not stored as such.
 */
public class LignecommandeFreeArt extends Lignecommande {

    private static final long serialVersionUID = 1L;
    private Model model;
    private String freeTextValue = "";
    private BigDecimal freeHTUCmd;
    private BigDecimal freeTaxCmd;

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
        return freeHTUCmd;
    }

    public void setFreeHTUCmd(BigDecimal freeHTUCmd) {
        this.freeHTUCmd = freeHTUCmd;
    }

    public BigDecimal getFreeTaxCmd() {
        return freeTaxCmd;
    }

    public void setFreeTaxCmd(BigDecimal freeTaxCmd) {
        this.freeTaxCmd = freeTaxCmd;
    }

    /**
     * Tax amount of the line: free unit price * count * free rate / 100, as for a regular line.
     * A missing value counts as zero.
     */
    public BigDecimal processMntTx() {
        BigDecimal htu = freeHTUCmd != null ? freeHTUCmd : BigDecimal.ZERO;
        BigDecimal nb = getNb() != null ? new BigDecimal(getNb()) : BigDecimal.ZERO;
        BigDecimal tx = freeTaxCmd != null ? freeTaxCmd : BigDecimal.ZERO;
        return ((htu.multiply(nb)).multiply(tx)).divide(new BigDecimal("100"));
    }

}
