// Stand-in for Easemob's EMOptions: start-up settings (the local stand-in needs none).
package com.hyphenate.chat;

public class EMOptions {
}
