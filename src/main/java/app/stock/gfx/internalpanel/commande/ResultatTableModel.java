/*
 * Presents the lines of a Commande as table rows whose columns come from EnumColonnesCommande, and
 * keeps running order totals beside them. setCommande resets the totals and replays each stored
 * line through doProcessAddLCR in loading mode. After that, edits through setValueAt, setArticle
 * and removeLigne adjust totalHt and mntTotalTaxLgCmd by the difference each change makes instead
 * of summing the lines again, then derive mntTaxCmd and totalTTC from them. After most total
 * changes, refreshTotalHt lets the subclass show the new figures. Most methods read commande
 * without a null check, so setCommande must run before rows are used.
 */
package app.stock.gfx.internalpanel.commande;

import app.main.UtilsClientGFX;
import app.services.StockService;
import app.services.TarifService;
import app.services.utils.CommonService;
import app.stock.gfx.internalpanel.commande.worker.ListArticlesWrk;
import app.stock.model.Article;
import app.stock.model.Commande;
import app.stock.model.Depot;
import app.stock.model.Lignecommande;
import app.stock.model.Model;
import app.stock.model.Specificationdetails;
import app.stock.model.Stock;
import app.stock.model.Tarif;
import app.stock.model.ext.LignecommandeFreeArt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import org.eclipse.persistence.indirection.IndirectList;

/**
 * Definit le model des ligne de commande. La mise a jour des totaux affiches
 * ({@link #refreshTotalHt()}) est laissee aux sous-classes.
 */
public abstract class ResultatTableModel extends AbstractTableModel {

    private static final Logger logger = Logger.getLogger(ResultatTableModel.class.getName());

    /**
     * Built in the constructor from the depot and the current EntityManagerFactory; getValueAt
     * uses it for the stock column and doProcessAddLCR uses tarifService for prices.
     */
    StockService stockService = null;
    TarifService tarifService = null;

    /**
     * Lines taken out through removeLigne, also when a model change replaces a line; setCommande
     * starts a new list and getLstLCDeleted hands it out.
     */
    IndirectList lstLCDeleted = new IndirectList();

    Commande commande;
    Depot depot;
    Integer idDepot;

    /**
     * Order tax: (totalHt + mntTotalTaxLgCmd) * txCmd / 100, so the order rate also applies to the
     * line taxes.
     */
    BigDecimal mntTaxCmd = BigDecimal.ZERO;
    BigDecimal txCmd = BigDecimal.ZERO;
    /**
     * Sum of nb * puhtcmd over the lines, kept up to date by difference on each edit.
     */
    BigDecimal totalHt = BigDecimal.ZERO;
    /**
     * Sum of the line taxes nb * puhtcmd * tx / 100.
     */
    BigDecimal mntTotalTaxLgCmd = BigDecimal.ZERO;
    /**
     * totalHt + mntTaxCmd only; getTotalTTC adds the line taxes on top.
     */
    BigDecimal totalTTC = BigDecimal.ZERO;
    int nbArticles = 0;

    public ResultatTableModel(Depot depot) {
        this.depot = depot;
        if (depot != null) {
            this.idDepot = depot.getIddepot();
        }
        this.stockService = new StockService(depot, CommonService.getCurrentEMF());
        this.tarifService = new TarifService(depot.getIddepot(), CommonService.getCurrentEMF());

    }

    @Override
    public int getColumnCount() {
        return EnumColonnesCommande.values().length;

    }

    /**
     * Reads by position from either an ArrayList or an IndirectList. A row at or past the end, or
     * no order, gives null; a collection of another type fails the cast, which is logged and also
     * gives null.
     */
    public Lignecommande getLC(Integer row) {
        try {
            if (commande == null || commande.getLignecommandeCollection() == null || row >= commande.getLignecommandeCollection().size()) {
                return null;
            }
            if (commande.getLignecommandeCollection() instanceof ArrayList) {
                return (Lignecommande) ((ArrayList) commande.getLignecommandeCollection()).get(row);
            }

            return ((IndirectList<Lignecommande>) commande.getLignecommandeCollection()).elementAt(row);
        } catch (ClassCastException e) {
            logger.log(Level.SEVERE, e.getMessage());

        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public Collection getLC() {
        if (commande.getLignecommandeCollection() == null) {
            commande.setLignecommandeCollection(new IndirectList(0));
        }
        return commande.getLignecommandeCollection();
    }

    @Override
    public int getRowCount() {
        return commande != null && commande.getLignecommandeCollection() != null ? commande.getLignecommandeCollection().size() : 0;
    }

    /**
     * Each cell read fetches the line and, when it has an article, that article's stock for this
     * depot. Any exception while building the value is logged at INFO and the cell shows empty.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            if (commande.getLignecommandeCollection() == null || rowIndex >= commande.getLignecommandeCollection().size()) {
                return null;
            }
            if (commande.getLignecommandeCollection().isEmpty()) {
                return null;
            }
            Lignecommande lc = getLC(rowIndex);
            Article article = null;
            Stock stock = null;
            if (lc != null && lc.getIdarticle() != null) {
                article = lc.getIdarticle();
                stock = this.stockService.getStock(idDepot, article.getIdarticle());
            }
            switch (EnumColonnesCommande.getItem(columnIndex)) {

                case KEY_CMD_LOGO:
                    return "-->°<--";

                case KEY_CMD_NOMMODEL:

                    // Free lines take the model stored on the line; regular lines take it from
                    // their article.
                    if (lc instanceof LignecommandeFreeArt) {
                        if (((LignecommandeFreeArt) lc).getModel() != null) {
                            return ((LignecommandeFreeArt) lc).getModel().getPublicValue();
                        }
                    } else if (article != null) {
                        return article.getIdmodel().getPublicValue();
                    }
                    return null;
                case KEY_CMD_CB:
                    if (article != null) {
                        return article.getCb();
                    }
                    return null;
                case KEY_CMD_REF:
                    if (article != null) {
                        return article.getRefe();
                    }
                    return null;
                case KEY_CMD_NOMART:
                    if (article != null) {
                        return ArticleForCommande.getCompleteStringName(article);
                    } else if (lc instanceof LignecommandeFreeArt) {
                        LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;
                        if (lcf.getModel() != null && lcf.getModel().isIsfreetext()) {
                            return (lcf).getFreeTextValue();
                        }
                    }
                    return null;
                case KEY_CMD_STOCK:
                    if (stock != null) {
                        return stock.getQtecourante().toString();
                    }
                    return null;
                case KEY_CMD_HTU:
                    if (lc != null && lc.getPuhtarticle() != null) {
                        return UtilsClientGFX.formatLocalMoney(lc.getPuhtarticle());
                    }
                    return null;
                case KEY_CMD_HTUCMD:
                    //HTU pour commande
                    if (lc != null && lc.getPuhtcmd() != null) {
                        return UtilsClientGFX.formatLocalMoney(lc.getPuhtcmd());
                    } else if (lc instanceof LignecommandeFreeArt) {
                        LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;
                        if (lcf.getModel() != null && lcf.getModel().isIsfreetext() && lc != null) {
                            return UtilsClientGFX.formatLocalMoney(lcf.getFreeHTUCmd());
                        }
                    }
                    return null;
                // A free line with a free-text model shows its own free rate; any other free line
                // shows its tax or 0.
                case KEY_CMD_TX:
                    if (lc instanceof LignecommandeFreeArt) {
                        LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;
                        if (lcf.getModel() != null && (lcf).getModel().isIsfreetext()) {
                            return UtilsClientGFX.formatLocalPourcent(lcf.getFreeTaxCmd());

                        } else if (lc != null && lc.getTx() != null) {
                            return UtilsClientGFX.formatLocalPourcent(lc.getTx());
                        } else {
                            return UtilsClientGFX.formatLocalPourcent(BigDecimal.ZERO);
                        }
                    } else if (lc.getTx() != null) {
                        return UtilsClientGFX.formatLocalPourcent(lc.getTx());
                    }
                    return null;
                case KEY_CMD_NBCMD:
                    if (lc != null && lc.getNb() != null) {
                        return lc.getNb();
                    }
                    return null;
                // Line total before tax, e.g. puhtcmd 12.50 with nb 3 gives 37.50.
                case KEY_CMD_TOTALHTU:
                    if (lc instanceof LignecommandeFreeArt) {
                        LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;
                        if (lcf != null && lcf.getNb() != null && lcf.getPuhtcmd()
                                != null) {
                            return UtilsClientGFX.formatLocalMoney((lcf).getPuhtcmd().multiply(lcf.getNbBigDecimal()));
                        }
                    } else if (lc != null && lc.getPuhtcmd() != null && lc.getNbBigDecimal() != null) {
                        return UtilsClientGFX.formatLocalMoney(lc.getPuhtcmd().multiply(lc.getNbBigDecimal()));
                    }
                    return null;
                case KEY_CMD_MNT_TX:

                    // Reading this cell writes a zero tax onto a line that has none, so later sums
                    // treat it as 0.
                    if (lc.getTx() == null) {
                        lc.setTx(BigDecimal.ZERO);
                    }
                    if (lc instanceof LignecommandeFreeArt) {
                        LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;
                        if (lcf != null && lcf.getNb() != null && lcf.getPuhtcmd()
                                != null && lc.getTx() != null) {
                            return UtilsClientGFX.formatLocalMoney(lcf.processMntTx());
                        }
                    } else if (lc != null && lc.getNb() != null && lc.getPuhtcmd()
                            != null && lc.getTx() != null) {
                        // Line tax = puhtcmd * nb * tx / 100, e.g. 12.50 * 3 * 20 / 100 = 7.50.
                        return UtilsClientGFX.formatLocalMoney(((lc.getPuhtcmd().multiply(lc.getNbBigDecimal())).multiply(lc.getTx())).divide(new BigDecimal("100")));
                    }
                    return null;

                // Line total with tax: for the line above, 37.50 + 7.50 = 45.00.
                case KEY_CMD_TTCMD:
                    if (lc instanceof LignecommandeFreeArt) {
                        LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;

                        if (lcf != null && lcf.getNb() != null && lcf.getPuhtcmd()
                                != null && lc.getTx() != null) {
                            return UtilsClientGFX.formatLocalMoney(lcf.processMntTx().add(lcf.getPuhtcmd().multiply(lcf.getNbBigDecimal())));
                        }
                    } else if (lc != null && lc.getNb() != null && lc.getPuhtcmd()
                            != null && lc.getTx() != null) {
                        BigDecimal mntTx = ((lc.getPuhtcmd().multiply(lc.getNbBigDecimal())).multiply(lc.getTx())).divide(new BigDecimal("100"));
                        return UtilsClientGFX.formatLocalMoney(mntTx.add(lc.getPuhtcmd().multiply(lc.getNbBigDecimal())));
                    }
                    return null;

                default:
                    return null;
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultatTableModel.class.getName()).log(Level.INFO, null, ex);
            return null;
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        super.setValueAt(aValue, rowIndex, columnIndex);
        if (aValue == null) {
            return;
        }
        if (getLC(rowIndex) == null) {

            add(new Lignecommande());

        }
        Lignecommande lc = this.getLC(rowIndex);
        LignecommandeFreeArt lcf = null;
        if (lc instanceof LignecommandeFreeArt) {
            lcf = (LignecommandeFreeArt) lc;
        }

        switch (EnumColonnesCommande.getItem(columnIndex)) {
            // Both branches replace the line at rowIndex with a new free line that carries the
            // chosen model. The previous line goes as a removed one does: out of the totals and,
            // stored, out of the order on save.
            case KEY_CMD_NOMMODEL:
                if (aValue instanceof Model && commande.getLignecommandeCollection() != null && rowIndex < commande.getLignecommandeCollection().size()) {

                    Model m = (Model) aValue;
                    removeLigne(rowIndex);
                    // held in place until the new line takes it
                    ((List) commande.getLignecommandeCollection()).add(rowIndex, lc);
                    if (m.isIsfreetext()) {

                        LignecommandeFreeArt nlcf = new LignecommandeFreeArt();
                        // The new free line starts with no price or count, so it adds nothing to
                        // the totals that removeLigne just reduced.
                        updateLigneCommandeValue(rowIndex, nlcf);
                        nlcf.setModel(m);
                        Lignecommande lc2 = (getLC(rowIndex));
                        if (!commande.getLignecommandeCollection().contains(lc2)) {
                            commande.getLignecommandeCollection().add(lc2);
                        }

                    } else {

                        LignecommandeFreeArt nlc = new LignecommandeFreeArt();
                        updateLigneCommandeValue(rowIndex, nlc);
                        nlc.setModel(m);

                    }
                }
                break;
            case KEY_CMD_REF:
                // Looks the entered reference up off the event thread; the first article found
                // goes on the line through setArticle. Empty text returns without effect.
                if (aValue != null && !(aValue.toString()).isEmpty()) {
                    new ListArticlesWrk(depot, CommonService.getCurrentEMF(), aValue.toString()) {
                        @Override
                        protected void done() {
                            try {
                                if (!get().isEmpty()) {
                                    setArticle(rowIndex, get().get(0));
                                    fireTableRowsUpdated(rowIndex, rowIndex);
                                }
                            } catch (Exception ex) {
                                logger.log(Level.INFO, null, ex);
                            }
                        }
                    }.execute();
                } else {
                    return;
                }
                break;
            case KEY_CMD_NOMART:
                // An article whose model is not free text goes through setArticle, so price, tax
                // and totals follow. A String on a regular line with an article becomes the
                // designation of the article's first free-text specification. On a free-text free
                // line it becomes the free text.
                if (aValue instanceof Article && !((Article) aValue).getIdmodel().isIsfreetext()) {

                    setArticle(rowIndex, (Article) aValue);

                } else if (aValue instanceof String && lcf == null && lc.getIdarticle() != null) {
                    // Transformation de la spec libre en DS !
                    for (Specificationdetails sd : lc.getIdarticle().getSpecificationdetailsCollection()) {
                        if (sd.getIdspecification().getIsfreetext()) {
                            sd.setDesignation((String) aValue);
                            break;
                        }
                    }
                } else if (aValue instanceof String && lcf != null && lcf.getModel() != null && lcf.getModel().isIsfreetext()) {
                    lcf.setFreeTextValue((String) aValue);
                }
                break;
            case KEY_CMD_HTUCMD:
                // Free-text free lines set their price through setFreeHTUCmd, other lines through
                // setPuhtcmd: both are the line's puhtcmd. The totals follow by difference.
                if (aValue instanceof BigDecimal && lc.getNb() != null) {
                    // Price change times count, e.g. old price 10, new 12, nb 3 gives diff 6:
                    // totalHt grows by 6 and, at tax 20, line taxes by 1.2. Without a count the
                    // totals are not touched.
                    BigDecimal diff = ((BigDecimal) aValue).subtract(lc.getPuhtcmd() != null ? lc.getPuhtcmd() : BigDecimal.ZERO).multiply(new BigDecimal(lc.getNb()));
                    this.totalHt = totalHt.add(diff);
                    if (lc.getTx() != null) {
                        this.mntTotalTaxLgCmd = mntTotalTaxLgCmd.add((lc.getTx().multiply(diff)).divide(new BigDecimal(100)));
                    }
                    mntTaxCmd = ((totalHt.add(mntTotalTaxLgCmd)).multiply(txCmd)).divide(new BigDecimal("100"));
                    totalTTC = totalHt.add(mntTaxCmd);
                }
                // The price itself is stored whether or not a count exists.
                if (aValue instanceof BigDecimal && lcf != null && lcf.getModel() != null && lcf.getModel().isIsfreetext()) {
                    lcf.setFreeHTUCmd((BigDecimal) aValue);
                    refreshTotalHt();

                } else if (aValue instanceof BigDecimal && lc != null) {
                    lc.setPuhtcmd((BigDecimal) aValue);
                    refreshTotalHt();
                }
                break;
            case KEY_CMD_TX:

                // A regular line takes the rate only when it has an article with a model. The line
                // taxes follow by difference.
                BigDecimal oldTx = lc.getTx() != null ? lc.getTx() : BigDecimal.ZERO;
                if (aValue instanceof BigDecimal && lcf != null && lcf.getModel() != null && lcf.getModel().isIsfreetext()) {
                    lcf.setFreeTaxCmd((BigDecimal) aValue);
                } else if (aValue instanceof BigDecimal && lc != null && lc.getIdarticle() != null && lc.getIdarticle().getIdmodel() != null) {
                    lc.setTx((BigDecimal) aValue);
                }
                if (lc.getTx() != null && lc.getPuhtcmd() != null && lc.getNb() != null) {
                    this.mntTotalTaxLgCmd = mntTotalTaxLgCmd.add(((lc.getTx().subtract(oldTx)).multiply(lc.getPuhtcmd().multiply(new BigDecimal(lc.getNb())))).divide(new BigDecimal(100)));
                    mntTaxCmd = ((totalHt.add(mntTotalTaxLgCmd)).multiply(txCmd)).divide(new BigDecimal("100"));
                    totalTTC = totalHt.add(mntTaxCmd);
                    refreshTotalHt();
                }
                break;
            case KEY_CMD_NBCMD:
                // The count arrives as text. The same count returns early; text that is not a
                // number sets the count to 0 and returns without updating the totals.
                try {
                    Integer oldNb = lc.getNb();
                    if (oldNb == null) {
                        oldNb = 0;
                    }
                    Integer newValue = Integer.parseInt((String) aValue);
                    if (oldNb.equals(newValue)) {
                        return;
                    }
                    lc.setNb(newValue);
                    // With puhtcmd 5 and a count going from 2 to 4, totalHt loses 10 here and
                    // gains 20 below; at tax 20 the line taxes lose 2 and gain 4.
                    if (oldNb != null && lc.getPuhtcmd() != null) {
                        //on substrait ancien montant
                        BigDecimal oldMontant = lc.getPuhtcmd().multiply(new BigDecimal(oldNb));
                        this.totalHt = totalHt.subtract(oldMontant);

                        //on substrait ancien montant taxe
                        if (lc.getTx() != null) {
                            BigDecimal oldMnt = ((lc.getTx().multiply(lc.getPuhtcmd().multiply(new BigDecimal(oldNb)))).divide(new BigDecimal(100)));
                            this.mntTotalTaxLgCmd = mntTotalTaxLgCmd.subtract(oldMnt);

                            BigDecimal mnt = ((lc.getTx().multiply(lc.getPuhtcmd().multiply(new BigDecimal(lc.getNb())))).divide(new BigDecimal(100)));
                            this.mntTotalTaxLgCmd = mntTotalTaxLgCmd.add(mnt);

                        }

                    }
                    // refreshTotalHt only runs when the line has a price.
                    if (lc.getPuhtcmd() != null) {
                        BigDecimal newMontant = lc.getPuhtcmd().multiply(new BigDecimal(newValue));
                        this.totalHt = totalHt.add(newMontant);

                        this.mntTaxCmd = (totalHt.add(mntTotalTaxLgCmd).multiply(txCmd)).divide(new BigDecimal("100"));
                        this.totalTTC = mntTaxCmd.add(totalHt);
                        refreshTotalHt();
                    }
                } catch (NumberFormatException e) {
                    lc.setNb(0);
                    return;
                }
                break;
        }

    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Editability is fixed per column by the enum and does not depend on the row.
        return EnumColonnesCommande.getItem(columnIndex).isEditable();
    }

    @Override
    public String getColumnName(int column) {
        // The enum holds a message key, turned into text for the current locale.
        return UtilsClientGFX.getLocaleMessage(EnumColonnesCommande.getItem(column).getKey());
    }

    /**
     * Retourn les lignes de commandes qui ont un model libre editer mais pas
     * encore d'ID
     */
    public List<LignecommandeFreeArt> getListOfNewModel() {
        IndirectList lst = new IndirectList();
        for (Lignecommande lc : commande.getLignecommandeCollection()) {
            if (lc instanceof LignecommandeFreeArt) {
                LignecommandeFreeArt lcf = (LignecommandeFreeArt) lc;
                if (lcf != null && lcf.getModel() != null && lcf.getModel().isIsfreetext() && !lcf.getFreeTextValue().isEmpty() && lcf.getLignecommandePK() == null) {
                    lst.add(lcf);
                }
            }
        }
        return lst;
    }

    @SuppressWarnings("unchecked")
    private void updateLigneCommandeValue(Integer row, Lignecommande lc) {
        if (commande.getLignecommandeCollection() instanceof IndirectList) {
            IndirectList<Lignecommande> list = (IndirectList<Lignecommande>) commande.getLignecommandeCollection();
            list.set(row, lc);
        } else if (commande.getLignecommandeCollection() instanceof ArrayList) {
            ((ArrayList<Lignecommande>) commande.getLignecommandeCollection()).set(row, lc);
        }
    }

    /**
     * Only links the article: price, tax and totals are not updated, unlike setArticle.
     */
    public void updateArticle(Integer indexInTab, Lignecommande lc, Article article) {
        lc.setIdarticle(article);
    }

    /**
     * PRECONDITION: article != null ******
     */
    public void setArticle(int rowIndex, Article article) {
        if (getLC(rowIndex) == null) {

            getLC().add(new Lignecommande());
        }
        Lignecommande lc = getLC(rowIndex);

        doProcessAddLCR(lc, article, false);

    }

    /**
     * In loading mode the line is left as stored and only its amount and tax are added to the
     * totals. Otherwise the line's current amount and tax come off, the article, price, tax and a
     * count of 1 go on, and the new amount and tax are added back. In both modes the order tax and
     * totalTTC are then derived again.
     */
    private void doProcessAddLCR(final Lignecommande lc, final Article article, boolean loadingMode) {

        if (article == null) {
            return;
        }
        logger.logp(Level.FINEST, ResultatTableModel.class.getName(), "doProcessAddLCR", lc.toString() + " " + article.toString());
        boolean totalHtEdited = false;
        // The old amount's tax is taken at the line's rate before the model's preferred tax.
        BigDecimal oldTx = lc.getTx();

        // The model's preferred tax is set first; the tarif's sale tax further down replaces it
        // when the tarif has one.
        if (!loadingMode && (article) != null && article.getIdmodel().getIdpreferedtax() != null) {
            lc.setTx(article.getIdmodel().getIdpreferedtax().getValeur());
        }

        //on substrait ancien montant si nbCMD existe (ou on l'ajoute en loading mode)
        if (lc != null && lc.getNb() != null && lc.getPuhtcmd() != null) {
            // In editing mode the old amount comes off only while totalHt is above zero, whereas
            // its tax at oldTx comes off whenever oldTx is set.
            if (!loadingMode && totalHt.compareTo(BigDecimal.ZERO) > 0) {
                totalHt = totalHt.subtract(new BigDecimal(lc.getNb()).multiply(lc.getPuhtcmd()));
            } else if (loadingMode) {
                totalHt = totalHt.add(new BigDecimal(lc.getNb()).multiply(lc.getPuhtcmd()));
            }

            totalHtEdited = true;

            if (oldTx != null && !loadingMode) {
                mntTotalTaxLgCmd = mntTotalTaxLgCmd.subtract(((oldTx.multiply(lc.getPuhtcmd().multiply(new BigDecimal(lc.getNb())))).divide(new BigDecimal(100))));
            } else if (lc.getTx() != null && loadingMode) {
                mntTotalTaxLgCmd = mntTotalTaxLgCmd.add(((lc.getTx().multiply(lc.getPuhtcmd().multiply(new BigDecimal(lc.getNb())))).divide(new BigDecimal(100))));
            }

        }
        if (!loadingMode) {
            lc.setIdarticle(article);
        }

        // Looked up in both modes, though only editing mode uses the result. E.g. a line of 2 at
        // 10 with tax 20 and a tarif of 15 with tax 10: totalHt goes -20 then +15, line taxes -4
        // then +1.5.
        Tarif tarif = this.tarifService.getTarif(idDepot, article.getIdarticle());
        // Without a tarif, price, tax and count stay as they were, and so their amount is added
        // back as well. In loading mode neither block runs.
        if (tarif != null && !loadingMode) {
            lc.setPuhtarticle(tarif.getPuaht());
            lc.setPuhtcmd(tarif.getPuvht());
            //on initialise les tx de vente en meme temps
            if (!loadingMode) {
                if (tarif.getIdtaxvente() != null) {
                    lc.setTx(tarif.getIdtaxvente().getValeur());
                }
                lc.setNb(1);
            }
        }
        // The new amount is added whenever a count exists, including when no tarif was found and
        // the old price and count remain.
        if (!loadingMode && lc.getNb() != null) {
            //on ajoute le nouveau montant si NBCMD + puhtcmd actuels
            if (lc.getPuhtcmd() != null) {
                this.totalHt = totalHt.add(new BigDecimal(lc.getNb()).multiply(lc.getPuhtcmd()));
            }
            if (lc.getTx() != null && lc.getNb() != null && lc.getPuhtcmd() != null && !loadingMode) {
                BigDecimal mnt = ((lc.getTx().multiply(lc.getPuhtcmd().multiply(new BigDecimal(lc.getNb())))).divide(new BigDecimal(100)));
                this.mntTotalTaxLgCmd = mntTotalTaxLgCmd.add(mnt);
            }
            totalHtEdited = true;
        }

        /*
         On calcule le montant de la taxe de commande et le montant TTC
         */
        mntTaxCmd = ((totalHt.add(mntTotalTaxLgCmd)).multiply(txCmd)).divide(new BigDecimal("100"));
        totalTTC = totalHt.add(mntTaxCmd);
        if (!loadingMode && totalHtEdited) {
            refreshTotalHt();
        }
    }

    public Article getArticle(int rowIndex) {
        // Indices outside the list give null instead of an exception.
        if (rowIndex > -1 && rowIndex < commande.getLignecommandeCollection().size()) {
            return getLC(rowIndex).getIdarticle();
        } else {
            return null;
        }
    }

    /**
     * Appends lines without touching the totals; setCommande or later edits are what bring amounts
     * into them.
     */
    public void addAll(List<Lignecommande> lst) {

        commande.getLignecommandeCollection().addAll(lst);
        logger.log(Level.INFO, "addAll: nbItem:{0}", (lst == null ? "null" : lst.size()));

    }

    /**
     * Creates the list when missing and appends without updating the totals.
     */
    public void add(Lignecommande lc) {
        if (commande.getLignecommandeCollection() == null) {
            commande.setLignecommandeCollection(new IndirectList());
        }
        commande.getLignecommandeCollection().add(lc);
        logger.log(Level.INFO, "add: {0}", (lc == null ? "" : lc.toString()));

    }

    /**
     * Appends a blank line, which has no price or count and so nothing to add to the totals.
     */
    public void addNewLigne() {
        Lignecommande lc = new Lignecommande();
        if (commande.getLignecommandeCollection() == null) {
            commande.setLignecommandeCollection(new IndirectList());
        }
        commande.getLignecommandeCollection().add(lc);
        logger.log(Level.INFO, "addNewLigne");

    }

    /**
     * A line with price and count is taken out of totalHt and of the line taxes, e.g. 3 at 10 with
     * tax 20 removes 30 and 6, then the order tax and totalTTC are derived again. The line is
     * recorded in lstLCDeleted before it leaves the list.
     */
    public void removeLigne(int row) {
        Integer oldnb = this.getLC(row).getNb();
        BigDecimal oldPuht = this.getLC(row).getPuhtcmd();
        Lignecommande lc = this.getLC(row);
        if (oldPuht != null && oldnb != null) {
            this.totalHt = totalHt.subtract(new BigDecimal(oldnb).multiply(oldPuht));
            if (lc.getTx() != null) {
                mntTotalTaxLgCmd = mntTotalTaxLgCmd.subtract(((lc.getTx().multiply(lc.getPuhtcmd().multiply(new BigDecimal(lc.getNb())))).divide(new BigDecimal(100))));

            }
            mntTaxCmd = ((totalHt.add(mntTotalTaxLgCmd)).multiply(txCmd)).divide(new BigDecimal("100"));
            totalTTC = totalHt.add(mntTaxCmd);
            this.refreshTotalHt();
        }
        logger.log(Level.INFO, "removeLigne:{0}", (lc == null ? "" : lc.toString()));
        lstLCDeleted.add(lc);
        // By position: new lines (no key yet) are all equal to one another.
        ((List) commande.getLignecommandeCollection()).remove(row);
    }

    public BigDecimal getTotalHt() {
        return this.totalHt;
    }

    /**
     * Je ne renvoi pas le totale staandard TTC mais plustot: le mnt TTC
     * incluant le montant des taxes des lignes
     */
    public BigDecimal getTotalTTC() {
        // Adds the line taxes that totalTTC leaves out and returns a new object. With HT 100, line
        // taxes 20 and order rate 5 this gives 106 + 20 = 126.
        return new BigDecimal(totalTTC.toString()).add(this.mntTotalTaxLgCmd);
    }

    public BigDecimal getMntTotalTaxLgCmd() {
        return mntTotalTaxLgCmd;

    }

    public BigDecimal getTxCmd() {
        return this.txCmd;
    }

    /**
     * Stores the rate on the order as well, then derives the order tax again: HT 100, line taxes
     * 20 and rate 5 give mntTaxCmd 6 and totalTTC 106.
     */
    public void setTxCmd(BigDecimal taxCommande) {
        this.txCmd = taxCommande;
        this.commande.setTx(taxCommande);
        this.mntTaxCmd = ((totalHt.add(mntTotalTaxLgCmd)).multiply(txCmd)).divide(new BigDecimal("100"));
        this.totalTTC = totalHt.add(mntTaxCmd);
        this.refreshTotalHt();

    }

    public BigDecimal getMntTaxCmd() {
        return mntTaxCmd;
    }

    public Commande getCommande() {

        return commande;
    }

    /**
     * Starts the totals from zero and takes the order's own rate, or 0 when it has none. Each
     * stored line is replayed in loading mode, so totals match the lines as saved without changing
     * them.
     */
    public void setCommande(Commande commande) {
        this.commande = commande;
        this.lstLCDeleted = new IndirectList();
        if (commande.getTx() != null) {
            this.txCmd = commande.getTx();
        } else {
            this.txCmd = BigDecimal.ZERO;
        }
        this.mntTaxCmd = BigDecimal.ZERO;
        this.totalHt = BigDecimal.ZERO;
        this.mntTotalTaxLgCmd = BigDecimal.ZERO;
        this.totalTTC = BigDecimal.ZERO;
        if (commande.getLignecommandeCollection() != null) {
            for (Lignecommande lc : commande.getLignecommandeCollection()) {
                this.doProcessAddLCR(lc, lc.getIdarticle(), true);

            }
        }

        this.refreshTotalHt();
    }

    public List<Lignecommande> getLstLCDeleted() {
        return this.lstLCDeleted;
    }

    public void setDateEchance(Date date) {
    }

    public void setDateSolde(Date date) {
    }

    /**
     * Called after total changes so the subclass can show totalHt, the taxes and the TTC amount.
     */
    public abstract void refreshTotalHt();

}
