/*
 * Serves city lookups from a SQLite database that is copied out of a bundled raw resource the
 * first time it is needed. getInstance creates one shared instance, whose constructor copies the
 * file if it is absent and then opens it. Every query runs raw SQL on that one handle and turns
 * each row into an ACity through getCity. updateHistory marks a row so queryHistory can return the
 * latest picks. insertCities replaces the whole table, and generateJSONCities writes every row to
 * a text file. closeDatabase clears the shared instance, so the next getInstance call reopens the
 * database.
 */
package com.draretix.cocospace.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.bean.ACity;
import com.draretix.cocospace.bean.City;
import com.draretix.cocospace.constant.CacheConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CityUtils {

    private SQLiteDatabase mDatabase;
    private static CityUtils instance;

    /**
     * The copy must come first: flags 0 opens read-write without creating the file, so opening
     * fails if copyDatabase returned early or failed.
     */
    private CityUtils() {
        copyDatabase();
        mDatabase = SQLiteDatabase.openDatabase(CacheConstant.cityDatabase, null, 0);
    }

    /**
     * Synchronized so two threads cannot each see null and build two instances with two open
     * handles.
     */
    public static synchronized CityUtils getInstance() {
        if (instance == null) {
            instance = new CityUtils();
        }
        return instance;
    }

    /**
     * Copies only when the target file is missing, so an existing database, with its history
     * flags, is never overwritten by the bundled one.
     */
    public static void copyDatabase() {
        File f = new File(CacheConstant.cityDatabase);
        if (f.exists()) {
            return;
        }

        // If the directory cannot be made this returns quietly, and the constructor's open then
        // fails because no file exists.
        if (!f.getParentFile().exists()) {
            if (!f.getParentFile().mkdirs()) {
                return;
            }
        }

        try {
            InputStream is = MyApplication.getAppContext().getResources().openRawResource(R.raw.inland_city);
            FileOutputStream fos = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            // read returns how many bytes it filled, which may be fewer than 1024, so only that
            // count is written; -1 marks the end of the resource.
            while (true) {
                int count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                fos.write(buffer, 0, count);
            }

            fos.flush();
            fos.close();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }

    }

    public void closeDatabase() {
        mDatabase.close();
        instance = null;
    }

    /**
     * The second pattern puts % between every character, so "bj" becomes "%b%j%" and matches any
     * value holding those letters in order, such as "beijing". Each of the three columns is tried
     * with both the plain substring and this spread pattern. An empty key gives "%%" and "%",
     * which match every non-null value.
     */
    public List<ACity> queryBySpellEN(String key) {
        List<ACity> cities = new ArrayList<>();
        char[] chars = key.toCharArray();
        StringBuilder builder = new StringBuilder("%");
        for (char x : chars) {
            builder.append(x).append('%');
        }

        // 名称英文缩写， 精确查询，精确名称，名称英文缩写，城市代码
        Cursor cursor = mDatabase.rawQuery(
                "select * from city where city_name_en like ? or city_name_en like ? or city_name_ch like ? or city_name_ch like ? or city_code like ? or city_code like ?",
                new String[]{"%" + key + "%",
                        builder.toString(),
                        "%" + key + "%",
                        builder.toString(),
                        "%" + key + "%",
                        builder.toString()});
        // A new cursor sits before the first row and moveToPrevious leaves it there, so the loop's
        // first moveToNext lands on row 0.
        cursor.moveToPrevious();
        while (cursor.moveToNext()) {
            ACity aCity = getCity(cursor);
            cities.add(aCity);
        }
        cursor.close();
        return cities;
    }


    /**
     * Substring match on city_index, so a key of one letter also matches longer index values that
     * contain it.
     */
    public List<ACity> queryByIndex(String key) {
        List<ACity> cities = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("select * from city where city_index like ?", new String[]{"%" + key + "%"});
        cursor.moveToPrevious();
        while (cursor.moveToNext()) {
            ACity aCity = getCity(cursor);
            cities.add(aCity);
        }
        cursor.close();
        return cities;
    }

    public List<ACity> queryHot() {
        List<ACity> cities = new ArrayList<>();
        // Rows flagged hot=1 come back in whatever order SQLite returns them; no sort is applied.
        Cursor cursor = mDatabase.rawQuery("select * from city where hot=1", null);
        cursor.moveToPrevious();
        while (cursor.moveToNext()) {
            ACity aCity = getCity(cursor);
            cities.add(aCity);
        }
        cursor.close();
        return cities;
    }

    public List<ACity> queryHistory() {
        List<ACity> cities = new ArrayList<>();
        // Returns at most the three rows picked most recently, ordered by the time updateHistory
        // stored. Older history rows stay flagged but are cut off by the limit.
        Cursor cursor = mDatabase.rawQuery("select * from city where history=1 order by update_time desc Limit 3 offset 0 ", null);
        cursor.moveToPrevious();
        while (cursor.moveToNext()) {
            ACity aCity = getCity(cursor);
            cities.add(aCity);
        }
        cursor.close();
        return cities;
    }

    /**
     * Exact match on the Chinese name. If several rows share the name, only the first row's code
     * is returned; null means no match.
     */
    public String queryCityCode(String name) {
        Cursor cursor = mDatabase.rawQuery("select * from city where city_name_ch= ?",
                new String[]{name});
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            cursor.moveToFirst();
            String code = cursor.getString(cursor.getColumnIndex("city_code"));
            cursor.close();
            return code;
        }
    }

    /**
     * Reverse of queryCityCode: takes the first row whose code matches exactly, or returns null.
     */
    public String queryCityNameCh(String code) {
        Cursor cursor = mDatabase.rawQuery("select * from city where city_code= ?",
                new String[]{code});
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex("city_name_ch"));
            cursor.close();
            return name;
        }
    }

    public String queryAirport(String code) {
        Cursor cursor = mDatabase.rawQuery("select * from city where city_code= ?",
                new String[]{code});
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            cursor.moveToFirst();
            String airport = cursor.getString(cursor.getColumnIndex("airport_name"));
            cursor.close();
            return airport;
        }
    }

    /**
     * Stores the current epoch milliseconds as update_time, which queryHistory sorts on. The
     * history flag is set but never cleared here.
     */
    public void updateHistory(int _id) {
        Long currentTime = System.currentTimeMillis();
        mDatabase.execSQL("update city set history=1,update_time=? where _id=?", new Object[]{currentTime, _id});
    }


    /**
     * history and update_time are set to 0 rather than read from the row, so callers never see the
     * stored history state. Type 1 with an empty label marks each entry as a plain city item.
     */
    private ACity getCity(Cursor cursor) {
        ACity aCity = new ACity();
        City city = new City();
        city.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        city.setCity_name_ch(cursor.getString(cursor.getColumnIndex("city_name_ch")));
        city.setCity_name_en(cursor.getString(cursor.getColumnIndex("city_name_en")));
        city.setCity_code(cursor.getString(cursor.getColumnIndex("city_code")));
        city.setCity_index(cursor.getString(cursor.getColumnIndex("city_index")));
        city.setAirport_name(cursor.getString(cursor.getColumnIndex("airport_name")));
        city.setHot(cursor.getInt(cursor.getColumnIndex("hot")));
        city.setHistory(0);
        city.setUpdate_time(0L);

        aCity.setType(1);
        aCity.setLabel("");
        aCity.setCity(city);
        return aCity;
    }

    /**
     * Empties the table and the sqlite_sequence counters, so new rows get fresh autoincrement ids
     * starting from 1. Each declared field of City is written to the column with the same name.
     * Only boxed numbers, Boolean, byte[] and String match a branch; a field declared with a
     * primitive type such as int matches none and is left out of the row.
     */
    public void insertCities(List<City> cities) throws ClassNotFoundException, IllegalAccessException {
        mDatabase.beginTransaction();
        mDatabase.execSQL("delete from city");
        mDatabase.execSQL("delete from sqlite_sequence");

        for (City city : cities) {
            ContentValues cv = new ContentValues();
            Field[] fields = Class.forName(City.class.getName()).getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if (field.getType() == Byte.class) {
                    cv.put(field.getName(), (Byte) field.get(city));
                } else if (field.getType() == Short.class) {
                    cv.put(field.getName(), (Short) field.get(city));
                } else if (field.getType() == Integer.class) {
                    cv.put(field.getName(), (Integer) field.get(city));
                } else if (field.getType() == Long.class) {
                    cv.put(field.getName(), (Long) field.get(city));
                } else if (field.getType() == Float.class) {
                    cv.put(field.getName(), (Float) field.get(city));
                } else if (field.getType() == Double.class) {
                    cv.put(field.getName(), (Double) field.get(city));
                } else if (field.getType() == Boolean.class) {
                    cv.put(field.getName(), (Boolean) field.get(city));
                } else if (field.getType() == byte[].class) {
                    cv.put(field.getName(), (byte[]) field.get(city));
                } else if (field.getType() == String.class) {
                    cv.put(field.getName(), (String) field.get(city));
                }
            }
            mDatabase.insert("city", null, cv);
        }
        // Commits only after every row has been inserted; without this call, endTransaction would
        // roll back the delete and all the inserts.
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    /**
     * Reads every row the same way getCity does, but without the ACity wrapper, and writes the
     * list as a JSON array. The file name is appended directly to appDir, so appDir needs a
     * trailing separator.
     */
    public void generateJSONCities() throws IOException {
        Cursor cursor = mDatabase.rawQuery("select * from city", null);
        List<City> cities = new ArrayList<>();
        // A fresh cursor already sits before the first row, so no repositioning is needed before
        // the loop.
        while (cursor.moveToNext()) {
            City city = new City();
            city.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
            city.setCity_name_ch(cursor.getString(cursor.getColumnIndex("city_name_ch")));
            city.setCity_name_en(cursor.getString(cursor.getColumnIndex("city_name_en")));
            city.setCity_code(cursor.getString(cursor.getColumnIndex("city_code")));
            city.setCity_index(cursor.getString(cursor.getColumnIndex("city_index")));
            city.setAirport_name(cursor.getString(cursor.getColumnIndex("airport_name")));
            city.setHot(cursor.getInt(cursor.getColumnIndex("hot")));
            city.setHistory(0);
            city.setUpdate_time(0L);

            cities.add(city);
        }
        cursor.close();

        File f = new File(CacheConstant.appDir + "cityJSON.txt");
        // If the old file cannot be deleted, the method returns without writing, leaving the
        // previous content in place.
        if (f.exists()) {
            if (!f.delete()) {
                return;
            }
        }

        if (f.createNewFile()) {
            PrintWriter w = new PrintWriter(new FileOutputStream(f));
            w.print(JSON.toJSONString(cities));
            w.flush();
            w.close();
        }

    }
}
