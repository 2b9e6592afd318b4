package com.pelmevex.app89845.util.support;

public class UnionPayHelper {
}
