// Stand-in for ActiveAndroid, which no registry here serves: a row of the table named by the
// subclass's Table, holding its Column fields (String and boolean) and an id column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
	private Long id;

	public final Long getId() {
		return id;
	}

	/**
	 * Inserts the row the first time, updates it afterwards; returns its id.
	 */
	public final Long save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				String name = field.getAnnotation(Column.class).name();
				if (field.getType() == boolean.class) {
					values.put(name, field.getBoolean(this));
				} else {
					// Only String and boolean columns are handled here, and any other field type
					// fails this cast. ActiveAndroid also stores numbers and other types.
					values.put(name, (String) field.get(this));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		String table = table(getClass());
		if (id == null) {
			id = Application.getDatabase().insert(table, null, values);
		} else {
			Application.getDatabase().update(table, values, "id=?", new String[] { id.toString() });
		}
		return id;
	}

	public final void delete() {
		Application.getDatabase().delete(table(getClass()), "id=?", new String[] { id.toString() });
	}

	/**
	 * The table's name, creating the table on first use.
	 */
	public static String table(Class<?> type) {
		String table = type.getAnnotation(Table.class).name();
		// Runs CREATE TABLE IF NOT EXISTS on every lookup, whereas ActiveAndroid creates its
		// tables once when the database is first created.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			sql.append(", ").append(field.getAnnotation(Column.class).name())
					.append(field.getType() == boolean.class ? " INTEGER" : " TEXT");
		}
		Application.getDatabase().execSQL(sql.append(")").toString());
		return table;
	}

	/**
	 * Builds one model of the given type from each row of the cursor, then closes it.
	 */
	public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
		List<T> models = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				T model = type.getDeclaredConstructor().newInstance();
				((Model) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
				for (Field field : columns(type)) {
					int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
					if (field.getType() == boolean.class) {
						field.setBoolean(model, cursor.getInt(index) != 0);
					} else {
						field.set(model, cursor.getString(index));
					}
				}
				models.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return models;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}
}
