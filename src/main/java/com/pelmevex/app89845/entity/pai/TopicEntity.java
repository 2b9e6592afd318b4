/*
 * Carries a list of topics with an integer ret; each topic has an id, a name and the start and end
 * positions it takes, and topics compare and hash by name alone.
 */
package com.pelmevex.app89845.entity.pai;

import java.util.List;

public class TopicEntity {

    private List<DataEntity> data;
    private int ret;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataEntity {

        private int endPosition;
        private int id;
        private String name;
        private int startPosition;

        public int getEndPosition() {
            return endPosition;
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = endPosition;
        }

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

        public int getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        /** A topic is the same topic wherever it stands: lists of them are compared by name. */
        @Override
        public boolean equals(Object o) {
            // Ignores id and positions: a topic at 0 to 5 and one at 10 to 15 with the same name
            // are equal, and two with null names are equal too, since String.valueOf turns null
            // into "null".
            return o instanceof DataEntity && String.valueOf(name).equals(String.valueOf(((DataEntity) o).name));
        }

        @Override
        public int hashCode() {
            // Hashes the same String.valueOf(name) that equals compares, so equal topics land in
            // one bucket of a HashSet or HashMap.
            return String.valueOf(name).hashCode();
        }
    }
}
