package app.stock.gfx.utils;

import app.stock.gfx.model.CheckListItem;
import app.stock.gfx.model.CheckListRenderer;
import app.stock.gfx.model.ModeleDataComboGeneric;
import app.stock.model.CommonEntities;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;

public class LoaderTools {

    /**
     * Charger une liste cochable
     * @param totalList Elements à cocher, comprenant les éléments à cocherou non
     * @param checkedElement Liste d'éléments de la liste totale à cocher
     * @param modelOfCombo ModeleSpecifique: element loadé prend alors le même modèle
     * @param listToLoad List de gfx où sont alors insérés les éléments et leur status (checked)
     */
    public static DefaultComboBoxModel loadCheckedList(List<? extends CommonEntities> totalList, List<? extends CommonEntities> checkedElement,
                                                       DefaultComboBoxModel modelOfCombo, JList listToLoad) {

        // One item per entity, in totalList order; totalList must not be null.
        CheckListItem<CommonEntities>[] tabbedCheckableEntities = new CheckListItem[totalList.size()];


        int i = 0;

        for (CommonEntities entitie : totalList) {

            tabbedCheckableEntities[i] = new CheckListItem(entitie);

            // A null checkedElement leaves every item unchecked; contains() uses the entity's
            // equals(), so for Article any instance with the same id matches.
            if (checkedElement != null && checkedElement.contains(entitie)) {

                tabbedCheckableEntities[i].setSelected(true);
            }

            /*Attention à l'incrément */
            i++;
        }

        // The passed modelOfCombo is always replaced by a new model; callers must keep the
        // returned one.
        modelOfCombo = new DefaultComboBoxModel(tabbedCheckableEntities);

        // The renderer draws the checkbox from each CheckListItem's selected state.
        listToLoad.setCellRenderer(new CheckListRenderer());

        listToLoad.setModel(modelOfCombo);
        
        return modelOfCombo;

    }

    /**
     * Coche ou décoche l'élément cliqué d'une liste chargée par loadCheckedList (à appeler une fois par liste).
     * @param list List de gfx dont les éléments sont des CheckListItem
     */
    public static void addCheckToggle(final JList list) {
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint())) {
                    CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
                    item.setSelected(!item.isSelected());
                    list.repaint(list.getCellBounds(index, index));
                }
            }
        });
    }

    /**
     * Récuperer la liste des elements cochés
     * @param values   elements du gfx à vérifier si cochés
     * @return Liste des élements cochés, null si values est null
     */
    public static List<? extends CommonEntities> getChekedItem(CheckListItem<? extends CommonEntities>[] values) {

        // Null input returns null, while an empty array returns an empty list.
        if (values != null) {
            List<CommonEntities> lstRet = new ArrayList<CommonEntities>(1);

            // Checked entities keep their array order.
            for (CheckListItem item : values) {

                if (item.isSelected()) {
                    lstRet.add(item.getEntitie());
                }
            }

            return lstRet;
        } else
            return null;
    }

    /**
     * Récuperer la liste des elements cochés
     * @param model    ModeleSpecifique
     * @return Liste des élements cochés
     */
    public static List<? extends CommonEntities> getChekedItem(DefaultComboBoxModel model) {

        CheckListItem<CommonEntities> item = null;
        List<CommonEntities> lstRet = new ArrayList<CommonEntities>(0);

        for (int i = 0; i < model.getSize(); i++) {

            // Every element must be a CheckListItem, otherwise ClassCastException; an empty model
            // gives an empty list.
            item = (CheckListItem<CommonEntities>)model.getElementAt(i);

            if (item.isSelected()) {
                lstRet.add(item.getEntitie());
            }
        }

        return lstRet;
    }

    /**
     * Récuperer la liste des elements cochés
     * @param model    ModeleSpecifique
     * @return Liste des élements cochés
     */
    public static List<? extends CommonEntities> getChekedItem(ModeleDataComboGeneric model) {

        CheckListItem<CommonEntities> item = null;
        List<CommonEntities> lstRet = new ArrayList<CommonEntities>(0);

        for (int i = 0; i < model.getSize(); i++) {

            // Same cast rule as the DefaultComboBoxModel overload: non CheckListItem elements
            // throw ClassCastException.
            item = (CheckListItem<CommonEntities>)model.getElementAt(i);

            if (item.isSelected()) {
                lstRet.add(item.getEntitie());
            }
        }
        return lstRet;
    }
}
