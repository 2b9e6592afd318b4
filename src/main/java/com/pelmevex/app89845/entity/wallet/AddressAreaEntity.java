/*
 * Holds a response made of an int ret and a list of area entries, each an int id paired with a
 * String name. The data list stays null until setData is called.
 */
package com.pelmevex.app89845.entity.wallet;

import java.util.List;

public class AddressAreaEntity {

    private List<AddressAreaData> data;
    private int ret;

    public List<AddressAreaData> getData() {
        return data;
    }

    public void setData(List<AddressAreaData> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static, so an entry can be created without an AddressAreaEntity instance around it.
     */
    public static class AddressAreaData {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
