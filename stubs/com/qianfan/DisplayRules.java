// Stand-in for com.qianfan.DisplayRules (TODO): members written from its callers.
package com.qianfan;

public class DisplayRules {
}
