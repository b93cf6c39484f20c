package app.stock.gfx.internalpanel.lookingArticles;

import app.services.ArticleService;
import app.stock.model.CommonEntities;
import app.stock.model.Depot;
import app.stock.model.exchange.StockForModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Placeholder until the search screen's table model is written.
 */
public class ResultatTableModel extends AbstractTableModel {

    private final List<CommonEntities> lst;

    public ResultatTableModel(List<CommonEntities> lst, Depot depot) {
        this.lst = lst;
    }

    public void addAll(List<CommonEntities> lstAdd) {
        lst.addAll(lstAdd);
    }

    public void setLstStockForModel(List<StockForModel> lstStockForModel) {
    }

    public void refreshIdArticle(ArticleService articleService) {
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
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return lst.get(rowIndex).getPublicValue();
    }
}
