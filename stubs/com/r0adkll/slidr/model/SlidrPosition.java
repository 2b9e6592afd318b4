// Stand-in for Slidr's SlidrPosition: the edge a screen is swiped away from.
package com.r0adkll.slidr.model;

public enum SlidrPosition { LEFT }
