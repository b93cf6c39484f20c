package app.stock.model.exchange;

/**
 * Current stock of one model in a depot: the sum of its articles' current quantities. Built by a
 * JPQL constructor expression.
 */
public class StockForModel {

    private final Integer idmodel;
    private final Long qtecourante;

    public StockForModel(Integer idmodel, Long qtecourante) {
        this.idmodel = idmodel;
        this.qtecourante = qtecourante;
    }

    public Integer getIdmodel() {
        return idmodel;
    }

    public Long getQtecourante() {
        return qtecourante;
    }

}
