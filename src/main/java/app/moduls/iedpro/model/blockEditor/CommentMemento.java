/*
 * Holds a comment's name, text, data type and colour as a plain snapshot with unchecked getters
 * and setters; until set, the fields are null, or zero for the data type.
 */
package app.moduls.iedpro.model.blockEditor;

import com.velvefen.platform.settings.MyColor;

public class CommentMemento {
	private String name;
	private String comment;
	private int dataType;
	private MyColor commentColor;

	public void setName(String name)
	{
		this.name = name;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public void setDataType(int dataType)
	{
		this.dataType = dataType;
	}

	public String getName()
	{
		return name;
	}

	public String getComment()
	{
		return comment;
	}

	public int getDataType()
	{
		return dataType;
	}

	public MyColor getCommentColor() {
		return commentColor;
	}

	public void setCommentColor(MyColor commentColor) {
		this.commentColor = commentColor;
	}

}
