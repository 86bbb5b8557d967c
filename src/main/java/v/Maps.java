/*
 * Null-tolerant helpers for maps, lists, stacks and text. Each helper that changes a collection
 * returns a small result object holding the collection it actually used, which is a new one if
 * null was passed, and, for add, put and remove, whether anything changed. A caller must keep the
 * returned collection rather than assume its own null reference was filled in.
 */
package v;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Stack;

import org.apache.velocity.context.Context;

/**
 * Static helpers for maps, lists and text. Each takes a null map or list: get and containsKey
 * give null / false, put, add and push create what is missing.
 */
public class Maps
{
    /**
     * The result of push: the stack, which push may have created.
     */
    public static class StackResult
    {
        private Stack _stack;

        public StackResult(Stack stack)
        {
            _stack = stack;
        }

        public Stack stack()
        {
            return _stack;
        }
    }

    public static PutResult put(Map map, Object key, Object value)
    {
        if (map == null)
            map = new HashMap();
        // changed is false only when the key already maps to an equal value, and Objects.equals
        // counts two nulls as equal. Example: put(m, "a", 1) gives true the first time and false
        // the second.
        boolean changed = !map.containsKey(key) || !Objects.equals(map.get(key), value);
        map.put(key, value);
        return new PutResult(map, changed);
    }

    public static PutResult remove(Map map, Object key)
    {
        // Unlike put, remove does not create a map for null: containsKey gives false, nothing is
        // removed, and the null map comes back.
        boolean changed = containsKey(map, key);
        if (changed)
            map.remove(key);
        return new PutResult(map, changed);
    }

    public static Object get(Map map, Object key)
    {
        return map == null ? null : map.get(key);
    }

    public static boolean containsKey(Map map, Object key)
    {
        return map != null && map.containsKey(key);
    }

    public static Stack newStack()
    {
        return new Stack();
    }

    public static StackResult push(Stack stack, Object item)
    {
        if (stack == null)
            stack = newStack();
        stack.push(item);
        return new StackResult(stack);
    }

    public static List newList()
    {
        return new ArrayList();
    }

    /**
     * Adds the item only when the list does not hold it yet.
     */
    public static ListResult add(List list, Object item)
    {
        if (list == null)
            list = newList();
        // List.contains compares with equals, so each add scans the whole list.
        boolean added = !list.contains(item);
        if (added)
            list.add(item);
        return new ListResult(list, added);
    }

    public static Object[] toArray(List list, Class type)
    {
        // The array's runtime type is the class given, so the result can be cast to
        // TemplateClass[], for example; a null list gives an empty array of that type.
        Object[] array = (Object[]) Array.newInstance(type, list == null ? 0 : list.size());
        // The array is already exactly the right size, so toArray fills it and returns it.
        return list == null ? array : list.toArray(array);
    }

    public static String lineSeparator()
    {
        return System.lineSeparator();
    }

    public static String replace(String text, String from, String to)
    {
        // Null text becomes "", and a null replacement removes each occurrence of from.
        return nonNullText(text).replace(from, nonNullText(to));
    }

    public static boolean isBlank(String text)
    {
        return text == null || text.trim().length() == 0;
    }

    public static String nonNullText(String text)
    {
        return text == null ? "" : text;
    }

    public static void putAll(Context context, Map map)
    {
        for (
            Iterator it = map.entrySet().iterator();
            it.hasNext();
        )
        {
            Map.Entry entry = (Map.Entry) it.next();
            // Each key is cast to String, so a non-String key fails with a ClassCastException.
            context.put((String) entry.getKey(), entry.getValue());
        }
    }
}
