/*
 * Static helper that passes its string straight to Cn2Spell.getPinYin. MyFensiActivity uses it to
 * build sort keys.
 */
package com.example.huilin.wode.util;

import com.zensavan.huilin.utils.Cn2Spell;

/**
 * 汉字转拼音，与新版的 Cn2Spell 相同（小写、不带声调，如 “李四” → “lisi”）。
 */
public class ChineseToPinyin extends Cn2Spell {

	public static String trans2PinYin(String chinese) {
		return getPinYin(chinese);
	}
}
