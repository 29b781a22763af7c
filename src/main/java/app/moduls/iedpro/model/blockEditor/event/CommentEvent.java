/*
 * Pairs a Comment with an event code and a size. The two-argument constructor leaves the size at 8
 * by 4, while the four-argument constructor takes width and height from the caller.
 */
package app.moduls.iedpro.model.blockEditor.event;

import app.moduls.iedpro.model.blockEditor.Comment;

public class CommentEvent {

	public static final int ADD = 0;
	public static final int REMOVE = 1;
	public static final int RENAME = 2;
	public static final int PASTE = 3;
	public static final int COLORCHANGE = 4;
	
	private Comment comment;
	/**
	 * The defaults of width 8 and height 4 stay whenever the two-argument constructor is used, so
	 * getWidth() then returns 8 and getHeight() returns 4.
	 */
	private int width = 8;
	private int height = 4;
	private int eventType;
	
	public CommentEvent(Comment comment, int eventType) {
		this.comment = comment;
		this.eventType = eventType;
	}
	
	public CommentEvent(Comment comment, int width, int height, int eventType) { 
		this.comment = comment;
		this.width = width;
		this.height = height;
		this.eventType = eventType;
	}
	
	public int getType() {
		return eventType;
	}

	public Comment getComment() {
		return comment;
	}
	
	public int getHeight(){
		return height;
	}
	
	public int getWidth(){
		return width;
	}

}
