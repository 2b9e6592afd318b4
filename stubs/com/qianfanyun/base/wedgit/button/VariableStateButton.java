// Stand-in for com.qianfanyun.base.wedgit.button.VariableStateButton (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.button;

public class VariableStateButton {
}
