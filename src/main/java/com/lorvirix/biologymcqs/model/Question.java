package com.lorvirix.biologymcqs.model;

import java.io.Serializable;

/**
 * One multiple-choice question, mapped from a Firestore document by field name, so it keeps a
 * no-argument constructor. Serializable so that a list of Questions can be put into an Intent
 * extra. The text "na" in exp or img means the question has no explanation or no image.
 */
public class Question implements Serializable {

    /**
     * These names must match the document's field names, since mapping goes by name; a renamed
     * field stays null after loading.
     */
    String q, a, b, c, d, ans, exp, img;

    public Question() {
    }

    public String getQ() {
        return q;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getAns() {
        return ans;
    }

    public String getExp() {
        return exp;
    }

    public String getImg() {
        return img;
    }
}
