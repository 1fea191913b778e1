package com.vallalia.catchanimals.arcade;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * Safe map accessors for level-config parsing.
 *
 * <p>Level configuration is loaded from semi-structured runtime maps where
 * numbers are stored as floats and booleans as strings. These helpers
 * centralize conversion and fall back to defaults on bad values.
 *
 * <p><b>Maintenance Note:</b> parsing is lenient by design so that
 * one bad leaf does not break the full loading pipeline.
 */
public final class ConfigValues
{
    /**
     * A missing key or a value that is not a Float fails the cast and yields 0. Fractions truncate
     * toward zero, so 3.9 gives 3 and -2.7 gives -2.
     */
    public static int readInt(OrderedMap<Object, Object> src,String key)
    {
        int rs = 0;

        try
        {
            rs = (int)((float)((float)src.get(key)));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rs;
    }



    /**
     * A missing key or a value that is not a Float yields 0.
     */
    public static float readFloat(OrderedMap<Object, Object> src,String key)
    {
        float rs = 0;

        try
        {
            rs = ((float)(src.get(key)));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rs;
    }

    /**
     * Only the string "true", in any case, reads as true. Boolean objects, other strings and
     * missing keys read as false.
     */
    public static boolean readBoolean(OrderedMap<Object, Object> config, String key)
    {
        boolean result  = false;
        try
        {
            String value = (String)config.get(key);

            result = value.equalsIgnoreCase("true");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * libGDX 0.9.9 parses a level file into a JsonValue tree; this turns it into the tree the
     * readers above expect: objects as OrderedMap, arrays as Array, numbers as Float, strings and
     * booleans as String.
     */
    public static Object toMap(JsonValue value)
    {
        if (value.isObject())
        {
            OrderedMap<Object, Object> map = new OrderedMap<Object, Object>();
            for (JsonValue child = value.child(); child != null; child = child.next())
            {
                map.put(child.name(), toMap(child));
            }
            return map;
        }
        if (value.isArray())
        {
            Array<Object> array = new Array<Object>();
            for (JsonValue child = value.child(); child != null; child = child.next())
            {
                array.add(toMap(child));
            }
            return array;
        }
        if (value.isNumber())
        {
            return value.asFloat();
        }
        return value.asString();
    }
}
