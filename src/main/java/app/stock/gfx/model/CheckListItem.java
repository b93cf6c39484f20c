/*
 * Pairs a CommonEntities value with a checked flag that starts false. The list renderer reads
 * isSelected for the box state, and uses toString, which gives the entity's public value, as the
 * text.
 */
package app.stock.gfx.model;

import app.stock.model.CommonEntities;

public class CheckListItem<ENTITIE extends CommonEntities> {

    private ENTITIE entitie;
    private boolean isSelected = false;

    public CheckListItem(ENTITIE entitie) {
        this.entitie = entitie;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ENTITIE getEntitie() {
        return entitie;
    }

    public void setEntitie(ENTITIE entitie) {
        this.entitie = entitie;
    }



    @Override
    public String toString() {
        return entitie.getPublicValue();
    }
}
