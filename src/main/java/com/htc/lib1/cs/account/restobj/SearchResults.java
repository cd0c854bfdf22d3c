package com.htc.lib1.cs.account.restobj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The <code>SearchResults</code> object.
 *
 * @param <T> The type of the result entries.
 */
public class SearchResults<T> implements Serializable{
	
    private static final long serialVersionUID = -5926265115877274095L;
    
    /**
	 * count
	 */
	public int Count;
	
	/**
	 * search results
	 */
	public List<T> Results = new ArrayList<T>();
	
	/**
	 * Number of entries held in {@link #Results}.
	 */
	public int size() {
	    // This counts the entries actually held, which need not equal Count as sent by the server.
	    return Results.size();
	}
	public T get(int i) {
	    // Throws IndexOutOfBoundsException when i is outside 0 to size() minus 1.
	    return Results.get(i);
	}
	public void add(T ele) {
	    Results.add(ele);
	}
	

}
