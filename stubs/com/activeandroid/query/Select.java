// Stand-in for ActiveAndroid, which no registry here serves: a SELECT on a model's table with
// an optional where clause whose arguments are bound, a boolean as the stored 1 or 0.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.app.Application;

import java.util.List;

public class Select {
	private Class<? extends Model> type;
	private String where;
	private String[] args;

	public Select all() {
		return this;
	}

	public Select from(Class<? extends Model> type) {
		this.type = type;
		return this;
	}

	public Select where(String clause, Object... args) {
		this.where = clause;
		this.args = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			this.args[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		return (List<T>) Model.load(type, Application.getDatabase().query(Model.table(type), null,
				where, args, null, null, null));
	}

	public <T extends Model> T executeSingle() {
		// Loads every matching row and keeps the first, where ActiveAndroid adds LIMIT 1 to the
		// query.
		List<T> models = execute();
		return models.isEmpty() ? null : models.get(0);
	}
}
