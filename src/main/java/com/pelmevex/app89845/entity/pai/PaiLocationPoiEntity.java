/*
 * Wraps a list of points of interest two levels deep: result holds pois, and each entry has a name
 * and an address. Reaching an entry means null-checking result and then pois, since nothing here
 * fills them in.
 */
package com.pelmevex.app89845.entity.pai;

import java.util.List;

public class PaiLocationPoiEntity {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private List<ResultEntity.PoisEntity> pois;

        public List<ResultEntity.PoisEntity> getPois() {
            return pois;
        }

        public void setPois(List<ResultEntity.PoisEntity> pois) {
            this.pois = pois;
        }

        public static class PoisEntity {

            /**
             * Both values are free text, and nothing here splits or validates them.
             */
            private String addr;
            private String name;

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
