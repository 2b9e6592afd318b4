// Stand-in for com.qianfanyun.base.entity.pai.TopicEntity: a data holder parsed by fastjson, with the fields its callers read.
package com.qianfanyun.base.entity.pai;

public class TopicEntity implements java.io.Serializable {

    public static class DataEntity implements java.io.Serializable {
        public String name;
        public String direct;

        public String getName() { return name; }

        public String getDirect() { return direct; }
    }
}
