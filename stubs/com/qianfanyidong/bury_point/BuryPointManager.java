// Stand-in for com.qianfanyidong.bury_point.BuryPointManager: named by its callers, which call none of its members yet.
package com.qianfanyidong.bury_point;

public class BuryPointManager {
}
