package com.draretix.cocospace.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边栏字母: A to Z, then "#".
 */
public class CharacterParser {
    private final List<String> letters;

    private CharacterParser() {
        List<String> list = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            list.add(String.valueOf(c));
        }
        list.add("#");
        letters = list;
    }

    private static class CharacterParserBinder {
        private static final CharacterParser instance = new CharacterParser();
    }

    public static CharacterParser getInstance() {
        return CharacterParserBinder.instance;
    }

    /** A fresh copy each time, so callers may change it. */
    public List<String> getList() {
        return new ArrayList<>(letters);
    }
}
