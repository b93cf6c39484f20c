package app.stock.gfx.internalpanel.commande;

import app.stock.model.Lignecommande;
import app.stock.model.Model;

import java.math.BigDecimal;

/**
 * Wraps a <code>Lignecommande</code> for rendering, with an optional model
 * and free text label for free articles.
 * 
 */
public class LigneCommandeToRender {

    Lignecommande lc = null;
    private Model model = null;
    private static int lastIdNewArticle = 0;
    private int idNewArticle = 0;
    private String freeTextValue;

    public LigneCommandeToRender() {
        lc = new Lignecommande();
        // A new line starts with a quantity of zero.
        lc.setNb(0);
    }

    public LigneCommandeToRender(Lignecommande lc) {
        this.lc = lc;
    }

    public String getNomArticle() {
        // The article's name takes precedence. The free text is used only when there is no article
        // and the model is free-text. Otherwise the name is empty.
        if (lc != null && lc.getIdarticle() != null) {
            return lc.getIdarticle().getPublicValue();
        } else if (model != null && model.isIsfreetext()) {
            return freeTextValue;
        }

        return "";
    }
    private String specsDetails = null;

    public String getSpecDetails() {
        // Always resets to empty. Until this is called, toString shows specsDetails as null.
        specsDetails = "";
        return specsDetails;
    }

    public Lignecommande getLc() {
        return lc;
    }

    public void setLc(Lignecommande lc) {
        this.lc = lc;
    }

    public Model getModel() {
        return model;
    }

    /**
     * To affect to null the article to new lc for free article.
     */
    public void setModel(Model model) {
        // Replaces the current line, discarding its article, price and tax, with a new line whose
        // quantity is zero.
        this.model = model;
        lc = new Lignecommande();
        lc.setNb(0);

    }

    /**
     * If model is freeArticle, contain the label.
     * 
     * @return
     */
    public String getFreeTextValue() {
        return freeTextValue;
    }

    /**
     * If model is freeArticle, the label.
     * 
     * @param freeTextValue
     */
    public void setFreeTextValue(String freeTextValue) {
        this.freeTextValue = freeTextValue;
    }

    /**
     * If model is freeArticle, commande HTU.
     */
    public BigDecimal getFreeHTUCmd() {
        return lc.getPuhtcmd();
    }

    /**
     * If model is freeArticle, commande HTU.
     */
    public void setFreeHTUCmd(BigDecimal freeHTUCmd) {
        lc.setPuhtcmd(freeHTUCmd);
    }

    /**
     * If model is freeArticle, commande tax.
     */
    public BigDecimal getFreeTaxCmd() {
        return lc.getTx();
    }

    /**
     * If model is freeArticle, commande tax.
     */
    public void setFreeTaxCmd(BigDecimal freeTaxCmd) {
        lc.setTx(freeTaxCmd);
    }

    /**
     * Tax amount: unit price times quantity times tax rate percent.
     */
    public BigDecimal processMntTx() {
        // A null tax gives zero. A null unit price is not checked and throws NullPointerException.
        if (lc.getTx() == null) {
            return BigDecimal.ZERO;
        }
        // E.g. price 10, quantity 3, tax 20 gives 10 × 3 × 20 / 100 = 6. Dividing by 100 always
        // terminates, so divide without a scale cannot throw.
        return getLc().getPuhtcmd().multiply(getLc().getNbBigDecimal()).multiply(lc.getTx()).divide(new BigDecimal("100"));
    }

    @Override
    public String toString() {
        return "LigneCommandeToRender{" + "lc=" + (lc == null ? "" : lc.toString() )  + ", specsDetails=" + specsDetails + '}';
    }
}
