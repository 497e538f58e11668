// Stand-in for Realm (io.realm.DynamicRealmObject): reads and writes a stored object's fields by name.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject {
    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    /**
     * Writes the field at once, with no check for an open write transaction, unlike Realm, which
     * throws IllegalStateException outside one.
     */
    public void setString(String fieldName, String value) {
        write(object, fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        write(object, fieldName, value);
    }

    static Object read(Object target, String fieldName) {
        try {
            return field(target, fieldName).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object target, String fieldName, Object value) {
        try {
            field(target, fieldName).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object target, String fieldName) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Field not found: " + target.getClass().getSimpleName() + "." + fieldName);
    }
}
