/*
 * Gives stateless helpers on an SQLiteDatabase through a singleton. The caller opens a handle with
 * openDatabase, passes it to the query and delete helpers, and releases it with closeDatabase. The
 * two existence checks count rows by stepping a cursor to its end. Both delete helpers run their
 * statement inside a transaction that commits only if the statement succeeds.
 */
package com.jalnoren.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnoren.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description : Sqlite帮助类库
 */

public class SqliteUtil {

    private SqliteUtil() {
    }

    public static SqliteUtil get() {
        return BBSqliteUtilHolder.INSTANCE;
    }

    private static class BBSqliteUtilHolder {
        private static final SqliteUtil INSTANCE = new SqliteUtil();
    }

    /**
     * 打开一个数据库实例
     *
     * @param dbPath 数据库路径
     */
    public SQLiteDatabase openDatabase(String dbPath) {
        // 生成一个数据库实例
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READWRITE);

        // The flags include OPEN_READWRITE but not CREATE_IF_NECESSARY, so the file at dbPath must
        // already exist.
        return db;
    }

    /**
     * 关闭数据库实例
     *
     * @param db sqlite实例
     */
    public SQLiteDatabase closeDatabase(SQLiteDatabase db) {
        // Closing only an open handle makes repeated calls harmless. Setting the parameter to null
        // does not change the caller's variable, so use the result: db = closeDatabase(db).
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }

        return db;
    }

    /**
     * 检查某表中是否有记录
     *
     * @param db        sqlite实例
     * @param tableName 表名
     * @return true:表为空 false:表不为空
     */
    public boolean isTableEmpty(SQLiteDatabase db, String tableName) {
        boolean emptyFlag = false;
        int count = 0;

        // 拼接sql语句
        String sql = "select * from " + tableName + ";";
        // 生成cursor实例
        Cursor cursor = db.rawQuery(sql, null);

        // 遍历结果集
        cursor.moveToFirst();
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and count stays 0. Three rows give three passes.
        while (!cursor.isAfterLast()) {
            // 获取当前行
            cursor.moveToNext();
            // 记录数+1
            count++;
        }
        // 关闭游标
        cursor.close();

        if (count == 0) {
            emptyFlag = true;
        }

        return emptyFlag;
    }

    /**
     * 查询表中是否存在指定记录
     *
     * @param db            SQLiteDatabase实例
     * @param table         表名
     * @param selectionArgs 查询条件
     */
    public boolean isRecordInTable(SQLiteDatabase db, String table, HashMap<String, String> selectionArgs) {
        boolean existFlag = false;
        int count = 0;

        String sql = "select * from " + table + " ";
        ArrayList<String> argumentArrayList = null;

        // 拼接sql
        if (selectionArgs != null && selectionArgs.size() > 0) {
            argumentArrayList = new ArrayList<String>();

            String condition = "where ";
            int argCount = 0;
            // The value is added in the same pass as its placeholder, so the i-th "?" always binds
            // the i-th value. Example: {name=Tom, age=3} can give "where name = ? and age = ? "
            // with args [Tom, 3]. HashMap order is not fixed, but the pairing still holds.
            for (Iterator<Map.Entry<String, String>> iter = selectionArgs.entrySet().iterator(); iter.hasNext(); ) {
                // "and " goes only before the second and later conditions.
                if (argCount > 0) {
                    condition += "and ";
                }

                // 获取字段名和参数
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();

                // 加载参数数组
                argumentArrayList.add(value);

                // 拼接条件语句
                condition += key + " = ? ";
                argCount++;
            }

            // 添加条件语句
            sql += condition;
        }

        sql += ";";

        // 生成cursor实例
        Cursor cursor = null;
        // With no conditions there is nothing to bind, so null is passed as the argument array.
        if (argumentArrayList == null) {
            cursor = db.rawQuery(sql, null);
        } else {
            cursor = db.rawQuery(sql, argumentArrayList.toArray(new String[argumentArrayList.size()]));
        }

        // 遍历结果集
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // 获取当前行
            cursor.moveToNext();
            // 记录数+1
            count++;
        }
        // 关闭游标
        cursor.close();

        // Any matching row counts, so duplicate matches still give true.
        if (count > 0) {
            existFlag = true;
        }

        return existFlag;
    }

    /**
     * 删除N天前的数据
     *
     * @param db            SQLiteDatabase实例
     * @param table         表名
     * @param createAtColum 记录创建时间的字段名
     * @param nDays         保存最近多少天的数据
     */
    public void deleteNDaysAgoData(SQLiteDatabase db, String table, String createAtColum, int nDays) {
        // sql语句
        String sql = "delete from " + table + " where julianday(datetime('now','localtime'))-julianday(" + createAtColum + ") > " + nDays + ";";

        // 开启事务
        db.beginTransaction();

        // julianday gives a fractional day difference from local now. Example: with nDays 7, a row
        // 7.5 days old is deleted and a row exactly 7 days old is kept. If the column value is one
        // julianday cannot parse, the comparison is NULL and the row is kept.
        try {
            // 执行sql
            db.execSQL(sql);
            // 提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // setTransactionSuccessful was skipped, so endTransaction rolls the statement back.
            // The exception is logged, not rethrown.
            Logger.error("===============================");
            Logger.error("[deleteNDaysAgoData] exception");
            Logger.error("===============================");

            e.printStackTrace();
        }

        // 结束事务
        db.endTransaction();
    }

    /**
     * 清空表中的所有数据(但表结构保留)
     *
     * @param db        SQLiteDatabase实例
     * @param tableName 表名
     */
    public void cleanTable(SQLiteDatabase db, String tableName) {
        // sql语句
        String sql = "delete from " + tableName + ";";

        // 开启事务
        db.beginTransaction();

        // Deleting without a where clause removes every row and keeps the table definition.
        try {
            // 执行sql
            db.execSQL(sql);
            // 提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // As in deleteNDaysAgoData, a failure leaves the transaction unmarked, so nothing is
            // deleted and the caller sees no exception.
            Logger.error("===============================");
            Logger.error("[cleanTable] exception");
            Logger.error("===============================");

            e.printStackTrace();
        }

        // 结束事务
        db.endTransaction();
    }
}
