package com.velvefen.util.fb;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Reflection utility
 * 
 *
 */
public class Reflection {
	
	/**
	 * Method for getting fields of specified class.
	 * 
	 * @param o specified object
	 * @param modifiers specified modifiers for field
	 * @return array of objects
	 */
	public static Object[] getFieldsNot(Object o, int modifiers) {
		// returns only fields having none of the given modifiers (e.g. static = 8)
		Class c = o.getClass();
		// Superclass fields are collected first, nearest superclass up to Object, and the object's
		// own class fields last, so inherited fields come before declared ones.
		Class superclass = c;
		List<Field> allFields = new LinkedList<Field>();
		while ((superclass = superclass.getSuperclass()) != null) {
			Field[] fields = superclass.getDeclaredFields();
			allFields.addAll(Arrays.asList(fields));
		}
		Field fields[] = c.getDeclaredFields();
		allFields.addAll(Arrays.asList(fields));
		// The shared array is only reused when the collected list fits in it; otherwise a new
		// array is returned.
		fields = allFields.toArray(fields);
		ArrayList result = new ArrayList();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			// Every field is made accessible, even ones the filter then drops.
			field.setAccessible(true);
			int m = field.getModifiers();
			// A field is kept only if it has none of the given modifier bits, so passing 0 keeps
			// every field.
			if ((modifiers & m) == 0) {
				result.add(field);
			}
		}
		return result.toArray();
	}

	/**
	 * Method for getting fields of specified object.
	 * 
	 * @param o specified object
	 * @param fieldName specified field name
	 * @param fieldType specified field type
	 * @param modifiers specified modifiers
	 * @return field
	 */
	public static Field getField(Object o, String fieldName, Class fieldType,
			int modifiers) {
		Object[] fields = Reflection.getFieldsNot(o, modifiers);
		for (int i = 0; i < ArrayUtils.length(fields); i++) {
			Field field = (Field) fields[i];
			// If both name and type are null, no branch matches and the result is null.
			if (fieldName == null && fieldType != null) {
				// Types must be equal exactly; a subtype does not match.
				if (field.getType().equals(fieldType)) {
					return field;
				}
			} else if (fieldType == null && fieldName != null) {
				if (field.getName().equals(fieldName)) {
					return field;
				}
			} else if (fieldName != null && fieldType != null) {
				if (field.getName().equals(fieldName)
						&& field.getType().equals(fieldType)) {
					return field;
				}
			}
		}
		return null;
	}
	
	/**
	 * Method for getting field value of specified object.
	 * 
	 * @param o specified object
	 * @param fieldName specified field name
	 * @param fieldType specified field type
	 * @param modifiers specified modifiers
	 * @return field value
	 */
	public static Object getFieldValue(Object o, String fieldName,
			Class fieldType, int modifiers) {
		Field field = Reflection.getField(o, fieldName, fieldType, modifiers);
		if (field != null) {
			return Reflection.getFieldValue(o, field);
		} else {
			return null;
		}
	}
	
	/**
	 * Method for getting field value.
	 * 
	 * @param o specified object
	 * @param field specified field
	 * @return field value
	 */
	public static Object getFieldValue(Object o, Field field) {
		Object fieldValue = null;
		try {
			// The previous accessible flag is put back after reading.
			boolean isFieldAccessible = field.isAccessible();
			field.setAccessible(true);
			fieldValue = field.get(o);
			field.setAccessible(isFieldAccessible);
		} catch (IllegalAccessException ex) {
		}
		// Null here means either a null value or a read that failed.
		return fieldValue;
	}
	
	/**
	 * Method for setting field value.
	 * 
	 * @param o specified object
	 * @param field specified field
	 * @param value value to be set
	 */
	public static void setFieldValue(Object o, Field field, Object value) {
		try {
			// No setAccessible call here, so private fields only work if they were made accessible
			// earlier, as getFieldsNot does.
			field.set(o, value);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Method for invoking method.
	 * 
	 * @param o specified object
	 * @param methodName specified method
	 * @return object
	 */
	public static Object invokeMethod(Object o, String methodName) {
		return invokeMethod(o, methodName, null, null);
	}
	
	/**
	 * Method for invoking method with parameters. 
	 * 
	 * @param o specified object
	 * @param methodName specified method name
	 * @param parameterTypes array of parameter types
	 * @param parameters array of parameters
	 * @return object
	 */
	public static Object invokeMethod(Object o, String methodName,
			Class[] parameterTypes, Object[] parameters) {
		Method method = null;
		Class c = o.getClass();
		try {
			// Only public methods, including inherited ones, are found; null parameter types mean
			// a no-argument method.
			method = c.getMethod(methodName, parameterTypes);
			if (method == null) {
				return null;
			} else {
				Object result = null;
				result = method.invoke(o, parameters);
				if (result == null) {
					return null;
				} else {
					return (result);
				}
			}
		} catch (Exception e) {
			// Any failure gives null, the same as a method returning null.
			return (null);
		}
	}
	
	/**
	 * Method for getting field by name.
	 * 
	 * @see getFieldsNot
	 */
	public static Field getFieldByName(Object object, String string) {
		Class c = object.getClass();
		while(c!=null){
			try {
			    // The search starts at the runtime class, so a subclass field hides a superclass
			    // field of the same name.
			    return c.getDeclaredField(string);
			} catch (SecurityException e) {
				
			} catch (NoSuchFieldException e) {

			}
			c=c.getSuperclass();
		}
		return null;
	}
	
	/**
	 * Method for getting a field by its value.
	 * 
	 * @see getFieldsNot
	 */
	public static Field getFieldByValue(Object object, Object value){
		Field []fieldsArray;
		Class c = object.getClass();
		while(c!=null){
			fieldsArray = c.getDeclaredFields();
			for(int i=0;i<fieldsArray.length;i++){ 
				// Values are compared by identity, not equals.
				if(getFieldValue(object, fieldsArray[i])==value){
					return fieldsArray[i];
				}
			}
			c=c.getSuperclass();
		}
		return null;
	}
}
