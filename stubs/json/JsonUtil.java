// Stand-in for json.JsonUtil: turns a parsed JSON value (a map, a JSON object or a string) into a class, through fastjson.
package json;

public class JsonUtil {

    public static <T> T parseObject(Object data, Class<T> cls) {
        if (data == null) return null;
        if (data instanceof String) return com.alibaba.fastjson.JSON.parseObject((String) data, cls);
        return com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(data), cls);
    }
}
