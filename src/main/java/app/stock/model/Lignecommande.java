/*
 * Maps one row of STOCK.LIGNECOMMANDE to a JPA entity keyed by a two-part embedded key made of a
 * depot id and a line id. Each row holds three unit prices, a rate and a count. It links to its
 * parent Commande through a two-column foreign key and to one Article. Equality and hashing use
 * only the embedded key, so two instances with the same depot and line id are the same line to
 * collections and to the persistence context.
 */
package app.stock.model;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "LIGNECOMMANDE", catalog = "", schema = "STOCK")
public class Lignecommande implements Serializable, CommonEntities<LignecommandePK> {

    private static final long serialVersionUID = 1L;
    /**
     * getId and getLignecommandePK both return this same object, so changing its fields changes
     * the identity that equals and hashCode rely on.
     */
    @EmbeddedId
    protected LignecommandePK lignecommandePK;
    /**
     * The price columns map with precision 10 and scale 5, which leaves at most five digits before
     * the decimal point, for example 12345.12345.
     */
    @Column(name = "PUHTARTICLE", precision = 10, scale = 5)
    private BigDecimal puhtarticle;
    @Column(name = "PUHTSOLDED", precision = 10, scale = 5)
    private BigDecimal puhtsolded;
    @Column(name = "PUHTCMD", precision = 10, scale = 5)
    private BigDecimal puhtcmd;
    /**
     * Precision 7 with scale 5 leaves two integer digits, so the largest value this mapping allows
     * is 99.99999.
     */
    @Column(name = "TX", precision = 7, scale = 5)
    private BigDecimal tx;
    @Column(name = "NB")
    private Integer nb;
    /**
     * The two join columns work as a pair and point at Commande's IDDEPOT and IDCOMMANDE columns,
     * so both are written from the linked Commande.
     */
    @JoinColumns({
        @JoinColumn(name = "IDDEPOTCMD", referencedColumnName = "IDDEPOT"),
        @JoinColumn(name = "IDCOMMANDECMD", referencedColumnName = "IDCOMMANDE")})
    @ManyToOne
    private Commande commande;
    @JoinColumn(name = "IDARTICLE", referencedColumnName = "IDARTICLE")
    @ManyToOne
    private Article idarticle;

    public Lignecommande() {
    }

    public Lignecommande(LignecommandePK lignecommandePK) {
        this.lignecommandePK = lignecommandePK;
    }

    /**
     * Wraps both ids in a new key, the same as calling the key constructor with new
     * LignecommandePK(iddepot, idlignecommande).
     */
    public Lignecommande(int iddepot, int idlignecommande) {
        this.lignecommandePK = new LignecommandePK(iddepot, idlignecommande);
    }

    @Override
    public LignecommandePK getId() {
        return lignecommandePK;
    }

    @Override
    public String getPublicValue() {
        return "";
    }

    public LignecommandePK getLignecommandePK() {
        return lignecommandePK;
    }

    public void setLignecommandePK(LignecommandePK lignecommandePK) {
        this.lignecommandePK = lignecommandePK;
    }

    public BigDecimal getPuhtarticle() {
        return puhtarticle;
    }

    public void setPuhtarticle(BigDecimal puhtarticle) {
        this.puhtarticle = puhtarticle;
    }

    public BigDecimal getPuhtsolded() {
        return puhtsolded;
    }

    public void setPuhtsolded(BigDecimal puhtsolded) {
        this.puhtsolded = puhtsolded;
    }

    public BigDecimal getPuhtcmd() {
        return puhtcmd;
    }

    public void setPuhtcmd(BigDecimal puhtcmd) {
        this.puhtcmd = puhtcmd;
    }

    public Integer getNb() {
        return nb;
    }

    /**
     * Returns the count as a BigDecimal and treats a null count as zero; for nb = 3 it returns 3
     * with scale 0.
     */
    public BigDecimal getNbBigDecimal() {
        if (this.nb == null) {
            return BigDecimal.ZERO;
        } else {
            return new BigDecimal(this.nb);
        }
    }

    public void setNb(Integer nb) {
        this.nb = nb;
    }

    public Commande getCommande() {
        return commande;
    }

    public void setCommande(Commande commande) {
        this.commande = commande;
    }

    public Article getIdarticle() {
        return idarticle;
    }

    public void setIdarticle(Article idarticle) {
        this.idarticle = idarticle;
    }

    public BigDecimal getTx() {
        return tx;
    }

    public void setTx(BigDecimal tx) {
        this.tx = tx;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes only from the key, so an instance without a key hashes to 0.
        hash += (lignecommandePK != null ? lignecommandePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Lignecommande)) {
            return false;
        }
        Lignecommande other = (Lignecommande) object;
        // If both keys are null the instances compare equal; a null key against a set key, or two
        // keys that differ, returns false.
        if ((this.lignecommandePK == null && other.lignecommandePK != null) || (this.lignecommandePK != null && !this.lignecommandePK.equals(other.lignecommandePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "model.Lignecommande[ lignecommandePK=" + lignecommandePK + " ]";
    }

}
