/*
 * Serializable holder for a link's url and its introduce text, both starting as empty strings.
 */
package com.pelmevex.app89845.newforum.entity;

import java.io.Serializable;

public class AddLinkEntity implements Serializable {
    public String introduce = "";
    public String url = "";
}
