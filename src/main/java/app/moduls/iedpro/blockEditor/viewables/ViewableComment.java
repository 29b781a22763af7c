package app.moduls.iedpro.blockEditor.viewables;

import app.components.editor.cfcEditor.CFCEditorContext;
import app.components.editor.cfcEditor.CFCViewColors;
import app.components.editor.cfcEditor.GridPoint;
import app.components.editor.cfcEditor.ViewableElement;
import app.components.editor.cfcEditor.ViewablePin;
import app.components.editor.cfcEditor.ViewablePinMemento;
import app.moduls.iedpro.model.blockEditor.Block;
import app.moduls.iedpro.model.blockEditor.Comment;
import app.moduls.iedpro.model.blockEditor.CommentMemento;
import app.moduls.iedpro.model.blockEditor.CommonBlockObject;
import app.moduls.iedpro.model.blockEditor.event.CommentEvent;

import com.velvefen.util.fb.core.notification.ListenerListException;
import com.velvefen.util.fb.core.notification.ListenerUtils;
import com.velvefen.util.fb.core.persist.annotations.Persist;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Comment box drawn on the grid, without pins. Width and height are in grid cells and default to 8
 * by 4.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "viewableComment", propOrder = { "comment" })
public class ViewableComment extends ViewableElement {
	
	@Persist
	@XmlElement(name = "comment")
	private Comment comment;
	
	
	@Persist
	private int width = 8;
	@Persist
	private int height = 4;
	
	// Set while setSizeOfViewableComment rewrites the text. This keeps the RENAME that rewrite may
	// cause from starting another reflow.
	private boolean autoChange = false;
	
	private ViewableComment() {
		
	}
	 /**
	  * Vytvori novy komentar zobrazeny v grafickom editore na danej pozicii mriezky.
	  * 
	  * @param comment		vnutorna entita komentara
	  * @param gridPoint 	pozicia komentara na mriezke
	  * @param width		sirka v poliach mriezky
	  * @param height		vyska v poliach mriezky
	  */
	public ViewableComment(Comment comment, GridPoint gridPoint, int width, int height) {
		super(gridPoint);
		this.comment = comment;
		this.width = width;
		this.height = height;
		
		afterRead();
	}
	
	// Builds a new Comment under parent from a memento. Its position is the memento position
	// shifted by startGridPoint.
	public ViewableComment(CFCEditorContext context, Block parent, GridPoint startGridPoint, ViewableCommentMemento viewableComment) {
		super();
		comment = new Comment(parent, viewableComment.getComment(), viewableComment.getWidth(), viewableComment.getHeight());
		gridPoint = viewableComment.getGridPoint().clone();
		gridPoint.addX(startGridPoint.getX());
		gridPoint.addY(startGridPoint.getY());
		width = viewableComment.getWidth();
		height = viewableComment.getHeight();
		cfcEditorContext = context;
		afterRead();
	}
	
	public void afterRead() {
		try {
			ListenerUtils.addListener(comment, this, "commentChange");
		} catch (ListenerListException e) {
		
		}
	}
	
	@Override
	public CommonBlockObject getCommonBlockObject() {
		return comment;
	}
	
	/**
	 * Vráti objekt vnútornú entitu komentáru , ktorý je zobrazený v editore.
	 * @return vrati vnutornu entitu komentáru na grafickom editori .
	 */
	public Comment getComment() {
		return comment;
	}

	/**
	 * 
	 * Kreslí základné komponenty do kontextu komentáru na mriežku.
	 */
	@Override
	public void draw(Graphics2D g2, double realGridWidth, double realGridHeight, double zoomLevel, CFCViewColors viewColors, int selectType) {
		//over, ci dany komentar ma nejaky text
		// Ak nie, nastav prazdny text.
		if(comment.getComment() == null) {
			// A null text becomes empty so the split below always has at least one row.
			comment.setComment("");
		}
		String comm = comment.getComment();
		//ziskaj sucastny font
		Font oldFont = g2.getFont();
		//vypocitaj novu velkost fontu podla priblizenia
		int fontSize = (int) ((oldFont.getSize() * zoomLevel) * 0.5);
		//nastav novy font
		g2.setFont(new Font(oldFont.getName(), oldFont.getStyle(), fontSize));
		
		// Pixel size is cells times cell size, and the margin is a fifth of one cell width. For
		// example, 8 cells of 20 px gives 160 px with a 4 px margin.
		double blockWidth = realGridWidth * getGridWidth();
		double blockHeight = realGridHeight * getGridHeight();
		double realMargin = 0.2 * realGridWidth;
		
		g2.setColor(comment.getCommentColor().getColor());
	    // The corner arc scales with zoom and is 12 at zoom 1.
	    g2.fill(new RoundRectangle2D.Double(realMargin, realMargin, blockWidth - 2.0 * realMargin, blockHeight - 2.0 * realMargin, zoomLevel * 12.0, zoomLevel * 12.0));
	    
	    g2.setColor(viewColors.getNormalLineColor());
		
	    String[] row = comm.split("\n");
	    
        
	    for (int h = 0; h < row.length; h++)
	    {

	    	Rectangle2D stringB = g2.getFontMetrics().getStringBounds(row[h], g2);
            // Each row is centered horizontally. Row h of n sits at (2h+2)/(2n+2) of the height,
            // for example at 30 and 60 px for two rows in 90 px.
            g2.drawString(row[h], (float) (blockWidth - stringB.getWidth()) / 2.0F, (float) ((stringB.getHeight() / 6) + blockHeight * (2 * h + 2) / (2 * row.length + 2)));
        }
	    //nastav povodny font
	    g2.setFont(oldFont);
	    
	    Shape shape = new RoundRectangle2D.Double(realMargin, realMargin, 
	  	      blockWidth - 2.0 * realMargin, blockHeight - 
	  	      2.0 * realMargin, zoomLevel * 
	  	      12.0, zoomLevel * 
	  	      12.0);
	    
	    // The outline is drawn last, over the fill and text, with the same rounded shape.
	    g2.draw(shape);
	}
	@Override
	public void drawViewablePin(ViewablePin pin, Graphics2D g2, CFCViewColors viewColors, double realGridWidth,
								double realGridHeight, double zoomLevel, boolean isSelected) {}


	// A comment has no pins, so pin lookups return null and the pin count is 0.
	@Override
	public ViewablePin findViewabelPin(GridPoint gridPoint, boolean loadFromXml) {return null;}

	@Override
	@XmlAttribute
	public int getGridHeight() {
		return height;
	}
	@Override
	@XmlAttribute
	public int getGridWidth() {
		return width;
	}

	public void setGridWidth(int width) {
		this.width = width;
	}

	public void setGridHeight(int height) {
		this.height = height;
	}

	@Override
	public GridPoint getViewabelPinPosition(ViewablePin pin) {
		return null;
	}

	@Override
	public int getViewableType() {
		return CBO;
	}

	@Override
	public void remove() {
		comment.remove();
		
	}

	@Override
	public int getPinsNo() {
		return 0;
	}

	@Override
	public ViewablePin getViewablePin(int number) {return null;}

	@Override
	public List<JMenuItem> getMenuItems() {
		return new LinkedList<>();
	}	
	
	public void onCommentChange(CommentEvent e) {
		switch (e.getType()) {
		case CommentEvent.REMOVE:
			cfcEditorContext.removeViewable(this);
			break;
		// When the text or color changes, the viewable is taken out of the context, resized, added
		// back and repainted. This is skipped while a reflow is running.
		case CommentEvent.RENAME:
		case CommentEvent.COLORCHANGE:
			//ak zmenu nevyvolalo automaticke prisposobenie velkosti,
			//tak prepocitaj velkost komentara a prekresli ho
			if(!autoChange) {
				cfcEditorContext.removeViewable(this);
				setSizeOfViewableComment(getGridWidth());
				cfcEditorContext.addViewable(this);
				cfcEditorContext.repaint();
			}
			break;
		}
	}

	@Override
	protected void removeViewablePin(ViewablePin pin, boolean isBefore) {
	
	}
	/**
	 * Nastavi justovanu velkost komentara.
	 */
	private boolean setSizeOfViewableComment(int currentWidth) {
		//oznac, ze zmena komentara je automaticka
		autoChange = true;
		//ziskaj aktualny komentar
		 String commentString = comment.getComment();
		 //over, ci neobsahuje konce riadkov
		 if(commentString.contains("\n")) {
			 //nahrad vsetky konce riadkov za medzery
			 commentString = commentString.replace("\n", " ");
		 }
		 //pouzite na kocovky riadkov
		 List<String> rows = new ArrayList<>();
		 //odhadni potrebnu sirku okna
		 int rowSize = (int) (commentString.length() * 0.4 + 6);
		 // Existing line breaks were turned into spaces above, so the wrapping always starts from
		 // one line.
		 if(rowSize > currentWidth) {
			 //priprav si hodnotu splitnutych riadkov
			 int split = (rowSize / currentWidth + 1);
			 //priprav si pocet znakov, kolko ma byt v jednom riadku.
			 int widthNewRow = (commentString.length() /  split);
			 //kym zostava nejaky text
			 while(!commentString.isEmpty()) {
				 //ak je kratsi ako je velkost otvorenia komentara
				 if(commentString.length() < widthNewRow) {
					 //nastav ako kratky riadok
					 rows.add(commentString);
					 //skonci
					 break;
				 }
				//zoober prva najdlhsi riadok max pocet znakov je widthNewRow
				String substring = commentString.substring(0, widthNewRow);
				//najdi medzeru, kde sa nahradza
				int endOfNewRow= substring.lastIndexOf(" ");
				//ak v riadku nie je medzera
				if(endOfNewRow == -1) {
					//znovu zisti ci je tam medzera
					endOfNewRow= commentString.indexOf(" ");
					//ak nic nenaslo, tak cely riadok je text
					if(endOfNewRow == -1) {
						// A word with no space after it is kept whole as one row.
						endOfNewRow = commentString.length();
					}
					//ziskaj podretazec k medzere
					substring = commentString.substring(0, endOfNewRow);
					//nastav sirku podla dlzky slova
					setGridWidth((int) (substring.length() * 0.4) + 4);
					//pridaj riadok
					rows.add(substring);
					//zober zvysok
					commentString = commentString.substring(endOfNewRow).trim();
					// The comment is widened for the long word: 0.4 cell per character plus 4, so
					// a 20 character word gives 12 cells. widthNewRow is not recomputed.
					continue;
				}
				//Zoober podretazec po medzeru
				String newRow = commentString.substring(0, endOfNewRow).trim();
				//zapis novy riadok
				rows.add(newRow);
				//odstran podretazec, aby som tento riadok vymazal
				commentString = commentString.substring(endOfNewRow).trim();
			 }
		 }else {
			 //ak sa zmesti, tak zapise do jedneho riadku
			 rows.add(commentString);		 
		 }
		 //zisti aktualnu vysku
		 int gridHeightRows = getGridHeight(); 
		 // Height only grows to the row count; it never shrinks here.
		 if(gridHeightRows < rows.size()) {
			//nastav si novu vysku ak bola mensia ako pocet riadkov
			 setGridHeight(rows.size() );
		 }
		 //priprav si novy text komentara
		 String newComment  = "";
		 //pre kazdy riadok
		 for (int r = 0; r < rows.size(); r++) {
			//zapis do novu hodnotu
			newComment += rows.get(r);
			//ak nie je posledny riadok, tak sa zapis odriadkovanie
			if(r < rows.size() - 1) {
				newComment +="\n";
			}
		 }
		 // setComment is skipped when the wrapped text is unchanged.
		 if(!comment.getComment().equals(newComment)) {
			 //zapis nové nastavenie komentara
			comment.setComment(newComment);
		 }
		 //oznacenie ze automaticka zmena je ukoncena
		 autoChange = false;
		 return true;
	}
	@Override
	public ViewableCommentMemento copy(GridPoint startGridPoint, Map<ViewablePin, ViewablePinMemento> pins) {
		CommentMemento newComment = comment.copy();
		ViewableCommentMemento newViewableComment = new ViewableCommentMemento();
		newViewableComment.setComment(newComment);
		newViewableComment.setWidth(width);
		newViewableComment.setHeight(height);
		GridPoint startPoint = gridPoint.clone();
		startPoint.addX(- startGridPoint.getX());
		startPoint.addY(- startGridPoint.getY());
		newViewableComment.setGridPoint(startPoint);
		return newViewableComment;
	}
	
	// Dragging the north-west corner keeps the south-east corner fixed. For example, 8x4 at
	// (10,10) dragged to (8,9) becomes 10x5 at (8,9).
	public void setGridPoint_NW(GridPoint newGridPoint) {
		int newHeight = height + gridPoint.getY() - newGridPoint.getY();
		int newWidth = width + gridPoint.getX() - newGridPoint.getX();
		//over, ci sa to zmesti do strany.
		boolean canResize = setSizeOfViewableComment(newWidth);
		if(canResize) { 
			// Any size set during the reflow above is overwritten by these values.
			setGridHeight(newHeight);
			setGridWidth(newWidth);
			gridPoint.setX(newGridPoint.getX());
			gridPoint.setY(newGridPoint.getY());
		}
	}
	
	// Dragging the south-west corner keeps the top and right edges fixed, so only x moves.
	public void setGridPoint_SW(GridPoint newGridPoint) {
		int newHeight = newGridPoint.getY() - gridPoint.getY();
		int newWidth = width + gridPoint.getX() - newGridPoint.getX();
		//over, ci sa to zmesti do strany.
		boolean canResize = setSizeOfViewableComment(newWidth);
		if(canResize) { 
			setGridHeight(newHeight);
			setGridWidth(newWidth);
			gridPoint.setX(newGridPoint.getX());
		}
	}

	// Dragging the south-east corner keeps the position fixed and changes only the size.
	public void setGridPoint_SE(GridPoint newGridPoint) {
		int newHeight = newGridPoint.getY() - gridPoint.getY();
		int newWidth = newGridPoint.getX() - gridPoint.getX();
		//over, ci sa to zmesti do strany.
		boolean canResize = setSizeOfViewableComment(newWidth);
		if(canResize) { 
			setGridHeight(newHeight);
			setGridWidth(newWidth);
		}
	}

	// Dragging the north-east corner keeps the bottom and left edges fixed, so only y moves.
	public void setGridPoint_NE(GridPoint newGridPoint) {
		int newHeight = height + gridPoint.getY() - newGridPoint.getY();
		int newWidth =  newGridPoint.getX() - gridPoint.getX();
		//over, ci sa to zmesti do strany.
		boolean canResize = setSizeOfViewableComment(newWidth);
		if(canResize) { 
			setGridHeight(newHeight);
			setGridWidth(newWidth);
			gridPoint.setY(newGridPoint.getY());
		}
	}
}
