package com.pelmevex.app89845.entity.chat;

public class AllContactsEntity {
}
