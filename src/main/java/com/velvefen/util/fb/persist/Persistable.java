package com.velvefen.util.fb.persist;

/**
 * Interface for persist utility.
 * 
 *
 */
public interface Persistable {
		
}
