/*
 * Stores Lesson objects in the SQLite table "AwardsData" and reads them back, mapping fields to
 * columns one by one. Reads go through getArray, which picks one of four WHERE clauses depending
 * on whether grade and medal are -1. getArray then calls getItems, which runs the query and turns
 * each cursor row into a Lesson. Results are handed to the ResultCallback before the public read
 * methods return. Deletes and updates find rows by the STAMP column. One database handle, opened
 * in the constructor, serves all methods until close closes the helper.
 */
package app.mvp.awards;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.items.callback.ItemRepository;
import app.items.callback.ResultCallback;
import app.awards.AwardsDatabaseHelper;
import app.model.Category;
import app.model.Lesson;

import java.util.ArrayList;
import java.util.List;

import ru.ralvadex.awardsusa.R;

public class AwardsSqliteModel implements ItemRepository {

    /**
     * Obtained through getReadableDatabase, yet also used by the delete, insert and update methods
     * below.
     */
    public SQLiteDatabase sqLiteDatabase;
    public AwardsDatabaseHelper dbHelper;
    public Context context;

    /**
     * Leaves every field null, so all fields must be assigned before any other method is called.
     */
    public AwardsSqliteModel() {
    }

    /**
     * The database is opened once here and kept for every later call until close.
     */
    public AwardsSqliteModel(Context context) {
        dbHelper = new AwardsDatabaseHelper(context);
        this.context = context;
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * The caller supplies the helper, but close still closes it through this object.
     */
    public AwardsSqliteModel(AwardsDatabaseHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        this.context = context;
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    @Override
    public void getItemsFromDB(ResultCallback resultCallback, int grade, int forces, int medal, String language) {
        ArrayList<Object> lessons = new ArrayList<>();
        if (language != null) {
            lessons.addAll(getArray(grade, forces, medal, language));
        }
        if (resultCallback != null) {
            resultCallback.onSuccessfully(lessons, forces);
        }
    }

    @Override
    public void getItemsFromDB(ResultCallback resultCallback, int grade, int medal, String language) {
        ArrayList<Object> resultArray = new ArrayList<>();
        ArrayList<Object> listTerrestrialForces = getArray(grade, 1, medal, language);
        ArrayList<Object> listNavyForces = getArray(grade, 2, medal, language);
        ArrayList<Object> listAirForces = getArray(grade, 3, medal, language);
        ArrayList<Object> listMarineForces = getArray(grade, 4, medal, language);
        ArrayList<Object> listGoastForces = getArray(grade, 5, medal, language);
        ArrayList<Object> listAllForces = getArray(grade, 6, medal, language);
        if (!listAllForces.isEmpty()) {
            String titleCategory = context.getString(R.string.common_title);
            resultArray.add(new Category(titleCategory, 6, 0, listAllForces));
        }
        if (!listTerrestrialForces.isEmpty()) {
            String titleCategory = context.getString(R.string.army_title);
            resultArray.add(new Category(titleCategory, 1, R.drawable.army_logo, listTerrestrialForces));
        }
        if (!listNavyForces.isEmpty()) {
            String titleCategory = context.getString(R.string.navy_title);
            resultArray.add(new Category(titleCategory, 2, R.drawable.navy_logo, listNavyForces));
        }
        if (!listAirForces.isEmpty()) {
            String titleCategory = context.getString(R.string.air_force_title);
            resultArray.add(new Category(titleCategory, 3, R.drawable.air_logo, listAirForces));
        }
        if (!listMarineForces.isEmpty()) {
            String titleCategory = context.getString(R.string.marine_title);
            resultArray.add(new Category(titleCategory, 4, R.drawable.marines_logo, listMarineForces));
        }
        if (!listGoastForces.isEmpty()) {
            String titleCategory = context.getString(R.string.goastguard_title);
            resultArray.add(new Category(titleCategory, 5, R.drawable.goast_logo, listGoastForces));
        }
        if (resultCallback != null) {
            resultCallback.onSuccessfully(resultArray, 1);
        }
    }

    @Override
    public void getSearchItemsFromDB(ResultCallback resultCallback, String searchText, String language) {
        ArrayList<Object> lessons = new ArrayList<>();
        if (language != null) {
            lessons.addAll(getItems("TITLE LIKE ? AND LANGUAGE LIKE ?",
                    new String[]{
                            "%" + searchText + "%",
                            "%" + language + "%"
                    }, "GRADE"));
        }
        if (resultCallback != null) {
            resultCallback.onSuccessfully(lessons, 1);
        }
    }

    @Override
    public void deleteAllItem() {
        // A null where clause removes every row in the table.
        sqLiteDatabase.delete("AwardsData",
                null,
                null);
    }

    @Override
    public void deleteItem(Object object) {
        // Accepts only Lesson objects, and any other type throws ClassCastException. Every row
        // that shares the lesson's stamp is removed.
        Lesson lesson = (Lesson) object;
        sqLiteDatabase.delete("AwardsData",
                "STAMP = ?",
                new String[]{String.valueOf(lesson.getTimeStamp())});
    }

    @Override
    public void insertItem(Object object) {
        // SQLiteDatabase.insert signals failure by returning -1 instead of throwing.
        ContentValues contentValues = getAwardsContentValue((Lesson) object);
        sqLiteDatabase.insert("AwardsData",
                null,
                contentValues);
    }

    @Override
    public void updateItem(Object object) {
        Lesson lesson = (Lesson) object;
        ContentValues contentValues = getAwardsContentValue(lesson);
        // Rewrites every column, STAMP included, of each row whose STAMP equals the lesson's
        // stamp.
        sqLiteDatabase.update("AwardsData",
                contentValues,
                "STAMP = ?",
                new String[]{String.valueOf(lesson.getTimeStamp())});
    }

    @Override
    public void close() {
        // Closing the helper closes the shared sqLiteDatabase, so any later query or write on this
        // object fails.
        dbHelper.close();
    }

    /**
     * A value of -1 for grade or medal drops that condition. Grade is compared with the TYPE
     * column, and language matches as a substring. For example, grade 2, forces 3, medal -1 and
     * language "en" give "LANGUAGE LIKE ? AND FORCES = ? AND TYPE = ?" with ["%en%", "3", "2"]. A
     * null language returns an empty list without querying.
     */
    private ArrayList<Object> getArray(int grade, int forces, int medal, String language) {
        ArrayList<Object> lessons = new ArrayList<>();
        if (language != null) {
            if (medal == -1) {
                if (grade != -1) {
                    lessons.addAll(getItems("LANGUAGE LIKE ? AND FORCES = ? AND TYPE = ?",
                            new String[]{
                                    "%" + language + "%",
                                    String.valueOf(forces),
                                    String.valueOf(grade)
                            },
                            "GRADE, FORCES"));
                } else {
                    lessons.addAll(getItems("LANGUAGE LIKE ? AND FORCES = ?",
                            new String[]{
                                    "%" + language + "%",
                                    String.valueOf(forces)
                            },
                            "GRADE, FORCES"));
                }
            } else {
                if (grade != -1) {
                    lessons.addAll(getItems("LANGUAGE LIKE ? AND FORCES = ? AND TYPE = ? AND MEDAL = ?",
                            new String[]{
                                    "%" + language + "%",
                                    String.valueOf(forces),
                                    String.valueOf(grade),
                                    String.valueOf(medal)
                            },
                            "GRADE, FORCES"));
                } else {
                    lessons.addAll(getItems("LANGUAGE LIKE ? AND FORCES = ? AND MEDAL = ?",
                            new String[]{
                                    "%" + language + "%",
                                    String.valueOf(forces),
                                    String.valueOf(medal)
                            },
                            "GRADE, FORCES"));
                }
            }
        }
        return lessons;
    }

    /**
     * Null columns select every column. Each row becomes a Lesson through getAwardsData, and no
     * matching rows give an empty list.
     */
    private List<Lesson> getItems(String where, String[] strings, String orderBy) {
        List<Lesson> lessons = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.query("AwardsData",
                null,
                where,
                strings,
                null, null, orderBy);
        if (cursor.moveToFirst()) {
            do {
                lessons.add(getAwardsData(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lessons;
    }

    /**
     * Returns null when no row has the stamp, and the first row when several do.
     */
    private Lesson getItem(long stamp) {
        Lesson lesson = null;
        Cursor cursor = sqLiteDatabase.query("AwardsData",
                null,
                "STAMP = ?",
                new String[]{Long.toString(stamp)}, null, null, null);
        if (cursor.moveToFirst()) {
            lesson = getAwardsData(cursor);
        }
        cursor.close();
        return lesson;
    }

    /**
     * The keys here must stay in step with the names read in getAwardsData, or stored values will
     * not round-trip.
     */
    private ContentValues getAwardsContentValue(Lesson lesson) {
        ContentValues values = new ContentValues();
        values.put("TITLE", lesson.getTitle());
        values.put("DESC", lesson.getDescription());
        values.put("IMAGE", lesson.getImage());
        values.put("TYPE", lesson.getType());
        values.put("FORCES", lesson.getForces());
        values.put("STRUCTURE", lesson.getStructure());
        values.put("LANGUAGE", lesson.getLanguage());
        values.put("CONTENT", lesson.getContent());
        values.put("GRADE", lesson.getGrade());
        values.put("MEDAL", lesson.getMedal());
        values.put("FAVORITE", lesson.getFavorite());
        values.put("STAMP", lesson.getTimeStamp());
        return values;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter; a missing column
     * makes getColumnIndex return -1. The arguments must follow the Lesson constructor's parameter
     * order.
     */
    private Lesson getAwardsData(Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("TITLE"));
        String desc = cursor.getString(cursor.getColumnIndex("DESC"));
        String image = cursor.getString(cursor.getColumnIndex("IMAGE"));
        int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
        int forces = cursor.getInt(cursor.getColumnIndex("FORCES"));
        String structure = cursor.getString(cursor.getColumnIndex("STRUCTURE"));
        String language = cursor.getString(cursor.getColumnIndex("LANGUAGE"));
        String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
        int grade = cursor.getInt(cursor.getColumnIndex("GRADE"));
        int medal = cursor.getInt(cursor.getColumnIndex("MEDAL"));
        int favorite = cursor.getInt(cursor.getColumnIndex("FAVORITE"));
        long stamp = cursor.getLong(cursor.getColumnIndex("STAMP"));
        return new Lesson(title, desc, image, type, forces, structure, language, content, grade, medal, favorite, stamp);
    }
}
