/*
 * Holds the rows of an article search, each either a Model or an Article, and turns them into
 * table cells. An article row shows its reference, model name, barcode, buying and selling prices
 * and current stock for the depot given at construction. A model row shows only its designation
 * and the stock total set through setLstStockForModel. refreshIdArticle and setValueAt replace
 * rows in place, and getCommonEntitie hands back the entity behind a row.
 */
package app.stock.gfx.internalpanel.lookingArticles;

import app.main.UtilsClientGFX;
import app.services.ArticleService;
import app.stock.model.Article;
import app.stock.model.CommonEntities;
import app.stock.model.Depot;
import app.stock.model.Model;
import app.stock.model.Stock;
import app.stock.model.Tarif;
import app.stock.model.exchange.StockForModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The search results: articles and models, one per row, with their price and stock in the depot
 * (a model's stock is the sum over its articles). Column 6 is not shown: it gives the row's entity.
 */
public class ResultatTableModel extends AbstractTableModel {

    /**
     * Each entry is a language-bundle key that getColumnName turns into a header; the array's
     * length gives the six visible columns, indexes 0 to 5, that getValueAt switches on.
     */
    private static final String[] COLUMNS = {"KEY_CMD_REF", "KEY_CMD_NOMMODEL", "KEY_CMD_CB", "price_puaht", "price_puvht", "KEY_CMD_STOCK"};
    /**
     * The constructor keeps the list it is given, so rows added or replaced here are also seen by
     * the caller holding it, and the other way round.
     */
    private final List<CommonEntities> lst;
    private final Depot depot;
    // stock courant par identifiant de modèle
    private final Map<Integer, Long> mapStockForModel = new HashMap<>();

    public ResultatTableModel(List<CommonEntities> lst, Depot depot) {
        this.lst = lst;
        this.depot = depot;
    }

    public void addAll(List<CommonEntities> lstAdd) {
        lst.addAll(lstAdd);
    }

    public void setLstStockForModel(List<StockForModel> lstStockForModel) {
        for (StockForModel s : lstStockForModel) {
            // A model id given twice keeps its last quantity; entries from earlier calls stay
            // unless overwritten, and no table event is fired.
            mapStockForModel.put(s.getIdmodel(), s.getQtecourante());
        }
    }

    /**
     * Reads the article rows again, with their price and stock.
     */
    public void refreshIdArticle(ArticleService articleService) {
        for (int i = 0; i < lst.size(); i++) {
            if (lst.get(i) instanceof Article) {
                Article article = articleService.findArticle(((Article) lst.get(i)).getIdarticle());
                // An article that is no longer found leaves its old row in place.
                if (article != null) {
                    lst.set(i, article);
                }
            }
        }
    }

    public CommonEntities getCommonEntitie(int row) {
        return lst.get(row);
    }

    @Override
    public int getRowCount() {
        return lst.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return UtilsClientGFX.getLocaleMessage(COLUMNS[column]);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        CommonEntities entitie = lst.get(rowIndex);
        // Checked before the type split, so the entity comes back for model and article rows
        // alike.
        if (columnIndex == LookingArticle.NUM_COL_ARTICLE) {
            return entitie;
        }
        if (entitie instanceof Model) {
            Model model = (Model) entitie;
            switch (columnIndex) {
                case 1:
                    return model.getDesignation();
                case 5:
                    // Null when no quantity was set for this model id.
                    return mapStockForModel.get(model.getIdmodel());
                default:
                    return null;
            }
        }
        // Any row that is not a model is taken as an article; another entity type fails this cast.
        Article article = (Article) entitie;
        Tarif tarif = article.getSpecificTarif(depot.getIddepot());
        Stock stock = article.getSpecificStock(depot.getIddepot());
        switch (columnIndex) {
            case 0:
                return article.getRefe();
            case 1:
                return article.getIdmodel() == null ? null : article.getIdmodel().getDesignation();
            case 2:
                return article.getCb();
            case 3:
                // Null when the depot has no tarif for this article or the price is unset;
                // otherwise the amount is formatted as local money.
                return tarif == null || tarif.getPuaht() == null ? null : UtilsClientGFX.formatLocalMoney(tarif.getPuaht());
            case 4:
                return tarif == null || tarif.getPuvht() == null ? null : UtilsClientGFX.formatLocalMoney(tarif.getPuvht());
            // Column 5, the article's current stock in the depot, which is null when it has no
            // stock there.
            default:
                return stock == null ? null : stock.getQtecourante();
        }
    }

    /**
     * Puts the edited article in place of the row's entity, whatever the column.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        // The value must be a CommonEntities, or the cast throws.
        lst.set(row, (CommonEntities) value);
        fireTableRowsUpdated(row, row);
    }
}
