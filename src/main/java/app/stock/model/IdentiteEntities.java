package app.stock.model;

/**
 * An entity known by a reference and an Identite (name and address), as Fabricant and Fournisseur.
 */
public interface IdentiteEntities extends CommonEntities<Integer> {

    public String getReference();

    public void setReference(String reference);

    public Identite getIdentite();

    public void setIdentite(Identite identite);
}
