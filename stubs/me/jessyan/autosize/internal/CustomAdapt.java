// Stand-in for AndroidAutoSize's CustomAdapt: a screen states the design width it was laid out for.
// Nothing rescales here; Android's own density applies.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
