/*
 * Snapshot of a diagram comment used for copy and paste. Besides the inherited grid point, it
 * carries the comment's model memento and its width and height, and it reports itself as
 * Viewable.COMMENT so that paste code can rebuild the matching kind of element.
 */
package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.Viewable;
import app.components.editor.cfcEditor.ViewableElementMemento;
import app.moduls.iedpro.model.blockEditor.CommentMemento;

public class ViewableCommentMemento extends ViewableElementMemento {

	private CommentMemento comment;
	private int width;
	private int height;

	public CommentMemento getComment() {
		return comment;
	}

	public void setComment(CommentMemento comment) {
		this.comment = comment;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int getElementType() {
		return Viewable.COMMENT;
	}
}
