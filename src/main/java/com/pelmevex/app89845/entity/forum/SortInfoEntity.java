/*
 * Holds a list of SortTypeEntity entries, each with its sortid, name and field definitions.
 */
package com.pelmevex.app89845.entity.forum;

import java.util.List;

public class SortInfoEntity {

    private List<SortTypeEntity> types;

    public List<SortTypeEntity> getTypes() {
        return types;
    }

    public void setTypes(List<SortTypeEntity> types) {
        this.types = types;
    }
}
