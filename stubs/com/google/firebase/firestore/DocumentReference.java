// Part of the Firestore stand-in (see FirebaseFirestore): one document, read and written through
// play-services-tasks' Task. An object that is not a Map is stored as the map of its getters.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final Map<String, Map<String, Object>> documents;
    private final String id;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    /**
     * Completes at once, unlike Firestore's asynchronous read.
     */
    public Task<DocumentSnapshot> get(Source source) {
        Map<String, Object> data = documents.get(id);
        return Tasks.forResult(new DocumentSnapshot(id, data == null ? null : new HashMap<>(data)));
    }

    public Task<Void> set(Object data, SetOptions options) {
        Map<String, Object> fields;
        try {
            fields = toFields(data);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
        synchronized (documents) {
            Map<String, Object> stored = new HashMap<>();
            Map<String, Object> previous = documents.get(id);
            // Only top-level fields merge: a nested map replaces the stored one whole, whereas
            // Firestore's merge also goes into nested maps.
            if (options.merge && previous != null) {
                stored.putAll(previous);
            }
            stored.putAll(fields);
            documents.put(id, stored);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toFields(Object data) throws ReflectiveOperationException {
        if (data instanceof Map) {
            return (Map<String, Object>) data;
        }
        Map<String, Object> fields = new HashMap<>();
        // Reads getters only, not public fields as Firestore's mapper also does.
        for (Method method : data.getClass().getMethods()) {
            String name = method.getName();
            if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix > 0 && name.length() > prefix) {
                String field = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                fields.put(field, method.invoke(data));
            }
        }
        return fields;
    }
}
