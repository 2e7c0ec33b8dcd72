/*
 * A contact-list entry (member number, image, Chinese and English names, phone, top character)
 * with public fields, serializable and sortable. Ordering uses only the first byte of the English
 * field.
 */
package com.example.huilin.wode.util;

import java.io.Serializable;

public class FensiItem implements Comparable<FensiItem>, Serializable {

    private static final long serialVersionUID = 1L;
    public String memberno;
    public String img;
    public String chinese;
    public String english;
    public String topChar;
    public String tel;

    public FensiItem(String memberno, String chinese, String english, String img, String tel) {
        super();
        this.memberno = memberno;
        this.img = img;
        this.chinese = chinese;
        this.english = english;
        this.tel = tel;
    }

    @Override
    public int compareTo(FensiItem another) {
        // Returns 0 when either english is empty, so such items tie with everything. english must
        // be non-null on both sides.
        int result = 0;
        // 比较english 字段首字节大小
        if (another.english.length() == 0 || english.length() == 0) {
            return result;
        }
        // Bytes are signed and come from the default charset, so ordering is case-sensitive:
        // "apple" vs "Banana" compares 97 > 66 and gives 1. "Adam" vs "Amy" gives 0, since only
        // the 'A' is compared.
        if (english.getBytes()[0] > another.english.getBytes()[0]) {
            result = 1;
        } else if (english.getBytes()[0] < another.english.getBytes()[0]) {
            result = -1;
        }
        return result;
    }
}
