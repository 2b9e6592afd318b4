// Stand-in for the maker's qfim upload Position: where an uploaded file is used (its upload-token scope).
package com.qianfan.qfim.qiniu.uploadtoken;

public class Position {
    public static final int FORUM = 1;
}
