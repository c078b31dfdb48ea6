/*
 * Stand-in: replaces LitePal's model base class (org.litepal.crud.DataSupport), which is not
 * rebuilt with its database here. Keeps only the members this app calls. Saved rows are kept in
 * memory for the life of the process; there is no database file.
 */
package org.litepal.crud;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataSupport {
    private static final List<DataSupport> ROWS = new ArrayList<>();

    /**
     * Conditions as in where("type = ? and hate = ?", "0", "0"): the first string names the
     * fields, the following strings are their values in the same order.
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * Adds the rows to the in-memory store.
     */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        synchronized (ROWS) {
            ROWS.addAll(collection);
        }
    }

    /**
     * A pending where() query.
     */
    public static class Query {
        private final String[] conditions;

        private Query(String[] conditions) {
            this.conditions = conditions;
        }

        /**
         * The saved rows (the same objects that were saved) that are instances of modelClass and
         * whose named fields equal the given values. Booleans compare as "0" and "1", numbers by
         * their string form.
         */
        public <T> List<T> find(Class<T> modelClass) {
            String[] parts = conditions[0].split(" and ");
            List<T> result = new ArrayList<>();
            synchronized (ROWS) {
                for (DataSupport row : ROWS) {
                    if (modelClass.isInstance(row) && matches(row, parts)) {
                        result.add(modelClass.cast(row));
                    }
                }
            }
            return result;
        }

        private boolean matches(DataSupport row, String[] parts) {
            for (int i = 0; i < parts.length; i++) {
                String fieldName = parts[i].substring(0, parts[i].indexOf('=')).trim();
                if (!valueOf(row, fieldName).equals(conditions[i + 1])) {
                    return false;
                }
            }
            return true;
        }

        private static String valueOf(DataSupport row, String fieldName) {
            Object value;
            try {
                Field field = findField(row.getClass(), fieldName);
                field.setAccessible(true);
                value = field.get(row);
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("No field " + fieldName + " in "
                        + row.getClass().getName(), e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value instanceof Boolean) {
                return ((Boolean) value) ? "1" : "0";
            }
            return String.valueOf(value);
        }

        /**
         * Looks in the class and then its superclasses.
         */
        private static Field findField(Class<?> type, String fieldName) throws NoSuchFieldException {
            for (Class<?> current = type; current != null; current = current.getSuperclass()) {
                try {
                    return current.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    // Try the superclass.
                }
            }
            throw new NoSuchFieldException(fieldName);
        }
    }
}
