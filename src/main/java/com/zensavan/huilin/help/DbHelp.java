/*
 * Keeps recently recharged phone numbers in one SQLite table through SQLiteHelper. Adding a record
 * first deletes any row with the same number, so that number is stored again as a fresh row.
 * Reading returns at most three rows, reversed from scan order. All calls go through the helper's
 * database handle, which is opened at construction.
 */
package com.zensavan.huilin.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zensavan.huilin.bean.PhonePackageInfo;
import com.zensavan.huilin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 访问数据库接口
 */
public class DbHelp {

    private final SQLiteHelper sqlHelper;

    public DbHelp(Context context) {
        sqlHelper = new SQLiteHelper(context, SQLiteHelper.DBNAME, 1);
        // Forces the database open and calls onCreate directly; the DDL uses "if not exists", so
        // the table is guaranteed before the first query even when it already exists.
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        //调用方法创建数据库表
        sqlHelper.onCreate(db);
    }

    /**
     * 添加充值历史记录
     *
     * @param blankbankid
     * @param newCardInfo
     */
    public void  addRechageHistory(String blankbankid, PhonePackageInfo newCardInfo) {
        // A null or empty number is ignored, so no row is ever stored with an empty key.
        if(StringUtils.isEmpty(blankbankid)){
            return;
        }
        // PHONE_NUMBER is the primary key, so the old row must be removed first, or the insert
        // below would hit a uniqueness conflict.
        sqlHelper.delete(SQLiteHelper.NAME_HISTORY_TELPHONE_RECHARGE, "PHONE_NUMBER=?", new String[]{blankbankid});
        List<PhonePackageInfo> list = getRechargeHistory();
        for (PhonePackageInfo cardInfo : list) {
            if (blankbankid.equals(cardInfo.getTelphone())) {
                String whereClause = "PHONE_NUMBER=?";
                String[] whereArgs = {blankbankid};
                sqlHelper.delete(SQLiteHelper.NAME_HISTORY_TELPHONE_RECHARGE, whereClause, whereArgs);
                break;
            }
        }

        // newCardInfo must be non-null, since its getters supply the other three columns.
        ContentValues values = new ContentValues();
        values.put("PHONE_NUMBER", blankbankid);
        values.put("PROVINCE_NAME", newCardInfo.getOwnprovincename());
        values.put("CITY_NAME", newCardInfo.getOwncityname());
        values.put("OPERATOR_NAME", newCardInfo.getOwnoperatorname());
        sqlHelper.insert(SQLiteHelper.NAME_HISTORY_TELPHONE_RECHARGE, null, values);
    }

    /**
     * 获取充值历史记录
     */
    public List<PhonePackageInfo> getRechargeHistory() {
        List<PhonePackageInfo> history = new ArrayList<>();
        // A null column list selects all columns in declared order, and the indices 0 to 3 below
        // rely on that order: number, province, city, operator.
        Cursor cursor = sqlHelper.query(SQLiteHelper.NAME_HISTORY_TELPHONE_RECHARGE, null, null, null, null, null, null);
        cursor.moveToFirst();
        int i = 0;
        while (!cursor.isAfterLast()) {
            PhonePackageInfo cardInfo = new PhonePackageInfo();
            cardInfo.setTelphone(cursor.getString(0));
            cardInfo.setOwnprovincename(cursor.getString(1));
            cardInfo.setOwncityname(cursor.getString(2));
            cardInfo.setOwnoperatorname(cursor.getString(3));
            history.add(i++, cardInfo);
            cursor.moveToNext();
        }
        cursor.close();
        if (history != null && history.size() > 0) {
            // Reverses the scan order and keeps the first three; e.g. rows A, B, C, D, E come back
            // as E, D, C, and three or fewer rows are all kept, only reversed.
            Collections.reverse(history);
            int count = 3;
            if (history.size() <= count) {
                count = history.size();
            }
            List<PhonePackageInfo> historyTmp = new ArrayList<>();
            for (int j = 0; j < count; j++) {
                historyTmp.add(history.get(j));
            }
            history = historyTmp;
        }
        return history;
    }

    /**
     * 清空充值历史记录
     */
    public void clearRechargeHistory() {
        // A null where clause deletes every row but keeps the table.
        sqlHelper.delete(SQLiteHelper.NAME_HISTORY_TELPHONE_RECHARGE, null, null);
    }

}
