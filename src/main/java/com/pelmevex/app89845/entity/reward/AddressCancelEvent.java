/*
 * Carries a tag, a functionName and a noneAddress flag as one event object; noneAddress starts
 * false and changes only through its setter.
 */
package com.pelmevex.app89845.entity.reward;

public class AddressCancelEvent {

    private String functionName;
    private boolean noneAddress;
    private String tag;

    /**
     * Takes tag first, then functionName, the reverse of field order; swapped arguments still
     * compile since both are Strings.
     */
    public AddressCancelEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public boolean isNoneAddress() {
        return noneAddress;
    }

    public void setNoneAddress(boolean noneAddress) {
        this.noneAddress = noneAddress;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
