/*
 * Describes a level: rank and coin are strings, and rule is a list of strings; all three are
 * read-only.
 */
package com.brarolin.sdk.bean;

import java.util.List;

public class LevelDesBean {
    private String rank;
    private String coin;
    private List<String> rule;

    public String getRank() {
        return rank;
    }

    public String getCoin() {
        return coin;
    }

    public List<String> getRule() {
        return rule;
    }
}
