// Stand-in for com.qianfanyidong.bury_point.BuryPointManager (TODO): members written from its callers.
package com.qianfanyidong.bury_point;

public class BuryPointManager {
}
