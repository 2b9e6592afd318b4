package com.pelmevex.app89845.entity.gift;

public class GiftRecordEntity {
}
