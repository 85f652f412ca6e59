package com.nortatix.offisor;

import java.lang.reflect.InvocationTargetException;

/**
 * Constructs objects and calls methods of classes that are looked up by name, so the caller does
 * not need them at compile time. A failure inside the constructor or method is rethrown as it is.
 */
public class Reflection
{
    public static Object construct(Class type, Class[] types, Object[] args) throws Exception
    {
        try
        {
            return type.getConstructor(types).newInstance(args);
        }
        catch (InvocationTargetException e)
        {
            throw rethrown(e);
        }
    }

    /**
     * Calls the named method, looked up in declaringType, on target.
     */
    public static Object invoke(Object target, String name, Class[] types, Object[] args, Class declaringType)
        throws Exception
    {
        try
        {
            return declaringType.getMethod(name, types).invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw rethrown(e);
        }
    }

    private static Exception rethrown(InvocationTargetException e)
    {
        Throwable cause = e.getCause();
        if (cause instanceof Error)
            throw (Error) cause;
        return (cause instanceof Exception) ? (Exception) cause : e;
    }
}
