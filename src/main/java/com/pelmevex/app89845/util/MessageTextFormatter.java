package com.pelmevex.app89845.util;

public class MessageTextFormatter {
}
