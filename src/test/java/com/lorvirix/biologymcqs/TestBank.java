package com.lorvirix.biologymcqs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes a question bank for the Firestore stand-in and points it there. Question k of a chapter
 * reads "Question k" with options "Ak" to "Dk"; "Bk" is right. Question 1 has "na" for its
 * explanation and image, question 2 an image, the others only an explanation.
 */
public final class TestBank {

    public static final String PROPERTY = "firestore.data";

    public static void use(String chapterCode, int count) throws IOException {
        StringBuilder json = new StringBuilder("{\"" + chapterCode + "\": [");
        for (int k = 1; k <= count; k++) {
            json.append(k > 1 ? "," : "").append(String.format("{\"q\": \"Question %1$d\", "
                            + "\"a\": \"A%1$d\", \"b\": \"B%1$d\", \"c\": \"C%1$d\", \"d\": \"D%1$d\", "
                            + "\"ans\": \"B%1$d\", \"exp\": \"%2$s\", \"img\": \"%3$s\"}",
                    k, k == 1 ? "na" : "Explanation " + k, k == 2 ? "file:///detail.png" : "na"));
        }
        File file = File.createTempFile("bank", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(PROPERTY, file.getPath());
    }

    public static void useUnreadable() {
        System.setProperty(PROPERTY, new File("target", "no-such-bank.json").getPath());
    }
}
