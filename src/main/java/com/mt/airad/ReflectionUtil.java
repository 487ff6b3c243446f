package com.mt.airad;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Utility class provides with methods for setting hidden or non-public variable of a given class.<p>
 */
class ReflectionUtil {

	private ReflectionUtil() {}
	
	/**
	 * Finds the given field 'fieldName' of the given class 'clazz'. Null value is returned
	 * if NoSuchFieldException is caught or the field cannot be found.   
	 * 
	 * @param clazz      the given class to search for
	 * @param fieldName  the field name
	 * @return           the reference of the given field of the given class
	 */
	protected static Field findField(Class clazz, String fieldName) {
		Field field = null;
		// Walks up the superclasses, so inherited private fields are found too; Object itself is
		// never searched.
		for (Class searchType = clazz; searchType != Object.class; searchType = searchType.getSuperclass()) {
		    try {
		    	field = searchType.getDeclaredField(fieldName);
		    } catch (NoSuchFieldException e) {
		    	continue;
		    }
            return field;
        }
		return null;
    }
    
	/**
	 * Finds the given field 'fieldName' of the given object 'obj'. Null value is returned
	 * if NoSuchFieldException is caught or the field cannot be found. Note that findField(Object obj, String fieldName)
	 * is a wrapper of findField(Class clazz, String fieldName).   
	 * 
	 * @param obj        the given object to search for
	 * @param fieldName  the field name
	 * @return           the reference of the given field of the given object
	 */
    protected static Field findField(Object obj, String fieldName) {
    	// obj must not be null; the search starts at its runtime class.
    	return findField(obj.getClass(), fieldName);
    }
    
    /**
     * Allows the access to a non-public field or a field of a non-public class.
     * 
     * @param field
     */
    protected static void makeAccessible(Field field) {
    	// setAccessible is only called when the field or its declaring class is not public.
    	if (!Modifier.isPublic(field.getModifiers()) ||
    			!Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
    		field.setAccessible(true);
    	}
    	
    }
    
    /**
     * Sets the given field of the given object; returns whether it was set.
     * 
     * @param obj
     * @param fieldName
     * @param val
     */
    protected static boolean setField(Object obj, String fieldName, Object val) {
    	Field field = findField(obj, fieldName);
    	// A missing field returns false, which lets callers try another name.
    	if (field == null) return false;
    	makeAccessible(field);
    	
    	try {
    		field.set(obj, val);
    	} catch (IllegalAccessException ex) {
    		return false;
    	}
    	return true;
    }
}
