// Stand-in for Realm (io.realm.RealmObjectSchema): records the fields of one class and runs transform over its
// stored objects. b(name, schema) and c(name, type) are the addRealmListField overloads, under the names the
// project calls them by (com/pribevel/database/RealmSchemaMigration).
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Realm.Store store;
    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    RealmObjectSchema(Realm.Store store, String className) {
        this.store = store;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        // Only fields added through this schema count, so a class registered by copyToRealm has
        // none, unlike Realm.
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // The attributes are ignored and a taken name is replaced, unlike Realm, which throws
        // IllegalArgumentException.
        fields.put(fieldName, fieldType);
        return this;
    }

    /** addRealmListField(String, RealmObjectSchema) */
    public RealmObjectSchema b(String fieldName, RealmObjectSchema objectSchema) {
        fields.put(fieldName, objectSchema);
        return this;
    }

    /** addRealmListField(String, Class) */
    public RealmObjectSchema c(String fieldName, Class<?> primitiveType) {
        fields.put(fieldName, primitiveType);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Map.Entry<Class<?>, List<Object>> entry : store.objects.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                for (Object object : entry.getValue()) {
                    function.apply(new DynamicRealmObject(object));
                }
            }
        }
        return this;
    }
}
