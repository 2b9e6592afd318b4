package com.pelmevex.app89845.model.misc;

/**
 * A web page's Pai publish callback: hint is the page's tag, label the callback function.
 */
public class LabelPair
{
    private String hint;
    private String label;

    public LabelPair(String hint, String label)
    {
        this.hint = hint;
        this.label = label;
    }

    public String getHint()
    {
        return hint;
    }

    public String getLabel()
    {
        return label;
    }
}
