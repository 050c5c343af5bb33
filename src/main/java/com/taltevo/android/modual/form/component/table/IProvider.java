package com.taltevo.android.modual.form.component.table;

import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

/**
 * A sub-form column whose cells take part in form calculations: the cells are put into the data
 * pool and a column with a formula recalculates its cells.
 */
public interface IProvider {

    void setRefreshCallback(IRefreshCallback callback);

    /** Reads the column's formula and subscribes to the values it uses. */
    void initProvider();

    /** Recalculates every cell. */
    void calculate();

    /** Recalculates the last (newly added) cell. */
    void calculateLastIndex();

    /** Puts every cell's value into the data pool. */
    void addDataToPool();

    /** The cells changed; the column may update what it shows. */
    void notifyDataChange();

    /** The formula of the column's field, or null when it has none. */
    String initFormula(GeneralFormFieldDTO field);

    /** Recalculates the cell at index. */
    void transformData(int index, GeneralFormFieldDTO field);

    /** The value of a cell as calculations read it. */
    String getFormFieldValue(GeneralFormFieldDTO field);
}
