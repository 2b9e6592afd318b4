// Stand-in for com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter (TODO): members written from its callers.
package com.qianfan.module_delegate_adapter;

public abstract class BaseQfDelegateAdapter {
}
