/*
 * Manufacturer screen built on IdentiteBeanForm: it supplies the title, its JPA controller, the
 * full list to show and a blank Fabricant for Add, and adds no field of its own.
 */
package app.stock.gfx.internalpanel;

import app.controller.CommonEntitieJpaController;
import app.controller.FabricantJpaController;
import app.main.UtilsClientGFX;
import app.stock.model.Fabricant;

import java.util.List;

import javax.persistence.EntityManagerFactory;

/**
 * Manufacturers: reference, name and address.
 */
public class FabricantBeanForm extends IdentiteBeanForm<Fabricant> {

    /**
     * Set by doLoadServices, which init runs before each list load, so findAll can only work after
     * init.
     */
    private FabricantJpaController fabricantController;

    public FabricantBeanForm() {
    }

    @Override
    public String getTitle() {
        return UtilsClientGFX.getLocaleMessage("frame_GestionFabricant");
    }

    @Override
    protected CommonEntitieJpaController<Fabricant, Integer> doLoadServices(EntityManagerFactory emf) {
        fabricantController = new FabricantJpaController(depot, emf);
        return fabricantController;
    }

    @Override
    protected List<Fabricant> findAll() {
        return fabricantController.findFabricantEntities();
    }

    @Override
    protected Fabricant newEntitie() {
        return new Fabricant();
    }
}
