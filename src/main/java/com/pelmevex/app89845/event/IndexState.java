/*
 * Extends LoginEvent with an optional function name, a count and an index. getPosition and
 * getIndex both return index, while functionName and count can be set but are never read here.
 */
package com.pelmevex.app89845.event;

public class IndexState extends LoginEvent {
    private String functionName;

    public IndexState() {
    }

    public IndexState(String functionName) {
        this.functionName = functionName;
    }

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    private int index;

    public int getPosition() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
