/*
 * Models a free-text note placed in a block, with its text and a background color, and fires
 * CommentEvent when the text changes, when the color changes through a Color, and on removal. copy
 * captures the note as a CommentMemento, and the memento constructor rebuilds it and pastes it
 * into the parent at the given size. Its name is hidden: getName always returns an empty string
 * and setName does nothing.
 */
package app.moduls.iedpro.model.blockEditor;

import app.moduls.iedpro.model.blockEditor.event.CommentEvent;

import com.velvefen.platform.settings.MyColor;
import com.velvefen.util.fb.core.notification.ListenersList;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.awt.Color;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "comment")
public class Comment extends CommonBlockObject {

	@Persist
	@XmlElement(name = "value")
	private String comment;
	/**
	 * Defaults to a light green; each instance gets its own MyColor.
	 */
	private MyColor commentColor = new MyColor(210, 255, 200);

	private ListenersList<CommentEvent> commentChange = new ListenersList<CommentEvent>(this);

	private Comment() {
	}

	public Comment(Block parent) {
		super(parent, TYPE_COMMENT);
		comment = "Comment";
	}

	public Comment(Block parent, CommentMemento commentMemento, int commentWidth, int commentHeight) {
		super(parent, TYPE_COMMENT);
		name = commentMemento.getName();
		comment = commentMemento.getComment();
		dataType = commentMemento.getDataType();
		// Copies the color value into this instance's own MyColor rather than sharing the
		// memento's object.
		commentColor.setColor(commentMemento.getCommentColor().getColor());
		parent.pasteComment(this, commentWidth, commentHeight);
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public void setName(String name) {
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
		commentChange.fireChanged(new CommentEvent(this, CommentEvent.RENAME));
	}

	/**
	 * Detaches from the parent first, then fires REMOVE.
	 */
	public void remove() {
		parent.removeComment(this);
		commentChange.fireChanged(new CommentEvent(this, CommentEvent.REMOVE));
	}

	@Override
	void disconnectedPin(Pin pin) {

	}

	@Override
	void connectedPin(Pin pin, Link link) {

	}

	@Override
	void removePin(Pin pin) {

	}

	public CommentMemento copy() {
		CommentMemento newComment = new CommentMemento();
		newComment.setName(name);
		newComment.setComment(comment);
		// A fresh MyColor is given to the memento, so later color changes on this comment do not
		// reach the copy.
		newComment.setCommentColor(new MyColor());
		newComment.getCommentColor().setColor(commentColor.getColor());
		newComment.setDataType(dataType);

		return newComment;
	}

	/**
	 * This overload and the MyColor one replace the color object without firing COLORCHANGE; only
	 * the Color overload notifies listeners.
	 */
	public void setCommentColor(int r, int g, int b) {
		this.commentColor = new MyColor(r, g, b);
	}

	public void setCommentColor(MyColor commentColor) {
		this.commentColor = commentColor;
	}

	public void setCommentColor(Color commentColor) {
		this.commentColor.setColor(commentColor);
		commentChange.fireChanged(new CommentEvent(this, CommentEvent.COLORCHANGE));
	}

	@XmlElement(name = "color")
	public MyColor getCommentColor() {
		return commentColor;
	}

}
