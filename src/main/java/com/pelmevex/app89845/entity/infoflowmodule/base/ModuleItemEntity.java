/*
 * Wraps an arbitrary payload as Object together with two ints, line and type; a reader must cast
 * data to a concrete class, and nothing here checks that the cast agrees with type.
 */
package com.pelmevex.app89845.entity.infoflowmodule.base;

public class ModuleItemEntity {

    private Object data;
    private int line;
    private int type;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
